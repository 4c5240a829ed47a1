package androidx.base.livedialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Restarts the settings popup's auto-dismiss timer whenever its scroll state changes.
 */
public class PopupScrollListener extends RecyclerView.OnScrollListener {
    public final LiveSettingPopup controller;

    public PopupScrollListener(LiveSettingPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        controller.handler.removeCallbacks(controller.dismissRunnable);
        // The popup dismisses 10 seconds after the last scroll state change.
        controller.handler.postDelayed(controller.dismissRunnable, 10000);
    }
}
