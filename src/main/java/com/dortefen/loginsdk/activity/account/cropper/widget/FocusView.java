/*
 * Draws a dark overlay over the cropper with a see-through focus window, either a circle or a
 * rectangle framed by a white line. The overlay is one cached bitmap, built from a blurred, scaled
 * copy of the image or from a blank bitmap, darkened, and then cut open with DST_OUT. onDraw
 * builds it only when none is cached; setImageBitmap forces a rebuild and setFocusStyle drops the
 * cache. A square focus area, one display width per side, is centred in onLayout and exposed
 * through getters.
 */
package com.dortefen.loginsdk.activity.account.cropper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.loginsdk.utils.BitmapUtils;
import com.dortefen.loginsdk.utils.DensityUtils;

/**
 * 焦点框
 */
public class FocusView extends View {

    private static final String TAG = "FocusView";

    /** 内部的马赛克背景图片 */
    private Bitmap maskBitmap;
    /**
     * Set only on API 17 and above, and only for a non-null bitmap.
     */
    private Bitmap blurredBitmap;

    /** 边距 */
    private float inset = 0;

    /** 白色粗圈的宽度 */
    private float ringWidth = 3;

    /** 图片的焦点矩形框 */
    private int focusWidth = 0;
    private int focusHeight = 0;
    /**
     * Side comes from init and position from onLayout, e.g. display width 1080 in a 1080x1920 view
     * gives left 0, top 420, right 1080, bottom 1500.
     */
    private RectF focusRect = new RectF();

    /** 图片的焦点中心点 */
    private PointF focusMidPoint = new PointF();

    /** 焦点框的样式 */
    private Style focusStyle = Style.CIRCLE;

    /**
     * DST_OUT removes the destination's alpha wherever the paint draws, cutting holes in the
     * overlay.
     */
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public static enum Style {

        /** 长方形 */
        RECTANGLE(0),
        /** 圆形 */
        CIRCLE(1);

        private int value = -1;

        Style(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
        /**
         * Instance method, so it is called on an existing constant; every value other than 0 and 1
         * maps to RECTANGLE.
         */
        public Style valueOf(int value) {
            switch (value) {
            case 0:
                return RECTANGLE;
            case 1:
                return CIRCLE;
            default:
                return RECTANGLE;
            }
        }
    }

    public FocusView(Context context) {
        super(context);
        init(context);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both focus sides take the default display's width in pixels.
        focusHeight = focusWidth = wm.getDefaultDisplay().getWidth();

        inset = DensityUtils.dip2px(getContext(), 15);
        ringWidth = DensityUtils.dip2px(getContext(), 1);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setImageBitmap(final Bitmap bitmap) {
        // Below API 17 nothing happens: no blur and no forced mask rebuild.
        if (Build.VERSION.SDK_INT >= 17) {
            if (bitmap != null) {
                blurredBitmap = BitmapUtils.blur(bitmap, 10f);
            }
            // Posted, so the rebuild and redraw run later from the view's message queue.
            post(new Runnable() {
                @Override
                public void run() {
                    updateMask(true);
                    postInvalidate();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateMask(false);

        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    /**
     * 更新马赛克背景
     * @param forceChanged 强制更新
     */
    private void updateMask(boolean forceChanged) {
        // A cached mask is reused unless the caller forces a rebuild.
        if (maskBitmap != null && !forceChanged) {
            return;
        }

        if (blurredBitmap != null) {
            // Both branches need a nonzero view size, because Android's bitmap creation rejects
            // zero or negative dimensions.
            maskBitmap = Bitmap.createScaledBitmap(blurredBitmap, getWidth(), getHeight(), false);
        } else {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas layerCanvas = new Canvas(maskBitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // 201 of 255 is about 79 percent opacity.
        paint.setAlpha(201);// 80%
        layerCanvas.drawRect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), paint);

        paint.setColor(Color.WHITE);
        if (Style.RECTANGLE == focusStyle) {
            // At density 3 (inset 45, ringWidth 3) and width 1080 this is (1080 - 90 - 6) / 2 =
            // 492, so the white rectangle spans the centre ±495 and the cleared inner one spans
            // the centre ±492, leaving a 3-pixel frame.
            float rectHalfInsideWidth = (getWidth() - inset * 2 - ringWidth * 2) / 2;
            float rectCenterY = getHeight() / 2f;
            layerCanvas.drawRect(inset, rectCenterY - rectHalfInsideWidth - ringWidth, getWidth() - inset, rectCenterY + rectHalfInsideWidth + ringWidth, paint);
            paint.setXfermode(clearXfermode);
            layerCanvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - inset - ringWidth, paint);

            layerCanvas.drawRect(inset + ringWidth, rectCenterY - rectHalfInsideWidth, getWidth() - inset - ringWidth, rectCenterY + rectHalfInsideWidth, paint);
        } else {
            // The white disc has radius width/2 - inset, and the cleared disc is ringWidth
            // smaller, leaving a ring ringWidth wide.
            layerCanvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - inset, paint);
            paint.setXfermode(clearXfermode);
            layerCanvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - inset - ringWidth, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The halves use int division before being stored as floats, so odd sizes round down.
            focusMidPoint.set((getRight() - getLeft()) / 2, (getBottom() - getTop()) / 2);
            focusRect.left = focusMidPoint.x - focusWidth / 2;
            focusRect.right = focusMidPoint.x + focusWidth / 2;
            focusRect.top = focusMidPoint.y - focusHeight / 2;
            focusRect.bottom = focusMidPoint.y + focusHeight / 2;
        }
    }

    public RectF getFocusRect() {
        return focusRect;
    }

    public PointF getFocusMidPoint() {
        return focusMidPoint;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    /**
     * Drops the cached mask so that the next draw rebuilds it with the new style.
     */
    public void setFocusStyle(Style style) {
        focusStyle = style;
        maskBitmap = null;
        invalidate();
    }

}
