package androidx.base.livedialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same 10-second dismiss reset as PopupScrollListener, used for the item list.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final LiveSettingPopup controller;

    public ListScrollListener(LiveSettingPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        controller.handler.removeCallbacks(controller.dismissRunnable);
        // Each scroll state change cancels the pending dismiss and schedules a new one.
        controller.handler.postDelayed(controller.dismissRunnable, 10000);
    }
}
