/*
 * Drives the home hall screen: a list whose header holds a looping banner carousel, a keyword
 * marquee, a vendor card, quick-query entries and a hot-brand grid. onCreateView inflates and
 * wires the views once and caches the root. onActivityCreated then gets the activity-scoped
 * HomeModel and routes each of its LiveData streams to a render method. resumeData asks the model
 * to reload its data whenever the fragment is visible again. Two lifecycle-bound PollingUtil
 * timers run alongside: one reloads search keywords every 180000 ms, the other turns the banner
 * every 6000 ms while more than one banner exists, pausing during touches.
 */
package com.evnero.homemodule.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.AppGlobals;
import com.solrino.base.BaseFragment;
import com.solrino.base.adapter.animator.ScaleInAnimationAdapter;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespHallBean;
import com.solrino.base.bean.resp.RespNewBannerBean;
import com.solrino.base.constant.Constants;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.helper.FilterStateHelper;
import com.solrino.base.helper.MessageStateHelper;
import com.solrino.base.helper.SettingsHelper;
import com.solrino.base.pojo.C2BBean;
import com.solrino.base.pojo.C2BClueBean;
import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.base.pojo.HotBrandsBean;
import com.solrino.base.pojo.HotFiltersBean;
import com.solrino.base.pojo.LowestDiscountBean;
import com.solrino.base.pojo.OrderNumBean;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.status.StatusNotifier;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.base.widget.CustomVerticalMarqueeView;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.options.ImageRequestBuilder;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.PollingUtil;
import com.solrino.library.util.StringUtil;
import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.R;
import com.evnero.homemodule.adpter.BannerAdapter;
import com.evnero.homemodule.adpter.ListAdapter;
import com.evnero.homemodule.util.RateFormatter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HallFragment extends BaseFragment implements View.OnClickListener {
    private List<RespNewBannerBean> bannerList = new ArrayList<>();
    /**
     * ViewPager item index, not a list index: it starts at size * 100, so the dot to highlight is
     * always bannerPosition % size.
     */
    private int bannerPosition = 0;
    private PollingUtil bannerPolling;
    /**
     * Delay in milliseconds between automatic banner turns.
     */
    private int bannerIntervalMs = 6000;
    /**
     * Period in milliseconds of the keyword poller created in initData; 180000 ms is three
     * minutes.
     */
    private int refreshIntervalMs = 180000;
    /**
     * Count taken from the C2B response; refreshAllCarsLabel adds it to auctioningCarNum for the
     * all-cars label.
     */
    private int attentionCount = 0;
    private int auctioningCarNum = 0;
    /**
     * Stays null until the first face-sign status arrives; onClick passes it to StatusNotifier as
     * it stands, null included.
     */
    private Integer faceSignStatus;
    private TextView citySelectView;
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * Scale for pages a full page or more from the centre; transformPage blends from this up to 1
     * for the centred page.
     */
    private static float minPageScale = 0.93f;
    /**
     * Cached so that a second onCreateView returns the same, already wired views instead of
     * inflating and binding again.
     */
    private View rootView;
    private HomeModel homeModel;
    private ViewPager bannerPager;
    private LinearLayout dotContainer;
    private CustomVerticalMarqueeView broadcastView;
    private TextView allNumView;
    private TextView discountView;
    private TextView newClueView;
    private View redPointView;
    /**
     * Null until the first hot-filter response is shown; while it is null, resumeData keeps
     * requesting hot filters.
     */
    private ArrayList<HotBrandsBean> brandList;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates and binds only on the first call; later calls skip to returning the cached
        // root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_hall_layout, container, false);
            recyclerView = rootView.findViewById(R.id.recycler);
            redPointView = rootView.findViewById(R.id.red_point);
            citySelectView = rootView.findViewById(R.id.tv_select_city);
            rootView.findViewById(R.id.iv_message).setOnClickListener(this);
            citySelectView.setOnClickListener(this);
            rootView.findViewById(R.id.ed_search_car).setOnClickListener(this);
            // initHeader must run before setupRecycler, because setupRecycler attaches the
            // headerView that initHeader inflates.
            initHeader();
            setupRecycler();
            // Shows the unread-message dot from the state already held by MessageStateHelper,
            // before any hall data has loaded.
            updateRedPoint();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards against registering the LiveData observers and starting the pollers a second time
        // when the activity is recreated around the retained fragment.
        if (homeModel == null) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden behind another tab; the reload happens
        // only if it is actually visible.
        if (!isHidden()) {
            resumeData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again triggers the same reload as onResume, so switching back to this
        // tab refreshes the data.
        if (!hidden) {
            resumeData();
        }
    }

    /**
     * Relies on onActivityCreated having set homeModel, which always precedes onResume and any
     * hidden-state change to visible. Each load call only starts a request; results come back
     * through the observers registered in initData.
     */
    private void resumeData() {
        citySelectView.setText(CityInfoHelper.getInstance(AppContext.getContext()).getDisplayCityName());
        homeModel.loadC2BClue();
        homeModel.loadActivity();
        homeModel.loadIndividualOrders();
        homeModel.loadC2B();
        homeModel.loadFaceSignStatus();
        homeModel.loadLaPayStatus();
        // Hot brands are fetched until a response has been rendered; afterwards the brand grid is
        // kept and not reloaded.
        if (brandList == null) {
            homeModel.loadHotFilters();
        }
        homeModel.loadContinuePurchase();
        homeModel.loadNewBanners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each tick of the three-minute poller reloads the search keywords, which reach the marquee
     * through the keyword observer.
     */
    private void pollHomeData(boolean scheduled) {
        homeModel.loadSearchKeywords();
    }

    private void initData() {
        // This poller is bound to the fragment lifecycle through getLifecycle, which is why no
        // reference to it is kept.
        new PollingUtil(scheduled -> this.pollHomeData(scheduled),
                refreshIntervalMs, getLifecycle());

        // Scoping the ViewModel to the activity lets this fragment share one HomeModel and its
        // cached LiveData with the activity's other fragments.
        homeModel = ViewModelProviders.of(getActivity()).get(HomeModel.class);
        // Each observer uses the fragment as lifecycle owner, so callbacks arrive only while it is
        // started and stop once it is destroyed.
        homeModel.getHall().observe(this, respHallBean -> showHallInfo(respHallBean));
        homeModel.getKeywordList().observe(this, (strings -> updateBroadcast(strings)));
        homeModel.getC2bInfo().observe(this, bean -> showC2BCount(bean));
        homeModel.getC2bClue().observe(this, bean -> showNewClueCount(bean));
        homeModel.getIndividualOrderNums().observe(this, orderNumBeanList -> handleOrderNums(orderNumBeanList));
        homeModel.getHotFilters().observe(this, bean -> showHotBrands(bean));
        homeModel.getFaceSignStatus().observe(this, bean -> updateFaceSignStatus(bean));

        // Must be created before the banner observer below is registered, because
        // onBannerListLoaded calls setupBanner, which starts or pauses bannerPolling.
        bannerPolling = new PollingUtil(scheduled -> this.onBannerPollTick(scheduled),
                bannerIntervalMs, getLifecycle());
        homeModel.getNewBanners().observe(this, banners -> onBannerListLoaded(banners));
        homeModel.getLowestDiscount().observe(this, bean -> showLowestDiscount(bean));
    }

    private void onBannerPollTick(boolean scheduled) {
        // Posts the page change through the fragment's handler instead of changing the ViewPager
        // directly inside the poll callback.
        getHandler().post(() -> advanceBanner());
    }

    private void showLowestDiscount(LowestDiscountBean bean) {
        // RateFormatter turns the raw rate into the text shown under the right-hand image of the
        // individual section.
        String rate = RateFormatter.formatRate(bean.getRate());
        discountView.setText(rate);
    }

    private void initHeader() {
        // Inflated without a parent because the header is added to the list later by
        // setupRecycler, not to a layout here.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_hall_header, null);
        bannerPager = headerView.findViewById(R.id.vp_banner);
        broadcastView = headerView.findViewById(R.id.tv_broadcast);
        allNumView = headerView.findViewById(R.id.tv_all_num);
        dotContainer = headerView.findViewById(R.id.ll_dot_container);
        View headerIndividual = headerView.findViewById(R.id.individual);
        ImageView hall_channel_ll_head_img_l = headerIndividual.findViewById(R.id.img_left);
        ImageView hall_channel_ll_head_img_r = headerIndividual.findViewById(R.id.img_right);
        discountView = headerIndividual.findViewById(R.id.img_right_sub_title);
        newClueView = headerIndividual.findViewById(R.id.tv_new_clue);
        newClueView.setOnClickListener(this);

        hall_channel_ll_head_img_l.setOnClickListener(this);
        hall_channel_ll_head_img_r.setOnClickListener(this);
        // Builds the vendor card with fixed starting texts and count; showHallInfo later replaces
        // the count and secondary tip with server values. The two titles also become the click
        // tags that onClick reads.
        vendorCard = new VendorCard(R.id.vendor, "商家车源", "云帆检测保障  在线实时出价", "30辆",
                "我的关注", "有您关注的3辆车", R.drawable.home_hall_vendor, R.drawable.home_hall_vendor_num_bg);
        allNumView.setOnClickListener(this);

        View queryPriceView = headerView.findViewById(R.id.tv_query_price);
        queryPriceView.setOnClickListener(this);
        View queryPeccnacyView = headerView.findViewById(R.id.tv_query_peccnacy);
        queryPeccnacyView.setOnClickListener(this);
        View queryEmissionView = headerView.findViewById(R.id.tv_query_emission);
        queryEmissionView.setOnClickListener(this);
        // At this point bannerList is still empty, so setupBanner returns at once; this also means
        // it never reaches bannerPolling, which initData has not yet created.
        setupBanner();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ListAdapter adapter = new ListAdapter();
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
    }

    private void setupBanner() {
        // An empty or null list leaves the pager without an adapter and the timer untouched;
        // onBannerListLoaded calls this again once data arrives.
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        int size = bannerList.size();
        // Clears old dots so that a second setup does not leave extra indicators.
        dotContainer.removeAllViews();
        // 从中间位置开始，便于左右循环滑动
        bannerPosition = size > 1 ? size * 100 : 0;
        int px5 = AutoUtils.getPercentWidthSize(5);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.home_dot_normal_new_design);
            // With three banners bannerPosition is 300 and 300 % 3 is 0, so the first dot starts
            // highlighted.
            if (i == bannerPosition % size) {
                imageView.setImageResource(R.drawable.home_dot_pressed_new_design);
            } else {
                imageView.setImageResource(R.drawable.home_dot_normal_new_design);
            }
            imageView.setPadding(px5, 0, px5, 0);
            dotContainer.addView(imageView);
        }

        bannerPosition = size > 1 ? size * 100 : 0;
        // Keeping three pages either side alive lets the neighbouring, scaled-down banners stay
        // drawn next to the centred one.
        bannerPager.setOffscreenPageLimit(3);

        bannerPager.setPageTransformer(true, (page, position) -> {
            transformPage(page, position);
        });
        BannerAdapter bannerAdapter = new BannerAdapter(getContext(), bannerList);
        bannerPager.setAdapter(bannerAdapter);
        // Jumping to size * 100 leaves about a hundred rounds of room to swipe left before
        // reaching item 0.
        bannerPager.setCurrentItem(bannerPosition);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps bannerPosition in step with manual swipes so the next automatic turn
                // continues from the page the user left.
                bannerPosition = i;
                if (bannerList != null) {

                    int size = bannerList.size();
                    for (int j = 0; j < size; j++) {
                        // Maps the virtual page to a dot: with three banners, page 301 highlights
                        // dot 1 and every other dot is reset.
                        if (i % size == j) {
                            ((ImageView) dotContainer.getChildAt(j))
                                    .setImageResource(R.drawable.home_dot_pressed_new_design);
                        } else {
                            ((ImageView) dotContainer.getChildAt(j))
                                    .setImageResource(R.drawable.home_dot_normal_new_design);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Returning false from the touch handler lets the ViewPager still process the swipe while
        // the timer is paused.
        bannerPager.setOnTouchListener((view, motionEvent) -> onBannerTouch(view, motionEvent));
        // Automatic turning runs only for two or more banners; with one banner the timer is paused
        // and the page stays still.
        if (bannerList != null && bannerList.size() > 1) {
            bannerPolling.start(true);
        } else {
            bannerPolling.pause();
        }

        // Sets the height after the adapter is attached, using the pager's current padding.
        adjustBannerHeight();
    }

    /**
     * 按 374:99 的宽高比动态设置banner的高度
     */
    private void adjustBannerHeight() {
        // Height is the padded-out width scaled by 99/374 plus vertical padding; a 748-pixel
        // screen with no side padding and 10 pixels of top and bottom padding gives 748 * 99 / 374
        // = 198, plus 10, so 208.
        if (bannerPager != null) {
            ViewGroup.LayoutParams vpLp = bannerPager.getLayoutParams();

            int top = bannerPager.getPaddingTop();
            int bottom = bannerPager.getPaddingBottom();
            int left = bannerPager.getPaddingLeft();
            int right = bannerPager.getPaddingRight();

            vpLp.height = (int) Math.round((double) ((AppGlobals.screenWidth - (left + right)) * 99 / 374
                    + (top + bottom)));
            bannerPager.setLayoutParams(vpLp);
        }
    }

    /**
     * Position is the page's offset from centre in page widths. At 0 the scale is 1; at 0.5 it is
     * 0.93 + 0.07 * 0.5 = 0.965; at or beyond one page either side it stays at 0.93.
     */
    private static void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(minPageScale);
            view.setScaleY(minPageScale);
        } else if (position <= 1) {
            float scaleFactor = minPageScale + (1 - minPageScale) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(minPageScale);
            view.setScaleY(minPageScale);
        }
    }

    /**
     * Any event other than ACTION_UP pauses automatic turning; lifting the finger restarts it.
     * Exceptions from the poller are swallowed so a touch never crashes the pager.
     */
    private boolean onBannerTouch(View view, MotionEvent motionEvent) {
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                bannerPolling.start(false);
            } else {
                bannerPolling.pause();
            }
        } catch (Exception e) {

        }
        return false;
    }

    private void advanceBanner() {
        // Advances one virtual page with a smooth scroll; onPageSelected then updates the dots and
        // stores the same position again.
        if (bannerList != null && bannerList.size() > 1 && bannerPager != null) {
            bannerPager.setCurrentItem(++bannerPosition, true);
        }
    }

    private void showHotBrands(HotFiltersBean bean) {
        // A null bean or a null brand list leaves brandList as it was, so resumeData keeps
        // requesting hot filters.
        if (bean == null || bean.getBrandList() == null) {
            return;
        }
        brandList = bean.getBrandList();
        // More than six brands are cut to the first seven, so with the appended more-entry the
        // four-column grid shows eight items in two rows. With six or fewer, the more-entry is
        // appended to the bean's own list.
        if (brandList.size() > 6) {
            brandList = new ArrayList<>(brandList.subList(0, 7));
        }
        brandList.add(new HotBrandsBean(0L, "更多", R.drawable.home_hall_brand_more));
        RecyclerView recyclerView = headerView.findViewById(R.id.rv_brand);
        recyclerView.setAdapter(new CommonAdapter<HotBrandsBean>(getActivity(),
                R.layout.home_hall_brand_item, brandList) {
            @Override
            protected void convert(ViewHolder holder, HotBrandsBean bean, int position) {
                holder.setText(R.id.iv_name, bean.getHotName());
                // A non-zero resource id marks the local more-entry, whose icon is a drawable;
                // server brands have id 0 and load their logo from the network with a placeholder
                // and error image.
                if (bean.getResId() != 0) {
                    holder.setImageResource(R.id.iv_icon, bean.getResId());
                } else {
                    ImageLoader2.getInstance().load(AppContext.getContext(), new ImageRequestBuilder(bean.getLogo())
                            .placeholder(R.drawable.home_hall_default).error(R.drawable.home_hall_default)
                            .cacheable(true)
                            .into(holder.getView(R.id.iv_icon))
                            .build());
                }
                holder.setOnClickListener(view -> navigateHotBrand(bean, view));

            }

            private void navigateHotBrand(HotBrandsBean bean, View view) {
                // Clears any previous filter state before opening the search tab, so only the
                // filter built here applies.
                FilterStateHelper.getInstance(getActivity()).reset();
                // The appended more-entry opens tab 2 of the home screen with an empty filter; a
                // real brand opens it with a filter built from that brand.
                if ("更多".equals(bean.getHotName())) {
                    uMAnalytics("HallMoreCar");
                    ARouter.getInstance().build("/Home/Home").withInt("tab", 2)
                            .withParcelable("data", new SearchFiltersItem()).navigation();
                } else {
                    ARouter.getInstance().build("/Home/Home").withInt("tab", 2)
                            .withParcelable("data", new SearchFiltersItem(bean)).navigation();
                }
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

    }

    private void onBannerListLoaded(List<RespNewBannerBean> banners) {
        // Only the first non-empty banner list is used; later loads are ignored so the pager and
        // dots are not rebuilt. A null or empty load leaves the list empty, so the next load is
        // tried again.
        if (bannerList == null || bannerList.size() == 0) {
            bannerList = banners;
            setupBanner();
        }
    }

    private void showHallInfo(RespHallBean bean) {
        auctioningCarNum = bean.getAuctioningCarNum();
        refreshAllCarsLabel();

        // The auctioning count fills the number badge, e.g. 12 becomes "12辆"; zero hides the badge
        // through setCount.
        if (auctioningCarNum > 0) {
            vendorCard.setCount(auctioningCarNum + "辆");
        } else {
            vendorCard.setCount("");
        }

        // A local count from the hall response, separate from the attentionCount field, which the
        // C2B response sets.
        int attentionCount = bean.getAttentionCount();
        StringBuilder sb = new StringBuilder();
        if (attentionCount > 0) {
            sb.append("有").append(attentionCount).append("辆您关注的车");
            // For a count of 3 the text is "有3辆您关注的车", "有" is at 0 and "辆" at 2, so highlightText
            // colours index 1 to 2, the digit; for 12 it colours 1 to 3.
            int start = sb.indexOf("有");
            int end = sb.indexOf("辆");
            SpannableStringBuilder ssb = highlightText(sb.toString(), start + 1, end);
            vendorCard.setSpannableSecondaryTip(ssb);
        } else {
            vendorCard.setSecondaryTip("喜欢的车提前关注");
        }

        // Stores the unread flag in the shared MessageStateHelper first, since updateRedPoint
        // reads it from there and not from the bean.
        MessageStateHelper.getInstance().setHasUnreadMessage(bean.getUnReadMsgNum() > 0);
        updateRedPoint();
    }

    private void showC2BCount(C2BBean bean) {
        if (bean != null && !StringUtil.isEmpty(bean.getCount())) {
            // Integer.valueOf throws on a count that is not a plain number; only an empty count is
            // filtered out above.
            attentionCount = Integer.valueOf(bean.getCount());
            refreshAllCarsLabel();
        }
    }

    private void showNewClueCount(C2BClueBean bean) {
        String newCount = bean.getCount();
        // An empty count or "0" shows the fallback link text instead of a count.
        if (!TextUtils.isEmpty(newCount) && !"0".equals(newCount)) {
            String content = String.format(Locale.CHINA, "今日收到%s条新车源", newCount);
            SpannableString ss = new SpannableString(content);
            // The prefix "今日收到" is four characters, so the span runs from 4 to 4 + count length;
            // for "12" it colours 4 to 6.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF642E")),
                    4, newCount.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            newClueView.setText(ss);
        } else {
            newClueView.setText("查看我的车源");
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshAllCarsLabel() {
        int total = attentionCount + auctioningCarNum;
        // A total is shown only when both counts are positive, e.g. 5 and 20 give "查看全部25辆车";
        // otherwise the text has no number.
        if (auctioningCarNum > 0 && attentionCount > 0) {
            allNumView.setText("查看全部" + total + "辆车");
        } else {
            allNumView.setText("查看全部车辆");
        }
    }

    public void updateBroadcast(ArrayList<String> datas) {
        // A non-empty list restarts the marquee from the new keywords; null or empty falls back to
        // a single placeholder line.
        if (datas != null && datas.size() > 0) {
            broadcastView.reset();
            broadcastView.setList(datas);
            broadcastView.play();
        } else {
            showEmptyBroadcast();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_query_price) {
            ARouter.getInstance().build("/App/Assessment").navigation();
        } else if (id == R.id.tv_query_peccnacy) {
            ARouter.getInstance().build("/App/CheckIllegal").navigation();
        } else if (id == R.id.tv_query_emission) {
            // While the prompt setting is on, a non-cancelable dialog is shown first, so only its
            // buttons close it; when off, the emission query opens directly.
            if (SettingsHelper.getInstance(getContext()).isEmissionPromptEnabled()) {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.home_hall_emission_prompt, null);
                final Dialog dialog = new Dialog(getActivity(), R.style.home_dialog_gps);
                dialog.setCancelable(false);
                dialog.setContentView(view);
                Button uibtn_cancel = dialog.findViewById(R.id.uibtn_cancel);
                Button uibtn_ok = dialog.findViewById(R.id.uibtn_ok);
                uibtn_cancel.setOnClickListener(v1 -> onEmissionCancel(dialog, v1));
                uibtn_ok.setOnClickListener(v1 -> onEmissionConfirm(dialog, v1));
                dialog.show();
            } else {
                ARouter.getInstance().build("/App/CheckEmission").navigation();
            }

        } else if (id == R.id.right_click) {
            // Tags come from VendorCard titles; for the card built in initHeader the right tag is
            // "我的关注", which opens the attention list.
            String tag = (String) v.getTag();
            if ("我的关注".equals(tag)) {
                uMAnalytics("HallMyAttention");
                ARouter.getInstance().build("/App/AttentionList").navigation();
            } else {
                uMAnalytics("HallMyCarSource");
                StatusNotifier.handleFaceSignStatus(faceSignStatus);
            }

        } else if (id == R.id.left_click) {
            // For the card built in initHeader the left tag is "商家车源", so the else branch opens
            // the merchant channel.
            String tag = (String) v.getTag();
            if ("个人车源".equals(tag)) {
                uMAnalytics("HallIndividualCarSource");
                ARouter.getInstance().build("/Personal/PersonalActivity").navigation();
            } else {
                uMAnalytics("HallVendorCarSource");
                ARouter.getInstance().build("/App/Channel")
                        .withInt(Constants.KEY_CHANNEL_TYPE, Constants.CHANNEL_TYPE_MERCHANT)
                        .navigation();
            }
        } else if (id == R.id.iv_message) {
            uMAnalytics("HallMessage");
            ARouter.getInstance().build("/App/NotificationList").navigation();

        } else if (id == R.id.tv_select_city) {
            uMAnalytics("HallCityFilter");
            ARouter.getInstance().build("/Home/SelectCity").navigation();
        } else if (id == R.id.ed_search_car) {
            uMAnalytics("HallSearch");
            ARouter.getInstance().build("/Home/SearchVehicle").navigation();
        } else if (id == R.id.tv_all_num) {
            uMAnalytics("HallQuickChooseCar");
            ARouter.getInstance().build("/Home/Home").withInt("tab", 2)
                    .withParcelable("data", new SearchFiltersItem()).navigation();
        } else if (id == R.id.img_left) {
            ARouter.getInstance().build("/Personal/PersonalCluPacketCarActivity").withInt("tab", 1).navigation();
            uMAnalytics("700001");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("from", "1");
            map.put("type", "1");
            uMAnalytics("700006", map);
        } else if (id == R.id.img_right) {
            ARouter.getInstance().build("/Personal/MyPersonalCluPacketCarActivity").navigation();
            uMAnalytics("700002");
        } else if (id == R.id.tv_new_clue) {
            // The cast assumes the host is HomeActivity; any exception, including a failed cast,
            // is printed and the click is dropped.
            try {
                ((HomeActivity) getActivity()).showPersonalAuctionTab();
                uMAnalytics("700003");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void onEmissionCancel(Dialog dialog, View view) {
        dialog.cancel();
    }

    private void onEmissionConfirm(Dialog dialog, View v1) {
        // Turning the prompt off means later emission taps skip the dialog and navigate at once.
        SettingsHelper.getInstance(getContext()).setEmissionPromptEnabled(false);
        ARouter.getInstance().build("/App/CheckEmission").navigation();
        dialog.cancel();
    }

    private void showEmptyBroadcast() {
        // Builds a one-item list with channel 0 as a placeholder; its text depends on whether the
        // selected city name is "全国".
        List<RespHallBean.BroadCarListBean> datas = new ArrayList<>();
        RespHallBean.BroadCarListBean broadCarListBean = new RespHallBean.BroadCarListBean();
        broadCarListBean.setChannelID(0);
        if ("全国".equals(CityInfoHelper.getInstance(AppContext.getContext()).getCityName())) {
            broadCarListBean.setBroadCarTitle("车源正在上架中，敬请期待");
        } else {
            broadCarListBean.setBroadCarTitle("当前城市暂无车辆，去其他城市看看吧");
        }
        datas.add(broadCarListBean);
        broadcastView.setBeanList(datas);
        broadcastView.play();
    }

    private void handleOrderNums(ArrayList<OrderNumBean> orderNumBeanList) {
        for (OrderNumBean bean : orderNumBeanList) {
            // Each status and count is unboxed with intValue, so a null in either throws.
            if (bean.getOrderStatus().intValue() == 100) {
                // 仅读取数量，结果未使用
                bean.getCount().intValue();
            }
        }
    }

    private void updateFaceSignStatus(FaceSignStatusBean bean) {
        // Saved for onClick, which passes it to StatusNotifier on taps of the right vendor-card
        // area whose tag is not "我的关注".
        faceSignStatus = bean.getStatus();
    }

    private SpannableStringBuilder highlightText(String content, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        // Skips the colour when the range is empty or invalid, e.g. end is -1 when "辆" is not
        // found, leaving the plain text.
        if (start < content.length() && end > start) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff642E")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    private void updateRedPoint() {
        // Reads the shared flag so the dot matches state that showHallInfo or other screens may
        // have set.
        boolean isShow = MessageStateHelper.getInstance().hasUnreadMessage();
        redPointView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps one header card with a primary side and a secondary side. The constructor fills both
     * sides and makes each clickable area report to the fragment's onClick, tagged with its title.
     */
    private class VendorCard {
        private TextView secondaryTipView;
        private TextView secondaryTitleView;
        private View leftClickView;
        private View rightClickView;
        private View root;
        private TextView primaryTipView;
        private TextView numView;
        private ImageView logoView;
        private TextView primaryTitleView;

        VendorCard(int rootId, String primaryTitle, String primaryTip,
                   String num, String secondaryTitle, String secondaryTip,
                   int logoResId, int numPointResId) {
            // Must be constructed after initHeader has inflated headerView, since every view is
            // looked up inside it.
            root = headerView.findViewById(rootId);
            primaryTitleView = root.findViewById(R.id.tv_primary_title);
            logoView = root.findViewById(R.id.iv_logo);
            numView = root.findViewById(R.id.tv_num);
            primaryTipView = root.findViewById(R.id.tv_primary_tip);
            secondaryTitleView = root.findViewById(R.id.tv_secondary_title);
            secondaryTipView = root.findViewById(R.id.tv_secondary_tip);
            leftClickView = root.findViewById(R.id.left_click);
            rightClickView = root.findViewById(R.id.right_click);

            primaryTitleView.setText(primaryTitle);
            logoView.setImageResource(logoResId);
            numView.setText(num);
            numView.setBackgroundResource(numPointResId);
            primaryTipView.setText(primaryTip);
            secondaryTitleView.setText(secondaryTitle);
            secondaryTipView.setText(secondaryTip);

            leftClickView.setTag(primaryTitle);
            rightClickView.setTag(secondaryTitle);
            leftClickView.setOnClickListener(HallFragment.this);
            rightClickView.setOnClickListener(HallFragment.this);
        }


        /**
         * An empty count makes the badge INVISIBLE rather than GONE, so it keeps its space and the
         * card layout does not shift.
         */
        void setCount(String count) {
            if (StringUtil.isEmpty(count)) {
                numView.setVisibility(View.INVISIBLE);
            } else {
                numView.setText(count);
                numView.setVisibility(View.VISIBLE);
            }
        }

        void setSecondaryTip(String secondaryTip) {
            secondaryTipView.setText(secondaryTip);
        }

        void setSpannableSecondaryTip(Spannable spannable) {
            secondaryTipView.setText(spannable);
        }
    }

    /**
     * Set in initHeader during onCreateView, before any observer that calls showHallInfo is
     * registered, so it is not null when hall data arrives.
     */
    private VendorCard vendorCard;
}
