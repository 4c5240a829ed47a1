/*
 * Robolectric tests drive LivePlayActivity's player. Each test starts the activity with
 * LivePlayActivityTest.LIST, then reaches through the VideoView's AndroidMediaPlayer to the
 * shadowed android MediaPlayer to check the data source, volume, render size, decoder and tracks.
 * Settings change through choose, which works on the static settingPopup and then drains the main
 * looper, so posted work has finished before any assertion. ShadowTrackMediaPlayer replaces the
 * engine only in the track test and keeps the picked track index in a static field. Dialogs are
 * read back with ShadowDialog.getLatestDialog and toasts with ShadowToast.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.base.factory.NativePlayerFactory;
import androidx.base.livedialog.LiveSettingPopup;
import androidx.base.livedialog.MediaInfoDialog;
import androidx.base.livedialog.TrackDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

/** The player under LivePlayActivity: VideoView on MediaPlayer, audio focus, scale, decoder, tracks, media info. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** The engine reporting a video, an audio and a subtitle track, and recording the track picked. */
    @Implements(MediaPlayer.class)
    public static class ShadowTrackMediaPlayer extends ShadowMediaPlayer {
        /**
         * Static so the test can read the index after the player calls selectTrack; it stays -1
         * until a track is picked.
         */
        static int selected = -1;

        @Implementation
        protected MediaPlayer.TrackInfo[] getTrackInfo() {
            // Types 1, 2 and 4 are TrackInfo's video, audio and subtitle constants, so engine
            // index 2 is the subtitle track.
            return new MediaPlayer.TrackInfo[]{track(1), track(2), track(4)};
        }

        @Implementation
        protected void selectTrack(int index) {
            selected = index;
        }

        static MediaPlayer.TrackInfo track(int type) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_LANGUAGE, "eng");
            // TrackInfo's (int, MediaFormat) constructor is hidden, so it is called by reflection;
            // the eng language shows up as [eng] in the chosen-track text.
            return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
        }
    }

    static void idle() {
        // Runs every task posted to the paused main looper, so listener and handler work is done
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MediaPlayer engine(LivePlayActivity activity) {
        // Unwraps the VideoView's AbstractPlayer to the android MediaPlayer inside it, so its
        // Robolectric shadow can be read.
        return ((AndroidMediaPlayer) activity.videoView.mMediaPlayer).mediaPlayer;
    }

    /** Picks an item of a settings group as OK on it does. */
    static void choose(int group, int item) {
        LiveSettingPopup popup = LivePlayActivity.settingPopup;
        // In the tests below, group 1 is scale, 2 decoder, 8 tracks and 9 media info.
        popup.selectGroup(group);
        popup.applyItem(item);
        idle();
    }

    @Test
    public void theFirstChannelPlaysItsUrlOnMediaPlayer() throws Exception {
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        assertEquals(DataSource.toDataSource("http://s.example/a1"), shadowOf(engine(activity)).getDataSource());
        assertTrue(activity.videoView.isPlaying());
    }

    @Test
    public void focusLossPausesGainResumesDuckLowersVolumeButNotWhenMuted() throws Exception {
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The activity's focus listener is taken from its last focus request, so calling it
        // imitates the system's focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        ShadowMediaPlayer engine = shadowOf(engine(activity));
        // A permanent loss pauses playback; the first gain in the loop must resume it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertFalse(activity.videoView.isPlaying());
        // Each gain restores full volume; a duck lowers it to 0.1 and keeps playing.
        int[] changes = {AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_GAIN};
        float[] volumes = {1f, 0.1f, 1f};
        for (int i = 0; i < changes.length; i++) {
            focus.onAudioFocusChange(changes[i]);
            idle();
            assertTrue(activity.videoView.isPlaying());
            // The left volume is what setVolume last set on the engine: 1 after a gain, 0.1 while
            // ducked.
            assertEquals(volumes[i], engine.getLeftVolume(), 0.001f);
        }
        // With mute set, a duck leaves the volume at 1 from the last gain rather than lowering it
        // to 0.1.
        activity.videoView.mIsMute = true;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        idle();
        assertEquals(1f, engine.getLeftVolume(), 0.001f);
    }

    @Test
    public void eachScaleLaysTheRenderViewOut() throws Exception {
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        // A 400x300 (4:3) video size is forced on the shadow because no real stream is decoded.
        ReflectionHelpers.setField(shadowOf(engine(activity)), "videoWidth", 400);
        ReflectionHelpers.setField(shadowOf(engine(activity)), "videoHeight", 300);
        // 默认, 16:9, 4:3, 填充, 原始, 裁剪 for a 400x300 video in a 1000x1000 view
        int[][] sizes = {{1000, 750}, {1000, 562}, {1000, 750}, {1000, 1000}, {400, 300}, {1333, 1000}};
        // For 16:9 the width stays 1000 and the height is 1000*9/16 = 562.5, cut to 562; for crop
        // the 4:3 video fills the height, so the width is 1000*4/3 = 1333.
        for (int type = 0; type < sizes.length; type++) {
            choose(1, type);
            assertEquals(type, activity.videoView.mCurrentScreenScaleType);
            // An exact 1000x1000 spec makes the render view's measured size depend only on the
            // scale type.
            activity.videoView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            View render = activity.videoView.mRenderView;
            // Width and height are compared as one string, so a failure shows both.
            assertEquals(sizes[type][0] + "x" + sizes[type][1], render.getMeasuredWidth() + "x" + render.getMeasuredHeight());
        }
    }

    static int decoder(LivePlayActivity activity) {
        // The decoder number is read from the VideoView's player factory.
        return ((NativePlayerFactory) activity.videoView.mPlayerFactory).playerType;
    }

    @Test
    public void aDecoderChoiceRestartsTheStreamAndMemoryKeepsItPerUrl() throws Exception {
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        AbstractPlayer before = activity.videoView.mMediaPlayer;
        choose(2, 3);
        assertEquals(3, decoder(activity));
        // A decoder change must build a new AbstractPlayer and keep playing.
        assertNotSame(before, activity.videoView.mMediaPlayer);
        assertTrue(activity.videoView.isPlaying());
        // With pl_memory_set_select on, choosing decoder 0 must leave the global play_type at 3,
        // so the 0 is kept for this URL only.
        Hawk.put("pl_memory_set_select", true);
        choose(2, 0);
        assertEquals(3, (int) Hawk.get("play_type"));
        // The second URL has nothing remembered and falls back to play_type 3; back on the first,
        // its remembered 0 is used and playerConfig's pl reads 0.
        activity.playChannel(1, 1, false);
        assertEquals(3, decoder(activity)); // A2 has no remembered decoder
        activity.playChannel(1, 0, false);
        assertEquals(0, decoder(activity));
        assertEquals(0, activity.playerConfig.configJson.getInt("pl"));
    }

    @Test
    @Config(shadows = ShadowTrackMediaPlayer.class)
    public void trackDialogListsAudioAndSubtitlesAndPicksOneOrToastsWithNone() throws Exception {
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        choose(8, 1);
        TrackDialog dialog = (TrackDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.trackGrid;
        // Only two of the three engine tracks are listed, because the video track is left out.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the subtitle, engine index 2, so this click must reach selectTrack(2).
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, ShadowTrackMediaPlayer.selected);
        assertEquals("字幕 2 [eng]", LivePlayActivity.trackInfoView.getText().toString());
        // After release there is no engine to ask, so a new dialog only shows the toast.
        activity.videoView.release();
        new TrackDialog(activity, activity.videoView);
        assertEquals("正在获取轨道信息或不支持此解码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaInfoShowsTheUrlDecoderAndState() throws Exception {
        LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        choose(9, 0);
        MediaInfoDialog dialog = (MediaInfoDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.media_info_text)).getText().toString();
        // Decoder 1 and the first channel's URL are what start leaves in place; the text is the
        // failure message.
        assertTrue(text, text.contains("http://s.example/a1") && text.contains("解码: 1") && text.contains("播放中"));
    }
}
