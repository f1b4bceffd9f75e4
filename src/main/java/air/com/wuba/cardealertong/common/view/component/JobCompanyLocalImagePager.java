/*
 * A full-screen pager for previewing a list of image URLs or local paths. A head bar shows
 * "current / total", and two buttons make the current image the cover or delete it. The hosting
 * Context must implement IImageRefresh. Both buttons build a new list and pass it back through
 * that interface without changing mImageList, so the pager itself changes only when setImages is
 * called again. setImages turns http thumbnails into big images and reloads the ImagePagerAdapter.
 * setRefreshPage marks pages to rebuild during that reload, and selecting a page keeps the title
 * and cover button in step.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMPhotoView;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;
import com.dortefen.bangbang.uicomponents.photoview.PhotoViewAttacher;
import com.dortefen.bangbang.uicomponents.utils.GlideDisplayerUtils;
import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JobCompanyLocalImagePager extends FrameLayout implements
		ViewPager.OnPageChangeListener {

	private List<String> mImageList;
	private List<Integer> mRefreshPosition;
	private HackyViewPager mHackyViewPager;
	private ImagePagerAdapter mPageAdapter;
	private IMHeadBar mHeadBar;
	private IMHeadBar.IOnBackClickListener mOnBackClickListener;
	private LayoutInflater mInflater;
	private Context mContext;
	private IMButton mBtnSetAsCover;

	/**
	 * This delegates to the two-argument constructor, which is where the layout is inflated and
	 * every listener is wired.
	 */
	public JobCompanyLocalImagePager(Context context) {
		this(context, null);
	}

	public JobCompanyLocalImagePager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public JobCompanyLocalImagePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.job_im_image_pager, this);

		mHackyViewPager = (HackyViewPager) findViewById(R.id.job_im_image_pager_viewpager);
		mHackyViewPager.setOnPageChangeListener(this);
		mPageAdapter = new ImagePagerAdapter();
		mHackyViewPager.setAdapter(mPageAdapter);
		mHackyViewPager.setCurrentItem(0);

		mHeadBar = (IMHeadBar) findViewById(R.id.image_pager_headbar);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeadBar.getLayoutParams();
		// The head bar is pushed below the system status bar by using the bar's height as the top
		// margin. This requires the head bar's parent to be a LinearLayout, given the cast above.
		int top = AndroidUtil.getSystemStatusBarHeight(context);
		lp.setMargins(0, top, 0, 0);
		mHeadBar.setLayoutParams(lp);

		IMFrameLayout mLayoutMenubar = (IMFrameLayout) findViewById(R.id.layout_menu_bar);
		// Returning true consumes every touch on the menu bar, so the touch is not passed on to
		// views behind it.
		mLayoutMenubar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		

		mBtnSetAsCover = (IMButton) findViewById(R.id.job_tofirst_button);
		mBtnSetAsCover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = mHackyViewPager.getCurrentItem();
				// Index 0 is already the cover, so only later pages act. The chosen image moves to
				// the front and the rest keep their order: [a, b, c] at index 2 becomes [c, a, b].
				if (mHackyViewPager != null && mImageList != null && index > 0
						&& index < mImageList.size()) {
					List<String> temp = new ArrayList<String>();
					temp.add(mImageList.get(index));
					for (int i = 0; i < mImageList.size(); i++) {
						if (i != index) {
							temp.add(mImageList.get(i));
						}
					}
					((IImageRefresh) context).onImagePositionChanged(temp,
							index);
					IMCustomToast.makeText(mContext,
							mContext.getString(R.string.set_as_cover_complete),
							1000, 1).show();
				}
			}
		});
		IMButton mBtnDelete = (IMButton) findViewById(R.id.job_delete_button);

		mBtnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion waits for confirmation in an alert; cancel does nothing.
				IMAlert dialog = new IMAlert.Builder(mContext)
						.setEditable(false)
						.setTitle(R.string.job_image_pager_want_delete)
						.setPositiveButton(R.string.ok,
								new IMAlert.IOnClickListener() {
									@Override
									public void onClick(View v, int which) {
										if (mHackyViewPager != null
												&& mImageList != null
												&& mHackyViewPager
														.getCurrentItem() < mImageList
														.size()) {
											// The current page is left out of a copy of the list.
											// For [a, b, c] with page 1 showing, the host gets [a,
											// c] and delPos 1 through onImageDelete.
											int delPos = mHackyViewPager
													.getCurrentItem();
											if (delPos >= 0
													&& delPos < mImageList
															.size()) {
												List<String> temp = new ArrayList<String>();
												for (int i = 0; i < mImageList
														.size(); i++) {
													if (i != delPos) {
														temp.add(mImageList
																.get(i));
													}
												}
												((IImageRefresh) context)
														.onImageDelete(temp,
																delPos);
											}
										}
									}
								})
						.setNegativeButton(R.string.cancel,
								new IMAlert.IOnClickListener() {
									@Override
									public void onClick(View v, int which) {

									}
								}).create();
				dialog.show();
			}
		});

	}

	/**
	 * A null listener is ignored and the previous one is kept. Pages created later use the stored
	 * listener so a tap on the image acts like back; pages created before this call get no tap
	 * handler.
	 */
	public void setOnBackClickListener(IMHeadBar.IOnBackClickListener l) {
		if (l != null) {
			mOnBackClickListener = l;
			mHeadBar.setOnBackClickListener(l);
		}
	}

	/**
	 * 设置相册显示图片的位置
	 * 
	 * @param position
	 */
	public void setImagePosition(int position) {
		// Images must be set first; a position that is not below the list size is ignored.
		if (mHackyViewPager != null && mImageList != null
				&& mImageList.size() > position) {
			mHackyViewPager.setCurrentItem(position);

			changeTitle(position);
			changeCoverButtonState(position);
		}
	}

	/**
	 * 设置图片资源
	 * 
	 * @param images
	 */
	public void setImages(List<String> images) {
		mImageList = images;
		if (mPageAdapter != null) {
			// Pages get the rewritten big-image list, while mImageList keeps the caller's
			// originals, which the cover and delete buttons copy from.
			mPageAdapter.update(getBigImageUrl());
		}
	}

	public List<String> getImages() {
		return mImageList;
	}

	/**
	 * 设置刷新pager的某页,传入位置从0～images.size-1,且为正整数,否则无效
	 * 
	 * @param position
	 */
	public void setRefreshPage(int position) {
		// This replaces earlier marks instead of adding to them. getItemPosition consumes the
		// marks during the next notifyDataSetChanged, and update() then clears the rest, so call
		// this before setImages.
		if (mRefreshPosition == null) {
			mRefreshPosition = new ArrayList<Integer>();
		} else {
			mRefreshPosition.clear();
		}
		mRefreshPosition.add(position);
	}

	public void setRefreshPage(List<Integer> position) {
		if (mRefreshPosition == null) {
			mRefreshPosition = new ArrayList<Integer>();
		} else {
			mRefreshPosition.clear();
		}
		if (position != null) {
			mRefreshPosition.addAll(position);
		}
	}

	public void setWipePage() {
		if (mRefreshPosition != null) {
			mRefreshPosition.clear();
		}
		// A fresh adapter has no images, so every page is dropped and the pager stays empty until
		// setImages runs again.
		mPageAdapter = new ImagePagerAdapter();
		mHackyViewPager.setAdapter(mPageAdapter);
	}

	private List<String> getBigImageUrl() {
		if (mImageList == null) {
			return null;
		} else {
			List<String> bigList = new ArrayList<String>();
			for (String url : mImageList) {
				// Only plain http URLs are rewritten, each "/tiny/" becoming "/big/"; https URLs
				// and local paths pass through unchanged.
				if (url.startsWith("http://")) {
					url = url.replace("/tiny/", "/big/");
				}
				bigList.add(url);
			}
			return bigList;
		}

	}

	private class ImagePagerAdapter extends PagerAdapter {

		private List<String> mImages;

		ImagePagerAdapter() {

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mImages != null ? mImages.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = mInflater.inflate(
					R.layout.common_im_image_pager_item, view, false);
			// getItemPosition later reads this position tag to decide whether the page must be
			// rebuilt.
			imageLayout.setTag(Integer.valueOf(position));
			// photoView
			IMPhotoView imageView = (IMPhotoView) imageLayout
					.findViewById(R.id.common_im_image_pager_item_photoview);
			if (mOnBackClickListener != null) {
				imageView
						.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
							@Override
							public void onViewTap(View view, float x,
									float y) {
								if (mOnBackClickListener != null) {
									mOnBackClickListener.onBackClick(view);
								}

							}
						});
			}
			// loading
			ProgressBar loadingBar = (ProgressBar) imageLayout
					.findViewById(R.id.common_im_image_pager_item_loading);

			loadingBar.setVisibility(View.GONE);

			// A failure while loading one entry is only printed, which leaves that page without an
			// image instead of breaking the pager.
			try {
				String url = mImages.get(position);
				// http and https URLs load from the network; anything else is a local file path.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, url);
				} else {
					// 如果是本地图片
					GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, Uri.fromFile(new File(url)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ViewPager) view).addView(imageLayout, 0);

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
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			View v = (View) object;
			int pos = Integer.valueOf(((Integer) v.getTag()).intValue());
			int i;
			// A marked position returns POSITION_NONE once and is removed from the marks, so
			// ViewPager destroys and recreates only that page. Unmarked pages use the base
			// PagerAdapter result, which leaves them in place.
			if (pos >= 0 && mRefreshPosition != null
					&& mRefreshPosition.contains(pos)) {
				mRefreshPosition.remove(Integer.valueOf(pos));
				i = POSITION_NONE;
			} else {
				i = super.getItemPosition(object);
			}
			return i;
		}

		@SuppressWarnings("unused")
		private List<String> getImages() {
			return mImages;
		}

		private void update(List<String> images) {
			if (mImages == null) {
				mImages = new ArrayList<String>();
			} else {
				mImages.clear();
			}
			if (images != null) {
				mImages.addAll(images);
			}
			// The marks are cleared only after notifyDataSetChanged has queried the pages, so they
			// apply to this one update only.
			notifyDataSetChanged();
			if (mRefreshPosition != null) {
				mRefreshPosition.clear();
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		changeTitle(position);
		changeCoverButtonState(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void changeTitle(int position) {
		if (mHeadBar != null) {
			// The counter is one-based: position 1 of 5 images reads "2 / 5". mImageList must be
			// set before any page is selected.
			mHeadBar.setTitle((position + 1) + STROKE + mImageList.size());
		}
	}

	private void changeCoverButtonState(int position) {
		// The first page is the cover, so its button shows the is-cover label and is disabled.
		if (position == 0) {
			mBtnSetAsCover.setText(R.string.is_cover);
			mBtnSetAsCover.setEnabled(false);
		} else {
			mBtnSetAsCover.setText(R.string.set_as_cover);
			mBtnSetAsCover.setEnabled(true);
		}
	}

	private final static String STROKE = " / ";

	public interface IImageRefresh {
		public void onImagePositionChanged(List<String> newImages, int position);

		public void onImageDelete(List<String> newImages, int position);

	}

}
