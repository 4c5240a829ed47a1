package xyz.doikki.videoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.github.tvbox.osc.bean.TrackInfo;

import java.io.IOException;

/**
 * The media engine a BaseVideoView plays on, made by a PlayerFactory. It reports its events to
 * the view through PlayerEventListener.
 */
public abstract class AbstractPlayer {

    /** The engine events the view reacts to. */
    public interface PlayerEventListener {
        void onPrepared();

        void onError();

        void onCompletion();

        void onVideoSizeChanged(int width, int height);
    }

    public PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void setDataSource(String path) throws IOException;

    /** Prepares in the background; onPrepared follows. */
    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    /** The audio and subtitle tracks of the prepared stream. */
    public abstract TrackInfo getTrackInfo();

    public abstract void selectTrack(int trackIndex);
}
