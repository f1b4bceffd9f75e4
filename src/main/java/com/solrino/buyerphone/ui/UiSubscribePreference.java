/*
 * Builds the vehicle-source subscription screen: the user picks brands, cities, plates, price and
 * age ranges, condition codes and several multi-choice filters, then saves them as one
 * subscription. The brand, city, condition and plate pickers are separate screens opened for a
 * result, and onActivityResult routes each result back into the matching list and its summary
 * text. The filter grids are built locally in initData, except the country grid, which is built
 * only after its data source answers. Saving runs in two requests through set(): an emission check
 * first, then, from that check's callback, the actual add-subscribe call whose result opens a
 * dialog.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.adapter.decoration.GridItemDecoration;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.pojo.CityBean;
import com.solrino.base.pojo.KeyValue;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.base.widget.RangeSeekBar;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.FilterGridNewAdapter;
import com.solrino.buyerphone.adapter.PlateFridAdapter;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.data.AddSubscribeSource;
import com.solrino.buyerphone.data.IndividualPreferenceCheckEmissionDataSource;
import com.solrino.buyerphone.data.IndividualPreferenceCountryDataSource;
import com.solrino.buyerphone.pojo.Brand;
import com.solrino.buyerphone.pojo.FilterType;
import com.solrino.buyerphone.pojo.UserSubscribe;
import com.solrino.buyerphone.pojo.factory.BrandTypeFactory;
import com.solrino.buyerphone.pojo.factory.FilterTypeFactory;
import com.solrino.buyerphone.pojo.factory.PlateTypeFactory;
import com.solrino.buyerphone.util.OnclickUtil;
import com.solrino.library.util.CollectionUtil;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 车源订阅
 *
 */

