package com.solrino.base.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns: horizontalSpace pixels between
 * columns and verticalSpace pixels between rows; the outer edges get the same gaps only when
 * asked (setDrawLeftAndRightMargin, setDrawTopAndBottomMargin).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SPACE = 20;

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;
    private boolean drawLeftAndRightMargin;
    private boolean drawTopAndBottomMargin;

    public GridItemDecoration(int spanCount) {
        this(DEFAULT_SPACE, DEFAULT_SPACE, spanCount);
    }

    public GridItemDecoration(int horizontalSpace, int verticalSpace, int spanCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.spanCount = Math.max(1, spanCount);
    }

    public void setDrawLeftAndRightMargin(boolean drawLeftAndRightMargin) {
        this.drawLeftAndRightMargin = drawLeftAndRightMargin;
    }

    public void setDrawTopAndBottomMargin(boolean drawTopAndBottomMargin) {
        this.drawTopAndBottomMargin = drawTopAndBottomMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (drawLeftAndRightMargin) {
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
        } else {
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        }
        outRect.top = position >= spanCount || drawTopAndBottomMargin ? verticalSpace : 0;
        int count = state.getItemCount();
        int lastRowStart = count - (count % spanCount == 0 ? spanCount : count % spanCount);
        outRect.bottom = drawTopAndBottomMargin && position >= lastRowStart ? verticalSpace : 0;
    }
}
