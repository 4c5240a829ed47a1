package androidx.base.adapter;

import androidx.annotation.NonNull;
import androidx.base.livedialog.LiveSettingPopup;
import androidx.base.livedialog.SelectCallback;

import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.palyer.ku9.R;

import java.util.ArrayList;

/**
 * The settings popup's item list (sub-menu) of the selected group. Checked items show their check;
 * the row under LiveSettingPopup.selectedItem is highlighted while the item list has focus; a
 * click applies the item.
 */
public class SettingItemAdapter extends TextRowAdapter {
    /** The selected group's own item list, so checks set here stay with the group. */
    public static ArrayList<LiveSettingItem> items = new ArrayList<>();
    public final LivePlayActivity activity;
    public Callback callback;

    /** Set by the popup; it carries the popup (SelectCallback) and declares no methods. */
    public interface Callback {
    }

    public SettingItemAdapter(LivePlayActivity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(Callback callback) {
        this.callback = callback;
    }

    public void setNewData(ArrayList<LiveSettingItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    /** Sets the check of one item; single clears the check of every other item. */
    public void selectItem(int index, boolean selected, boolean single) {
        if (index < 0 || index >= items.size()) return;
        if (single) {
            for (LiveSettingItem item : items) item.setItemSelected(false);
        }
        items.get(index).setItemSelected(selected);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveSettingItem item = items.get(position);
        showName(holder.textView, item.getItemName(), item.isItemSelected());
        boolean highlighted = position == LiveSettingPopup.selectedItem && LiveSettingPopup.focusOnGroupList == 0;
        holder.textView.setBackgroundResource(highlighted ? R.color.focus_bg : R.drawable.row_bg);
    }

    @Override
    protected void onRowClick(int position) {
        if (!(callback instanceof SelectCallback)) return;
        LiveSettingPopup popup = ((SelectCallback) callback).popup;
        LiveSettingPopup.focusOnGroupList = 0;
        LiveSettingPopup.selectedItem = position;
        popup.groupAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
        popup.applyItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
