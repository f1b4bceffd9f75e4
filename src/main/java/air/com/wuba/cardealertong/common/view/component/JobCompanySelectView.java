/*
 * Lays out a picture selection strip for a publish screen: picture paths are shown as square
 * thumbnails, four per container, with an extra "add" placeholder item at the end while the
 * picture limit is not reached. initData computes thumbnail sizes from the screen width and
 * initView inflates the layout and grid; addPictureData then merges or replaces the path list,
 * appends the placeholder, and rebuilds or reuses the page containers passed to the inner
 * PagerAdapter. Clicks on the add button, the placeholder or a thumbnail open an ActionSheet or
 * call ISelectPictureListener, and the sheet's choice is forwarded to the same listener. The
 * context must be an Activity that also implements JobCompanyLocalImagePager.IImageRefresh, and
 * setMaxPicture, setFragmentManager and setListener must be called before pictures are added or
 * clicked.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.view.adapter.DragPublishPictureAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.android.library.network.imageloader.OnGlideLoadListener;
import com.dortefen.bangbang.uicomponents.IMCirclePageIndicator;
import com.dortefen.bangbang.uicomponents.IMDragGridView;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面图片选择控件
 */
public class JobCompanySelectView extends LinearLayout implements IActionSheetListener, IMDragGridView.OnClickItemListener {
    /**
     * Side length in pixels of the image inside a thumbnail: the cell size minus padding on both
     * sides.
     */
    private int pictureSize;
    /**
     * Side length in pixels of one thumbnail cell, a quarter of the usable screen width.
     */
    private int pictureItemSize;
    /**
     * Marker stored in mImageList for the "add picture" placeholder item; it is removed before the
     * list is returned to callers.
     */
    private static final String DEFAULT_TAG = "DEFAULT";// 发布+号模块
    private static final String[] mActionSheetTitle = new String[] { "拍照", "从相册选择" };// 拍照和从相册选择图片
    private IMRelativeLayout mLayoutAddDefault;
    private IMDragGridView mGridView;
    private IMCirclePageIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;
    private DragPublishPictureAdapter mAdapter;
    private ISelectPictureListener mListener;
    /**
     * Holds the path of the item last processed by the build loop in addPictureData.
     */
    private String url;// 相应图片的本地路径
    private List<String> mImageList;// 最终发布的图片本地路径集合
    private List<View> viewPagerData;// 适配器的数据集合
    private LinearLayout.LayoutParams mLayoutParams;
    private SelectPictureViewPagerAdapter pagerAdapter;
    private int padding;// viewpage里面item的间隔
    /**
     * While this stays negative, addPictureData ignores every call.
     */
    private int maxPictureCount = -1;

    private JobCompanyLocalImagePager.IImageRefresh mImageRefresh;

