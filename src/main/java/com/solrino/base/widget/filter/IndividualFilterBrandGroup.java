/*
 * Shows a list of car brands with a letter index and slides a series panel in from the right when
 * a brand is tapped. setData installs the brand adapter and the letter bar. A tap reaches
 * onItemClicked, which either flattens that brand's manufacturers and series through join() and
 * animates the panel in, or posts a single chosen series on the default EventBus. A right fling
 * reported by the MyNewLinearLayout child slides the panel out. brandGroupState follows the panel
 * through four phases driven by the animation callbacks. Child views are looked up in
 * onFinishInflate, so setData must run after inflation.
 */
package com.solrino.base.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.R;
import com.solrino.base.adapter.filter.BidingBrandAdapter;
import com.solrino.base.adapter.filter.BidingSeriesAdapter;
import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.base.bean.resp.RespCarSeriesList;
import com.solrino.base.bean.resp.RespManufacturersList;
import com.solrino.base.widget.RetrieveBar;
import com.solrino.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 品牌分组筛选，点击品牌后滑出车系列表
 */
public class IndividualFilterBrandGroup extends RelativeLayout implements MyNewLinearLayout.OnSwipeListener {
    private Context mContext;
    /**
     * Public, and updated only from animation start and end callbacks, so readers can tell whether
     * the panel is hidden, shown or moving.
     */
    public BrandGroupState brandGroupState;
    private RecyclerView mRecyclerView;
    private RecyclerView seriesRecyclerView;
    private LinearLayout brandGroupLayout;
    private int animDuration;
    private LinearLayoutManager brandLayoutManager;
    private BidingBrandAdapter brandAdapter;
    private BidingSeriesAdapter seriesAdapter;
    private RetrieveBar letterBar;
    /**
     * Replaced by the caller's list in setData and searched by scrollToLetter; positions match
     * adapter rows.
     */
    private ArrayList<RespCarSeriesList> mData = new ArrayList<>();
    private ArrayList<String> letters = new ArrayList<>();


    private MyNewLinearLayout swipeLayout;

