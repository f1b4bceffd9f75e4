/*
 * Full-screen pager for previewing publish images, with a header showing "current / total" and
 * buttons to mosaic, set as cover or delete the shown image. setImages turns each LocalImage into
 * a display string and hands those strings to the inner adapter. That string is a "big" network
 * URL once the image is uploaded, otherwise the local path, and the adapter loads http(s) strings
 * as URLs and everything else as files. Cover and delete never edit mImageList; they build a new
 * list and pass it with the index to IImageRefresh, so the owner decides when to call setImages
 * again. setRefreshPage marks pages to rebuild on the next data change, and setWipePage rebuilds
 * them all.
 */
package car.wuba.saas.publish.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.router.PublishRouterParams;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.photoview.PhotoView;
import car.wuba.saas.ui.photoview.PhotoViewAttacher;
import car.wuba.saas.ui.viewpagerindicator.HackyViewPager;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片切换界面
 */
public class CarLocalImagePager extends FrameLayout implements ViewPager.OnPageChangeListener {


    private LayoutInflater mInflater;
    private HackyViewPager mHackyViewPager;
    private ImagePagerAdapter mPageAdapter;
    private IMHeadBar mHeadBar;
    private IMHeadBar.IOnBackClickListener mOnBackClickListener;
    private Context mContext;
    private Button mBtnSetAsCover;
    /**
     * The caller's list, stored by setImages; the title and the cover and delete buttons index
     * into it, so its order has to match the adapter's pages.
     */
    private List<LocalImage> mImageList;
    /**
     * Page indexes whose views must be recreated on the next notifyDataSetChanged; getItemPosition
     * removes each index as it uses it, and update clears whatever is left.
     */
    private List<Integer> mRefreshPosition;
    /**
     * May be null: cover still shows its success toast and delete still closes the dialog, but no
     * list is passed on.
     */
    private CarLocalImagePager.IImageRefresh mIImageRefresh;

    public void setIImageRefresh(CarLocalImagePager.IImageRefresh mIImageRefresh) {
        this.mIImageRefresh = mIImageRefresh;
    }

    public CarLocalImagePager(Context context) {
        this(context, null);
    }

