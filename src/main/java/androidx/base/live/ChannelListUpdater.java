/*
 * Refreshes the channel list dialog with a new channel list, then scrolls it and records which row
 * gets focus. It reads and writes static state on ChannelListDialog and ChannelAdapter. It
 * compares the playing group, subgroup and tab against the selected ones, and only when all match
 * and the playing item is visible does it focus the playing channel.
 */
package androidx.base.live;

import androidx.base.adapter.ChannelAdapter;
import androidx.base.livedialog.ChannelListDialog;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

public class ChannelListUpdater implements Runnable {
    public final ArrayList channelItems;

    public ChannelListUpdater(LivePlayActivity activity, ArrayList channelItems) {
        this.channelItems = channelItems;
    }

    @Override
    public void run() {
        ChannelAdapter adapter = LivePlayActivity.channelListDialog.channelAdapter;
        // The items list is static on ChannelAdapter and is replaced in place, so every holder of
        // that list sees the new channels.
        ChannelAdapter.items.clear();
        ChannelAdapter.items.addAll(channelItems);
        // The count is read after addAll, so an empty new list gets a full refresh and any other
        // list gets a range change over all rows.
        if (adapter.getItemCount() == 0) { // 列表为空
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }

        ChannelListDialog dialog = LivePlayActivity.channelListDialog;
        int selectedTab = ChannelListDialog.selectedTabIndex;
        int focusedIndex;
        // 如果当前频道在当前选中分组，则定位到当前频道
        if (selectedTab == 6) {
            if (!ChannelAdapter.playingVisible
                    || ChannelListDialog.playingGroupIndex != ChannelListDialog.selectedGroupIndex
                    || ChannelListDialog.playingSubGroupIndex != ChannelListDialog.selectedSubGroupIndex
                    || ChannelListDialog.playingTabIndex != ChannelListDialog.selectedTabIndex) {
                focusedIndex = dialog.channelAdapter.getSelectedPosition();
                dialog.channelListView.scrollToItem(Math.max(0, focusedIndex - 4));
            } else {
                dialog.channelListView.scrollToItem(Math.max(0, ChannelListDialog.playingChannelIndex - 4));
                focusedIndex = ChannelListDialog.playingChannelIndex;
            }
        } else {
            // Here selectedTab is not 6, so this test catches tabs above 6. Those tabs, and a
            // playing channel outside the selection, scroll to the top, set focus to -1 and return
            // before the final assignment.
            if (selectedTab >= 6
                    || !ChannelAdapter.playingVisible
                    || ChannelListDialog.playingGroupIndex != ChannelListDialog.selectedGroupIndex
                    || ChannelListDialog.playingSubGroupIndex != ChannelListDialog.selectedSubGroupIndex
                    || ChannelListDialog.playingTabIndex != ChannelListDialog.selectedTabIndex) {
                dialog.channelListView.scrollToItem(0);
                ChannelListDialog.focusedChannelIndex = -1;
                return;
            }
            dialog.channelListView.scrollToItem(Math.max(0, ChannelListDialog.playingChannelIndex - 4));
            focusedIndex = ChannelListDialog.playingChannelIndex;
        }
        ChannelListDialog.focusedChannelIndex = focusedIndex;
    }
}
