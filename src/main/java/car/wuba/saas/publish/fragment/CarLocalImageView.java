/*
 * Shows a full-screen, swipeable preview of local images on top of the current activity. show adds
 * the fragment with no container and a back-stack entry. onCreateView then builds a black mask
 * with a centred image pager and attaches it straight to the window's decor view with a fade-in.
 * Tapping the decor view or the back button calls dismiss, which triggers the refresh callback,
 * pops and removes the fragment; onDestroyView fades the overlay out and detaches it. The image
 * callbacks below clamp positions and push new lists into the pager while it exists.
 */
package car.wuba.saas.publish.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.publish.fragment.base.BaseFragment;
import car.wuba.saas.publish.view.CarLocalImagePager;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.util.ArrayList;
import java.util.List;

public class CarLocalImageView extends BaseFragment implements View.OnClickListener,
		IMHeadBar.IOnBackClickListener {
	private CarLocalImagePager imagePager;
	private View mView;
	private ViewGroup mGroup;
	/**
	 * Always holds a copy made by setImages, so the caller's list object is never kept.
	 */
	private List<LocalImage> imageList = new ArrayList<LocalImage>();
	private int initPosition = 0;
	/**
	 * Passed to the pager in createView and called in dismiss without a null check, so set it
	 * before the preview can be dismissed.
	 */
	private CarLocalImagePager.IImageRefresh IImageRefresh;

	public void setIImageRefresh(CarLocalImagePager.IImageRefresh IImageRefresh) {
		this.IImageRefresh = IImageRefresh;
	}

	/**
	 * True while not shown; it stops show from adding the fragment twice and dismiss from running
	 * twice.
	 */
	private boolean mDismissed = true;

	public void show(FragmentManager manager) {
		if (!mDismissed) {
			return;
		}
		mDismissed = false;
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, mTag);
		// The back-stack entry lets the back key undo the add, and is what dismiss pops.
		ft.addToBackStack(null);
		ft.commit();
	}

	public void dismiss() {
		if (!this.mDismissed) {
			//移动图片，刷新cell

            IImageRefresh.mosaicUploadImage();
			mDismissed = true;

			imagePager=null;
			getFragmentManager().popBackStack();
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			ft.remove(this);
			ft.commit();

		}
	}

	public void setImages(List<LocalImage> imageList) {
		List<LocalImage> list = new ArrayList<LocalImage>();
		// A null or empty list becomes an empty list.
		if (imageList != null && imageList.size() > 0) {
			for (LocalImage localImage : imageList) {
				list.add(localImage);
			}
		}
		this.imageList = list;
		// The pager exists only once the view is built; until then the list is stored and applied
		// in createView.
		if (imagePager != null) {
			imagePager.setImages(this.imageList);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		hideKeyboard();
		mView = createView();
		// The overlay covers the whole window, and a click on the decor view dismisses the
		// preview.
		mGroup = ((ViewGroup) getActivity().getWindow().getDecorView());
		mGroup.addView(mView);
		mGroup.setOnClickListener(this);
		// Applies initPosition to the pager just created by createView.
		changeToPosition(initPosition);
		mView.startAnimation(createAlphaInAnimation());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		mView.startAnimation(createAlphaOutAnimation());
		final View view = mView;
		final ViewGroup group = mGroup;
		// Final copies let the delayed task remove this exact view from this group even after the
		// fields change.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				group.removeView(view);
			}
		}, 100L);
		mDismissed = true;
		// Stops later clicks on the decor view from calling dismiss.
		mGroup.setOnClickListener(null);
		super.onDestroyView();
	}


	private View createView() {
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout wrapper = new RelativeLayout(getActivity());
		wrapper.setLayoutParams(params);

		View mask = new View(getActivity());
		mask.setBackgroundColor(Color.BLACK);
		mask.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The pager keeps its own height and sits centred over the full-size black mask.
		viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imagePager = new CarLocalImagePager(getActivity());
		imagePager.setIImageRefresh(IImageRefresh);
		imagePager.setOnBackClickListener(this);
		imagePager.setLayoutParams(viewParams);
		if (this.imageList != null) {
			imagePager.setImages(this.imageList);
		}
		wrapper.addView(mask);
		wrapper.addView(imagePager);
		return wrapper;
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and some view holds focus.
		if (manager.isActive()) {
			View view = getActivity().getCurrentFocus();
			if (view != null) {
				manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	private Animation createAlphaInAnimation() {
		AlphaAnimation alphaAni = new AlphaAnimation(0f, 1f);
		alphaAni.setDuration(300L);
		return alphaAni;
	}

	private Animation createAlphaOutAnimation() {
		AlphaAnimation alphaAni = new AlphaAnimation(1f, 0f);
		alphaAni.setDuration(300L);
		// Keeps the view transparent after the fade ends instead of snapping back.
		alphaAni.setFillAfter(true);
		return alphaAni;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	public void changeToPosition(int pos) {
		if (imagePager == null)
			imagePager = new CarLocalImagePager(getActivity());
		imagePager.setImagePosition(pos);
	}

	public void setInitPosition(int initPosition) {
		// Checks against the current list, so call setImages first; with 3 images, 5 becomes 0.
		if (initPosition >= 0 && initPosition < this.imageList.size()) {
			this.initPosition = initPosition;
		} else {
			this.initPosition = 0;
		}
	}

	public void onImageRefresh(List<LocalImage> imageList, int position) {
		if (imageList == null) {
			return;
		}
		// With 3 images, position 7 becomes 0; nothing changes if the pager is not built.
		if (position < 0 || position >= imageList.size()) {
			position = 0;
		}

		if (imagePager != null) {
			imagePager.setRefreshPage(position);
			// 重新刷新一遍数据
			setImages(imageList);
		}
	}

	public void onImageDelete(List<LocalImage> imageList, int position) {
		// If the last image was deleted the index steps back, so size 3 and position 3 gives 2; a
		// negative position or one beyond the size gives 0.
		if ((position < 0) || (position > imageList.size())) {
			position = 0;
		} else if (position == imageList.size()) {
			position--;
		}

		if (imagePager != null) {
			// Clears the pager's pages first, then loads the new list and moves to the adjusted
			// position.
			imagePager.setWipePage();
			setImages(imageList);
			imagePager.setImagePosition(position);
		}

	}

	public void onImagePositionChanged(List<LocalImage> imageList, int position) {
		if (this.imageList == null || imageList == null) {
			return;
		}
		// An out-of-range position leaves the pager untouched.
		if ((position < 0) || (position >= imageList.size())) {
			return;
		}
		if (imagePager != null) {
			List<Integer> refreshPageList = new ArrayList<Integer>();
			// Marks every page for refresh; 4 images give pages 0, 1, 2 and 3.
			for (int i = 0; i < imageList.size(); i++) {
				refreshPageList.add(i);
			}
			imagePager.setRefreshPage(refreshPageList);
			setImages(imageList);
			imagePager.setImagePosition(position);
		}
	}

	@Override
	public void onBackClick(View view) {
		dismiss();
	}

}
