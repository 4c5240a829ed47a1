package androidx.base.livedialog;

import android.view.View;

import com.palyer.ku9.R;

/**
 * Play/pause button of the seek bar popup: pauses a playing video and resumes a paused one; the
 * button shows pause while playing and play while paused. Each click restarts the hide timer.
 */
public class PlayPauseClickListener implements View.OnClickListener {
    public final SeekBarDialog dialog;

    public PlayPauseClickListener(SeekBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.activity.videoView.isPlaying()) {
            dialog.activity.videoView.pause();
            dialog.playPauseButton.setImageResource(R.drawable.seek_play);
        } else {
            dialog.activity.videoView.start();
            dialog.playPauseButton.setImageResource(R.drawable.seek_pause);
        }
        dialog.handler.removeCallbacks(dialog.hideRunnable);
        dialog.handler.postDelayed(dialog.hideRunnable, 20000);
    }
}
