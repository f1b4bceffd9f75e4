/*
 * A ScrollView that flings harder after long drags. onTouchEvent measures how far the finger has
 * moved from where it went down and picks a multiplier, and fling scales the velocity by that
 * multiplier.
 */
package com.android.gmacs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.android.gmacs.utils.ScreenUtils;

public class FastScrollView extends ScrollView {
    private int ratio = 2;
    private float downY;

    public FastScrollView(Context context) {
        super(context);
    }

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downY = ev.getY();
        }else{
            // A drag of at least 30% of ScreenUtils.screenHeight sets the multiplier to 8,
            // otherwise 2. It is set before super.onTouchEvent because ScrollView starts its fling
            // from the up event there.
            if(Math.abs(downY - ev.getY()) >= ScreenUtils.screenHeight * 0.3f){
                ratio = 8;
            }else{
                ratio = 2;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY * ratio);
    }
}
