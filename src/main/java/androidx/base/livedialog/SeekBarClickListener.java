package androidx.base.livedialog;

import android.view.View;

/**
 * A click on the popup's control row means the same as one on its play/pause button.
 */
public class SeekBarClickListener implements View.OnClickListener {
    public final SeekBarDialog controller;

    public SeekBarClickListener(SeekBarDialog controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.playPauseButton.performClick();
    }
}
