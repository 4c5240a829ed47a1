/*
 * Adapts android.media.MediaPlayer to AbstractPlayer. Each call forwards to one MediaPlayer that
 * the instance owns from construction. The constructor routes the MediaPlayer's prepared, error,
 * completion and video-size callbacks to mPlayerEventListener. The lambdas read that field when
 * they fire and do not check it for null, so the listener must be set before prepareAsync.
 * BaseVideoView sets it right after creating the player. getTrackInfo turns the platform track
 * list into the app's TrackInfo and keeps each track's platform index, so selectTrack can hand
 * that index straight back.
 */
package xyz.doikki.videoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.github.tvbox.osc.bean.TrackInfo;

import java.io.IOException;

/**
 * AbstractPlayer on android.media.MediaPlayer, the one engine of this player.
 */
public class AndroidMediaPlayer extends AbstractPlayer {
    /**
     * One MediaPlayer serves the whole life of this object. Once release() is called a MediaPlayer
     * cannot be used again, so the next stream needs a new AndroidMediaPlayer.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public AndroidMediaPlayer() {
        mediaPlayer.setOnPreparedListener(player -> mPlayerEventListener.onPrepared());
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            mPlayerEventListener.onError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnCompletionListener(player -> mPlayerEventListener.onCompletion());
        mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> mPlayerEventListener.onVideoSizeChanged(width, height));
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(long time) {
        // MediaPlayer.seekTo takes an int millisecond position, so the long is narrowed here.
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public TrackInfo getTrackInfo() {
        TrackInfo trackInfo = new TrackInfo();
        // The platform call needs a prepared player. VideoView only asks for tracks while it is in
        // playback state.
        MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
        // The loop index is the platform's own track index. Keeping it lets selectTrack(i) address
        // the same track. Video and other track types are skipped.
        for (int i = 0; i < tracks.length; i++) {
            int type = tracks[i].getTrackType();
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                // Example: platform tracks [video, audio, subtitle] give Track(1, true, lang) and
                // then Track(2, false, lang).
                trackInfo.tracks.add(new TrackInfo.Track(i, true, tracks[i].getLanguage()));
            } else if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                trackInfo.tracks.add(new TrackInfo.Track(i, false, tracks[i].getLanguage()));
            }
        }
        return trackInfo;
    }

    @Override
    public void selectTrack(int trackIndex) {
        mediaPlayer.selectTrack(trackIndex);
    }
}
