/*
 * Draws a camera-preview overlay: it picks a scan frame from the canvas size, orientation and card
 * type, dims or outlines the area around it, and marks the frame or a detected document outline.
 * onDraw measures the canvas, decides portrait or landscape, and calls drawViewfinder, which
 * rebuilds frameRect on every pass and paints according to cropType. showRecogResult stores new
 * corner points and message text, then schedules a redraw that repaints from that data. direction
 * and idcardType are static, so a setter called on any instance changes the drawing of every
 * instance at its next draw.
 */
package com.kernal.passport.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import kernal.idcard.android.CornerPoints;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the border of the
 * recognition result.
 *
 */
public final class ViewfinderView extends View {
    /**
     * Sentinel point: when all four corners in cornerPoints equal it (landscape), or equal it with
     * X and Y swapped (portrait), the dashed guide box is drawn instead of a detected outline.
     */
    public int referenceX;
    public int referenceY;
    /**
     * Eight alpha steps rising to 255 and falling back, indexed by scannerAlpha in the idcardType
     * 3000 branch.
     */
    private static final int SCANNER_ALPHA[] = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Delay in milliseconds that showRecogResult passes to postInvalidateDelayed.
     */
    private static final long ANIMATION_DELAY = 50L;
    private static final int OPAQUE = 255;
    /**
     * On and off length, in pixels, of each dash in the dashed guide box.
     */
    private static final int DASH_LENGTH=10;
    /**
     * Static, so it is shared by all instances; 0 selects the default green 0xFF4DDF44, and any
     * other ARGB value is used as given, which means fully transparent black cannot be chosen.
     */
    public static int lineColor=0;
    /**
     * Stroke width of the four lines joining detected corner points.
     */
    private static final int LINE_WIDTH=6;
    /**
     * Thickness of the corner arms and edge bars; the bars are placed at CORNER_THICKNESS - 2 to
     * CORNER_THICKNESS + 2 from the frame edge.
     */
    private static final int CORNER_THICKNESS=4;
    /**
     * Reused for every shape, so colour, style and path effect carry over between draws unless
     * reset; only the dashed-guide branches call reset.
     */
    private final Paint paint;
    // 扫描框透明度动画在 SCANNER_ALPHA 中的索引
    private int scannerAlpha;

    public int getCheckLeftFrame() {
        return checkLeftFrame;
    }

    /**
     * A value of 1 adds a full-length bar on that edge when cropType is 0 and the type is not
     * 3000; any other value shows no bar.
     */
    public void setCheckLeftFrame(int checkLeftFrame) {
        this.checkLeftFrame = checkLeftFrame;
    }

    public int getCheckTopFrame() {
        return checkTopFrame;
    }

    public void setCheckTopFrame(int checkTopFrame) {
        this.checkTopFrame = checkTopFrame;
    }

    public int getCheckRightFrame() {
        return checkRightFrame;
    }

    public void setCheckRightFrame(int checkRightFrame) {
        this.checkRightFrame = checkRightFrame;
    }

    public int getCheckBottomFrame() {
        return checkBottomFrame;
    }

    public void setCheckBottomFrame(int checkBottomFrame) {
        this.checkBottomFrame = checkBottomFrame;
    }

    private int checkLeftFrame=0;
    private int checkTopFrame=0;
    private int checkRightFrame=0;
    private int checkBottomFrame=0;
    /**
     * 0 dims outside the frame and draws corner arms, 1 draws the recognised outline; the dimming
     * and the edge flags apply only to 0, while type 3000 draws its full rectangle for any value.
     */
    private int cropType = 0;

    /**
     * 0 or 2 allows the 4:3 width narrowing in onDraw; 1 or 3 does not; any other value makes
     * onDraw draw nothing.
     */
    private static int direction = 0;

    // 证件的种类
    private static int idcardType = 0;

    /**
     * @param cropType
     *            0标准 1 识别结果的边框
     */
    public void setnCropType(int cropType) {
        this.cropType = cropType;
    }

