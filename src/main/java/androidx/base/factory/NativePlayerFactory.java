package androidx.base.factory;

import android.content.Context;

import androidx.base.player.PlayerFactory;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

/**
 * Makes the player for a decoder index of LiveSettingPopup's decoder list. Android's MediaPlayer is
 * the one engine here, so every index plays on it; the index is kept for the media info.
 */
public class NativePlayerFactory extends PlayerFactory<AndroidMediaPlayer> {
    public final int playerType;

    public NativePlayerFactory(int playerType) {
        this.playerType = playerType;
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer();
    }
}
