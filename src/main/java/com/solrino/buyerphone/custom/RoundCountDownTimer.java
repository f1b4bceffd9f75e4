/*
 * Draws a round countdown bid button: a scaled button image, a green full ring, a light-grey arc
 * laid over the ring from 12 o'clock, a small ball at the arc's end and a price image in the
 * centre. sweepAngle holds the shared progress state: a forward ValueAnimator raises it toward
 * 360°, and a short reverse animator takes it back to 0°. Every size-dependent value comes from
 * the small or large static set, and the paints, bitmaps and layout values are rebuilt in a fixed
 * order whenever the set changes. Touch events switch the button image between states and report
 * each release to an OnPressListener.
 */
package com.solrino.buyerphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solrino.base.utils.ImageUtil;
import com.solrino.buyerphone.R;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 圆形倒计时组件
 */

public class RoundCountDownTimer extends View{
    /**
     * 控件尺寸
     */
    private int viewSize = smallViewSize;
    /**
     * The static small-size constants below are set at class load, so these instance fields can
     * refer to them before their declaration.
     */
    private int strokeWidth = smallStrokeWidth;
    private int buttonSize = smallButtonSize;
    private int ballSize = smallBallSize;
    private int  ballOffset = smallBallOffset; //小球与背景Button的相对偏移值
    private int  textWidth=smallTextWidth;//价格text宽度
    private int  textHeight=smallTextHeight;//价格text高度

    /**
     * Reused on every draw. setTranslate in onDraw resets it, so rotations from earlier frames
     * never build up.
     */
    private Matrix mMatrix;
    /**
     * Bounds shared by both arcs. initLayoutValues rebuilds it, so it follows the current size
     * set.
     */
    private RectF mRectF;
    private Context context;
    //全圆的画笔
    private Paint progressPaint;
    //旋转圆弧的画笔
    private Paint backgroundPaint;

    private ValueAnimator forwardAnimator;
    private ValueAnimator reverseAnimator;

    /**
     * Degrees of grey arc, measured clockwise from 12 o'clock and kept between 0 and 360 by both
     * animators. The same angle rotates the ball, so the ball sits at the arc's end.
     */
    private float sweepAngle;
    /**
     * Seconds left in the countdown. It sets both the forward animator's start fraction and its
     * duration.
     */
    private float progressValue;
    private float lastFraction;//最后一次动画执行的百分比

    private Bitmap buttonNormalBitmap;//出价按钮的普通状态
    private Bitmap buttonPressedBitmap;//出价按钮按下状态
    private Bitmap buttonDisabledBitmap;//出价按钮不可点击状态
    private Bitmap price200Bitmap;
    private Bitmap price500Bitmap;
    private Bitmap price1000Bitmap;
    private Bitmap price2000Bitmap;
    private Bitmap ballBitmap;
    private Bitmap backgroundBitmap;
    /**
     * Scaled copy of the price image for priceValue. It is drawn last, so it sits above the arcs
     * and the ball.
     */
    private Bitmap textBitmap;
    private int buttonState=1;//背景按钮状态（1普通按钮，2按下状态，3不可点击状态）
    private int priceValue=500;//出价按钮上的价格
    private int backgroundOffset;
    private int arcOffset;
    private int textOffsetX,textOffsetY;
    /**
     * Set only when the reverse animation reaches 0°, and cleared again by startCountdown.
     */
    private boolean animationFinished =false;

    private static final int fullAngle = 360; //满弧长
    private static final int priceSmall = 200;
    /**
     * AutoUtils turns design-width units into screen pixels once, when the class loads. The size
     * sets therefore do not follow later screen changes.
     */
    private static final int smallViewSize = AutoUtils.getPercentWidthSize(170);
    private static final int smallStrokeWidth =  AutoUtils.getPercentWidthSize(4);
    private static final int smallButtonSize = AutoUtils.getPercentWidthSize(144);
    private static final int smallBallSize = AutoUtils.getPercentWidthSize(12);
    private static final int smallBallOffset = -AutoUtils.getPercentWidthSize(10);
    private static final int smallTextWidth = AutoUtils.getPercentWidthSize(120);//价格text宽度
    private static final int smallTextHeight = AutoUtils.getPercentWidthSize(32);//价格text高度

    private static final int largeViewSize = AutoUtils.getPercentWidthSize(288);
    private static final int largeStrokeWidth =  AutoUtils.getPercentWidthSize(6);
    private static final int largeButtonSize = AutoUtils.getPercentWidthSize(226);
    private static final int largeBallSize = AutoUtils.getPercentWidthSize(18);
    private static final int largeBallOffset = -AutoUtils.getPercentWidthSize(15);
    private static final int largeTextWidth = AutoUtils.getPercentWidthSize(180);//价格text宽度
    private static final int largeTextHeight = AutoUtils.getPercentWidthSize(48);//价格text高度


