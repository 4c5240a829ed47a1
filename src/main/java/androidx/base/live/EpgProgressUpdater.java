/*
 * Fills the now-playing and up-next EPG rows on the activity and sets the progress bar for the
 * program at position in epgItems. Times are "HH:mm" strings that get today's date and ":59"
 * seconds, are parsed, and are shifted a day when a program crosses midnight. Progress is the
 * share of the program's time that has passed.
 */
package androidx.base.live;

import androidx.base.epg.EpgProgram;
import androidx.base.util.ReportUtil;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EpgProgressUpdater implements Runnable {
    public final LivePlayActivity activity;
    public final int position;
    public final ArrayList<EpgProgram> epgItems;

    public EpgProgressUpdater(LivePlayActivity activity, int position, ArrayList<EpgProgram> epgItems) {
        this.activity = activity;
        this.position = position;
        this.epgItems = epgItems;
    }

    @Override
    public void run() {
        // -1 means there is no current program, so both current and next show the whole-day
        // placeholder, with no progress.
        if (position == -1) {
            activity.epgProgress.setProgress(0);
            activity.currentEpgTime.setText("00:00 - 23:59");
            activity.currentEpgTitle.setText("精彩节目");

            activity.nextEpgTime.setText("00:00 - 23:59");
            activity.nextEpgTitle.setText("精彩节目");
        } else {
            activity.currentEpgTime.setText(epgItems.get(position).startTime + " - " + epgItems.get(position).endTime);
            activity.currentEpgTitle.setText(epgItems.get(position).title);

            String startTime = epgItems.get(position).startTime;
            String endTime = epgItems.get(position).endTime;
            // The tab separator and the appended seconds match the "yyyy-MM-dd\tHH:mm:ss" pattern
            // parsed below.
            String startText = ReportUtil.formatDate("yyyy-MM-dd", new Date()) + "\t" + startTime + ":59";
            String endText = ReportUtil.formatDate("yyyy-MM-dd", new Date()) + "\t" + endTime + ":59";
            Date startDate;
            try {
                startDate = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss", Locale.CHINESE).parse(startText);
            } catch (ParseException e) {
                // If parsing fails, the current time is used, so the midnight comparison still has
                // two dates to work with.
                startDate = new Date();
            }
            Date endDate;
            try {
                endDate = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss", Locale.CHINESE).parse(endText);
            } catch (ParseException e) {
                endDate = new Date();
            }
            // 节目跨过零点时，结束时间算到第二天; while today's end is still ahead, it began
            // yesterday and the start goes a day back.
            if (startDate.after(endDate)) {
                // For a program from 23:30 to 01:00, the start is after the end on the same day.
                // At 00:30 today's end is still ahead, so the start moves to yesterday. At 23:45
                // it has passed, so the end moves to tomorrow.
                Calendar calendar = Calendar.getInstance();
                if (endDate.after(new Date())) {
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                    startText = ReportUtil.formatDate("yyyy-MM-dd", calendar.getTime()) + "\t" + startTime + ":59";
                } else {
                    calendar.setTime(endDate);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    endText = ReportUtil.formatDate("yyyy-MM-dd", calendar.getTime()) + "\t" + endTime + ":59";
                }
            }
            // If the text does not parse, the value stays 0.
            long startMillis = 0L;
            try {
                startMillis = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss", Locale.CHINESE).parse(startText).getTime();
            } catch (ParseException e) {
            }
            long endMillis = 0L;
            try {
                endMillis = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss", Locale.CHINESE).parse(endText).getTime();
            } catch (ParseException e) {
            }
            long now = System.currentTimeMillis();
            long duration = endMillis - startMillis;
            if (duration != 0L) {
                // Progress is elapsed time over duration. For 20:00 to 21:00 with now at 20:15,
                // that is (3600-2700)/3600*100 = 25. It is not clamped, so a time outside the
                // window gives a value below 0 or above 100.
                activity.epgProgress.setProgress((int) ((float) (duration - (endMillis - now)) / duration * 100.0F));
            }

            // The last program has no successor, so the up-next row shows the whole-day
            // placeholder.
            if (position != epgItems.size() - 1) {
                activity.nextEpgTime.setText(epgItems.get(position + 1).startTime + " - " + epgItems.get(position + 1).endTime);
                activity.nextEpgTitle.setText(epgItems.get(position + 1).title);
            } else {
                activity.nextEpgTime.setText("00:00 - 23:59");
                activity.nextEpgTitle.setText("精彩节目");
            }
        }
    }
}
