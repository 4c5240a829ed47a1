/*
 * Each row shows one group's name, with a check on the group at
 * ChannelListDialog.selectedGroupIndex, and a click is handed to the owning dialog. The adapter
 * keeps its own list of groups, so the dialog must fill it through setNewData.
 */
package androidx.base.adapter;

import androidx.annotation.NonNull;
import androidx.base.livedialog.ChannelListDialog;

import com.github.tvbox.osc.bean.LiveChannelGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the channel list's groups, the shown group checked; a click or focus shows that group's
 * channels.
 */
public class ChannelGroupAdapter extends TextRowAdapter {
    /**
     * An instance list, unlike ChannelAdapter's static items, so each dialog keeps its own groups.
     */
    public final ArrayList<LiveChannelGroup> groups = new ArrayList<>();
    public final ChannelListDialog dialog;

    public ChannelGroupAdapter(ChannelListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears and refills the adapter's own list. Later changes to the caller's list are not seen
     * until setNewData is called again.
     */
    public void setNewData(List<LiveChannelGroup> data) {
        groups.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The check reads the dialog's static index, so after that index changes the rows only
        // update once they are rebound.
        showName(holder.textView, groups.get(position).getGroupName(), position == ChannelListDialog.selectedGroupIndex);
    }

    @Override
    protected void onRowClick(int position) {
        // The dialog does the selecting. This adapter neither sets the index nor refreshes itself.
        dialog.selectGroup(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
