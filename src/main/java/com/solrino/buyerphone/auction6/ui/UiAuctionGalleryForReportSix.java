/*
 * Shows an inspection report's pictures in a full-screen ViewPager, grouped into six sections:
 * config, formalities, video, exterior, skeleton and attachment. The sections lie in the pager in
 * that order, bounded by start indices carried in a DetailPicturesBean from the intent. Each page
 * change runs updateCurrentType, then updateTabSelection, then updateItemInfo, which work out the
 * section from the page position, highlight its tab and write a per-section "n/total" counter. Tab
 * clicks and GallerySmoothEvents only move the pager, and onPageSelected does the rest, including
 * pausing or releasing the adapter's two video players. A network observer shows a refresh dialog
 * when the connection drops and refreshes the pager when it returns.
 */
package com.solrino.buyerphone.auction6.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoViewManager;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.DensityUtil;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction.dialog.DetailBaseDialog;
import com.solrino.buyerphone.auction.dialog.DetailDialogCallback;
import com.solrino.buyerphone.auction.dialog.DetailRefreshDialog;
import com.solrino.buyerphone.auction6.adapter.DefectImagePagerAdapterSix;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.eventbus.GallerySmoothEvent;
import com.solrino.library.networklibs.NetType;
import com.solrino.library.networklibs.NetworkManager;
import com.solrino.library.networklibs.annotation.NetWork;
import com.solrino.library.util.CollectionUtil;
import com.solrino.library.util.StatusBarUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 检测报告瑕疵图浏览页
 */
public class UiAuctionGalleryForReportSix extends BaseUi implements DefectImagePagerAdapterSix.onImageClickListener {
    /**
     * Intent extra name under which the serialized DetailPicturesBean arrives; initData reads it
     * and expects a non-null value.
     */
    public static final String KEY = "pictures";

