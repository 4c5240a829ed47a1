/*
 * Takes a single snapshot of the activity's VideoView when constructed and writes it as four lines
 * into one TextView. stateName turns the view's play state into a Chinese label. Nothing refreshes
 * the text while the dialog stays open.
 */
package androidx.base.livedialog;

import android.widget.TextView;

import androidx.base.factory.NativePlayerFactory;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.palyer.ku9.R;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 媒体信息: the playing URL, the video size, the decoder index and the player state of the
 * activity's videoView.
 */
public class MediaInfoDialog extends BaseDialog {

    public MediaInfoDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_media_info);
        VideoView videoView = activity.videoView;
        // Before a media player exists, both sizes are 0, so the line reads 0x0.
        int width = videoView.mMediaPlayer == null ? 0 : videoView.mMediaPlayer.getVideoWidth();
        int height = videoView.mMediaPlayer == null ? 0 : videoView.mMediaPlayer.getVideoHeight();
        // Only a NativePlayerFactory carries a decoder index. Any other factory, or a null one
        // (instanceof is false for null), shows "-".
        String decoder = videoView.mPlayerFactory instanceof NativePlayerFactory
                ? String.valueOf(((NativePlayerFactory) videoView.mPlayerFactory).playerType) : "-";
        TextView infoText = findViewById(R.id.media_info_text);
        infoText.setText("地址: " + videoView.mUrl + "\n分辨率: " + width + "x" + height
                + "\n解码: " + decoder + "\n状态: " + stateName(videoView.mCurrentPlayState));
    }

    /**
     * Maps the five listed states to labels. Any other state value takes the default branch and
     * reads 空闲.
     */
    private static String stateName(int state) {
        switch (state) {
            case BaseVideoView.STATE_ERROR:
                return "出错";
            case BaseVideoView.STATE_PREPARING:
                return "准备中";
            case BaseVideoView.STATE_PLAYING:
                return "播放中";
            case BaseVideoView.STATE_PAUSED:
                return "已暂停";
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                return "已结束";
            default:
                return "空闲";
        }
    }
}