    /**
     * Every constructor runs init(), so the bitmaps, paints and layout values are there for onDraw.
     */
    public RoundCountDownTimer(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public RoundCountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public RoundCountDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }
    /**
     * The order matters: the paints read strokeWidth, initScaledBitmaps needs the bitmaps decoded
     * by initBitmap, and the layout values are computed last from the final sizes.
     */
    private void  init(){
        initBitmap();
        initProgressPaint();
        initBackgroundPaint();
        initScaledBitmaps();
        initLayoutValues();
    }

    /**
     * 初始化图片
     *
     */
    private void initBitmap(){
        buttonNormalBitmap = decodeBitmap(context,R.drawable.ud_detail_price_area_bidding_add_price_button_default);
        buttonPressedBitmap = decodeBitmap(context,R.drawable.ud_detail_price_area_bidding_add_price_button_pressed);
        buttonDisabledBitmap = decodeBitmap(context,R.drawable.ud_detail_price_area_bidding_add_price_button_disable);
        price200Bitmap = decodeBitmap(context, R.drawable.ud_icon_detail_add_price_range_200);
        price500Bitmap = decodeBitmap(context, R.drawable.ud_icon_detail_add_price_range_500);
        price1000Bitmap = decodeBitmap(context, R.drawable.ud_icon_detail_add_price_range_1000);
        price2000Bitmap = decodeBitmap(context, R.drawable.ud_icon_detail_add_price_range_2000);
        ballBitmap = decodeBitmap(context,R.drawable.ud_detail_price_area_bidding_add_price_ball);
    }

    /**
     * 初始化全圆的画笔
     */
    private void initProgressPaint(){
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#89cb7b"));
    }
    /**
     * 初始化旋转圆弧的画笔
     */
    private void initBackgroundPaint(){
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#f3f3f3"));
    }

    /**
     * 按当前尺寸缩放图片
     */
    private void initScaledBitmaps(){
        backgroundBitmap = getBgBitmapByType();
        // Replaces the decoded ball with its scaled copy, so later size changes scale from the
        // previous size, not from the resource.
        ballBitmap = ImageUtil.zoomBitmap(ballBitmap,ballSize,ballSize);
        textBitmap = getTextBitmapByType();
    }

    /**
     * Derives every draw offset from the current size set, so it must run after any size field
     * changes.
     */
    private void initLayoutValues(){
        //计算按钮图的offset
        backgroundOffset = (viewSize-buttonSize)/2;
        //计算出指定半径的外切矩形
        arcOffset = (viewSize-buttonSize-ballOffset-strokeWidth-ballSize)/2;
        // With 170, 144, -10, 4 and 12, arcOffset is (170-144+10-4-12)/2 = 10. The rect then spans
        // 10 to 160, giving a ring of radius 75 that clears the button, since backgroundOffset is
        // (170-144)/2 = 13.
        mRectF = new RectF(arcOffset,arcOffset,viewSize-arcOffset,viewSize-arcOffset);
        mMatrix = new Matrix();
        //计算金额text的offset
        textOffsetX = (viewSize-textWidth)/2;
        // Centres the price image. With 170, 120 and 32 that is (25, 69).
        textOffsetY = (viewSize-textHeight)/2;
    }
    /**
     * 根据buttonState 设置出价按钮的图片
     *
     */
    private Bitmap getBgBitmapByType(){
        // States other than 1, 2 or 3 return null. Each call makes a new scaled copy.
        Bitmap tempBitmap=null;
        // buttonState 1, 2 and 3 map to the normal, pressed and disabled images, each scaled to
        // buttonSize square.
        switch (buttonState){
            case 1:tempBitmap = ImageUtil.zoomBitmap(buttonNormalBitmap,buttonSize,buttonSize);
                break;//普通状态
            case 2: tempBitmap = ImageUtil.zoomBitmap(buttonPressedBitmap,buttonSize,buttonSize);
                break;//按下
            case 3: tempBitmap = ImageUtil.zoomBitmap(buttonDisabledBitmap,buttonSize,buttonSize);
                break;//不可点击
        }
        return  tempBitmap;
    }
    /**
     * Prices other than 200, 500, 1000 or 2000 leave textBitmap null.
     */
    private Bitmap getTextBitmapByType(){
        Bitmap tempBitmap=null;
        switch (priceValue){
            case 200:
                tempBitmap=ImageUtil.zoomBitmap(price200Bitmap,textWidth,textHeight);
                break;
            case 500:
                tempBitmap=ImageUtil.zoomBitmap(price500Bitmap,textWidth,textHeight);
                break;
            case 1000:
                tempBitmap=ImageUtil.zoomBitmap(price1000Bitmap,textWidth,textHeight);
                break;
            case 2000:
                tempBitmap=ImageUtil.zoomBitmap(price2000Bitmap,textWidth,textHeight);
                break;

        }
        return tempBitmap;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square at viewSize, whatever the parent allows.
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘画出价的“button”背景图
        canvas.drawBitmap(backgroundBitmap,backgroundOffset,backgroundOffset,null);
        //绘制的是绿色全圆
        canvas.drawArc(mRectF, -90, 360, false, progressPaint);
        //绘制的是浅灰色圆弧
        canvas.drawArc(mRectF,-90,sweepAngle,false,backgroundPaint);
        //绘画弧形圆上的小球
        mMatrix.setTranslate((viewSize - ballSize) / 2, arcOffset-ballSize/2);
        // The ball is first placed centred at the top of the ring, then rotated about the view
        // centre by sweepAngle. At 90° it lands at 3 o'clock.
        mMatrix.postRotate(sweepAngle, viewSize / 2, viewSize / 2);
        canvas.drawBitmap(ImageUtil.zoomBitmap(ballBitmap, ballSize, ballSize), mMatrix, null);
        //绘画出价的金额文本
        canvas.drawBitmap(textBitmap,textOffsetX,textOffsetY,null);
    }

