package androidx.base.livedialog;

import androidx.base.adapter.SettingGroupAdapter;

/**
 * Adapter callback holding a reference to the settings popup; it adds no methods.
 */
public class ControllerCallback implements SettingGroupAdapter.Callback {
    public final LiveSettingPopup controller;

    public ControllerCallback(LiveSettingPopup controller) {
        this.controller = controller;
    }
}
