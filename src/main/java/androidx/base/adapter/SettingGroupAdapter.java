package androidx.base.adapter;

import androidx.annotation.NonNull;
import androidx.base.livedialog.ControllerCallback;
import androidx.base.livedialog.LiveSettingPopup;

import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.palyer.ku9.R;

import java.util.ArrayList;

/**
 * The settings popup's group list (main menu). The row under LiveSettingPopup.selectedGroup is
 * highlighted, strongly while the group list has focus; a click selects that group.
 */
public class SettingGroupAdapter extends TextRowAdapter {
    public static final ArrayList<LiveSettingGroup> groups = new ArrayList<>();
    public final LivePlayActivity activity;
    public Callback callback;

    /** Set by the popup; it carries the popup (ControllerCallback) and declares no methods. */
    public interface Callback {
    }

    public SettingGroupAdapter(LivePlayActivity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        showName(holder.textView, groups.get(position).getGroupName(), false);
        if (position != LiveSettingPopup.selectedGroup) {
            holder.textView.setBackgroundResource(R.drawable.row_bg);
        } else {
            holder.textView.setBackgroundResource(LiveSettingPopup.focusOnGroupList == 1 ? R.color.focus_bg : R.color.group_dim_bg);
        }
    }

    @Override
    protected void onRowClick(int position) {
        if (!(callback instanceof ControllerCallback)) return;
        LiveSettingPopup popup = ((ControllerCallback) callback).popup;
        LiveSettingPopup.focusOnGroupList = 1;
        popup.selectGroup(position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