    public static int getIdcardType() {
        return idcardType;
    }

    /**
     * Instance setter writing a static field, so it affects every ViewfinderView.
     */
    public void setIdcardType(int idcardType) {
        ViewfinderView.idcardType = idcardType;
    }

    /**
     * Makes the one-third heights and centre X be captured from the first drawn size only; later
     * size changes do not update them.
     */
    private boolean isFirst = false;
    /**
     * Recomputed from scratch on every drawViewfinder call.
     */
    private Rect frameRect;

    public int getDirecttion() {
        return direction;
    }

    public void setDirecttion(int direction) {
        ViewfinderView.direction = direction;
    }

    // 保存坐标点的类
    private CornerPoints cornerPoints = new CornerPoints();
    // 无法识别时提示文字
    private TextView rejectRecogView;

    /**
     * Must be set before showRecogResult is called with a non-null rejectText, because that path
     * calls setText on it.
     */
    public void setTvRejectRecog(TextView view) {
        this.rejectRecogView = view;
    }

    private Bitmap resultBitmap;
    /**
     * Overwritten by each onDraw and used as the redraw region in showRecogResult; both stay 0
     * until the first draw.
     */
    private int height;
    private int width;
    private int oneThirdHeight;
    private int twoThirdsHeight;
    private int centerX;

    /**
     * A null rejectText leaves the previous message in place, while an empty string clears it.
     */
    public void showRecogResult(CornerPoints recogResult, String rejectText) {
        cornerPoints = recogResult;
        if (rejectText != null) {
            if (!rejectText.equals(""))
                rejectRecogView.setText(rejectText);
            else {
                rejectRecogView.setText("");
            }
        }
        // The region uses the last drawn width, which onDraw may have narrowed to three quarters
        // of the canvas.
        postInvalidateDelayed(ANIMATION_DELAY, 0, 0, width, height);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取默认显示屏（结果未使用）
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 画笔对象
        paint = new Paint();
        // Starts the alpha animation at the first entry, 0.
        scannerAlpha = 0;

    }

    /**
     * Landscape is chosen whenever the canvas is wider than it is tall; direction only decides
     * whether the 4:3 narrowing may apply.
     */
    @Override
    public void onDraw(Canvas canvas) {

        width = canvas.getWidth();
        height = canvas.getHeight();


        if (direction == 0 || direction == 2) {
            // The ratio test compares floats exactly, e.g. 1024×768 gives 1024f/768f == 4f/3f, so
            // width becomes 768 and the frame is placed within the left three quarters; canvases
            // reporting either of the two listed model strings are never narrowed.
            if (width > height) {
                if(!android.os.Build.MODEL.equals("GT-P7500")
                        && !android.os.Build.MODEL.equals("SM-T520")
                        && (float) width / (float) height == (float) 4 / (float) 3)
                {
                    // Also updates the width field, so showRecogResult later invalidates only this
                    // narrowed area.
                    width = width * 3 / 4;
                }
                // 默认横屏
                drawViewfinder(canvas, width, height, false);

            } else {
                drawViewfinder(canvas, width, height, true);
            }
        } else if (direction == 1 || direction == 3) {

            // For 1 and 3 the canvas aspect alone picks the orientation, with no narrowing.
            if (width > height) {
                drawViewfinder(canvas, width, height, false);
            } else {
                drawViewfinder(canvas, width, height, true);
            }

        }

    }

