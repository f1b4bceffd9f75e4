/*
 * Callbacks from GlideSimpleTarget for load start, success with the decoded bitmap, failure and
 * cancellation. Each of the other three callbacks receives the drawable Glide supplied.
 */
package com.dortefen.android.library.network.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 图片加载状态及监听
 * 
 */
public interface OnGlideLoadListener {
	public void onLoadStart(Drawable drawable);

	public void onLoadSuccess(Bitmap bitmap);

	public void onLoadFail(Drawable errorDrawable);

	public void onLoadCancel(Drawable placeholder);
}
