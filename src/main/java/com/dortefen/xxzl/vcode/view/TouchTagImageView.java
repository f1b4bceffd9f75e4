/*
 * An image view that lets the user tap up to five numbered markers onto its picture and reports
 * their centers in image pixels. A touch down records the point and a move past the system touch
 * slop cancels it. On a finished tap, ImageView's click handling calls performClick, which adds a
 * marker there, or removes the marker hit and every later one. rects and drawables are parallel
 * lists, one entry per marker in tap order, which onDraw paints and getSelectPX turns into a
 * string.
 */
package com.dortefen.xxzl.vcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.dortefen.xxzl.vcode.R;

import java.util.ArrayList;

public class TouchTagImageView extends ImageView {
    /**
     * Marker bounds in view coordinates; index i pairs with drawables at index i.
     */
    private ArrayList<Rect> rects = new ArrayList<>();
    private ArrayList<Drawable> drawables = new ArrayList<>();
    /**
     * Last touch-down point; -1 marks a cancelled tap, which addTag ignores.
     */
    private int downX = -1;
    private int downY = -1;
    /**
     * Half the side of each marker square; recomputed in onMeasure once an image is set.
     */
    private int tagSize = 25;
    private int touchSlop;

    public TouchTagImageView(Context context) {
        super(context);
        // Clickable so that a completed tap reaches performClick.
        setClickable(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public TouchTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public TouchTagImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

    }

    /**
     * Picks the image for the next marker from the current count: 0 to 3 map to the first four
     * images, anything else to the fifth.
     */
    private int getTagDrawableRes(int count) {
        int id = 0;
        switch (count) {
            case 0:
                id = R.drawable.captcha_1;
                break;
            case 1:
                id = R.drawable.captcha_2;
                break;
            case 2:
                id = R.drawable.captcha_3;
                break;
            case 3:
                id = R.drawable.captcha_4;
                break;
            default:
                id = R.drawable.captcha_5;
        }
        return id;
    }

    /**
     * A hit on an existing marker trims instead of adding. Example: with tagSize 25, a tap at
     * (100, 40) adds Rect(75, 15, 125, 65).
     */
    private void addTag(int x, int y) {
        if (x >= 0 && y >= 0) {
            if (!removeTagsFrom(x, y)) {
                int tagCount = drawables.size();
                // Caps markers at five; a sixth tap outside them changes nothing.
                if (tagCount == 5) {
                    return;
                }
                Rect rect = new Rect(x - tagSize, y - tagSize, x + tagSize, y + tagSize);
                rects.add(rect);
                drawables.add(getResources().getDrawable(getTagDrawableRes(tagCount)));
            }
            invalidate();
        }
    }

    /**
     * Finds the first marker containing the point and pops from the end until that marker is gone,
     * so both lists stay aligned; with three markers and a hit on the second, one remains. Returns
     * false when nothing is hit.
     */
    private boolean removeTagsFrom(int x, int y) {
        if (rects.size() == 0) {
            return false;
        }
        int i = -1;
        for (int j = 0; j < rects.size(); j++) {
            Rect rect = rects.get(j);
            if (rect.contains(x, y)) {
                i = j;
                break;
            }
        }
        if (i == -1) {
            return false;
        }
        while (rects.size() > i) {
            drawables.remove(drawables.size() - 1);
            rects.remove(rects.size() - 1);
        }
        return true;
    }

    public void clearTags() {
        rects.clear();
        drawables.clear();
        invalidate();
    }

    /**
     * Builds "x,y|x,y" from marker centers in tap order; x is scaled by intrinsic width over
     * measured width, so a center x of 270 in a 540-wide view over a 360-wide image gives 180.
     */
    public String getSelectPX() {
        StringBuilder sb = new StringBuilder();
        if (getDrawable() != null) {
            for (Rect rect : rects) {
                sb.append(rect.centerX() * getDrawable().getIntrinsicWidth() / getMeasuredWidth());
                sb.append(",");
                sb.append(rect.centerY() * getDrawable().getIntrinsicWidth() / getMeasuredWidth());
                sb.append("|");
            }
        }
        // Drops the trailing "|".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < drawables.size(); i++) {
            Drawable drawable = drawables.get(i);
            drawable.setBounds(rects.get(i));
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a 16:9 box, so a 640-wide view is 360 tall.
        int height = getMeasuredWidth() * 9 / 16;
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getDrawable() != null) {
            // Sizes markers to span about 12 image pixels: a 720-wide view over a 360-wide image
            // gives tagSize 24.
            tagSize = getMeasuredWidth() * 12 / getDrawable().getIntrinsicWidth();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // Dragging past the slop resets the down point so the following click adds no
                // marker.
                if (Math.abs(curX - downX) > touchSlop || Math.abs(curY - downY) > touchSlop) {
                    downX = downY = -1;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The tap point is the down position, not the up position.
        addTag(downX, downY);
        return super.performClick();
    }

}
