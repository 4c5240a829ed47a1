package androidx.base.time;

import java.util.Locale;

/**
 * Formats play positions for the seek bar labels.
 */
public class TimeUtil {

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on; e.g. 90000 gives "01:30".
     */
    public static String formatMillis(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
