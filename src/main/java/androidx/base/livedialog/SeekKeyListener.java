package androidx.base.livedialog;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that lets D-pad left/right scrub the seek bar and seeks once the key is released.
 */
public class SeekKeyListener implements View.OnKeyListener {
    public final SeekBarDialog controller;

    public SeekKeyListener(SeekBarDialog controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Marks tracking while a D-pad key is held, matching the touch-drag flag.
                SeekBarDialog.tracking = true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only the release of a key held on the bar seeks.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && SeekBarDialog.tracking) {
                SeekBarDialog.tracking = false;
                // Same scaling as the touch path: duration times progress over max.
                long duration = controller.activity.videoView.getDuration() * controller.seekBar.getProgress() / controller.seekBar.getMax();
                controller.activity.videoView.seekTo((int) duration);
            }
        }
        controller.handler.removeCallbacks(controller.hideRunnable);
        controller.handler.postDelayed(controller.hideRunnable, 20000);
        // Returns false so the SeekBar still handles the key and moves its own progress.
        return false;
    }
}
