/*
 * A filter bar with four radio-button tabs (brand, city, price and a combined filter) that keeps
 * the current car-search selection and reports each change as a Bundle. Filter definitions are
 * fetched over HTTP from an endpoint chosen by setFragmentManager. The definition whose list name
 * is "minpriceqj" becomes cheJiaGe, which feeds an in-place price dialog built from a grid of
 * preset ranges and a range seek bar. The brand, city and combined tabs open their own dialogs,
 * and their results are merged into the shared fields selectBrand, selectSystem, cityBean and
 * selectHashMap. Most selection paths pass through the internal itemClick listener, which merges
 * common selections before forwarding a complete bundle to the external listener.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.AnalyticsEvent;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.shouche.widgets.seekbar.OnRangeChangedListener;
import car.wuba.saas.clue.shouche.widgets.seekbar.RangeSeekBar;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.StatusBarUtil;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 筛选菜单
 */

public class DropDownMenu extends FrameLayout {
    private final String TAG = getClass().getSimpleName();

    /**
     * Keys for the bundles exchanged with the dialogs and with the external listener. RESET_DATA
     * carries a boolean from the combined filter dialog that clears city, brand and series.
     */
    public static final String RESET_DATA = "reset_data";
    public static final String SELECTED_DATA = "selected_data";
    public static final String JIA_GE_DATA = "jia_ge_data";
    public static final String PIN_PAI_DATA = "pin_pai_data";
    public static final String CHENG_SHI_DATA = "cheng_shi_data";
    public static final String CHE_XI_DATA = "che_xi_data";
    public static final String COMMON_DATA = "common_data";
    /**
     * Used only in onSaveInstanceState to remove the tagged filter fragments, so it stays null
     * unless setFragmentManager has been called.
     */
    private FragmentManager fragmentManager;

    /**
     * External receiver of full selection bundles. It may be null, in which case selections are
     * still merged into the fields but nobody is notified.
     */
    private OnMenuItemClick onMenuItemClick;


    /**
     * Callback used both inside this view and by the dialogs; the bundle is keyed by the constants
     * above.
     */
    public interface OnMenuItemClick {
        void onItemClick(Bundle bundle);
    }

    /**
     * The four tabs; updateTab and resetTab keep at most one of them checked and swap its arrow
     * icon.
     */
    private RadioButton tvBrand;
    private RadioButton tvCity;
    private RadioButton tvPrice;
    private RadioButton tvFilter;

    // 当前打开的索引
    private int currentTabIndex;
    // 价格筛选弹框
    private DropMenuDialog dropMenuDialog = new DropMenuDialog(getContext(), 0);

    /**
     * Stays null until the first successful fetch. It is a fixed-size list backed by the response
     * array, and switchMenu refetches while it is still null.
     */
    private List<CarFilterBean> carFilterBeans;

