/*
 * Hosts an inflated loading layout whose RotateLoadingView spins only while this layout is
 * visible. setVisibility starts the animation on VISIBLE and stops it on INVISIBLE or GONE, so
 * callers drive the spinner just by showing or hiding the layout. Touches that reach it are
 * consumed.
 */
package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.R;

public class NativeLoadingLayout extends RelativeLayout{
	private RotateLoadingView rotateView;


	public NativeLoadingLayout(Context context) {
		this(context, null);
	}

	public NativeLoadingLayout(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public NativeLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.loginsdk_native_loading_view, this, false);
		rotateView = (RotateLoadingView)contentView.findViewById(R.id.rotate_view);
		addView(contentView);
	}

	public void startLoading() {
		rotateView.startAnimation();
	}

	public void stopLoading() {
		rotateView.stopAnimation();
	}

	public void setText(String label) {

	}

	public TextView getTextView() {
		return new TextView(this.getContext());
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Each VISIBLE call restarts the animation, even if the layout was already visible,
		// because the switch does not look at the previous visibility.
		switch (visibility) {
		case View.VISIBLE:
			startLoading();
			break;
		case View.INVISIBLE:
		case View.GONE:
			stopLoading();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//拦截事件
		return  true;
	}
}
