package androidx.base.util;

import android.view.View;

/**
 * Makes a view clickable again; ReportUtil.disableViewBriefly posts it 500 ms after disabling
 * the view.
 */
public final class ClickableRestorer implements Runnable {
    private final View view;

    public ClickableRestorer(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
