package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for remote-control lists: rows take focus, and a row that gains focus is reported
 * to the OnItemListener.
 */
public class CustomRecyclerView extends RecyclerView {
    public OnItemListener onItemListener;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(null);
    }

    public interface OnItemListener {
        void onItemSelected(CustomRecyclerView parent, View itemView, int position);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    public void smoothScrollToItem(int position) {
        smoothScrollToPosition(position);
    }

    /** Scrolls to position, focuses its row once it is laid out and reports it as selected. */
    public void setSelection(int position) {
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) holder.itemView.requestFocus();
        });
        if (onItemListener != null) onItemListener.onItemSelected(this, null, position);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        child.setFocusable(true);
        child.setOnFocusChangeListener((view, hasFocus) -> {
            int position = getChildAdapterPosition(view);
            // Reported after the focus change, since the listener may change the adapter, which is
            // not allowed while the list lays out and moves the focus.
            if (hasFocus && onItemListener != null && position != NO_POSITION) {
                post(() -> onItemListener.onItemSelected(this, view, position));
            }
        });
    }
}