    /**
     * 控件使用初始化时调用的方法
     * 
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyle 类型
     */
    public JobCompanySelectView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on. In the layout editor the cast and setup are skipped, so the
        // view can render without an Activity.
        super(context, attrs);
        if (!isInEditMode()) {
            // A context that does not implement IImageRefresh fails here with a
            // ClassCastException.
            mImageRefresh = (JobCompanyLocalImagePager.IImageRefresh) context;// 修改图片信息，重新获取要查看大图的图片集合
            initData();
            initView();
        }
    }

    /**
     * @param fragmentManager
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public JobCompanySelectView(Context context) {
        // Chains to the three-argument constructor with null attributes and style 0.
        this(context, null);
    }

    public JobCompanySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaxPicture(int maxPictureCount) {
        // Setting this to 0 or more enables addPictureData, and the value caps when the
        // placeholder is appended.
        this.maxPictureCount = maxPictureCount;
    }

    public int getMaxPicture() {
        return this.maxPictureCount;
    }

    /**
     * 设置监听器
     * 
     * @param l 监听器
     */
    public void setListener(ISelectPictureListener l) {
        mListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reapplies the height computed in initData on every measure pass, so it overrides
        // whatever height the XML layout declares.
        if (mLayoutParams != null) {
            setLayoutParams(mLayoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 初始化相关信息及计算GridView的宽高
     */
    private void initData() {
        Context mContext = getContext();
        Activity mActivity;
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        } else {
            // Throws an Error rather than an Exception, since window metrics are read through the
            // Activity's WindowManager.
            throw new Error("Context必须是Activity");
        }
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Example at 1080 px width and density 3: padding 24, usable width 1032, cell 258, height
        // 258 + 48 = 306, raised to the minimum of 324; pictureSize is 258 - 48 = 210.
        padding = dip2px(8);
        // 控件宽度
        int mViewWidth = displayMetrics.widthPixels - 2 * padding;
        // 控件单个图片的宽高
        pictureItemSize = mViewWidth / 4;
        // 控件高度
        int mViewHeight = pictureItemSize + 2 * padding;
        // 控件最小高度
        int minHeight = dip2px(108);
        if (mViewHeight < minHeight) {
            mViewHeight = minHeight;
        }
        pictureSize = pictureItemSize - padding * 2;
        // Full width, with the computed height; onMeasure applies these params.
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mViewHeight);
        viewPagerData = new ArrayList<View>();
        mImageList = new ArrayList<String>();
        // The adapter starts out sharing the viewPagerData list, which addPictureData later fills.
        pagerAdapter = new SelectPictureViewPagerAdapter(viewPagerData);
    }

    /**
     * 初始化控件视图
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.job_company_im_select_picture_view_layout, this);
        mLayoutAddDefault = (IMRelativeLayout) view.findViewById(R.id.layout_add_default);
        IMImageView mBtnAddPhoto = (IMImageView) view.findViewById(R.id.add_picture);// 添加照片
        // Opens the camera/album sheet; mFragmentManager must have been set first.
        mBtnAddPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                        .setOtherButtonTitles(mActionSheetTitle).setCancelableOnTouchOutside(true)
                        .setListener(JobCompanySelectView.this).show();
            }
        });
        addGridView(view);
    }

    /**
     * 添加图片展示的GridView控件
     * 
     * @param view
     */
    private void addGridView(View view) {
        // 图片数据集合
        mAdapter = new DragPublishPictureAdapter(getContext(), new ArrayList<LocalImage>());
        // 控件的GridView
        mGridView = (IMDragGridView) view.findViewById(R.id.pic_grid);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnClickItemListener(this);
        // A long press must last 600 ms before the grid starts a drag.
        mGridView.setDragResponseMS(600);
    }

    /**
     * 清除默认添加图片的占位图
     * 
     * @param list
     * @return
     */
    private List<String> cleanPictureDataDefault(List<String> list) {
        // Removes every copy of the placeholder in place, so the argument itself is changed and
        // also returned.
        int defaultIndex = list.indexOf(DEFAULT_TAG);
        while (defaultIndex >= 0) {
            list.remove(defaultIndex);
            defaultIndex = list.indexOf(DEFAULT_TAG);
        }
        return list;
    }

    /**
     * 设置本地图片路径的数据以供展示。展示位置的第一个是封面图
     * 
     * @param urls 图片的本地路径/网络路径
     * @param replace 是否替换之前的数据
     */
    public void addPictureData(List<String> urls, boolean replace) {
        // A null urls list, or a limit still at its default of -1, leaves the view unchanged.
        if (urls != null && viewPagerData != null && maxPictureCount >= 0) {
            if (replace) {
                List<String> temp = new ArrayList<String>();
                temp.addAll(urls);
                mImageList = temp;
            } else {
                List<String> temp = new ArrayList<String>();
                temp.addAll(mImageList);
                // Walks backwards so removals don't shift the indices still to visit; an old path
                // equal to a new one is dropped, then all new paths are appended. For example, old
                // [a, b, c] plus new [b, d] gives [a, c, b, d].
                for (int i = temp.size() - 1; i >= 0; i--) {
                    String oldUrl = temp.get(i);
                    for (String url : urls) {
                        if (url.equals(oldUrl)) {
                            temp.remove(i);
                            break;
                        }
                    }
                }
                temp.addAll(urls);
                mImageList = temp;
            }
            // Runs on the stored list, so any placeholder left from an earlier build is dropped
            // before one is added again.
            cleanPictureDataDefault(mImageList);//清除默认属性
            if (mImageList.size() == 0) {
                mLayoutAddDefault.setVisibility(View.VISIBLE);
                // With no pictures, the empty-state add layout is shown and the adapter is given a
                // new empty list, while viewPagerData keeps its containers.
                pagerAdapter.notifyDataSetChanged(new ArrayList<View>());
            } else {
                mLayoutAddDefault.setVisibility(View.GONE);
                // The placeholder is appended only while the count is below maxPictureCount and
                // this call passed at least one path. With a limit of 9 and 3 pictures, the list
                // becomes [p1, p2, p3, DEFAULT].
                if ((mImageList == null)
                        || (mImageList != null && mImageList.size() == 0)
                        || (mImageList != null && mImageList.size() < maxPictureCount && urls.size() > 0 && !TextUtils
                                .equals(mImageList.get(0), DEFAULT_TAG))) {
                    mImageList.add(DEFAULT_TAG);//添加图片的占位项
                }
                // j counts the containers used so far; firstPos is the index that gets the cover
                // badge; l is the number of items per container.
                int i, j = 0, firstPos = 0;
                final int l = 4;// 每个容器显示的图片数
                boolean newLayout = false;
                LinearLayout pictureGroup = null;
                // The placeholder is appended at the end, so index 0 is normally a real picture
                // and carries the cover badge.
                if (DEFAULT_TAG.equals(mImageList.get(0))) {
                    firstPos = 1;//第一个默认指定封面，第二张为封面
                }
                for (i = 0; i < mImageList.size(); i++) {
                    if (pictureGroup == null) {// 图片显示的容器
                        // Existing containers are reused in order and emptied; newLayout records
                        // whether this one still has to be added to viewPagerData.
                        if ((viewPagerData.size() > 0) && j <= viewPagerData.size() - 1) {
                            pictureGroup = (LinearLayout) viewPagerData.get(j);
                            // 将之前保存的图片数据全部移除
                            pictureGroup.removeAllViews();
                            newLayout = false;
                        } else {
                            pictureGroup = new LinearLayout(getContext());
                            // A new container gets twice the padding on top and single padding at
                            // the bottom.
                            pictureGroup.setPadding(0, padding * 2, 0, padding);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            pictureGroup.setLayoutParams(params);
                            newLayout = true;
                        }
                        j++; // 使用一个容器，计数器+1
                    }
                    url = mImageList.get(i);
                    final String pictureUrl = url;
                    final View view = View.inflate(getContext(), R.layout.job_company_item_select_picture_view, null);
                    final IMImageView selectPicture = (IMImageView) view.findViewById(R.id.select_picture);// 预览图展示控件
                    final IMImageView ivHead = (IMImageView) view.findViewById(R.id.head_image);// 第一张展示封面
                    // Only the item at firstPos shows the cover image view.
                    if (i == firstPos) {
                        ivHead.setVisibility(VISIBLE);
                    } else {
                        ivHead.setVisibility(GONE);
                    }
                    ViewGroup.LayoutParams lp = selectPicture.getLayoutParams();
                    lp.width = pictureSize;
                    lp.height = pictureSize;
                    selectPicture.setLayoutParams(lp);
                    // Reports the list without the placeholder, plus this item's path; mListener
                    // must be set before the first click.
                    selectPicture.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickPicture(getPictureData(), pictureUrl);
                        }

                    });
                    // Each cell is pictureItemSize square, with margins of 4 raw pixels on the
                    // left and right.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pictureItemSize, pictureItemSize);
                    selectPicture.setUrl(url);
                    params.setMargins(4, 0, 4, 0);
                    // The placeholder shows a fixed drawable and replaces the preview click with
                    // opening the camera/album sheet.
                    if (url.equals(DEFAULT_TAG)) {
                        selectPicture.setImageResource(R.drawable.select_new_picture);
                        // 添加照片的事件
                        selectPicture.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                                        .setOtherButtonTitles(mActionSheetTitle).setCancelableOnTouchOutside(true)
                                        .setListener(JobCompanySelectView.this).show();
                            }
                        });
                    } else if (url.contains("http://") || url.contains("https://")) {// 网络路径
                        GlideLoader.getInstance().setLoadListener(new OnGlideLoadListener() {
                            @Override
                            public void onLoadStart(Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFail(Drawable errorDrawable) {
                                //初始化失败
                                mListener.onFinishImageLoaderAllPictureFail();
                            }

                            @Override
                            public void onLoadCancel(Drawable placeholder) {
                                //初始化失败
                                mListener.onFinishImageLoaderAllPictureFail();
                            }

                            @Override
                            public void onLoadSuccess(Bitmap resource) {
                                IMImageView imageView = selectPicture;
                                if (!(resource == null || resource.isRecycled())) {
                                    // Center-crops to a pictureSize square; OPTIONS_RECYCLE_INPUT
                                    // recycles the loaded bitmap, which is why recycled bitmaps
                                    // are skipped above.
                                    Bitmap mBitmap = ThumbnailUtils.extractThumbnail(resource, pictureSize,
                                            pictureSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                    imageView.setImageBitmap(mBitmap);
                                    // The cast requires the image's parent in the item layout to
                                    // be a RelativeLayout.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                                            .getLayoutParams();
                                    params.width = pictureSize;
                                    params.height = pictureSize;
                                    imageView.setLayoutParams(params);
                                }
                                // Success is reported even when the bitmap was null or recycled
                                // and nothing was drawn.
                                mListener.onFinishImageLoaderAllPictureSuccess();
                            }
                        }).buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                                .displayImage(selectPicture, url);

                    } else {
                        // Same handling as the network branch, with the path wrapped as a file
                        // Uri.
                        GlideLoader.getInstance().setLoadListener(new OnGlideLoadListener() {
                            @Override
                            public void onLoadStart(Drawable placeholder) {
                                
                            }

                            @Override
                            public void onLoadFail(Drawable errorDrawable) {
                                //初始化失败
                                mListener.onFinishImageLoaderAllPictureFail();
                            }

                            @Override
                            public void onLoadCancel(Drawable placeholder) {
                                //初始化失败
                                mListener.onFinishImageLoaderAllPictureFail();
                            }

                            @Override
                            public void onLoadSuccess(Bitmap resource) {
                                IMImageView imageView = selectPicture;
                                if (!(resource == null || resource.isRecycled())) {
                                    Bitmap mBitmap = ThumbnailUtils.extractThumbnail(resource, pictureSize,
                                            pictureSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                    imageView.setImageBitmap(mBitmap);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                                            .getLayoutParams();
                                    params.width = pictureSize;
                                    params.height = pictureSize;
                                    imageView.setLayoutParams(params);
                                }
                                //初始化成功
                                mListener.onFinishImageLoaderAllPictureSuccess();
                            }
                        }).buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                                .displayImage(selectPicture, Uri.fromFile(new File(url)));                    
                    }
                    pictureGroup.addView(view, params);
                    // A container closes after four items or at the last item, and only new ones
                    // are added to the page list. Six items fill containers of 4 and 2, leaving j
                    // = 2.
                    if ((pictureGroup.getChildCount() >= l) || i == mImageList.size() - 1) {
                        if (newLayout) {
                            viewPagerData.add(pictureGroup);
                        }
                        pictureGroup = null;
                    }
                }
                // Drops containers left over from an earlier, longer list. If the list shrinks
                // from 9 items to 5, the pages go from 3 to 2.
                if (j < viewPagerData.size()) {
                    for (i = viewPagerData.size() - 1; i >= j; i--) {
                        viewPagerData.remove(i);
                    }
                }
                // Passes the same list object the loop updated, so the adapter and viewPagerData
                // stay in step.
                pagerAdapter.notifyDataSetChanged(viewPagerData);
            }
        }
    }

    // ---------------------------ActionSheet 接口相关-----------------------------------

    @Override
    public void onDismiss(Fragment actionSheet, boolean cancel) {

    }

    @Override
    public void onOtherButtonClick(Fragment actionSheet, int index) {
        // Index 0 of the sheet's buttons is the take-photo title; any other index means pick from
        // the album.
        if (mActionSheetTitle[index].equals("拍照")) {
            mListener.onClickTakePicture();
        } else {
            mListener.onSelectPicture();
        }
    }

    // ---------------------------接口相关-----------------------------------

    /**
     * 点击GridView Item时触发事件
     * 
     * @param pos 点击位置
     */
    @Override
    public void onClickItem(final int pos) {
        // pos indexes mImageList, which includes the placeholder, so tapping it opens the sheet
        // instead of the preview.
        String url = mImageList.get(pos);

        if (DEFAULT_TAG.equals(url)) {
            ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                    .setOtherButtonTitles(mActionSheetTitle).setCancelableOnTouchOutside(true).setListener(this)
                    .show();
        } else {
            // 点击相应的图片
            mListener.onClickPicture(getPictureData(), url);
        }

    }

    /**
     * 获取用户选择的所有图片
     * 
     * @return 用户选择的所有图片
     */
    public ArrayList<String> getPictureData() {
        // Returns a new list with the placeholder removed, so callers can change it without
        // touching mImageList.
        ArrayList<String> temp = new ArrayList<String>();
        if (mImageList != null) {
            temp.addAll(mImageList);
        }
        // The static type here is ArrayList, so the ArrayList overload below is chosen over the
        // List one.
        return cleanPictureDataDefault(temp);
    }

    /**
     * 清除默认添加图片位置的数据
     * 
     * @param list 图片集合
     * @return 数据
     */
    private ArrayList<String> cleanPictureDataDefault(ArrayList<String> list) {
        int defaultIndex = list.indexOf(DEFAULT_TAG);
        while (defaultIndex >= 0) {
            list.remove(defaultIndex);
            defaultIndex = list.indexOf(DEFAULT_TAG);
        }
        return list;
    }

    /**
     * 计算dp值
     * 
     * @param dp
     * @return
     */
    private int dip2px(float dp) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 is 22 + 0.5 = 22.5, which truncates to
        // 22.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * ViewPager适配器
     */
    private class SelectPictureViewPagerAdapter extends PagerAdapter {

        private List<View> mData;

        private SelectPictureViewPagerAdapter(List<View> data) {
            // Keeps the given list without copying, so containers added to viewPagerData show up
            // as pages.
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by their own View object, which instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page view to the container and returns that same view as the page key.
            container.addView(mData.get(position));
            return mData.get(position);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so the ViewPager rebuilds all pages after each
            // notify; containers are reused and refilled, so cached positions cannot be relied on.
            return POSITION_NONE;
        }

        /**
         * 重新设置数据并刷新
         * 
         * @param dataList
         */
        public void notifyDataSetChanged(List<View> dataList) {
            // Swaps in the new page list. When an indicator is bound, it is hidden for fewer than
            // two pages.
            mData = dataList;
            if (mIndicator == null) {
                // 未绑定指示器
            } else if (mData.size() < 2) {
                mIndicator.setVisibility(GONE);
            } else {
                mIndicator.setVisibility(VISIBLE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 选择图片的监听器
     */
    public interface ISelectPictureListener {

        /**
         * 点击拍照事件
         */
        void onClickTakePicture();

        /**
         * 点击查看图片事件
         */
        void onClickPicture(List<String> images, String imgUrl);

        /**
         * 选择图片监听 即图片预览事件
         */
        void onSelectPicture();

        /**
         * 初始化成功
         */
        void onFinishImageLoaderAllPictureSuccess();

        /**
         * 初始化失败
         */
        void onFinishImageLoaderAllPictureFail();
    }

    public void changedToLastPage() {
        if (pagerAdapter != null && mViewPager != null) {
            // Scrolls with animation to the last page, and only when both the adapter and the
            // pager exist.
            mViewPager.setCurrentItem(pagerAdapter.getCount() - 1, true);
        }
    }

    public void setmLayoutAddDefaultOnClick(boolean click) {
        // Turns the add button in the empty-state layout on or off; it must be called after
        // construction, since the layout is found in initView.
        mLayoutAddDefault.findViewById(R.id.add_picture).setEnabled(click);
    }

}
