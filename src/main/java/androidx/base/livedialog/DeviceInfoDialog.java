/*
 * Reads the device maker and model, the Android release and API level, and the screen size and
 * density from Build and the display metrics. It shows them as three fixed lines in a grid, built
 * once when the dialog is created.
 */
package androidx.base.livedialog;

import android.os.Build;
import android.util.DisplayMetrics;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.palyer.ku9.R;

import java.util.Arrays;
import java.util.List;

import androidx.base.adapter.ChoiceAdapter;

/**
 * Shows the device: maker and model, Android version and the screen size.
 */
public class DeviceInfoDialog extends BaseDialog {
    public CustomRecyclerView infoGrid;
    public List<String> lines;

    public DeviceInfoDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        // The metrics give the size in pixels and the density. They print as, for example,
        // 屏幕：1920x1080 320dpi.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Arrays.asList returns a fixed-size list, so lines cannot grow after this.
        lines = Arrays.asList(
                "设备型号：" + Build.MANUFACTURER + " " + Build.MODEL,
                "Android版本：" + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")",
                "屏幕：" + metrics.widthPixels + "x" + metrics.heightPixels + " " + metrics.densityDpi + "dpi");
        infoGrid = findViewById(R.id.theme_GridView);
        infoGrid.setAdapter(new ChoiceAdapter(lines, -1, position -> { }));
    }
}
