/*
 * A ViewPager adapter that creates one page for each picture URL. instantiateItem inflates the
 * given layout, starts an image load through GlideLoader with the fragment, and shows a progress
 * spinner until the load succeeds, fails or is cancelled. The page's root view is returned as its
 * key object, so isViewFromObject compares it directly and destroyItem removes that same view.
 * Saving and restoring state do nothing.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.OnGlideLoadListener;

import java.util.ArrayList;

public class CarImageAdapter extends PagerAdapter{
	private Context mContext;
	private Fragment fragment;
	private int mRes;
	private ArrayList<String> mPicUrls = new ArrayList<String>();
	private LayoutInflater mInflater;

	/**
	 * Leaves the fragment and inflater unset, but the URL list starts empty, so getCount is zero
	 * and no page is created.
	 */
	public CarImageAdapter() {
		super();
	}

	public CarImageAdapter(Fragment fragment, int res,
			ArrayList<String> picurls,View.OnClickListener onclickListener) {
		mContext = fragment.getActivity();
		this.fragment = fragment;
		mRes = res;
		mPicUrls = picurls;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the root view returned by instantiateItem, so removing it takes the whole
		// page out.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mPicUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// attachToRoot is false because the page is added to the container explicitly below.
		View imageLayout = mInflater.inflate(mRes, view, false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.car_detail_image);
		// Declared final so the load listener can capture it and toggle it from the callbacks.
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.car_detail_image_loading);

		GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
						.setLoadListener(new OnGlideLoadListener() {
							@Override
							public void onLoadStart(Drawable placeholder) {
								// The spinner shows when loading starts, and each of the other
								// three outcomes hides it again.
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadFail(Drawable errorDrawable) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadCancel(Drawable placeholder) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadSuccess(Bitmap resource) {
								spinner.setVisibility(View.GONE);
							}
						}).displayImage(fragment, imageView, mPicUrls.get(position));
		
		// Inserted at index 0 of the container. The returned root view then serves as the page
		// key.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means nothing is saved, and restoreState ignores whatever it is given.
		return null;
	}
}
