package androidx.base.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.livedialog.ChannelListDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.palyer.ku9.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the channel list's groups; a click or focus shows that group's channels.
 */
public class ChannelGroupAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {
    public final ArrayList<LiveChannelGroup> groups = new ArrayList<>();
    public final ChannelListDialog dialog;

    public ChannelGroupAdapter(ChannelListDialog dialog) {
        this.dialog = dialog;
    }

    public void setNewData(List<LiveChannelGroup> data) {
        groups.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 12, 24, 12);
        row.setBackgroundResource(R.drawable.row_bg);
        return new ChannelAdapter.Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelAdapter.Holder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(groups.get(position).getGroupName());
        row.setTextColor(row.getResources().getColor(position == ChannelListDialog.selectedGroupIndex ? R.color.checked_text : R.color.text, null));
        row.setOnClickListener(view -> dialog.selectGroup(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
