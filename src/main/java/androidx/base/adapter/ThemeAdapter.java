/*
 * Two marks can fall on different rows. The check follows the stored theme_select, which is read
 * from Hawk on each bind. The highlight follows selectedPosition, which is held in this adapter. A
 * click writes the new choice to Hawk and moves the highlight, then rebinds every row so that both
 * marks redraw from their sources.
 */
package androidx.base.adapter;

import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.palyer.ku9.R;

import java.util.List;

/**
 * Theme rows: a swatch of the theme colour (R.array.theme_colors) and its name, the stored
 * theme_select checked and the row at selectedPosition highlighted; a click stores theme_select.
 */
public class ThemeAdapter extends TextRowAdapter {
    public final List<String> names;
    public final LivePlayActivity activity;
    /**
     * Indexed by row position, so R.array.theme_colors needs at least as many entries as names, or
     * binding a later row throws ArrayIndexOutOfBoundsException.
     */
    public final int[] colors;
    public int selectedPosition;
    public OnSelectListener onSelectListener;

    /** Set by ThemeDialog; it declares no methods. */
    public interface OnSelectListener {
    }

    public ThemeAdapter(List<String> names, LivePlayActivity activity) {
        this.names = names;
        this.activity = activity;
        this.colors = activity.getResources().getIntArray(R.array.theme_colors);
        // The highlight starts on the stored theme, or on position 2 when nothing is stored, which
        // matches the check's default in onBindViewHolder.
        this.selectedPosition = Hawk.get("theme_select", 2);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        showName(holder.textView, names.get(position), position == Hawk.get("theme_select", 2));
        ColorDrawable swatch = new ColorDrawable(colors[position]);
        // The swatch is a square as wide as the text is tall, in pixels. For example, 24 px text
        // gives a 24 x 24 swatch with 12 px of padding.
        int size = (int) holder.textView.getTextSize();
        // setCompoundDrawables draws with the drawable's own bounds, so these must be set first or
        // the swatch would not show.
        swatch.setBounds(0, 0, size, size);
        holder.textView.setCompoundDrawables(swatch, null, null, null);
        holder.textView.setCompoundDrawablePadding(size / 2);
        holder.textView.setBackgroundResource(position == selectedPosition ? R.color.focus_bg : R.color.normal_bg);
    }

    @Override
    protected void onRowClick(int position) {
        // The value is stored before the rebind, so the check that onBindViewHolder reads from
        // Hawk has already moved to the clicked row.
        Hawk.put("theme_select", position);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
