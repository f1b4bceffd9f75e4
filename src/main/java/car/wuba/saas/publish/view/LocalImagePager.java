/*
 * Shows a list of images full screen, one per swipeable page, under a header bar whose buttons
 * depend on a mode: select, delete or edit. Callers pass images through setImages and the mode
 * through setMode. Image paths become a string list for the inner adapter, which loads each page
 * with GlideLoader, using a file Uri for paths that are not web addresses. Page changes update the
 * current path, the "n / total" title and, in select mode, the check icon. User actions are
 * forwarded to the hosting Context, cast to IImageRefresh, which must send new lists back through
 * setImages or setSelectedChange; mMode must be set before a page change, and the selected list
 * before select-mode actions.
 */
package car.wuba.saas.publish.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.publish.R;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.photoview.PhotoView;
import car.wuba.saas.ui.viewpagerindicator.HackyViewPager;

import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImagePager extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Upper limit shown after the slash in the complete button label, for example the 9 in
     * "(2/9)".
     */
    private int mTotalSize = 0;

    /**
     * Path of the image on the page now showing, set by setImagePosition and onPageSelected; it is
     * matched against the selected list and passed to the host callbacks.
     */
    private String mCurrentPath = null;

    /**
     * The mode constants are compared with equals in setView and changeTitle, so a caller must
     * pass one of these three strings.
     */
    public static final String SELECT_MODE = "SELECT_MODE";

    public static final String DELETE_MODE = "DELETE_MODE";

    public static final String EDIT_MODE = "EDIT_MODE";

    private ImagePagerAdapter mPageAdapter;

    private HackyViewPager mHackyViewPager;

    private LayoutInflater mInflater;

    private RelativeLayout mHeadLayout;

    private HeaderView mHeadBar;

    private RelativeLayout mCheckLayout;

    private ImageView mCheckButt;

    private ImageView mNomalButt;

    private TextView mTitle;

    private TextView mEditButt;

    private TextView mCompleteButt;

    private TextView mDeleteButt;

    private View.OnClickListener mOnBackClickListener;

    private List<LocalImage> mImageList;

    /**
     * Kept by reference as given by the host; it stays null until the three-argument setImages or
     * setSelectedChange runs.
     */
    private List<LocalImage> mSelectedImageList;

    private String mMode;

    /**
     * Positions whose pages getItemPosition reports as changed once, so the pager rebuilds those
     * pages.
     */
    private List<Integer> mRefreshPosition;

    /**
     * Cast to IImageRefresh by every click handler, so the Context passed to the constructor must
     * implement that interface or the cast throws ClassCastException.
     */
    private Context mContext;

    /**
     * Delegates to the two-argument constructor, which does all the view setup.
     */
    public LocalImagePager(Context context) {
        this(context, null);
    }

    public LocalImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mInflater = LayoutInflater.from(mContext);
        // Inflates the layout with this FrameLayout as its root, which is why the findViewById
        // calls below can find the child views.
        mInflater.inflate(R.layout.publish_common_local_image_pager, this);

        mHackyViewPager = (HackyViewPager) this.findViewById(R.id.image_pager_viewpager);
        mHackyViewPager.setOnPageChangeListener(this);
        mPageAdapter = new ImagePagerAdapter();
        mHackyViewPager.setAdapter(mPageAdapter);
        // The adapter has no images yet, so this only fixes the start page at index 0 until
        // setImages fills it.
        mHackyViewPager.setCurrentItem(0);

        mHeadLayout = (RelativeLayout) this.findViewById(R.id.image_pager_headlayout);
        mHeadBar = (HeaderView) this.findViewById(R.id.image_pager_headbar);
        mHeadBar.setBackgroundColor(Color.parseColor("#000000"));

        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();
        // A top margin equal to the status bar height keeps the header from sitting under the
        // status bar.
        headParams.setMargins(0, AndroidUtil.getSystemStatusBarHeight(context), 0, 0);
        mHeadLayout.setLayoutParams(headParams);

        mCheckLayout = (RelativeLayout) this.findViewById(R.id.image_pager_check_layout);
        mCheckButt = (ImageView) this.findViewById(R.id.image_pager_item_check);
        mNomalButt = (ImageView) this.findViewById(R.id.image_pager_item_normal);
        mTitle = (TextView) this.findViewById(R.id.image_pager_title);
        mEditButt = (TextView) this.findViewById(R.id.image_pager_edit);
        mCompleteButt = (TextView) this.findViewById(R.id.image_pager_complete);
        mDeleteButt = (TextView) this.findViewById(R.id.image_pager_delete);
        mCheckButt.setOnClickListener(this);
        mNomalButt.setOnClickListener(this);
        mEditButt.setOnClickListener(this);
        mCompleteButt.setOnClickListener(this);
        mDeleteButt.setOnClickListener(this);
    }

    public LocalImagePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // The check icon is shown when the current image is selected, so tapping it asks the host
        // to deselect (false); the normal icon asks it to select (true).
        if (v.getId() == R.id.image_pager_item_check) {
            ((IImageRefresh) mContext).onImageSelected(mCurrentPath, false);
        } else if (v.getId() == R.id.image_pager_item_normal) {
            ((IImageRefresh) mContext).onImageSelected(mCurrentPath, true);
        } else if (v.getId() == R.id.image_pager_complete) {
            if (mSelectedImageList.size() == 0) {
                //如果选中图片为0，默认为当前图片
                ((IImageRefresh) mContext).onImageSelected(mCurrentPath, true);
            }
            ((IImageRefresh) mContext).onComplete();
        } else if (v.getId() == R.id.image_pager_edit) {
            // Passes the path and index to the host only when the current page index is inside the
            // image list.
            if (mHackyViewPager != null && mImageList != null) {
                if (mHackyViewPager.getCurrentItem() < mImageList.size()) {
                    ((IImageRefresh) mContext).onEdit(mCurrentPath, mHackyViewPager.getCurrentItem());
                }
            }
        } else if (v.getId() == R.id.image_pager_delete) {
            // Deletion goes through a confirmation dialog rather than happening at once.
            deletePic();
        }
    }

    /**
     * On confirm, builds a new list without the current image and hands it and the removed index
     * to the host; this view's own list stays unchanged until the host calls setImages. For
     * example, with [A, B, C] on page 1 the host gets [A, C] and 1.
     */
    private void deletePic() {
        GeneralDialog deleteDialog = new GeneralDialog(mContext);
        SpannableString infoSp = new SpannableString(mContext.getResources().getString(R.string.publish_image_pager_want_delete));
        deleteDialog.setContent(infoSp);

        deleteDialog.setPositiveButton(
                mContext.getResources().getString(R.string.publish_delete_picture),
                new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v) {
                        if (mHackyViewPager != null && mImageList != null) {
                            if (mHackyViewPager.getCurrentItem() < mImageList.size()) {
                                int curItem = mHackyViewPager.getCurrentItem();
                                if (curItem >= 0 && curItem < mImageList.size()) {
                                    List<LocalImage> mnewImageList = new ArrayList<LocalImage>();
                                    for (int i = 0; i < mImageList.size(); i++) {
                                        if (i != curItem) {
                                            mnewImageList.add(mImageList.get(i));
                                        }
                                    }
                                    ((IImageRefresh) getContext())
                                            .onImageDelete(mnewImageList, curItem);
                                }
                            }
                        }
                        // Dismissed after the confirm action whether or not an image was removed.
                        dialog.dismiss();
                    }
                });
        deleteDialog.setNegativeButton(
                mContext.getResources().getString(R.string.publish_cancel),
                new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                });

        deleteDialog.show();
    }

    /**
     * A null listener is ignored, so the previous back handler stays in place.
     */
    public void setOnBackClickListener(View.OnClickListener mOnBackClickListener) {
        if (null != mOnBackClickListener) {
            this.mOnBackClickListener = mOnBackClickListener;
            mHeadBar.setBackClickListener(mOnBackClickListener);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Sets the path and title directly instead of relying on the page-change callback; an index
     * not below the list size is ignored.
     */
    public void setImagePosition(int position) {
        if (mHackyViewPager != null && mImageList != null && mImageList.size() > position) {
            mCurrentPath = mImageList.get(position).path;
            mHackyViewPager.setCurrentItem(position);
            changeTitle(position);
        }
    }

    /**
     * Stores both lists by reference, reloads the pages and writes the complete label as the
     * complete text followed by "(selected/total)", e.g. 2 selected of 9 gives "(2/9)";
     * selectedList must not be null.
     */
    public void setImages(List<LocalImage> allImageList, List<LocalImage> selectedList, int totalSize) {
        Log.d("asdf", "LocalImagePager setImages arg[3]");

        mTotalSize = totalSize;
        mSelectedImageList = selectedList;
        mImageList = allImageList;

        if (mPageAdapter != null) {
            mPageAdapter.update(getBigImageUrl());
        }

        mCompleteButt.setText(getResources().getString(R.string.publish_complete)
                + "(" + mSelectedImageList.size() + "/" + mTotalSize + ")");
    }

    /**
     * Replaces only the page images; the selected list and the complete label keep their earlier
     * values.
     */
    public void setImages(List<LocalImage> allImageList) {
        Log.d("asdf", "LocalImagePager setImages arg[1]");

        mImageList = allImageList;
        if (mPageAdapter != null) {
            mPageAdapter.update(getBigImageUrl());
        }
    }

    /**
     * A mode string other than the three constants leaves the header buttons as they were.
     */
    public void setMode(String currentMode) {
        mMode = currentMode;
        setView();
    }

    /**
     * Select mode shows the check area and complete button; delete mode shows only delete; edit
     * mode shows edit and delete.
     */
    private void setView() {
        Log.d("asdf", "mMode:" + mMode);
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
     * Refreshes the check icon for the current page and the count in the complete label from the
     * new selected list.
     */
    public void setSelectedChange(List<LocalImage> selectedList) {
        mSelectedImageList = selectedList;
        visibleCheckButt();
        mCompleteButt.setText(getResources().getString(R.string.publish_complete)
                + "(" + mSelectedImageList.size() + "/" + mTotalSize + ")");
    }

    public List<LocalImage> getImages() {
        return mImageList;
    }

    /**
     * The fresh adapter has no images, so the pager shows zero pages until setImages is called
     * again.
     */
    public void setWipePage() {
        if (mRefreshPosition != null) {
            mRefreshPosition.clear();
        }
        mPageAdapter = new ImagePagerAdapter();
        mHackyViewPager.setAdapter(mPageAdapter);
    }

    private List<String> getBigImageUrl() {
        if (mImageList == null) {
            return null;
        }

        List<String> urlList = new ArrayList<String>();

        for (int i = 0; i < mImageList.size(); i++) {
            String url = mImageList.get(i).path;

            if (url != null && url.startsWith("http://")) {
                url = url.replace("/tiny/", "/big/").replace("/small/", "/big/");
                Logger.d("BUGFIX", url);
            }

            urlList.add(url);
        }

        return urlList;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * The adapter's own copy of the page paths, filled only by update.
         */
        private List<String> mImages;

        ImagePagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages != null ? mImages.size() : 0;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View convertView = mInflater.inflate(R.layout.publish_common_im_image_pager_item, container, false);
            // The position tag is read back in getItemPosition to decide whether the page must be
            // rebuilt.
            convertView.setTag(position);
            PhotoView photoView = (PhotoView) convertView.findViewById(R.id.common_im_image_pager_item_photoview);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.common_im_image_pager_item_loading);
            progressBar.setVisibility(View.GONE);
            try {
                String imageUrl = mImages.get(position);
                // Web addresses load directly; anything else is treated as a local file path. A
                // null path throws on startsWith, which the catch below absorbs, leaving that page
                // blank.
                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(photoView, imageUrl);
                } else {
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(photoView, Uri.fromFile(new File(imageUrl)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view was inflated with attachToRoot false, so it has to be added to the
            // container here before being returned as the page key.
            container.addView(convertView, 0);
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so plain equality
            // identifies it.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Returns POSITION_NONE once for a position listed in mRefreshPosition, removing it so the
         * next change keeps the page; all other pages get the superclass result.
         */
        @Override
        public int getItemPosition(Object object) {
            final View itemView = (View) object;
            int position = (Integer) itemView.getTag();
            if (position >= 0) {
                if (mRefreshPosition != null && mRefreshPosition.contains(position)) {
                    mRefreshPosition.remove(Integer.valueOf(position));
                    return POSITION_NONE;
                }
            }
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is kept when the pager saves its state.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        private List<String> getImages() {
            return mImages;
        }

        /**
         * Copies the given paths instead of keeping the caller's list, then notifies the pager and
         * clears any pending refresh positions.
         */
        private void update(List<String> images) {
            if (mImages == null) {
                mImages = new ArrayList<String>();
            } else {
                mImages.clear();
            }

            if (null != images) {
                mImages.addAll(images);
            }
            notifyDataSetChanged();
            if (mRefreshPosition != null) {
                mRefreshPosition.clear();
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
        // Reads mImageList at the adapter position, so that list must stay the same length as the
        // adapter's paths.
        mCurrentPath = mImageList.get(position).path;
        changeTitle(position);
    }

    /**
     * The title is one-based, so position 0 in a list of 5 reads "1 / 5".
     */
    private void changeTitle(int position) {
        if (mTitle != null) {
            mTitle.setText((position + 1) + " / " + mImageList.size());
        }
        if (mMode.equals(SELECT_MODE)) {
            visibleCheckButt();
        }
    }

    /**
     * Shows the check icon only when the current path equals some selected path. With selected [A,
     * B] and current C, no match breaks the loop, so the last pass (i = 1) shows the normal icon;
     * a null current path also ends there.
     */
    private void visibleCheckButt() {
        if (mSelectedImageList.size() == 0) {
            mCheckButt.setVisibility(View.GONE);
            mNomalButt.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < mSelectedImageList.size(); i++) {
            if (mCurrentPath != null) {
                if (mCurrentPath.equals(mSelectedImageList.get(i).path)) {
                    mCheckButt.setVisibility(View.VISIBLE);
                    mNomalButt.setVisibility(View.GONE);
                    break;
                }
            }
            if (i == mSelectedImageList.size() - 1) {
                mCheckButt.setVisibility(View.GONE);
                mNomalButt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callbacks the hosting Context must implement; this view only reports actions and waits for
     * the host to send back new data.
     */
    public interface IImageRefresh {

        /**
         * HandleType is true when the user asks to select the image and false when asking to
         * deselect it.
         */
        void onImageSelected(String imagePath, boolean HandleType);

        /**
         * Receives the image list without the deleted image and the index it had.
         */
        void onImageDelete(List<LocalImage> updatePaths, int curItem);

        void onComplete();

        /**
         * Receives the path and index of the page showing when edit was tapped.
         */
        void onEdit(String mCurrentPath, int mCurrentIndex);

    }

}
