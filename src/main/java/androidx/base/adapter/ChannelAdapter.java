package androidx.base.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.livedialog.ChannelListDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.palyer.ku9.R;

import java.util.ArrayList;

/**
 * Rows of the channel list: number and name, the playing channel in the checked colour; a click
 * plays the channel.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {
    public static final ArrayList<LiveChannelItem> items = new ArrayList<>();
    public static boolean playingVisible = true;
    public final ChannelListDialog dialog;

    public ChannelAdapter(ChannelListDialog dialog) {
        this.dialog = dialog;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }

    /** The row the remote's focus is on. */
    public int getSelectedPosition() {
        return dialog.currentItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 12, 24, 12);
        row.setBackgroundResource(R.drawable.row_bg);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveChannelItem item = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.getChannelNum() + " " + item.getChannelName());
        boolean playing = playingVisible && ChannelListDialog.selectedGroupIndex == ChannelListDialog.playingGroupIndex
                && position == ChannelListDialog.playingChannelIndex;
        row.setTextColor(row.getResources().getColor(playing ? R.color.checked_text : R.color.text, null));
        row.setOnClickListener(view -> {
            dialog.select(holder.getBindingAdapterPosition());
            dialog.activity.refreshMenu();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
