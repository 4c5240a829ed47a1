package androidx.base.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the settings popup taken from the screen: the text size and the popup's height.
 */
public class DisplayDimens {
    public static int textSize;
    public static int popupHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        textSize = Math.max(metrics.heightPixels / 30, 12);
        popupHeight = metrics.heightPixels;
    }
}