    /**
     * The width and height parameters shadow the fields of the same names, so all geometry here
     * uses the values passed in.
     */
    public void drawViewfinder(Canvas canvas, int width, int height,
        boolean isPortrait) {
        // Type 3000 uses a fixed band: landscape 1280×720 gives left 256, top 240, right 1088,
        // bottom 480.
        if (idcardType == 3000) {
            if (!isPortrait) {
                frameRect = new Rect((int) (width * 0.2),
                    height / 3, (int) (width * 0.85),
                    height * 2 / 3);
            } else {
                frameRect = new Rect((int) (width * 0.05),
                    (int) (height * 0.4),
                    (int) (width * 0.95),
                    (int) (height * 0.6));
            }

        } else if (idcardType == 2 || idcardType == 4 || idcardType == 1013 || idcardType == 22
                || idcardType == 1030 || idcardType == 1031 || idcardType == 1032 || idcardType == 1005
                || idcardType == 1001 || idcardType == 2001 || idcardType == 2004 || idcardType == 2002
                || idcardType == 2003 || idcardType == 14 || idcardType == 15 || idcardType == 25
                || idcardType == 26
        ) {
            // The cast truncates the difference before integer halving; 1280×720 gives 1280 ×
            // 0.41004673 ≈ 524.86, top (720 − 524.86 → 195) / 2 = 97, bottom 1244 / 2 = 622, so
            // the frame is 256, 97, 1088, 622.
            if (!isPortrait) {
                frameRect = new Rect((int) (width * 0.2),
                    (int) (height - width * 0.41004673) / 2, (int) (width * 0.85),
                    (int) (height + width * 0.41004673) / 2);
            }else{
                // Portrait 720×1280: 720 × 0.59375 = 427.5, top 852 / 2 = 426, bottom 1707 / 2 =
                // 853, left 18, right 702; the height is never clamped, so a short canvas yields a
                // negative top.
                frameRect = new Rect((int) (width * 0.025),
                    (int) (height - width * 0.59375) / 2,
                    (int) (width * 0.975),
                    (int) (height + width * 0.59375) / 2);
            }

        } else if(idcardType == 5 || idcardType == 6){

            if (!isPortrait) {
                // Same vertical ratio as the group above but a narrower horizontal span, 24% to
                // 81% of the width.
                frameRect = new Rect((int) (width * 0.24),
                    (int) (height - width * 0.41004673) / 2, (int) (width * 0.81),
                    (int) (height + width * 0.41004673) / 2);
            } else {
                // Height is 0.64 of the width, centred vertically.
                frameRect = new Rect((int) (width * 0.025),
                    (int) (height - width * 0.64) / 2,
                    (int) (width * 0.975),
                    (int) (height + width * 0.64) / 2);
            }

        }else {
            if (!isPortrait) {
                // General case for every type not listed above: height 0.45 of width in landscape
                // and 0.659 in portrait, both centred.
                frameRect = new Rect((int) (width * 0.2),
                    (int) (height - width * 0.45) / 2, (int) (width * 0.85),
                    (int) (height + width * 0.45) / 2);
            } else {
                frameRect = new Rect((int) (width * 0.025),
                    (int) (height - width * 0.659) / 2,
                    (int) (width * 0.975),
                    (int) (height + width * 0.659) / 2);
            }

        }

        if (frameRect == null) {
            return;
        }

        if (!isFirst) {
            isFirst = true;
            oneThirdHeight = height / 3;
            twoThirdsHeight = height * 2 / 3;
            centerX = width / 2;
        }
        // Render half-transparent outside frameRect
        // 画四个边
        if (cropType == 0) {
            // Semi-transparent black; the four bands cover the canvas outside the frame.
            paint.setColor(Color.argb(0x30, 0, 0, 0));
            // 注意两个(frameRect.bottom+1)要相等
            canvas.drawRect(0, 0, width, frameRect.top, paint);
            // The side bands end at bottom + 1 and the bottom band starts there, so they meet
            // without a gap or overlap.
            canvas.drawRect(0, frameRect.top, frameRect.left,
                (frameRect.bottom + 1), paint);
            canvas.drawRect(frameRect.right + 1, frameRect.top, width,
                (frameRect.bottom + 1), paint);
            canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);
        }
        // 画角
        paint.setColor(0xFFEE4156);

        // 未指定颜色时将画笔颜色设置为绿色
        if(lineColor==0) {
            // Default green used when lineColor is 0.
            paint.setColor(0xFF4DDF44);
        }else {
            paint.setColor(lineColor);
        }


