/*
 * Keeps the setting popup open while it scrolls, by pushing its 10-second dismiss back on every
 * scroll state change.
 */
package androidx.base.livedialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PopupScrollListener extends RecyclerView.OnScrollListener {
    public final LiveSettingPopup popup;

    public PopupScrollListener(LiveSettingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Cancelling first stops earlier posts from firing, so only one dismiss is pending and the
        // popup closes 10 seconds after the last change.
        popup.handler.removeCallbacks(popup.dismissRunnable);
        popup.handler.postDelayed(popup.dismissRunnable, 10000);
    }
}
