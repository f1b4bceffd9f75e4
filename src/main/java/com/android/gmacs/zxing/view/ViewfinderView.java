/*
 * Draws the barcode scanner overlay around the framing rectangle that CameraManager reports. It
 * fills everything outside the frame, then either paints a decoded result bitmap or draws corner
 * brackets, a thin border, a scan line image that slides downward, a caption, and candidate result
 * points. While no result bitmap is set, each onDraw schedules a repaint of just the frame area
 * after a short delay, which keeps the scan line moving. Points arrive through
 * addPossibleResultPoint under a lock on the current set; each draw swaps in a fresh set and keeps
 * the old one, which is painted faded on the following frame. setControlViews hands in a zoom bar
 * and two buttons that are moved beside the frame on every draw.
 */
package com.android.gmacs.zxing.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.android.gmacs.R;
import com.android.gmacs.record.util.DensityUtil2;
import com.android.gmacs.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;

public final class ViewfinderView extends View {
    private static final String TAG = "log";

    /**
     * Delay in milliseconds between animation frames, as postInvalidateDelayed takes milliseconds.
     */
    private static final long ANIMATION_DELAY = 3l;
    private static final int OPAQUE = 0xFF;

    private static final int cornerThickness = 4;   //四个角的厚度
    /**
     * Pixels the scan line moves down on each frame.
     */
    private static final int scanLineStep = 5;      //扫描线的步进
    private static final int sampleStep = 1;

    private static final int frameLineWidth = 1;    //矩形框的宽
    private static final int textBaselineOffset = 30;
    private static final int captionTextSize = 16;

    /**
     * Drawn height of the scan line image in px; the line starts this far above the frame so it
     * slides into view.
     */
    private static int scanLineHeight = DensityUtil2.dip2px(55);
    private static final int cornerOffset = 25;           //结果图片的相对于边框四个角的向外偏移量

    /**
     * Static, so it holds the density of the most recently constructed view.
     */
    private static float density;   //屏幕密度

    private final Paint paint;
    private Bitmap resultBitmap;     //扫码成功后的图片
    private final int maskColor;        //阴影
    private final int resultColor;      //结果图片的背景色
    private final int resultPointColor; //扫描点颜色
    private int cornerInset = DensityUtil2.dip2px(10);

