/*
 * Shared Glide wrapper that loads a String, Uri or resource id into an ImageView. Every
 * displayImage overload resolves a RequestManager from an Activity or Fragment and passes it to
 * display. display then either loads straight into the view or, when a listener is set, loads a
 * Bitmap through GlideSimpleTarget. parseDisplayer applies the stored GlideDisplayer options.
 * buildDisplayer and setLoadListener store state on the single shared instance, and that state
 * applies to every later load from any caller until cancelActivityLoad clears it.
 */
package com.dortefen.android.library.network.imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.dortefen.android.library.network.imageloader.transition.CropCircleTransformation;
import com.dortefen.android.library.network.imageloader.transition.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide封装类
 * 
 */

public class GlideLoader implements ILoader {

	/**
	 * 加载监听
	 */
	private OnGlideLoadListener listener;

	/**
	 * 图片显示类
	 */
	private GlideDisplayer mDisplayer;

	private GlideLoader() {

	}

	/**
	 * Every caller gets the same object, so they all share its mDisplayer and listener.
	 */
	public static GlideLoader getInstance() {
		return Singleton.INSTANCE;
	}

	@Override
	public void displayImage(Activity act, ImageView iv, String url) {
		display(getGlideRequest(act), act, iv, url);
	}

	@Override
	public void displayImage(ImageView iv, String url) {
		// The view's context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		displayImage((Activity) iv.getContext(), iv, url);
	}

	@Override
	public void displayImage(Fragment fragment, ImageView iv, String url) {
		// Glide.with(fragment) ties the request to the fragment's lifecycle, while the fragment's
		// activity serves as the context for the circle and rounded transformations.
		display(getGlideRequest(fragment), fragment.getActivity(), iv, url);
	}

	@Override
	public void displayImage(Activity act, ImageView iv, Uri url) {
		display(getGlideRequest(act), act, iv, url);
	}

	@Override
	public void displayImage(ImageView iv, Uri url) {
		// Same Activity cast as the String overload.
		displayImage((Activity)iv.getContext(), iv, url);
	}

	@Override
	public void displayImage(Fragment fragment,ImageView iv, Uri url) {
		display(getGlideRequest(fragment), fragment.getActivity(), iv, url);
	}

	@Override
	public void displayImage(Activity act, ImageView iv, Integer resourceId) {
		display(getGlideRequest(act), act, iv, resourceId);
	}

	@Override
	public void displayImage(ImageView iv, Integer resourceId) {
		// Same Activity cast as the String overload.
		displayImage((Activity)iv.getContext(),iv, resourceId);
	}

	@Override
	public void displayImage(Fragment fragment,ImageView iv, Integer resourceId) {
		display(getGlideRequest(fragment), fragment.getActivity(), iv, resourceId);
	}

	/**
	 * Loads model into iv; with a listener it loads as a Bitmap through GlideSimpleTarget.
	 */
	private void display(RequestManager manager, Context context, ImageView iv, Object model) {
		// The listener is read at load time, so one set earlier stays in effect until
		// setLoadListener(null) or cancelActivityLoad.
		if (listener == null) {
			parseDisplayer(context, manager.load(model)).into(iv);
		} else {
			// asBitmap is needed because GlideSimpleTarget accepts only a Bitmap; the target sets
			// the image on the view itself and forwards each load state to the listener.
			parseDisplayer(context, manager.asBitmap().load(model)).into(new GlideSimpleTarget(iv, listener));
		}
	}

	private RequestManager getGlideRequest(Activity activity) {
		return Glide.with(activity);
	}

	private RequestManager getGlideRequest(Fragment fragment) {
		return Glide.with(fragment);
	}

	/**
	 * 在图片加载之前执行设置函数
	 * 
	 * @param displayer
	 *            各种显示状态设置
	 * @return
	 */
	public GlideLoader buildDisplayer(GlideDisplayer displayer) {
		// Stored on the shared instance, so these settings apply to every later displayImage call,
		// not just the next one.
		mDisplayer = displayer;
		return Singleton.INSTANCE;

	}

	public GlideLoader setLoadListener(OnGlideLoadListener listener) {
		this.listener = listener;
		return Singleton.INSTANCE;
	}

