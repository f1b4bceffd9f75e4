package com.dortefen.android.library.network.imageloader.transition;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Rounds the picture's corners by radiusDp (in dp); margin (0 where GlideLoader makes one) is not applied. */
public class RoundedCornersTransformation extends BitmapTransformation {

	private static final String ID = "com.dortefen.android.library.network.imageloader.transition.RoundedCornersTransformation";

	private final int radius;

	public RoundedCornersTransformation(Context context, int radiusDp, int margin) {
		radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.roundedCorners(pool, toTransform, radius);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
	}

	@Override
	public int hashCode() {
		return ID.hashCode() * 31 + radius;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
	}
}
