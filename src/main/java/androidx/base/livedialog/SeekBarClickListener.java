package androidx.base.livedialog;

import android.view.View;

/**
 * A click on the popup's control row means the same as one on its play/pause button.
 */
public class SeekBarClickListener implements View.OnClickListener {
    public final SeekBarDialog dialog;

    public SeekBarClickListener(SeekBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.playPauseButton.performClick();
    }
}
