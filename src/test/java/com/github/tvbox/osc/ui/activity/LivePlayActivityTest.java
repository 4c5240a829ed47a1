/*
 * Drives LivePlayActivity under Robolectric from a channel list written to a temp file, as the app
 * would start with it. The shared helpers start, press and playing are also used by
 * EpgSeekBarTest. Each test checks one behaviour: startup, D-pad channel and source switching
 * under Hawk settings, the channel list dialog, the crash log dialog, back-to-exit, the source
 * timeout, picture-in-picture, the boot receiver and the list parser. Settings are changed with
 * Hawk.put before or during a test, and start reads them as the activity builds.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import androidx.base.adapter.ChannelAdapter;
import androidx.base.livedialog.ChannelListDialog;
import androidx.base.livedialog.LiveChannelState;
import androidx.base.util.AppPaths;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {
    /**
     * Two groups. A1 carries two sources joined by '#', and A2 is listed twice so its two lines
     * give one channel with two sources.
     */
    public static final String LIST = "央视,#genre#\nA1,http://s.example/a1#http://s.example/a1b\nA2,http://s.example/a2\n"
            + "A2,http://s.example/a2b\nA3,http://s.example/a3\n卫视,#genre#\nB1,http://s.example/b1\n";

    /**
     * Starts the activity on a file: channel list, as the app starts, and waits for the first
     * channel. The EPG and update addresses a test did not set point at a closed port here.
     */
    public static LivePlayActivity start(String list) throws Exception {
        for (String key : new String[]{"epg_url", "update_url"}) {
            // A key that is unset, or that still names the tvlist.example placeholder, is pointed
            // at port 9 on the loopback address so fetches fail quickly. A value a test set
            // beforehand is kept.
            if (Hawk.get(key, "tvlist.example").contains("tvlist.example")) Hawk.put(key, "http://127.0.0.1:9/" + key);
        }
        File file = File.createTempFile("live", ".txt");
        Files.write(file.toPath(), list.getBytes(StandardCharsets.UTF_8));
        Hawk.put("live_url", "file://" + file.getAbsolutePath());
        // Every source the shadow player opens reports a 600 000 ms duration and prepares without
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // setup runs the activity through create, start and resume.
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        // Waits up to 250 rounds of 20 ms while the list loads in the background.
        for (int i = 0; i < 250 && !activity.hasCurrentChannel(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle flushes the work posted once the channel is set.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void press(LivePlayActivity activity, int keyCode) {
        activity.videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Idling lets the channel switch that the key posts run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String playing() {
        // The playing channel is read from the channel popup, which is static and shared by all
        // activity instances.
        return LivePlayActivity.channelPopup.currentChannel.getChannelName();
    }

    @Test
    public void startPlaysTheFirstChannelOfTheFirstGroup() throws Exception {
        LivePlayActivity activity = start(LIST);
        assertEquals("A1", playing());
        // The favourites group comes first, so the first list group is at index 1.
        assertEquals("好朋友电视", activity.liveChannelGroupList.get(0).getGroupName());
        // The first list group sits at index 1, after the favourites group.
        assertEquals(1, LiveChannelState.groupIndex);
        assertTrue(activity.videoView.isPlaying());
        assertTrue(!activity.loadingDialog.isShowing());
    }

    @Test
    public void downAndUpSwitchChannelsReversedAndAcrossGroupsOnlyWhenSet() throws Exception {
        LivePlayActivity activity = start(LIST);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("A2", playing());
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("A1", playing());
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Up from the first channel wraps to the group's last one.
        assertEquals("A3", playing()); // wraps inside the group
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("A1", playing());
        Hawk.put("live_channel_reverse", true);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // With reverse set, down moves backwards, from A1 to A3.
        assertEquals("A3", playing());
        Hawk.put("live_channel_reverse", false);
        Hawk.put("live_cross_group", true);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // With cross group set, down from the last channel of 央视 moves into 卫视.
        assertEquals("B1", playing());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // skips the empty favourites group
        // Down from the last group wraps around. The favourites group has no channels, so play
        // continues at A1.
        assertEquals("A1", playing());
    }

    @Test
    public void leftAndRightStepTheSourceAndWrap() throws Exception {
        LivePlayActivity activity = start(LIST);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right moves to A1's second source.
        assertEquals(1, LivePlayActivity.channelPopup.currentChannel.getSourceIndex());
        assertEquals("http://s.example/a1b", LivePlayActivity.channelPopup.currentChannel.getUrl());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // With two sources, right again wraps back to 0.
        assertEquals(0, LivePlayActivity.channelPopup.currentChannel.getSourceIndex());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // Left from 0 wraps to the last source.
        assertEquals(1, LivePlayActivity.channelPopup.currentChannel.getSourceIndex());
    }

    @Test
    public void okShowsTheChannelListAndPickingPlays() throws Exception {
        LivePlayActivity activity = start(LIST);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // OK opens the channel list at the playing channel.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelListDialog list = LivePlayActivity.channelListDialog;
        assertTrue(list.popupWindow.isShowing());
        assertEquals(1, ChannelListDialog.selectedGroupIndex);
        // The adapter holds the three channels of 央视.
        assertEquals(3, ChannelAdapter.items.size());
        assertEquals(1, ChannelListDialog.focusedChannelIndex); // the playing A2 is in view
        list.channelListView.measure(0, 0);
        // Measuring and laying out the list makes RecyclerView create view holders. Without this,
        // the lookup below finds nothing.
        list.channelListView.layout(0, 0, 400, 800);
        // Position 2 is A3.
        list.channelListView.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A3", playing());
    }

    @Test
    public void anUncaughtExceptionIsShownByCrashDialogOnTheNextStart() throws Exception {
        start(LIST);
        // Calls the installed default handler directly, as if the thread had crashed. The handler
        // writes errorLog.txt.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File log = new File(AppPaths.baseDir, "errorLog.txt");
        assertTrue(log.exists());
        // The next start reads that log and shows it in a dialog.
        start(LIST);
        Dialog crash = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.Crash_text) != null).findFirst().get();
        assertTrue(((TextView) crash.findViewById(R.id.Crash_text)).getText().toString().contains("IllegalStateException: boom"));
        back(crash);
        // Back does not close the crash dialog.
        assertTrue(crash.isShowing());
    }

    /**
     * Both activities and dialogs implement Window.Callback, so one helper serves both.
     */
    static void back(Window.Callback window) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backEndsTheAppAtOnceWithQuickExitElseOnASecondBackWithin2s() throws Exception {
        LivePlayActivity activity = start(LIST);
        back(activity);
        // Three seconds pass, more than the two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        back(activity);
        // This back counts as a new first press.
        assertFalse(activity.isFinishing());
        back(activity);
        // A second press within the window finishes the activity.
        assertTrue(activity.isFinishing());
        Hawk.put("Quick_exit", true);
        activity = start(LIST);
        back(activity);
        // With Quick_exit a single back finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStreamNotStartedWithinTheTimeoutPlaysTheNextSource() throws Exception {
        LivePlayActivity activity = start(LIST);
        // A preparation delay of -1 keeps the shadow player from ever finishing preparation, so
        // any source opened from now on never starts.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, -1));
        Hawk.put("live_connect_timeout", 1);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // At four seconds the first source of A2 is still being tried.
        assertEquals("http://s.example/a2", activity.videoView.mUrl);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // By five seconds the activity has moved to A2's second source.
        assertEquals("http://s.example/a2b", activity.videoView.mUrl);
    }

    @Test
    public void leavingTheAppEntersPictureInPictureOnlyWithPicInPic() throws Exception {
        LivePlayActivity activity = start(LIST);
        // Simulates the user leaving the app, the hook the activity uses for picture-in-picture.
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity);
        // Without pic_in_pic, leaving keeps the normal mode.
        assertFalse(activity.isInPictureInPictureMode());
        Hawk.put("pic_in_pic", true);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity);
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void bootCompletedStartsThePlayerOnlyWithBootStart() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Without boot_start the boot broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        Hawk.put("boot_start", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With boot_start the same broadcast starts LivePlayActivity.
        assertEquals(LivePlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListParserGivesSourcesAndSkipsEmptyAndCommalessLines() {
        ArrayList<LiveChannelGroup> groups = LivePlayActivity.parseChannelList(
                "X1,http://s.example/x\n\nG,#genre#\nno comma here\nC,http://s.example/c1#http://s.example/c2\nC,http://s.example/c3\n");
        assertEquals(2, groups.size());
        // The default group is named "未分组".
        assertEquals("未分组", groups.get(0).getGroupName());
        LiveChannelItem channel = groups.get(1).getLiveChannels().get(0);
        assertEquals(1, groups.get(1).getLiveChannels().size());
        // Two sources come from the '#' split and one from the repeated line, which makes three.
        assertEquals(3, channel.getSourceNum());
        assertEquals("http://s.example/c3", channel.getChannelUrls().get(2));
        // Channel numbers run across groups, so C is 2 after X1.
        assertEquals(2, channel.getChannelNum());
    }
}