        // Type 3000 draws a closed rectangle; the side bars run to bottom + CORNER_THICKNESS to
        // meet the bottom bar, which lies below the frame edge.
        if (idcardType == 3000) {
            // 绘制框把框框住

            canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                frameRect.top,
                frameRect.right - CORNER_THICKNESS + 2,
                frameRect.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                frameRect.top,
                frameRect.left + CORNER_THICKNESS + 2,
                frameRect.bottom + CORNER_THICKNESS, paint);
            canvas.drawRect(frameRect.right - CORNER_THICKNESS - 2,
                frameRect.top,
                frameRect.right - CORNER_THICKNESS + 2,
                frameRect.bottom + CORNER_THICKNESS, paint);
            canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                frameRect.bottom,
                frameRect.right - CORNER_THICKNESS + 2,
                frameRect.bottom + CORNER_THICKNESS, paint);

            // Applied after this pass's bars are drawn; the index then steps 0 through 7 and wraps
            // to 0.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        } else {

            // 标准裁边
            if (cropType == 0) {
                // Eight 50-pixel arms, two per corner, inset 2 pixels from the frame's left and
                // right edges; with left 256 the top-left vertical arm spans x 258 to 262.
                canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                    frameRect.top,
                    frameRect.left + CORNER_THICKNESS - 2 + 50,
                    frameRect.top + CORNER_THICKNESS, paint);
                canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                    frameRect.top,
                    frameRect.left + CORNER_THICKNESS + 2,
                    frameRect.top + 50, paint);
                canvas.drawRect(frameRect.right - CORNER_THICKNESS - 2,
                    frameRect.top,
                    frameRect.right - CORNER_THICKNESS + 2,
                    frameRect.top + 50, paint);
                // Top-right horizontal arm, extending 50 pixels leftward from the vertical arm.
                canvas.drawRect(frameRect.right - CORNER_THICKNESS - 2 - 50,
                    frameRect.top,
                    frameRect.right - CORNER_THICKNESS + 2,
                    frameRect.top + CORNER_THICKNESS, paint);

                // Bottom arms sit just inside the frame, ending at frameRect.bottom.
                canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                    frameRect.bottom - 50,
                    frameRect.left + CORNER_THICKNESS + 2,
                    frameRect.bottom, paint);
                canvas.drawRect(frameRect.left +CORNER_THICKNESS - 2,
                    frameRect.bottom - CORNER_THICKNESS,
                    frameRect.left + CORNER_THICKNESS - 2 + 50,
                    frameRect.bottom, paint);
                canvas.drawRect(frameRect.right - CORNER_THICKNESS - 2,
                    frameRect.bottom - 50,
                    frameRect.right - CORNER_THICKNESS + 2,
                    frameRect.bottom, paint);
                canvas.drawRect(frameRect.right - CORNER_THICKNESS - 2 -  50,
                    frameRect.bottom - CORNER_THICKNESS,
                    frameRect.right - CORNER_THICKNESS - 2,
                    frameRect.bottom, paint);

                // 常规裁边
            } else if (cropType == 1) {
                // 如果是横屏方式
                if (!isPortrait) {

                    // 四个角点都等于参考点时
                    if (cornerPoints.topRightX == referenceX
                            && cornerPoints.topRightY == referenceY
                            && cornerPoints.bottomRightX == referenceX
                            && cornerPoints.bottomRightY == referenceY
                            && cornerPoints.topLeftX == referenceX
                            && cornerPoints.topLeftY == referenceY
                            && cornerPoints.bottomLeftX == referenceX
                            && cornerPoints.bottomLeftY == referenceY) {

                        // 绘制边框
                        if (cornerPoints.topRightX == referenceX
                                && cornerPoints.topRightY == referenceY
                                && cornerPoints.bottomRightX == referenceX
                                && cornerPoints.bottomRightY == referenceY
                                && cornerPoints.topLeftX == referenceX
                                && cornerPoints.topLeftY == referenceY
                                && cornerPoints.bottomLeftX == referenceX
                                && cornerPoints.bottomLeftY == referenceY) {

                            // 将画笔颜色设置为绿色
                            paint.setColor(Color.rgb(0,0xFF,0));
                            // 将画笔粗细设置为5
                            paint.setStrokeWidth(5);
                            // 将画笔设置为空心
                            paint.setAntiAlias(true);
                            // Guide shown when no detected outline exists: a 5-pixel green dashed
                            // rectangle with the same landscape proportions as the second type
                            // group.
                            paint.setStyle(Paint.Style.STROKE);

                            // 设置虚线
                            float[] f={DASH_LENGTH,DASH_LENGTH,DASH_LENGTH,DASH_LENGTH};
                            // Intervals alternate 10 pixels drawn and 10 skipped; phase 1 shifts
                            // the pattern start by one pixel.
                            DashPathEffect pf=new DashPathEffect(f,1);
                            // 将paint设置为虚线画笔
                            paint.setPathEffect(pf);
                            // 新建一个path用来画框
                            Path path=new Path();

                            // 将路径移到指定起始点
                            path.moveTo((int) (width * 0.2),(int) (height - width * 0.41004673) / 2);
                            // Corners match the landscape frame formula for the listed types, 20%
                            // to 85% of the width.
                            path.lineTo((int) (width * 0.85), (int) (height - width * 0.41004673) / 2);
                            path.lineTo((int) (width * 0.85), (int) (height + width * 0.41004673) / 2);
                            path.lineTo((int) (width * 0.2), (int) (height + width * 0.41004673) / 2);
                            // Closing the path also draws the left edge back to the start point.
                            path.close();
                            // 绘制构造的框

                            canvas.drawPath(path,paint);
                            // 将画笔重置
                            paint.reset();
                        }

                    } else {
                        // 画笔粗度，抗锯齿
                        paint.setStrokeWidth(LINE_WIDTH);
                        // Corner points are used directly as canvas coordinates in landscape.
                        paint.setAntiAlias(true);
                        canvas.drawLine(cornerPoints.topRightX, cornerPoints.topRightY,
                            cornerPoints.topLeftX, cornerPoints.topLeftY, paint);
                        canvas.drawLine(cornerPoints.topRightX, cornerPoints.topRightY,
                            cornerPoints.bottomRightX, cornerPoints.bottomRightY, paint);
                        canvas.drawLine(cornerPoints.bottomRightX, cornerPoints.bottomRightY,
                            cornerPoints.bottomLeftX, cornerPoints.bottomLeftY, paint);
                        canvas.drawLine(cornerPoints.topLeftX, cornerPoints.topLeftY,
                            cornerPoints.bottomLeftX, cornerPoints.bottomLeftY, paint);

                        // Translucent white fill over the four regions between the outline and the
                        // canvas edges, whitening everything outside the detected document.
                        paint.setColor(Color.argb(0x50, 0xFF, 0xFF, 0xFF));

                        // 上
                        Path path = new Path();
                        // Top region: the outline's top edge joined to the two top canvas corners;
                        // adjacent regions share these edges.
                        path.moveTo(cornerPoints.topLeftX, cornerPoints.topLeftY);
                        path.lineTo(cornerPoints.topRightX, cornerPoints.topRightY);
                        path.lineTo(width, 0);
                        path.lineTo(0, 0);
                        path.close();
                        canvas.drawPath(path, paint);

                        // 左
                        path = new Path();
                        // Left region runs from the canvas's top-left corner down through the
                        // outline's left edge to the bottom-left corner.
                        path.moveTo(0, 0);
                        path.lineTo(cornerPoints.topLeftX, cornerPoints.topLeftY);
                        path.lineTo(cornerPoints.bottomLeftX, cornerPoints.bottomLeftY);
                        path.lineTo(0, height);
                        path.close();
                        canvas.drawPath(path, paint);

                        // 右
                        path = new Path();
                        // Right region mirrors the left region against the right canvas edge.
                        path.moveTo(cornerPoints.topRightX, cornerPoints.topRightY);
                        path.lineTo(width, 0);
                        path.lineTo(width, height);
                        path.lineTo(cornerPoints.bottomRightX, cornerPoints.bottomRightY);
                        path.close();
                        canvas.drawPath(path, paint);

                        // 下
                        path = new Path();
                        // Bottom region joins the outline's bottom edge to the two bottom canvas
                        // corners.
                        path.moveTo(cornerPoints.bottomLeftX, cornerPoints.bottomLeftY);
                        path.lineTo(cornerPoints.bottomRightX, cornerPoints.bottomRightY);
                        path.lineTo(width, height);
                        path.lineTo(0, height);
                        path.close();
                        canvas.drawPath(path, paint);
                    }
                    // 竖屏
                } else {

                    // Portrait compares each corner's X with referenceY and Y with referenceX,
                    // matching the transposed coordinates used below.
                    if (cornerPoints.topRightX == referenceY
                            && cornerPoints.topRightY == referenceX
                            && cornerPoints.bottomRightX == referenceY
                            && cornerPoints.bottomRightY == referenceX
                            && cornerPoints.topLeftX == referenceY
                            && cornerPoints.topLeftY == referenceX
                            && cornerPoints.bottomLeftX == referenceY
                            && cornerPoints.bottomLeftY == referenceX) {

                        // 绘制边框
                        if (cornerPoints.topRightX == referenceY
                                && cornerPoints.topRightY == referenceX
                                && cornerPoints.bottomRightX == referenceY
                                && cornerPoints.bottomRightY == referenceX
                                && cornerPoints.topLeftX == referenceY
                                && cornerPoints.topLeftY == referenceX
                                && cornerPoints.bottomLeftX == referenceY
                                && cornerPoints.bottomLeftY == referenceX) {

                            // 将画笔颜色设置为绿色
                            paint.setColor(Color.rgb(0,0xFF,0));
                            // 将画笔粗细设置为5
                            paint.setStrokeWidth(5);
                            // 将画笔设置为空心
                            paint.setAntiAlias(true);
                            // Portrait guide: 10% to 90% of the width, 1.28 times the width tall,
                            // centred; 720×1280 gives 72, 179, 648, 1100.
                            paint.setStyle(Paint.Style.STROKE);

                            // 设置虚线
                            float[] f={DASH_LENGTH,DASH_LENGTH,DASH_LENGTH,DASH_LENGTH};
                            DashPathEffect pf=new DashPathEffect(f,1);
                            // 将paint设置为虚线画笔
                            paint.setPathEffect(pf);
                            // 新建一个path用来画框
                            Path path=new Path();

                            // 将路径移到指定起始点
                            path.moveTo((int)(width * 0.1),
                                (int)(height - width * 1.28) / 2);
                            path.lineTo((int)(width * 0.9),
                                (int)(height - width * 1.28) / 2);
                            path.lineTo((int)(width * 0.9),
                                (int)(height + width * 1.28) / 2);
                            path.lineTo((int)(width * 0.1),
                                (int)(height + width * 1.28) / 2);
                            // Same dashed green paint as the landscape guide, reset afterwards.
                            path.close();
                            // 绘制构造的框
                            canvas.drawPath(path,paint);
                            // 将画笔重置
                            paint.reset();
                        }

                    } else {
                        // 画笔粗度，抗锯齿
                        paint.setStrokeWidth(LINE_WIDTH);
                        paint.setAntiAlias(true);
                        // Portrait maps each point to (width − Y, X), a quarter-turn of the
                        // recognizer's coordinates; with width 720, corner (100, 50) is drawn at
                        // (670, 100).
                        canvas.drawLine(width - cornerPoints.topRightY,
                            cornerPoints.topRightX, width - cornerPoints.topLeftY,
                            cornerPoints.topLeftX, paint);
                        canvas.drawLine(width - cornerPoints.topRightY,
                            cornerPoints.topRightX, width - cornerPoints.bottomRightY,
                            cornerPoints.bottomRightX, paint);

                        canvas.drawLine(width - cornerPoints.bottomRightY,
                            cornerPoints.bottomRightX, width - cornerPoints.bottomLeftY,
                            cornerPoints.bottomLeftX, paint);
                        canvas.drawLine(width - cornerPoints.topLeftY,
                            cornerPoints.topLeftX, width - cornerPoints.bottomLeftY,
                            cornerPoints.bottomLeftX, paint);

                        // Same translucent white shading as in landscape, built from the mapped
                        // corner coordinates.
                        paint.setColor(Color.argb(0x50, 0xFF, 0xFF, 0xFF));

                        // 上
                        Path path = new Path();
                        // Top region uses the mapped top-left and top-right corners.
                        path.moveTo(width - cornerPoints.topLeftY,
                            cornerPoints.topLeftX);
                        path.lineTo(width - cornerPoints.topRightY,
                            cornerPoints.topRightX);
                        path.lineTo(width, 0);
                        path.lineTo(0, 0);
                        path.close();
                        canvas.drawPath(path, paint);

                        // 左
                        path = new Path();
                        // Left region from the canvas origin through the mapped left edge.
                        path.moveTo(0, 0);
                        path.lineTo(width - cornerPoints.topLeftY,
                            cornerPoints.topLeftX);
                        path.lineTo(width - cornerPoints.bottomLeftY,
                            cornerPoints.bottomLeftX);
                        path.lineTo(0, height);
                        path.close();
                        canvas.drawPath(path, paint);

                        // 右
                        path = new Path();
                        // Right region through the mapped right edge to the right canvas corners.
                        path.moveTo(width - cornerPoints.topRightY,
                            cornerPoints.topRightX);
                        path.lineTo(width, 0);
                        path.lineTo(width, height);
                        path.lineTo(width - cornerPoints.bottomRightY,
                            cornerPoints.bottomRightX);
                        path.close();
                        canvas.drawPath(path, paint);

                        // 下
                        path = new Path();
                        // Bottom region from the mapped bottom edge to the bottom canvas corners.
                        path.moveTo(width - cornerPoints.bottomLeftY,
                            cornerPoints.bottomLeftX);
                        path.lineTo(width - cornerPoints.bottomRightY,
                            cornerPoints.bottomRightX);
                        path.lineTo(width, height);
                        path.lineTo(0, height);
                        path.close();
                        canvas.drawPath(path, paint);
                    }

                }

            }
            // 边框是否显示，显示：1 不显示：0
            if (cropType == 0) {
                // Edge bars use the current line colour, span the full side of the frame and
                // overlap the corner arms.
                if (checkLeftFrame == 1)
                    canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                        frameRect.top,
                        frameRect.left + CORNER_THICKNESS + 2,
                        frameRect.bottom, paint);
                if (checkTopFrame == 1)
                    canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                        frameRect.top,
                        frameRect.right - CORNER_THICKNESS + 2,
                        frameRect.top + CORNER_THICKNESS, paint);
                if (checkRightFrame == 1)
                    canvas.drawRect(frameRect.right - CORNER_THICKNESS - 2,
                        frameRect.top,
                        frameRect.right - CORNER_THICKNESS + 2,
                        frameRect.bottom, paint);
                // The bottom bar lies inside the frame, from bottom − CORNER_THICKNESS to bottom.
                if (checkBottomFrame == 1)
                    canvas.drawRect(frameRect.left + CORNER_THICKNESS - 2,
                        frameRect.bottom - CORNER_THICKNESS,
                        frameRect.right - CORNER_THICKNESS - 2,
                        frameRect.bottom, paint);
            }
        }

    }

}
