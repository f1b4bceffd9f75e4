/*
 * Shows a toast-like message by adding a full-screen overlay window through the WindowManager, not
 * the platform Toast. makeText builds a centered text view inside a layout filled with the mask
 * color, adds a top icon chosen by the type constant, and stores the layout as the pending view.
 * show posts the add to a Handler and, when the duration is positive, posts the removal after that
 * many milliseconds; hide posts the removal at once. Both run in posting order on the looper of
 * the thread that built the toast.
 */
package com.dortefen.bangbang.uicomponents.customtoast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;

public class IMCustomToast {
	/**
	 * 成功的Toast
	 */
	public static final int TYPE_SUCCESS = 1;
	/**
	 * 失败的Toast
	 */
	public static final int TYPE_FAIL = 2;
	/**
	 * 警告的Toast
	 */
	public static final int TYPE_ALERT = 3;
	
	/**
	 * Milliseconds. The shorter makeText overload passes it, and the constructor also uses it as
	 * the starting duration.
	 */
	public static final int DEFAULT_DURATION = 1500;

	private static Context mContext;
	private final WindowManager.LayoutParams mParams;
	private final Handler mHandler;

	private int mDuration;
	/**
	 * View built by makeText and waiting to be shown. mView holds the view attached to the window,
	 * and showToast compares the two to skip repeated shows.
	 */
	private View mNextView;

	private WindowManager mWM;
	private View mView;
	private int mGravity;
	private int mX;
	private int mY;
	private float mHorizontalMargin;
	private float mVerticalMargin;

	public static IMCustomToast makeText(final Context context,
			final CharSequence text, int type) {
		return makeText(context, text, DEFAULT_DURATION, type);
	}

	/**
	 * A null context returns a toast with mWM left null, so show and hide on it do nothing. A
	 * duration of zero or less means show never schedules the hide, so the view stays until hide
	 * is called.
	 */
	public static IMCustomToast makeText(final Context context,
			final CharSequence text, final int duration, int type) {

		IMCustomToast toast = new IMCustomToast(context);
		if (context == null) {
			return toast;
		}
		
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		// The product is cast after multiplying, so a fractional density is kept: at 1.5
		// this gives 1.5 * 10 = 15.
		int paddingLeft=(int) (dm.density*10);
		int paddingRight=(int) (dm.density*10);
		int paddingTop=(int) (dm.density*16);
		int paddingBottom=(int) (dm.density*16);
		
		LinearLayout layout=new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(context.getResources().getColor(R.color.mask_background));
		
		TextView tv = new TextView(context);
		tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_custom_toast_bg));
		// 178 density-independent pixels in pixels, for example 267 at density 1.5.
		tv.setWidth((int) (dm.density*178));
		tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(context.getResources().getColor(R.color.common_custom_toast_text_color));
		tv.setTextSize(16);
		// A type other than the three constants leaves the text without an icon.
		if(type==TYPE_SUCCESS){
			tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_toast_success, 0, 0);
			tv.setCompoundDrawablePadding((int) (dm.density*10));
		}else if(type==TYPE_FAIL){
			tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_toast_failture, 0, 0);
			tv.setCompoundDrawablePadding((int) (dm.density*10));
		}else if(type==TYPE_ALERT){
			tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_toast_alert, 0, 0);
			tv.setCompoundDrawablePadding((int) (dm.density*10));
		}
		tv.setText(text);
		
		layout.addView(tv);
		toast.mNextView = layout;
		toast.mDuration = duration;

		return toast;
	}

	public float getVerticalMargin() {
		return mVerticalMargin;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		mGravity = gravity;
		mX = xOffset;
		mY = yOffset;
	}

	/**
	 * Posting lets show be called from another thread while the window work runs on the Handler's
	 * looper. The hide is timed from this call, and a second show adds a second delayed hide.
	 */
	public void show() {
		mHandler.post(mShow);

		if (mDuration > 0) {
			mHandler.postDelayed(mHide, mDuration);
		}
	}

	public void hide() {
		mHandler.post(mHide);
	}

	private final Runnable mShow = new Runnable() {
		@Override
		public void run() {
			showToast();
		}
	};

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			hideToast();
		}
	};

	/**
	 * new Handler() binds to the calling thread's looper, so the constructor must run on a thread
	 * that has one, normally the main thread.
	 */
	public IMCustomToast(Context context) {
		mHandler = new Handler();
		mDuration = DEFAULT_DURATION;
		mGravity = Gravity.CENTER;

		mParams = new WindowManager.LayoutParams();

		init(context);
	}

	private void init(Context context) {
		if (context == null) {
			return;
		}

		// A full-screen window that is neither focusable nor touchable, so the mask covers the
		// screen while touches and keys reach the window underneath.
		mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.windowAnimations = android.R.style.Animation_Toast;
		mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		mParams.setTitle("Toast");

		mWM = (WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	private void showToast() {
		if (mWM == null) {
			return;
		}

		if (mView != mNextView) {// 防止多次Show
			hideToast();
			mView = mNextView;

			// The weights stretch the window only along an axis whose gravity is FILL.
			final int gravity = mGravity;
			mParams.gravity = gravity;
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				mParams.horizontalWeight = 1.0f;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				mParams.verticalWeight = 1.0f;
			}

			// A view that still has a parent is removed first, because addView rejects a view that
			// is already attached.
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mWM.addView(mView, mParams);
		}
	}

	private void hideToast() {
		if (mWM == null) {
			return;
		}

		// Clearing mView lets a later show add the pending view again, since showToast acts only
		// when mView differs from mNextView.
		if (mView != null) {
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mView = null;
		}
	}
}
