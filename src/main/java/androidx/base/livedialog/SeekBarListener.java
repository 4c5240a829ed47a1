/*
 * Handles seek bar changes made by the user. Each change restarts the 20-second hide timer and
 * updates the current-time label. Releasing a drag seeks the player to the bar's share of the
 * duration.
 */
package androidx.base.livedialog;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.base.adapter.PlaybackState;
import androidx.base.util.ReportUtil;
import androidx.base.time.TimeUtil;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarDialog dialog;

    public SeekBarListener(SeekBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code, such as progressRunnable, is ignored, so it neither moves the
        // label nor keeps the popup open.
        if (!fromUser)
            return;
        dialog.handler.removeCallbacks(dialog.hideRunnable);
        dialog.handler.postDelayed(dialog.hideRunnable, 20000);
        long position;
        if (PlaybackState.playback) {
            position = progress;
            if (dialog.currTimeView == null)
                return;
            dialog.currTimeView.setText(ReportUtil.formatSeconds(SeekBarDialog.timeFormat, (int) position / 1000));
        } else {
            // Multiplying before dividing keeps precision: duration 3,600,000, progress 900 and
            // max 3,600 give 900,000 ms.
            position = dialog.activity.videoView.getDuration() * progress / seekBar.getMax();
            if (dialog.currTimeView == null)
                return;
            dialog.currTimeView.setText(TimeUtil.formatMillis((int) position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBarDialog.tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarDialog.tracking = false;
        // Tracking is cleared first so progressRunnable resumes updating the bar after the seek.
        long position = dialog.activity.videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
        dialog.activity.videoView.seekTo((int) position);
        Log.i("回看seekto", "" + position);
    }
}
