/*
 * Draws a horizontal range selector with a left and a right clip thumb plus a third, freely
 * movable indicator, and turns touches into callbacks on an AudioLevelListener. Positions are kept
 * as fractions of the track width. onSizeChanged must run before drawing or touch handling, since
 * layoutProgress computes the track bounds and thumb width that drawing, hit tests and percent
 * maths all use. On a touch down the view picks one target in order: left thumb, right thumb, the
 * freedom indicator, or the span between the thumbs, which drags both together at a fixed gap.
 * Moves update percents and report threshold, level, range or gain; release and cancel clear the
 * pressed state and report final values.
 */
package com.dortefen.vrcar.capture.view.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.vrcar.capture.utils.CarLog;

/**
 * 可以设置两个拖动节点的seekbar
 */
public class AudioClipSeekBarView extends View {
    private final Paint paint = new Paint();

    /**
     * Mirrors View's enabled flag through setEnabled; while false, onTouchEvent consumes every
     * event without acting on it.
     */
    private boolean enabled = true;

    /**
     * seekbar 范围最小宽度
     */
    private float minInterval;

    /**
     * seekbar 范围最大宽度
     */
    private float maxInterval;

    /**
     * seekbar 指示范围最小百分比
     */
    private float minPercent;

    /**
     * seekbar 指示范围最大百分比
     */
    private float maxPercent;

    /**
     * Track bounds in pixels, set by layoutProgress: top and bottom centre a progressHeight strip
     * in the height left after vertical padding. Example: height 100, padding 10 top and bottom,
     * strip 4 gives top 38 and bottom 42.
     */
    private int progressTop;

    private int progressBottom;

    /**
     * progressLeft and progressRight are inset by half the widest thumb plus horizontal padding;
     * progressWidth is their difference and is the base for touch-to-percent maths.
     */
    private int progressLeft;

    private int progressWidth;

    private int progressRight;

    /**
     * Distance from progressRight to the view's right edge, that is half a thumb plus the right
     * padding.
     */
    private int progressPaddingRight;

    /**
     * Strip height from the acs_bar_progress_height attribute, 2dp when the attribute is absent.
     */
    private int progressHeight;

    /**
     * Wider of the left and right thumbs, read at layout time and cast to int.
     */
    private int thumbWidth;

    /**
     * The left bar's percent is the range start and the right bar's the end; both are built from
     * the same attributes and told apart by the boolean passed at construction.
     */
    private ClipSeekBar leftSeekBar;

    private ClipSeekBar rightSeekBar;

    /**
     * Indicator that the drag code keeps between the two range thumbs; its progress is reported to
     * the listener as gain.
     */
    private FreedomSeekBar freedomSeekBar;

    /**
     * Reused on every draw so onDraw allocates nothing: sourceRect picks the bitmap slice,
     * progressRect is where it lands on screen.
     */
    private final Rect sourceRect = new Rect();

    private final RectF progressRect = new RectF();

    /**
     * Track drawable, from attributes or replaced by setEditor; when stateful, child 1 is selected
     * during a span drag and child 0 otherwise.
     */
    private Drawable progressDrawable;

    /**
     * Track image rendered once per layout or state change and sliced in drawProgress, so drawing
     * never re-renders the drawable.
     */
    private Bitmap progressBitmap;

    /**
     * True only from a touch down inside the span until the next up or cancel; it also picks the
     * drawable state.
     */
    private boolean movingBoth;

    /**
     * Down point; a span drag measures its offset from touchDownX, not from the previous move
     * event.
     */
    private float touchDownX;

    private float touchDownY;

    /**
     * Right minus left percent at touch down; kept when a span drag pins one thumb at 0 or 1.
     */
    private float gapPercent;

    /**
     * Thumb percents at touch down; each move offsets from these rather than from the current
     * values, so rounding does not accumulate across events.
     */
    float leftDownPercent;

    float rightDownPercent;

    /**
     * May be null; every callback site checks it first.
     */
    private AudioLevelListener listener;

    /**
     * Progress units run 0 to 100, and percents are these divided by getMaxProgress, so 25 maps to
     * 0.25.
     */
    public float getMaxProgress() {
        return 100;
    }

    public float getMinProgress() {
        return 0;
    }

