package com.solrino.base.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * Shows a short count message (for example "共找到25辆车") over a list: the view fades in, stays a
 * moment and fades out again. A new show while one is running starts its stay over.
 */
public class CountAnimHelper {
    private static final long FADE_MILLIS = 300;
    private static final long STAY_MILLIS = 2000;

    private final Handler mHandler;
    private TextView mShowing;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            if (mShowing != null) {
                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(FADE_MILLIS);
                mShowing.startAnimation(fadeOut);
                mShowing.setVisibility(View.GONE);
                mShowing = null;
            }
        }
    };

    /** The handler runs the hide on the thread the caller shows from. */
    public CountAnimHelper(Handler handler) {
        mHandler = handler;
    }

    public void show(TextView countView) {
        mHandler.removeCallbacks(mHide);
        if (mShowing != null && mShowing != countView) {
            mHide.run();
        }
        mShowing = countView;
        countView.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_MILLIS);
        countView.startAnimation(fadeIn);
        mHandler.postDelayed(mHide, STAY_MILLIS);
    }
}
