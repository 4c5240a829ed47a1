package androidx.base.livedialog;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.base.adapter.PlaybackState;
import androidx.base.util.ReportUtil;
import androidx.base.time.TimeUtil;

/**
 * Seek bar listener for the live/playback control popup; every user change restarts the popup's
 * auto-hide timer.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarDialog controller;

    public SeekBarListener(SeekBarDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates (player position refresh) must not reset the hide timer or
        // overwrite the time label.
        if (!fromUser)
            return;
        controller.handler.removeCallbacks(controller.hideRunnable);
        // The popup hides after 20 seconds without user input.
        controller.handler.postDelayed(controller.hideRunnable, 20000);
        long duration;
        if (PlaybackState.playback) {
            // In playback mode the progress value is itself milliseconds, so no scaling is
            // applied.
            duration = progress;
            if (controller.currTimeView == null)
                return;
            // Divides by 1000 because formatSeconds takes seconds, e.g. progress 90000 gives 90.
            controller.currTimeView.setText(ReportUtil.formatSeconds(SeekBarDialog.timeFormat, (int) duration / 1000));
        } else {
            // Scales progress onto the video length, e.g. duration 600000 ms, progress 250, max
            // 1000 gives 150000 ms.
            duration = controller.activity.videoView.getDuration() * progress / seekBar.getMax();
            if (controller.currTimeView == null)
                return;
            controller.currTimeView.setText(TimeUtil.formatMillis((int) duration));
            return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBarDialog.tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarDialog.tracking = false;
        // Seeks only when the drag ends, so dragging through positions does not trigger repeated
        // seeks.
        long dur = controller.activity.videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
        controller.activity.videoView.seekTo((int) dur);
        Log.i("回看seekto", "" + dur);
    }
}
