package com.github.tvbox.osc.ui.activity;

import android.app.PictureInPictureParams;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.base.adapter.PlaybackState;
import androidx.base.epg.EpgProgram;
import androidx.base.favorite.FavoriteStore;
import androidx.base.live.EpgProgressUpdater;
import androidx.base.live.LiveActionHandler;
import androidx.base.livedialog.ChannelListDialog;
import androidx.base.livedialog.CrashDialog;
import androidx.base.livedialog.LiveChannelState;
import androidx.base.livedialog.LiveSettingPopup;
import androidx.base.livedialog.LoadingHost;
import androidx.base.livedialog.SeekBarDialog;
import androidx.base.livedialog.ShowRunnable;
import androidx.base.livedialog.UpdateDialog;
import androidx.base.livedialog.UpdateDialogRunnable;
import androidx.base.player.PlayerConfig;
import androidx.base.player.PlayerConfigApplier;
import androidx.base.player.PlayerConfigManager;
import androidx.base.settings.AppConfig;
import androidx.base.util.AppPaths;
import androidx.base.util.ReportUtil;
import androidx.base.util.ToastUtil;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.player.controller.LiveController;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The live player's screen: loads the channel list from live_url, plays the first channel and
 * hands the remote's keys to the channel list, the settings popup and the seek bar popup.
 */
public class LivePlayActivity extends LoadingHost {
    public static ChannelListDialog channelListDialog;
    public static ChannelListDialog channelPopup;
    public static LiveSettingPopup settingPopup;
    public static TextView trackInfoView;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public VideoView videoView;
    public PlayerConfig playerConfig;
    public ChannelListDialog liveMenu;
    public SeekBarDialog seekBarDialog;
    public View channelPanel;
    public boolean isChannelPanelShown = false;
    public final ArrayList<LiveSettingGroup> liveSettingGroupList = new ArrayList<>();
    public ArrayList<LiveChannelGroup> allChannelGroups = new ArrayList<>();
    public final ArrayList<LiveChannelGroup> liveChannelGroupList = new ArrayList<>();
    public TextView currentEpgTime, currentEpgTitle, nextEpgTime, nextEpgTitle;
    public ProgressBar epgProgress;
    public TextView timeView, netSpeedView;
    public long lastRxBytes = -1;

    public final Runnable hideChannelPanelRunnable = new Runnable() {
        @Override
        public void run() {
            channelPanel.setVisibility(View.GONE);
            isChannelPanelShown = false;
        }
    };

    /** Refreshes the clock and the net speed each second while either shows. */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            timeView.setText(ReportUtil.formatDate("HH:mm:ss", new Date()));
            long rxBytes = TrafficStats.getTotalRxBytes();
            long speed = lastRxBytes < 0 || rxBytes < lastRxBytes ? 0 : (rxBytes - lastRxBytes) / 1024;
            lastRxBytes = rxBytes;
            netSpeedView.setText(speed + "KB/s");
            handler.removeCallbacks(this);
            if (timeView.getVisibility() == View.VISIBLE || netSpeedView.getVisibility() == View.VISIBLE) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** 超时换源: a stream that has not started when live_connect_timeout (n*5 s) runs out plays the next source. */
    public final Runnable connectTimeoutRunnable = () -> {
        if (!videoView.isInPlaybackState()) nextSource();
    };

    /** Until this uptime a second back ends the app. */
    public long exitDeadline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        videoView = findViewById(R.id.mVideoView);
        channelPanel = findViewById(R.id.channelPanel);
        currentEpgTime = findViewById(R.id.currentEpgTime);
        currentEpgTitle = findViewById(R.id.currentEpgTitle);
        nextEpgTime = findViewById(R.id.nextEpgTime);
        nextEpgTitle = findViewById(R.id.nextEpgTitle);
        epgProgress = findViewById(R.id.epgProgress);
        timeView = findViewById(R.id.tvTime);
        netSpeedView = findViewById(R.id.tvNetSpeed);
        trackInfoView = findViewById(R.id.tvTrackInfo);
        playerConfig = PlayerConfigManager.getConfig();
        videoView.setOnKeyListener(new LiveController(this, new LiveActionHandler(this)));
        videoView.requestFocus();

