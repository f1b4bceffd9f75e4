/*
 * Reserves gaps between RecyclerView grid items and paints single-colour strips inside those gaps.
 * getItemOffsets sizes each item's gap from its column within the row, how many items of its span
 * size fit in a row, and how many full-span items come up to it. onDraw then takes one of two
 * paths, chosen by orientation. The HORIZONTAL path paints vertical strips to the right of items
 * that are not in the last column. Any other value paints horizontal strips under items that end a
 * row. Both paths draw only under a GridLayoutManager. getItemOffsets overwrites mSpanCount and
 * fullSpanCount, so these fields reflect the last item measured.
 */
package com.car.wuba.saas.mycenterlib.view.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持横向纵向的divider
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static String TAG = "GridSpacingItemDecoration";

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;//水平还是垂直方向，默认为垂直方向

    /**
     * Set by the constructor, but under a GridLayoutManager getItemOffsets replaces it with
     * spanCount / spanSize for each item it measures.
     */
    private int mSpanCount;//横向有多少个
    /**
     * Gap size in pixels, and also the thickness of the strips that drawVertical, drawHorizontal1
     * and drawVertical1 paint.
     */
    private int spacing;//间距
    private boolean includeEdge;//是否把边和实际item等同对待

    /**
     * 整个view里除了item之外留白的大小。
     * 当为水平方向，则bottom，top为padding，left，right为margin。
     * 垂直反之
     */
    private int topSpacing;
    /**
     * drawHorizontal1 shortens its strips by topSpacing and bottomSpacing, and drawVertical1
     * insets its strips by leftSpacing and rightSpacing; the five-argument constructor leaves all
     * four at 0.
     */
    private int bottomSpacing;
    private int leftSpacing;
    private int rightSpacing;

    private Drawable mDivider;//带有样式的divider


    private int mLeftTopPadding;//对divider进行左padding或者上padding，两者合在同一个方法中了
    private int mRightBottomPadding;//对divider进行右padding或者下padding，两者区别于padding值为正负而已
    private Paint mPaint = new Paint();
    /**
     * Reused by drawVertical for each child, so no Rect is allocated per frame.
     */
    private Rect mRect = new Rect(0, 0, 0, 0);

    /**
     * drawHorizontal paints only positions from mHeaderNoShowSize through lastIndex -
     * mFooterNoShowSize; with 1 and 0 and five items, that is positions 1 to 4.
     */
    private int mHeaderNoShowSize = 1;//不显示headerView的个数
    private int mFooterNoShowSize = 0;//不显示footerView的个数
    private Rect mBounds = new Rect();//item的分割线，边界信息
    private int mDividerSpacing = 1;//divider的width

    /**
     * @param orientation   分割线的方向
     * @param mSpanCount    横向多少个
     * @param mColor        分割线颜色
     * @param spacing       分割线大小
     * @param topSpacing    以下四个参数意思为，divider2周围留白的的大小
     * @param bottomSpacing
     * @param leftSpacing
     * @param rightSpacing
     * @param includeEdge
     */
    public GridSpacingItemDecoration(int orientation, int mSpanCount, @ColorInt int mColor,
                                     int spacing, int topSpacing, int bottomSpacing, int leftSpacing, int rightSpacing, boolean includeEdge) {
        this.orientation = orientation;
        this.mSpanCount = mSpanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.includeEdge = includeEdge;
        // Paint keeps its default fill style, so each drawRect is a solid block of this colour.
        mPaint.setColor(mColor);
    }

    /**
     * @param mSpanCount  横向有多少个
     * @param mColor      分割线颜色
     * @param spacing     divider大小
     * @param includeEdge 是否把边和实际item等同对待
     * @param orientation 分割线的方向
     */
    public GridSpacingItemDecoration(int orientation, int mSpanCount, @ColorInt int mColor, int spacing, boolean includeEdge) {
        this.orientation = orientation;
        this.mSpanCount = mSpanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        mPaint.setColor(mColor);
    }

    /**
     * 绘制整个view的背景
     *
     * @param c
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // HORIZONTAL paints vertical strips between items in a row; any other value, including
        // VERTICAL, paints horizontal strips under row ends.
        if (orientation == HORIZONTAL) {
            drawHorizontal1(c, parent, state);
        } else {
            drawVertical1(c, parent, state);
        }
    }

    /**
     * 绘制垂直方向
     *
     * @param c
     * @param parent
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts just below the child's bottom margin and spans the parent's padded
            // width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            mRect.set(left, top, right, bottom);
            c.drawRect(mRect, mPaint);
        }
    }


    /**
     * 横线加竖线，横线加空白（上下）
     *
     * @param c
     * @param parent
     * @param state
     */
    public void drawHorizontal1(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        int lastIndex = itemCount - 1;

        final RecyclerView.LayoutManager grid = parent.getLayoutManager();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);

            if (grid instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) grid;
                GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                int spanCount = gridLayoutManager.getSpanCount();
                Log.d(TAG, "spanCount:" + spanCount);//包括一行中合并的总数
                int spanSize = lookup.getSpanSize(index);//一行中合并的数
                // rowNum is how many items of this span size fit in a row: spanCount 4 with
                // spanSize 2 gives 2.
                int rowNum = spanCount / spanSize;//一行中原始未合并的item个数
                int spanIndex = lookup.getSpanIndex(index, spanCount);//合并span影响下的span起始位置
                Log.d("haha", "index:" + index + "spanIndex:" + spanIndex);

                //当前item所在行索引，指的是所有item的排列组合，而不是指百分百合并的行
                int currentRowIndex = spanIndex / spanSize;

                //前两个判断为了解决竖线问题，后一个为了解决分组的底部底线线
                if (rowNum != currentRowIndex + 1 && index != lastIndex) {//最后一个item不绘制
                    float top = child.getTop() + topSpacing;//top+bottom指的是每个divider（橙色矩形）所占空间（view），它的高度
                    float right = child.getRight();
                    float bottom = child.getBottom() - bottomSpacing;
                    // The strip fills the gap reserved to the right of the item, from its right
                    // edge to right + spacing; here left holds the strip's right edge.
                    float left = right + spacing;//divider2的右边界
                    c.drawRect(right, top, left, bottom, mPaint);
                }
            }
        }
    }

    /**
     * 竖线加横线，，，竖线加空白（左右）
     * //    当spanCount>1即使行上的一行大于2.非百分比
     * <p>
     * 具有按行绘制不同divider的功能
     *
     * @param c
     * @param parent
     * @param state
     */
    public void drawVertical1(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        int lastIndex = itemCount - 1;

        final RecyclerView.LayoutManager grid = parent.getLayoutManager();
        int left = parent.getPaddingLeft();
        // Horizontal strips run between the parent's left and right padding, and are then inset by
        // leftSpacing and rightSpacing.
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);

            if (grid instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) grid;
                GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                int spanCount = gridLayoutManager.getSpanCount();
                Log.d(TAG, "spanCount:" + spanCount);//包括一行中合并的总数
                int spanSize = lookup.getSpanSize(index);//一行中合并的数
                int rowNum = spanCount / spanSize;//一行中原始未合并的item个数
                int spanIndex = lookup.getSpanIndex(index, spanCount);//合并span影响下的span起始位置
                Log.d("haha", "index:" + index + "spanIndex:" + spanIndex);

                //当前item所在行索引，指的是所有item的排列组合，而不是指百分百合并的行
                int currentRowIndex = spanIndex / spanSize;

                //前两个判断为了解决竖线问题，后两个个为了解决分组的底部底线线
                if (index != lastIndex && rowNum == currentRowIndex + 1 && index != lastIndex && spanSize != spanCount) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The strip starts below the bottom margin, inside the bottom offset that
                    // getItemOffsets reserves, and is spacing tall.
                    final float top = child.getBottom() + params.bottomMargin;
                    final float left1 = left + leftSpacing;
                    final float bottom = top + spacing;
                    final int right1 = right - rightSpacing;
                    c.drawRect(left1, top, right1, bottom, mPaint);
                }
            }
        }
    }


    /**
     * 绘制水平方向
     *
     * @param c
     * @param parent
     * @param state
     */
    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // save and restore bracket the clip, so it does not affect later drawing on this canvas.
        c.save();
        final int top;
        final int bottom;
        // When the list clips to its padding, strips stay within the padded area; otherwise they
        // span the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();

        int itemCount = state.getItemCount();
        int lastIndex = itemCount - 1;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);
            if (index >= mHeaderNoShowSize && index <= lastIndex - mFooterNoShowSize) {

                if (mDivider != null) {
                    parent.getDecoratedBoundsWithMargins(child, mBounds);
                    // Adding translationX keeps the drawable aligned with items that are moving in
                    // an animation.
                    final int right = mBounds.right + Math.round(child.getTranslationX());
                    final int left = right - mDivider.getIntrinsicWidth();

                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

                if (mPaint != null) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // A second strip, mDividerSpacing wide, starts after the right margin;
                    // mLeftTopPadding and mRightBottomPadding shorten it at the top and bottom.
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + mDividerSpacing;

                    c.drawRect(left, top + mLeftTopPadding, right, bottom - mRightBottomPadding, mPaint);
                }
            }
        }
        c.restore();
    }

    /**
     * 判断设置边界为 线 和 间距两种情况
     * getItemOffsets 和 onDraw方法的使用 方法和场合：
     * 1.getItemOffsets主要是控制Item的间隔的(在一条线上开辟一块空间)
     * 2.onDraw是类比于背景之类的 会整体覆盖在View上面
     *
     * @param outRect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        state.getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int column = 0;
        boolean isFullSpan = false;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int spanSize = lookup.getSpanSize(itemPosition);
            // mSpanCount becomes the number of items of this size per row, for example 4 spans
            // with spanSize 2 gives 2.
            mSpanCount = spanCount / spanSize;
            int spanIndex = lookup.getSpanIndex(itemPosition, spanCount);
            column = spanIndex / spanSize;
            // fullSpanCount is recounted on each call as the full-span items up to and including
            // this position. The top-row checks below use it as an offset.
            fullSpanCount = 0;
            // The count is redone for each call, at a cost of one lookup per preceding position,
            // and an item that is itself full-span counts itself.
            for (int i = 0; i <= itemPosition; i++) {
                if (lookup.getSpanSize(i) == spanCount) {
                    fullSpanCount++;
                }
            }
            if (spanSize == spanCount) {
                isFullSpan = true;
            }
        }

        if (includeEdge) {
            //边等同于正常item对待，如果横向，则左右取消边的空白，若果纵向，则上下取消
            //先摆正再分割，所以左右分割，上下不分割

            //垂直方向分割数目为spacing*9/10，水平方向同样，但是间距为spacing*0.1，位置更加向左，依次向右侧移动
            outRect.left = spacing - spacing * column / mSpanCount;
            // The shared term makes each inner gap exactly spacing, even after integer division.
            // With spacing 30 and 3 columns, columns 0, 1 and 2 get left/right values of 30/10,
            // 20/20 and 10/30, so both outer edges also get 30.
            outRect.right = spacing * (column + 1) / mSpanCount;

            //再张开两侧,封闭进行间隔切割
            if (itemPosition - fullSpanCount < mSpanCount) { // top edge(一行中的item才绘制top，同理竖线的left和right)
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // 每个item的bottom都进行绘制
        } else {
            //指边本身去掉间距，再切割
            //横向第一列向右侧切割相对小的间距
            //第n列向左切割相对大的间距
            if (!isFullSpan) {
                outRect.left = spacing * column / mSpanCount;
                outRect.right = spacing - spacing * (column + 1) / mSpanCount;
                // Only positions past the first mSpanCount regular items get a top gap, so nothing
                // is added above the first row or below the last.
                if (itemPosition - fullSpanCount >= mSpanCount) {
                    outRect.top = spacing;
                }
            }
        }

    }

    /**
     * Scratch value written by getItemOffsets; it holds the count for the last item measured.
     */
    int fullSpanCount = 0;
}
