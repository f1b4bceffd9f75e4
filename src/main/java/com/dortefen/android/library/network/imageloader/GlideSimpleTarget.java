/*
 * Bitmap target that GlideLoader uses when a load listener is set. Each Glide callback shows the
 * placeholder, error drawable or loaded bitmap on the ImageView when both the view and the
 * drawable or bitmap are non-null, then notifies the listener. The listener hears every state even
 * when the view is null.
 */
package com.dortefen.android.library.network.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class GlideSimpleTarget extends SimpleTarget<Bitmap> {
	private OnGlideLoadListener listener;
	private ImageView iv;

	public GlideSimpleTarget(ImageView iv, OnGlideLoadListener listener) {
		this.iv = iv;
		this.listener = listener;
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		super.onLoadCleared(placeholder);
		if (iv != null && placeholder != null) {
			iv.setImageDrawable(placeholder);
		}
		if (listener != null)
			listener.onLoadCancel(placeholder);
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
		if(iv!=null&&placeholder!=null){
			iv.setImageDrawable(placeholder);
		}
		if (listener != null)
			listener.onLoadStart(placeholder);
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		if(iv!=null&&errorDrawable!=null){
			iv.setImageDrawable(errorDrawable);
		}
		if(listener!=null)
			listener.onLoadFail(errorDrawable);
	}

	@Override
	public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
		if (iv != null && resource != null) {
			iv.setImageBitmap(resource);
		}
		if (listener != null)
			listener.onLoadSuccess(resource);

	}
}
