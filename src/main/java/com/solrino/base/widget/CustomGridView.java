/*
 * A GridView that measures tall enough to show every row, so it does not scroll on its own. When a
 * flag is set, it draws a horizontal divider between rows after the children are drawn. The
 * divider is inset 20dp on each side and placed in the middle of the vertical spacing.
 */
package com.solrino.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.solrino.base.R;
import com.solrino.base.utils.DensityUtil;

public class CustomGridView extends GridView {

    /**
     * Set before the next draw. The flag is read in dispatchDraw only, so changing it does not
     * trigger a redraw by itself.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag;

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Gives the grid a huge AT_MOST height so it lays out every row, the usual way to nest it
        // in a scroll container. The shift by 2 keeps the size within the bits a MeasureSpec
        // allows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dividers are drawn after the children, so they sit on top of cell content.
        if (flag) {
            drawRowDividers(canvas);
        }
    }

    // 绘制内容分隔线
    private void drawRowDividers(Canvas canvas) {
        // 创建画笔
        Paint rowPaint = new Paint();
        rowPaint.setStyle(Paint.Style.STROKE);
        rowPaint.setColor(getContext().getResources().getColor(R.color.base_D9D9D9));
        // 列数
        int numColumns = getNumColumns();
        // 子view个数
        int numCount = getChildCount();
        // 没有内容直接跳出
        if (numColumns < 1 || numCount <= numColumns) {
            // Nothing to draw when the column count is not yet known or all children fit in one
            // row.
            return;
        }
        // Rounds up to whole rows. For example, 7 children in 3 columns gives 7 % 3 = 1, so 2 + 1
        // = 3 rows and 2 divider lines.
        int rowCount;
        if (numCount % numColumns == 0) {// 刚好被整除
            rowCount = numCount / numColumns;
        } else {// 多一行，就画一行
            rowCount = numCount / numColumns + 1;
        }

        // 画行的分割线
        for (int i = 0; i < rowCount - 1; ++i) {// 画第n条线
            // Uses the first child of each row as the reference. Only attached children count, so
            // dividers follow the visible rows.
            View view = getChildAt(i * numColumns);
            canvas.drawLine(DensityUtil.dip2px(view.getContext(), 20), view.getBottom() + getVerticalSpacing() / 2, getWidth() - DensityUtil.dip2px(view.getContext(), 20), view.getBottom() + getVerticalSpacing() / 2, rowPaint);
        }
    }
}
