/*
 * Requests music audio focus for a BaseVideoView and reacts to focus changes. It pauses on loss,
 * lowers the volume to 10% on a duck, and resumes and restores full volume on gain. The player
 * reactions run on the main thread. focusState, playOnFocusGain and pausedByFocus carry what
 * happened between requestFocus and the later callbacks.
 */
package androidx.base.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Handler to run code on the MAIN thread
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * AudioManager for requesting audio focus
     */
    public final AudioManager audioManager;

    /**
     * BaseVideoView instance, used to pause/start playback and set the volume
     */
    public final WeakReference<BaseVideoView> playerRef;

    /**
     * True if playback should start once audio focus is gained
     */
    public boolean playOnFocusGain = false;

    /**
     * True if playback was paused as a result of losing audio focus
     */
    public boolean pausedByFocus = false;

    /**
     * Last known audio focus state
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    /**
     * The player is held weakly so this helper does not keep it alive. AudioManager is taken from
     * the application context.
     */
    public AudioFocusHelper(@NonNull BaseVideoView player) {
        this.playerRef = new WeakReference<>(player);
        audioManager = (AudioManager) player.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Does nothing if focus is already held. A refused request sets playOnFocusGain, so a later
     * gain callback starts playback.
     */
    public void requestFocus() {
        if (focusState == AudioManager.AUDIOFOCUS_GAIN)
            return;
        if (audioManager == null) {
            return;
        }
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            playOnFocusGain = true;
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // Repeats of the last recorded state are ignored.
        if (focusState == focusChange) {
            return;
        }
        // focusState is updated right after posting, before the runnable runs, so the duplicate
        // check sees the newest change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final BaseVideoView player = playerRef.get();
                // If the player has been collected, the change is dropped.
                if (player == null) return;
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (player.isPlaying()) {
                            pausedByFocus = true;
                            player.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        // Playback restarts only if it was refused earlier or was paused by a
                        // focus loss, and both flags are cleared.
                        if (playOnFocusGain || pausedByFocus) {
                            player.start();
                            playOnFocusGain = false;
                            pausedByFocus = false;
                        }
                        // A muted player keeps its volume untouched on gain and on duck.
                        if (player.mIsMute) return;
                        if (player.mMediaPlayer != null) player.mMediaPlayer.setVolume(1.0f, 1.0f);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (!player.isPlaying()) return;
                        if (player.mIsMute) return;
                        if (player.mMediaPlayer != null) player.mMediaPlayer.setVolume(0.1f, 0.1f);
                        break;
                }
            }
        });
        focusState = focusChange;
    }
}
