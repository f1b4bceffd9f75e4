/*
 * Image loading contract: each source type, a String URL, a Uri or a drawable resource id, can be
 * shown in an ImageView from an Activity, from a Fragment or from the view alone. GlideLoader
 * implements it through Glide.
 */
package com.dortefen.android.library.network.imageloader;

import android.app.Activity;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import android.widget.ImageView;

public interface ILoader {

	/**
	 * 图片加载
	 * 
	 * @param act
	 * @param iv
	 * @param url
	 */
	public void displayImage(Activity act, ImageView iv, String url);

	/**
	 * In GlideLoader, the view-only forms take their context from the ImageView and require that
	 * context to be an Activity.
	 */
	public void displayImage(ImageView iv, String url);

	public void displayImage(Fragment fragment,ImageView iv, String url);

	public void displayImage(Activity act, ImageView iv, Uri url);

	public void displayImage(ImageView iv, Uri url);

	public void displayImage(Fragment fragment, ImageView iv, Uri url);

	public void displayImage(Activity act, ImageView iv, Integer resourceId);

	public void displayImage(ImageView iv, Integer resourceId);

	public void displayImage(Fragment fragment,ImageView iv, Integer resourceId);

}
