/*
 * Checks electronic programme guide handling and the seek bar popup. EpgProgram.parse is tested
 * first on XMLTV text. The rest go through a LivePlayActivity started by
 * LivePlayActivityTest.start with epg_url pointing at either a local gzip HTTP server or a plain
 * file. Guide loading runs in the background, so await and the main-looper idling let its results
 * reach the views before the titles, progress, replay address and popup state are checked. Tests
 * that depend on the clock move the default time zone with localTime so that "now" lands at a
 * chosen local time, and restoreZone puts the original zone back after each test.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.base.adapter.PlaybackState;
import androidx.base.epg.EpgProgram;
import androidx.base.livedialog.SeekBarDialog;
import androidx.base.time.TimeUtil;
import androidx.base.util.ReportUtil;

import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

/** EPG from epg_url, the seek bar popup and replay (回看), through LivePlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class EpgSeekBarTest {
    /**
     * Two channels whose display names A1 and B2 are what parse matches against channel names.
     */
    static final String XML_HEAD = "<tv><channel id=\"c1\"><display-name>A1</display-name></channel>"
            + "<channel id=\"c2\"><display-name>B2</display-name></channel>";

    static String programme(String channel, String start, String stop, String title) {
        // Start and stop are written in XMLTV form with a fixed "+0800" suffix.
        return "<programme start=\"" + start + " +0800\" stop=\"" + stop + " +0800\" channel=\"" + channel + "\"><title>" + title + "</title></programme>";
    }

    static String at(long millis) {
        // Formats in the current default zone, so after localTime it gives local wall-clock text.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(new Date(millis));
    }

    static Date date(String text) {
        // The "1000L" makes the multiplication long, since int seconds times 1000 would overflow
        // an int.
        return new Date(ReportUtil.parseTimestampSeconds(text) * 1000L);
    }

    /**
     * Captured when the class loads, before any test calls localTime.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Restores the zone so a shifted zone does not leak into later tests.
        TimeZone.setDefault(ZONE);
    }

    /** Sets a default time zone in which the clock now reads this many minutes past midnight. */
    static void localTime(int minutes) {
        // The current UTC minute of the day is taken from the wanted minute and the difference is
        // folded into -720..719. Wanted 24 at UTC 22:00 (1320) gives (24 - 1320 + 720) mod 1440 -
        // 720 = 144, so GMT+02:24 makes the local clock read 00:24.
        long offset = Math.floorMod(minutes - System.currentTimeMillis() / 60000 + 720, 1440) - 720;
        // Builds a custom "GMT+hh:mm" zone ID from the signed offset.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 200 rounds of 20 ms, about 4 s, and then gives up quietly so that the next
        // assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs whatever the background work has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void todaysProgrammesOfTheChannelAreKeptAndOneOverMidnightCountsForBothDays() {
        // Only the two c1 programmes that touch 18 December should survive. The 17th's late show
        // ends after midnight, while the one from 23:30 on the 18th runs into the 19th. The c2
        // show is on another channel, and the 20:00 one on the 17th and the 08:00 one on the 19th
        // fall on other days.
        String xml = XML_HEAD + programme("c1", "20261217200000", "20261217210000", "昨天")
                + programme("c1", "20261217233000", "20261218003000", "跨零点前")
                + programme("c2", "20261218100000", "20261218110000", "别台")
                + programme("c1", "20261218233000", "20261219003000", "晚间")
                + programme("c1", "20261219080000", "20261219090000", "明天") + "</tv>";
        // Noon on the 18th selects the day.
        ArrayList<EpgProgram> programs = EpgProgram.parse(xml, "A1", date("20261218120000"));
        assertEquals(2, programs.size());
        assertEquals("跨零点前", programs.get(0).title);
        // Times are shown as HH:mm even when the end falls on the next day.
        assertEquals("23:30 - 00:30", programs.get(1).startTime + " - " + programs.get(1).endTime);
        assertEquals(0, EpgProgram.indexAt(programs, date("20261218001000")));
        // 00:10 on the 19th finds the second programme, so the lookup uses full dates and not just
        // clock times.
        assertEquals(1, EpgProgram.indexAt(programs, date("20261219001000")));
        // Noon falls in no kept programme, which gives -1.
        assertEquals(-1, EpgProgram.indexAt(programs, date("20261218120000")));
        assertTrue(EpgProgram.parse(xml, "无此频道", date("20261218120000")).isEmpty());
        // Empty XML gives an empty list rather than an error.
        assertTrue(EpgProgram.parse("", "A1", new Date()).isEmpty());
    }

    @Test
    public void gzEpgShowsNowAndNextClickReplaysAndAChannelWithoutEpgShowsThePlaceholder() throws Exception {
        // Noon local time keeps the ten-minute window around now inside one day.
        localTime(12 * 60);
        long now = System.currentTimeMillis(), minute = 60000;
        String xml = XML_HEAD + programme("c1", at(now - 5 * minute), at(now + 5 * minute), "当前节目")
                + programme("c1", at(now + 5 * minute), at(now + 10 * minute), "下一节目") + "</tv>";
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/epg.xml.gz", exchange -> {
            // No Content-Encoding header is sent, so the activity has to unzip the .gz body
            // itself.
            exchange.sendResponseHeaders(200, gz.size());
            exchange.getResponseBody().write(gz.toByteArray());
            exchange.close();
        });
        server.start();
        // Set before start, which only replaces epg_url when it still holds the tvlist.example
        // placeholder.
        Hawk.put("epg_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/epg.xml.gz");
        // A1's address contains PLTV so it can be rewritten for replay. B2 has a channel entry but
        // no programmes.
        LivePlayActivity activity = LivePlayActivityTest.start("G,#genre#\nA1,http://s.example/PLTV/1/index.m3u8\nB2,http://s.example/b2\n");
        await(() -> activity.currentEpgTitle.getText().length() > 0);
        assertEquals("当前节目", activity.currentEpgTitle.getText().toString());
        assertEquals("下一节目", activity.nextEpgTitle.getText().toString());
        assertEquals(ReportUtil.formatHourMinute((now + 5 * minute) / 1000) + " - " + ReportUtil.formatHourMinute((now + 10 * minute) / 1000),
                activity.nextEpgTime.getText().toString());
        int progress = activity.epgProgress.getProgress();
        // Now is halfway through the ten-minute programme, so about 50. The range allows for time
        // spent loading.
        assertTrue("progress " + progress, progress >= 35 && progress <= 65);

        activity.currentEpgTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Round-trips the programme start through format and parse, the same second-level form the
        // activity builds its replay address from.
        String start = at(ReportUtil.parseTimestampSeconds(at(now - 5 * minute)) * 1000L);
        // Replay swaps PLTV for TVOD and adds playseek starting at the programme's start.
        assertTrue(activity.videoView.mUrl, activity.videoView.mUrl.startsWith("http://s.example/TVOD/1/index.m3u8?playseek=" + start + "-"));
        SeekBarDialog seekBar = activity.seekBarDialog;
        assertEquals("回看", SeekBarDialog.timeshiftLabelView.getText().toString());
        assertEquals("当前节目", SeekBarDialog.programNameView.getText().toString());
        // The popup switches to its replay state with the label and title of the replayed
        // programme.
        assertTrue(SeekBarDialog.showingPlayback);
        // In replay the bar's progress is milliseconds: one step right is 30 s of the 600 s stream.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        seekBar.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        seekBar.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One right press moves at least 30 000 ms.
        assertTrue(seekBar.seekBar.getProgress() >= 30000);
        // In replay the current time is written as hours, minutes and seconds.
        assertEquals(ReportUtil.formatSeconds("%02d:%02d:%02d", seekBar.seekBar.getProgress() / 1000), seekBar.currTimeView.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The player has jumped to at least the bar's new position.
        assertTrue(activity.videoView.getCurrentPosition() >= seekBar.seekBar.getProgress());
        // Left in a replay, after browsing another group of the channel list: the same channel, live.
        LivePlayActivity.channelListDialog.show();
        // Browsing another group must not change which channel the left key returns to.
        LivePlayActivity.channelListDialog.selectGroup(0);
        LivePlayActivity.channelListDialog.popupWindow.dismiss();
        // Left during replay ends the replay.
        activity.videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(PlaybackState.playback);
        // The live PLTV address is restored.
        assertEquals("http://s.example/PLTV/1/index.m3u8", activity.videoView.mUrl);

        // Switches to B2, the second channel of the list's group, which has no programmes.
        activity.playChannel(1, 1, false);
        // Without programmes both titles show the "精彩节目" placeholder.
        await(() -> activity.currentEpgTitle.getText().toString().equals("精彩节目"));
        assertEquals("精彩节目", activity.nextEpgTitle.getText().toString());
        // The placeholder has no progress.
        assertEquals(0, activity.epgProgress.getProgress());
        assertFalse(PlaybackState.playback);
        // The label returns to live.
        assertEquals("直播", SeekBarDialog.timeshiftLabelView.getText().toString());
        server.stop(0);
    }

    @Test
    public void afterMidnightAProgrammeFromYesterdayHasItsProgressAndAnAddressWithoutTimeshiftNoReplay() throws Exception {
        // 00:24 local time, so the programme below began at 23:00 yesterday and ends at 01:00.
        localTime(24);
        long now = System.currentTimeMillis(), minute = 60000;
        File epg = File.createTempFile("epg", ".xml");
        Files.write(epg.toPath(), (XML_HEAD + programme("c1", at(now - 84 * minute), at(now + 36 * minute), "夜间") + "</tv>").getBytes(StandardCharsets.UTF_8));
        Hawk.put("epg_url", "file://" + epg);
        // LIST's addresses match no timeshift form, so replay is not possible.
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        await(() -> activity.currentEpgTitle.getText().toString().equals("夜间"));
        int progress = activity.epgProgress.getProgress();
        // 84 of 120 minutes elapsed gives 70.
        assertTrue("progress " + progress, progress >= 65 && progress <= 75);
        activity.currentEpgTitle.performClick();
        // A click on the title does not start replay when the address cannot be rewritten.
        assertFalse(PlaybackState.playback);
    }

    @Test
    public void popupShowsTheChannelKeysSeekPlayPauseTogglesAndItHidesAfter20IdleSeconds() throws Exception {
        // start points epg_url at a closed port, so there is no guide here.
        LivePlayActivity activity = LivePlayActivityTest.start(LivePlayActivityTest.LIST);
        SeekBarDialog dialog = activity.seekBarDialog;
        // The popup is already showing right after start.
        assertTrue(dialog.popup.isShowing());
        assertEquals("A1", dialog.channelNameView.getText().toString());
        assertEquals("1", dialog.channelNumberView.getText().toString());
        assertEquals("直播", SeekBarDialog.timeshiftLabelView.getText().toString());
        // One second lets the shadow player report its duration.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The maximum equals the 600 000 ms duration set in start.
        assertEquals(600000, dialog.seekBar.getMax());
        // Live totals are shown as minutes and seconds.
        assertEquals("10:00", dialog.totalTimeView.getText().toString());
        dialog.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        dialog.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(dialog.seekBar.getProgress() >= 30000);
        // In live mode the current time uses TimeUtil.formatMillis, unlike replay's hours, minutes
        // and seconds.
        assertEquals(TimeUtil.formatMillis(dialog.seekBar.getProgress()), dialog.currTimeView.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.videoView.getCurrentPosition() >= dialog.seekBar.getProgress());

        // One tap toggles.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down followed by an up is one tap, which pauses.
            dialog.playPauseButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.videoView.isPlaying());
        // A click on the control layout toggles play back on.
        dialog.controlLayout.performClick();
        assertTrue(activity.videoView.isPlaying());
        // A key whose release goes to play/pause (left at the bar's start) leaves the bar following the player.
        dialog.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        dialog.playPauseButton.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The bar has gone back to tracking the player's position, within one second.
        assertTrue(Math.abs(activity.videoView.getCurrentPosition() - dialog.seekBar.getProgress()) < 1000);
        shadowOf(Looper.getMainLooper()).idleFor(18, TimeUnit.SECONDS);
        // Nineteen idle seconds after the last key, the popup is still showing.
        assertTrue(dialog.popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // After 21 seconds it has hidden.
        assertFalse(dialog.popup.isShowing());
    }
}
