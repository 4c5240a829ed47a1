/*
 * Adds spacePx on the left, right and bottom of every cell of a RecyclerView grid, and on top only
 * for the cells of the first row. This way each gap between rows is counted once instead of twice.
 */
package androidx.base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a space of spacePx around each cell of a grid of spanCount columns.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacePx;

    public SpaceItemDecoration(int spanCount, int spacePx) {
        this.spanCount = spanCount;
        this.spacePx = spacePx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, positions 0 to 2 get a top inset. Position 3 gets 0 and sits spacePx
        // below the bottom inset of the cell above it.
        outRect.set(spacePx, position < spanCount ? spacePx : 0, spacePx, spacePx);
    }
}
