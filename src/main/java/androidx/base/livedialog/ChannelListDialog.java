package androidx.base.livedialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.base.adapter.ChannelAdapter;
import androidx.base.adapter.ChannelGroupAdapter;
import androidx.base.live.ChannelListUpdater;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.palyer.ku9.R;

/**
 * The channel list (ok key): a popup on the left with the groups and the channels of the selected
 * group. The static indexes say which group and channel are playing and which are shown.
 */
public class ChannelListDialog {
    public static int selectedTabIndex = 0;
    public static int playingTabIndex = 0;
    public static int selectedGroupIndex = 0;
    public static int playingGroupIndex = 0;
    public static int selectedSubGroupIndex = 0;
    public static int playingSubGroupIndex = 0;
    public static int playingChannelIndex = 0;
    public static int focusedChannelIndex = -1;

    public final LivePlayActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupWindow popupWindow;
    public final CustomRecyclerView groupListView;
    public final CustomRecyclerView channelListView;
    public final ChannelGroupAdapter groupAdapter;
    public final ChannelAdapter channelAdapter;
    /** The playing channel. */
    public LiveChannelItem currentChannel;
    /** The channel row the remote's focus is on. */
    public int currentItem = 0;

    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public ChannelListDialog(LivePlayActivity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_channel_list, null);
        groupListView = contentView.findViewById(R.id.mGroupGridView);
        channelListView = contentView.findViewById(R.id.mChannelGridView);
        groupAdapter = new ChannelGroupAdapter(this);
        channelAdapter = new ChannelAdapter(this);
        groupListView.setAdapter(groupAdapter);
        channelListView.setAdapter(channelAdapter);
        groupListView.setOnItemListener((parent, itemView, position) -> selectGroup(position));
        channelListView.setOnItemListener((parent, itemView, position) -> {
            currentItem = position;
            restartDismissTimer();
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Closing drops what was browsed: the selection goes back to the playing channel.
        popupWindow.setOnDismissListener(() -> {
            selectedGroupIndex = playingGroupIndex;
            currentItem = playingChannelIndex;
        });
    }

    /** Opens the list on the playing group with the playing channel in view and focused. */
    public void show() {
        groupAdapter.setNewData(activity.liveChannelGroupList);
        if (playingGroupIndex >= activity.liveChannelGroupList.size()) return;
        selectGroup(playingGroupIndex);
        popupWindow.showAtLocation(activity.videoView, Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
        handler.post(() -> {
            groupListView.scrollToItem(selectedGroupIndex);
            channelListView.setSelection(Math.max(0, focusedChannelIndex));
        });
    }

    /** Shows the channels of the group at position. */
    public void selectGroup(int position) {
        int previousGroup = selectedGroupIndex;
        selectedGroupIndex = position;
        groupAdapter.notifyItemChanged(previousGroup);
        groupAdapter.notifyItemChanged(position);
        handler.post(new ChannelListUpdater(activity, activity.liveChannelGroupList.get(position).getLiveChannels()));
        restartDismissTimer();
    }

    /** Plays the channel at position of the shown group. */
    public void select(int position) {
        currentItem = position;
        activity.playChannel(selectedGroupIndex, position, false);
        restartDismissTimer();
    }

    public void restartDismissTimer() {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 10000);
    }
}
