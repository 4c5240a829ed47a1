/*
 * Builds and drives a side popup of live-TV settings with two lists: a group list and an item list
 * whose rows follow the chosen group. The constructor fills the activity's liveSettingGroupList
 * with ten groups and restores checked states from Hawk. refreshSettings then rebuilds the
 * per-channel source list and the channel-group list, selects group 0 and posts showRunnable,
 * which sizes the layouts and shows the PopupWindow once neither list is scrolling or laying out.
 * onKey moves focus between the lists with left/right, moves the highlight with up/down through
 * selectGroup, and passes Enter to applyItem, which stores the choice in Hawk and applies it to
 * the player or opens a dialog. The static selectedGroup, selectedItem and focusOnGroupList hold
 * the cursor, and each key-down or applied item reposts dismissRunnable so the popup closes after
 * a stretch without input.
 */
package androidx.base.livedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import androidx.base.adapter.SettingGroupAdapter;
import androidx.base.adapter.SettingItemAdapter;
import androidx.base.player.PlayerConfig;
import androidx.base.player.PlayerConfigApplier;
import androidx.base.util.ReportUtil;
import androidx.base.util.DisplayDimens;
import androidx.base.util.ToastUtil;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Registers itself as the key listener of rootView in the constructor, so D-pad presses on the
 * popup content arrive in onKey.
 */
