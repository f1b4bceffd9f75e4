/*
 * A fragment that shows LocalImagePager full-screen by adding its own black panel directly to the
 * activity's decor view, fading it in and out. Callers set images, mode and initial position
 * before show. createView pushes that stored state into a new pager, and later setImages calls
 * reach the live pager. mDismissed keeps show and dismiss from acting twice, and onDestroyView
 * resets it. The header back button dismisses.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.common.utils.log.Logger;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.List;

public class LocalImageView extends BaseFragment implements
        IMHeadBar.IOnBackClickListener {

    /**
     * True whenever the fragment is not on screen. show clears it, and dismiss and onDestroyView
     * set it.
     */
    private boolean mDismissed = true;
    private ViewGroup mGroup;
    private View mView;

    //要显示的图片列表
    private List<LocalImage> mImageList = new ArrayList<LocalImage>();
    //已选中的页面列表
    private List<LocalImage> mSelectedImageList = new ArrayList<LocalImage>();
    private LocalImagePager mImagePager;
    //初始显示的图片pos
    private int mInitPosition = 0;
    //图片最大张数
    private int mTotalSize = 0;
    private String mMode = LocalImagePager.SELECT_MODE;

    public LocalImageView() {
    }

    /**
     * 显示图片详情
     */
    public void show(FragmentManager manager) {
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            // The fragment is added without a container and recorded on the back stack so dismiss
            // can pop it.
            ft.add(this, mTag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * dismiss
     */
    public void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            // Clearing the pager means later setImages calls only store their lists until a new
            // view is created.
            mImagePager = null;
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    /**
     * 一次对viewpager设置要显示的图片集合，selected集合
     * 三参数
     */
    public void setImages(List<LocalImage> images, List<LocalImage> selectedImages, int totalSize) {
        Log.d("asdf", "LocalImageView setImages:arg[3]");
        mTotalSize = totalSize;
        List<LocalImage> temp = new ArrayList<LocalImage>();
        if (images != null) {
            temp.addAll(images);
        }

        List<LocalImage> selectedTemp = new ArrayList<LocalImage>();
        if (selectedImages != null) {
            selectedTemp.addAll(selectedImages);
        }

        mImageList = temp;
        mSelectedImageList = selectedTemp;
        if (mImagePager != null) {
            mImagePager.setMode(mMode);
            mImagePager.setImages(mImageList, mSelectedImageList, mTotalSize);
        }
    }

    /**
     * 一次对viewpager设置要显示的图片集合
     * 一参数
     */
    public void setImages(List<LocalImage> images) {
        Log.d("asdf", "LocalImageView setImages:arg[1]");

        List<LocalImage> temp = new ArrayList<LocalImage>();
        if (images != null) {
            temp.addAll(images);
        }

        mImageList = temp;
        if (mImagePager != null) {
            mImagePager.setMode(mMode);
            mImagePager.setImages(mImageList);
        }
    }

    /***
     * 设置图片操作模式
     *
     * @param mode
     */
    public void setMode(String mode) {
        mMode = mode;
    }

    /**
     * 选中图片的选择状态发生变化时，也需要同步设置
     */
    public void setSelectedChange(List<LocalImage> selectedImages) {
        if (mImagePager != null) {
            mImagePager.setSelectedChange(selectedImages);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The visible content goes into the decor view, not the returned view. changeToPosition
        // runs after createView so the pager already holds the images.
        hideKeyboard();
        mView = createView();
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(mView);
        changeToPosition(mInitPosition);
        mView.startAnimation(createAlphaInAnimation());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The fade-out keeps its final transparent state (fillAfter), and the panel is detached
        // from the decor view after 100 ms.
        mView.startAnimation(createAlphaOutAnimation());
        final View view = mView;
        final ViewGroup group = mGroup;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(view);
            }
        }, 100);
        mDismissed = true;

        super.onDestroyView();
    }

    /**
     * 背景色块
     */
    private View createView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout panel = new RelativeLayout(getActivity());
        panel.setLayoutParams(params);

        View background = new View(getActivity());
        background.setBackgroundColor(Color.BLACK);
        background.setLayoutParams(new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams ImageViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The pager is centred vertically with wrapped height on a full-screen black background.
        ImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImagePager = new LocalImagePager(getActivity());
        mImagePager.setOnBackClickListener(this);
        mImagePager.setLayoutParams(ImageViewParams);
        mImagePager.setMode(mMode);
        mImagePager.setImages(mImageList, mSelectedImageList, mTotalSize);
        panel.addView(background);
        panel.addView(mImagePager);

        return panel;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(300);
        return an;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(300);
        an.setFillAfter(true);
        return an;
    }

    /**
     * 跳转第几张图片
     *
     * @param position
     */
    public void changeToPosition(int position) {
        // Without a live pager this creates a detached one with no images, so setImagePosition
        // ignores the position.
        if (mImagePager == null) {
            mImagePager = new LocalImagePager(getActivity());
        }
        mImagePager.setImagePosition(position);
    }

    /**
     * 设置初始图片位置
     *
     * @param position
     */
    public void setInitPosition(int position) {
        // Checked against the current image list, so setImages must come first. With 5 images,
        // position 7 falls back to 0.
        if (position >= 0 && position < mImageList.size()) {
            mInitPosition = position;
        } else {
            mInitPosition = 0;
        }
    }

    /**
     * 编辑中的viewpager里有删除功能，用于通知更新
     *
     * @param selList  仍在显示的图片列表
     * @param position 删除位置
     */
    public void onImageDelete(List<LocalImage> selList, int position) {
        // When the last image was removed, the index equals the new size and steps back one. Four
        // images with index 3 deleted gives 3 left and position 2. An index outside 0..size
        // becomes 0.
        if (position >= 0 && position <= selList.size()) {
            if (position == selList.size()) {
                --position;
            }
        } else {
            position = 0;
        }

        if (mImagePager != null) {
            // The adapter is replaced before the new list is set so every page is rebuilt from the
            // shortened list.
            mImagePager.setWipePage();
            setImages(selList);
            mImagePager.setImagePosition(position);
        }

    }

    /**
     * @see IMHeadBar.IOnBackClickListener#onBackClick(View)
     */
    @Override
    public void onBackClick(View v) {
        Logger.d(getTag(), "LocalImageView onBackClick!");
        dismiss();
    }


}
