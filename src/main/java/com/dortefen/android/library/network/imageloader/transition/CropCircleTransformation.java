package com.dortefen.android.library.network.imageloader.transition;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops the picture to the circle its shorter side fits. */
public class CropCircleTransformation extends CircleCrop {

	public CropCircleTransformation(Context context) {
		super();
	}
}
