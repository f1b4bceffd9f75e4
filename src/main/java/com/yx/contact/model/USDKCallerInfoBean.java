package com.yx.contact.model;

import android.graphics.Bitmap;

/**
 * APP给的呼入方信息：姓名、头像
 */
public class USDKCallerInfoBean {

	private String name;
	private Bitmap headBitmap;

	public USDKCallerInfoBean(String name, Bitmap headBitmap) {
		this.name = name;
		this.headBitmap = headBitmap;
	}

	public String getName() {
		return name;
	}

	public Bitmap getHeadBitmap() {
		return headBitmap;
	}
}
