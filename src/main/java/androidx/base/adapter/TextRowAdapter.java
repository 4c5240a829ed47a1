package androidx.base.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.util.DisplayDimens;
import androidx.recyclerview.widget.RecyclerView;

import com.palyer.ku9.R;

/**
 * Shared part of the settings adapters: one text row per entry, a click reported by position, and
 * a check shown as a "✓ " prefix in the checked text colour.
 */
public abstract class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.Holder> {

    /** Rows keep their ids, so a refresh rebinds them in place and the focused row keeps the focus. */
    public TextRowAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Holds the row's TextView. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding follows the text size, so the popup's columns (measured from sample text) fit.
        row.setPadding(DisplayDimens.textSize / 4, DisplayDimens.textSize / 3, DisplayDimens.textSize / 4, DisplayDimens.textSize / 3);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayDimens.textSize);
        row.setBackgroundResource(R.drawable.row_bg);
        Holder holder = new Holder(row);
        row.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) onRowClick(position);
        });
        return holder;
    }

    /** What a click (or OK on a focused row) on the row at this position does. */
    protected abstract void onRowClick(int position);

    /** Shows the name, with the check mark and colour when checked. */
    protected static void showName(TextView row, String name, boolean checked) {
        row.setText(checked ? "✓ " + name : name);
        row.setTextColor(row.getResources().getColor(checked ? R.color.checked_text : R.color.text, null));
    }
}
