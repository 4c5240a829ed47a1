/*
 * Turns left/right d-pad use on the seek bar into a single seek on release. The press sets
 * tracking so the refresh loop leaves the bar alone, and the release seeks to the bar's share of
 * the duration.
 */
package androidx.base.livedialog;

import android.view.KeyEvent;
import android.view.View;

public class SeekKeyListener implements View.OnKeyListener {
    public final SeekBarDialog dialog;

    public SeekKeyListener(SeekBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                SeekBarDialog.tracking = true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only the release of a key held on the bar seeks.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && SeekBarDialog.tracking) {
                SeekBarDialog.tracking = false;
                long position = dialog.activity.videoView.getDuration() * dialog.seekBar.getProgress() / dialog.seekBar.getMax();
                dialog.activity.videoView.seekTo((int) position);
            }
        }
        // Every key event on the bar, pressed or released and of any key, restarts the 20-second
        // hide timer.
        dialog.handler.removeCallbacks(dialog.hideRunnable);
        dialog.handler.postDelayed(dialog.hideRunnable, 20000);
        // Returning false leaves the event to the SeekBar, which moves its own progress on
        // left/right.
        return false;
    }
}
