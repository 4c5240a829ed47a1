/*
 * Restarts the popup's 10-second dismiss timer whenever the list's scroll state changes, so
 * scrolling keeps the popup open.
 */
package androidx.base.livedialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final LiveSettingPopup popup;

    public ListScrollListener(LiveSettingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Removing before reposting leaves a single pending dismiss, so the timeout counts from
        // the latest scroll change.
        popup.handler.removeCallbacks(popup.dismissRunnable);
        popup.handler.postDelayed(popup.dismissRunnable, 10000);
    }
}