    /**
     * Switches between the editable and read-only look: in edit mode each part gets its own
     * drawable, otherwise all four take the same no-clip background. The thumb drawables and
     * editable flags are pushed to the child bars, and the track drawable replaces the one from
     * attributes.
     */
    public void setEditor(boolean pEnabled) {
        setEnabled(pEnabled);
        Drawable left;
        Drawable right;
        Drawable freedom;
        Drawable midden;

        if (pEnabled) {
            left = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_left_draw);
            right = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_right_draw);
            freedom = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.freedom_indicator_audio_draw);
            midden = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_section_draw);
        } else {
            left = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_none_clip_bg);
            right = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_none_clip_bg);
            freedom = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_none_clip_bg);
            midden = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), com.dortefen.vrcar.capture.R.drawable.clip_audio_none_clip_bg);
        }

        leftSeekBar.setEditable(pEnabled);
        rightSeekBar.setEditable(pEnabled);
        freedomSeekBar.setEditable(pEnabled);
        leftSeekBar.setLeftDrawable(left);
        rightSeekBar.setRightDrawable(right);
        freedomSeekBar.setDrawable(freedom);
        // The track bitmap is rebuilt here once the view has been laid out; before that, the next
        // layout builds it.
        progressDrawable = midden;
        if (progressWidth > 0) {
            updateProgressBitmap();
        }
        invalidate();
    }

    /**
     * Keeps the enabled field in step with the View state so onTouchEvent can gate on it.
     */
    @Override
    public void setEnabled(boolean pEnabled) {
        super.setEnabled(pEnabled);
        enabled = pEnabled;
    }

    /**
     * Wraps the freedom bar's progress with its string form; atMin and atMax are not set here.
     */
    public SeekBarState getFreedomSeekBarState() {
        SeekBarState seekBarState = new SeekBarState();
        seekBarState.value = freedomSeekBar.getProgress();
        seekBarState.text = String.valueOf(seekBarState.value);
        return seekBarState;
    }

    public float getLeftProgress() {
        return leftSeekBar.getValue();
    }

    public float getRightProgress() {
        return rightSeekBar.getValue();
    }

    public ClipSeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public float getProgress() {
        return freedomSeekBar.getProgress();
    }

    public int getProgressBottom() {
        return progressBottom;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public int getProgressLeft() {
        return progressLeft;
    }

    public int getProgressPaddingRight() {
        return progressPaddingRight;
    }

    public int getProgressRight() {
        return progressRight;
    }

    public int getProgressTop() {
        return progressTop;
    }

    public int getProgressWidth() {
        return progressWidth;
    }

    /**
     * Builds the left state at index 0 and the right state at index 1 from each bar's value,
     * flagging 0 as atMin and 1 as atMax; listeners read the values from these.
     */
    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState[] states = new SeekBarState[2];
        SeekBarState state = new SeekBarState();

        state.value = leftSeekBar.getValue();
        state.text = String.valueOf(state.value);

        // Values are fractions 0 to 1. AudioWaveUtils.compare is used instead of == so a value that
        // is only near 0 or 1 from float division still counts as an end.
        if (AudioWaveUtils.compare(state.value, 0) == 0) {
            state.atMin = true;
        } else if (AudioWaveUtils.compare(state.value, 1) == 0) {
            state.atMax = true;
        }
        states[0] = state;

        state = new SeekBarState();
        state.value = rightSeekBar.getValue();
        state.text = String.valueOf(state.value);

        if (AudioWaveUtils.compare(state.value, 0) == 0) {
            state.atMin = true;
        } else if (AudioWaveUtils.compare(state.value, 1) == 0) {
            state.atMax = true;
        }
        states[1] = state;
        return states;
    }

    /**
     * Taller of the two clip bars; onMeasure uses it when the parent does not fix the height.
     */
    protected float getRawHeight() {
        float height = Math.max(leftSeekBar.getHeight(), rightSeekBar.getHeight());
        return height;
    }

    public ClipSeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public AudioClipSeekBarView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: attributes supply progressHeight and the track drawable first, and the bars
     * are built last from the same AttributeSet. Since the bars are created here, every other
     * method can use them without a null check.
     */
    public AudioClipSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initPaint();
        createSeekBars(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // A failure is only printed; any field not yet read keeps its Java default, so
        // progressHeight could remain 0 and the drawable null.
        try {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.dortefen.vrcar.capture.R.styleable.AudioClipSeekBarView);
            minInterval = typedArray.getFloat(com.dortefen.vrcar.capture.R.styleable.AudioClipSeekBarView_acs_bar_range_min_interval, 0);
            // The default maxInterval of 10 progress units becomes a maxPercent of 0.1 once
            // setRange runs, capping a thumb drag to a tenth of the track.
            maxInterval = typedArray.getFloat(com.dortefen.vrcar.capture.R.styleable.AudioClipSeekBarView_acs_bar_range_max_interval, 10);
            progressDrawable = typedArray.getDrawable(com.dortefen.vrcar.capture.R.styleable.AudioClipSeekBarView_acs_bar_progress_drawable);
            progressHeight = (int) typedArray.getDimension(com.dortefen.vrcar.capture.R.styleable.AudioClipSeekBarView_acs_bar_progress_height,
                    AudioWaveUtils.dpToPx(getContext(), 2f));
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the track geometry for a given size. Example: width 400, thumbs 40 wide, padding 8
     * on each side gives left 28, right 372, width 344 and paddingRight 28.
     */
    protected void layoutProgress(int widthSize, int heightSize) {
        int offsetHeight = getPaddingBottom() + getPaddingTop();
        int controllerHeight = heightSize - offsetHeight;
        // A non-positive height leaves the earlier geometry and bitmap untouched.
        if (heightSize <= 0) {
            return;
        }
        progressTop = (controllerHeight - progressHeight) / 2;
        progressBottom = progressTop + progressHeight;

        thumbWidth = (int) Math.max(leftSeekBar.getThumbWidth(), rightSeekBar.getThumbWidth());

        progressLeft = thumbWidth / 2 + getPaddingLeft();
        progressRight = widthSize - thumbWidth / 2 - getPaddingRight();
        progressWidth = progressRight - progressLeft;
        progressPaddingRight = widthSize - progressRight;
        updateProgressBitmap();
    }

    /**
     * Rebuilds progressBitmap from the current drawable; called after layout, after setEditor once
     * laid out, and whenever movingBoth flips, so the track shows the drag state.
     */
    private void updateProgressBitmap() {
        // Without a drawable any earlier bitmap stays in place.
        if (progressDrawable == null) {
            CarLog.debug("AudioClipSeekBarView getThumbDrawable, drawable == null ! ! !");
            return;
        }

        final Drawable drawable;
        if (progressDrawable.isStateful()) {
            ((StateListDrawable) progressDrawable).selectDrawable(movingBoth ? 1 : 0);
            drawable = progressDrawable.getCurrent();
        } else {
            drawable = progressDrawable.getCurrent();
        }
        // The bitmap is one thumb narrower than progressWidth; drawProgress maps the left and
        // right percents of this width onto the on-screen span.
        progressBitmap = AudioWaveUtils.createProgressBitmap(progressWidth - thumbWidth, progressHeight, drawable);
    }

    /**
     * The boolean tells each ClipSeekBar its side; the freedom bar takes no side flag.
     */
    private void createSeekBars(AttributeSet pAttributeSet) {
        leftSeekBar = new ClipSeekBar(this, pAttributeSet, true);
        rightSeekBar = new ClipSeekBar(this, pAttributeSet, false);
        freedomSeekBar = new FreedomSeekBar(this, pAttributeSet);
    }

    /**
     * Takes values in 0-100 units and stores them as percents, so (20, 80) gives 0.2 and 0.8. Only
     * the lower bound of min and the upper bound of max are clamped, and the interval limits from
     * setRange are not applied.
     */
    public void setRangeProgress(float minValue, float maxValue) {
        if (minValue < 0) {
            minValue = 0;
        }
        if (maxValue > getMaxProgress()) {
            maxValue = getMaxProgress();
        }
        leftSeekBar.setPercent(minValue / getMaxProgress());
        rightSeekBar.setPercent(maxValue / getMaxProgress());
        invalidate();
    }

    /**
     * Left, right, then freedom, so the indicator paints over a thumb where they overlap.
     */
    protected void drawSeekBars(Canvas pCanvas) {
        leftSeekBar.drawLeft(pCanvas);
        rightSeekBar.drawRight(pCanvas);
        freedomSeekBar.draw(pCanvas);
    }

    /**
     * The track is drawn first so the thumbs appear over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawSeekBars(canvas);
    }

    /**
     * Width spec passes through unchanged. Height is exact when fixed, bounded by the parent's
     * measured height for AT_MOST with a size equal to MATCH_PARENT, and otherwise twice the
     * tallest bar height minus half the thumb height: raw 60 and thumb 40 give (60 - 20) * 2 = 80.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int pHeightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(pHeightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(pHeightMeasureSpec);
        int width = widthMeasureSpec;
        int height;
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
        } else if (heightMode == View.MeasureSpec.AT_MOST && getParent() instanceof ViewGroup
                && heightSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = View.MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getMeasuredHeight(), View.MeasureSpec.AT_MOST);
        } else {
            float thumbHeight = Math.max(leftSeekBar.getThumbHeight(), rightSeekBar.getThumbHeight());
            int expectHeight = (int) ((getRawHeight() - thumbHeight / 2f) * 2);
            height = View.MeasureSpec.makeMeasureSpec(expectHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

    /**
     * Runs on every size change: track geometry first, then setRange re-applies the stored
     * intervals so the thumbs obey them, then each bar is laid out from progressLeft on the
     * strip's vertical centre.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutProgress(w, h);
        setRange(minInterval, maxInterval);
        // Centre of the strip, for example top 38 and bottom 42 give 40.
        int y = (getProgressBottom() + getProgressTop()) / 2;
        leftSeekBar.layout(getProgressLeft(), y);
        rightSeekBar.layout(getProgressLeft(), y);
        freedomSeekBar.layout(getProgressLeft(), y, thumbWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true here also keeps the event from View's own handling.
        if (!enabled) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            // Hit tests run in priority order, so where the thumbs overlap the left one wins. A
            // touch on no target and outside the span still returns true and claims the gesture,
            // with later events changing nothing.
            case MotionEvent.ACTION_DOWN:
                touchDownX = getTouchX(event);
                touchDownY = getTouchY(event);
                CarLog.debug("AudioClipSeekBarView onTouchEvent-- ACTION_DOWN, mTouchDownX = " + touchDownX);

                if (leftSeekBar.hitTest(getTouchX(event), getTouchY(event))) {
                    if (listener != null) {
                        listener.reset();
                    }
                    leftSeekBar.setLeftPressed(true);
                    invalidate();
                } else if (rightSeekBar.hitTest(getTouchX(event), getTouchY(event))) {
                    rightSeekBar.setRightPressed(true);
                    if (listener != null) {
                        listener.reset();
                    }
                    invalidate();
                } else if (freedomSeekBar.hitTest(getTouchX(event), getTouchY(event))) {
                    freedomSeekBar.setPressed(true);
                    if (listener != null) {
                        listener.reset();
                    }
                    invalidate();
                } else if (isTouchInRange(touchDownX, touchDownY)) {
                    movingBoth = true;
                    // Rebuilt at once so a stateful track drawable shows its drag state during the
                    // drag.
                    updateProgressBitmap();
                    leftSeekBar.setLeftPressed(true);
                    rightSeekBar.setRightPressed(true);
                    if (listener != null) {
                        listener.reset();
                    }
                    this.invalidate();
                    gapPercent = rightSeekBar.percent - leftSeekBar.percent;
                    leftDownPercent = leftSeekBar.percent;
                    rightDownPercent = rightSeekBar.percent;
                }
                // Asks a scrolling parent not to steal the rest of the gesture; the same request
                // repeats on later events.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning here means super never sees the down event.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still reports the current range, and it clears the pressed
                // flags.
                if (movingBoth) {
                    movingBoth = false;
                    updateProgressBitmap();
                }
                leftSeekBar.setLeftPressed(false);
                rightSeekBar.setRightPressed(false);
                freedomSeekBar.setPressed(false);
                invalidate();
                if (listener != null) {
                    // Only the range is reported on cancel, whichever target was being dragged.
                    SeekBarState[] states = getRangeSeekBarState();
                    listener.setRange(states[0].value, states[1].value);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            // Only one branch runs, matching the target picked on down, and each reports just the
            // value that target controls.
            case MotionEvent.ACTION_UP:
                touchDownX = getTouchX(event);
                touchDownY = getTouchY(event);
                // Span release flips the drawable state back and clears all three pressed flags.
                if (movingBoth) {
                    movingBoth = false;
                    updateProgressBitmap();
                    leftSeekBar.setLeftPressed(false);
                    rightSeekBar.setRightPressed(false);
                    freedomSeekBar.setPressed(false);
                    invalidate();

                    if (listener != null) {
                        SeekBarState[] states = getRangeSeekBarState();
                        listener.setRange(states[0].value, states[1].value);
                    }
                } else if (leftSeekBar.isLeftPressed()) {
                    leftSeekBar.setLeftPressed(false);
                    invalidate();
                    if (listener != null) {
                        SeekBarState[] states = getRangeSeekBarState();
                        listener.setThreshold(states[0].value);
                    }
                } else if (rightSeekBar.isRightPressed()) {
                    rightSeekBar.setRightPressed(false);
                    invalidate();
                    if (listener != null) {
                        SeekBarState[] states = getRangeSeekBarState();
                        listener.setLevel(states[1].value);
                    }
                } else if (freedomSeekBar.isPressed()) {
                    freedomSeekBar.setPressed(false);
                    invalidate();
                    if (listener != null) {
                        // Gain is the freedom value as read through getFreedomSeekBarState.
                        listener.setGain(getFreedomSeekBarState().value);
                    }
                }

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getTouchX(event);

                // A span drag shifts both thumbs by the same percent, measured from the down
                // point, then keeps the indicator inside the range; moves outside the span change
                // nothing.
                if (movingBoth) {
                    /** here we check whether user's fingertip is still on sliding range. Maybe once the user in action move their fingertip out of sliding range, we
                     * shouldn't handle the action move event . */
                    if (isTouchInRange(getTouchX(event), getTouchY(event))) {
                        /** the offset x relative to touchDownX */
                        float movingOffset = touchDownX - x;

                        /** here we treat user's behavior that it's of sliding leftward */
                        if (movingOffset > 0) {
                            /** if offset exists except 0 and the current percent of leftSeekBar is not on the left boundary meaning 0%, then the leftSeekBar should move
                             * leftward on a corresponding distance */
                            if (leftSeekBar.percent > 0) {
                                /** offset percent , only a percentage to determine whether the offset is out of the sliding range on the left side */
                                float offsetPercent = movingOffset / (float) progressWidth;
                                // Example: progressWidth 300 and a 60 px leftward drag give 0.2;
                                // with leftDownPercent 0.15 that overshoots, so the left thumb
                                // pins at 0 and the right at the saved gap.
                                if (offsetPercent > leftDownPercent) {
                                    leftSeekBar.setPercent(0);
                                    rightSeekBar.setPercent(gapPercent);
                                } else {
                                    /** update the value for left-right seekbar , and the final percent which determines the drawable position on canvas will be calculated
                                     * based on the new value in next draw-process. */
                                    leftSeekBar.setPercent(leftDownPercent - offsetPercent);
                                    rightSeekBar.setPercent(rightDownPercent - offsetPercent);
                                }

                                // If the range end has moved below the indicator, the indicator is
                                // pulled back to the right bar's value.
                                if (rightSeekBar.getValue() < freedomSeekBar.getProgress()) {
                                    freedomSeekBar.setProgress(rightSeekBar.getValue());
                                }
                            }
                        } else {
                            /** here we treat user's behavior that it's of sliding rightward */
                            movingOffset = x - touchDownX;
                            // No horizontal travel also lands in this branch, with an offset of 0,
                            // and changes nothing.
                            if (movingOffset > 0) {
                                // we ensure seekbar's position should be within valid range
                                if (rightSeekBar.percent < 1) {
                                    /** offset percent */
                                    float offsetPercent = movingOffset / (float) progressWidth;
                                    // Dragging further right than the room right of the starting
                                    // right percent pins the right bar at 1 and keeps the saved
                                    // gap, mirroring the left-ward branch.
                                    if (offsetPercent > 1 - rightDownPercent) {
                                        leftSeekBar.setPercent(1 - gapPercent);
                                        rightSeekBar.setPercent(1);
                                    } else {
                                        leftSeekBar.setPercent(leftDownPercent + offsetPercent);
                                        rightSeekBar.setPercent(rightDownPercent + offsetPercent);
                                    }
                                    /** we ensure whether freedomSeekBar's position should be on right of left-seekbar based on their current percent */
                                    if (leftSeekBar.percent > freedomSeekBar.getProgress()) {
                                        freedomSeekBar.setProgress(leftSeekBar.percent);
                                    }
                                }
                            }
                        }
                    }

                    // Range and gain are reported on every span move, even when the finger has
                    // left the span and nothing changed.
                    if (listener != null) {
                        SeekBarState[] states = getRangeSeekBarState();
                        listener.setRange(states[0].value, states[1].value);
                        // Gain is sent too, since the span drag may have pushed the indicator.
                        listener.setGain(freedomSeekBar.getProgress());
                    }
                } else if (leftSeekBar.isLeftPressed()) {
                    // percentFromTouch keeps the new percent within the allowed gap from the right
                    // thumb; the indicator is pushed right first if the left thumb would pass it.
                    float offsetPercent = percentFromTouch(x);
                    /** we ensure whether freedomSeekBar's position should be on right of left-seekbar based on their current percent */
                    if (offsetPercent > freedomSeekBar.getProgress()) {
                        freedomSeekBar.setProgress(offsetPercent);
                    }
                    leftSeekBar.setPercent(offsetPercent);

                    if (listener != null) {
                        SeekBarState[] states = getRangeSeekBarState();
                        listener.setThreshold(states[0].value);
                    }
                } else if (rightSeekBar.isRightPressed()) {
                    // Mirror of the left case: clamped against the left thumb, and the indicator
                    // is pulled left if the right thumb would pass it.
                    float offsetPercent = percentFromTouch(x);
                    /** we ensure whether freedomSeekBar's position should be on left of right-seekbar based on their current percent */
                    if (offsetPercent < freedomSeekBar.getProgress()) {
                        freedomSeekBar.setProgress(offsetPercent);
                    }
                    rightSeekBar.setPercent(offsetPercent);

                    if (listener != null) {
                        SeekBarState[] states = getRangeSeekBarState();
                        listener.setLevel(states[1].value);
                    }
                } else if (freedomSeekBar.isPressed()) {
                    // The indicator uses progressWidth minus thumbWidth as its base, the bitmap
                    // width, then is clamped between the thumbs. Example: x 178, progressLeft 28,
                    // base 304 gives about 0.49.
                    float freedomPercent = (x - getProgressLeft()) / (progressWidth - thumbWidth);
                    if (freedomPercent < leftSeekBar.percent) {
                        freedomPercent = leftSeekBar.percent;
                    }

                    if (freedomPercent > rightSeekBar.percent) {
                        freedomPercent = rightSeekBar.percent;
                    }
                    freedomSeekBar.setProgress(freedomPercent);
                    if (listener != null) {
                        listener.setGain(getFreedomSeekBarState().value);
                    }
                }
                // Redrawn on every move, including for a gesture that has no target.
                this.invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Non-down events that reach here also go to View's default handling, and its result is
        // returned.
        return super.onTouchEvent(event);
    }

    /**
     * Overridable hooks; here they return the event's x and y in view coordinates.
     */
    protected float getTouchY(MotionEvent pEvent) {
        return pEvent.getY();
    }

    protected float getTouchX(MotionEvent pEvent) {
        return pEvent.getX();
    }

    /**
     * Span hit test with strict bounds, so a touch exactly on either edge does not count.
     */
    private boolean isTouchInRange(float pX, float pY) {
        // The left edge is the left bar's originX offset by its percent of the track width; the
        // right edge is the right bar's hitRightX offset the same way.
        final float leftX = getProgressWidth() * leftSeekBar.percent + leftSeekBar.originX;
        final float rightX = getProgressWidth() * rightSeekBar.percent + rightSeekBar.hitRightX;

        boolean isInRange = false;
        /**
         *  checks whether the touch position lies between the two seek bars and within the left seek bar's vertical hit area.
         */
        if (pX > leftX && pX < rightX) {
            if (pY > leftSeekBar.hitTop && pY < leftSeekBar.hitBottom) {
                isInRange = true;
            }
        }
        return isInRange;
    }

    /**
     * The text is stored on the freedom bar and shows on the next draw.
     */
    public void setFreedomIndicatorText(String pText) {
        freedomSeekBar.setText(pText);
        invalidate();
    }

    /**
     * Clamps to getMinProgress through getMaxProgress before passing the value on; it is not
     * clamped to the range thumbs.
     */
    public void setFreedomProgress(float pProgress) {
        float progress = pProgress;
        if (progress < getMinProgress()) {
            progress = getMinProgress();
        } else if (progress > getMaxProgress()) {
            progress = getMaxProgress();
        }
        freedomSeekBar.setProgress(progress);
        invalidate();
    }

    public void setLeftIndicatorText(String pText) {
        leftSeekBar.setText(pText);
        invalidate();
    }

    /**
     * The value passed as min is the new maximum interval; it is ignored below the current minimum
     * or when equal to the current maximum, and otherwise setRange validates and applies it.
     */
    public void setMaxInterval(float min) {
        if (min < this.minInterval) {
            return;
        }
        if (min == this.maxInterval) {
            return;
        }

        setRange(this.minInterval, min);
    }

    /**
     * Ignored above the current maximum or when unchanged; otherwise setRange validates and
     * applies it.
     */
    public void setMinInterval(float min) {
        if (min > this.maxInterval) {
            return;
        }

        if (min == this.minInterval) {
            return;
        }

        setRange(min, this.maxInterval);
    }

    /**
     * Scales the bitmap slice between the two percents into the on-screen span, whose ends are
     * each bar's origin plus half its thumb plus its percent of progressWidth. Example: bitmap 304
     * wide with percents 0.25 and 0.75 takes source x 76 to 228.
     */
    protected void drawProgress(Canvas pCanvas) {
        progressRect.top = getProgressTop();
        progressRect.bottom = getProgressBottom();
        progressRect.left = (leftSeekBar.originX + leftSeekBar.getThumbWidth() / 2f + progressWidth * leftSeekBar.percent);
        progressRect.right = (rightSeekBar.originX + rightSeekBar.getThumbWidth() / 2f + progressWidth * rightSeekBar.percent);

        // Nothing is drawn for the track while AudioWaveUtils.isValid rejects the bitmap, for
        // instance before the first layout.
        if (AudioWaveUtils.isValid(progressBitmap)) {
            sourceRect.top = 0;
            sourceRect.bottom = progressBitmap.getHeight();
            sourceRect.left = (int) (progressBitmap.getWidth() * leftSeekBar.percent);
            sourceRect.right = (int) (progressBitmap.getWidth() * rightSeekBar.percent);
            pCanvas.drawBitmap(progressBitmap, sourceRect, progressRect, null);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnClipSeekBarChangedListener(AudioLevelListener pOnRangeSeekBarChangeListener) {
        listener = pOnRangeSeekBarChangeListener;
    }

    /**
     * Takes interval limits in 0-100 units; input out of bounds or reversed is logged and ignored,
     * keeping the old limits. On success the limits are stored as percents and a thumb is moved so
     * the gap fits them, with a minimum check before a maximum check.
     */
    public void setRange(float pMinInterval, float pMaxInterval) {
        if (pMinInterval < 0) {
            CarLog.debug("AudioClipSeekBarView setRange, minInterval(" + pMinInterval + ") < 0");
            return;
        }
        if (pMaxInterval > getMaxProgress()) {
            CarLog.debug("AudioClipSeekBarView setRange, maxInterval(" + pMaxInterval + ") > max(" + getMaxProgress() + ")");
            return;
        }

        if (pMaxInterval < pMinInterval) {
            CarLog.debug("AudioClipSeekBarView setRange, maxInterval(" + pMaxInterval + ") < minInterval(" + pMinInterval + ")");
            return;
        }

        if (pMaxInterval > getMaxProgress()) {
            CarLog.debug("AudioClipSeekBarView setRange, maxInterval(" + pMaxInterval + ") <= max(" + getMaxProgress() + ") - min(" + getMinProgress() + ")");
            return;
        }
        if (pMinInterval > getMaxProgress()) {
            CarLog.debug("AudioClipSeekBarView setRange, maxInterval(" + pMinInterval + ") >= max(" + getMaxProgress() + ") - min(" + getMinProgress() + ")");
            return;
        }
        this.minInterval = pMinInterval;
        this.maxInterval = pMaxInterval;
        // Example: limits 5 and 10 give minPercent 0.05 and maxPercent 0.1.
        minPercent = pMinInterval / getMaxProgress();
        maxPercent = pMaxInterval / getMaxProgress();
        // Gap below minPercent: the right thumb moves out if that still fits under 1, else the
        // next check moves the left thumb in. Example: left 0.3, right 0.32, minPercent 0.05 moves
        // right to 0.35.
        if (leftSeekBar.percent + minPercent <= 1 && leftSeekBar.percent + minPercent > rightSeekBar.percent) {
            rightSeekBar.percent = leftSeekBar.percent + minPercent;
            freedomSeekBar.minPercent = leftSeekBar.getValue();
            invalidate();
            return;
        }

        if (rightSeekBar.percent - minPercent >= 0 && rightSeekBar.percent - minPercent < leftSeekBar.percent) {
            leftSeekBar.percent = rightSeekBar.percent - minPercent;
            freedomSeekBar.minPercent = leftSeekBar.getValue();
            invalidate();
            return;
        }

        // Gap above maxPercent: the right thumb is pulled in. Example: left 0.2, right 0.6,
        // maxPercent 0.1 moves right to 0.3.
        if (leftSeekBar.percent + maxPercent <= 1 && leftSeekBar.percent + maxPercent < rightSeekBar.percent) {
            rightSeekBar.percent = leftSeekBar.percent + maxPercent;
            freedomSeekBar.minPercent = leftSeekBar.getValue();
            invalidate();
            return;
        }

        if (rightSeekBar.percent - maxPercent >= 0 && rightSeekBar.percent - maxPercent > leftSeekBar.percent) {
            leftSeekBar.percent = rightSeekBar.percent - maxPercent;
        }

        // Every path sets minPercent from the left bar's value; the drag code compares against
        // the freedom bar's own progress instead.
        freedomSeekBar.minPercent = leftSeekBar.getValue();
        invalidate();
    }

    /**
     * updates the left progress, the range is 0 - 100
     */
    public void setRangeLeftProgress(float pLeftProgress) {
        // The right thumb's percent is converted back to 0-100 units so setRangeProgress keeps it;
        // 0.8 becomes 80.
        setRangeProgress(pLeftProgress, rightSeekBar.percent * getMaxProgress());
    }

    /**
     * updates the right progress, the range is 0 - 100
     */
    public void setRangeRightProgress(float pRightProgress) {
        // Same round trip for the left thumb, which keeps its place while the right one changes.
        setRangeProgress(leftSeekBar.percent * getMaxProgress(), pRightProgress);
    }

    public void setRightIndicatorText(String pText) {
        rightSeekBar.setText(pText);
        invalidate();
    }

    private void initPaint() {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * converts a touch x position into a percent of the progress width; while a single seekbar is dragged the result
     * is kept within the allowed interval to the other seekbar
     */
    protected float percentFromTouch(float currentTouchX) {
        // Example: progressLeft 28, progressWidth 344 and x 200 give (200 - 28) / 344 = 0.5.
        float newPercent = (currentTouchX - getProgressLeft()) / (float) progressWidth;

        /**
         * out of left boundary
         */
        if (currentTouchX < getProgressLeft()) {
            newPercent = 0;
        } else if (currentTouchX > getProgressRight()) {
            /**
             * out of right boundary
             */
            newPercent = 1;
        }
        CarLog.debug("AudioClipSeekBarView", "calculateCurrentSeekBarPercent, touchDownX = " + currentTouchX + " ,percent = " + newPercent
                + " ,Right CurrPercent = " + rightSeekBar.percent + " ,Left CurrentPercent = " + leftSeekBar.percent);
        // Single-thumb drag only: the left thumb stays between right minus maxPercent and right
        // minus minPercent, and the maximum check runs last so it wins a conflict. Example: right
        // 0.6, limits 0.05 and 0.1 allow 0.5 to 0.55, so a touch at 0.3 gives 0.5.
        if (!movingBoth) {
            if (leftSeekBar.isLeftPressed()) {
                float minLegalPercent = rightSeekBar.percent - minPercent;
                if (newPercent > minLegalPercent) {
                    newPercent = minLegalPercent;
                }

                float maxLegalPercent = rightSeekBar.percent - maxPercent;
                if (newPercent < maxLegalPercent) {
                    newPercent = maxLegalPercent;
                }
            } else if (rightSeekBar.isRightPressed()) {
                // Mirror for the right thumb, from left plus minPercent up to left plus
                // maxPercent; a left thumb at 0.2 allows 0.25 to 0.3.
                float minLegalPercent = leftSeekBar.percent + minPercent;
                if (newPercent < minLegalPercent) {
                    newPercent = minLegalPercent;
                }
                float maxLegalPercent = leftSeekBar.percent + maxPercent;
                if (newPercent > maxLegalPercent) {
                    newPercent = maxLegalPercent;
                }
            }
        }
        return newPercent;
    }

}