        liveMenu = new ChannelListDialog(this);
        channelListDialog = liveMenu;
        channelPopup = liveMenu;
        settingPopup = new LiveSettingPopup(this);
        seekBarDialog = new SeekBarDialog(this);
        updateTimeVisibility();
        updateNetSpeedVisibility();

        File errorLog = new File(AppPaths.baseDir, "errorLog.txt");
        if (errorLog.exists()) {
            new CrashDialog(this).show();
            errorLog.delete();
        }
        loadChannelList();
        checkUpdate();
    }

    /** Loads live_url (a file: path or a web address) off the main thread, then plays the first channel. */
    public void loadChannelList() {
        handler.post(new ShowRunnable(this));
        String url = Hawk.get("live_url", "");
        AppConfig.runInThread(() -> {
            String text = url.startsWith("file:") ? ReportUtil.readTextFromPath(url) : ReportUtil.fetchUrlWithAuth(url);
            ArrayList<LiveChannelGroup> groups = parseChannelList(text);
            handler.post(() -> {
                loadingDialog.setShowing(false);
                for (LiveChannelGroup group : groups) {
                    group.setIsRemove(Hawk.get("GROUP_REMOVE/" + group.getGroupIndex() + "-" + group.getGroupName(), false));
                }
                allChannelGroups = groups;
                channelPopup.currentChannel = null;
                refreshChannelGroups(true);
                if (!hasCurrentChannel()) ToastUtil.show("频道列表为空", ToastUtil.defaultDuration);
            });
        });
    }

    /**
     * Parses the text list: a "group,#genre#" line opens a group, "name,url" lines add channels;
     * "#" between URLs, or a name repeated in the group, gives a channel more sources. Lines
     * without a comma are skipped.
     */
    public static ArrayList<LiveChannelGroup> parseChannelList(String text) {
        ArrayList<LiveChannelGroup> groups = new ArrayList<>();
        if (text == null) return groups;
        LiveChannelGroup group = null;
        int channelNum = 0;
        for (String line : text.split("\n")) {
            String[] parts = line.trim().split(",", 2);
            if (parts.length < 2) continue;
            if (parts[1].trim().equals("#genre#") || group == null) {
                group = new LiveChannelGroup();
                group.setGroupIndex(groups.size());
                group.setGroupName(parts[1].trim().equals("#genre#") ? parts[0].trim() : "未分组");
                groups.add(group);
                if (parts[1].trim().equals("#genre#")) continue;
            }
            LiveChannelItem channel = null;
            for (LiveChannelItem item : group.getLiveChannels()) {
                if (item.getChannelName().equals(parts[0].trim())) channel = item;
            }
            if (channel == null) {
                channel = new LiveChannelItem();
                channel.setChannelName(parts[0].trim());
                channel.setChannelIndex(group.getLiveChannels().size());
                channel.setChannelNum(++channelNum);
                group.getLiveChannels().add(channel);
            }
            for (String url : parts[1].split("#")) {
                if (url.trim().isEmpty()) continue;
                channel.getChannelUrls().add(url.trim());
                channel.getChannelSourceNames().add("源" + channel.getChannelUrls().size());
            }
        }
        return groups;
    }

    /**
     * Rebuilds liveChannelGroupList: the favourites group first unless " hide_favor", then the
     * groups not removed; the playing position follows its channel. When no listed channel plays,
     * the first channel of the list as it now stands plays, or none does. With notify the channel
     * list's groups are re-bound.
     */
    public void refreshChannelGroups(boolean notify) {
        liveChannelGroupList.clear();
        if (!Hawk.get(" hide_favor", false)) {
            LiveChannelGroup favorites = new LiveChannelGroup();
            favorites.setGroupName("好朋友电视");
            favorites.setLiveChannels((ArrayList<LiveChannelItem>) FavoriteStore.getInstance().channels);
            liveChannelGroupList.add(favorites);
        }
        for (LiveChannelGroup group : allChannelGroups) {
            if (!group.getIsRemove()) liveChannelGroupList.add(group);
        }
        boolean listed = false;
        for (int i = 0; i < liveChannelGroupList.size(); i++) {
            int index = liveChannelGroupList.get(i).getLiveChannels().indexOf(channelPopup.currentChannel);
            if (index != -1) {
                LiveChannelState.groupIndex = ChannelListDialog.playingGroupIndex = i;
                LiveChannelState.channelIndex = ChannelListDialog.playingChannelIndex = index;
                listed = true;
                break;
            }
        }
        if (notify) channelPopup.groupAdapter.setNewData(liveChannelGroupList);
        if (listed) return;
        channelPopup.currentChannel = null;
        LiveChannelState.groupIndex = ChannelListDialog.playingGroupIndex = ChannelListDialog.selectedGroupIndex = 0;
        LiveChannelState.channelIndex = ChannelListDialog.playingChannelIndex = 0;
        for (int i = 0; !listed && i < liveChannelGroupList.size(); i++) {
            if (!liveChannelGroupList.get(i).getLiveChannels().isEmpty()) listed = playChannel(i, 0, false);
        }
        if (!listed) videoView.release();
    }

    public boolean hasCurrentChannel() {
        return channelPopup.currentChannel != null;
    }

    /**
     * Plays a channel of liveChannelGroupList; changeSource replays the playing channel on its
     * current source. Picking the channel that already plays live does nothing. The channel list's
     * selection follows, so a pick of its current item in a replay returns to live.
     */
    public boolean playChannel(int groupIndex, int channelIndex, boolean changeSource) {
        LiveChannelItem channel = liveChannelGroupList.get(groupIndex).getLiveChannels().get(channelIndex);
        if (!changeSource && channel == channelPopup.currentChannel && !PlaybackState.playback) return true;
        LiveChannelState.groupIndex = ChannelListDialog.playingGroupIndex = ChannelListDialog.selectedGroupIndex = groupIndex;
        LiveChannelState.channelIndex = ChannelListDialog.playingChannelIndex = liveMenu.currentItem = channelIndex;
        channelPopup.currentChannel = channel;
        PlaybackState.playback = false;
        videoView.release();
        try {
            PlayerConfigApplier.apply(videoView, playerConfig.configJson, channel.getUrl());
        } catch (JSONException e) {
            ReportUtil.logInfo("json播放器配置出错", "错误信息=" + e.getMessage());
        }
        setPlayUrl(channel.getUrl());
        videoView.start();
        handler.removeCallbacks(connectTimeoutRunnable);
        int timeout = Hawk.get("live_connect_timeout", 2);
        if (timeout > 0) handler.postDelayed(connectTimeoutRunnable, timeout * 5000L);
        seekBarDialog.showChannelInfo(channel);
        if (!Hawk.get(" Close_epg", false)) {
            channelPanel.setVisibility(View.VISIBLE);
            isChannelPanelShown = true;
            handler.removeCallbacks(hideChannelPanelRunnable);
            handler.postDelayed(hideChannelPanelRunnable, 20000);
        }
        loadEpg(channel);
        return true;
    }

    public void setPlayUrl(String url) {
        videoView.setUrl(url);
    }

    public void previousSource() {
        if (!hasCurrentChannel()) return;
        LiveChannelItem channel = channelPopup.currentChannel;
        channel.setSourceIndex((channel.getSourceIndex() - 1 + channel.getSourceNum()) % channel.getSourceNum());
        playChannel(LiveChannelState.groupIndex, LiveChannelState.channelIndex, true);
    }

    public void nextSource() {
        if (!hasCurrentChannel()) return;
        LiveChannelItem channel = channelPopup.currentChannel;
        channel.setSourceIndex((channel.getSourceIndex() + 1) % channel.getSourceNum());
        playChannel(LiveChannelState.groupIndex, LiveChannelState.channelIndex, true);
    }

    /** The next channel of the group; past its end the group's first, or with 跨选分类 the next group's. */
    public void playNext() {
        if (!hasCurrentChannel()) return;
        int groupIndex = LiveChannelState.groupIndex;
        int channelIndex = LiveChannelState.channelIndex + 1;
        if (channelIndex >= liveChannelGroupList.get(groupIndex).getLiveChannels().size()) {
            channelIndex = 0;
            if (Hawk.get("live_cross_group", false)) {
                do {
                    groupIndex = (groupIndex + 1) % liveChannelGroupList.size();
                } while (liveChannelGroupList.get(groupIndex).getLiveChannels().isEmpty());
            }
        }
        playChannel(groupIndex, channelIndex, false);
    }

    /** The previous channel of the group; before its start the group's last, or with 跨选分类 the previous group's. */
    public void playPrevious() {
        if (!hasCurrentChannel()) return;
        int groupIndex = LiveChannelState.groupIndex;
        int channelIndex = LiveChannelState.channelIndex - 1;
        if (channelIndex < 0) {
            if (Hawk.get("live_cross_group", false)) {
                do {
                    groupIndex = (groupIndex - 1 + liveChannelGroupList.size()) % liveChannelGroupList.size();
                } while (liveChannelGroupList.get(groupIndex).getLiveChannels().isEmpty());
            }
            channelIndex = liveChannelGroupList.get(groupIndex).getLiveChannels().size() - 1;
        }
        playChannel(groupIndex, channelIndex, false);
    }

    /** Redraws the channel list after a pick. */
    public void refreshMenu() {
        liveMenu.groupAdapter.notifyDataSetChanged();
        liveMenu.channelAdapter.notifyDataSetChanged();
    }

    public void updateTimeVisibility() {
        timeView.setVisibility(Hawk.get("live_show_time", false) ? View.VISIBLE : View.GONE);
        tickRunnable.run();
    }

    public void updateNetSpeedVisibility() {
        netSpeedView.setVisibility(Hawk.get("live_show_net_speed", false) ? View.VISIBLE : View.GONE);
        tickRunnable.run();
    }

    /** The colour of the theme chosen in 主题切换. */
    public int getThemeColor() {
        return getResources().getIntArray(R.array.theme_colors)[Hawk.get("theme_select", 2)];
    }

    /**
     * Loads the EPG of the channel from epg_url (XMLTV, plain or .gz; a file: path or a web address)
     * off the main thread, then shows today's current and next programme.
     */
    public void loadEpg(LiveChannelItem channel) {
        String url = Hawk.get("epg_url", "");
        AppConfig.runInThread(() -> {
            String xml = url.startsWith("file:") ? ReportUtil.readTextFromPath(url) : ReportUtil.fetchUrlContent(url, null);
            Date now = new Date();
            ArrayList<EpgProgram> programs = EpgProgram.parse(xml, channel.getChannelName(), now);
            int position = EpgProgram.indexAt(programs, now);
            handler.post(() -> {
                // A guide that arrives after a later channel change is not that channel's.
                if (channel != channelPopup.currentChannel) return;
                new EpgProgressUpdater(this, position, programs).run();
                // Replay start: a click on the channel panel's current-programme line replays that
                // programme from its start, where the channel's address has a timeshift form.
                boolean replay = position != -1 && !ReportUtil.buildTimeshiftUrl(channel.getUrl(),
                        programs.get(position).startDate, programs.get(position).endDate, true).equals(channel.getUrl());
                currentEpgTitle.setOnClickListener(replay ? v -> playback(programs.get(position)) : null);
            });
        });
    }

    /**
     * Replays (回看) a programme of the playing channel through the channel's timeshift URL; the seek
     * bar popup then shows 回看 with the programme and seeks inside it.
     */
    public void playback(EpgProgram program) {
        LiveChannelItem channel = channelPopup.currentChannel;
        PlaybackState.playback = true;
        SeekBarDialog.programTime = program.startTime + " - " + program.endTime;
        SeekBarDialog.programName = program.title;
        setPlayUrl(ReportUtil.buildTimeshiftUrl(channel.getUrl(), program.startDate, program.endDate, true));
        videoView.start();
        seekBarDialog.showChannelInfo(channel);
    }

    /** 快速退出: with Quick_exit back ends the app at once, else only a second back within 2 s does. */
    @Override
    public void onBackPressed() {
        if (Hawk.get("Quick_exit", false) || SystemClock.uptimeMillis() < exitDeadline) {
            finish();
            return;
        }
        exitDeadline = SystemClock.uptimeMillis() + 2000;
        ToastUtil.show("再按一次返回键退出", ToastUtil.defaultDuration);
    }

    /** 后台小窗: leaving the app (home) with pic_in_pic on keeps the player on in a small window. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (Hawk.get("pic_in_pic", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    /** Checks the update address for a newer version off the main thread; the dialog opens only for one. */
    public void checkUpdate() {
        UpdateDialog updateDialog = new UpdateDialog(this);
        AppConfig.runInThread(() -> {
            updateDialog.check();
            handler.post(new UpdateDialogRunnable(updateDialog));
        });
    }
}
