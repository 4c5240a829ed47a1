/*
 * Returns true for each key it acts on so the view does not also handle it, while other keys pass
 * on to the view's default handling. The listener decides what each action code means, and this
 * class keeps no state beyond its two references.
 */
package com.github.tvbox.osc.player.controller;

import android.view.KeyEvent;
import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Remote-control keys on the video view: left/right/down/up become actions 0..3 for the listener,
 * menu opens the settings popup and ok the channel list.
 */
public class LiveController implements View.OnKeyListener {
    public final LivePlayActivity activity;
    public final OnActionListener listener;

    public LiveController(LivePlayActivity activity, OnActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public interface OnActionListener {
        void onItemAction(int action);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A held key sends repeated ACTION_DOWN events, so its action repeats; ACTION_UP is
        // ignored so a single press acts only once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                listener.onItemAction(0);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                listener.onItemAction(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                listener.onItemAction(2);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                listener.onItemAction(3);
                return true;
            case KeyEvent.KEYCODE_MENU:
                // Uses the static popup set in LivePlayActivity.onCreate rather than a field of
                // activity.
                LivePlayActivity.settingPopup.refreshSettings();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                activity.liveMenu.show();
                return true;
        }
        return false;
    }
}
