/*
 * A car-listing filter panel. It has six multi-select checkbox grids (emission, owner type, usage,
 * pricing form, transmission and seats), a separate checkbox for one usage value, and two range
 * seek bars for price and vehicle age. Each checkbox or slider change updates a working "selected"
 * set or UI range, rechecks whether the panel is at its default state (which enables or disables
 * the reset button), logs a MobclickAgent event and reports a live count to the FilterListener.
 * applyFilter copies the working selection into the "saved" sets and sends it through
 * onFilterConfirm. recover rebuilds the grids and sliders from the saved state. FilterItem objects
 * carry the check flag that the adapters read back whenever they rebind.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.pojo.filter.Price;
import com.solrino.base.utils.FilterUtil;
import com.solrino.base.widget.CustomGridView;
import com.solrino.base.widget.RangeSeekBar;
import com.solrino.buyerphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyFilterLayoutNew extends FrameLayout {
    /**
     * Confirm button; its click runs applyFilter.
     */
    private TextView tvSure;
    private CustomGridView gridEmission;
    private CustomGridView gridOwner;
    private CustomGridView gridUsing;
    private CustomGridView gridBiding;
    private RangeSeekBar priceSeekBar;
    private RangeSeekBar yearSeekBar;
    private CustomGridView gridTransmission;
    private CustomGridView gridSeat;

    private CommonAdapter<FilterItem> adapterEmission; // 排放标准
    private CommonAdapter<FilterItem> adapterOwner; // 所有人性质
    private CommonAdapter<FilterItem> adapterUsing; // 使用性质
    private CommonAdapter<FilterItem> adapterBiding; // 价格形式
    private CommonAdapter<FilterItem> adapterTransmission; // 变速箱
    private CommonAdapter<FilterItem> adapterSeat; // 座位

    /**
     * Price slider positions in UI units, updated by the price seek bar's callback or by setPrice;
     * checkDefaultState compares them with the literals 0 and 25.
     */
    private int priceHighUi;
    private int priceLowUi;

    private TextView tvAgain;
    private TextView tvSeatTitle;

    private CheckBox cbSpecialItem;

    private FilterListener listener;

    private TextView tvPriceValue, tvYearValue;
    /**
     * Upper slider bounds, read from integer resources in init; a year range of 0..yearMax counts
     * as no age limit in getFilterCount and recover.
     */
    private int yearMax, priceMax;
    /**
     * Converts slider positions into API price bounds and display text. It stays null until
     * setPrice or the first price-slider callback, which is why getFilterCount and recover check
     * it for null.
     */
    private Price price;

    /**
     * Year slider positions as currently shown, before confirmation.
     */
    private int yearHighUi;
    private int yearLowUi;
    /**
     * Year range last confirmed by applyFilter or set by setYearLimit, kept in slider units;
     * restoreSelection moves the year seek bar back to it.
     */
    private int apiYearHigh;
    private int apiYearLow;

    // 已经选中的要保存的东西
    private int savedPriceHigh;
    /**
     * Also written by setPrice, so a price pushed in from outside is what recover restores.
     */
    private int savedPriceLow;

    private Context mContext;
    private TextView tvPriceTitle, tvYearTitle, tvEmissionTitle, tvOwnerTitle,
            tvUsingTitle, tvBidingStyle, tvTransmissionTitle;

    // 每一项的数据源
    private List<FilterItem> priceItems = new ArrayList<FilterItem>();
    private List<FilterItem> yearItems = new ArrayList<FilterItem>();
    /**
     * Each list holds FilterItems whose key is the visible label and whose value is the code
     * collected into the matching selected set.
     */
    private List<FilterItem> emissionItems = new ArrayList<FilterItem>();
    private List<FilterItem> ownerItems = new ArrayList<FilterItem>();
    private List<FilterItem> usingItems = new ArrayList<FilterItem>();
    private List<FilterItem> bidingItems = new ArrayList<FilterItem>();
    private List<FilterItem> transmissionItems = new ArrayList<>();
    private List<FilterItem> seatItems = new ArrayList<>();

    // 已经选中的要发送到服务器的
    Set<String> selectedEmission = new HashSet<String>();
    Set<String> selectedOwner = new HashSet<String>();
    Set<String> selectedUsing = new HashSet<String>();
    Set<String> selectedBiding = new HashSet<String>();
    Set<String> selectedTransmission = new HashSet<>();
    Set<String> selectedSeat = new HashSet<>();

    // 已经选中的要保存的东西
    Set<String> savedEmission = new HashSet<String>();
    Set<String> savedOwner = new HashSet<String>();
    Set<String> savedUsing = new HashSet<String>();
    Set<String> savedBiding = new HashSet<String>();
    Set<String> savedTransmission = new HashSet<>();
    Set<String> savedSeat = new HashSet<>();

    /**
     * Usage option shown as the stand-alone cbSpecialItem rather than as a grid cell. Its value
     * "4" equals the last usingItems entry, so the checkbox and that grid cell both write "4" into
     * selectedUsing, and the set keeps a single copy.
     */
    private FilterItem specialItem = new FilterItem("租赁公司非营运", "4");

    /**
     * Holds the last result of checkDefaultState, inverted: false only when everything is at its
     * default. The reset button's click acts only while this is true.
     */
    private boolean filterChanged = true;
    /**
     * While true, checkDefaultState returns false at once and leaves filterChanged and the reset
     * button untouched.
     */
    private boolean filterLocked = false;

    public FilterListener getmListener() {
        return listener;
    }

    public void setmListener(FilterListener listener) {
        this.listener = listener;
    }

    public MyFilterLayoutNew(Context context) {
        super(context);
        init(context);
    }

    public MyFilterLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFilterLayoutNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * onFilterConfirm receives new list copies of the saved sets, price bounds from the Price
     * object's API values, and year bounds in slider units. onFilterCountChanged receives a count
     * from getFilterCount, from recover, or 0 from reset.
     */
    public interface FilterListener {
        public void onFilterConfirm(ArrayList<String> owner,
                                    ArrayList<String> emission, ArrayList<String> using,
                                    int priceLow, int priceHigh, int yearLow, int yearHigh,
                                    ArrayList<String> biding, ArrayList<String> transmission,
                                    ArrayList<String> seat);

        public void onFilterCountChanged(int count);
    }

    /**
     * The order matters. loadItems must fill the lists before initViews builds adapters over them,
     * and initListener needs the views that initViews finds. The seek bars already have their
     * listeners when setValue is called below, so any range callback they raise here runs through
     * the handlers in initListener.
     */
    public void init(Context context) {
        this.mContext = context;
        loadItems();
        initViews();
        initListener();

        yearHighUi = apiYearHigh = yearMax = mContext.getResources()
                .getInteger(R.integer.config_year_seek_max);
        // priceHighUi, savedPriceHigh and priceMax all start at the same resource value, so an
        // untouched panel saves the full price range.
        priceHighUi = savedPriceHigh = priceMax = mContext.getResources()
                .getInteger(R.integer.config_price_seek_max_new);
        priceSeekBar.setValue(0, priceMax);

        yearSeekBar.setValue(0, yearMax);
    }

    /**
     * 装入数据
     */
    private void loadItems() {
        // 价格
        priceItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_price_1), "1"));
        priceItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_price_2), "2"));
        priceItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_price_3), "3"));
        priceItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_price_4), "4"));
        priceItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_price_5), "5"));

        // 车龄
        yearItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_year_1), "1"));
        yearItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_year_2), "2"));
        yearItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_year_3), "3"));
        yearItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_year_4), "4"));

        // 排放标准
        emissionItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_emission_0), "5"));
        // Emission codes run opposite to display order: us_emission_0 maps to "5" and
        // us_emission_4 maps to "1".
        emissionItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_emission_1), "4"));
        emissionItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_emission_2), "3"));
        emissionItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_emission_3), "2"));
        emissionItems.add(new FilterItem(mContext.getResources().getString(
                R.string.us_emission_4), "1"));

        // 所有人性质
        ownerItems.add(new FilterItem("公户", "1"));
        ownerItems.add(new FilterItem("私户", "0"));

        // 使用性质
        usingItems.add(new FilterItem("非营运", "0"));
        // Usage codes do not follow list order; "4" is shared with specialItem.
        usingItems.add(new FilterItem("租赁", "3"));
        usingItems.add(new FilterItem("营转非", "2"));
        usingItems.add(new FilterItem("营运", "1"));
        usingItems.add(new FilterItem("租赁公司非营运", "4"));

        // 价格形式
        bidingItems.add(new FilterItem("起步价", "0"));
        bidingItems.add(new FilterItem("保留价", "1"));

        // 变速箱
        transmissionItems.add(new FilterItem("自动挡", "1"));
        transmissionItems.add(new FilterItem("手动挡", "2"));

        // 座位
        seatItems.add(new FilterItem("2座", "2"));
        seatItems.add(new FilterItem("4座", "4"));
        seatItems.add(new FilterItem("5座", "5"));
        seatItems.add(new FilterItem("6座", "6"));
        seatItems.add(new FilterItem("7座及以上", "7"));
    }

    /**
     * 构建view
     */
    public void initViews() {
        // Inflates into this layout, so the findViewById calls below search its new children. The
        // grids must be found before createAdapters attaches adapters to them.
        LayoutInflater.from(mContext).inflate(R.layout.ui_new_new_filter, this);
        gridEmission = (CustomGridView) findViewById(R.id.uigv_emission);
        gridOwner = (CustomGridView) findViewById(R.id.uigv_owner);
        gridUsing = (CustomGridView) findViewById(R.id.uigv_using);
        gridBiding = (CustomGridView) findViewById(R.id.uigv_biding);
        priceSeekBar = (RangeSeekBar) findViewById(R.id.price_seekbar);
        yearSeekBar = (RangeSeekBar) findViewById(R.id.year_seekbar);
        gridTransmission = (CustomGridView) findViewById(R.id.uigv_transmission);
        gridSeat = (CustomGridView) findViewById(R.id.uigv_seat);

        createAdapters();

        tvAgain = (TextView) findViewById(R.id.uitv_again);
        tvSure = (TextView) findViewById(R.id.uitv_sure);
        tvPriceTitle = (TextView) findViewById(R.id.uitv_price_title);
        tvOwnerTitle = (TextView) findViewById(R.id.uitv_owner_title);
        tvYearTitle = (TextView) findViewById(R.id.uitv_year_title);
        tvEmissionTitle = (TextView) findViewById(R.id.uitv_emission_title);
        tvUsingTitle = (TextView) findViewById(R.id.uitv_using_title);
        tvBidingStyle = (TextView) findViewById(R.id.uitv_biding_style);
        tvTransmissionTitle = (TextView) findViewById(R.id.uitv_transmission_title);
        tvSeatTitle = (TextView) findViewById(R.id.uitv_seat_title);

        // 设置显示的文字的标题和备注的颜色不一样
        tvPriceTitle
                .setText(Html
                        .fromHtml("<font color=\"#5a5a5a\">车辆价格"
                                + "</font><font color=\"#afafaf\">"
                                + "</font>"));

        // Each title has two font colours: the name in dark grey and a lighter hint, here (可多选),
        // "multi-select". The price and year titles have an empty hint span.
        tvOwnerTitle
                .setText(Html
                        .fromHtml("<font color=\"#5a5a5a\">所有人性质</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        tvYearTitle.setText(Html.fromHtml("<font color=\"#5a5a5a\">车龄"
                + "</font><font color=\"#afafaf\">"
                + "</font>"));

        tvEmissionTitle
                .setText(Html
                        .fromHtml("<font color=\"#5a5a5a\">排放标准</font><font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        tvUsingTitle
                .setText(Html.fromHtml("<font color=\"#5a5a5a\">使用性质</font>"
                        + "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        tvBidingStyle
                .setText(Html.fromHtml("<font color=\"#5a5a5a\">价格形式</font>"
                        + "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        tvTransmissionTitle
                .setText(Html.fromHtml("<font color=\"#5a5a5a\">变速箱</font>"
                        + "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        tvSeatTitle
                .setText(Html.fromHtml("<font color=\"#5a5a5a\">座位数</font>"
                        + "<font color=\"#afafaf\">&nbsp&nbsp(可多选)</font>"));

        cbSpecialItem = (CheckBox) findViewById(R.id.uicb_special_item);

        tvPriceValue = (TextView) findViewById(R.id.uitv_price_value);
        tvYearValue = (TextView) findViewById(R.id.uitv_year_value);
        // This runs before init sets priceHighUi, which is still 0 here. The default test
        // therefore fails, and the reset button stays enabled until a later call re-evaluates it.
        checkDefaultState();

    }

    /**
     * 设置监听器
     */
    private void initListener() {
        // Reset changes only the UI. It unchecks items and moves the sliders to full range. The
        // selected sets change only through the checkbox listeners that fire when rebinding or
        // cbSpecialItem.setChecked(false) flips a checked box. Nothing is saved until confirm is
        // pressed.
        tvAgain.setOnClickListener(v -> {
            if (filterChanged) {
                // 只做ui变化
                setAllCheckBoxNotChecked(true);
            }
        });

        tvSure.setOnClickListener(v -> applyFilter());

        // Slider floats are rounded to whole UI units, e.g. 12.6 becomes 13. The first change
        // creates a Price from priceMax; later changes reuse it, so an object given to setPrice is
        // mutated by changeUiToApi.
        priceSeekBar.setOnRangeChangedListener((view, leftValue, rightValue, isFromUser) -> {
            priceLowUi = Math.round(leftValue);
            priceHighUi = Math.round(rightValue);

            checkDefaultState();

            if (this.price != null) {
                this.price.changeUiToApi(priceLowUi, priceHighUi);
            } else {
                price = new Price(true, priceMax, priceLowUi, priceHighUi);
            }

            tvPriceValue.setText(price.getmDisplayText());

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("价格", price.getmDisplayText());
            // Analytics record the human-readable range text, not the numbers.
            MobclickAgent.onEvent(mContext, "PickCarScreen_Item", map);

            if (listener != null) {
                listener.onFilterCountChanged(getFilterCount());
            }
        });

        // Display text: a low of 0 with a high of yearMax shows 不限 ("no limit"). If yearMax were
        // 12, 0..5 shows 5年以下, 3..12 shows 3年以上 and 3..8 shows 3-8年.
        yearSeekBar.setOnRangeChangedListener((view, leftValue, rightValue, isFromUser) -> {
            yearLowUi = Math.round(leftValue);
            yearHighUi = Math.round(rightValue);
            checkDefaultState();
            String str = "";
            if (yearLowUi == 0) {
                // 最小的要等于0
                if (yearHighUi == yearMax) {
                    // 最大的要等于最大的, 则显示不限
                    str = "不限";
                } else {
                    // 最大的不等于最大的, 则显示下面的
                    str = yearHighUi + "年以下";
                }
            } else {
                // 最小的不等于0
                if (yearHighUi == yearMax) {
                    // 最大的等于最大的
                    str = yearLowUi + "年以上";
                } else {
                    // 最大的不等于最大的
                    str = yearLowUi + "-" + yearHighUi + "年";
                }
            }

            tvYearValue.setText(str);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("车龄", str);
            MobclickAgent.onEvent(mContext, "PickCarScreen_Item", map);

            if (listener != null) {
                listener.onFilterCountChanged(getFilterCount());
            }
        });

        // Adds or removes "4" in selectedUsing, the same set the usage grid writes. The contains
        // check stops a second analytics event when the grid already selected that value.
        // Unchecking removes "4" even if the grid cell is still ticked.
        cbSpecialItem
                .setOnCheckedChangeListener((buttonView, isChecked) -> {
                    specialItem.mIsChecked = isChecked;
                    // 把数据添加到set里面

                    if (isChecked) {
                        if (!selectedUsing.contains(specialItem.value)) {
                            selectedUsing.add(specialItem.value);

                            // umeng 数据统计
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("使用性质", specialItem.key);
                            MobclickAgent.onEvent(mContext,
                                    "PickCarScreen_Item", map);
                        }
                    } else {
                        selectedUsing.remove(specialItem.value);
                    }

                    checkDefaultState();

                    if (listener != null) {
                        listener.onFilterCountChanged(getFilterCount());
                    }

                });
    }

    /**
     * Without a listener nothing is saved or sent. Otherwise each working set replaces its saved
     * set (clear, then addAll, so deselected values are dropped), and the slider positions become
     * the saved ones. The listener gets new ArrayLists, so changing them leaves the saved sets
     * alone. Price goes out as the Price object's API values, years as slider positions.
     */
    public void applyFilter() {
        if (listener != null) {
            // 储存已选中的所有数据
            savedTransmission.clear();
            savedTransmission.addAll(selectedTransmission);
            savedSeat.clear();
            savedSeat.addAll(selectedSeat);
            savedUsing.clear();
            savedUsing.addAll(selectedUsing);
            savedOwner.clear();
            savedOwner.addAll(selectedOwner);
            savedEmission.clear();
            savedEmission.addAll(selectedEmission);
            savedBiding.clear();
            savedBiding.addAll(selectedBiding);
            savedPriceLow = priceLowUi;
            savedPriceHigh = priceHighUi;
            apiYearLow = yearLowUi;
            apiYearHigh = yearHighUi;

            listener.onFilterConfirm(
                    new ArrayList<>(savedOwner),
                    new ArrayList<>(savedEmission),
                    new ArrayList<>(savedUsing),
                    price.getmApiPriceLow(), price.getmApiPriceHigh(),
                    apiYearLow, apiYearHigh,
                    new ArrayList<>(savedBiding),
                    new ArrayList<>(savedTransmission),
                    new ArrayList<>(savedSeat));
        }
    }

    /**
     * Clears the UI, empties every working set and confirms the empty selection at once. The final
     * count of 0 replaces any counts reported while the boxes were being cleared.
     */
    public void reset() {
        setAllCheckBoxNotChecked(true);
        selectedEmission.clear();
        selectedOwner.clear();
        selectedUsing.clear();
        selectedBiding.clear();
        selectedTransmission.clear();
        selectedSeat.clear();
        applyFilter();
        if (listener != null)
            listener.onFilterCountChanged(0);
    }

    // 判断按钮状态是否是默认的
    public boolean checkDefaultState() {
        if (filterLocked) {
            return false;
        } else {
            // Default means every set is empty and the sliders sit exactly at price 0..25 and year
            // 0..12. These literals are compared, not priceMax or yearMax. The result also toggles
            // the reset button.
            if (selectedOwner.size() == 0
                    && selectedEmission.size() == 0
                    && selectedUsing.size() == 0
                    && priceHighUi == 25
                    && yearHighUi == 12
                    && priceLowUi == 0 && yearLowUi == 0
                    && selectedBiding.size() == 0
                    && selectedTransmission.size() == 0
                    && selectedSeat.size() == 0) {
                filterChanged = false;
                tvAgain.setEnabled(false);
                return true;
            } else {
                filterChanged = true;
                tvAgain.setEnabled(true);
                return false;
            }
        }
    }

    // 设置所有的选项为不被点中状态
    public void setAllCheckBoxNotChecked(boolean reset) {
        // Only the mIsChecked flags and the UI are cleared here. With reset false, as recover
        // passes, the sliders are left for restoreSelection to place.
        refreshAdapter(ownerItems, adapterOwner);
        refreshAdapter(emissionItems, adapterEmission);
        refreshAdapter(usingItems, adapterUsing);
        refreshAdapter(bidingItems, adapterBiding);
        refreshAdapter(transmissionItems, adapterTransmission);
        refreshAdapter(seatItems, adapterSeat);

        cbSpecialItem.setChecked(false);

        // 重置的时候
        if (reset) {
            priceSeekBar.setValue(0, priceMax);
            yearSeekBar.setValue(0, yearMax);
        }
    }

    // 重置所有的ui选项
    public void refreshAdapter(List<FilterItem> dataList,
                               CommonAdapter<FilterItem> adapter) {
        // Clears every flag in place before rebinding, because bindItem applies mIsChecked to each
        // checkbox when it rebinds.
        FilterItem item;
        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            item = dataList.get(i);
            item.mIsChecked = false;
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    // 找回先前的选项卡
    public void recover() {
        // Unchecks everything without moving the sliders, then re-ticks the saved values, so edits
        // made since the last confirm disappear from the grids.
        setAllCheckBoxNotChecked(false);
        restoreSelection();

        // 刷新选项的数量
        if (listener != null) {
            // Counts from saved state: one per saved value, plus one for a price with a nonzero
            // API bound, plus one for a year range away from 0..yearMax. E.g. two saved seats with
            // a year range of 3..yearMax gives 3.
            int count = 0;
            count += savedEmission.size();
            count += savedOwner.size();
            count += savedUsing.size();
            count += savedBiding.size();
            count += savedTransmission.size();
            count += savedSeat.size();

            if (price != null && (price.getmApiPriceLow() != 0 || price.getmApiPriceHigh() != 0)) {
                count++;
            }

            if (apiYearLow != 0 || apiYearHigh != yearMax) {
                count++;
            }

            listener.onFilterCountChanged(count);
        }
    }

    // 恢复之前的选择
    public void restoreSelection() {
        // Each saved value ticks the matching items in its list and rebinds that list's adapter,
        // once per value.
        Iterator iterator;
        String key;
        // 选中变速箱
        if (savedTransmission != null) {
            iterator = savedTransmission.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                checkItemsByValue(transmissionItems, key, adapterTransmission);
            }
        }

        // 选中座位
        if (savedSeat != null) {
            iterator = savedSeat.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                checkItemsByValue(seatItems, key, adapterSeat);
            }
        }

        // 选中排放标准
        if (savedEmission != null) {
            iterator = savedEmission.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                checkItemsByValue(emissionItems, key, adapterEmission);
            }
        }

        // 选中所有人性质
        if (savedOwner != null) {
            iterator = savedOwner.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                checkItemsByValue(ownerItems, key, adapterOwner);
            }
        }

        // 选中使用性质
        if (savedUsing != null) {
            iterator = savedUsing.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                checkItemsByValue(usingItems, key, adapterUsing);
                // A saved usage "4" also ticks the stand-alone checkbox, whose listener adds "4"
                // to selectedUsing again.
                if (key.equals(specialItem.value)) {
                    cbSpecialItem.setChecked(true);
                }
            }
        }

        // 选中价格形式
        if (savedBiding != null) {
            iterator = savedBiding.iterator();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                checkItemsByValue(bidingItems, key, adapterBiding);
            }
        }

        // Price returns to the saved UI positions; year uses apiYearLow/High, which are already in
        // slider units.
        priceSeekBar.setValue(savedPriceLow, savedPriceHigh);
        yearSeekBar.setValue(apiYearLow, apiYearHigh);
    }

    public void checkItemsByValue(List<FilterItem> dataList, String value,
                                  CommonAdapter<FilterItem> adapter) {
        // Only sets flags to true and never clears them, so callers clear first through
        // refreshAdapter. Every item whose value equals the argument is ticked. A null value
        // throws NullPointerException at equals.
        FilterItem item;
        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            item = dataList.get(i);
            if (value.equals(item.value)) {
                item.mIsChecked = true;
            }
        }

        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    public int getFilterCount() {
        // One point per value in each working set, plus one if the year slider is off 0..yearMax,
        // plus one if a Price exists with a nonzero API bound. E.g. emission {5,4}, seat {7} and
        // year 0..5 give 4. A "4" added by both the usage grid and cbSpecialItem counts once.
        int count = 0;
        count += selectedEmission.size();
        count += selectedOwner.size();
        count += selectedUsing.size();
        count += selectedBiding.size();
        count += selectedTransmission.size();
        count += selectedSeat.size();

        if (yearLowUi != 0 || yearHighUi != yearMax) {
            count++;
        }

        if (price != null && (price.getmApiPriceLow() != 0 || price.getmApiPriceHigh() != 0)) {
            count++;
        }

        return count;
    }

    /**
     * key is the checkbox label, also sent in analytics; value is the code stored in the selected
     * sets. mIsChecked is the state a rebind puts back on the view.
     */
    public class FilterItem {
        public boolean mIsChecked = false;
        public String key;
        public String value;

        public FilterItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    // 创建所有的适配器
    private void createAdapters() {
        // 排放标准
        adapterEmission = new CommonAdapter<FilterItem>(mContext,
                emissionItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder viewHolder,
                                FilterItem item) {
                // Each adapter delegates to bindItem with its own analytics title and selected
                // set; that pair is the only difference between the grids.
                bindItem(viewHolder, item, "排放标准", selectedEmission);
            }
        };

        // 所有人性质
        adapterOwner = new CommonAdapter<FilterItem>(mContext,
                ownerItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder viewHolder,
                                FilterItem item) {
                bindItem(viewHolder, item, "所有人性质", selectedOwner);
            }

        };

        // 使用性质
        adapterUsing = new CommonAdapter<FilterItem>(mContext,
                usingItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder viewHolder,
                                FilterItem item) {
                bindItem(viewHolder, item, "使用性质", selectedUsing);
            }
        };

        // 价格形式
        adapterBiding = new CommonAdapter<FilterItem>(mContext,
                bidingItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder viewHolder,
                                FilterItem item) {
                bindItem(viewHolder, item, "发拍模式", selectedBiding);
            }
        };

        // 变速箱
        adapterTransmission = new CommonAdapter<FilterItem>(mContext,
                transmissionItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder viewHolder, FilterItem item) {
                bindItem(viewHolder, item, "自动当", selectedTransmission);
            }
        };

        // 座位
        adapterSeat = new CommonAdapter<FilterItem>(mContext,
                seatItems, R.layout.ui_filter_grid_item) {
            @Override
            public void convert(ViewHolder viewHolder, FilterItem item) {
                bindItem(viewHolder, item, "座位", selectedSeat);
            }
        };


        // 给gridView设置适配器
        gridEmission.setAdapter(adapterEmission);
        // Grid views show nothing until these adapters are attached; the lists they wrap are the
        // same instances that refreshAdapter and checkItemsByValue mutate.
        gridOwner.setAdapter(adapterOwner);
        gridUsing.setAdapter(adapterUsing);
        gridBiding.setAdapter(adapterBiding);
        gridTransmission.setAdapter(adapterTransmission);
        gridSeat.setAdapter(adapterSeat);
    }

    // 公共的bindItem方法
    private void bindItem(ViewHolder viewHolder, FilterItem item, String title, Set selectedSet) {
        // The listener is attached before setChecked, so when a rebound view's checked state
        // differs from mIsChecked, the listener fires and updates the set. Labels exactly 7
        // characters long, such as 租赁公司非营运, get 13sp text.
        viewHolder.setText(R.id.uicb_location_city, item.key);
        CheckBox view = (CheckBox) viewHolder.getView(R.id.uicb_location_city);
        if (item.key.length() == 7) {
            view.setTextSize(13);
        }
        // On each change: store the flag, add or remove the value, log analytics only on checking,
        // recompute the default state, then report the new count.
        view.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.mIsChecked = isChecked;

            // 把数据添加到set里面
            if (isChecked) {
                selectedSet.add(item.value);

                // umeng 数据统计
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(title, item.key);
                MobclickAgent.onEvent(mContext, "PickCarScreen_Item", map);
            } else {
                selectedSet.remove(item.value);
            }

            checkDefaultState();

            if (listener != null) {
                listener.onFilterCountChanged(getFilterCount());
            }

        });
        view.setChecked(item.mIsChecked);
    }


    /**
     * 对外暴露的接口方法
     **/

    // 设置车龄的范围
    public void setYearLimit(int yearLow, int yearHigh) {
        // Low passes through unchanged and high goes through FilterUtil.changeMaxYearToUi. Both
        // the UI and confirmed year values get the same pair, so recover keeps this range. No
        // selected set changes.
        yearLowUi = yearLow;
        yearHighUi = FilterUtil.changeMaxYearToUi(yearLow, yearHigh);

        apiYearLow = yearLow;
        apiYearHigh = FilterUtil.changeMaxYearToUi(yearLow, yearHigh);

        yearSeekBar.setValue(yearLowUi, yearHighUi);
    }

    // 设置价格并同步到滑块
    public void setPrice(Price price) {
        // Keeps the caller's Price object, so later slider moves mutate it through changeUiToApi.
        // Its UI bounds go into both the working and the saved positions. The price must be
        // non-null or the next line throws.
        this.price = price;
        priceLowUi = this.price.getmUiPriceLow();
        priceHighUi = this.price.getmUiPriceHigh();

        savedPriceLow = priceLowUi;
        savedPriceHigh = priceHighUi;

        priceSeekBar.setValue(priceLowUi, priceHighUi);
    }

    // 控制排放标准的选项
    public void setEmissionChecked(String key, boolean isChecked) {
        // key is an emission code such as "5", not a label. The flag, the working set and the
        // saved set change together, so the state survives recover without applyFilter.
        for (FilterItem ite : emissionItems) {
            if (key.equals(ite.value)) {
                ite.mIsChecked = isChecked;
            }
        }

        if (isChecked) {
            selectedEmission.add(key);
            // 储存已选中的所有数据
            savedEmission.add(key);
        } else {
            selectedEmission.remove(key);
            savedEmission.remove(key);
        }

        // 重置选中排放标准
        adapterEmission.setData(emissionItems);
        adapterEmission.notifyDataSetChanged();

        if (listener != null) {
            listener.onFilterCountChanged(getFilterCount());
        }
    }
}
