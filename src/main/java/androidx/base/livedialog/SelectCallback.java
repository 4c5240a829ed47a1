/*
 * Holds the LiveSettingPopup it was built with, as the callback object for SettingItemAdapter.
 */
package androidx.base.livedialog;

import androidx.base.adapter.SettingItemAdapter;

public class SelectCallback implements SettingItemAdapter.Callback {
    public final LiveSettingPopup popup;

    public SelectCallback(LiveSettingPopup popup) {
        this.popup = popup;
    }
}