@Route(path = "/App/UiSubscribePreference")
public class UiSubscribePreference extends BaseUi implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Request codes passed to the picker screens; onActivityResult compares requestCode against
     * them to decide which list the returned data replaces.
     */
    private final int brandRequestCode = 1;
    private final int plateRequestCode = 2;
    private final int cityRequestCode = 3;
    private final int conditionRequestCode = 4;
    /**
     * Label for the trailing plate item; setPlateMap re-appends it after every rebuild.
     */
    private String addPlateText;
    /**
     * Items shown in the plate grid, rebuilt from plateMap. set() turns them into plate strings
     * and skips items tagged -2.
     */
    private ArrayList<KeyValue<String, Integer>> plateItems = new ArrayList<>();
    private MultiItemTypeAdapter<KeyValue<String, Integer>> plateAdapter;


    private int priceMax;             // 最大值
    /**
     * Top of the price slider, read from resources. A selected max equal to this value means no
     * upper bound and is sent as 0 by set().
     */
    private int priceLimit;
    private int yearMax;

    private int yearLimit;

    private String noLimitText;

    /**
     * Lower ends of the two sliders in whole units, rounded from the slider floats; 0 means no
     * lower bound.
     */
    private int pricePriceMin = 0;
    private int yearMin = 0;

    /**
     * Condition codes for the four condition groups, each starting as {"0"}. The condition picker
     * receives them and replaces them, and showConditions treats "" or "0" in a list as no limit.
     */
    private ArrayList<String> skeletonList = new ArrayList<>();
    private ArrayList<String> appearanceList = new ArrayList<>();
    private ArrayList<String> interiorList = new ArrayList<>();
    private ArrayList<String> otherList = new ArrayList<>();
    private ArrayList<String> gearBoxList = new ArrayList<>();
    private ArrayList<String> ownerList = new ArrayList<>();
    private ArrayList<String> carUseTypeList = new ArrayList<>();
    private ArrayList<String> seatNumberList = new ArrayList<>();

    /**
     * Selected plates, keyed by the province string; each value holds that province's letters in
     * sorted order, or "全部" for the whole province.
     */
    private HashMap<String, TreeSet<String>> plateMap = new HashMap<>();


    private RecyclerView emissionRecycler, gearBoxRecycler, ownershipRecycler, userCharacterRecycler;
    private RecyclerView plateRecycler;
    private RecyclerView seatNumberRecycler;
    private RecyclerView dependencyRecycler;

    /**
     * Filter models behind the grids; set() reads each selection back from getValues() under a
     * fixed key.
     */
    private FilterType<String> emissionFilter;
    private FilterType<String> gearBoxFilter;
    private FilterType<String> ownershipFilter;
    private FilterType<String> userCharacterFilter;
    private FilterType<String> seatNumberFilter;

    private FilterType<String> dependencyFilter;


    private FilterGridNewAdapter<String> ownershipAdapter;
    private FilterGridNewAdapter<String> dependencyAdapter;
    private FilterGridNewAdapter<String> userCharacterAdapter;
    private FilterGridNewAdapter<String> gearBoxAdapter;
    private FilterGridNewAdapter<String> seatNumberAdapter;


    private FilterGridNewAdapter<String> emissionAdapter;

    /**
     * Brands selected so far. It starts with the no-limit entry from initConfig and is replaced
     * wholesale by showBrands.
     */
    private ArrayList<Brand> brandList = new ArrayList<>();


    /**
     * Selected cities, starting with noLimitCity. cityIdList is refilled from it with parsed ids
     * each time showCities runs.
     */
    private ArrayList<CityBean> cityList = new ArrayList<>();
    private ArrayList<Integer> cityIdList = new ArrayList<>();


    private AddSubscribeSource addSubscribeSource;
    private IndividualPreferenceCheckEmissionDataSource checkEmissionDataSource;

    /**
     * Lists handed to FilterTypeFactory when each filter is built.
     */
    private ArrayList<String> dependencyValues = new ArrayList<>();
    private ArrayList<String> emissionValues = new ArrayList<>();
    private ArrayList<String> gearBoxValues = new ArrayList<>();
    private ArrayList<String> ownershipValues = new ArrayList<>();
    private ArrayList<String> characterValues = new ArrayList<>();
    private ArrayList<String> seatNumberValues = new ArrayList<>();


    private RangeSeekBar priceSeekBar;
    private RangeSeekBar yearSeekBar;

    private TextView sureText;
    private TextView priceValueText;
    private TextView yearValueText;
    private TextView brandValueText;
    private TextView conditionValueText;
    private TextView mCityText;

    /**
     * Placeholder city with id "0". showCities prints "不限" whenever any city carries that id.
     */
    private CityBean noLimitCity = new CityBean("不限", "0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: initViews renders the lists that initConfig fills, initListener attaches to
     * views found in initViews, and initData builds the grids inside those views.
     */
    public void init() {
        initConfig();
        initViews();
        initListener();
        initData();
    }

    /**
     * Sets both slider maxima to their configured limits, so an untouched slider counts as
     * unbounded. It then seeds brand, city and condition lists with their no-limit values so the
     * first render and an immediate save have something to send.
     */
    public void initConfig() {
        yearLimit = getResources().getInteger(R.integer.config_year_seek_max_new);
        yearMax = yearLimit;
        priceLimit = getResources().getInteger(R.integer.config_price_seek_max_new);
        priceMax = priceLimit;

        if (plateMap == null) {
            plateMap = new HashMap<>();
        }

        addPlateText = getResources().getString(R.string.us_plate_add);
        noLimitText = getResources().getString(R.string.us_pick_car_no_limit);

        // Brand and city start with a no-limit entry; the four condition lists start with "0".
        brandList.add(BrandTypeFactory.getNoLimit());
        cityList.add(noLimitCity);
        skeletonList.add("0");

        interiorList.add("0");
        appearanceList.add("0");
        otherList.add("0");
    }

    /**
     * Inflates the layout, binds the views, and renders the initial brand, city and condition
     * summaries from the lists seeded in initConfig.
     */
    public void initViews() {
        setContentView(R.layout.ui_new_subscribe);
        super.initView();
        title.setTitle("车源订阅");
        gearBoxRecycler = findViewById(R.id.recycler_uitv_gear);
        ownershipRecycler = findViewById(R.id.recycler_uitv_Ownership);
        userCharacterRecycler = findViewById(R.id.recycler_uitv_user_character);
        seatNumberRecycler = findViewById(R.id.recycler_seat_number);
        emissionRecycler = findViewById(R.id.recycler_emission);
        plateRecycler = findViewById(R.id.recycler_plate);
        dependencyRecycler = findViewById(R.id.recycler_dependency);
        priceSeekBar = findViewById(R.id.price_seekbar);
        yearSeekBar = findViewById(R.id.year_seekbar);
        sureText = findViewById(R.id.uitv_sure);
        priceValueText = findViewById(R.id.uitv_price_value);
        yearValueText = findViewById(R.id.uitv_year_value);
        brandValueText = findViewById(R.id.brand_value);
        mCityText = findViewById(R.id.city_value);
        conditionValueText = findViewById(R.id.condition_value);

        // The grids are not focusable and do not scroll on their own, so they scroll with the
        // page. Nested scrolling is left on only for the plate and country grids.
        emissionRecycler.setFocusable(false);
        gearBoxRecycler.setFocusable(false);
        ownershipRecycler.setFocusable(false);
        userCharacterRecycler.setFocusable(false);
        seatNumberRecycler.setFocusable(false);
        plateRecycler.setFocusable(false);
        dependencyRecycler.setFocusable(false);
        emissionRecycler.setNestedScrollingEnabled(false);
        gearBoxRecycler.setNestedScrollingEnabled(false);
        ownershipRecycler.setNestedScrollingEnabled(false);
        userCharacterRecycler.setNestedScrollingEnabled(false);
        seatNumberRecycler.setNestedScrollingEnabled(false);

        ((TextView) findViewById(R.id.uitv_owner_title)).setText(Html.fromHtml("<font color=\"#5a5a5a\">购车号牌</font><font color=\"#afafaf\">&nbsp&nbsp(可添加多个)</font>"));
        ((TextView) findViewById(R.id.uitv_price_title)).setText(Html.fromHtml("<font color=\"#5a5a5a\">车辆价格</font><font color=\"#afafaf\">&nbsp&nbsp(单位：万)</font>"));
        ((TextView) findViewById(R.id.uitv_year_title)).setText(Html.fromHtml("<font color=\"#5a5a5a\">车龄</font><font color=\"#afafaf\">&nbsp&nbsp(单位：年)</font>"));
        ((TextView) findViewById(R.id.uitv_emission_title)).setText(Html.fromHtml("<font color=\"#5a5a5a\">排放标准</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        ((TextView) findViewById(R.id.uitv_dependency)).setText(Html.fromHtml("<font color=\"#5a5a5a\">车辆国别</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        ((TextView) findViewById(R.id.uitv_seat_number)).setText(Html.fromHtml("<font color=\"#5a5a5a\">座位数</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        ((TextView) findViewById(R.id.uitv_user_character)).setText(Html.fromHtml("<font color=\"#5a5a5a\">使用性质</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        ((TextView) findViewById(R.id.uitv_Ownership)).setText(Html.fromHtml("<font color=\"#5a5a5a\">所有人性质</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        ((TextView) findViewById(R.id.uitv_gear_box)).setText(Html.fromHtml("<font color=\"#5a5a5a\">变速箱</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));
        // Shows the seeded values at once, so each summary reads "不限" before any picker is used.
        showBrands(brandList);
        showCities(cityList);
        showConditions(appearanceList, skeletonList, interiorList, otherList);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The brand picker gets the current brandList under "data" and returns its choice with
        // brandRequestCode.
        findViewById(R.id.brand).setOnClickListener((view) -> {
            Bundle data = new Bundle();
            data.putParcelableArrayList("data", UiSubscribePreference.this.brandList);
            UiSubscribePreference.this.startTargetActivity("com.solrino.buyerphone.ui.UiSubscribeIndividualSelectBrand", false, true, true, data, UiSubscribePreference.this.brandRequestCode);
        });
        findViewById(R.id.city).setOnClickListener((view) -> {
            // When the list holds only the no-limit placeholder, it is emptied first, so the city
            // picker opens with nothing selected. The same list object is cleared and then sent.
            if (UiSubscribePreference.this.cityList.size() == 1 && "不限".equals(UiSubscribePreference.this.cityList.get(0).getCityName())) {
                UiSubscribePreference.this.cityList.clear();
            }
            Bundle data = new Bundle();
            data.putParcelableArrayList("data", UiSubscribePreference.this.cityList);
            ARouter.getInstance().build("/App/SubscribeSelectCity").with(data).navigation(UiSubscribePreference.this, cityRequestCode);
        });
        findViewById(R.id.condition).setOnClickListener((view) -> {
            Bundle data = new Bundle();
            // The keys "sekletone" and "appearancee" are spelled as here, and onConditionResult
            // reads them back with the same spelling.
            data.putStringArrayList("sekletone", UiSubscribePreference.this.skeletonList);
            data.putStringArrayList("appearancee", UiSubscribePreference.this.appearanceList);
            data.putStringArrayList("servicing", UiSubscribePreference.this.interiorList);
            data.putStringArrayList("other", UiSubscribePreference.this.otherList);
            data.putInt("type", 1);
            UiSubscribePreference.this.startTargetActivity("com.solrino.buyerphone.ui.UiCondition", false, true, true, data, UiSubscribePreference.this.conditionRequestCode);
        });

        // Save logs a tracking event on every tap. It starts set(true) only when
        // OnclickUtil.isFastClick() returns true.
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap params = new HashMap<>();
                params.put("subC", "车源订阅-保存");
                UiSubscribePreference.this.trackEventWithParams("yxpsdk", params);
                if (OnclickUtil.isFastClick()) {
                    UiSubscribePreference.this.set(true);
                }
            }
        });
        // Both sliders report whole-number ranges through onPriceRangeChanged and
        // onYearRangeChanged, which keep the min/max fields that set() sends.
        priceSeekBar.setOnRangeChangedListener((view, min, max, isFromUser) -> UiSubscribePreference.this.onPriceRangeChanged(view, min, max, isFromUser));
        yearSeekBar.setOnRangeChangedListener((view, min, max, isFromUser) -> UiSubscribePreference.this.onYearRangeChanged(view, min, max, isFromUser));
        // Puts each slider at its full span, from 0 to its configured limit.
        priceSeekBar.setValue(0.0F, priceLimit);
        yearSeekBar.setValue(0.0F, yearLimit);

        // The left title button closes the screen without saving; the right button does nothing.
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                UiSubscribePreference.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

    }

    /**
     * Stores the rounded range and formats the label. For example, with a limit of 50: 0–50 shows
     * "不限", 10–50 shows "10万以上", 0–30 shows "30万以下", and 10–30 shows "10-30万". A float such as 9.6
     * rounds to 10.
     */
    private void onPriceRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
        pricePriceMin = Math.round(min);
        priceMax = Math.round(max);
        String text = pricePriceMin + "-" + priceMax + "万";
        // At most one of these three cases matches, so the default "min-max" label survives only
        // when both ends are moved in from their extremes.
        if (pricePriceMin == 0 && priceMax == priceLimit) {
            text = "不限";
        }
        if (pricePriceMin != 0 && priceMax == priceLimit) {
            text = pricePriceMin + "万以上";
        }
        if (pricePriceMin == 0 && priceMax != priceLimit) {
            text = priceMax + "万以下";
        }
        priceValueText.setText(text);
    }

    /**
     * Same rounding and labelling as the price slider, measured against yearLimit with the "年"
     * unit.
     */
    private void onYearRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
        yearMin = Math.round(min);
        yearMax = Math.round(max);
        String text = yearMin + "-" + yearMax + "年";
        if (yearMin == 0 && yearMax == yearLimit) {
            text = "不限";
        }
        if (yearMin != 0 && yearMax == yearLimit) {
            text = yearMin + "年以上";
        }
        if (yearMin == 0 && yearMax != yearLimit) {
            text = yearMax + "年以下";
        }
        yearValueText.setText(text);
    }


    /**
     * Creates the three data sources with callbacks into this screen, builds the plate grid and
     * the local filter grids, and requests the country list. The country grid appears only once
     * onDependencyLoaded receives data.
     */
    @Override
    protected void initData() {
        super.initData();
        // 请求国别
        IndividualPreferenceCountryDataSource countryDataSource = new IndividualPreferenceCountryDataSource(this, 1, (countries, message) -> UiSubscribePreference.this.onDependencyLoaded(countries, message));

        // These two sources stay in fields because set() calls them on each save; the country
        // source is used once here.
        addSubscribeSource = new AddSubscribeSource(this, 1, (success, message) -> UiSubscribePreference.this.onAddSubscribeResult(success, message));
        checkEmissionDataSource = new IndividualPreferenceCheckEmissionDataSource(this, 1, (code, message) -> UiSubscribePreference.this.onCheckEmissionResult(code, message));

        // Must run before any setPlateMap call, which calls notifyDataSetChanged on plateAdapter.
        initPlateList();
        initEmissionFilter();

        // Runs asynchronously. Until it answers, dependencyFilter is null and set() sends an empty
        // country list.
        countryDataSource.getCountry();
        initGearBoxFilter();
        initOwnershipFilter();
        initCharacterFilter();
        initSeatNumberFilter();
    }


    /**
     * A non-empty country list builds the country filter and its grid. A null or empty list only
     * shows the message, leaving dependencyFilter null.
     */
    private void onDependencyLoaded(ArrayList countries, String message) {
        if (countries != null && countries.size() > 0) {
            this.dependencyFilter = FilterTypeFactory.getDependencyFilters(countries, 0, noLimitText, "0", dependencyValues);
            this.initDependencyFilter();
        } else {
            ToastUtil.showToast(message);
        }
    }

    /**
     * Closes the progress dialog that set() opened. A null result is passed to
     * handleSessionInvalid. True opens a success dialog whose button finishes the screen. False
     * opens a dialog with the returned message and a button that does nothing.
     */
    private void onAddSubscribeResult(Boolean success, String message) {
        cancelCommonProgressDialog();
        if (success == null) {
            handleSessionInvalid(message);
            return;
        }
        if (success) {
            (new OneBtnDialog(this, 1, "车源订阅成功", "符合您订阅条件的车源系统会自动筛选并定时推送给您。您也可以在“个人中心-设置”中设置不接收推送信息。", "好的", () -> UiSubscribePreference.this.finishActivity(), true))
                    .show();
        } else {
            (new OneBtnDialog(this, 1, "", message, "好的", UiSubscribePreference::doNothing, true)).show();
        }
    }


    private void finishActivity() {
        this.finish();
    }

    /**
     * Always continues to the real submit. For code 1 it first shows the message and waits 1000
     * ms; for any other code the delay stays 0 and submission is posted at once.
     */
    private void onCheckEmissionResult(int code, String message) {
        cancelCommonProgressDialog();
        int delay = 0;
        if (code == 1) {
            ToastUtil.showToast(message);
            delay = 1000;
        }

        (new Handler()).postDelayed(() -> UiSubscribePreference.this.submitAfterEmissionCheck(), delay);
    }


    /**
     * Second half of saving: set(false) rebuilds the parameters and sends the add-subscribe
     * request.
     */
    private void submitAfterEmissionCheck() {
        set(false);
    }



    /**
     * Rebuilds plateItems from the map. A province whose set holds "全部" becomes one whole-province
     * item "<province>牌"; otherwise each letter becomes one item "<province><letter>". The map
     * becomes the screen's plateMap, and item order across provinces follows HashMap iteration.
     */
    public void setPlateMap(HashMap<String, TreeSet<String>> map) {
        this.plateMap = map;
        this.plateItems.clear();
        Set entries = map.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String province = (String) entry.getKey();
            TreeSet letters = (TreeSet) entry.getValue();
            // "全部" overrides any individual letters stored alongside it for that province.
            if (letters.contains("全部")) {
                this.plateItems.add(PlateTypeFactory.getAllProvince(province + "牌"));
            } else {
                for (Object item : letters) {
                    String letter = (String) item;
                    this.plateItems.add(PlateTypeFactory.getCityPlate(province + letter));
                }
            }
        }


        // An empty map, or one whose sets are all empty, shows the no-limit plate instead of
        // nothing.
        if (plateItems.size() == 0 ) {
            KeyValue<String,Integer> noLimitPlate = PlateTypeFactory.getNoLimitPlate();
            plateItems.add(noLimitPlate);
        }

        // The add-plate item is always last, so it stays the final cell after every rebuild.
        this.plateItems.add(PlateTypeFactory.getAddPlate(this.addPlateText));
        this.plateAdapter.notifyDataSetChanged();

    }

    /**
     * A null intent only hides the brand summary; otherwise the returned list replaces brandList
     * through showBrands.
     */
    protected void onBrandResult( Intent data) {
        if (data == null) {
            hideBrandText();
            return;
        }
        ArrayList<Brand> list = data.getParcelableArrayListExtra("data");
        showBrands(list);
    }


    /**
     * Shows up to three brand names joined by "、", adding "等" when there are four or more; for
     * example, A, B, C, D gives "A、B、C等". If any brand has id 0, the whole text becomes "不限". A
     * null or empty list hides the text.
     */
    private void showBrands(ArrayList<Brand> brandList) {

        this.brandList = brandList;
        if (this.brandList != null && this.brandList.size() != 0) {
            int size = this.brandList.size();
            StringBuilder builder = new StringBuilder();
            if (size == 1) {
                builder.append(this.brandList.get(0).brandName);
            } else if (size == 2) {
                builder.append(this.brandList.get(0).brandName);
                builder.append("、");
                builder.append(this.brandList.get(1).brandName);
            } else if (size == 3) {
                builder.append(this.brandList.get(0).brandName);
                builder.append("、");
                builder.append(this.brandList.get(1).brandName);
                builder.append("、");
                builder.append(this.brandList.get(2).brandName);
            } else {
                builder.append(this.brandList.get(0).brandName);
                builder.append("、");
                builder.append(this.brandList.get(1).brandName);
                builder.append("、");
                builder.append(this.brandList.get(2).brandName);
                builder.append("等");
            }

            // This scan runs after the names are built, so an id-0 brand anywhere in the list
            // overrides them.
            Iterator iterator = this.brandList.iterator();

            while (iterator.hasNext()) {
                Brand brand = (Brand) iterator.next();
                if (brand.brandId == 0L) {
                    builder = new StringBuilder("不限");
                }
            }

            setBrandText(builder.toString());
        } else {
            hideBrandText();
        }
    }


    /**
     * Reads the four condition lists under the same keys the condition click listener sent them
     * with, then redraws the summary.
     */
    public void onConditionResult(Intent data) {
        if (data == null) {
            hideConditionText();
            return;
        }
        ArrayList<String> appearance = data.getStringArrayListExtra("appearancee");
        ArrayList<String> skeleton = data.getStringArrayListExtra("sekletone");
        ArrayList<String> servicing = data.getStringArrayListExtra("servicing");
        ArrayList<String> other = data.getStringArrayListExtra("other");
        showConditions(appearance, skeleton, servicing, other);

    }

    /**
     * Replaces the four condition lists with the picker's result and builds a summary such as
     * "外观不限、骨架不限、内饰不限、其他不限". Only the first code of each list is described. isNoLimit ends true
     * only if no later list holds a real code; in that case the label is just "不限".
     */
    private void showConditions(ArrayList<String> appearance, ArrayList<String> skeleton, ArrayList<String> servicing, ArrayList<String> other) {
        StringBuilder  builder = new StringBuilder();
        StringBuffer conditionString = new StringBuffer();
        boolean isNoLimit = true;        // 是否是不限
        skeletonList = skeleton;
        appearanceList = appearance;
        interiorList = servicing;
        otherList = other;

        // Appearance codes "1" to "4" map to score bands. Any other code adds only the group name,
        // with no separator.
        if (appearanceList != null && appearanceList.size() > 0) {
            conditionString.append("外观");
            // "" and "0" both mean no limit for a group.
            if (appearanceList.contains("") || appearanceList.contains("0")) {
                conditionString.append("不限");
                conditionString.append("、");
                isNoLimit = true;
            } else {
                isNoLimit = false;
                switch (appearanceList.get(0)) {
                    case "1":
                        conditionString.append("90-95分、");
                        break;
                    case "2":
                        conditionString.append("75-85分、");
                        break;
                    case "3":
                        conditionString.append("55-70分、");
                        break;
                    case "4":
                        conditionString.append("30-50分、");
                        break;
                    default:
                }
            }
        }

        // Skeleton and interior codes are shown as the raw code text rather than a label.
        if (skeletonList != null && skeletonList.size() > 0) {
            conditionString.append("骨架");
            if (skeletonList.contains("") || skeletonList.contains("0")) {
                conditionString.append("不限");
                conditionString.append("、");
            } else {
                isNoLimit = false;
                conditionString.append(skeletonList.get(0) + "、");
            }
        }
        if (interiorList != null && interiorList.size() > 0) {
            conditionString.append("内饰");

            if (interiorList.contains("") || interiorList.contains("0")) {
                conditionString.append("不限");
                conditionString.append("、");
            } else {
                isNoLimit = false;
                conditionString.append(interiorList.get(0) + "、");
            }
        }
        if (otherList != null && otherList.size() > 0) {
            conditionString.append("其他");
            if (otherList.contains("") || otherList.contains("0")) {
                conditionString.append("不限");
                conditionString.append("、");
            } else {
                isNoLimit = false;
                switch (otherList.get(0)) {
                    case "1":
                        conditionString.append("不看涉水车、");
                        break;
                    case "2":
                        conditionString.append("不看过火车、");
                        break;
                    case "3":
                        conditionString.append("不看小报告车、");
                        break;
                    default:
                }
            }
        }
        // The sum exceeds 4 only when some group holds more than one code, since each group
        // contributes at most one entry to the text.
        if (skeletonList.size() + appearanceList.size() + interiorList.size() + otherList.size() > 4) {
            conditionString.append("等");
        }
        String tmpConditionString = conditionString.toString();
        Log.d("subscribe===",tmpConditionString );
        // Drops the last "、". "外观不限、骨架不限、" becomes "外观不限、骨架不限", and "...不限、等" becomes "...不限等".
        int lastIndex = tmpConditionString.lastIndexOf("、");
        tmpConditionString = tmpConditionString.substring(0, lastIndex) + tmpConditionString.substring(lastIndex + 1, tmpConditionString.length());
        conditionString.delete(0, conditionString.length());
        builder.append(tmpConditionString);

        // When isNoLimit is still true, the whole summary collapses to "不限".
        setConditionText(isNoLimit?"不限":builder.toString());

    }

    /**
     * A null intent hides the city summary; otherwise the returned list goes through showCities.
     */
    protected void onCityResult( Intent data) {
        if (data == null) {
            hideCityText();
            return;
        }
        ArrayList<CityBean> list = data.getParcelableArrayListExtra("data");
        showCities(list);

    }

    /**
     * Formats cities like brands: up to three names joined by "、", with "等" for four or more, and
     * "不限" if any city id is "0". It also refills cityIdList by parsing each id string with
     * Integer.valueOf.
     */
    private void showCities(ArrayList<CityBean> cityList) {
        // A null list becomes an empty one, so later code such as set() can still iterate
        // this.cityList.
        this.cityList = (cityList == null ? new ArrayList<>() : cityList);
        if (CollectionUtil.isEmpty(this.cityList)) {
            hideCityText();
            return;
        }

        // Cleared first so the ids always mirror the current city list rather than piling up
        // across picks.
        this.cityIdList.clear();
        Iterator iterator = this.cityList.iterator();

        while (iterator.hasNext()) {
            CityBean city = (CityBean) iterator.next();
            this.cityIdList.add(Integer.valueOf(city.getCityId()));
        }

        // Built after the id list, so a new pick changes both the id list and the visible text.
        StringBuilder builder = new StringBuilder();
        int size = this.cityList.size();
        if (size == 1) {
            builder.append(this.cityList.get(0).getCityName());
        } else if (size == 2) {
            builder.append(this.cityList.get(0).getCityName());
            builder.append("、");
            builder.append(this.cityList.get(1).getCityName());
        } else if (size == 3) {
            builder.append(this.cityList.get(0).getCityName());
            builder.append("、");
            builder.append(this.cityList.get(1).getCityName());
            builder.append("、");
            builder.append(this.cityList.get(2).getCityName());
        } else {
            builder.append(this.cityList.get(0).getCityName());
            builder.append("、");
            builder.append(this.cityList.get(1).getCityName());
            builder.append("、");
            builder.append(this.cityList.get(2).getCityName());
            builder.append("等");
        }

        // Same override as for brands: one "0" id anywhere makes the text "不限".
        Iterator checkIterator = this.cityList.iterator();

        while (checkIterator.hasNext()) {
            CityBean city = (CityBean) checkIterator.next();
            if ("0".equals(city.getCityId())) {
                builder = new StringBuilder("不限");
            }
        }

        setCityText(builder.toString());

    }


    /**
     * Opens the progress dialog and gathers every selection. With ifCheck true it sends only the
     * age range and emission list to the emission check; otherwise it builds a UserSubscribe from
     * all fields and sends it. Both paths close the dialog in their callbacks.
     */
    private void  set(boolean ifCheck) {
        this.showCommonProgressDialog(false);
        // Brand ids are sent as strings, including the id of the no-limit brand when it is
        // selected.
        ArrayList<String> brandIds = new ArrayList<>();
        Iterator iterator = this.brandList.iterator();

        while (iterator.hasNext()) {
            Brand brand = (Brand) iterator.next();
            brandIds.add(String.valueOf(brand.brandId));
        }

        ArrayList<String> cityIds = new ArrayList<>();
        iterator = this.cityList.iterator();

        while (iterator.hasNext()) {
            CityBean city = (CityBean) iterator.next();
            cityIds.add(city.getCityId());
        }

        // Tag -1 items send their value, tag -2 items are skipped, and any other tag sends the key
        // text. If nothing remains, "0" is sent.
        ArrayList<String> plate = new ArrayList<>();
        iterator = this.plateItems.iterator();

        while (iterator.hasNext()) {
            KeyValue<String,Integer> item = (KeyValue) iterator.next();
            if (-1 == Integer.valueOf(item.getTag())) {
                plate.add(String.valueOf(item.getValue()));
            } else if (-2 != Integer.valueOf(item.getTag())) {
                plate.add(item.getKey());
            }
        }
        if (plate.size() == 0) {
            plate.add("0");
        }
        // A max at the limit is sent as 0. With priceLimit 50 and the slider at 50, priceMax
        // becomes 0. This overwrites the fields, and the second pass through set(false) keeps that
        // 0 because 0 differs from the limit.
        priceMax = priceMax == priceLimit ? 0 : priceMax;
        yearMax = yearMax == yearLimit ? 0 : yearMax;
        // Lookup keys must match what FilterTypeFactory stores; "wnership" is used as written.
        ArrayList<String> emission = this.emissionFilter.getValues().get("emission");
        ArrayList<String> gearBox = this.gearBoxFilter.getValues().get("gear_box");
        // Gear box and seat filters were built with "0" as their no-limit value, while ownership
        // and character used "". A list starting with that value is emptied so the filter is not
        // sent. Emission is sent as is.
        if (gearBox.get(0).equals("0")) {
            gearBox.clear(); // 上传到后端不传
        }
        ArrayList<String> ownerShip = this.ownershipFilter.getValues().get("wnership");
        if (ownerShip.get(0).equals("")) {
            ownerShip.clear();
        }
        ArrayList<String> character = this.userCharacterFilter.getValues().get("character");
        if (character.get(0).equals("")) {
            character.clear();
        }
        ArrayList<String> seatNumber = this.seatNumberFilter.getValues().get("seat");
        if (seatNumber.get(0).equals("0")) {
            seatNumber.clear();
        }
        // With no country data loaded yet, an empty list is sent for countries.
        ArrayList<String> dependency = this.dependencyFilter == null ? new ArrayList<>() : this.dependencyFilter.getValues().get("dependency");
        // The same method serves both stages. onCheckEmissionResult calls it again with false once
        // the check returns.
        if (ifCheck) {
            this.checkEmissionDataSource.check(yearMin, yearMax, emission);
        } else {
            UserSubscribe userSubscribeBean = new UserSubscribe(pricePriceMin, priceMax, yearMin, yearMax, dependency, skeletonList, appearanceList, plate, brandIds, cityIds, emission, interiorList, otherList, gearBox, ownerShip, character, seatNumber);
            this.addSubscribeSource.addSubscribe(userSubscribeBean);
        }

    }


    /**
     * Routes picker results by request code. Brand needs only non-null data. Plate needs
     * resultCode -1 (Activity.RESULT_OK). City and condition need non-null data and resultCode 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == brandRequestCode && data != null) {
            onBrandResult(data);
        } else if (requestCode == plateRequestCode) {
            // The plate screen returns the whole edited map under "map", which replaces plateMap.
            if (resultCode == -1) {
                this.setPlateMap((HashMap<String, TreeSet<String>>) data.getExtras().get("map"));
            }
        } else if (requestCode == cityRequestCode && data != null) {
            if (resultCode == 1) {
                onCityResult(data);
            }

        } else if (requestCode == conditionRequestCode && data != null) {
            if (resultCode == 1) {
                onConditionResult(data);
            }

        }
    }


    /**
     * The set methods write the text and show the view. The hide methods use INVISIBLE, so the
     * view keeps its layout space.
     */
    public void setBrandText(String text) {
        this.brandValueText.setText(text);
        this.brandValueText.setVisibility(View.VISIBLE);
    }

    public void hideBrandText() {
        this.brandValueText.setVisibility(View.INVISIBLE);
    }

    public void setCityText(String text) {
        this.mCityText.setText(text);
        this.mCityText.setVisibility(View.VISIBLE);
    }

    public void hideCityText() {
        this.mCityText.setVisibility(View.INVISIBLE);
    }

    public void setConditionText(String text) {
        this.conditionValueText.setText(text);
        this.conditionValueText.setVisibility(View.VISIBLE);
    }

    public void hideConditionText() {
        this.conditionValueText.setVisibility(View.INVISIBLE);
    }


    /**
     * Sends the current plateMap as a Serializable extra, so the plate screen can edit existing
     * choices. Its answer arrives in onActivityResult under plateRequestCode.
     */
    public void openPlateNumberPage(HashMap<String, TreeSet<String>> map) {
        ARouter.getInstance().build("/App/AddPlateNumber").withSerializable("map", map).navigation(this, plateRequestCode);
    }


    /**
     * Handles taps on plate cells by tag. Tag -2 opens the plate editor. Tag 0 removes a whole
     * province, and tag 1 removes a single letter. The grid is then rebuilt from plateMap. Other
     * tags do nothing.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object itemData, int position) {
        KeyValue item = (KeyValue) itemData;
        // The tag is parsed with Integer.valueOf on the item's tag value.
        int tag = Integer.valueOf(item.getTag());
        if (tag == -2) {
            this.openPlateNumberPage(this.plateMap);
        } else if (tag == 0) {
            // The first character of the key is taken as the province, matching the "<province>牌"
            // text built in setPlateMap.
            String province = ((String) item.getKey()).substring(0, 1);
            this.plateMap.remove(province);
            this.setPlateMap(this.plateMap);
            this.plateAdapter.notifyDataSetChanged();
        } else if (tag == 1) {
            // The key is split into its first character (the province) and the rest (the letter),
            // the reverse of the province + letter string built in setPlateMap.
            String province = ((String) item.getKey()).substring(0, 1);
            String letter = ((String) item.getKey()).substring(1);
            AppLog.i("KK", "province=" + province + ",letter=" + letter);
            this.plateMap.get(province).remove(letter);
            this.setPlateMap(this.plateMap);
            this.plateAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Long presses are not consumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object itemData, int position) {
        return false;

    }

    /**
     * Each local filter grid has the same shape: a factory model built from a numeric filter id,
     * the no-limit label, a no-limit value and the matching values list, shown in a three-column
     * grid. The no-limit value given here is what set() checks before sending.
     */
    private void initGearBoxFilter() {
        this.gearBoxFilter = FilterTypeFactory.getLocalFilters(4, 0, this.noLimitText, "0", gearBoxValues);
        this.gearBoxAdapter = new FilterGridNewAdapter<>(this.getContext(), this.gearBoxFilter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.gearBoxRecycler.setLayoutManager(layoutManager);
        this.gearBoxRecycler.addItemDecoration(new GridItemDecoration(3));
        this.gearBoxRecycler.setAdapter(this.gearBoxAdapter);
    }

    private void initOwnershipFilter() {
        this.ownershipFilter = FilterTypeFactory.getLocalFilters(5, 0, this.noLimitText, "", ownershipValues);
        this.ownershipAdapter = new FilterGridNewAdapter<>(this.getContext(), this.ownershipFilter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.ownershipRecycler.setLayoutManager(layoutManager);
        this.ownershipRecycler.addItemDecoration(new GridItemDecoration(3));
        this.ownershipRecycler.setAdapter(this.ownershipAdapter);
    }

    private void initCharacterFilter() {
        this.userCharacterFilter = FilterTypeFactory.getLocalFilters(6, 0, this.noLimitText, "", characterValues);
        this.userCharacterAdapter = new FilterGridNewAdapter<>(this.getContext(), userCharacterFilter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.userCharacterRecycler.setLayoutManager(layoutManager);
        this.userCharacterRecycler.addItemDecoration(new GridItemDecoration(3));
        this.userCharacterRecycler.setAdapter(this.userCharacterAdapter);
    }

    private void initSeatNumberFilter() {
        this.seatNumberFilter = FilterTypeFactory.getLocalFilters(7, 0, this.noLimitText, "0", seatNumberValues);
        this.seatNumberAdapter = new FilterGridNewAdapter<>(getContext(), seatNumberFilter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        this.seatNumberRecycler.setLayoutManager(layoutManager);
        this.seatNumberRecycler.addItemDecoration(new GridItemDecoration(3));
        this.seatNumberRecycler.setAdapter(this.seatNumberAdapter);
    }

    /**
     * Emission uses "0" as its no-limit value, but set() sends its list unchanged, both to the
     * check and to the subscription.
     */
    private void initEmissionFilter() {
        this.emissionFilter = FilterTypeFactory.getLocalFilters(3, 0, this.noLimitText, "0", emissionValues);
        this.emissionAdapter = new FilterGridNewAdapter<>(getContext(), emissionFilter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.emissionRecycler.setLayoutManager(layoutManager);
        this.emissionRecycler.addItemDecoration(new GridItemDecoration(3));
        this.emissionRecycler.setAdapter(this.emissionAdapter);
    }

    /**
     * Starts with the no-limit plate followed by the add-plate item, the same shape setPlateMap
     * produces for an empty map. This screen is the grid's click listener, so taps reach
     * onItemClick.
     */
    private void initPlateList() {
        this.plateItems.add(PlateTypeFactory.getNoLimitPlate());
        this.plateItems.add(PlateTypeFactory.getAddPlate(this.addPlateText));
        this.plateAdapter = new PlateFridAdapter(getContext(), this.plateItems);
        this.plateAdapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.plateRecycler.setLayoutManager(layoutManager);
        this.plateRecycler.addItemDecoration(new GridItemDecoration(5, 20, 3));
        this.plateRecycler.setAdapter(this.plateAdapter);
    }

    /**
     * Called only from onDependencyLoaded, after dependencyFilter has been built from the server's
     * country list.
     */
    private void initDependencyFilter() {
        this.dependencyAdapter = new FilterGridNewAdapter<>(this.getContext(), dependencyFilter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        this.dependencyRecycler.setAdapter(this.dependencyAdapter);
        this.dependencyRecycler.setLayoutManager(layoutManager);
        this.dependencyRecycler.addItemDecoration(new GridItemDecoration(3));
    }



    /**
     * Button action for the failure dialog; the dialog is given this method so its button has no
     * extra effect.
     */
    private static void doNothing() {
    }

}
