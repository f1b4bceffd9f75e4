/*
 * A full-screen pager for a list of LocalImage items, with a head bar showing "n / total" and a
 * toolbar for mosaic, set-as-cover and delete. setImages turns each image into a display string: a
 * big-size network URL for uploaded images, the local path otherwise. That list is handed to the
 * inner ImagePagerAdapter. The cover and delete buttons never change mImageList; they build a
 * reordered or shortened copy and pass it to IImageRefresh, and the pager shows the new list only
 * once the host passes it back through setImages. Pages named through setRefreshPage are
 * re-created on the next data change, because getItemPosition returns POSITION_NONE for them.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.mosaicpicture.IMMosaicActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMPhotoView;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.photoview.PhotoViewAttacher;
import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地放大浏览图片查看器
 */
public class CarLocalImagePager extends FrameLayout implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private HackyViewPager mHackyViewPager;
    private ImagePagerAdapter mPageAdapter;
    private LayoutInflater mInflater;
    private IMHeadBar mHeadBar;
    //退出按钮事件消费
    private IMHeadBar.IOnBackClickListener mOnBackClickListener;

    /**
     * Receives the reordered or shortened lists built by the cover and delete buttons.
     */
    private IImageRefresh mIImageRefresh;
    /**
     * This is the caller's list itself, not a copy.
     */
    private List<LocalImage> mImageList;
    private IMButton mBtnSetAsCover;
    /**
     * Page positions waiting to be rebuilt. getItemPosition consumes each entry once, and update
     * clears any that are left over.
     */
    private List<Integer> mRefreshPosition;

    public void setIImageRefresh(IImageRefresh listener) {
        mIImageRefresh = listener;
    }

    public interface IImageRefresh {
        public void onImagePositionChanged(List<LocalImage> images, int position);

        public void onImageDelete(List<LocalImage> images, int position);
    }

    public CarLocalImagePager(Context context) {
        // Delegates to the two-argument constructor, which does all the setup.
        this(context, null);
    }

    public CarLocalImagePager(Context context, AttributeSet attrs, int defStyle) {
        // Only calls super. The layout, pager and buttons are set up solely by the two-argument
        // constructor, so those fields stay null on this path.
        super(context, attrs, defStyle);
    }

    public CarLocalImagePager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mInflater.inflate(R.layout.car_im_image_pager, this);
        mHackyViewPager = (HackyViewPager) findViewById(R.id.car_im_image_pager_viewpager);
        mHackyViewPager.setOnPageChangeListener(this);
        mPageAdapter = new ImagePagerAdapter();
        mHackyViewPager.setAdapter(mPageAdapter);
        mHackyViewPager.setCurrentItem(0);
        mHeadBar = (IMHeadBar) findViewById(R.id.image_pager_headbar);

        // The cast relies on the head bar's parent in car_im_image_pager being a LinearLayout. A
        // top margin equal to the status bar height keeps the bar below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeadBar.getLayoutParams();
        int top = AndroidUtil.getSystemStatusBarHeight(context);
        lp.setMargins(0, top, 0, 0);
        mHeadBar.setLayoutParams(lp);

        IMFrameLayout mLayoutMenubar = (IMFrameLayout) findViewById(R.id.layout_menu_bar);
        // 菜单栏消费所有触摸事件，不再向下传递
        mLayoutMenubar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        // 马赛克
        IMButton mBtnMosaic = (IMButton) findViewById(R.id.car_mosaic_button);
        mBtnMosaic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's display strings rather than mImageList, so an uploaded image
                // passes its big network URL and the others pass their local path.
                List<String> temp = mPageAdapter.getImages();
                String path;
                // Skips the action when the pager is showing a page beyond the end of the string
                // list.
                if (CarLocalImagePager.this.mHackyViewPager != null && temp != null
                        && CarLocalImagePager.this.mHackyViewPager.getCurrentItem() < temp.size()) {
                    path = temp.get(mHackyViewPager.getCurrentItem());
                    // 跳转到马赛克
                    Intent intent = new Intent(context, IMMosaicActivity.class);
                    // The result returns to the host activity's onActivityResult with request code
                    // 2; the cast requires the context to be an Activity.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 2);
                    Logger.trace("car_publish_image_mosaic_click");
                }
            }
        });

        // 设为封面
        mBtnSetAsCover = (IMButton) findViewById(R.id.car_tofirst_button);
        mBtnSetAsCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mHackyViewPager.getCurrentItem();
                // Index 0 is already the cover, so only later pages act. For example, images [A,
                // B, C] with page 2 showing build [C, A, B] and report position 2.
                if (CarLocalImagePager.this.mHackyViewPager != null && mImageList != null && index > 0
                        && index < mImageList.size()) {
                    List<LocalImage> temp = new ArrayList<LocalImage>();
                    temp.add(mImageList.get(index));
                    for (int i = 0; i < mImageList.size(); i++) {
                        if (i != index) {
                            temp.add(mImageList.get(i));
                        }
                    }
                    // With no listener the reordered list is discarded, though the toast still
                    // appears.
                    if (mIImageRefresh != null) {
                        mIImageRefresh.onImagePositionChanged(temp, index);
                    }
                    // 设置封面Toast
                    IMCustomToast.makeText(mContext, mContext.getString(R.string.set_as_cover_complete),
                            1000, 1).show();
                    Logger.trace("car_publish_image_set_cover");
                }
            }
        });

        // 删除图片
        IMButton mBtnDelete = (IMButton) findViewById(R.id.car_delete_button);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal runs only from the positive button; the negative button's handler is
                // empty.
                IMAlert dialog = new IMAlert.Builder(mContext).setEditable(false).setTitle(R.string.image_pager_want_delete)
                        .setPositiveButton(R.string.delete_picture, new IMAlert.IOnClickListener() {
                            @Override
                            public void onClick(View v, int which) {

                                if (CarLocalImagePager.this.mHackyViewPager != null && mImageList != null
                                        && CarLocalImagePager.this.mHackyViewPager.getCurrentItem() < mImageList.size()) {
                                    int delPos = CarLocalImagePager.this.mHackyViewPager.getCurrentItem();
                                    // For example, [A, B, C] on page 1 yields [A, C] and delPos 1.
                                    // The pager itself keeps showing three pages until setImages
                                    // is called with the new list.
                                    if (delPos >= 0 && delPos < mImageList.size()) {
                                        List<LocalImage> temp = new ArrayList<LocalImage>();
                                        for (int i = 0; i < mImageList.size(); i++) {
                                            if (i != delPos) {
                                                temp.add(mImageList.get(i));
                                            }
                                        }
                                        if (mIImageRefresh != null) {
                                            mIImageRefresh.onImageDelete(temp, delPos);
                                        }
                                    }
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {

                            @Override
                            public void onClick(View v, int which) {

                            }
                        }).create();
                dialog.show();
                Logger.trace("car_publish_image_pager_delete");
            }
        });

    }

    public void setOnBackClickListener(IMHeadBar.IOnBackClickListener l) {
        // A null listener is ignored and any earlier one is kept. Pages instantiated afterwards
        // also treat a photo tap as a back click; pages created before keep their earlier tap
        // handling.
        if (l != null) {
            this.mOnBackClickListener = l;
            mHeadBar.setOnBackClickListener(l);
        }
    }

    /**
     * 设置要显示的图片下标
     * 
     * @param position 要显示的图片下标
     */
    public void setImagePosition(int position) {
        // The title and cover button are updated here because ViewPager does not report
        // onPageSelected when the requested item is already current, e.g. position 0 on a fresh
        // pager. A position at or past the list size, or no images yet, does nothing.
        if (mHackyViewPager != null && mImageList != null && mImageList.size() > position) {
            mHackyViewPager.setCurrentItem(position);
            changeTitle(position);
            changeCoverButtonState(position);
        }
    }

    public void setImages(List<LocalImage> images) {
        // The adapter gets a fresh string list built from these images, and update clears pending
        // refresh positions after the data change. So call setRefreshPage before this method, not
        // after.
        this.mImageList = images;
        if (mPageAdapter != null) {
            mPageAdapter.update(getBigImageUrl());
        }

    }

    public List<LocalImage> getImages() {
        return mImageList;
    }

    public void setRefreshPage(int position) {
        // Replaces any pending positions with this single one.
        if (mRefreshPosition == null) {
            mRefreshPosition = new ArrayList<Integer>();
        } else {
            mRefreshPosition.clear();
        }
        mRefreshPosition.add(position);
    }

    public void setRefreshPage(List<Integer> position) {
        // Replaces pending positions with the given ones; a null list just clears them.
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
        // Installs a new empty adapter, so the pager shows no pages until setImages runs again.
        mPageAdapter = new ImagePagerAdapter();
        mHackyViewPager.setAdapter(mPageAdapter);
    }

    private List<String> getBigImageUrl() {
        // Returns null when no images are set, and update treats that as an empty list.
        List<String> bigList = null;
        if (mImageList != null) {
            bigList = new ArrayList<String>();
            for (LocalImage localImage : mImageList) {
                // Uploaded images switch from the thumbnail to the large rendition by path
                // segment, e.g. .../tiny/a.jpg becomes .../big/a.jpg. Images that are not yet
                // uploaded, failed or still uploading show their local file path.
                if (LocalImage.UploadSate.SUCCESS_UPLOAD == localImage.uploadSate) {
                    String url = localImage.networkUrl.replace("/tiny/", "/big/");
                    Logger.d("BUGFIX", url);
                    bigList.add(url);
                } else if (LocalImage.UploadSate.NOT_UPLOAD == localImage.uploadSate) {
                    String path = localImage.path;
                    bigList.add(path);
                } else if (LocalImage.UploadSate.FAIL_UPLOAD == localImage.uploadSate) {
                    String path = localImage.path;
                    bigList.add(path);
                } else if (LocalImage.UploadSate.UPLOADING == localImage.uploadSate) {
                    String path = localImage.path;
                    bigList.add(path);
                }
            }
        }
        return bigList;
    }

    /**
     * Shows one zoomable photo page per display string, and each page's view is its own key
     * object.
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
            // With no images yet there are no pages.
            return mImages != null ? mImages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = mInflater.inflate(R.layout.common_im_image_pager_item, view, false);
            // 记录position，供getItemPosition判断该页是否需要刷新
            imageLayout.setTag(Integer.valueOf(position));
            IMPhotoView imageView = (IMPhotoView) imageLayout.findViewById(R.id.common_im_image_pager_item_photoview);
            // Tap-to-close is wired only if a back listener was set before this page was created.
            if (mOnBackClickListener != null) {
                imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if (mOnBackClickListener != null) {
                            mOnBackClickListener.onBackClick(view);
                        }
                    }
                });
            }
            ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.common_im_image_pager_item_loading);
            // The spinner is hidden before loading starts and is not shown again on this path.
            loading.setVisibility(View.GONE);
            try {
                String url = mImages.get(position);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    File file = new File(url);
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                            .displayImage(imageView, Uri.fromFile(file));
                } else {
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                            .displayImage(imageView, url);
                }
            } catch (Exception e) {
                // A failed lookup or load request only prints the stack trace; the page is still
                // added, showing no image.
                e.printStackTrace();
            }

            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, the same object instantiateItem returns.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the adapter keeps no page state of its own across recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            int i;
            View v = (View) object;
            // The tag is the position the page had when instantiateItem created it.
            int pos = (Integer) v.getTag();
            // For example, with pending [2], the page tagged 2 returns POSITION_NONE once and
            // leaves the set, so ViewPager destroys and re-creates it.
            if (pos >= 0 && mRefreshPosition != null && mRefreshPosition.contains(pos)) {
                mRefreshPosition.remove(Integer.valueOf(pos));
                i = POSITION_NONE;
            } else {
                // 其余页面沿用默认处理
                i = super.getItemPosition(object);
            }
            return i;
        }

        private List<String> getImages() {
            return mImages;
        }

        private void update(List<String> images) {
            // The adapter keeps its own copy, so later changes to the passed list do not reach it
            // without another update.
            if (mImages == null) {
                mImages = new ArrayList<String>();
            } else {
                mImages.clear();
            }
            if (images != null) {
                mImages.addAll(images);
            }
            // notifyDataSetChanged makes ViewPager ask getItemPosition about each live page during
            // this call, so pending refresh positions are consumed here. The clear below then
            // drops any entries for pages that were not live.
            notifyDataSetChanged();
            if (mRefreshPosition != null) {
                mRefreshPosition.clear();
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title and cover button in step with swipes.
        changeTitle(position);
        changeCoverButtonState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void changeTitle(int position) {
        if (mHeadBar != null) {
            // Shows a one-based counter, e.g. position 0 of three images reads 1 / 3. It reads
            // mImageList, so images must be set first.
            mHeadBar.setTitle(position + 1 + " / " + mImageList.size());
        }
    }

    private void changeCoverButtonState(int position) {
        // The first image is the cover, so its button shows the is-cover text and is disabled;
        // every other page's image can be made the cover.
        if (position == 0) {
            mBtnSetAsCover.setText(R.string.is_cover);
            mBtnSetAsCover.setEnabled(false);
        } else {
            mBtnSetAsCover.setText(R.string.set_as_cover);
            mBtnSetAsCover.setEnabled(true);
        }
    }

}
