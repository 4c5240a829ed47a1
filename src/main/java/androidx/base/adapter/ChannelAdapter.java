package androidx.base.adapter;

import androidx.annotation.NonNull;
import androidx.base.livedialog.ChannelListDialog;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Rows of the channel list: number (unless hidden) and name, the playing channel checked; a
 * click plays the channel.
 */
public class ChannelAdapter extends TextRowAdapter {
    public static final ArrayList<LiveChannelItem> items = new ArrayList<>();
    public static boolean playingVisible = true;
    public final ChannelListDialog dialog;

    public ChannelAdapter(ChannelListDialog dialog) {
        this.dialog = dialog;
    }

    /** The row the remote's focus is on. */
    public int getSelectedPosition() {
        return dialog.currentItem;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveChannelItem item = items.get(position);
        boolean playing = playingVisible && ChannelListDialog.selectedGroupIndex == ChannelListDialog.playingGroupIndex
                && position == ChannelListDialog.playingChannelIndex;
        // 隐藏序号: " hide_number" drops the channel number.
        showName(holder.textView, (Hawk.get(" hide_number", false) ? "" : item.getChannelNum() + " ") + item.getChannelName(), playing);
    }

    @Override
    protected void onRowClick(int position) {
        dialog.select(position);
        dialog.activity.refreshMenu();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
