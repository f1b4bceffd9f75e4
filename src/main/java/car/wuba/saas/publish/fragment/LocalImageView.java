/*
 * Shows a full-screen image pager as an overlay fragment. show adds it through a back-stack
 * transaction, and onCreateView builds a black backdrop holding a LocalImagePager, attaches it
 * straight to the activity's decor view and fades it in. Image lists, selection, total size and
 * mode are kept here and pushed into the pager whenever it exists, so setters may run before or
 * after the view is built. mDismissed stops show and dismiss from repeating and is set again in
 * onDestroyView. The pager's back button routes to onClick, which dismisses, and onDestroyView
 * fades the overlay out and removes it from the decor view.
 */
package car.wuba.saas.publish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.publish.fragment.base.BaseFragment;
import car.wuba.saas.publish.view.LocalImagePager;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.List;

public class LocalImageView extends BaseFragment implements View.OnClickListener {

    private View mView;
    private ViewGroup mGroup;
    /**
     * Starts true so the first show call goes through; it is false while the fragment is added.
     */
    private boolean mDismissed = true;
    private LocalImagePager mImagePager;
    private List<LocalImage> mImageList = new ArrayList<LocalImage>();
    private List<LocalImage> mSelectedImageList = new ArrayList<LocalImage>();
    private int mInitPosition = 0;
    private int mTotalSize = 0;
    private String mMode = "SELECT_MODE";

    public LocalImageView() {

    }

    /**
     * Returns without doing anything if already showing. The transaction also goes on the back
     * stack, so the system back key can pop it.
     */
    public void show(FragmentManager manager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, mTag);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Clears mImagePager so later setters and onImageDelete skip the pager. It then pops the
     * back-stack entry added in show and also removes this fragment in a separate transaction.
     */
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        mImagePager = null;
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * Copies both lists into new ArrayLists, so a caller changing its own lists afterwards leaves
     * the stored ones alone; a null list becomes an empty one. The pager gets the mode first and
     * then the data, and only if it has been built.
     */
    public void setImages(List<LocalImage> imageList, List<LocalImage> selectImageList, int totalSize) {
        Log.d("asdf", "LocalImageView setImages:arg[3]");
        mTotalSize = totalSize;
        List<LocalImage> tmpImageList = new ArrayList<LocalImage>();
        if (imageList != null) {
            tmpImageList.addAll(imageList);
        }

        List<LocalImage> tmpSelectImageList = new ArrayList<LocalImage>();
        if (selectImageList != null) {
            tmpSelectImageList.addAll(selectImageList);
        }
        mImageList = tmpImageList;
        mSelectedImageList = tmpSelectImageList;

        if (mImagePager != null) {
            mImagePager.setMode(mMode);
            mImagePager.setImages(mImageList, mSelectedImageList, mTotalSize);
        }
    }

    /**
     * Replaces only the image list; the selected list and the total size keep their earlier
     * values.
     */
    public void setImages(List<LocalImage> imageList) {
        Log.d("asdf", "LocalImageView setImages:arg[1]");
        List<LocalImage> tmpImageList = new ArrayList<LocalImage>();
        if (imageList != null) {
            tmpImageList.addAll(imageList);
        }
        mImageList = tmpImageList;

        if (mImagePager != null) {
            mImagePager.setMode(mMode);
            mImagePager.setImages(mImageList);
        }
    }

    /**
     * Read only when lists are pushed into the pager, so set it before setImages or before the
     * view is created.
     */
    public void setMode(String mode) {
        mMode = mode;
    }

    public void setSelectedChange(List<LocalImage> selectedImageList) {
        if (mImagePager != null) {
            mImagePager.setSelectedChange(selectedImageList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideKeyboard();

        // The overlay is added to the decor view so it covers the whole window; the view returned
        // at the end comes from the base class and is not this overlay.
        mView = createView();
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);

        // Runs after createView has just made the pager, so the position from setInitPosition
        // lands on the live pager.
        changeToPosition(mInitPosition);
        mView.startAnimation(createAlphaInAnimation());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mView.startAnimation(createAlphaOutAnimation());
        // Copied into finals so the delayed removal still targets this overlay and group even if
        // the fields change before it runs.
        final View view = mView;
        final ViewGroup group = mGroup;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(view);
            }
        }, 100);

        // Reset here too, so a fragment removed by the back key can be shown again.
        mDismissed = true;
        super.onDestroyView();
    }

    /**
     * Builds a RelativeLayout that fills the window, with an opaque black view behind and the
     * pager centered at full width. A new pager is made on each call, replacing any held earlier,
     * and it is given the current mode and lists.
     */
    private View createView() {
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(contentParams);

        View alphaLayoutView = new View(getActivity());
        alphaLayoutView.setBackgroundColor(0xFF000000);
        alphaLayoutView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        mImagePager = new LocalImagePager(getActivity());
        mImagePager.setOnBackClickListener(this);
        mImagePager.setLayoutParams(params);
        mImagePager.setMode(mMode);
        mImagePager.setImages(mImageList, mSelectedImageList, mTotalSize);

        relativeLayout.addView(alphaLayoutView);
        relativeLayout.addView(mImagePager);
        return relativeLayout;
    }

    /**
     * Hides the soft keyboard for whichever view has focus; does nothing if no view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        return animation;
    }

    /**
     * fillAfter keeps the view transparent after the 300 ms fade ends instead of snapping back.
     */
    private Animation createAlphaOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * If called before the view exists, a pager that is in no layout is created just to take the
     * position; createView later replaces it.
     */
    public void changeToPosition(int position) {
        if (mImagePager == null) {
            mImagePager = new LocalImagePager(getActivity());
        }
        mImagePager.setImagePosition(position);
    }

    /**
     * Checks against mImageList, so call setImages first. With five images, 7 or -1 becomes 0, and
     * with no images every value becomes 0.
     */
    public void setInitPosition(int position) {
        if (position < 0 || position >= mImageList.size()) {
            position = 0;
        }
        mInitPosition = position;
    }

    /**
     * Clamps the position to the new list: with 3 images left, 3 (the removed last item) becomes
     * 2, and 4 or -1 becomes 0. The pager clears its pages before the list is replaced and is then
     * moved to the position.
     */
    public void onImageDelete(List<LocalImage> list, int position) {
        if (position < 0 || position > list.size()) {
            position = 0;
        } else if (position == list.size()) {
            position -= 1;
        }

        if (mImagePager != null) {
            mImagePager.setWipePage();
            setImages(list);
            mImagePager.setImagePosition(position);
        }
    }

    /**
     * Set as the pager's back-click listener in createView.
     */
    @Override
    public void onClick(View v) {
        Logger.d(getTag(), "LocalImageView onBackClick!");
        dismiss();
    }
}