    public CarLocalImagePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout and wires the pager and buttons; the one-argument
     * constructor reaches it through delegation.
     */
    public CarLocalImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.publish_car_im_image_pager, this);

        mHackyViewPager = (HackyViewPager) findViewById(R.id.car_im_image_pager_viewpager);
        mHackyViewPager.setOnPageChangeListener(this);

        mPageAdapter = new ImagePagerAdapter();
        mHackyViewPager.setAdapter(mPageAdapter);
        mHackyViewPager.setCurrentItem(0);

        mHeadBar = (IMHeadBar) findViewById(R.id.image_pager_headbar);
        // The cast assumes the head bar sits in a LinearLayout; its top margin is set to the
        // status bar height so the title is not drawn under the status bar.
        LinearLayout.LayoutParams mLayoutPrrams = (LinearLayout.LayoutParams) mHeadBar.getLayoutParams();
        mLayoutPrrams.setMargins(0, AndroidUtil.getSystemStatusBarHeight(context), 0, 0);
        mHeadBar.setLayoutParams(mLayoutPrrams);

        FrameLayout layout = (FrameLayout) findViewById(R.id.layout_menu_bar);
        // Returning true consumes every touch on the menu bar, so taps and swipes there do not
        // fall through to the pager behind it.
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        Button editButton = (Button) findViewById(R.id.car_mosaic_button);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path sent to the mosaic route is the adapter's display string for the
                // current page, so it is the "big" network URL for uploaded images and the local
                // path otherwise.
                List<String> images = mPageAdapter.getImages();
                if (null != mHackyViewPager && images != null && mHackyViewPager.getCurrentItem() < images.size()) {
                    String url = images.get(mHackyViewPager.getCurrentItem());
                    Router.get()
                            .route(PublishRouterParams.PUBLISH_MAIN_SERVICE_URL, PublishRouterParams.STARTMOSAIC,
                                    url)
                            .subscribe();
                }
            }
        });

        mBtnSetAsCover = (Button) findViewById(R.id.car_tofirst_button);
        mBtnSetAsCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mHackyViewPager.getCurrentItem();
                // Position 0 is already the cover, so only later pages are moved; the selected
                // image goes first and the rest keep their order, e.g. [A, B, C, D] at position 2
                // becomes [C, A, B, D].
                if (mHackyViewPager != null && mImageList != null && position > 0 && position < mImageList.size()) {
                    List<LocalImage> mTransferList = new ArrayList<>();
                    mTransferList.add(mImageList.get(position));

                    //其它的挨个顺序向后
                    for(int i = 0; i < mImageList.size(); i++) {
                        if(i != position) {
                            mTransferList.add(mImageList.get(i));
                        }
                    }

                    if (mIImageRefresh != null) {
                        mIImageRefresh.onImagePositionChanged(mTransferList, position);
                    }

                    // The cast requires the view to have been created with an Activity context.
                    WBToast.make((Activity)mContext, R.string.publish_set_as_cover_complete, Style.SUCCESS).show();
                }
            }
        });

        final Button deleteButton = (Button) findViewById(R.id.car_delete_button);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion waits for the user to confirm in this dialog; the negative button only
                // dismisses it.
                GeneralDialog dialog = new GeneralDialog(context);
                dialog.hiddenTitle();
                dialog.setContent(new SpannableString(context.getResources().getString(R.string.publish_image_pager_want_delete)));
                dialog.setPositiveButtonTextColor(Color.parseColor("#FF7700"));
                dialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener () {
                    @Override
                    public void onDialogClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("删除图片", new AlertBaseDialog.OnDialogClickListener () {
                    @Override
                    public void onDialogClick(Dialog dialog, View view) {
                        if (mHackyViewPager != null && mImageList != null && mHackyViewPager.getCurrentItem() < mImageList.size()) {
                            final int position = mHackyViewPager.getCurrentItem();
                            if (position >= 0 && position < mImageList.size()) {
                                // The new list is the current one minus the shown image, e.g. [A,
                                // B, C] at position 1 becomes [A, C]; the index is passed along so
                                // the owner knows which entry went.
                                List<LocalImage> mTransferList = new ArrayList<>();

                                for(int i = 0; i < mImageList.size(); i++) {
                                    if(i != position) {
                                        mTransferList.add(mImageList.get(i));
                                    }
                                }

                                //设置为删除第n个图片
                                if(mIImageRefresh != null) {
                                    mIImageRefresh.onImageDelete(mTransferList, position);
                                }
                            }
                        }

                        // The dialog closes whether or not an image was removed.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * The listener is kept in a field so instantiateItem can make a tap on a page act as back;
     * pages built before this call get no tap handler. A null listener is ignored.
     */
    public void setOnBackClickListener(IMHeadBar.IOnBackClickListener listener) {
        if (listener != null) {
            mOnBackClickListener = listener;
            mHeadBar.setOnBackClickListener(listener);
        }
    }

    /**
     * Positions at or past the list size are ignored. Title and cover button are updated directly
     * rather than relying on onPageSelected, which the pager does not fire when the requested page
     * is already current.
     */
    public void setImagePosition(int position) {
        if (mHackyViewPager != null && mImageList != null && mImageList.size() > position) {
            mHackyViewPager.setCurrentItem(position);
            changeTitle(position);
            changeCoverButtonState(position);
        }
    }

    public void setImages(List<LocalImage> images) {
        this.mImageList = images;

        if (mPageAdapter != null) {
            mPageAdapter.update(getBigImageUrl());
        }
    }

    public List<LocalImage> getImages() {
        return mImageList;
    }

    /**
     * 刷新指定页
     *
     * @param position 页码
     */
    public void setRefreshPage(int position) {
        // Replaces any earlier marks with this single position. The mark takes effect on the next
        // setImages, whose notifyDataSetChanged makes the pager ask getItemPosition about each
        // live page.
        if (mRefreshPosition == null) {
            mRefreshPosition = new ArrayList<Integer>();
        } else {
            mRefreshPosition.clear();
        }

        mRefreshPosition.add(position);
    }

    /**
     * 刷新指定页
     *
     * @param positionRefresh 页码
     */
    public void setRefreshPage(List<Integer> positionRefresh) {
        // Same as the single-position form but marks several pages; a null list just clears the
        // marks.
        if (mRefreshPosition == null) {
            mRefreshPosition = new ArrayList<Integer>();
        } else {
            mRefreshPosition.clear();
        }

        if (positionRefresh != null) {
            mRefreshPosition.addAll(positionRefresh);
        }
    }

    /**
     * 刷新所有页
     */
    public void setWipePage() {
        if (mRefreshPosition != null) {
            mRefreshPosition.clear();
        }

        // A fresh adapter makes the pager drop every existing page view and instantiate them
        // again, so all pages reload regardless of marks.
        mPageAdapter = new ImagePagerAdapter();
        mPageAdapter.update(getBigImageUrl());
        mHackyViewPager.setAdapter(mPageAdapter);
    }


    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Display strings copied from getBigImageUrl, in the same order as mImageList.
         */
        private List<String> mImages;


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (mImages != null) {
                return mImages.size();
            }
            return 0;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = mInflater.inflate(R.layout.publish_common_im_image_pager_item,
                    container, false);
            // The index the page was created at is stored on its view so getItemPosition can tell
            // which page an object is.
            imageLayout.setTag(position);
            PhotoView imageView = (PhotoView) imageLayout
                    .findViewById(R.id.common_im_image_pager_item_photoview);

            // Tapping the photo acts like the back button, but only when a back listener was set
            // before this page was created.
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

            ProgressBar loading = (ProgressBar) imageLayout
                    .findViewById(R.id.common_im_image_pager_item_loading);
            // The item layout's loading spinner is hidden here and not used.
            loading.setVisibility(View.GONE);

            try {
                String url = mImages.get(position);
                // Strings with an http or https scheme load as network URLs; anything else is
                // treated as a local file path, e.g. "/sdcard/a.jpg" becomes a file Uri.
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, url);
                } else {
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, Uri.fromFile(new File(url)));
                }

            } catch (Exception e) {
                // A failure while loading, such as an index past the list, is only printed; the
                // page is still added with no image.
                e.printStackTrace();
            }

            container.addView(imageLayout, 0);
            return imageLayout;

        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved for the pager, and restoreState likewise ignores its input.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is the page view itself.
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A marked index yields POSITION_NONE once and is then removed, so the pager destroys
            // and recreates that page a single time while other pages keep their place.
            int position = (Integer) ((View) object).getTag();

            if (position >= 0 && mRefreshPosition != null && mRefreshPosition.contains(position)) {
                mRefreshPosition.remove(Integer.valueOf(position));

                return PagerAdapter.POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        private List<String> getImages() {
            return mImages;
        }

        /**
         * Copies the given list rather than keeping it, and treats null as empty. Marks are
         * cleared after notifyDataSetChanged because the pager queries getItemPosition during that
         * call, so marks only apply to the change that directly follows them.
         */
        private void update(List<String> images) {
            if (mImages == null) {
                mImages = new ArrayList<>();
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

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * Returns null when no images were set, which update treats as empty. Uploaded images use
     * their network URL with "/tiny/" or "/small/" swapped for "/big/", e.g. ".../small/p.jpg"
     * gives ".../big/p.jpg"; images not yet uploaded, uploading or failed use the local path.
     */
    private List<String> getBigImageUrl() {
        if (mImageList == null) {
            return null;
        }

        List<String> list = new ArrayList<>();

        // Each of the four handled states adds exactly one entry, so for those states display
        // index i matches mImageList index i, which the title, cover and delete logic rely on.
        for (LocalImage image : mImageList) {
            if (LocalImage.UploadSate.SUCCESS_UPLOAD == image.uploadSate) {
                String url = image.networkUrl
                        .replace("/tiny/", "/big/")
                        .replace("/small/", "/big/");
                Logger.d("BUGFIX", url);
                list.add(url);
            } else if (LocalImage.UploadSate.NOT_UPLOAD == image.uploadSate) {
                list.add(image.path);
            } else if (LocalImage.UploadSate.FAIL_UPLOAD == image.uploadSate) {
                list.add(image.path);

            } else if (LocalImage.UploadSate.UPLOADING == image.uploadSate) {
                list.add(image.path);
            }
        }

        return list;
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping keeps the "n / total" title and the cover button in step with the visible page.
        changeTitle(position);
        changeCoverButtonState(position);
    }

    private void changeTitle(int position) {
        if (mHeadBar != null) {
            // Shows a 1-based index, e.g. position 2 of 5 images reads "3 / 5".
            mHeadBar.setTitle((position + 1) + " / " + mImageList.size());
        }
    }

    private void changeCoverButtonState(int position) {
        // The first image is the cover, so there the button shows the "is cover" text and is
        // disabled.
        if(position == 0) {
            mBtnSetAsCover.setText(R.string.publish_is_cover);
            mBtnSetAsCover.setEnabled(false);
        } else {
            mBtnSetAsCover.setText(R.string.publish_set_as_cover);
            mBtnSetAsCover.setEnabled(true);
        }
    }

    /**
     * 图片操作回调
     */
    public interface IImageRefresh {
        //打马赛克
        void mosaicUploadImage();

        //列表重新排序
        void onImagePositionChanged(List<LocalImage> mTransferList, int position);

        //删除列表中的界面
        void onImageDelete(List<LocalImage> mTransferList, int position);
    }
}
