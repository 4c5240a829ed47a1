package androidx.base.adapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Rows of names with one checked; a click checks that row and reports it. Used by the url, render
 * and DoH dialogs.
 */
public class ChoiceAdapter extends TextRowAdapter {
    public final List<String> names;
    public int checkedPosition;
    public final OnPickListener listener;

    /** Told the position of the row that was picked. */
    public interface OnPickListener {
        void onPick(int position);
    }

    public ChoiceAdapter(List<String> names, int checkedPosition, OnPickListener listener) {
        this.names = names;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        showName(holder.textView, names.get(position), position == checkedPosition);
    }

    @Override
    protected void onRowClick(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
        listener.onPick(position);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
