package androidx.base.livedialog;

import android.view.View;

import com.palyer.ku9.R;

/**
 * Play/pause button of the seek bar popup: pauses a playing video and resumes a paused one; the
 * button shows pause while playing and play while paused. Each click restarts the hide timer.
 */
public class PlayPauseClickListener implements View.OnClickListener {
    public final SeekBarDialog controller;

    public PlayPauseClickListener(SeekBarDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.activity.videoView.isPlaying()) {
            controller.activity.videoView.pause();
            controller.playPauseButton.setImageResource(R.drawable.seek_play);
        } else {
            controller.activity.videoView.start();
            controller.playPauseButton.setImageResource(R.drawable.seek_pause);
        }
        controller.handler.removeCallbacks(controller.hideRunnable);
        controller.handler.postDelayed(controller.hideRunnable, 20000);
    }
}
