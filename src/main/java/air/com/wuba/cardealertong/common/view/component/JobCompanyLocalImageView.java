/*
 * Shows a list of image paths as a full-window viewer layered over the current activity, and
 * manages its own fragment transaction and fade animations. Callers set the images, then the start
 * position, then call show(); adding the fragment runs onCreateView, which builds a black panel
 * holding a JobCompanyLocalImagePager and attaches it to the window's decor view. A tap on the
 * decor view or the pager's back click calls dismiss(), and onDestroyView fades the panel out and
 * detaches it. mDismissed is shared by show, dismiss and onDestroyView so that each transaction
 * runs at most once per open or close.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片放大控件
 */
public class JobCompanyLocalImageView extends BaseFragment implements
		View.OnClickListener,
		IMHeadBar.IOnBackClickListener {

	// 图片放大控件展示时的初始位置
	private int					mInitPosition;
	// 控件的外层容器
	private ViewGroup			mGroup;
	// 图片放大控件的根布局视图
	private View				mView;
	// 控件图片展示内容的容器
	private JobCompanyLocalImagePager	mImagePager;
	// 控件是否消失
	private boolean				mDismissed	= true;
	// 控件的图片列表
	private List<String>		mImageList	= new ArrayList<String>();

	/**
	 * 显示图片放大控件
	 * 
	 * @param manager
	 */
	public void show(FragmentManager manager) {
		// Guards against adding the same fragment twice when show() is called again while it is
		// open.
		if (mDismissed) {
			mDismissed = false;
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, mTag);
			ft.addToBackStack(null);
			ft.commit();

		}
	}

	/**
	 * 使图片放大控件消失
	 */
	public void dismiss() {
		if (!mDismissed) {
			mDismissed = true;
			mImagePager = null;
			// Pops the entry that show() pushed with addToBackStack, then also removes the
			// fragment in a separate transaction.
			getFragmentManager().popBackStack();
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this);
			ft.commit();
		}

	}

	/**
	 * 设置图片放大控件可查看的图片数据集合
	 * 
	 * @param images 图片集合
	 */
	public void setImages(List<String> images) {
		// Stores a private copy, so later changes to the caller's list do not reach the viewer; a
		// null argument becomes an empty list.
		List<String> temp = new ArrayList<String>();
		if (images != null) {
			temp.addAll(images);
		}
		mImageList = temp;
		// The pager exists only between createView and dismiss, so before show() the images are
		// only kept for createView to hand over.
		if (mImagePager != null) {
			mImagePager.setImages(mImageList);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hideKeyboard();
		mView = createView();
		// The panel goes onto the decor view rather than into a fragment container, so it covers
		// the whole window, including any bars drawn inside it.
		mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
		mGroup.addView(mView);
		// The listener is set on the decor view, which is the panel's parent, and is cleared again
		// in onDestroyView.
		mGroup.setOnClickListener(this);
		changeToPosition(mInitPosition);
		mView.startAnimation(createAlphaInAnimation());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// The panel is detached 100 ms after the 300 ms fade-out starts, on the view's own message
		// queue; the captured locals keep the references for the delayed task.
		mView.startAnimation(createAlphaOutAnimation());
		final View view = mView;
		final ViewGroup group = mGroup;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				group.removeView(view);

			}
		}, 100);
		// Covers closing through the back stack, where dismiss() is not called, so that show()
		// works again afterwards.
		mDismissed = true;
		mGroup.setOnClickListener(null);
		super.onDestroyView();
	}

	/**
	 * 创建图片放大控件的根视图
	 * 
	 * @return the view
	 */
	private View createView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout panel = new RelativeLayout(getActivity());
		panel.setLayoutParams(params);
		// 初始化控件的背景视图
		View background = new View(getActivity());
		background.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		background.setLayoutParams(ll);
		RelativeLayout.LayoutParams ImageViewParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 初始化控件图片展示的容器
		mImagePager = new JobCompanyLocalImagePager(getActivity());
		mImagePager.setOnBackClickListener(this);
		mImagePager.setLayoutParams(ImageViewParams);
		// Passes the list collected by setImages before the view existed.
		if (mImageList != null) {
			mImagePager.setImages(mImageList);
		}
		panel.addView(background);
		panel.addView(mImagePager);
		return panel;
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard only when a view currently has focus, because its window token
		// is needed for the call.
		if (imm.isActive()) {
			View focusView = getActivity().getCurrentFocus();
			if (focusView != null) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 创建放大图片的渐现动画
	 * 
	 * @return the animation
	 */
	private Animation createAlphaInAnimation() {
		AlphaAnimation an = new AlphaAnimation(0f, 1f);
		an.setDuration(300);
		return an;
	}

	/**
	 * 创建放大图片的渐隐动画
	 * 
	 * @return the animation
	 */
	private Animation createAlphaOutAnimation() {
		AlphaAnimation an = new AlphaAnimation(1f, 0.0f);
		an.setDuration(300);
		// Keeps the panel transparent after the fade ends, until the delayed task detaches it.
		an.setFillAfter(true);
		return an;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * 设置放大图片轮播的位置
	 * 
	 * @param position the position
	 */
	public void changeToPosition(final int position) {
		// When called before createView, a pager is built here without being attached to any
		// layout.
		if (mImagePager == null) {
			mImagePager = new JobCompanyLocalImagePager(getActivity());
		}
		mImagePager.setImagePosition(position);
	}

	/**
	 * 设置轮播初始化位置
	 * 
	 * @param position the position
	 */
	public void setInitPosition(int position) {
		// Checks against the list already stored, so setImages must run first; with 5 images,
		// position 7 or -1 falls back to 0.
		if (position >= 0 && position < mImageList.size()) {
			mInitPosition = position;
		} else {
			mInitPosition = 0;
		}
	}

	public void onImageRefresh(List<String> images, int position) {
		if (images != null) {
			// An out-of-range position is reset to the first page; the refresh page is handed to
			// the pager before the new images are set.
			if (position < 0 || position >= images.size()) {
				position = 0;
			}
			if (mImagePager != null) {
				mImagePager.setRefreshPage(position);
				setImages(images);
			}
		}
	}

	public void onImageDelete(List<String> images, int position) {
		Log.d("viewImageDelete", "");
		// A position equal to the new size means the last image was deleted, so it moves back one:
		// with 3 images left, position 3 becomes 2; anything else out of range becomes 0.
		if (position >= 0 && position <= images.size()) {
			if (position == images.size()) {
				position = position - 1;
			}
		} else {
			position = 0;
		}
		if (mImagePager != null) {
			mImagePager.setWipePage();
			setImages(images);
			changeToPosition(position);
		}
	}

	public void onImagePositionChanged(List<String> mImages, int index) {
		Log.d("viewImageChanged", "");
		if (mImageList != null && mImages != null) {
			if (index >= 0 && index < mImages.size()) {
				if (mImagePager != null) {
					// Builds the indices 0 to n-1, so the pager is told to refresh every page: for
					// 4 images this is [0, 1, 2, 3].
					List<Integer> temp = new ArrayList<Integer>();
					for (int i = 0; i < mImages.size(); i++) {
						temp.add(i);
					}
					mImagePager.setRefreshPage(temp);
					setImages(mImages);
					changeToPosition(index);
				}

			}
		}

	}

	@Override
	public void onBackClick(View v) {
		dismiss();
	}

}
