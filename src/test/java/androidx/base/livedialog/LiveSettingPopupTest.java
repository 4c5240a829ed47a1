/*
 * Robolectric tests that drive LiveSettingPopup through its key handler. They run on a
 * LivePlayActivity playing a list of two groups, where CCTV1 has two sources and 湖南 one. Each test
 * checks Hawk keys, the check marks in SettingItemAdapter.items, and what changes on the activity.
 * key sends an ACTION_DOWN, requires it to be consumed and then runs the main looper. open moves
 * down the groups and steps LEFT into the items, and apply steps down to an item and presses
 * CENTER. The group indices used here are: 0 sources, 1 scale, 2 decoder, 3 timeout, 4 categories,
 * 5 subscriptions, 6 display, 7 preferences, 8 other settings, 9 info.
 */
package androidx.base.livedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.base.adapter.SettingItemAdapter;
import androidx.base.player.PlayerConfig;
import androidx.base.util.AppPaths;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivityTest;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Drives the settings popup as the menu key does, on LivePlayActivity playing a two-group list. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingPopupTest {
    private LivePlayActivity activity;
    private LiveSettingPopup popup;

    @Before
    public void setUp() throws Exception {
        // The '#' between the two URLs gives CCTV1 two sources, so the source group has a second
        // item to pick.
        activity = LivePlayActivityTest.start("央视,#genre#\nCCTV1,http://127.0.0.1/a#http://127.0.0.1/b\n卫视,#genre#\n湖南,http://127.0.0.1/c\n");
        // This static field outlives each test. Setting it to 1 puts key focus on the group list,
        // which open() relies on: DOWN moves groups and LEFT enters the items.
        LiveSettingPopup.focusOnGroupList = 1;
        popup = LivePlayActivity.settingPopup;
        popup.refreshSettings();
        // Runs the UI work posted while the popup was built.
        idle();
    }

    private static String listFile(String text) throws Exception {
        File file = File.createTempFile("live", ".txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return "file:/" + file.getAbsolutePath();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, sleeping 10 ms and idling the looper each time, which is about 3
        // s of real time. The assertion after the loop then fails the test instead of letting it
        // hang.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // Moves the paused main looper's clock on by 50 ms, running posted tasks and any delayed
        // tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void key(int keyCode) {
        // A key the popup does not consume fails here at once rather than in a later assertion.
        assertTrue(popup.onKey(popup.rootView, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle();
    }

    /** DOWN from group 0 to the group, then LEFT into its items. */
    private void open(int group) {
        // Assumes selection starts at group 0, as it does after setUp. Each DOWN moves one group.
        for (int i = 0; i < group; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    /** Moves down the items to this one and presses OK. */
    private void apply(int item) {
        while (LiveSettingPopup.selectedItem != item) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static boolean checked(int item) {
        // Reads the static adapter list, so it reflects whichever group was shown last.
        return SettingItemAdapter.items.get(item).isItemSelected();
    }

    private static <T extends Dialog> T latest() {
        // The cast is unchecked, so a dialog of the wrong type fails with ClassCastException where
        // the caller uses it as T.
        @SuppressWarnings("unchecked") T dialog = (T) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(RecyclerView grid, int position) {
        // Idling first lets the grid bind its holders. findViewHolderForAdapterPosition returns
        // null for a position that is not bound.
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void menuShowsGroupsAndSourcesAndGroupKeysWrap() {
        assertTrue(popup.popupWindow.isShowing());
        // Ten groups, indices 0 to 9, as opened across these tests.
        assertEquals(10, popup.groupAdapter.getItemCount());
        // Group 0 lists the playing channel's sources. Item 1 is CCTV1's second URL.
        assertEquals("源2", SettingItemAdapter.items.get(1).getItemName());
        assertTrue(checked(0));
        key(KeyEvent.KEYCODE_DPAD_UP);
        // UP from group 0 wraps to the last group, 9, whose first item is 媒体信息.
        assertEquals(9, LiveSettingPopup.selectedGroup);
        assertEquals("媒体信息", SettingItemAdapter.items.get(0).getItemName());
        // OK on the group list opens nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN from group 9 wraps back to group 0.
        assertEquals(0, LiveSettingPopup.selectedGroup);
    }

    @Test
    public void itemKeysWrapTimeoutIsStoredAndPopupHides() {
        open(3);
        // Item 2 is the stored default, checked before any change.
        assertTrue(checked(2));
        key(KeyEvent.KEYCODE_DPAD_UP);
        // UP from item 0 wraps to 6, so this group has seven items.
        assertEquals(6, LiveSettingPopup.selectedItem);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, LiveSettingPopup.selectedItem);
        apply(1);
        // The timeout is stored as the chosen item index.
        assertEquals(1, (int) Hawk.get("live_connect_timeout"));
        assertTrue(checked(1) && !checked(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, LiveSettingPopup.focusOnGroupList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // After 5 s, then RIGHT, then 9 s the popup still shows, and one second later it is gone.
        // So RIGHT restarted a ten-second hide timer and the earlier OK did not keep it running.
        assertTrue(popup.popupWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.popupWindow.isShowing());
    }

    @Test
    public void sourceReplaysChannel() {
        open(0);
        apply(1);
        assertEquals(1, activity.liveMenu.currentChannel.getSourceIndex());
        // Picking source 1 replays the channel on its second URL.
        assertEquals("http://127.0.0.1/b", activity.videoView.mUrl);
        assertTrue(checked(1) && !checked(0));
    }

    @Test
    public void scaleReachesVideoView() {
        open(1);
        apply(2);
        assertEquals(2, (int) Hawk.get("play_scale"));
        // 2 is VideoView.SCREEN_SCALE_4_3, which is both stored and applied to the view.
        assertEquals(2, activity.videoView.mCurrentScreenScaleType);
    }

    @Test
    public void decoderIsStoredGloballyOrPerUrl() throws Exception {
        open(2);
        apply(0);
        assertEquals(0, (int) Hawk.get("play_type"));
        // With per-channel memory on, the decoder pick goes into PlayerConfig.playerHashMap under
        // the channel URL, keyed "pl", instead of play_type.
        Hawk.put("pl_memory_set_select", true);
        apply(3);
        assertEquals(3, ((org.json.JSONObject) PlayerConfig.playerHashMap.get("http://127.0.0.1/a")).getInt("pl"));
        assertTrue(checked(3) && !checked(0));
    }

    @Test
    public void removedCategoryLeavesChannelListAndComesBack() {
        open(4);
        assertEquals("卫视", SettingItemAdapter.items.get(1).getItemName());
        apply(1);
        assertTrue(checked(1));
        // The key combines the category's index and name, as GROUP_REMOVE/<index>-<name>.
        assertTrue(Hawk.get("GROUP_REMOVE/1-卫视"));
        assertFalse(activity.liveChannelGroupList.contains(activity.allChannelGroups.get(1)));
        // Applying the same item again toggles the category back into the list.
        apply(1);
        assertFalse(checked(1));
        assertTrue(activity.liveChannelGroupList.contains(activity.allChannelGroups.get(1)));
    }

    @Test
    public void removingThePlayingCategoryPlaysTheFirstListedChannelAndRemovingAllStops() {
        open(4);
        apply(0);
        assertEquals("湖南", activity.liveMenu.currentChannel.getChannelName());
        // ChannelListDialog.playingGroupIndex is 1, 卫视's index in the full group list, and not 0,
        // its place in the list left after the removal.
        assertEquals(1, ChannelListDialog.playingGroupIndex);
        apply(1);
        // Removing every category leaves no current channel and stops playback.
        assertFalse(activity.hasCurrentChannel() || activity.videoView.isPlaying());
        LivePlayActivityTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        LivePlayActivityTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // With no channels left, DOWN then CENTER on the activity still opens the channel menu.
        assertTrue(activity.liveMenu.popupWindow.isShowing());
    }

    @Test
    public void subscriptionDialogsListAddAndStore() throws Exception {
        String[] keys = {"live_url", "epg_url", "useragent_url"};
        // Parallel to keys: item i stores its address under keys[i] and the picked row's index
        // under indexKeys[i].
        String[] indexKeys = {"LivefirstSelected", "EpgfirstSelected", "UafirstSelected"};
        String address = listFile("新闻,#genre#\nCCTV13,http://127.0.0.1/n\n");
        open(5);
        for (int i = 0; i < 3; i++) {
            apply(i);
            UrlListDialog dialog = latest();
            // The dialog lists the address stored now.
            assertTrue(dialog.items.contains(Hawk.get(keys[i])));
            dialog.input.setText(address);
            // Add appends the typed address at the end of the list.
            dialog.findViewById(R.id.url_add).performClick();
            int last = dialog.items.size() - 1;
            assertEquals(address, dialog.items.get(last));
            // Clicking a row stores its address and index and closes the dialog.
            click(dialog.grid, last);
            assertEquals(address, Hawk.get(keys[i]));
            assertEquals(last, (int) Hawk.get(indexKeys[i]));
            assertFalse(dialog.isShowing());
        }
        // The new list address was loaded.
        waitFor(() -> "新闻".equals(activity.allChannelGroups.get(0).getGroupName()));
    }

    private void assertToggles(int group, String... keys) {
        open(group);
        for (int i = 0; i < keys.length; i++) {
            // Reads with a default of false, so a key that was never written counts as off.
            boolean before = Hawk.get(keys[i], false);
            apply(i);
            assertEquals(!before, Hawk.get(keys[i]));
            assertEquals(!before, checked(i));
        }
    }

    @Test
    public void displayTogglesFlipKeysChecksAndViews() {
        // Keys are matched literally, including their leading spaces.
        assertToggles(6, "live_show_time", "live_show_net_speed", "Hide_channel_logo", "Hide_bottom_logo",
                " Close_epg", " hide_favor", " hide_number");
        assertEquals(View.VISIBLE, activity.timeView.getVisibility());
        assertEquals(View.VISIBLE, activity.netSpeedView.getVisibility());
        // With hide_favor now on, the channel menu shows only the list's two groups.
        assertEquals(2, activity.liveMenu.groupAdapter.getItemCount());
        apply(0);
        // A second apply on item 0 turns the time view off again.
        assertEquals(View.GONE, activity.timeView.getVisibility());
    }

    @Test
    public void hidingFavouritesKeepsThePlayingPosition() {
        open(6);
        apply(5);
        // With favourites hidden, the playing group is index 0.
        assertEquals(0, LiveChannelState.groupIndex);
        LivePlayActivityTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("CCTV1", activity.liveMenu.currentChannel.getChannelName());
        apply(5);
        // Turning favourites back on moves the playing group's index from 0 to 1.
        assertEquals(1, ChannelListDialog.playingGroupIndex);
    }

    @Test
    public void hideNumberLeavesTheNumberOutOfChannelRows() {
        open(6);
        apply(6);
        activity.liveMenu.show();
        idle();
        RecyclerView rows = activity.liveMenu.channelListView;
        // Measuring and laying out the list makes the row holders exist for the lookup below.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        // The row shows the check mark and the name with no channel number.
        assertEquals("✓ CCTV1", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void preferenceTogglesFlipKeysAndChecks() {
        assertToggles(7, "pl_memory_set_select", "live_channel_reverse", "live_cross_group", "live_skip_password",
                "pic_in_pic", "boot_start", "Quick_exit");
    }

    @Test
    public void otherSettingsDialogsApplyTheirPicks() throws Exception {
        open(8);
        apply(0);
        click(this.<RenderDialog>latest().renderGrid, 1);
        // Render choice 1 is stored and the view rebuilds its render view as a SurfaceView.
        assertEquals(1, (int) Hawk.get("play_render"));
        assertTrue(activity.videoView.mRenderView instanceof SurfaceView);
        apply(2);
        // Item 1 of this group is not exercised. Item 2 opens the DoH picker.
        click(this.<DohSelectDialog>latest().dohGrid, 2);
        assertEquals(2, (int) Hawk.get("doh_url"));
        apply(3);
        click(this.<ThemeDialog>latest().themeGrid, 4);
        assertEquals(activity.getResources().getIntArray(R.array.theme_colors)[4], activity.getThemeColor());
        File icon = new File(AppPaths.baseDir, "icon/a.png");
        icon.getParentFile().mkdirs();
        assertTrue(icon.createNewFile());
        apply(4);
        click(this.<CacheClearDialog>latest().cacheGrid, 3);
        // Cache choice 3 deletes files under AppPaths.baseDir/icon.
        assertFalse(icon.exists());
    }

    @Test
    public void infoDialogsShowTheirContent() {
        open(9);
        apply(0);
        assertTrue(latest() instanceof MediaInfoDialog);
        apply(1);
        // The device line reports Robolectric's SDK level.
        assertTrue(this.<DeviceInfoDialog>latest().lines.get(1).contains("API 35"));
        apply(2);
        assertTrue(this.<AppInfoDialog>latest().lines.get(1).contains("com.palyer.ku9"));
    }
}