    /**
     * 大尺寸倒计时
     */
    public void setLargeSize(){
        // Reassigns every size field before rebuilding, because the paints, scaled bitmaps and
        // offsets below all read them. The button image is rescaled for the current buttonState.
        viewSize = largeViewSize;
        buttonSize = largeButtonSize;
        strokeWidth = largeStrokeWidth;
        ballSize = largeBallSize;
        ballOffset = largeBallOffset;
        textWidth=largeTextWidth;
        textHeight=largeTextHeight;
        initProgressPaint();
        initBackgroundPaint();
        initScaledBitmaps();
        initLayoutValues();
        invalidate();
    }

    /**
     * 小尺寸倒计时
     */
    public void setSmallSize(){
        viewSize = smallViewSize;
        buttonSize = smallButtonSize;
        strokeWidth = smallStrokeWidth;
        ballSize = smallBallSize;
        ballOffset=smallBallOffset;
        textWidth=smallTextWidth;
        textHeight=smallTextHeight;
        initProgressPaint();
        initBackgroundPaint();
        initScaledBitmaps();
        initLayoutValues();
        invalidate();
    }


    /**
     * 重设下次出价按钮
     * @param priceRange 出价金额
     */
    public void setTextByPrice(int priceRange){
        // A price outside 200, 500, 1000 or 2000 stores a null textBitmap, and onDraw then draws
        // that null.
        priceValue=priceRange;
        textBitmap = getTextBitmapByType();
        invalidate();
    }



    /**
     * 初始化圆形出价按钮旋转进度（首次，以最大的旋转角度360来初始化圆环）
     * @param currentProgress 当前进度
     */
    public void resetProgress(int currentProgress){
        // Only 0 changes anything here. It sets the arc to a full 360° with no invalidate, so it
        // appears on the next redraw.
        if(currentProgress==0)
            sweepAngle= fullAngle;

    }
    /**
     * 初始化圆形出价按钮旋转进度（首次）
     * @param currentProgress 当前进度
     */
    public void setProgress(int currentProgress){
        // 0 or less fills the arc, and above 10 empties it; neither branch invalidates. Values
        // from 1 to 10 stop the forward run and start the 200 ms reverse animation from the last
        // forward fraction.
        if(currentProgress<=0)
            sweepAngle= fullAngle;
        else if(currentProgress>10)
            sweepAngle =0;
        else
            reverseToProgress(currentProgress);
    }

    /**
     * 圆形按钮的按下click事件，绑定回调接口
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returns true for every event so ACTION_UP arrives. Down shows the pressed image; every
        // up restores the normal one and calls the listener.
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                buttonState = 2;
                backgroundBitmap = getBgBitmapByType();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                buttonState = 1;
                backgroundBitmap = getBgBitmapByType();
                invalidate();
                if(pressListener!=null){
                    pressListener.onRelease();
                }
                break;
        }
        return true;
    }

    /**
     * 设置圆形button的置灰状态
     * @param isDisabled true设置为不可点击状态。false-为可点击状态
     */
    public void setDisable(boolean isDisabled){
        // setEnabled changes only when the state flips between disabled and normal. The pressed
        // state 2 also counts as a change, so it is replaced.
        final int tempState;
        if(isDisabled){
            tempState=3;
        }else{
            tempState=1;
        }
        // Skips rescaling when the state is unchanged.
        if(buttonState==tempState){
            return;
        }
        this.setEnabled(!isDisabled);
        buttonState = tempState;
        backgroundBitmap = getBgBitmapByType();
        invalidate();
    }