	/**
	 * Applies each set option from mDisplayer to the builder. When mDisplayer is null, the builder
	 * is returned unchanged.
	 */
	private RequestBuilder parseDisplayer(Context context, RequestBuilder builder) {
		if (mDisplayer != null) {
			if (mDisplayer.getErrorRes() != 0) {
				builder = (RequestBuilder) builder.error(mDisplayer.getErrorRes());
			}
			if (mDisplayer.getPlaceHolder() != 0) {
				builder = (RequestBuilder) builder.placeholder(mDisplayer.getPlaceHolder());
			}
			if (mDisplayer.getIntoAnim() != 0) {
				builder = builder.transition(GenericTransitionOptions.with(mDisplayer.getIntoAnim()));
			}
			if (mDisplayer.getThumbnail() != 0) {
				builder = builder.thumbnail(mDisplayer.getThumbnail());
			}
			// Collects the shape and scale transformations alongside the individual builder calls
			// so they can be applied together at the end.
			List<Transformation<Bitmap>> transforms = new ArrayList<>();
			if (mDisplayer.isCircle()) {
				Transformation<Bitmap> circle = new CropCircleTransformation(context);
				transforms.add(circle);
				builder = (RequestBuilder) builder
						.transform(circle);
			}
			if (mDisplayer.isRounds()&&mDisplayer.getRoundDp()>0) {
				Transformation<Bitmap> rounded = new RoundedCornersTransformation(context, mDisplayer.getRoundDp(), 0);
				transforms.add(rounded);
				builder = (RequestBuilder) builder.transform(rounded);
			}
			// Both sides must be nonzero; with width 0 Glide keeps its own sizing.
			if (mDisplayer.getWidth() != 0 && mDisplayer.getHeight() != 0) {
				builder = (RequestBuilder) builder.override(mDisplayer.getWidth(),
						mDisplayer.getHeight());
			}
			if (mDisplayer.getScaleType() != null) {
				switch (mDisplayer.getScaleType()) {
				case FIT_CENTER:
					builder = (RequestBuilder) builder.fitCenter();
					// The scale transform is inserted at index 0 so it runs before any circle or
					// rounded crop.
					transforms.add(0, new FitCenter());
					break;
				case CENTER_CROP:
					builder = (RequestBuilder) builder.centerCrop();
					transforms.add(0, new CenterCrop());
					break;
				}
			}
			// A later transform call on the builder replaces the earlier one, so when two or more
			// were collected they are applied together in list order. For example, CENTER_CROP
			// plus circle gives [CenterCrop, CropCircle]: the image is cropped to the view first
			// and then cut to a circle. With a single transformation, the earlier call stands.
			if (transforms.size() > 1) {
				builder = (RequestBuilder) builder.transform(transforms.toArray(new Transformation[0]));
			}
			if (mDisplayer.isCancelMemoryCache()) {
				builder = (RequestBuilder) builder.skipMemoryCache(true);
			}
			if (mDisplayer.isCancelDiskCache()) {
				// DiskCacheStrategy.NONE neither reads from nor writes to the disk cache for this
				// request.
				builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.NONE);
			}
			builder.dontAnimate();
		}
		return builder;
	}

	/**
	 * Clears the shared state, so later loads use Glide's defaults and go straight into the
	 * ImageView without a listener.
	 */
	public void cancelActivityLoad() {
		mDisplayer = null;
		listener = null;
	}

	/**
	 * Glide must clear its disk cache off the main thread, so a worker thread is started when
	 * called from the main looper. Memory clearing must run on the main thread, so from another
	 * thread it is posted there. Failures are only printed.
	 */
	public void clearMemorys(final Application application) {
		try {
			// A thread is started only from the main looper; from any other thread the disk cache
			// is cleared synchronously, which blocks the caller.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Glide.get(application).clearDiskCache();
					}
				}).start();
			} else {
				Glide.get(application).clearDiskCache();
			}
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Glide.get(application).clearMemory();
			} else {
				// The post is asynchronous, so clearMemory may run after this method has returned.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Glide.get(application).clearMemory();
					}
				});
			}
		} catch (Exception e) {
			// The catch covers only the synchronous calls, not the started thread or the posted
			// runnable.
			e.printStackTrace();
		}
	}

	/**
	 * The holder class is initialised on the first getInstance call, creating the instance once.
	 */
	private static class Singleton {
		private static GlideLoader INSTANCE = new GlideLoader();
	}
}
