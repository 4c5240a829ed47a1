/*
 * Turns numeric actions from the live controller into source or channel changes on
 * LivePlayActivity. The handler holds no state of its own. It reads the static SeekBarDialog flag
 * and Hawk settings each time an action arrives.
 */
package androidx.base.live;

import androidx.base.livedialog.SeekBarDialog;

import com.github.tvbox.osc.player.controller.LiveController;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

public class LiveActionHandler implements LiveController.OnActionListener {
    public final LivePlayActivity activity;

    public LiveActionHandler(LivePlayActivity activity) {
        this.activity = activity;
    }

    /** 处理直播控制器的动作 **/
    public void onItemAction(int action) {
        // Actions 0 and 1 switch source, 2 and 3 switch channel, and other values do nothing.
        // While SeekBarDialog.showingPlayback is set, 0 and 1 instead reselect the current
        // channel-list item in the menu and refresh it.
        switch (action) {
            case 0:
                if (SeekBarDialog.showingPlayback) {
                    // The activity's menu is pointed back at the channel list dialog's current
                    // item before it refreshes.
                    activity.liveMenu.select(LivePlayActivity.channelListDialog.currentItem);
                    activity.refreshMenu();
                } else {
                    activity.previousSource();
                    // 关闭相关界面
                    if (activity.liveMenu.popupWindow.isShowing()) {
                        activity.liveMenu.popupWindow.dismiss();
                    }
                }
                break;

            case 1:
                if (SeekBarDialog.showingPlayback) {
                    activity.liveMenu.select(LivePlayActivity.channelListDialog.currentItem);
                    activity.refreshMenu();
                } else {
                    activity.nextSource();
                    // 关闭相关界面
                    if (activity.liveMenu.popupWindow.isShowing()) {
                        activity.liveMenu.popupWindow.dismiss();
                    }
                }
                break;

            case 2:
                // The Hawk flag "live_channel_reverse" defaults to false. When it is set, the
                // directions swap: action 2 plays the previous channel and action 3 plays the
                // next.
                if (Hawk.get("live_channel_reverse", false)) {
                    activity.playPrevious();
                } else {
                    activity.playNext();
                }
                break;

            case 3:
                if (Hawk.get("live_channel_reverse", false)) {
                    activity.playNext();
                } else {
                    activity.playPrevious();
                }
                break;

        }
    }
}