    /**
     * 开启倒计时
     * @param nowSecond 现在开始的秒数
     */
    public void startCountdown(int nowSecond){
        // A second start is ignored while the forward animation runs, unless a reverse has already
        // reached zero.
        if((forwardAnimator!=null&&forwardAnimator.isRunning()&&!animationFinished)){
            return;
        }

        // The reverse animator is cancelled first, so it cannot keep writing sweepAngle while the
        // new forward run animates.
        animationFinished=false;
        cancelAnimator(reverseAnimator);
        progressValue = nowSecond;
        startForwardAnimation();
    }

    /**
     * 逆转，重置：当前时间位置进行旋转完动画，再恢复到式时间位置
     * @param progress 当前恢复到进度上
     */
    private void reverseToProgress(int progress){
        // progressValue is stored here, but the reverse animation reads only lastFraction and its
        // fixed 200 ms duration.
        cancelAnimator(forwardAnimator);
        progressValue = progress;
        startReverseAnimation();
    }

    /**
     * 取消旋转的安全控制
     */
    private void cancelAnimator(ValueAnimator animator){
        // Accepts null. An animator that is neither started nor running is left alone.
        if(animator!=null&&(animator.isStarted()||animator.isRunning())){
            animator.cancel();
        }
    }

    private void startForwardAnimation() {
        // A new animator is built on each start and replaces the field, so isRunning checks look
        // at the newest one.
        forwardAnimator = new ValueAnimator();
        // Covers a 10-second cycle at 36° per second. nowSecond 4 runs 0.6 to 1 in 4000 ms, so
        // sweep goes 216° to 360°.
        forwardAnimator.setFloatValues(1 - progressValue / 10f, 1f);
        forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float mFraction = (float) valueAnimator.getAnimatedValue();
                // Recorded so a later reverse starts from where the forward animation stopped.
                lastFraction= mFraction;
                // The int cast truncates to whole degrees; the clamp keeps it at or below 360.
                sweepAngle = (int) (mFraction * fullAngle);
                if(sweepAngle >= fullAngle) {
                    sweepAngle = fullAngle;
                }
                invalidate();
            }
        });
        forwardAnimator.setInterpolator(new LinearInterpolator());
        // One second of progress maps to 1000 ms. nowSecond 10 runs 0 to 1 over 10 s, and 0 gives
        // a zero-length run at 360°.
        forwardAnimator.setDuration((long) (progressValue * 1000)).start();
    }


    private void startReverseAnimation(){

        reverseAnimator = new ValueAnimator();
        // Runs from the last forward value down to 0. With lastFraction 0.75 the arc shrinks from
        // 270° to 0° in 200 ms. If no forward update has run yet, it goes from 0 to 0.
        reverseAnimator.setFloatValues(lastFraction,0);
        reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float mFraction = (float) valueAnimator.getAnimatedValue();
                sweepAngle = (int) (mFraction * fullAngle);
                if(sweepAngle<=0){
                    sweepAngle=0;
                }
                invalidate();

                // Reaching zero stops the animator and sets animationFinished, which lets
                // startCountdown restart.
                if(sweepAngle<=0){
                    // The animator cancels itself from inside its own update callback once 0° is
                    // reached.
                    cancelAnimator(reverseAnimator);
                    animationFinished=true;
                }
            }
        });
        reverseAnimator.setInterpolator(new LinearInterpolator());
        reverseAnimator.setDuration(200).start();

    }

    /**
     * Set through setClickListener and called only on ACTION_UP. A null listener is skipped.
     */
    private OnPressListener pressListener;
    public  void  setClickListener(OnPressListener listener){
        this.pressListener=listener;
    }
    public interface OnPressListener{
        void onRelease();
    }
    /**
     * 释放工作
     */
    public  void onDestroy(){
        // Both fields are nulled after cancelling, so a later startCountdown finds no running
        // animator and builds a fresh one.
        cancelAnimator(reverseAnimator);
        cancelAnimator(forwardAnimator);
        reverseAnimator=null;
        forwardAnimator=null;
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha. inPurgeable and
     * inInputShareable are deprecated and ignored from API 21.
     */
    public static Bitmap decodeBitmap(Context context,int resId){
        // Decodes straight from the raw resource stream without density scaling. Callers rescale
        // the result with ImageUtil.zoomBitmap.
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opts);
        return  bitmap;
    }
}
