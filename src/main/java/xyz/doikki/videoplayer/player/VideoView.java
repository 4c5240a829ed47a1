package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import com.github.tvbox.osc.bean.TrackInfo;
import com.orhanobut.hawk.Hawk;

/**
 * The live player's view: BaseVideoView with the screen scale and the audio and subtitle tracks.
 */
public class VideoView extends BaseVideoView {
    /** Scale types in LiveSettingPopup's order: 默认, 16:9, 4:3, 填充, 原始, 裁剪. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /** Starts as the stored choice, Hawk "play_scale" (default 填充, as LiveSettingPopup shows it). */
    public int mCurrentScreenScaleType = Hawk.get("play_scale", SCREEN_SCALE_MATCH_PARENT);

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the scale type and lays the render view out again by it. */
    public void setScreenScaleType(int screenScaleType) {
        mCurrentScreenScaleType = screenScaleType;
        requestLayout();
    }

    /** The audio and subtitle tracks of the playing stream, or null while it has none. */
    public TrackInfo getTrackData() {
        if (!isInPlaybackState()) return null;
        TrackInfo trackInfo = mMediaPlayer.getTrackInfo();
        return trackInfo.tracks.isEmpty() ? null : trackInfo;
    }

    /** Plays the track at this index of the player's track list. */
    public void selectTrack(int trackIndex) {
        if (isInPlaybackState()) mMediaPlayer.selectTrack(trackIndex);
    }

    /** Measures the render view to the size the scale type gives it inside this view. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRenderView == null) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int videoWidth = mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
        switch (mCurrentScreenScaleType) {
            case SCREEN_SCALE_16_9:
                videoWidth = 16;
                videoHeight = 9;
                break;
            case SCREEN_SCALE_4_3:
                videoWidth = 4;
                videoHeight = 3;
                break;
            case SCREEN_SCALE_MATCH_PARENT:
                videoWidth = 0;
                break;
            case SCREEN_SCALE_ORIGINAL:
                if (videoWidth > 0 && videoHeight > 0) {
                    width = videoWidth;
                    height = videoHeight;
                }
                videoWidth = 0;
                break;
        }
        // With a known aspect the view fits inside (or, for 裁剪, covers) this view.
        if (videoWidth > 0 && videoHeight > 0) {
            boolean wider = (long) videoWidth * height > (long) width * videoHeight;
            if (wider != (mCurrentScreenScaleType == SCREEN_SCALE_CENTER_CROP)) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        mRenderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
