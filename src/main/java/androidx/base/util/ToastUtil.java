package androidx.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages with the application context that App sets.
 */
public class ToastUtil {
    public static Context context;
    public static int defaultDuration = Toast.LENGTH_SHORT;

    public static void show(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