    /**
     * Only state and the 250 ms duration are set here; child views do not exist until
     * onFinishInflate.
     */
    public IndividualFilterBrandGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        brandGroupState = BrandGroupState.secondGroupInvisible;
        init(context);

    }

    /**
     * Called by swipeLayout after a fast rightward fling; the panel is hidden whatever
     * brandGroupState currently is.
     */
    @Override
    public void onSwipeRight() {
        hideBrandGroup();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        initListener();
    }

    private void init(Context context) {
        mContext = context;
        animDuration = 250;
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.uilv_car_brand);
        seriesRecyclerView = (RecyclerView) findViewById(R.id.uilv_car_series);
        brandGroupLayout = (LinearLayout) findViewById(R.id.uill_lin);

        letterBar = (RetrieveBar) findViewById(R.id.uiLl_letterBar); // 字母导航

        swipeLayout = (MyNewLinearLayout) findViewById(R.id.my_linearlayout);
        swipeLayout.setListener(this);
        brandLayoutManager = new LinearLayoutManager(mContext);
    }

    /**
     * Keeps the caller's lists without copying them. When the brand list is empty, two rows are
     * appended to that same list: one with index "全部" and one flagged as all. categoryType is
     * passed to both adapters, and every call builds a new brand adapter.
     */
    public void setData(ArrayList<RespCarSeriesList> mData, ArrayList<String> letters, int categoryType) {
        this.letters = letters;
        this.mData = mData;

        if (this.mData.size() == 0) {
            RespCarSeriesList respCarSeriesList = new RespCarSeriesList();
            respCarSeriesList.setIndex("全部");
            this.mData.add(respCarSeriesList);

            RespCarSeriesList respCarSeriesList2 = new RespCarSeriesList();
            respCarSeriesList2.setAll(true);

            this.mData.add(respCarSeriesList2);

        }

        brandAdapter = new BidingBrandAdapter(mContext, mData, (item, respCarSeries) -> {
            onItemClicked(categoryType, item, respCarSeries);
        }, categoryType);

        mRecyclerView.setLayoutManager(brandLayoutManager);
        mRecyclerView.setAdapter(brandAdapter);
        setupLetterBar();
    }

    /**
     * A non-null item is a brand, so its series panel opens. Otherwise the tapped series is posted
     * to the default EventBus for subscribers elsewhere.
     */
    private void onItemClicked(int settingType, RespCarSeriesList item, RespCarSeries carSeries) {
        if (item != null) {
            showSeries(item, settingType);
        } else {
            EventBus.getDefault().post(carSeries);
        }
    }

    /*
    * 显示品牌分组
    * */
    private void showBrandGroup() {

        // Starts shifted right by the panel's own width and ends at offset 0, so the panel slides
        // in from the right edge. The panel is made VISIBLE on start, or the slide would not be
        // seen.
        TranslateAnimation showBrandGroup = new TranslateAnimation(brandGroupLayout.getWidth(), 0, 0, 0);
        showBrandGroup.setDuration(animDuration);
        showBrandGroup.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                brandGroupLayout.setVisibility(View.VISIBLE);
                brandGroupState = BrandGroupState.secondBrandGroupIning;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                brandGroupState = BrandGroupState.secondBrandGroupVisible;
            }
        });
        brandGroupLayout.startAnimation(showBrandGroup);
    }

    public enum BrandGroupState {
        secondGroupInvisible,
        secondBrandGroupIning, // 正在显示
        secondBrandGroupVisible, //已经显示
        secondBrandGroupOuting, // 正在隐藏

    }

    /*
    * 隐藏品牌分组
    * */
    public void hideBrandGroup() {
        // Mirrors showBrandGroup. The onBrandGroupHiding hook runs as the slide starts, and
        // INVISIBLE is set only at the end so the panel stays visible while moving.
        TranslateAnimation hideBrand = new TranslateAnimation(0, brandGroupLayout.getWidth(), 0, 0);
        hideBrand.setDuration(animDuration);
        hideBrand.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                onBrandGroupHiding();
                brandGroupState = BrandGroupState.secondBrandGroupOuting;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                brandGroupLayout.setVisibility(View.INVISIBLE);
                brandGroupState = BrandGroupState.secondGroupInvisible;
            }
        });
        brandGroupLayout.startAnimation(hideBrand);
    }

    /*
    * 显示所选品牌的车系列表
    * */
    public void showSeries(RespCarSeriesList data, int categoryType) {
        // Every call replaces the series adapter and layout manager, so no rows carry over from
        // the previous brand.
        ArrayList<RespCarSeries> respCarSerieList = join(data);

        seriesAdapter = new BidingSeriesAdapter(mContext, respCarSerieList, categoryType);
        seriesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        seriesRecyclerView.setAdapter(seriesAdapter);

        showBrandGroup();
    }

    /**
     * Flattens one brand into typed rows: brand (0), the "全部" header (1), an all-series row (2,
     * serial 0), then for each manufacturer a header (1) followed by its series (3). For example,
     * manufacturers A with two series and B with one give 3 + 3 + 2 = 8 rows. The series objects
     * from data are modified in place, and the manufacturer list and each series list must be
     * non-null.
     */
    private ArrayList<RespCarSeries> join(RespCarSeriesList data) {
        ArrayList<RespCarSeries> seriesList = new ArrayList<>();

        List<RespManufacturersList> mfsList = data.getManufacturers();
        int mfSize = mfsList.size();

        RespCarSeries brandItem = new RespCarSeries();
        brandItem.type = 0;//类型：品牌
        brandItem.setSerialID(0L);
        brandItem.setBrandName(data.getBrandName());
        brandItem.setBrandImg(data.getBrandImg());
        brandItem.setBrandID(data.getBrandID());

        seriesList.add(brandItem);

        // 全部
        RespCarSeries itemAllSeries = new RespCarSeries();
        itemAllSeries.type = 1; // 类型：header
        itemAllSeries.setGroupTitle("全部");
        seriesList.add(itemAllSeries);

        // 全部车系
        RespCarSeries itemAll = new RespCarSeries();
        itemAll.type = 2; // 类型：全部车系

        itemAll.setSerialID(0L);
        itemAll.setBrandID(data.getBrandID());
        itemAll.setBrandName(data.getBrandName());
        itemAll.setGroupTitle("全部车系");
        seriesList.add(itemAll);

        for (int mfIndex = 0; mfIndex < mfSize; mfIndex++) {
            // 生产商
            RespManufacturersList respManufacturersList = mfsList.get(mfIndex);

            String mfName = respManufacturersList.getManufacturerName();
            long mfId = respManufacturersList.getManufacturerID();

            List<RespCarSeries> seriesList1 = respManufacturersList.getSeries();


            RespCarSeries itemSection = new RespCarSeries();
            itemSection.type = 1; // 类型：header
            itemSection.setGroupTitle(mfName);
            seriesList.add(itemSection);

            int seriesSize = seriesList1.size();

            for (int i = 0; i < seriesSize; i++) {
                // 车系
                RespCarSeries respCarSeries = seriesList1.get(i);
                respCarSeries.type = 3; // 类型：content
                respCarSeries.setGroupID(mfId);
                respCarSeries.setGroupTitle(mfName);
                respCarSeries.setBrandID(data.getBrandID());
                respCarSeries.setBrandName(data.getBrandName());
                respCarSeries.setBrandImg(data.getBrandImg());
                seriesList.add(respCarSeries);
            }
        }
        return seriesList;
    }

    /**
     * 设置 字母导航
     */
    private void setupLetterBar() {
        // With no letters the bar is left as the layout declares it, and no listener is set.
        if (CollectionUtil.isEmpty(letters)) {
            return;
        }
        letterBar.setLetterList(letters);
        letterBar.setOnIndexChangedListener(letter -> scrollToLetter(letter));
        letterBar.setVisibility(VISIBLE);
    }

    /**
     * 点击字母导航滚动品牌列表
     */
    private void scrollToLetter(String letter) {
        // Compares the letter with each brand row's index and scrolls that row to the top with
        // offset 0; the scroll issued for the last matching row takes effect.
        for (int i = 0; i < mData.size(); i++) {
            String brandLetter = mData.get(i).getIndex();
            if (String.valueOf(letter).equals(brandLetter)) {
                brandLayoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    private void initListener() {
    }

    /**
     * 隐藏动画开始时调用
     */
    public void onBrandGroupHiding() {
    }

}
