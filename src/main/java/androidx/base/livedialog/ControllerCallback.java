/*
 * Holds the LiveSettingPopup it was built with, as the callback object for SettingGroupAdapter.
 */
package androidx.base.livedialog;

import androidx.base.adapter.SettingGroupAdapter;

public class ControllerCallback implements SettingGroupAdapter.Callback {
    public final LiveSettingPopup popup;

    public ControllerCallback(LiveSettingPopup popup) {
        this.popup = popup;
    }
}
