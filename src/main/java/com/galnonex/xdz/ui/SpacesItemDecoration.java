/*
 * Grid item decoration that puts edge margins outside the first and last columns and spacing
 * between columns, giving every column the same total horizontal offset, plus spacing below each
 * item.
 */
package com.galnonex.xdz.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int edge;
    public int spanCount;
    public int totalSpan;

    public SpacesItemDecoration(int edge, int spacing, int spanCount) {
        this.spacing = spacing;
        this.edge = edge;
        this.spanCount = spanCount;
        // Example: edge 16, spacing 8, spanCount 3 gives totalSpan 48 and columnWidth 16. Offsets
        // (left, right) are then first 16/0, middle 8/8, last 0/16.
        this.totalSpan = (spanCount - 1) * spacing + edge * 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // The column comes from adapter position modulo spanCount, which assumes each item takes
        // one span.
        int position = parent.getChildAdapterPosition(view);

        // Integer division; with spanCount 1 the first branch always runs, giving edge on both
        // sides.
        int columnWidth = totalSpan / spanCount;
        if (position % spanCount == 0) {
            outRect.left = edge;
            outRect.right = columnWidth - edge;

        } else if ((position + 1) % spanCount == 0) {
            outRect.left = columnWidth - edge;
            outRect.right = edge;

        } else {
            // Left and right here also sum to columnWidth, matching the first and last columns.
            outRect.left = spacing - columnWidth + edge;
            outRect.right = columnWidth * 2 - spacing - edge;
        }

        outRect.bottom = spacing;
    }
}