    /**
     * Computed once at class load with AutoUtils from 720 design units against screen width, and
     * applied to the cover image in initView together with mBitmapHeight.
     */
    private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);

    private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);

    private View backButton;

    private ViewPager mViewPager;
    private TextView configTab;
    private TextView formalitiesTab;
    private TextView skeletonTab;
    private TextView exteriorTab;
    private TextView attachmentTab;
    private TextView videoTab;
    private CheckBox defectPointsCheckBox;
    private TextView locationText;
    private TextView indexText;
    private TextView countText;
    private TextView otherInfoText;
    private TextView mTitle;
    private LinearLayout tabsLayout;
    private View lineOne;
    private View lineTwo;
    private View lineThree;
    private View lineThreeVideo;
    private View lineFour;
    private View lineFive;

    /**
     * Replaced with a new DetailRefreshDialog on each no-network event and null until the first
     * one.
     */
    private DetailBaseDialog refreshDialog;

    /**
     * Holds the section start indices and the current section type; updateCurrentType writes the
     * type and updateTabSelection reads it.
     */
    private DetailPicturesBean picturesBean;
    /**
     * Tab and underline highlighted last; null until the first updateTabSelection, then reset to
     * grey before the next highlight.
     */
    private TextView selectedTab;
    private View selectedLine;
    private RelativeLayout formalitiesTabLayout; // 手续
    private RelativeLayout exteriorTabLayout; // 外观
    private RelativeLayout skeletonTabLayout; // 骨架
    private RelativeLayout attachmentTabLayout; // 附件
    private RelativeLayout configTabLayout; // 配置

    private RelativeLayout videoTabLayout; // 视频

    private DefectImagePagerAdapterSix pagerAdapter;
    private ArrayList<RespDetailPictureBean> pictures;
    /**
     * Tracks whether the overlay controls are shown; onImageClick flips it after each toggle.
     */
    private boolean controlsVisible = true;
    private ImageView coverImage;
    private View videoIndicatorLeft, videoIndicatorRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auction_report_detail_gallery_layout_six);
        // Registered here and unregistered in onDestroy, so GallerySmoothEvents reach only a live page.
        EventBusHelper.register(this);
        // initData sets the pager's first page before initListener adds the page listener, so that
        // first page never reaches onPageSelected and initData fills in the labels itself.
        initView();
        initData();
        initListener();
        // The observer registered here is removed in onDestroy; onNetworkChanged receives its
        // callbacks.
        NetworkManager.getInstance().init(getApplication());//监听网络
        NetworkManager.getInstance().registerObserver(UiAuctionGalleryForReportSix.this);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.id_detail_gallery_iv_back);
        mViewPager = findViewById(R.id.id_detail_gallery_vp);
        configTab = findViewById(R.id.id_detail_gallery_tv_tab_config);
        formalitiesTab = findViewById(R.id.id_detail_gallery_tv_tab_formalities);
        skeletonTab = findViewById(R.id.id_detail_gallery_tv_tab_skeleton);
        exteriorTab = findViewById(R.id.id_detail_gallery_tv_tab_exterior);
        attachmentTab = findViewById(R.id.id_detail_gallery_tv_tab_attachment);
        videoTab = findViewById(R.id.id_detail_gallery_tv_tab_video);
        defectPointsCheckBox = findViewById(R.id.id_detail_gallery_tv_text);
        locationText = findViewById(R.id.id_detail_gallery_tv_location);
        indexText = findViewById(R.id.id_detail_gallery_tv_index);
        countText = findViewById(R.id.id_detail_gallery_tv_count);
        otherInfoText = findViewById(R.id.id_detail_gallery_tv_other_info);
        mTitle = findViewById(R.id.id_detail_gallery_tv_title);
        tabsLayout = findViewById(R.id.id_detail_gallery_arl_tabs);
        lineOne = findViewById(R.id.line_one);
        lineTwo = findViewById(R.id.line_two);
        lineThree = findViewById(R.id.line_three);
        lineThreeVideo = findViewById(R.id.line_three_video);
        lineFour = findViewById(R.id.line_four);
        lineFive = findViewById(R.id.line_five);
        formalitiesTabLayout = findViewById(R.id.ll_id_detail_gallery_tv_tab_formalities);
        exteriorTabLayout = findViewById(R.id.ll_id_detail_gallery_tv_tab_exterior);
        skeletonTabLayout = findViewById(R.id.ll_id_detail_gallery_tv_tab_skeleton);
        attachmentTabLayout = findViewById(R.id.ll_id_detail_gallery_tv_tab_attachment);
        configTabLayout = findViewById(R.id.ll_id_detail_gallery_tv_tab_config);
        videoTabLayout = findViewById(R.id.ll_id_detail_gallery_tv_tab_video);
        coverImage = findViewById(R.id.iv_detail_pager_cover);
        videoIndicatorLeft = findViewById(R.id.view_video_indicator_left);
        videoIndicatorRight = findViewById(R.id.view_video_indicator_right);
        // Posted so it runs after the view is attached and its RelativeLayout params exist; it
        // then forces the cover to the fixed scaled size.
        coverImage.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
                layoutParams.width = mBitmapWidth;
                layoutParams.height = mBitmapHeight;
                coverImage.setLayoutParams(layoutParams);
            }
        });
        // Done in initView because it only needs the display metrics, not the pager data.
        adjustCheckBoxMargin();
    }

    @Override
    protected void initData() {
        String carName = getIntent().getStringExtra("carName");
        mTitle.setText(carName);
        // Cast directly, so the extra must hold a DetailPicturesBean; its picture list is shared
        // with the adapter, and all section indices below refer to it.
        picturesBean = (DetailPicturesBean) getIntent().getSerializableExtra(KEY);
        pictures = picturesBean.getPictures();
        pagerAdapter = new DefectImagePagerAdapterSix(this, pictures);
        pagerAdapter.setClickListener(this);
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the picture the caller chose; the listener is not attached yet, so
        // showTabsAndUpdateType below does what onPageSelected would.
        mViewPager.setCurrentItem(picturesBean.getCurIndex());
        showTabsAndUpdateType();
        // Runs after the tabs are made visible, so empty sections end up hidden.
        hideEmptyTabs();
    }

    private void showTabsAndUpdateType() {
        tabsLayout.setVisibility(View.VISIBLE);
        updateCurrentType(picturesBean.getCurIndex());
    }

    // 类型：0 配置，1 手续，2 视频，3 骨架，4 外观，5 附件
    private void updateCurrentType(int position) {
        // The ranges assume ascending start indices: config < formalities < video < exterior <
        // skeleton < attachment. If the position already lies in the current type's range, no
        // branch fires and the type stays. An empty section has equal bounds and can never match.
        // Example with starts 0, 3, 5, 7, 12, 15: position 9 falls in [7, 12) and sets type 4,
        // exterior.
        if (position >= picturesBean.getConfigPicsStartIndex()
                && position < picturesBean.getFormalitiesPicsStartIndex()
                && picturesBean.getCurType() != 0) {
            picturesBean.setCurType(0);
        } else if (position >= picturesBean.getFormalitiesPicsStartIndex()
                && position < picturesBean.getVideoIndex()
                && picturesBean.getCurType() != 1) {
            picturesBean.setCurType(1);
        } else if (position >= picturesBean.getVideoIndex()
                && position < picturesBean.getExteriorPicsStartIndex()
                && picturesBean.getCurType() != 2) {
            picturesBean.setCurType(2);
        } else if (position >= picturesBean.getExteriorPicsStartIndex()
                && position < picturesBean.getSkeletonPicsStartIndex()
                && picturesBean.getCurType() != 4) {
            picturesBean.setCurType(4);
        } else if (position >= picturesBean.getSkeletonPicsStartIndex()
                && position < picturesBean.getAttachmentPicsStartIndex()
                && picturesBean.getCurType() != 3) {
            picturesBean.setCurType(3);
        } else if (position >= picturesBean.getAttachmentPicsStartIndex()
                && picturesBean.getCurType() != 5) {
            picturesBean.setCurType(5);
        }

        // Called even when the type is unchanged, because the counter and item text depend on the
        // position itself.
        updateTabSelection(position);
    }

    /**
     * total and index are section-relative values from updateTabSelection, while position indexes
     * the whole picture list.
     */
    private void updateItemInfo(int position, int total, int index) {
        RespDetailPictureBean pic = pictures.get(position);
        locationText.setText(pic.getItemName());
        // Shown one-based: index 2 of 5 reads "3/5".
        indexText.setText((index + 1) + "/" + total);
        if (!TextUtils.isEmpty(pic.getOtherInfo())) {
            otherInfoText.setText(pic.getOtherInfo());
            otherInfoText.setVisibility(View.VISIBLE);
        } else {
            otherInfoText.setVisibility(View.GONE);
        }
        // The defect-text checkbox is offered only for pictures that have defect points.
        defectPointsCheckBox.setVisibility(pic.isHaveDefectPoints() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        configTab.setOnClickListener(this);
        formalitiesTab.setOnClickListener(this);
        skeletonTab.setOnClickListener(this);
        exteriorTab.setOnClickListener(this);
        attachmentTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        // Only onPageSelected acts; the scroll callbacks are empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs first, so locationText gets the item name, and the video branch below then
                // overwrites it with the fixed video label.
                updateCurrentType(position);

                // On the video section, videoType 1 shows the right indicator and works on player
                // 1; any other value shows the left one and works on player 2. Only that page's
                // player is paused or released.
                if (picturesBean.getCurType() == 2) {// 视频
                    if (picturesBean.getPictures().get(position).getVideoType() == 1) {
                        videoIndicatorRight.setVisibility(View.VISIBLE);
                        videoIndicatorLeft.setVisibility(View.GONE);
                        locationText.setText("发动机工况");
                        // If the adapter has not created this player yet, the handler returns here
                        // and skips the pause and release steps.
                        if (pagerAdapter.getPlayer1() == null) return;
                        if (pagerAdapter.getPlayer1().isPlaying()) {
                            VideoViewManager.instance().pause();
                            pagerAdapter.getController1().showPauseState();
                        }
                        // Play state code 5 leads to a release of the player.
                        if (pagerAdapter.getPlayer1().getCurrentPlayState() == 5)
                            pagerAdapter.getPlayer1().release();
                    } else {
                        videoIndicatorRight.setVisibility(View.GONE);
                        videoIndicatorLeft.setVisibility(View.VISIBLE);
                        locationText.setText("尾气工况");
                        if (pagerAdapter.getPlayer2() == null) return;
                        if (pagerAdapter.getPlayer2().isPlaying()) {
                            VideoViewManager.instance().pause();
                            pagerAdapter.getController2().showPauseState();
                        }
                        if (pagerAdapter.getPlayer2().getCurrentPlayState() == 5)
                            pagerAdapter.getPlayer2().release();
                    }
                } else {
                    videoIndicatorRight.setVisibility(View.GONE);
                    videoIndicatorLeft.setVisibility(View.GONE);
                    // Outside the video section both players are checked: player 1 only gets its
                    // controller set to the paused look, player 2 is paused and maybe released,
                    // and the manager-wide pause below then stops whatever is playing.
                    if (pagerAdapter.getPlayer1() != null && pagerAdapter.getPlayer1().isPlaying()) {
                        pagerAdapter.getController1().showPauseState();
                    }
                    if (pagerAdapter.getPlayer2() != null) {
                        if (pagerAdapter.getPlayer2().isPlaying()) {
                            VideoViewManager.instance().pause();
                            pagerAdapter.getController2().showPauseState();
                        }
                        if (pagerAdapter.getPlayer2().getCurrentPlayState() == 5)
                            pagerAdapter.getPlayer2().release();
                    }
                    VideoViewManager.instance().pause();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        defectPointsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onDefectCheckChanged(buttonView, isChecked);
        });
    }

    /**
     * Checked shows "看文字" and tells the adapter to hide the text (showOrHideText(false));
     * unchecked shows "关文字" and asks for the text.
     */
    private void onDefectCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            defectPointsCheckBox.setText("看文字");
        } else {
            defectPointsCheckBox.setText("关文字");
        }
        pagerAdapter.showOrHideText(!isChecked);
    }

    /**
     * Top margin is 33.8% of the height below the status bar plus 17dp, and right margin is 10dp.
     * Example: height 2000 px, status bar 80 px, density 3 gives 1920 × 0.338 ≈ 648.96 plus 51,
     * truncated to 699 px.
     */
    private void adjustCheckBoxMargin() {
        int screenHeight = DensityUtil.getDisplayHeight(this);
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) defectPointsCheckBox.getLayoutParams();
        layoutParams.setMargins(0, (int) ((double) (screenHeight - statusBarHeight) * 0.338f + DensityUtil.dip2px(this, 17.0F)),
                DensityUtil.dip2px(this, 10.0F), 0);
        defectPointsCheckBox.setLayoutParams(layoutParams);
    }

    /**
     * Converts the absolute position into the current section's size and offset for the counter,
     * and moves the highlight to that section's tab and underline.
     */
    private void updateTabSelection(int position) {
        int startIndex = 0;
        int itemCount = 0;
        // Selected and unselected tabs share text size 15; only the colour marks the selection.
        if (selectedTab != null) {
            selectedTab.setTextSize(15);
            selectedTab.setTextColor(Color.parseColor("#B8B8B8"));
        }
        if (selectedLine != null) {
            selectedLine.setVisibility(View.INVISIBLE);
        }
        switch (picturesBean.getCurType()) {
            case 0:
                // Config is counted from page 0, so its size is the formalities start and its
                // offset is the position itself.
                itemCount = picturesBean.getFormalitiesPicsStartIndex();
                startIndex = position;
                selectedTab = configTab;
                selectedLine = lineOne;
                break;
            case 1:
                itemCount = picturesBean.getVideoIndex() - picturesBean.getFormalitiesPicsStartIndex();
                startIndex = position - picturesBean.getFormalitiesPicsStartIndex();
                selectedTab = formalitiesTab;
                selectedLine = lineTwo;
                break;
            case 2:
                // Example: video start 5 and exterior start 7 give 2 video pages; position 6 has
                // offset 1.
                itemCount = picturesBean.getExteriorPicsStartIndex() - picturesBean.getVideoIndex();
                startIndex = position - picturesBean.getVideoIndex();
                selectedTab = videoTab;
                selectedLine = lineThreeVideo;
                break;
            case 4:
                itemCount = picturesBean.getSkeletonPicsStartIndex() - picturesBean.getExteriorPicsStartIndex();
                startIndex = position - picturesBean.getExteriorPicsStartIndex();
                selectedTab = exteriorTab;
                selectedLine = lineThree;
                break;
            case 3:
                itemCount = picturesBean.getAttachmentPicsStartIndex() - picturesBean.getSkeletonPicsStartIndex();
                startIndex = position - picturesBean.getSkeletonPicsStartIndex();
                selectedTab = skeletonTab;
                selectedLine = lineFour;
                break;
            case 5:
                // The attachment section runs to the end of the list.
                itemCount = pictures.size() - picturesBean.getAttachmentPicsStartIndex();
                startIndex = position - picturesBean.getAttachmentPicsStartIndex();
                selectedTab = attachmentTab;
                selectedLine = lineFive;
                break;
            // An unknown type leaves selectedTab and selectedLine as they were, so the previous
            // tab is highlighted again.
            default:
                break;
        }
        selectedTab.setTextSize(15);
        selectedTab.setTextColor(0xFFFF642E);
        selectedLine.setVisibility(View.VISIBLE);
        // Passes size then offset, in the (total, index) order updateItemInfo expects.
        updateItemInfo(position, itemCount, startIndex);

    }

    @Override
    public void onClick(View view) {
        // Tab clicks only move the pager; type, highlight and counter then update in
        // onPageSelected.
        int id = view.getId();
        if (id == R.id.id_detail_gallery_iv_back) {
            finish();
        } else if (id == R.id.id_detail_gallery_tv_tab_config) {
            mViewPager.setCurrentItem(picturesBean.getConfigPicsStartIndex());
        } else if (id == R.id.id_detail_gallery_tv_tab_formalities) {
            mViewPager.setCurrentItem(picturesBean.getFormalitiesPicsStartIndex());
        } else if (id == R.id.id_detail_gallery_tv_tab_video) {//视频
            //友盟埋点
            MobclickAgent.onEvent(this, "AuctionDetailGalleryCondition");
            // Jumps to the first video page; the analytics event above is sent only for this tab.
            mViewPager.setCurrentItem(picturesBean.getVideoIndex());
        } else if (id == R.id.id_detail_gallery_tv_tab_skeleton) {
            mViewPager.setCurrentItem(picturesBean.getSkeletonPicsStartIndex());
        } else if (id == R.id.id_detail_gallery_tv_tab_exterior) {
            mViewPager.setCurrentItem(picturesBean.getExteriorPicsStartIndex());
        } else if (id == R.id.id_detail_gallery_tv_tab_attachment) {
            mViewPager.setCurrentItem(picturesBean.getAttachmentPicsStartIndex());
        }
    }

    private void hideEmptyTabs() {
        // The tab's whole layout, underline included, is hidden when its list is empty. These
        // lists are read directly and must be non-null; the video list goes through CollectionUtil
        // instead.
        if (picturesBean.getSkeletonPics().isEmpty()) {
            skeletonTabLayout.setVisibility(View.GONE);
        }
        if (picturesBean.getFormalitiesPics().isEmpty()) {
            formalitiesTabLayout.setVisibility(View.GONE);
        }
        if (picturesBean.getExteriorPics().isEmpty()) {
            exteriorTabLayout.setVisibility(View.GONE);
        }
        if (picturesBean.getConfigPics().isEmpty()) {
            configTabLayout.setVisibility(View.GONE);
        }
        if (picturesBean.getAttachmentPics().isEmpty()) {
            attachmentTabLayout.setVisibility(View.GONE);
        }
        if (CollectionUtil.isEmpty(picturesBean.getVideoPics())) {
            videoTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, false, R.color.black);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the shared video manager with the page's lifecycle.
        VideoViewManager.instance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoViewManager.instance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unRegister(this);
        // Releases the shared player, then sets mobile-network playback from the user's auto-play
        // setting: enabled when it is on, disabled otherwise.
        VideoViewManager.instance().release();
        if (!UserInfoHelper.getInstance(getApplicationContext()).isAutoPlayVideo()) {
            VideoViewManager.instance().setPlayOnMobileNetwork(false);
        } else {
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
        }
        NetworkManager.getInstance().unregisterObserver(UiAuctionGalleryForReportSix.this);
        dismissDialog();// 网络
    }

    @Subscribe
    public void handleEvent(GallerySmoothEvent event) {
        // videoType 1 moves to the page after the first video page, and 2 moves back to the first
        // video page; any other value is ignored.
        switch (event.getVideoType()) {
            case 1:
                mViewPager.setCurrentItem(picturesBean.getVideoIndex() + 1);
                break;
            case 2:
                mViewPager.setCurrentItem(picturesBean.getVideoIndex());
                break;
            default:
                break;
        }
    }

    @NetWork(netType = NetType.AUTO)
    public void onNetworkChanged(NetType netType) {
        switch (netType) {
            // The cases fall through: WIFI logs "wifi" and then "4G", and WIFI, CMNET, CMWAP and
            // AUTO all end by dismissing the dialog and refreshing the adapter.
            case WIFI://wifi
                Log.e("network>>>", "wifi");
            case CMNET://手机上网
            case CMWAP://手机上网
                Log.e("network>>>", "4G");
            case AUTO://自动切换了链接
                // 隐藏提示对话框
                dismissDialog();
                // notifyDataSetChanged makes the adapter rebuild its pages, presumably so content
                // that failed offline loads again.
                if (mViewPager.getAdapter() != null) {
                    mViewPager.getAdapter().notifyDataSetChanged();
                }
                break;
            // Any open dialog is dismissed first, and a new one is built each time, so only one is
            // tracked in refreshDialog.
            case NONE://无网络
                dismissDialog();
                refreshDialog
                        = new DetailRefreshDialog(UiAuctionGalleryForReportSix.this);
                // onRefresh only calls showDialog again, which does nothing while the dialog is
                // showing; onClose ends the activity.
                refreshDialog.setListener(new DetailDialogCallback() {
                    @Override
                    public void onRefresh() {
                        // 数据刷新
                        showDialog();
                    }

                    @Override
                    public void onClose() {
                        finish();
                    }
                });
                // 显示提示对话框
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示提示对话框
     */
    private void showDialog() {
        // Skipped once the activity is finishing, and shows the dialog only when it exists and is
        // not yet showing.
        if (!this.isFinishing()) {
            if (refreshDialog != null &&
                    !refreshDialog.isShowing()) {
                refreshDialog.show();
            }
        }
    }

    /**
     * 隐藏提示对话框
     */
    private void dismissDialog() {
        // Same finishing guard as showDialog; without a dialog, or when it is already hidden, this
        // does nothing.
        if (!this.isFinishing()) {
            if (refreshDialog != null &&
                    refreshDialog.isShowing()) {
                refreshDialog.dismiss();
            }
        }
    }

    /**
     * 图片点击回调，切换各控件的显隐
     */
    @Override
    public void onImageClick() {
        // Hides with INVISIBLE, not GONE, so the layout keeps its space. The defect checkbox and
        // count text are not touched, and showing again makes otherInfoText visible whether or not
        // the current picture has extra info.
        if (controlsVisible) {
            tabsLayout.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            locationText.setVisibility(View.INVISIBLE);
            otherInfoText.setVisibility(View.INVISIBLE);
            indexText.setVisibility(View.INVISIBLE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.VISIBLE);
            otherInfoText.setVisibility(View.VISIBLE);
            indexText.setVisibility(View.VISIBLE);
        }
        controlsVisible = !controlsVisible;
    }
}
