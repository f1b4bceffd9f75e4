/*
 * Shows a full-screen viewer for local images: a black panel holding a CarLocalImagePager that
 * fades in over the host activity. The panel is attached straight to the activity window's decor
 * view in onCreateView rather than returned as the fragment's view, and it is detached again in
 * onDestroyView. show and dismiss are guarded by mDismissed, so repeated calls add or remove the
 * fragment only once. Clicks on the decor view and the pager's back callback both lead to dismiss.
 * Callers set the images before setting the start position, since setInitPosition checks against
 * the current list.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.List;

public class CarLocalImageView extends BaseFragment implements View.OnClickListener, IMHeadBar.IOnBackClickListener {

    private View mView;
    private ViewGroup mGroup;

    /**
     * Starts true so the first show goes through; show sets it false, and dismiss or onDestroyView
     * set it back.
     */
    private boolean mDismissed = true;
    /**
     * Holds a private copy made by setImages, so later changes to the caller's list do not reach
     * the pager.
     */
    private List<LocalImage> mImageList = new ArrayList<LocalImage>();
    private CarLocalImagePager mImagePager;
    private int mInitPosition = 0;
    private CarLocalImagePager.IImageRefresh mIImageRefresh;
    
    public void setIImageRefresh(CarLocalImagePager.IImageRefresh listener) {
        mIImageRefresh = listener;
    }

    /**
     * 显示fragment
     * 
     * @param manager
     */
    public void show(FragmentManager manager) {
        // Blocks a second add while the viewer is already showing.
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, mTag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    public void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            // Clears the pager so that later refresh, delete and position calls skip it until a
            // new view is built.
            mImagePager = null;
            // Pops the back-stack entry pushed by show, then removes the fragment in case it is
            // still attached.
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    /**
     * 设置图片List
     * 
     * @param images
     */
    public void setImages(List<LocalImage> images) {
        // Copies the list one element at a time; a null or empty argument leaves an empty list
        // rather than null.
        List<LocalImage> temp = new ArrayList<LocalImage>();
        if (images != null && images.size() > 0) {
            for (LocalImage img : images) {
                temp.add(img);
            }
        }
        mImageList = temp;
        if (mImagePager != null) {
            mImagePager.setImages(mImageList);
        }
    }

    /**
     * 构造函数
     */
    public CarLocalImageView() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        hideKeyboard();
        mView = createView();
        // Adds the panel over the whole window, so it covers the activity's content and not just a
        // fragment container.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);

        // Any click on the decor view reaches onClick and dismisses the viewer.
        mGroup.setOnClickListener(this);
        // Runs after createView has built the pager, so the saved start position is applied to the
        // visible pager.
        changeToPosition(mInitPosition);

        mView.startAnimation(createAlphaInAnimation());

        // The returned view is whatever the base class supplies; the visible panel is the one
        // added to the decor view above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mView.startAnimation(createAlphaOutAnimation());
        final View view = mView;
        final ViewGroup group = mGroup;
        // Removes the panel 100 ms later on the view's own handler; the locals keep the references
        // after the fields change.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(view);
            }
        }, 100l);
        // Resets the guard here too, so a fragment destroyed by a back press can be shown again.
        mDismissed = true;
        mGroup.setOnClickListener(null);
        super.onDestroyView();
    }

    /**
     * 创建黑色背景的大图浏览布局
     */
    private View createView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout panel = new RelativeLayout(getActivity());
        panel.setLayoutParams(params);

        View background = new View(getActivity());
        background.setBackgroundColor(0xFF000000);
        background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams ImageViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImagePager = new CarLocalImagePager(getActivity());
        // Passes on the refresh listener and back listener set earlier, so setIImageRefresh must
        // be called before the view is created to take effect.
        mImagePager.setIImageRefresh(mIImageRefresh);
        mImagePager.setOnBackClickListener(this);
        mImagePager.setLayoutParams(ImageViewParams);
        if(mImageList != null){
            mImagePager.setImages(mImageList);
        }

        panel.addView(background);
        panel.addView(mImagePager);

        return panel;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300L);
        return animation;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300L);
        // Keeps the panel transparent after the fade ends, so it does not flash back before it is
        // removed.
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * 直接跳转到那页
     * 
     * @param position
     */
    public void changeToPosition(int position) {
        // Creates a bare pager when none exists, so the call does not hit null before
        // onCreateView.
        if (mImagePager == null) {
            mImagePager = new CarLocalImagePager(getActivity());
        }
        mImagePager.setImagePosition(position);
    }

    /**
     * 设置init的位置
     * 
     * @param position
     */
    public void setInitPosition(int position) {
        // Out-of-range values fall back to 0. For example, with 3 images, 5 gives 0 and 2 is kept.
        if (position >= 0 && position < mImageList.size()) {
            mInitPosition = position;
        } else
            mInitPosition = 0;
    }

    /**
     * 图片刷新的时候调用
     * 
     * @param imgList
     * @param position
     */
    public void onImageRefresh(List<LocalImage> imgList, int position) {
        if (imgList != null) {
            // Clamps the position to the new list; with 4 images, -1 or 4 both become 0.
            if (position < 0 || position >= imgList.size()) {
                position = 0;
            }
            // Nothing happens unless the viewer has a live pager.
            if (mImagePager != null) {
                mImagePager.setRefreshPage(position);
                setImages(imgList);
            }
        }
    }

    /**
     * 大图删除图片时候使用
     * 
     * @param imgList
     * @param position
     */
    public void onImageDelete(List<LocalImage> imgList, int position) {
        // Allows position to equal the list size. After a deletion from the end, a list of 3 with
        // position 3 steps back to 2, the new last image.
        if (position < 0 || position > imgList.size()) {
            position = 0;
        } else if (position == imgList.size()) {
            position--;
        }
        if (mImagePager != null) {
            // Tells the pager a page was removed before the list is replaced, and then the
            // position is set.
            mImagePager.setWipePage();
            setImages(imgList);
            mImagePager.setImagePosition(position);
        }
    }
    
    /**
     * 更改当前显示图片的位置
     * 
     * @param imgList
     * @param position
     */
    public void onImagePositionChanged(List<LocalImage> imgList, int position) {
        if (mImageList == null || imgList == null || position < 0
                || position >= imgList.size())
            return;
        
        if (mImagePager != null) {
            // Builds every index from 0 to size-1, so all pages are marked for refresh before the
            // reordered list is set.
            List<Integer> temp = new ArrayList<Integer>();
            for (int i = 0; i < imgList.size(); i++) {
                temp.add(i);
            }
            mImagePager.setRefreshPage(temp);
            setImages(imgList);
            mImagePager.setImagePosition(position);
        }
    }

    @Override
    public void onBackClick(View v) {
        dismiss();
    }
}