    /**
     * Default endpoint; setFragmentManager replaces it for types 1 to 3.
     */
    private String url = ConfigUrl.URL_GET_FILTER_INFO;
    /**
     * Null until a fetch finds the price list. Its selectedValue holds a "min_max" range string,
     * and its sub-filter list holds the preset ranges shown in the grid.
     */
    private CarFilterBean cheJiaGe; // 车价格筛选
    // 筛选使用：key 为筛选列表，value 为列表选中项
    private HashMap<CarFilterBean, CarFilterBean> selectHashMap = new HashMap<>();
    /**
     * Null means no brand is chosen. selectSystem starts as an empty bean rather than null, so
     * CHE_XI_DATA carries that empty object until a dialog or a removal replaces it.
     */
    private CarBrandBean.BrandListBean selectBrand;
    private CarBrandBean.BrandListBean selectSystem = new CarBrandBean.BrandListBean();
    /**
     * Null means no city is chosen; the combined dialog's reset sets it back to null.
     */
    private CarCityBean cityBean;
    /**
     * Stored exactly as passed to setFragmentManager and handed to the combined filter dialog
     * under the key "type".
     */
    private int type;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance inflates its children and prepares the price
     * dialog during construction.
     */
    public DropDownMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflates the tab bar, wires the tabs, defers sizing of the price dialog window until layout,
     * and builds an initial price view. That first view is empty, because cheJiaGe is still null
     * at this point.
     */
    private void init() {
        // Fallback window height, used when the activity content view cannot be found.
        final int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // Inflating with this as the root attaches the layout to this FrameLayout, so rootView is
        // this view itself.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_drop_menu, this);
        tvBrand = (RadioButton) rootView.findViewById(R.id.tv_filter_brand);
        tvCity = (RadioButton) rootView.findViewById(R.id.tv_filter_city);
        tvPrice = (RadioButton) rootView.findViewById(R.id.tv_filter_price);
        tvFilter = (RadioButton) rootView.findViewById(R.id.tv_filter);
        tvBrand.setOnClickListener(onClickListener);
        tvCity.setOnClickListener(onClickListener);
        tvPrice.setOnClickListener(onClickListener);
        tvFilter.setOnClickListener(onClickListener);
        final View view_line = rootView.findViewById(R.id.view_line);
        // The listener is never removed, so the dialog window parameters are recomputed on every
        // layout pass and follow the divider if it moves.
        view_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int location[] = new int[2];
                // Absolute screen coordinates; the dialog is placed with the same coordinate, so
                // its top edge lines up with the divider.
                view_line.getLocationOnScreen(location);
                int y = location[1];

                // Despite its name, this holds a height: it starts at the full display height and
                // is replaced below when the content view exists.
                int width = screenHeight;

                // A transparent window background leaves only the inflated price layout visible,
                // including its mask area.
                dropMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dropMenuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  // 防止软键盘顶起布局
                // With LEFT | TOP gravity, lp.x and lp.y are offsets from the top-left corner of
                // the screen, which is what makes lp.y = y line up with the divider.
                dropMenuDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
                // 弹框从分割线下方开始显示
                WindowManager.LayoutParams lp = dropMenuDialog.getWindow().getAttributes();

                lp.horizontalMargin = 0;
                lp.verticalMargin = 0;
                lp.x = 0;
                lp.y = y;
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                // Assignment replaces any flags already on the window with this single one;
                // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds go to the windows
                // behind it.
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                lp.format = PixelFormat.TRANSLUCENT;

                rootView.getMeasuredHeight();
                int statusBarHeight = 0;
                // The context must be an Activity, otherwise this cast throws a
                // ClassCastException.
                View systemView = ((Activity) getContext()).findViewById(android.R.id.content);
                if (systemView != null) {
                    // 获取屏幕 真正的高度
                    width = computeUsableHeight(systemView);

                    // The visible frame does not include the status bar, so its height is added
                    // back to give a bottom edge measured from the top of the screen. For example,
                    // a frame with top 72 and bottom 2200 gives 2128, plus a 72 px bar gives 2200.
                    statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
                    width += statusBarHeight;
                }

                // The window spans from the divider down to the bottom of the visible area.
                // Continuing the example, a divider at y = 300 gives a height of 2200 - 300 =
                // 1900.
                lp.height = width - y;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                dropMenuDialog.getWindow().setAttributes(lp);
            }
        });

        setPriceView();

        // A tap outside the dialog window cancels it, but that does not reset the tabs; only
        // closeMenu does.
        dropMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the height of the window's visible frame. That frame shrinks when system bars or the
     * soft keyboard cover part of the window.
     */
    private int computeUsableHeight(View contentView) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * Returns itemClick, which is assigned once at construction and never reassigned, so the null
     * checks made by callers always pass.
     */
    private OnMenuItemClick getOnMenuItemClick() {
        return itemClick;
    }

    /**
     * Merges the COMMON_DATA entries of the incoming bundle into selectHashMap. It then overwrites
     * every key of that same bundle with the full current state and forwards it, so the listener
     * always sees all dimensions and not just the one that changed.
     */
    private OnMenuItemClick itemClick = new OnMenuItemClick() {
        @Override
        public void onItemClick(Bundle bundle) {
            if (null != bundle) {
                HashMap<CarFilterBean, CarFilterBean> mapSelectData = (HashMap<CarFilterBean, CarFilterBean>) bundle.getSerializable(COMMON_DATA);

                if (null != mapSelectData) {
                    Set<Map.Entry<CarFilterBean, CarFilterBean>> entries = mapSelectData.entrySet();
                    if (entries != null && !entries.isEmpty()) {
                        // 临时装载一部分需要清除的数据
                        HashMap<CarFilterBean, CarFilterBean> removeHashMap = new HashMap<>();
                        for (Map.Entry<CarFilterBean, CarFilterBean> entry : entries) {
                            // An entry counts as a real choice only if its value and text are both
                            // non-empty and the text is not "不限". For example, an entry whose
                            // value is "10_20" is stored, while a null value or the "不限" item
                            // removes the key when it is present.
                            if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getValue()) && !TextUtils.isEmpty(entry.getValue().getText()) && !entry.getValue().getText().equals("不限")) {
                                // 表示选中了具体项
                                selectHashMap.put(entry.getKey(), entry.getValue());
                            } else {
                                // 表示选中的是 不限
                                if (selectHashMap.containsKey(entry.getKey())) {
                                    // 当前包含了这个数据 ， 那就得清除
                                    removeHashMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }

                        // 处理需要移除的数据 （不限）
                        for (Map.Entry<CarFilterBean, CarFilterBean> removeEntry : removeHashMap.entrySet()) {
                            // Removals are collected first because mapSelectData can be the same
                            // map as selectHashMap: the combined filter callback assigns
                            // selectHashMap from this very bundle. Removing keys during the loop
                            // would then throw a ConcurrentModificationException.
                            selectHashMap.remove(removeEntry.getKey());
                        }
                    }
                }
                // The put calls run only when the bundle is non-null. COMMON_DATA ends up pointing
                // at the live selectHashMap, so later changes to this view's state are visible
                // through the bundle.
                bundle.putSerializable(CHENG_SHI_DATA, cityBean);
                bundle.putSerializable(PIN_PAI_DATA, selectBrand);
                bundle.putSerializable(CHE_XI_DATA, selectSystem);
                bundle.putSerializable(COMMON_DATA, selectHashMap);
            }
            if (onMenuItemClick != null) {
                onMenuItemClick.onItemClick(bundle);
            }
        }
    };

    /**
     * Stores the manager and picks the endpoint for types 1, 2 and 3; any other type keeps the
     * previous url. Every call starts a new fetch right away.
     */
    public void setFragmentManager(FragmentManager fragmentManager, int type) {
        this.fragmentManager = fragmentManager;
        switch (type) {
            case 1:
                url = ConfigUrl.URL_GET_FILTER_INFO;
                break;
            case 2:
                url = ConfigUrl.URL_GET_FILTER_QW_INFO;
                break;
            case 3:
                url = ConfigUrl.URL_GET_FILTER_PF_INFO;
                break;
        }
        this.type = type;
        getFilterInfo();
    }

    public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    /**
     * Clears the dimensions named in the bundle and unticks the matching definition items. The
     * city is cleared only when the given bean has a non-empty id, while brand and series are
     * cleared whenever they are present. The full state is then sent straight to the external
     * listener, without the itemClick merge.
     */
    public void onFilterItemRemove(Bundle bundle) {
        if (bundle != null) {
            CarCityBean cityBean = (CarCityBean) bundle.getSerializable(CHENG_SHI_DATA);
            CarBrandBean.BrandListBean brandBean = (CarBrandBean.BrandListBean) bundle.getSerializable(PIN_PAI_DATA);
            CarBrandBean.BrandListBean systemBean = (CarBrandBean.BrandListBean) bundle.getSerializable(CHE_XI_DATA);
            HashMap<CarFilterBean, CarFilterBean> mapSelectData = (HashMap<CarFilterBean, CarFilterBean>) bundle.getSerializable(COMMON_DATA);
            if (null != cityBean && !TextUtils.isEmpty(cityBean.getCityId())) {
                this.cityBean = null;
            }
            if (null != brandBean) {
                this.selectBrand = null;
            }
            if (null != systemBean) {
                this.selectSystem = null;
            }
            if (null != mapSelectData) {
                // key 车型
                // value 车型对应的键值对 唯一标识符 列表名字为 key ，列表选中项为 value
                for (Map.Entry<CarFilterBean, CarFilterBean> next : mapSelectData.entrySet()) {
                    // Removal from selectHashMap depends on the key being equal to a stored key
                    // under CarFilterBean's own equality.
                    if (selectHashMap.containsKey(next.getKey())) {
                        selectHashMap.remove(next.getKey());
                    }
                    if (next != null) {
                        CarFilterBean carFilterBean = next.getKey();
                        CarFilterBean filterContentBean = next.getValue();
                        if (carFilterBean != null) {
                            // Definitions are matched by list name, so this needs carFilterBeans
                            // to have been loaded whenever the bundle carries common entries.
                            for (CarFilterBean tempBean : carFilterBeans) {
                                CarFilterBean newFilterBean = tempBean;
                                if (carFilterBean.getListName().equals(newFilterBean.getListName())) {
                                    if (filterContentBean != null) {
                                        // Clears any seek-bar range stored on the list before the
                                        // matching preset is unticked.
                                        newFilterBean.setSelectedValue(null);
                                        for (int i = 0; i < newFilterBean.getSubFilter().size(); i++) {
                                            CarFilterBean filterContentBean_Sub = newFilterBean.getSubFilter().get(i);
                                            // 筛选出需要对应链表的那一个 进行赋值
                                            // getValue 相同 说明就是目标
                                            if (filterContentBean_Sub.getValue().equals(filterContentBean.getValue())) {
                                                filterContentBean_Sub.setSelected(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This check always passes; the result goes directly to onMenuItemClick, so the "不限"
            // filtering done in itemClick is skipped.
            if (getOnMenuItemClick() != null) {
                Bundle bundleResult = new Bundle();
                bundleResult.putSerializable(DropDownMenu.COMMON_DATA, selectHashMap);
                bundleResult.putSerializable(DropDownMenu.PIN_PAI_DATA, selectBrand);
                bundleResult.putSerializable(DropDownMenu.CHE_XI_DATA, selectSystem);
                bundleResult.putSerializable(DropDownMenu.CHENG_SHI_DATA, this.cityBean);

                if (onMenuItemClick != null) {
                    onMenuItemClick.onItemClick(bundleResult);
                }
            }
        }
    }

    /**
     * A new brand or series replaces the stored one only when both the bean and its value are
     * non-null, so passing null keeps the current choice. The full state is reported afterwards in
     * any case.
     */
    public void replaceBrandAndSystem(CarBrandBean.BrandListBean brandBean, CarBrandBean.BrandListBean systemBean) {
        if (null != brandBean && null != brandBean.getValue()) {
            this.selectBrand = brandBean;
        }

        if (null != systemBean && null != systemBean.getValue()) {
            this.selectSystem = systemBean;
        }

        if (getOnMenuItemClick() != null) {
            Bundle bundleResult = new Bundle();
            bundleResult.putSerializable(DropDownMenu.COMMON_DATA, selectHashMap);
            bundleResult.putSerializable(DropDownMenu.PIN_PAI_DATA, selectBrand);
            bundleResult.putSerializable(DropDownMenu.CHE_XI_DATA, selectSystem);
            bundleResult.putSerializable(DropDownMenu.CHENG_SHI_DATA, cityBean);

            if (onMenuItemClick != null) {
                onMenuItemClick.onItemClick(bundleResult);
            }
        }
    }

    /**
     * Requests the definitions from url as a CarFilterBean array and handles the result on the
     * main thread. A failure is ignored, which leaves carFilterBeans null so that the next tap on
     * the price tab tries again.
     */
    private void getFilterInfo() {
        RxHttpClient.getInstance().rxGet(url, CarFilterBean[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarFilterBean[]>() {
                    @Override
                    protected void onSuccess(CarFilterBean[] carFilterBean) {
                        carFilterBeans = Arrays.asList(carFilterBean);

                        for (CarFilterBean filterBean : carFilterBeans) {
                            // No break here, so if several definitions share the name, the last
                            // one wins.
                            if (filterBean.getListName().equals("minpriceqj")) {
                                cheJiaGe = filterBean;
                            }
                        }

                        // Rebuilt so that the grid and seek bar pick up the newly found price
                        // list.
                        setPriceView();
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) {
                    }
                });
    }

    /**
     * Belongs to the most recently built price view; every call to setPriceView replaces it.
     */
    private CarFilterPriceAdapter filterPriceAdapter;

    /**
     * Builds a new content view for the price dialog, seeding the grid ticks and seek-bar position
     * from cheJiaGe. It runs in three places: during init, after each successful fetch, and on
     * each tap of the price tab. Tapping a preset, cancel or confirm each sends a one-entry
     * COMMON_DATA map through itemClick and then closes the menu.
     */
    private void setPriceView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_drop_price, null);
        RecyclerView rvPRice = (RecyclerView) view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.maskView).setOnClickListener(maskViewListener);
        // Preset ranges are laid out three per row.
        rvPRice.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter shares cheJiaGe's sub-filter list, so ticks set through setSelectData show
        // up directly in the grid.
        filterPriceAdapter = new CarFilterPriceAdapter(getContext(), R.layout.widget_drop_list_price_item, cheJiaGe == null ? new ArrayList<CarFilterBean>() : cheJiaGe.getSubFilter());

        // Restores the highlighted preset from the isSelected flags; if several items are flagged,
        // the last one wins.
        if (filterPriceAdapter.getDatas() != null) {
            for (int i = 0; i < filterPriceAdapter.getDatas().size(); i++) {
                CarFilterBean priceBean = filterPriceAdapter.getDatas().get(i);
                if (priceBean.isSelected()) {
                    filterPriceAdapter.setSelectData(priceBean);
                }
            }
        }

        rvPRice.setAdapter(filterPriceAdapter);

        filterPriceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CarFilterBean item = filterPriceAdapter.getDatas().get(position);

                // Position 0 or an empty value means no price limit. Other values are stored only
                // when they contain "_", for example "10_20"; any other value keeps the previous
                // range.
                if (position == 0 || TextUtils.isEmpty(item.getValue())) {
                    cheJiaGe.setSelectedValue(null);
                } else {
                    String priceValue = item.getValue();
                    if (priceValue.contains("_")) {
                        cheJiaGe.setSelectedValue(priceValue);
                    }
                }

                setPriceText(item);
                // Ticks the preset whose value matches the tapped item and unticks all the others.
                setSelectData(cheJiaGe, item);

                if (getOnMenuItemClick() != null) {
                    Bundle bundle = new Bundle();

                    HashMap<CarFilterBean, CarFilterBean> map = new HashMap<>();

                    // The map is keyed by the price list bean itself, which is the same key that
                    // selectHashMap uses for price.
                    map.put(cheJiaGe, item);
                    bundle.putSerializable(COMMON_DATA, map);
                    getOnMenuItemClick().onItemClick(bundle);
                    closeMenu();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        final TextView rangeTextView = (TextView) view.findViewById(R.id.tv_filter_price);
        final RangeSeekBar rangeSeekBar = (RangeSeekBar) view.findViewById(R.id.seekBar);
        // Spreads the thumbs across the bar's current bounds before the real range is known.
        rangeSeekBar.setProgress(rangeSeekBar.getMinProgress(), rangeSeekBar.getMaxProgress());
        rangeSeekBar.setIndicatorTextDecimalFormat("0");

        // Default bounds, used when extValue gives none or fails to parse.
        float max = 50.0f;
        float min = 0f;

        // The listener and range setup apply only when a price list exists; without one, the bar
        // keeps its defaults and has no listener.
        if (cheJiaGe != null) {
            rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view1, float leftValue, float rightValue, boolean isFromUser) {
                    rangeTextView.setText(rangeSeekBar.getRangeText(false));

                    // Locale.US forces a '.' decimal point, so 10 and 30 become
                    // "10.000000_30.000000", which Float.parseFloat reads back below. isFromUser
                    // is not checked, so any range callback from the bar rewrites selectedValue.
                    String seekRange = String.format(Locale.US, "%f_%f", leftValue, rightValue);
                    cheJiaGe.setSelectedValue(seekRange);
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view2, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view3, boolean isLeft) {

                }
            });

            rangeSeekBar.setUnit(cheJiaGe.getUnit());
            // extValue lists tick values separated by "|". The first token becomes min, the last
            // becomes max and is labeled "不限", and every other token gets the unit appended. For
            // example, "0|10|20|50" with unit "k" gives min 0, max 50 and the labels "0k", "10k",
            // "20k", "不限".
            String extValue = cheJiaGe.getExtValue();
            if (!TextUtils.isEmpty(extValue) && extValue.contains("|")) {
                String[] split = extValue.split("\\|");
                if (split != null) {
                    int size = split.length - 1;
                    // With a single token, such as "5|", that token sets min but also receives the
                    // "不限" label, and max stays at 50.
                    for (int i = 0; i <= size; i++) {
                        if (i == 0) {
                            try {
                                // A token that fails to parse leaves the default bound in place.
                                min = Float.parseFloat(split[i]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (i == size) {
                            try {
                                max = Float.parseFloat(split[i]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (i == size) {
                            split[i] = "不限";
                        } else {
                            split[i] = split[i] + cheJiaGe.getUnit();
                        }
                    }

                    // Sets the parsed bounds before the labels, so the tick labels line up with
                    // the new range.
                    rangeSeekBar.setRange(min, max, 0);
                    rangeSeekBar.setTickMarkTextArray(split);
                }
            }

            // With no saved range, both thumbs go to the ends of the range.
            if (TextUtils.isEmpty(cheJiaGe.getSelectedValue())) {
                rangeSeekBar.setProgress(min, max);
            } else {
                // The saved "min_max" string is parsed and clamped to the bar's bounds. For
                // example, "10_999999" gives min 10, and max is clamped to getMaxProgress(), such
                // as 50.
                String selectedValue = cheJiaGe.getSelectedValue();
                if (selectedValue.contains("_")) {
                    String[] split = selectedValue.split("_");
                    if (split != null) {
                        int size = split.length - 1;
                        for (int i = 0; i <= size; i++) {
                            if (i == 0) {
                                try {
                                    min = Float.parseFloat(split[i]);
                                    if (min < rangeSeekBar.getMinProgress()) {
                                        min = rangeSeekBar.getMinProgress();
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (i == size) {
                                try {
                                    max = Float.parseFloat(split[i]);
                                    if (max > rangeSeekBar.getMaxProgress()) {
                                        max = rangeSeekBar.getMaxProgress();
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A min below the bar's minimum is sent as 0 here, not as
                        // getMinProgress().
                        rangeSeekBar.setProgress(min < rangeSeekBar.getMinProgress() ? 0 : min, max > rangeSeekBar.getMaxProgress() ? rangeSeekBar.getMaxProgress() : max);
                    }
                }
            }
        }

        // Clears the range, ticks the first preset, moves the thumbs back to full span, and
        // reports the first preset. itemClick then drops the price key if that preset has an empty
        // value or the text "不限".
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cheJiaGe == null) return;

                cheJiaGe.setSelectedValue(null);
                // Assumes the preset list has at least one item, because the first item is the
                // no-limit choice.
                filterPriceAdapter.setSelectData(filterPriceAdapter.getDatas().get(0));
                filterPriceAdapter.notifyDataSetChanged();
                setSelectData(cheJiaGe, filterPriceAdapter.getDatas().get(0));
                rangeSeekBar.setProgress(0, rangeSeekBar.getMaxProgress());

                if (getOnMenuItemClick() != null) {
                    Bundle bundle = new Bundle();

                    HashMap<CarFilterBean, CarFilterBean> map = new HashMap<>();

                    map.put(cheJiaGe, filterPriceAdapter.getDatas().get(0));
                    bundle.putSerializable(COMMON_DATA, map);
                    getOnMenuItemClick().onItemClick(bundle);
                    closeMenu();
                }
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cheJiaGe == null) return;

                // Index 0 is the left thumb and index 1 is the right thumb.
                float leftValue = rangeSeekBar.getRangeSeekBarState()[0].value;
                float rightValue = rangeSeekBar.getRangeSeekBarState()[1].value;

                // A right thumb at the maximum is replaced by the 999999 upper-limit sentinel.
                if (rightValue == rangeSeekBar.getMaxProgress()) {
                    rightValue = 999999; // 999999 表示上限
                }

                // Values are truncated to ints. For example, thumbs at 10.7 and 30.2 give "10_30",
                // and 10 with the right thumb at the maximum gives "10_999999".
                String value = (int) leftValue + "_" + (int) rightValue;

                CarFilterBean text = new CarFilterBean();
                // Exact float comparison: only the full span from 0 to the maximum maps back to
                // the first preset.
                if (leftValue == 0 && rightValue == 999999) {
                    text = filterPriceAdapter.getDatas().get(0);
                    setSelectData(cheJiaGe, text);
                } else {
                    text.setValue(value);
                    text.setText(rangeTextView.getText().toString());
                }

                setPriceText(text);
                // Ticks any preset whose value equals the one built here. If no preset matches,
                // every preset ends up unticked.
                setSelectData(cheJiaGe, text);

                if (getOnMenuItemClick() != null) {
                    Bundle bundle = new Bundle();

                    HashMap<CarFilterBean, CarFilterBean> map = new HashMap<>();

                    map.put(cheJiaGe, text);
                    bundle.putSerializable(COMMON_DATA, map);
                    getOnMenuItemClick().onItemClick(bundle);
                    closeMenu();
                }
            }
        });

        // Replaces the dialog's content view, so the previous view and its listeners are dropped.
        dropMenuDialog.setContentView(view);

    }

    private void setPriceText(CarFilterBean item) {
    }

    /**
     * Unchecks all four tabs and restores their closed-state icons; it runs whenever a menu closes
     * or a dialog reports back.
     */
    private void resetTab() {
        Drawable drawableDown = getContext().getResources().getDrawable(R.drawable.widget_ic_arrow_down);
        Drawable filter = getContext().getResources().getDrawable(R.drawable.widget_ic_filter);

        tvBrand.setChecked(false);
        tvFilter.setChecked(false);
        tvPrice.setChecked(false);
        tvCity.setChecked(false);

        tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, filter, null);
        tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
    }

    /**
     * Checks the tapped tab, gives it the open-state icon and resets the other three. An id other
     * than the four tabs leaves them all unchanged.
     */
    private void updateTab(View v) {
        Drawable drawableDown = getContext().getResources().getDrawable(R.drawable.widget_ic_arrow_down);
        Drawable drawableUp = getContext().getResources().getDrawable(R.drawable.widget_ic_arrow_up);
        Drawable filter = getContext().getResources().getDrawable(R.drawable.widget_ic_filter);
        Drawable filterSelect = getContext().getResources().getDrawable(R.drawable.widget_ic_filter);

        int id = v.getId();
        if (id == R.id.tv_filter_brand) {
            tvBrand.setChecked(true);
            tvFilter.setChecked(false);
            tvPrice.setChecked(false);
            tvCity.setChecked(false);

            tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, filter, null);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        } else if (id == R.id.tv_filter_city) {
            tvBrand.setChecked(false);
            tvFilter.setChecked(false);
            tvPrice.setChecked(false);
            tvCity.setChecked(true);

            tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, filter, null);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        } else if (id == R.id.tv_filter_price) {
            tvBrand.setChecked(false);
            tvFilter.setChecked(false);
            tvPrice.setChecked(true);
            tvCity.setChecked(false);

            tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, filter, null);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
        } else if (id == R.id.tv_filter) {
            tvBrand.setChecked(false);
            tvFilter.setChecked(true);
            tvPrice.setChecked(false);
            tvCity.setChecked(false);

            tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, filterSelect, null);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        }
    }

    private OnClickListener maskViewListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            closeMenu();
        }
    };

    /**
     * Syncs the tick state of the fetched definition that has the same list name as key. With a
     * null or empty value, seek-bar lists clear selectedValue while other lists tick only their
     * first item; with a value, seek-bar lists copy its selectedValue while other lists tick the
     * item with the equal value. A seek-bar list with an empty sub-filter list is left untouched,
     * because the return statements sit inside the loop.
     */
    private void updateSelectData(CarFilterBean key, CarFilterBean value) {
        if (key == null || carFilterBeans == null) {
            return;
        }

        for (CarFilterBean bean : carFilterBeans) {
            if (bean.getListName().equals(key.getListName())) {
                for (int i = 0; i < bean.getSubFilter().size(); i++) {
                    if (value == null || TextUtils.isEmpty(value.getValue())) {
                        if (CarFilterListAdapter.isSeekBarView(key)) {
                            bean.setSelectedValue(null);
                            return;
                        }
                        CarFilterBean filterContentBean = bean.getSubFilter().get(i);
                        filterContentBean.setSelected(i == 0);
                    } else {
                        CarFilterBean filterContentBean = bean.getSubFilter().get(i);
                        if (CarFilterListAdapter.isSeekBarView(key)) {
                            bean.setSelectedValue(value.getSelectedValue());
                            return;
                        }
                        filterContentBean.setSelected(filterContentBean.getValue().equals(value.getValue()));
                    }
                }
                // 只处理第一个匹配的列表
                break;
            }
        }
    }

    /**
     * On the given list, a null choice ticks only the first sub-item; otherwise every sub-item
     * whose value equals the choice's value is ticked. Each sub-item must have a non-null value,
     * because equals is called on it.
     */
    private void setSelectData(CarFilterBean carFilterBean, CarFilterBean filterContentBean) {
        if (carFilterBean == null) {
            return;
        }
        for (int i = 0; i < carFilterBean.getSubFilter().size(); i++) {
            CarFilterBean filterContentBean_Sub = carFilterBean.getSubFilter().get(i);
            // 筛选出需要对应链表的那一个 进行赋值
            // getValue 相同 说明就是目标
            if (filterContentBean == null) {
                if (i == 0) {
                    filterContentBean_Sub.setSelected(true);
                } else {
                    filterContentBean_Sub.setSelected(false);
                }
            } else if (filterContentBean_Sub.getValue().equals(filterContentBean.getValue())) {
                filterContentBean_Sub.setSelected(true);
            } else {
                filterContentBean_Sub.setSelected(false);
            }
        }
    }

    // 切换菜单
    private void switchMenu(View view) {
        // The fetch is asynchronous, so the dialog opens now with whatever view is current, and is
        // rebuilt when the data arrives.
        if (carFilterBeans == null) {
            getFilterInfo();
        }

        // Acts as a toggle: shows the dialog when it is hidden, and otherwise closes it and resets
        // the tabs.
        if (dropMenuDialog != null && !dropMenuDialog.isShowing()) {
            dropMenuDialog.show();
        } else {
            closeMenu();
        }
    }

    /**
     * Always resets the tabs, even when the dialog is already hidden. The other tabs call this
     * first, so the price dialog never stays open under their dialogs.
     */
    public void closeMenu() {
        resetTab();
        if (dropMenuDialog != null && dropMenuDialog.isShowing()) {
            dropMenuDialog.dismiss();
        }
    }

    /**
     * 品牌 - 车系 页面
     */
    private final String TAG_BRAND = CarFilterBrandDialogFragment.class.getSimpleName();
    /**
     * 城市 页面
     */
    private final String TAG_CITY = CarFilterCityDialogFragment.class.getSimpleName();
    /**
     * 综合筛选 页面
     */
    private final String TAG_FILTER = CarFilterDialogFragment.class.getSimpleName();

    /**
     * Removes the brand, city and combined filter fragments before the view state is saved; this
     * does nothing until setFragmentManager has been called. commitAllowingStateLoss is used
     * because the host may already be saving state, in which case a plain commit throws
     * IllegalStateException.
     */
    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // 进行分类页面remove
        if (null != fragmentManager) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragmentBrand = fragmentManager.findFragmentByTag(TAG_BRAND);
            if (fragmentBrand != null) {
                transaction.remove(fragmentBrand);
            }
            Fragment fragmentCity = fragmentManager.findFragmentByTag(TAG_CITY);
            if (fragmentCity != null) {
                transaction.remove(fragmentCity);
            }
            Fragment fragmentFilter = fragmentManager.findFragmentByTag(TAG_FILTER);
            if (fragmentFilter != null) {
                transaction.remove(fragmentFilter);
            }
            transaction.commitAllowingStateLoss();
        }

        return super.onSaveInstanceState();
    }

    /**
     * Updates the tab icons first, then branches on the tab. Brand, city and combined close the
     * price dialog and open their own dialog with the current state as arguments, while price
     * rebuilds the price view and toggles it.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DropDownMenu.this.updateTab(v);
            int id = v.getId();
            if (id == R.id.tv_filter_brand) {
                currentTabIndex = 1;
                closeMenu();
                // Each tab reports its own analytics event before opening its menu.
                AnalyticsAgent.getInstance().onEvent(DropDownMenu.this.getContext(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_Brand.getEventId(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_Brand.toHashMap());
                Bundle filterBrandBundle = new Bundle();

                // The brand dialog starts from the current series and brand.
                filterBrandBundle.putSerializable(CHE_XI_DATA, selectSystem);
                filterBrandBundle.putSerializable(PIN_PAI_DATA, selectBrand);

                CarFilterBrandDialog carFilterBrandDialog = new CarFilterBrandDialog(DropDownMenu.this.getContext());
                carFilterBrandDialog.setArguments(filterBrandBundle);
                carFilterBrandDialog.setOnMenuItemClick(new OnMenuItemClick() {
                    @Override
                    public void onItemClick(Bundle bundle) {
                        resetTab();

                        if (bundle != null) {
                            // Both fields are replaced with whatever the bundle holds, so a
                            // missing key clears that field.
                            selectBrand = (CarBrandBean.BrandListBean) bundle.getSerializable(PIN_PAI_DATA);
                            selectSystem = (CarBrandBean.BrandListBean) bundle.getSerializable(CHE_XI_DATA);
                        }
                        if (getOnMenuItemClick() != null) {
                            // Forwarded through itemClick, which adds city and common selections
                            // before notifying the external listener.
                            getOnMenuItemClick().onItemClick(bundle);
                        }
                    }
                });

                carFilterBrandDialog.show();
            } else if (id == R.id.tv_filter_city) {
                currentTabIndex = 0;

                closeMenu();
                AnalyticsAgent.getInstance().onEvent(DropDownMenu.this.getContext(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_City.getEventId(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_City.toHashMap());
                Bundle filterCityBundle = new Bundle();

                CarFilterCityDialog carFilterCityDialog = new CarFilterCityDialog(DropDownMenu.this.getContext());

                filterCityBundle.putSerializable(CHENG_SHI_DATA, cityBean);
                carFilterCityDialog.setArguments(filterCityBundle);

                carFilterCityDialog.setOnMenuItemClick(new OnMenuItemClick() {
                    @Override
                    public void onItemClick(Bundle bundle) {
                        resetTab();

                        // The bundle is not null-checked here, so the city dialog must pass a
                        // non-null one. The tab label shows the city name, or an empty string when
                        // the name is empty; a null city leaves the label unchanged.
                        cityBean = (CarCityBean) bundle.getSerializable(CHENG_SHI_DATA);
                        if (cityBean != null) {
                            tvCity.setText(TextUtils.isEmpty(cityBean.getCityName()) ? "" : cityBean.getCityName());
                        }
                        if (DropDownMenu.this.getOnMenuItemClick() != null) {
                            DropDownMenu.this.getOnMenuItemClick().onItemClick(bundle);
                        }
                    }
                });
                carFilterCityDialog.show();
            } else if (id == R.id.tv_filter_price) {
                currentTabIndex = 2;
                AnalyticsAgent.getInstance().onEvent(DropDownMenu.this.getContext(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_price.getEventId(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_price.toHashMap());
                // Rebuilt on every tap so that presets and thumbs reflect price changes made in
                // the combined dialog.
                DropDownMenu.this.setPriceView();
                DropDownMenu.this.switchMenu(v);
            } else if (id == R.id.tv_filter) {
                currentTabIndex = 3;

                closeMenu();
                AnalyticsAgent.getInstance().onEvent(DropDownMenu.this.getContext(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_All.getEventId(),
                        AnalyticsEvent.SHOUCHEEvent.shoucheEvent_All.toHashMap());
                Bundle bundle = new Bundle();

                // Passes clone() results instead of the shared beans, so edits made in the
                // combined dialog reach this view only through its callback. When no data has been
                // fetched, COMMON_DATA is simply left out.
                if (carFilterBeans != null) {
                    ArrayList<CarFilterBean> copyFilterBeanList = new ArrayList<>();
                    for (CarFilterBean carFilterBean : carFilterBeans) {
                        CarFilterBean copyFilterBean = carFilterBean;
                        copyFilterBeanList.add(copyFilterBean.clone());
                    }
                    bundle.putSerializable(COMMON_DATA, copyFilterBeanList);

                }
                CarFilterDialog carFilterDialog = new CarFilterDialog(DropDownMenu.this.getContext());
                bundle.putSerializable(CHENG_SHI_DATA, cityBean);
                bundle.putSerializable(PIN_PAI_DATA, selectBrand);
                bundle.putSerializable(CHE_XI_DATA, selectSystem);
                // Current common selections, which let the dialog restore its ticks.
                bundle.putSerializable(SELECTED_DATA, selectHashMap);
                bundle.putInt("type", type);
                carFilterDialog.setArguments(bundle);
                carFilterDialog.setOnMenuItemClick(new OnMenuItemClick() {
                    @Override
                    public void onItemClick(Bundle bundle) {
                        resetTab();
                        if (bundle != null) {
                            // The reset flag clears city, brand and series and puts the fixed
                            // label "全国" back on the city tab.
                            if (bundle.getBoolean(RESET_DATA, false)) {
                                cityBean = null;
                                selectBrand = null;
                                selectSystem = null;
                                tvCity.setText("全国");
                            }

                            // The returned map replaces selectHashMap and may be null; it is the
                            // same object that itemClick later reads from this bundle.
                            selectHashMap = (HashMap<CarFilterBean, CarFilterBean>) bundle.getSerializable(COMMON_DATA);
                            CarFilterBean jiaGeBean = (CarFilterBean) bundle.getSerializable(JIA_GE_DATA);
                            if (null != jiaGeBean) {
                                // Copying the price requires cheJiaGe to have been loaded by a
                                // fetch.
                                cheJiaGe.setSelectedValue(jiaGeBean.getSelectedValue());
                                setSelectData(cheJiaGe, jiaGeBean);
                            }

                            if (selectHashMap != null) {
                                // key 车型
                                // value 车型对应的键值对 唯一标识符 列表名字为 key ，列表选中项为 value
                                for (Map.Entry<CarFilterBean, CarFilterBean> next : selectHashMap.entrySet()) {
                                    if (next != null) {
                                        CarFilterBean carFilterBean = next.getKey();
                                        CarFilterBean filterContentBean = next.getValue();
                                        // Syncs the fetched definitions so that the grid and later
                                        // dialogs show the same ticks.
                                        updateSelectData(carFilterBean, filterContentBean);
                                    }
                                }
                                // The price entry is added even when jiaGeBean is null; itemClick
                                // then removes it, because an entry with a null value counts as
                                // "不限".
                                selectHashMap.put(cheJiaGe, jiaGeBean);
                            } else {
                                // A null result is replaced with an empty map, so later merges and
                                // removals always have a map to work on.
                                selectHashMap = new HashMap<>();
                            }

                            if (getOnMenuItemClick() != null) {
                                getOnMenuItemClick().onItemClick(bundle);
                            }
                        }
                    }
                });
                carFilterDialog.show();
            } else if (id == R.id.maskView) {
                closeMenu();
            }
        }
    };

    /**
     * A plain Dialog subclass that hosts the price view. A theme id of 0 gives the context's
     * default dialog theme.
     */
    class DropMenuDialog extends Dialog {

        public DropMenuDialog(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
