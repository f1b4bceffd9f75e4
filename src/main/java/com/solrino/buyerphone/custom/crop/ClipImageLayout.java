/*
 * Stacks a zoomable image view and a crop-border view, both filling this layout, and keeps their
 * horizontal padding equal so the drawn frame and the area the image view clips agree. Callers set
 * the picture with setZoomImageView and get the cropped result from getClippedBitmap, which asks
 * the image view to clip.
 */
package com.solrino.buyerphone.custom.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 图片裁剪最终布局
 */
public class ClipImageLayout extends RelativeLayout {

	private ClipZoomImageView zoomImageView;
	private ClipImageBorderView borderView;

	private int horizontalPadding = 0;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		zoomImageView = new ClipZoomImageView(context);
		borderView = new ClipImageBorderView(context);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(zoomImageView, lp);
		// Added second, so the border is drawn on top of the image.
		this.addView(borderView, lp);

		// Converts the starting value from dp to pixels for this screen. With the default of 0 the
		// result is 0.
		horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				horizontalPadding,
				getResources().getDisplayMetrics());
		zoomImageView.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * Stores the value and passes it on to the image and border views.
	 */
	public void setHorizontalPadding(int padding) {
		horizontalPadding = padding;
		zoomImageView.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * 设置Bitmap
	 */
	public void setZoomImageView(Bitmap bitmap) {
		// Only displays the bitmap; cropping happens when getClippedBitmap is called.
		zoomImageView.setImageBitmap(bitmap);
	}

	/**
	 * 裁剪
	 */
	public Bitmap getClippedBitmap() {
		return zoomImageView.clip();
	}

}