public class LiveSettingPopup implements View.OnKeyListener{
    /**
     * Inflated once and reused as the popup content for every show; after the first show it is
     * also the anchor passed to showAtLocation.
     */
    public View rootView;
    /**
     * The two height layouts are set to DisplayDimens.popupHeight on every run of showRunnable.
     */
    public LinearLayout leftHeightLayout;
    public LinearLayout rightHeightLayout;
    /**
     * The two width layouts get their widths from measured sample strings in showRunnable, so they
     * scale with the configured text size.
     */
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public CustomRecyclerView groupListView;
    public CustomRecyclerView itemListView;
    /**
     * Static, so the cursor state is shared by every instance and survives a new popup being
     * built; it indexes liveSettingGroupList and picks the branch in applyItem.
     */
    public static int selectedGroup = 0;
    /**
     * Row within the item list currently shown; selectGroup resets it to 0, or to the current
     * source index for group 0.
     */
    public static int selectedItem = 0;
    /**
     * 1 means up/down move through the group list, 0 means they move through the item list; onKey
     * only switches between these two values.
     */
    public static int focusOnGroupList = 1;
    public SettingGroupAdapter groupAdapter;
    public SettingItemAdapter itemAdapter;
    public LivePlayActivity activity;
    /**
     * Stays null until the first run of showRunnable creates it, which is why dismissRunnable and
     * showRunnable check for null.
     */
    public PopupWindow popupWindow;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the popup; every show,
     * dismiss and timer runnable here runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Checks for null and isShowing, so it can be posted before the popup exists or after it has
     * closed without effect.
     */
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };
    /**
     * Keep the most recently opened theme and DNS dialogs; applyItem replaces them each time those
     * items are chosen.
     */
    public ThemeDialog themeDialog;
    public DohSelectDialog dohDialog;

    /**
     * Sizes the panels, creates the PopupWindow on first use, shows it at the right edge and
     * starts the auto-dismiss timer.
     */
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Measuring and showing while a list scrolls or computes layout is deferred: the
            // runnable reposts itself every 100 ms until both lists are idle.
            if(groupListView.isScrolling() || itemListView.isScrolling() || groupListView.isComputingLayout() || itemListView.isComputingLayout()) {
                handler.postDelayed(this, 100);
                return;
            }
            // This TextView is never attached to a window; it only supplies a Paint at
            // DisplayDimens.textSize for measuring.
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayDimens.textSize);
            ViewGroup.LayoutParams rightParams = rightLayout.getLayoutParams();
            // The width is the pixel width of the sample string at that text size, so a larger
            // text size widens both panels by the same ratio.
            rightParams.width = (int)textView.getPaint().measureText("设置主菜单的宽2");
            rightLayout.setLayoutParams(rightParams);
            ViewGroup.LayoutParams leftParams = leftLayout.getLayoutParams();
            leftParams.width = (int)textView.getPaint().measureText("设置子菜单的宽2");
            leftLayout.setLayoutParams(leftParams);

            ViewGroup.LayoutParams leftHeightParams = leftHeightLayout.getLayoutParams();
            leftHeightParams.height = DisplayDimens.popupHeight;
            leftHeightLayout.setLayoutParams(leftHeightParams);
            ViewGroup.LayoutParams rightHeightParams = rightHeightLayout.getLayoutParams();
            rightHeightParams.height = DisplayDimens.popupHeight;
            rightHeightLayout.setLayoutParams(rightHeightParams);

            // On the first show the popup is anchored to the activity's videoView because rootView
            // is not yet attached; later shows anchor to rootView.
            View anchorView = null;
            if (popupWindow != null) {
                anchorView = rootView;
            } else {
                // Width wraps the two panels, height fills the screen; focusable so key events go
                // to rootView's listener rather than the activity.
                popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setClippingEnabled(false);
                popupWindow.update();
                anchorView = activity.videoView;
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            popupWindow.update();
            // The animation style is set only while the popup is hidden, so a repost while it is
            // visible keeps the current window untouched.
            if (!popupWindow.isShowing()) {
                popupWindow.setAnimationStyle(R.style.Set_Group_PopupAnimation);
            }

            // The channel panel is hidden only when it is both visible and flagged as shown, so
            // the settings popup does not open over it.
            if (activity.channelPanel.getVisibility() == View.VISIBLE) {
                if (activity.isChannelPanelShown) {
                    handler.post(activity.hideChannelPanelRunnable);
                }
            }
            // END with CENTER_VERTICAL places the popup against the right edge, vertically
            // centred, with no offset.
            popupWindow.showAtLocation(anchorView, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
            // The channel list popup is dismissed after this one is shown, so the two popups are
            // never left open together.
            PopupWindow channelWindow = LivePlayActivity.channelPopup.popupWindow;
            if (channelWindow != null && channelWindow.isShowing()) {
                handler.post(LivePlayActivity.channelPopup.dismissRunnable);
            }
            // Removing first keeps a single pending dismiss; without it an earlier timer could
            // close the popup early.
            handler.removeCallbacks(dismissRunnable);
            // The first show stays twenty seconds, as refreshSettings sets; after that each key
            // gives ten more seconds of inactivity before the popup closes.
            handler.postDelayed(dismissRunnable, 20000);
        }
    };
    /**
     * Builds the views and adapters and the full setting model; it does not show anything,
     * refreshSettings does.
     */
    public LiveSettingPopup(LivePlayActivity activity) {
        this.activity = activity;
        // Inflated with a null parent because the view is handed to a PopupWindow instead of a
        // view hierarchy.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_group, null);
        groupListView = rootView.findViewById(R.id.mSettingGroupView);
        itemListView = rootView.findViewById(R.id.mSettingItemView);
        leftLayout = rootView.findViewById(R.id.mSetGroupLeftLayout);
        rightLayout = rootView.findViewById(R.id.mSetGroupRightLayout);
        leftHeightLayout = rootView.findViewById(R.id.mSetGroupLeftHeight);
        rightHeightLayout = rootView.findViewById(R.id.mSetGroupRightHeight);

        rootView.setOnKeyListener(this);
        groupAdapter = new SettingGroupAdapter(this.activity);
        groupListView.setAdapter(groupAdapter);
        groupListView.addOnScrollListener(new PopupScrollListener(this));
        groupAdapter.setOnItemClickListener(new ControllerCallback(this));

        itemAdapter = new SettingItemAdapter(this.activity);
        itemListView.setAdapter(itemAdapter);
        itemListView.addOnScrollListener(new ListScrollListener(this));
        itemAdapter.setOnItemClickListener(new SelectCallback(this));
        // The position of each name here is the group index that selectGroup and applyItem switch
        // on, so reordering this list requires changing both switches and the Hawk restores below.
        ArrayList<String> groupNameList = new ArrayList<>(Arrays.asList("线路选择","画面比例","解码方式","超时换源","分类管理","订阅配置","显示设置","偏好设置","其他设置","相关信息"));
        // Group 0 (sources) and group 4 (channel groups) start empty; refreshSettings fills them
        // from the current channel and the channel-group list.
        ArrayList<String> sourceNameList = new ArrayList<>();
        ArrayList<String> scaleNameList = new ArrayList<>(Arrays.asList("默认","16:9","4:3","填充","原始","裁剪"));
        ArrayList<String> decodeNameList = new ArrayList<>(Arrays.asList("系统解码","IJK硬解","IJK软解","EXO解码","阿里解码"));
        ArrayList<String> connectNameList = new ArrayList<>(Arrays.asList("关闭","5s","10s","15s","20s","25s","30s"));
        ArrayList<String> groupRemoveList = new ArrayList<>();
        ArrayList<String> subscribeList = new ArrayList<>(Arrays.asList("列表订阅","EPG订阅","UserAgent"));
        ArrayList<String> displayList = new ArrayList<>(Arrays.asList("显示时间","显示网速","列表图标","底部图标","关闭EPG","关闭收藏","隐藏序号"));
        ArrayList<String> preferenceList = new ArrayList<>(Arrays.asList("解码记忆","换台反转","跨选分类","关闭密码","后台小窗","开机自启","快速退出"));
        ArrayList<String> otherList = new ArrayList<>(Arrays.asList("渲染类型","轨道切换","安全DNS","主题切换","清除数据"));
        ArrayList<String> infoList = new ArrayList<>(Arrays.asList("媒体信息","设备信息","APP信息"));
        // Lists are added in the same order as groupNameList, because the loop below pairs them by
        // index i.
        ArrayList<ArrayList<String>> settingItemLists = new ArrayList<>();
        settingItemLists.add(sourceNameList);
        settingItemLists.add(scaleNameList);
        settingItemLists.add(decodeNameList);
        settingItemLists.add(connectNameList);
        settingItemLists.add(groupRemoveList);
        settingItemLists.add(subscribeList);
        settingItemLists.add(displayList);
        settingItemLists.add(preferenceList);
        settingItemLists.add(otherList);
        settingItemLists.add(infoList);

        // Cleared first so building a second popup does not append a second set of ten groups.
        this.activity.liveSettingGroupList.clear();
        // Each item gets its position within its group as itemIndex, e.g. the third entry of the
        // timeout list gets 2.
        for (int i = 0; i < groupNameList.size(); i++) {
            LiveSettingGroup liveSettingGroup = new LiveSettingGroup();
            ArrayList<LiveSettingItem> liveSettingItems = new ArrayList<>();
            liveSettingGroup.setGroupIndex(i);
            liveSettingGroup.setGroupName(groupNameList.get(i));
            for (int j = 0; j < settingItemLists.get(i).size(); j++) {
                LiveSettingItem liveSettingItem = new LiveSettingItem();
                liveSettingItem.setItemIndex(j);
                liveSettingItem.setItemName(settingItemLists.get(i).get(j));
                liveSettingItems.add(liveSettingItem);
            }
            liveSettingGroup.setLiveSettingItems(liveSettingItems);
            this.activity.liveSettingGroupList.add(liveSettingGroup);
        }
        // The stored value is a list position, not seconds; it must lie in 0..6 or get throws
        // IndexOutOfBoundsException. The default 2 checks the third entry, labelled "10s".
        this.activity.liveSettingGroupList.get(3).getLiveSettingItems().get(Hawk.get("live_connect_timeout", 2)).setItemSelected(true);
        // Positions 0 to 6 of group 6 and of group 7 must match the cases in applyItem, which
        // toggle the same Hawk keys with the same defaults.
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(0).setItemSelected(Hawk.get("live_show_time", false));
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(1).setItemSelected(Hawk.get("live_show_net_speed", false));
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(2).setItemSelected(Hawk.get("Hide_channel_logo", true));
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(3).setItemSelected(Hawk.get("Hide_bottom_logo", true));
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(4).setItemSelected(Hawk.get(" Close_epg", false));
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(5).setItemSelected(Hawk.get(" hide_favor", false));
        this.activity.liveSettingGroupList.get(6).getLiveSettingItems().get(6).setItemSelected(Hawk.get(" hide_number", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(0).setItemSelected(Hawk.get("pl_memory_set_select", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(1).setItemSelected(Hawk.get("live_channel_reverse", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(2).setItemSelected(Hawk.get("live_cross_group", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(3).setItemSelected(Hawk.get("live_skip_password", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(4).setItemSelected(Hawk.get("pic_in_pic", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(5).setItemSelected(Hawk.get("boot_start", false));
        this.activity.liveSettingGroupList.get(7).getLiveSettingItems().get(6).setItemSelected(Hawk.get("Quick_exit", false));
    }

    /**
     * Shows the items of one group, marks the current value for the groups that have one, scrolls
     * the item list and restarts the ten-second timer.
     */
    public final void selectGroup(int group) {
        // -1 is ignored, so the index below is always a valid position when callers pass an
        // adapter position.
        if (group == -1) return;
        // move the group highlight to the new position
        int previousGroup = selectedGroup;
        selectedGroup = group;
        // Rebinding both the old and new group rows moves the highlight without redrawing the
        // whole list.
        if (previousGroup != -1) groupAdapter.notifyItemChanged(previousGroup);
        if (selectedGroup != -1) groupAdapter.notifyItemChanged(selectedGroup);
        itemAdapter.setNewData(activity.liveSettingGroupList.get(group).getLiveSettingItems());
        // Without a playing channel only the item list is swapped: no value is marked, the item
        // list is not scrolled and the timer is not restarted.
        if (!activity.hasCurrentChannel()) return;
        int index;
        switch (group) {
            case 0:
                index = LivePlayActivity.channelPopup.currentChannel.getSourceIndex();
                // The third argument true is used for the single-choice groups, false for the
                // checkbox-style toggles further down.
                itemAdapter.selectItem(index, true, true);
                break;
            case 1:
                // The stored scale is used directly as a row position, so the scale list order
                // must match the values passed to setScreenScaleType in applyItem.
                index = Hawk.get("play_scale", VideoView.SCREEN_SCALE_MATCH_PARENT);
                itemAdapter.selectItem(index, true, true);
                break;
            case 2:
                // Starts at 1 so that a JSONException from getInt leaves row 1 marked.
                index = 1;
                PlayerConfig playerConfig = activity.playerConfig;
                try {
                    boolean isMemory = Hawk.get("pl_memory_set_select", false);
                    if (isMemory) index = playerConfig.configJson.getInt("pl");
                    else index = Hawk.get("play_type", 1);
                } catch (JSONException ignored) { }
                itemAdapter.selectItem(index, true, true);
                break;
            case 4:
                // Marks each channel group that is currently removed; rows line up with
                // allChannelGroups because refreshSettings builds group 4 in that order.
                for (int i = 0; i < activity.allChannelGroups.size(); i++) {
                    boolean isRemove = activity.allChannelGroups.get(i).getIsRemove();
                    itemAdapter.selectItem(i, isRemove, false);
                }
        }

        if (group == 0) {
            // Scrolling four rows above the current source keeps it visible below the top: source
            // 6 scrolls to row 2, source 3 to row 0.
            itemListView.scrollToItem(Math.max(0, LivePlayActivity.channelPopup.currentChannel.getSourceIndex() - 4));
            selectedItem = LivePlayActivity.channelPopup.currentChannel.getSourceIndex();
        } else {
            itemListView.scrollToItem(0);
            selectedItem = 0;
        }
        // Selecting a group counts as activity, so the ten-second countdown starts again.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 10000);
    }

    /**
     * Rebuilds the two data-driven groups, republishes all groups to the group adapter, selects
     * group 0 and posts the show.
     */
    public void refreshSettings() {
        ArrayList<LiveSettingItem> lineSettingList = new ArrayList<>();
        LiveChannelItem currentChannel = LivePlayActivity.channelPopup.currentChannel;
        // With no current channel group 0 keeps its previous item list, which is empty after
        // construction.
        if (currentChannel != null) {
            ArrayList<String> channelSourceNames = currentChannel.getChannelSourceNames();
            for (int j = 0; j < channelSourceNames.size(); j++) {
                LiveSettingItem liveSettingItem = new LiveSettingItem();
                liveSettingItem.setItemIndex(j);
                liveSettingItem.setItemName(channelSourceNames.get(j));
                lineSettingList.add(liveSettingItem);
            }
            activity.liveSettingGroupList.get(0).setLiveSettingItems(lineSettingList);
            // The item adapter first shows the new source list and marks the playing source;
            // selectGroup(0) below loads the same list again.
            LivePlayActivity.settingPopup.itemAdapter.setNewData(activity.liveSettingGroupList.get(0).getLiveSettingItems());
            LivePlayActivity.settingPopup.itemAdapter.selectItem(LivePlayActivity.channelPopup.currentChannel.getSourceIndex(), true, true);
        }
        List<LiveChannelGroup> channelGroupList = activity.allChannelGroups;
        // One row per channel group, named after the group and checked when that group is marked
        // removed.
        ArrayList<LiveSettingItem> liveRemoveList = new ArrayList<>();
        for (int j = 0; j < channelGroupList.size(); j++) {
            LiveSettingItem liveSettingItem = new LiveSettingItem();
            liveSettingItem.setItemIndex(j);
            liveSettingItem.setItemName(channelGroupList.get(j).getGroupName());
            liveSettingItem.setItemSelected(channelGroupList.get(j).getIsRemove());
            liveRemoveList.add(liveSettingItem);
        }
        activity.liveSettingGroupList.get(4).setLiveSettingItems(liveRemoveList);
        // This briefly loads group 4 into the item list; the later selectGroup(0) call replaces it
        // with the source list.
        LivePlayActivity.settingPopup.itemAdapter.setNewData(activity.liveSettingGroupList.get(4).getLiveSettingItems());

        // Replaces the contents of the static SettingGroupAdapter.groups list with the ten groups
        // of this activity.
        SettingGroupAdapter.groups.clear();
        SettingGroupAdapter.groups.addAll(activity.liveSettingGroupList);
        // With no rows reported a full notifyDataSetChanged is used; otherwise every current row
        // is rebound in place.
        if (groupAdapter.getItemCount() == 0) {
            groupAdapter.notifyDataSetChanged();
        } else {
            groupAdapter.notifyItemRangeChanged(0, groupAdapter.getItemCount());
        }
        // Resets the cursor to group 0 and the group list to its top before showing, so each
        // opening starts at the source list.
        selectGroup(0);
        groupListView.scrollToItem(0);
        // showRunnable is posted rather than run, so it starts after the adapter updates above
        // have been queued.
        handler.post(showRunnable);
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 20000);
    }
    /**
     * Handles D-pad navigation between and within the two lists and returns true for those keys so
     * the activity does not act on them as well.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; key-up and other actions fall through to return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Every key-down restarts the ten-second countdown, even for keys that are not handled
            // below.
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, 10000);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left moves focus from the group list to the item list; rebinding both
                    // highlighted rows redraws the focus style on each side.
                    if (focusOnGroupList == 1) {
                        focusOnGroupList--;
                        groupAdapter.notifyItemChanged(selectedGroup);
                        itemAdapter.notifyItemChanged(selectedItem);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // Right returns focus to the group list; pressing it again while there is a
                    // no-op that still consumes the key.
                    if (focusOnGroupList == 0) {
                        focusOnGroupList++;
                        groupAdapter.notifyItemChanged(selectedGroup);
                        itemAdapter.notifyItemChanged(selectedItem);
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusOnGroupList == 0) {
                        // Moving up by one rebinds the row left and the row entered and scrolls
                        // smoothly to keep the new row in view.
                        if (selectedItem > 0) {
                            selectedItem--;
                            itemAdapter.notifyItemChanged(selectedItem + 1);
                            itemAdapter.notifyItemChanged(selectedItem);
                            itemListView.smoothScrollToItem(selectedItem);
                        } else {
                            // At the top the cursor wraps to the last row, e.g. with 7 items it
                            // goes from 0 to 6, and jumps there without smooth scrolling.
                            selectedItem = itemAdapter.getItemCount()-1;
                            itemAdapter.notifyItemChanged(0);
                            itemAdapter.notifyItemChanged(selectedItem);
                            itemListView.scrollToItem(selectedItem);
                        }
                        // refresh the highlighted item
                        int previousItem = selectedItem;
                        if (previousItem != -1) itemAdapter.notifyItemChanged(previousItem);
                        if (selectedItem != -1) itemAdapter.notifyItemChanged(selectedItem);
                    } else if (focusOnGroupList == 1) {
                        // In the group list up also wraps, from group 0 to group 9 with ten
                        // groups, and selectGroup then reloads the items for the new group.
                        if (selectedGroup > 0) {
                            selectedGroup--;
                            groupAdapter.notifyItemChanged(selectedGroup + 1);
                            groupAdapter.notifyItemChanged(selectedGroup);
                            groupListView.smoothScrollToItem(selectedGroup);
                        } else {
                            selectedGroup = groupAdapter.getItemCount() - 1;
                            groupAdapter.notifyItemChanged(0);
                            groupAdapter.notifyItemChanged(selectedGroup );
                            groupListView.scrollToItem(selectedGroup );
                        }
                        selectGroup(selectedGroup);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusOnGroupList == 0) {
                        // Moving down stops one short of the item count; at the last row the
                        // cursor wraps back to row 0.
                        if (selectedItem < itemAdapter.getItemCount() - 1) {
                            selectedItem++;
                            itemAdapter.notifyItemChanged(selectedItem - 1);
                            itemAdapter.notifyItemChanged(selectedItem);
                            itemListView.smoothScrollToItem(selectedItem);
                        } else {
                            selectedItem = 0;
                            itemAdapter.notifyItemChanged(itemAdapter.getItemCount()-1);
                            itemAdapter.notifyItemChanged(selectedItem);
                            itemListView.scrollToItem(selectedItem);
                        }
                        // refresh the highlighted item
                        int previousItem = selectedItem;
                        if (previousItem != -1) itemAdapter.notifyItemChanged(previousItem);
                        if (selectedItem != -1) itemAdapter.notifyItemChanged(selectedItem);
                    } else if (focusOnGroupList == 1) {
                        // Down in the group list wraps from the last group to group 0; selectGroup
                        // resets selectedItem for the newly loaded list.
                        if (selectedGroup < groupAdapter.getItemCount() - 1) {
                            selectedGroup++;
                            groupAdapter.notifyItemChanged(selectedGroup - 1);
                            groupAdapter.notifyItemChanged(selectedGroup);
                            groupListView.smoothScrollToItem(selectedGroup);
                        } else {
                            selectedGroup = 0;
                            groupAdapter.notifyItemChanged(groupAdapter.getItemCount()-1);
                            groupAdapter.notifyItemChanged(selectedGroup );
                            groupListView.scrollToItem(selectedGroup );
                        }
                        selectGroup(selectedGroup);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Enter acts only when the item list has focus; on the group list it is
                    // consumed without effect.
                    if (focusOnGroupList == 0) applyItem(selectedItem);
                    return true;
            }
        }
        // Any other key, and every key-up, is left to default handling.
        return false;
    }

    /**
     * Applies the chosen row of the current group: switching source, scale or decoder, storing
     * options in Hawk, toggling checks or opening a dialog.
     */
    public final void applyItem(int item) {
        // the first four groups are single-choice lists
        if (selectedGroup < 4) {
            // For groups 0 to 3 the chosen row becomes the only marked row, before the action
            // below runs.
            itemAdapter.selectItem(item, true, true);
        }
        switch (selectedGroup) {
            case 0:
                LiveChannelItem channel = LivePlayActivity.channelPopup.currentChannel;
                if (channel == null) break;
                channel.setSourceIndex(item);
                // Replaying the channel at its stored group and channel indices makes the newly
                // set source index take effect.
                activity.playChannel(LiveChannelState.groupIndex, LiveChannelState.channelIndex, true);
                break;
            case 1:
                if (LivePlayActivity.channelPopup.currentChannel == null) break;
                // Stored first so the next selectGroup marks the same row, then applied to the
                // running video at once.
                Hawk.put("play_scale", item);
                activity.videoView.setScreenScaleType(item);
                break;
            case 2:
                if (LivePlayActivity.channelPopup.currentChannel == null) break;
                // The player is released before the decoder choice is changed and started again
                // with the same URL.
                activity.videoView.release();
                PlayerConfig playerConfig = activity.playerConfig;
                String url = LivePlayActivity.channelPopup.currentChannel.getUrl();
                try {
                    boolean isMemory = Hawk.get("pl_memory_set_select", false);
                    // The per-URL decoder map is reloaded from Hawk, defaulting to an empty map,
                    // before it is changed.
                    PlayerConfig.playerHashMap = Hawk.get("playerHashMap", new HashMap());
                    // With decoder memory on, the choice goes into this URL's config in the map;
                    // otherwise it becomes the global play_type and all per-URL entries are
                    // cleared.
                    if (isMemory) {
                        playerConfig.configJson.put("pl", item);
                        PlayerConfig.playerHashMap.put(url, playerConfig.configJson);
                    } else {
                        Hawk.put("play_type", item);
                        PlayerConfig.playerHashMap.clear();
                    }
                    Hawk.put("playerHashMap", PlayerConfig.playerHashMap);
                    PlayerConfigApplier.apply(activity.videoView, playerConfig.configJson, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ReportUtil.logInfo("json播放器配置出错 切换解码", "错误信息=" + e.getMessage());
                }
                activity.setPlayUrl(LivePlayActivity.channelPopup.currentChannel.getUrl());
                activity.videoView.start();
                // Deletes five stored keys and hides trackInfoView, so state kept from the
                // previous decoder is not reused.
                Hawk.delete("videoSelected");
                Hawk.delete("audioSelected");
                Hawk.delete("subSelected");
                Hawk.delete("subSwitch");
                Hawk.delete("lastSubSelected");
                LivePlayActivity.trackInfoView.setVisibility(View.GONE);
                break;
            case 3:
                // Stores the list position, e.g. choosing the fourth row stores 3, which the
                // constructor reads back to mark that row.
                Hawk.put("live_connect_timeout", item);
                break;
            case 4:
                // The row's current check decides the direction: a checked row means the group is
                // removed now and will be shown again.
                boolean isRemove = SettingItemAdapter.items.get(item).isItemSelected();
                LiveChannelGroup channelGroup = activity.allChannelGroups.get(item);
                // The key joins group index and name, e.g. group 2 named News gives
                // "GROUP_REMOVE/2-News", and stores the new removed state.
                if (isRemove) Hawk.put("GROUP_REMOVE/" + channelGroup.getGroupIndex() + "-" + channelGroup.getGroupName(), false);
                else Hawk.put("GROUP_REMOVE/" + channelGroup.getGroupIndex() + "-" + channelGroup.getGroupName(), true);
                ToastUtil.show(isRemove ? channelGroup.getGroupName() + "已显示" : channelGroup.getGroupName() + "已移除", ToastUtil.defaultDuration);
                // The model flag and the row check are flipped before refreshChannelGroups so the
                // rebuilt channel list sees the new state.
                channelGroup.setIsRemove(!isRemove);
                itemAdapter.selectItem(item, !isRemove, false);
                activity.refreshChannelGroups(true);
                break;
            case 5:
                switch (item) {
                    case 0:
                        LiveUrlDialog liveUrlDialog = new LiveUrlDialog(activity);
                        liveUrlDialog.show();
                        // Each dialog scrolls to its stored first position only when its grid
                        // exists and has at least one item.
                        int firstSelected = Hawk.get("LivefirstSelected", 0);
                        if (liveUrlDialog.grid != null && liveUrlDialog.items.size() > 0)
                            liveUrlDialog.grid.scrollToItem(firstSelected);
                        break;
                    case 1:
                        EpgUrlDialog epgUrlDialog = new EpgUrlDialog(activity);
                        epgUrlDialog.show();
                        int firstSelect = Hawk.get("EpgfirstSelected", 0);
                        if (epgUrlDialog.grid != null && epgUrlDialog.items.size() > 0)
                            epgUrlDialog.grid.scrollToItem(firstSelect);
                        break;
                    case 2:
                        UserAgentDialog userAgentDialog = new UserAgentDialog(activity);
                        userAgentDialog.show();
                        int selected = Hawk.get("UafirstSelected", 0);
                        if (userAgentDialog.grid != null && userAgentDialog.items.size() > 0)
                            userAgentDialog.grid.scrollToItem(selected);
                        break;
                }
                break;
            case 6:
                // Every toggle here reads the stored flag, inverts it, stores the result and shows
                // it as the row's check.
                switch (item) {
                    case 0:
                        boolean show_time = !Hawk.get("live_show_time", false);
                        Hawk.put("live_show_time", show_time);
                        // The time and speed toggles also update the overlays on screen at once;
                        // the other display toggles change only the stored flag here.
                        activity.updateTimeVisibility();
                        itemAdapter.selectItem(item, show_time, false);
                        break;
                    case 1:
                        boolean show_net_speed = !Hawk.get("live_show_net_speed", false);
                        Hawk.put("live_show_net_speed", show_net_speed);
                        activity.updateNetSpeedVisibility();
                        itemAdapter.selectItem(item, show_net_speed, false);
                        break;
                    case 2:
                        // The checkmark shows the stored value, so this item is checked when
                        // Hide_channel_logo is true.
                        boolean hideChannelLogo = !Hawk.get("Hide_channel_logo", true);
                        Hawk.put("Hide_channel_logo", hideChannelLogo);
                        itemAdapter.selectItem(item, hideChannelLogo, false);
                        break;
                    case 3:
                        boolean hideBottomLogo = !Hawk.get("Hide_bottom_logo", true);
                        Hawk.put("Hide_bottom_logo", hideBottomLogo);
                        itemAdapter.selectItem(item, hideBottomLogo, false);
                        break;
                    case 4:
                        boolean closeEpg = !Hawk.get(" Close_epg", false);
                        Hawk.put(" Close_epg", closeEpg);
                        itemAdapter.selectItem(item, closeEpg, false);
                        break;
                    case 5:
                        boolean hideFavor = !Hawk.get(" hide_favor", false);
                        Hawk.put(" hide_favor", hideFavor);
                        // The activity rebuilds the channel list with or without the favourites
                        // group and re-binds it; the playing position follows its channel.
                        activity.refreshChannelGroups(true);
                        itemAdapter.selectItem(item, hideFavor, false);
                        break;
                    case 6:
                        boolean hideNumber = !Hawk.get(" hide_number", false);
                        Hawk.put(" hide_number", hideNumber);
                        itemAdapter.selectItem(item, hideNumber, false);
                        break;
                    // Positions with no setting of their own are left unchecked.
                    default:
                        itemAdapter.selectItem(item, false, false);
                        break;
                }
                break;
            case 7:
                // Same read, invert, store and mark pattern as group 6; these preferences are only
                // stored here and not applied on the spot.
                switch (item) {
                    case 0:
                        boolean pl_memory_set_select = !Hawk.get("pl_memory_set_select", false);
                        Hawk.put("pl_memory_set_select", pl_memory_set_select);
                        itemAdapter.selectItem(item, pl_memory_set_select, false);
                        break;
                    case 1:
                        boolean live_channel_reverse = !Hawk.get("live_channel_reverse", false);
                        Hawk.put("live_channel_reverse", live_channel_reverse);
                        itemAdapter.selectItem(item, live_channel_reverse, false);
                        break;
                    case 2:
                        boolean live_cross_group = !Hawk.get("live_cross_group", false);
                        Hawk.put("live_cross_group", live_cross_group);
                        itemAdapter.selectItem(item, live_cross_group, false);
                        break;
                    case 3:
                        boolean live_skip_password = !Hawk.get("live_skip_password", false);
                        Hawk.put("live_skip_password", live_skip_password);
                        itemAdapter.selectItem(item, live_skip_password, false);
                        break;
                    case 4:
                        boolean pic_in_pic = !Hawk.get("pic_in_pic", false);
                        Hawk.put("pic_in_pic", pic_in_pic);
                        itemAdapter.selectItem(item, pic_in_pic, false);
                        break;
                    case 5:
                        boolean boot_start = !Hawk.get("boot_start", false);
                        Hawk.put("boot_start", boot_start);
                        itemAdapter.selectItem(item, boot_start, false);
                        break;
                    case 6:
                        boolean quick_exit = !Hawk.get("Quick_exit", false);
                        Hawk.put("Quick_exit", quick_exit);
                        itemAdapter.selectItem(item, quick_exit, false);
                        break;
                    default:
                        itemAdapter.selectItem(item, false, false);
                        break;
                }
                break;
            case 8:
                switch (item) {
                    case 0:
                        RenderDialog renderDialog = new RenderDialog(activity);
                        renderDialog.show();
                        // Render, DNS and theme dialogs scroll to and select their stored
                        // position; defaults are 0, 0 and 2.
                        int renderType = Hawk.get("play_render", 0);
                        if (renderDialog.renderGrid != null) {
                            renderDialog.renderGrid.scrollToItem(renderType);
                            renderDialog.renderGrid.setSelection(renderType);
                        }
                        break;
                    case 1:
                        // The track dialog is given the current video view to work on.
                        new TrackDialog(activity, activity.videoView);
                        break;
                    case 2:
                        dohDialog = new DohSelectDialog(activity);
                        dohDialog.show();
                        int dohType = Hawk.get("doh_url", 0);
                        if (dohDialog.dohGrid != null) {
                            dohDialog.dohGrid.scrollToItem(dohType);
                            dohDialog.dohGrid.setSelection(dohType);
                        }
                        break;
                    case 3:
                        themeDialog = new ThemeDialog(activity);
                        themeDialog.show();
                        int themeType = Hawk.get("theme_select", 2);
                        if (themeDialog.themeGrid != null) {
                            themeDialog.themeGrid.scrollToItem(themeType);
                            themeDialog.themeGrid.setSelection(themeType);
                        }
                        break;
                    case 4:
                        new CacheClearDialog(activity).show();
                        break;
                }
                break;
            // Each row opens its own information dialog.
            case 9:
                switch (item) {
                    case 0:
                        new MediaInfoDialog(activity).show();
                        break;
                    case 1:
                        new DeviceInfoDialog(activity).show();
                        break;
                    case 2:
                        new AppInfoDialog(activity).show();
                        break;
                }
                break;
        }
        // Applying an item counts as activity, so the popup stays open ten more seconds.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 10000);
    }
}
