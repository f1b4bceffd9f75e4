/*
 * A full-screen pager that shows a list of local or remote images under a header whose buttons
 * depend on the mode (select, delete or edit). Image paths go through getBigImageUrl into the
 * private adapter. Page changes update mCurrentPath, the "n / total" title and, in select mode,
 * the check/normal icon pair. Every button click is forwarded to the hosting Context, which must
 * implement IImageRefresh. setMode must run before setImagePosition or a page change, because
 * setView and changeTitle dereference mMode.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMPhotoView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览页面
 */
public class LocalImagePager extends FrameLayout implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private Context mContext;
	private HackyViewPager mHackyViewPager;
	private LayoutInflater mInflater;
	private ImagePagerAdapter mPageAdapter;
	private List<LocalImage> mImageList;
	private List<LocalImage> mSelectedImageList;
	// when in select mode,set num;
	private int mTotalSize = 0;
	private String mCurrentPath = null;

	// 方便刷新viewpager里面的view用
	private List<Integer> mRefreshPosition;
	private IMHeadBar.IOnBackClickListener mOnBackClickListener;

	private IMRelativeLayout mHeadLayout;
	private IMHeadBar mHeadBar;
	private IMRelativeLayout mCheckLayout;
	private IMImageView mCheckButt;
	private IMImageView mNomalButt;
	private IMTextView mTitle;
	private IMTextView mEditButt;
	private IMTextView mCompleteButt;
	private IMTextView mDeleteButt;
	private String mMode;

	public static final String SELECT_MODE = "SELECT_MODE";
	public static final String EDIT_MODE = "EDIT_MODE";
	public static final String DELETE_MODE = "DELETE_MODE";

	public LocalImagePager(Context context) {
		this(context, null);
	}

	/**
	 * Inflates the layout into this frame and wires the pager to this listener and an initially
	 * empty adapter, then looks up the header controls and routes their clicks to onClick.
	 */
	public LocalImagePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.common_local_image_pager, this);

		mHackyViewPager = (HackyViewPager) findViewById(R.id.image_pager_viewpager);
		mHackyViewPager.setOnPageChangeListener(this);

		mPageAdapter = new ImagePagerAdapter();

		mHackyViewPager.setAdapter(mPageAdapter);
		mHackyViewPager.setCurrentItem(0);

		mHeadLayout = (IMRelativeLayout) findViewById(R.id.image_pager_headlayout);
		mHeadBar = (IMHeadBar) findViewById(R.id.image_pager_headbar);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHeadLayout
				.getLayoutParams();

		// The header's top margin equals the status bar height, so the header sits below the
		// status bar.
		int top = AndroidUtil.getSystemStatusBarHeight(context);
		lp.setMargins(0, top, 0, 0);
		mHeadLayout.setLayoutParams(lp);

		mCheckLayout = (IMRelativeLayout) findViewById(R.id.image_pager_check_layout);
		mCheckButt = (IMImageView) findViewById(R.id.image_pager_item_check);
		mNomalButt = (IMImageView) findViewById(R.id.image_pager_item_normal);
		mTitle = (IMTextView) findViewById(R.id.image_pager_title);
		mEditButt = (IMTextView) findViewById(R.id.image_pager_edit);
		mCompleteButt = (IMTextView) findViewById(R.id.image_pager_complete);
		mDeleteButt = (IMTextView) findViewById(R.id.image_pager_delete);
		mCheckButt.setOnClickListener(this);
		mNomalButt.setOnClickListener(this);
		mEditButt.setOnClickListener(this);
		mCompleteButt.setOnClickListener(this);
		mDeleteButt.setOnClickListener(this);
	}

	public LocalImagePager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Each action is forwarded to the host context cast to IImageRefresh. The check icon sends
	 * false and the normal icon sends true as onImageSelected's second argument, both for the
	 * image at mCurrentPath.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_pager_item_check:
			((IImageRefresh) mContext).onImageSelected(mCurrentPath, false);
			break;
		case R.id.image_pager_item_normal:
			((IImageRefresh) mContext).onImageSelected(mCurrentPath, true);
			break;
		case R.id.image_pager_edit:
			// Edit is reported only when the current page index lies inside mImageList.
			if (mHackyViewPager != null && mImageList != null
					&& mHackyViewPager.getCurrentItem() < mImageList.size()) {
				((IImageRefresh) mContext).onEdit(mCurrentPath,
						mHackyViewPager.getCurrentItem());
			}
			break;

		case R.id.image_pager_complete:
			// With an empty selection, the current image is first reported through
			// onImageSelected(path, true), and only then is onComplete called.
			if (mSelectedImageList.size() == 0) {
				((IImageRefresh) mContext).onImageSelected(mCurrentPath, true);
			}
			((IImageRefresh) mContext).onComplete();
			break;
		case R.id.image_pager_delete:
			deletePic();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation first. On the positive button it builds a copy of mImageList without
	 * the current page and hands that copy and the removed index to the host, and mImageList
	 * itself is left unchanged here. The pager shows the removal only after new images are passed
	 * in.
	 */
	private void deletePic() {
		IMAlert dialog = new IMAlert.Builder(mContext)
				.setEditable(false)
				.setTitle(R.string.image_pager_want_delete)
				.setPositiveButton(R.string.delete_picture,
						new IMAlert.IOnClickListener() {

							@Override
							public void onClick(View v, int which) {
								if (mHackyViewPager != null
										&& mImageList != null
										&& mHackyViewPager.getCurrentItem() < mImageList
												.size()) {
									int delPos = mHackyViewPager
											.getCurrentItem();
									if (delPos >= 0 && delPos < mImageList.size()) {
										// For example, with four images and delPos 1, temp holds
										// the images at 0, 2 and 3.
										List<LocalImage> temp = new ArrayList<LocalImage>();
										for (int i = 0; i < mImageList.size(); i++) {
											if (i != delPos) {
												temp.add(mImageList.get(i));
											}
										}
										((IImageRefresh) getContext())
												.onImageDelete(temp, delPos);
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

	public void setOnBackClickListener(IMHeadBar.IOnBackClickListener l) {
		if (l != null) {
			mOnBackClickListener = l;
			mHeadBar.setOnBackClickListener(l);
		}
	}

	/**
	 * Out-of-range positions and a missing image list are ignored. The path is set before moving
	 * so the title and check state describe the new page.
	 */
	public void setImagePosition(int position) {
		if (mHackyViewPager != null && mImageList != null && position >= 0
				&& mImageList.size() > position) {
			mCurrentPath = mImageList.get(position).path;
			mHackyViewPager.setCurrentItem(position);
			changeTitle(position);
		}
	}

	/**
	 * Stores both lists by reference and rebuilds the adapter's URL list. The complete label shows
	 * selected count over total, e.g. 2 selected with totalSize 9 gives "(2/9)". SelectImages must
	 * be non-null.
	 */
	public void setImages(List<LocalImage> images, List<LocalImage> SelectImages, int totalSize) {
		Log.d("asdf","LocalImagePager setImages arg[3]");
		mTotalSize = totalSize;
		mSelectedImageList = SelectImages;
		mImageList = images;
		if (mPageAdapter != null) {
			mPageAdapter.update(getBigImageUrl());
		}
		mCompleteButt.setText(getResources().getString(R.string.complete) + "("
				+ mSelectedImageList.size() + "/" + mTotalSize + ")");
	}

	/**
	 * Replaces only the image list, keeping the previous selection, total and complete label.
	 */
	public void setImages(List<LocalImage> images) {
		Log.d("asdf","LocalImagePager setImages arg[1]");
		mImageList = images;
		if (mPageAdapter != null) {
			mPageAdapter.update(getBigImageUrl());
		}
	}

	public void setMode(String mode) {
		mMode = mode;
		setView();
	}

	/**
	 * An unknown mode string leaves all visibilities as they were. Edit mode shows both edit and
	 * delete, while delete mode shows only delete.
	 */
	private void setView() {
		Log.d("asdf","mMode:"+mMode);
		if (mMode.equals(SELECT_MODE)) {
			mCheckLayout.setVisibility(View.VISIBLE);
			mCompleteButt.setVisibility(View.VISIBLE);
			mEditButt.setVisibility(View.GONE);
			mDeleteButt.setVisibility(View.GONE);
		} else if (mMode.equals(DELETE_MODE)) {
			mCheckLayout.setVisibility(View.GONE);
			mCompleteButt.setVisibility(View.GONE);
			mEditButt.setVisibility(View.GONE);
			mDeleteButt.setVisibility(View.VISIBLE);

		} else if (mMode.equals(EDIT_MODE)) {
			mCheckLayout.setVisibility(View.GONE);
			mCompleteButt.setVisibility(View.GONE);
			mEditButt.setVisibility(View.VISIBLE);
			mDeleteButt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Re-evaluates the check icon for the current image and refreshes the count in the complete
	 * label.
	 */
	public void setSelectedChange(List<LocalImage> selectedImages) {
		mSelectedImageList = selectedImages;
		visibleCheckButt();
		mCompleteButt.setText(getResources().getString(R.string.complete) + "("
				+ mSelectedImageList.size() + "/" + mTotalSize + ")");
	}

	public List<LocalImage> getImages() {
		return mImageList;
	}

	/**
	 * Installing a new adapter makes the ViewPager drop every cached page and instantiate fresh
	 * ones. The old adapter's URL list is discarded, so setImages must follow.
	 */
	public void setWipePage() {
		if (mRefreshPosition != null) {
			mRefreshPosition.clear();
		}
		mPageAdapter = new ImagePagerAdapter();
		mHackyViewPager.setAdapter(mPageAdapter);
	}

	/**
	 * Holds its own copy of the display URLs, filled only through update.
	 */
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

		private List<String> getImages() {
			return mImages;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = mInflater.inflate(
					R.layout.common_im_image_pager_item, view, false);
			// The page index stored as the tag is what getItemPosition reads back.
			imageLayout.setTag(position);
			IMPhotoView imageView = (IMPhotoView) imageLayout
					.findViewById(R.id.common_im_image_pager_item_photoview);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.common_im_image_pager_item_loading);
			spinner.setVisibility(View.GONE);
			try {
				String url = mImages.get(position);
				// Only http/https strings are loaded as URLs, and anything else is treated as a
				// file path and wrapped as a file Uri. A load exception is printed and the page is
				// still added, just without an image.
				if(url.startsWith("http://") || url.startsWith("https://")){
					GlideLoader.getInstance()
					.buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, url);
				}else{
					GlideLoader.getInstance()
					.buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
					.displayImage(imageView,Uri.fromFile(new File(url)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		/**
		 * A page whose tagged position is in mRefreshPosition is reported once as POSITION_NONE
		 * and removed from the list, so the ViewPager recreates it on that notifyDataSetChanged.
		 * Every other page keeps the default result.
		 */
		@Override
		public int getItemPosition(Object object) {
			View v = (View) object;
			int pos = (Integer) v.getTag();
			if (pos < 0 || mRefreshPosition == null
					|| !mRefreshPosition.contains(pos)) {
				return super.getItemPosition(object);
			} else {
				mRefreshPosition.remove(Integer.valueOf(pos));
				return POSITION_NONE;
			}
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

		/**
		 * Clears and copies rather than keeping the caller's list, and a null list leaves the
		 * pager empty. The refresh positions are cleared only after notifyDataSetChanged has used
		 * them.
		 */
		private void update(List<String> images) {
			if (mImages == null) {
				mImages = new ArrayList<String>();
			} else {
				mImages.clear();
			}
			if (images != null) {
				mImages.addAll(images);
			}
			notifyDataSetChanged();
			if (mRefreshPosition != null) {
				mRefreshPosition.clear();
			}
		}

	}

	private List<String> getBigImageUrl() {
		if (mImageList == null) {
			return null;
		}

		List<String> bigList = new ArrayList<String>();
		for (int i = 0; i < mImageList.size(); i++) {
			String url = mImageList.get(i).path;
			// 如果是http的url，将中间的tiny换成big，把缩略图改成大图
			if (url != null && url.startsWith("http://")) {
				url = url.replace("/tiny/", "/big/");
				Logger.d("BUGFIX", url);
			}
			bigList.add(url);
		}
		return bigList;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPath = mImageList.get(position).path;
		changeTitle(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void changeTitle(int position) {

		if (mTitle != null) {
			// Page index is zero-based, so position 2 of 10 images shows "3 / 10".
			mTitle.setText((position + 1) + " / " + mImageList.size());
		}

		if (mMode.equals(SELECT_MODE)) {
			visibleCheckButt();
		}
	}

	/**
	 * Scans the selection by path. A match shows the check icon and stops. Reaching the last entry
	 * without a match, or having an empty selection, shows the normal icon.
	 */
	private void visibleCheckButt() {
		if (mSelectedImageList.size() != 0) {
			for (int i = 0; i < mSelectedImageList.size(); i++) {
				if (mCurrentPath.equals(mSelectedImageList.get(i).path)) {
					mCheckButt.setVisibility(View.VISIBLE);
					mNomalButt.setVisibility(View.GONE);
					break;
				}

				if (i == mSelectedImageList.size() - 1) {
					mCheckButt.setVisibility(View.GONE);
					mNomalButt.setVisibility(View.VISIBLE);
				}
			}
		} else {
			mCheckButt.setVisibility(View.GONE);
			mNomalButt.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Callbacks the hosting Context must implement, because LocalImagePager casts its Context to
	 * this type for every button action.
	 */
	public interface IImageRefresh {
		public void onImageDelete(List<LocalImage> selList, int position);

		public void onImageSelected(String imagePath, boolean delete);

		public void onComplete();

		public void onEdit(String imagePath, int position);
	}

}
