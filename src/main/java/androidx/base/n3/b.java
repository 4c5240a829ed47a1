package androidx.base.n3;

import android.view.View;

/**
 * Makes a view clickable again; ReportUtil.disableViewBriefly posts it 500 ms after disabling
 * the view.
 */
public final class b implements Runnable {
    private final View view;

    public b(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
