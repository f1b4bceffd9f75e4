package com.solrino.base.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid, made by its Builder: a horizontal gap between columns, a vertical gap between rows, left and
 * right margins at the grid's edges, and the colour the gaps are painted in. The column count is the grid layout
 * manager's (1 for another manager).
 */
public class GridItemDecorationNew extends RecyclerView.ItemDecoration {
    private final int horSize;
    private final int verSize;
    private final int marginLeft;
    private final int marginRight;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private GridItemDecorationNew(Builder builder) {
        horSize = builder.horSize;
        verSize = builder.verSize;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // the row's width less the margins and gaps is shared out evenly: each cell gives up the same width
        int total = marginLeft + marginRight + horSize * (spanCount - 1);
        int left = marginLeft + column * horSize - column * total / spanCount;
        outRect.left = left;
        outRect.right = total / spanCount - left;
        outRect.top = position >= spanCount ? verSize : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            canvas.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            canvas.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            canvas.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int horSize;
        private int verSize;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            this.context = context;
        }

        /** The gaps' colour, a colour resource. */
        public Builder color(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** The gap between columns, in pixels. */
        public Builder horSize(int size) {
            this.horSize = size;
            return this;
        }

        /** The gap between rows, in pixels. */
        public Builder verSize(int size) {
            this.verSize = size;
            return this;
        }

        /** The grid's left and right margins, in pixels. */
        public Builder margin(int left, int right) {
            this.marginLeft = left;
            this.marginRight = right;
            return this;
        }

        public GridItemDecorationNew build() {
            return new GridItemDecorationNew(this);
        }
    }
}
