package com.solrino.base.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of a list, dpWidth thick in one colour. getDividerVisibility says, for each item, which of its sides
 * (left, top, right, bottom) get a line: by default the bottom of every item, the top of the first when the header
 * divider is on, and the bottom of the last only when the footer divider is on.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    protected final int dividerWidth;
    protected final boolean hasHeaderDivider;
    protected final boolean hasFooterDivider;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, float dpWidth, int color, boolean headerVisible, boolean footerVisible) {
        dividerWidth = (int) (dpWidth * context.getResources().getDisplayMetrics().density + 0.5f);
        hasHeaderDivider = headerVisible;
        hasFooterDivider = footerVisible;
        paint.setColor(color);
    }

    protected boolean[] getDividerVisibility(View view, int itemCount) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewAdapterPosition();
        boolean[] sides = {false, false, false, true};
        if (hasHeaderDivider && position == 0) {
            sides[1] = true;
        }
        if (!hasFooterDivider && position == itemCount - 1) {
            sides[3] = false;
        }
        return sides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean[] sides = getDividerVisibility(view, state.getItemCount());
        outRect.set(sides[0] ? dividerWidth : 0, sides[1] ? dividerWidth : 0,
                sides[2] ? dividerWidth : 0, sides[3] ? dividerWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean[] sides = getDividerVisibility(child, state.getItemCount());
            int left = child.getLeft();
            int right = child.getRight();
            if (sides[0]) {
                c.drawRect(left - dividerWidth, child.getTop(), left, child.getBottom(), paint);
            }
            if (sides[1]) {
                c.drawRect(left, child.getTop() - dividerWidth, right, child.getTop(), paint);
            }
            if (sides[2]) {
                c.drawRect(right, child.getTop(), right + dividerWidth, child.getBottom(), paint);
            }
            if (sides[3]) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerWidth, paint);
            }
        }
    }
}