    /**
     * Points added since the last draw; they are drawn full size and then moved to
     * lastPossibleResultPoints.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    private final int cornerLength;
    private Bitmap scanLineBitmap;

    private int scanLineY;  //扫描线当前所处的Y位置
    /**
     * When scanLineY reaches this value the line restarts above the frame; it equals the point
     * where the line's bottom meets frame.bottom.
     */
    private int scanLineBottomY;
    private VerticalSeekBar zoomSeekBar;
    private Button topButton;
    private Button bottomButton;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // 计算两个角的长度
        cornerLength = (int) (20 * density);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.white);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
        scanLineBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.wchat_decode_scan_line)).getBitmap();
    }

    boolean scanPaused = false;

    /**
     * Set on the first draw that has a frame, so the scan line start is computed once from that
     * frame and is not reset if the frame later changes.
     */
    boolean isFirst;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Both early returns also skip the repaint request, so the animation begins only after
        // some later invalidation.
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        if (!isFirst) {
            isFirst = true;
	        // E.g. with frame.top 300 and scanLineHeight 110, the line starts at 190, fully above
	        // the frame.
	        scanLineY = frame.top - scanLineHeight;
            scanLineBottomY = frame.bottom - scanLineHeight;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int offset = DensityUtil2.dip2px(cornerOffset);
        // Fill the area outside the framing rect
        paint.setColor(resultColor);
        // Four bands cover the areas above, left of, right of and below the frame, painted in
        // resultColor.
        canvas.drawRect(new RectF(0, 0, width + 1, frame.top - 1), paint);
        canvas.drawRect(new RectF(0, frame.top - 1, frame.left - 1, frame.bottom + 1), paint);
        canvas.drawRect(new RectF(frame.right + 1, frame.top - 1, width + 1, frame.bottom + 1), paint);
        canvas.drawRect(new RectF(0, frame.bottom + 1, width, height), paint);

        // setTop and setX need API 11; the zoom bar spans the frame's height just right of it,
        // with one button level with the frame's top and one near its bottom.
        if (zoomSeekBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            zoomSeekBar.setTop(frame.top);
            zoomSeekBar.setBottom(frame.bottom);
            zoomSeekBar.setX(frame.right + zoomSeekBar.getWidth() / 2);

            topButton.setTop(frame.top);
            topButton.setX(frame.right + zoomSeekBar.getWidth() / 2);

            // The bottom button's top sits 1.5 bar widths above frame.bottom, e.g. 60 px up for a
            // 40 px wide bar.
            bottomButton.setTop(frame.bottom - zoomSeekBar.getWidth() * 3 / 2);
            bottomButton.setX(frame.right + zoomSeekBar.getWidth() / 2);
        }

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            // The result is drawn at the frame's top-left corner at its own size, without scaling.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            paint.setColor(Color.parseColor("#222222"));
            // left-top
            canvas.drawRect(frame.left - cornerOffset, frame.top - cornerOffset, frame.left - cornerOffset + cornerLength, frame.top - cornerOffset + cornerThickness, paint);
            canvas.drawRect(frame.left - cornerOffset, frame.top - cornerOffset, frame.left - cornerOffset + cornerThickness, frame.top - cornerOffset + cornerLength, paint);
            // right-top
            canvas.drawRect(frame.right + cornerOffset - cornerLength, frame.top - cornerOffset, frame.right + cornerOffset, frame.top - cornerOffset + cornerThickness, paint);
            canvas.drawRect(frame.right + cornerOffset - cornerThickness, frame.top - cornerOffset, frame.right + cornerOffset, frame.top - cornerOffset + cornerLength, paint);
            // left-bottom
            canvas.drawRect(frame.left - cornerOffset, frame.bottom + cornerOffset - cornerThickness, frame.left - cornerOffset + cornerLength, frame.bottom + cornerOffset, paint);
            canvas.drawRect(frame.left - cornerOffset, frame.bottom + cornerOffset - cornerLength, frame.left - cornerOffset + cornerThickness, frame.bottom + cornerOffset, paint);
            // right-bottom
            canvas.drawRect(frame.right + cornerOffset - cornerLength, frame.bottom + cornerOffset - cornerThickness, frame.right + cornerOffset, frame.bottom + cornerOffset, paint);
            canvas.drawRect(frame.right + cornerOffset - cornerThickness, frame.bottom + cornerOffset - cornerLength, frame.right + cornerOffset, frame.bottom + cornerOffset, paint);
            paint.setColor(0x7fe6e6e6);
            // The border runs frameLineWidth px outside the frame on all four sides.
            canvas.drawLine(frame.left - frameLineWidth, frame.top - frameLineWidth, frame.right + frameLineWidth, frame.top - frameLineWidth, paint);
            canvas.drawLine(frame.left - frameLineWidth, frame.top - frameLineWidth, frame.left - frameLineWidth, frame.bottom + frameLineWidth, paint);
            canvas.drawLine(frame.left - frameLineWidth, frame.bottom + frameLineWidth, frame.right + frameLineWidth, frame.bottom + frameLineWidth, paint);
            canvas.drawLine(frame.right + frameLineWidth, frame.top - frameLineWidth, frame.right + frameLineWidth, frame.bottom + frameLineWidth + 1, paint);

            Bitmap lineBitmap = scanLineBitmap;
            scanLineY += scanLineStep;
            // Wraps back to the start above the frame once the line's bottom has reached
            // frame.bottom.
            if (scanLineY >= scanLineBottomY) {
                scanLineY = frame.top - scanLineHeight;
            }
            // The top is clamped to frame.top, and the whole bitmap is scaled into the visible
            // part; e.g. 20 px above the frame with a height of 110, it fills 90 px.
            int scanLineTop = scanLineY < frame.top ? frame.top : scanLineY;
            Rect scanRect = new Rect(frame.left, scanLineTop, frame.right, scanLineY + scanLineHeight);
            if (lineBitmap != null && !lineBitmap.isRecycled()) {
                Rect srcRect = new Rect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());
                canvas.drawBitmap(lineBitmap, srcRect, scanRect, paint);
            }

            paint.setColor(Color.WHITE);
            paint.setTextSize(captionTextSize * density);
            String caption = getResources().getString(R.string.capture_tip);
            float textWidth = paint.measureText(caption);
            // Centres the caption horizontally over the frame.
            float textX = (frame.left + frame.right) / 2 - textWidth / 2;
            // The baseline sits twice the offset above the frame top plus 30 dp, where offset is
            // cornerOffset converted to px.
            canvas.drawText(caption, (int) textX, frame.top - 2 * offset + density * textBaselineOffset, paint);

            // Local copies let the fields be replaced while the old sets are still being drawn.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh set is swapped in before drawing, so points added during this draw go to
                // the next frame.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                synchronized (currentPossible) {
                    lastPossibleResultPoints = currentPossible;
                    paint.setAlpha(OPAQUE);
                    paint.setColor(resultPointColor);
                    try {
                        for (ResultPoint point : currentPossible) {
                            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                        }
                    } catch (ConcurrentModificationException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Points from the previous frame are drawn smaller, with a 3 px radius, at half alpha.
            if (currentLast != null) {
                synchronized (currentLast) {
                    paint.setAlpha(OPAQUE / 2);
                    paint.setColor(resultPointColor);
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }
            // Request another update at the animation interval, repainting only the framing rect.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    public void drawViewfinder() {
        // Clears any result so the next draw returns to the live scanning display and restarts its
        // animation.
        resultBitmap = null;
        invalidate();
    }


    public void setControlViews(VerticalSeekBar verticalSeekBar, Button topButton, Button bottomButton) {
        this.zoomSeekBar = verticalSeekBar;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
    }

    /**
     * Draw the given bitmap instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }


    public void addPossibleResultPoint(ResultPoint point) {
        // Locks the same set that onDraw synchronizes on while drawing it.
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
    }
}
