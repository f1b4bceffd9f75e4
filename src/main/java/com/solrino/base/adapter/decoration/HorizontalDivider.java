package com.solrino.base.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 水平分割线
 * 支持部分设置颜色，高度，宽度
 */
public class HorizontalDivider extends RecyclerView.ItemDecoration {

    private @ItemDecorationType
    int type;
    private int height;
    private int paddingLeft;
    private int paddingRight;
    private Paint paint;
    private Context context;

    /**
     * ItemDecoration的类型
     * 区别在于 TYPE_MID 最后一个Item不需要分割线
     */
    @IntDef({TYPE_BOTH, TYPE_MID})
    @Retention(RetentionPolicy.CLASS)
    public @interface ItemDecorationType {
    }

    /**
     * 所有Item都画分割线
     */
    public static final int TYPE_BOTH = 0;
    /**
     * 最后一个Item不画分割线
     */
    public static final int TYPE_MID = 1;

    private HorizontalDivider(Builder builder) {
        type = builder.type;
        this.context = builder.context;
        height = builder.height;
        paddingLeft = builder.paddingLeft;
        paddingRight = builder.paddingRight;
        paint = new Paint();
        paint.setColor(builder.color_2);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, reserves height pixels below it; TYPE_MID only skips
        // painting, so the last item still keeps a blank gap of that height.
        outRect.bottom = height;
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are counted, so with TYPE_MID the last child on screen is
        // skipped only when it is the last adapter item; with zero children the loop does not run.
        if (type == TYPE_MID && count > 0
                && parent.getChildAdapterPosition(parent.getChildAt(count - 1)) == state.getItemCount() - 1) {
            //最后一个不画线
            count--;
        }

        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            // The strip starts at the child's bottom edge and is height pixels tall, filling
            // exactly the gap from getItemOffsets. For example, a bottom of 200 and a height of 1
            // paint rows 200 to 201.
            float y1 = view.getBottom();
            float y2 = y1 + height;
            // Horizontal bounds combine the RecyclerView's own padding with the divider padding. A
            // width of 1080, parent padding of 0 and divider paddings of 30 give x from 30 to
            // 1050.
            float x1 = left + paddingLeft;
            float x2 = right - paddingRight;
            canvas.drawRect(x1, y1, x2, y2, paint);
        }
    }

    public static class Builder {
        private static final int DEFAULT_DIVIDER_HEIGHT = 1;
        private int type;
        private final Context context;
        private int paddingLeft;
        private int paddingRight;
        private int color_2;
        private int height;

        public Builder(Context mContext) {
            context = mContext;
            // By default the last item gets no painted line, the color is the base_E1E1E1
            // resource's, and the height is 1 pixel.
            type = HorizontalDivider.TYPE_MID;
            color_2 = ContextCompat.getColor(mContext, R.color.base_E1E1E1);
            height = DEFAULT_DIVIDER_HEIGHT;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Takes a color value (as its callers pass Color.TRANSPARENT), not a resource id.
         */
        public Builder setColor(int color) {
            color_2 = color;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        /** The same padding on the left and the right. */
        public Builder margin(int margin) {
            paddingLeft = margin;
            paddingRight = margin;
            return this;
        }

        public Builder size(int height) {
            return setHeight(height);
        }

        public HorizontalDivider build() {
            return new HorizontalDivider(this);
        }
    }
}
