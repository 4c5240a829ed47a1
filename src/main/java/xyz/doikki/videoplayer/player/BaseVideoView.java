package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.base.player.AudioFocusHelper;
import androidx.base.player.PlayerConfigManager;
import androidx.base.player.PlayerFactory;

import java.io.IOException;

/**
 * A FrameLayout that plays one URL: it makes its player with mPlayerFactory (the config's, or the
 * one PlayerConfigApplier put in force), draws on the view of the config's renderViewFactory and,
 * when the config uses audio focus, requests it on start.
 */
public class BaseVideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Factory of the next player this view makes. */
    public PlayerFactory<? extends AbstractPlayer> mPlayerFactory = PlayerConfigManager.getConfig().playerFactory;
    public AbstractPlayer mMediaPlayer;
    /** Read by AudioFocusHelper: a muted player keeps its volume on duck and gain. */
    public boolean mIsMute;
    public String mUrl;
    public int mCurrentPlayState = STATE_IDLE;
    public View mRenderView;
    public AudioFocusHelper mAudioFocusHelper;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the URL of the next start, stopping the stream that plays now. */
    public void setUrl(String url) {
        if (mMediaPlayer != null) release();
        mUrl = url;
    }

    /** Starts the URL on a new player, or resumes a paused one. */
    public void start() {
        if (mUrl == null) return;
        if (mMediaPlayer == null) {
            startPlay();
        } else if (mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            mCurrentPlayState = STATE_PLAYING;
        }
        if (PlayerConfigManager.getInstance().useAudioFocus) {
            if (mAudioFocusHelper == null) mAudioFocusHelper = new AudioFocusHelper(this);
            mAudioFocusHelper.requestFocus();
        }
    }

    private void startPlay() {
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        addRenderView();
        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
            mCurrentPlayState = STATE_PREPARING;
        } catch (IOException e) {
            mCurrentPlayState = STATE_ERROR;
        }
    }

    /** Adds the config's render view and hands its surface to the player once it exists. */
    private void addRenderView() {
        mRenderView = PlayerConfigManager.getConfig().renderViewFactory.createRenderView(getContext());
        if (mRenderView instanceof TextureView) {
            ((TextureView) mRenderView).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    if (mMediaPlayer != null) mMediaPlayer.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                }
            });
        } else if (mRenderView instanceof SurfaceView) {
            ((SurfaceView) mRenderView).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
                }
            });
        }
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            mCurrentPlayState = STATE_PAUSED;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /** True once the stream is prepared and until it ends or fails. */
    public boolean isInPlaybackState() {
        return mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_PAUSED);
    }

    /** Length in milliseconds, 0 before the stream is prepared. */
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    /** Position in milliseconds, 0 before the stream is prepared. */
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(position);
    }

    /**
     * Stops and releases the player and removes its render view; the next start makes one with the
     * factory then in force.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
        mCurrentPlayState = STATE_IDLE;
    }

    @Override
    public void onPrepared() {
        mMediaPlayer.start();
        mCurrentPlayState = STATE_PLAYING;
    }

    @Override
    public void onError() {
        mCurrentPlayState = STATE_ERROR;
    }

    @Override
    public void onCompletion() {
        mCurrentPlayState = STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        requestLayout();
    }
}
