/*
 * Shows one wheel image that fills the layout and spins it forever at constant speed around its
 * centre. initView, shared by all three constructors, builds the animation once. The spin is tied
 * to window attachment: onAttachedToWindow starts it and onDetachedFromWindow clears it, so the
 * wheel turns only while the view is attached.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrino.buyerphone.R;
import com.solrino.library.util.AppLog;

/**
 * 带旋转动画的加载条
 */
public class RotatingProgressBar extends RelativeLayout {
	private ImageView wheelImage;
	private Animation animation;
	private LinearInterpolator interpolator;

	public RotatingProgressBar(Context context) {
		super(context);
		initView(context);
	}

	public RotatingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RotatingProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(final Context context) {
		AppLog.e("RotatingProgressBar", "===============");
		wheelImage = new ImageView(context);
		// Pivots of 0.5 relative to the image rotate it about its own centre. 720 degrees over
		// 1800 ms is 400 degrees per second.
		animation = new RotateAnimation(0, 2 * 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1800);
		//设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
		animation.setFillAfter(true);
		// A linear interpolator with RESTART keeps the speed constant across repeats. Because 720
		// degrees is a whole number of turns, restarting from 0 shows no jump.
		interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				AppLog.e("round", "----------------1");
			}
		});
		wheelImage.setImageResource(R.drawable.ud_rotating_wheel);
		addView(wheelImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Exceptions are logged instead of thrown so that attaching always finishes.
		try {
			wheelImage.startAnimation(animation);
		} catch (Exception e) {
			AppLog.e("RotatingProgressBar", e.getMessage(), e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			wheelImage.clearAnimation();
		} catch (Exception e) {
			AppLog.e("RotatingProgressBar", e.getMessage(), e);
		}
	}

}
