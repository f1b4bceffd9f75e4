/*
 * Drives a drop-down filter panel: it fills a RecyclerView with filter groups, records the option
 * picked in each group, and after every change asks the server how many cars match, showing that
 * count on the bottom button. attachView must run once a view is attached, because it builds the
 * loading dialog, the loading/error controller and the adapter that the network callbacks and
 * click handlers later use. Picks live in selectHashMap (group to chosen option), with the price
 * group held apart in selectPrice/selectSubPrice and selectKeyList indexing groups by
 * "listName@text". bundleData mirrors these picks and is handed to the menu callback on submit;
 * the static getFilterParams turns picks into request parameters.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.AnalyticsEvent;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;
import car.wuba.saas.ui.loading.VaryViewHelperController;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class CarFilterPresenter extends BasePresenter<ICarListView> {

    /**
     * Blocking dialog shown for each count query; it only exists after attachView has run.
     */
    private LoadingDialog mDialog;
    /**
     * Result handed to onMenuItemClick on submit, holding "common_data" (the selection map),
     * "jia_ge_data" (the price option) and, after a reset, "reset_data".
     */
    private Bundle bundleData = new Bundle();
    private CarFilterListAdapter mAdapter;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    /**
     * Brand, series and city are only read from the incoming bundle and cleared on reset, yet
     * every count query sends them.
     */
    private CarBrandBean.BrandListBean selectBrand = null;
    private CarBrandBean.BrandListBean selectSystem = null;
    private CarCityBean cityBean;
    private VaryViewHelperController mVaryViewHelperController;

    /**
     * The price group and its chosen option are kept outside selectHashMap so a new price replaces
     * the old one; filterData merges them into a copy before querying.
     */
    private CarFilterBean selectPrice;
    private CarFilterBean selectSubPrice;
    /**
     * Chooses which pair of config and count endpoints is used; any value other than 1 to 3,
     * including 0 when no bundle is given, keeps the default URLs, which match type 1.
     */
    int type;
    //有效的
    HashMap<CarFilterBean, CarFilterBean> selectHashMap = new HashMap<>();
    //所有的
    HashMap<String, CarFilterBean> selectKeyList = new HashMap<>();

    /**
     * Must be set before the user submits, otherwise the submit click does nothing.
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    public CarFilterPresenter() {
    }

    /**
     * With a bundle that holds "common_data", the saved groups and selections are restored and no
     * config request is made; with no bundle, or a bundle without that list, the group config is
     * fetched from the server instead.
     */
    public void attachView(Bundle bundle) {
        mDialog = new LoadingDialog(getView().getContext());
        mDialog.setCancel(true);
        mVaryViewHelperController = new VaryViewHelperController(getView().getRecyclerView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getView().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getView().getRecyclerView().setLayoutManager(linearLayoutManager);

        // The returned listener dispatches by view id, so only views with the tv_cancel or
        // tv_submit id react to it.
        getView().getBottomTextView().setOnClickListener(getOnClickListener());

        ArrayList<CarFilterBean> arrayList = new ArrayList<>();
        if (bundle != null) {
            // getInt yields 0 when "type" is absent, which falls back to the default endpoints.
            type = bundle.getInt("type");
            //固定选中数据
            ArrayList<CarFilterBean> list = (ArrayList<CarFilterBean>) bundle.getSerializable("common_data");
            if (list != null) {
                arrayList.addAll(list);
                HashMap<CarFilterBean, CarFilterBean> filterBeanHashMap = (HashMap<CarFilterBean, CarFilterBean>) bundle.getSerializable("selected_data");
                if (filterBeanHashMap != null) {
                    for (Map.Entry<CarFilterBean, CarFilterBean> detail : filterBeanHashMap.entrySet()) {
                        // For the restored price entry, the key's selected value is copied onto
                        // the chosen option so the option carries it, and that pair becomes the
                        // current price.
                        if (detail.getKey().getListName().equals("minpriceqj")) {
                            detail.getValue().setSelectedValue(detail.getKey().getSelectedValue());
                            selectPrice = detail.getKey();
                            selectSubPrice = detail.getValue();
                            bundleData.putSerializable("jia_ge_data", detail.getValue());
                        }
                        // Groups are keyed as "listName@text", so a list name "a" with text "B"
                        // gives "a@B"; only the first restored entry per key is kept.
                        String listName = String.format("%s@%s", detail.getKey().getListName(), detail.getKey().getText());
                        if (!selectKeyList.containsKey(listName)) {
                            selectKeyList.put(listName, detail.getKey());
                            selectHashMap.put(detail.getKey(), detail.getValue());
                        }
                    }
                    bundleData.putSerializable("common_data", selectHashMap);
                }
            } else {
                // No saved group list, so the panel starts empty and is filled once the config
                // request returns.
                getFilterInfo();
            }
            // These reads run on both restore paths.
            selectBrand = (CarBrandBean.BrandListBean) bundle.getSerializable("pin_pai_data");
            selectSystem = (CarBrandBean.BrandListBean) bundle.getSerializable("che_xi_data");
            cityBean = (CarCityBean) bundle.getSerializable("cheng_shi_data");
        } else {
            getFilterInfo();
        }

        getView().getRecyclerView().setItemViewCacheSize(20);
        mAdapter = new CarFilterListAdapter(getView().getContext(), arrayList);
        getView().getRecyclerView().setAdapter(mAdapter);
        // Each option click logs the group's analytics events, updates the selection state,
        // re-queries the count and refreshes "common_data".
        mAdapter.setOnFilterItemClickListener(new CarFilterListAdapter.OnFilterItemClickListener() {

            @Override
            public void onFilterItemClick(CarFilterBean select, CarFilterBean sub) {
                FilterEventBean[] eventBeans = select.getEvents();
                if (eventBeans != null) {
                    List<AnalyticEvent> analyticEventList = new ArrayList<>();
                    for (FilterEventBean eventBean : eventBeans) {
                        analyticEventList.add(eventBean.convertToAnalyticEvent());
                    }
                    AnalyticsAgent.getInstance().onEvent(getView().getContext(), analyticEventList);
                }
                // A restored price entry is dropped from selectHashMap; price is merged back only
                // when querying, so a new price simply replaces the old one.
                if (select.getListName().equals("minpriceqj")) {
                    selectHashMap.remove(selectPrice);
                    selectPrice = select;
                    selectSubPrice = sub;
                    bundleData.putSerializable("jia_ge_data", sub);
                } else {
                    // If the group was chosen before, the key object stored for it is removed
                    // first, so a group picked twice leaves one entry even when the old and new
                    // key objects are not equal.
                    String listName = String.format("%s@%s", select.getListName(), select.getText());
                    if (!selectKeyList.containsKey(listName)) {
                        selectHashMap.put(select, sub);
                    } else {
                        selectHashMap.remove(selectKeyList.get(listName));
                        selectHashMap.put(select, sub);
                    }
                    selectKeyList.put(listName, select);
                }
                filterData();
                bundleData.putSerializable("common_data", selectHashMap);
            }
        });
        // Initial count query so the bottom button shows a total as soon as the panel opens.
        filterData();
    }


    /**
     * 筛选配置
     */
    private void getFilterInfo() {
        String url = ConfigUrl.URL_GET_FILTER_INFO;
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
        // Covers the list with a loading state until the config request succeeds or fails.
        mVaryViewHelperController.showLoading("正在加载数据");
        RxHttpClient.getInstance().rxGet(url, CarFilterBean[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarFilterBean[]>() {

                    @Override
                    protected void onSuccess(CarFilterBean[] carFilterBeans) {
                        // The view may have been detached while the request was in flight; the
                        // callback then does nothing.
                        if ((car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterPresenter.this.getView() == null)) {
                            return;
                        }
                        mVaryViewHelperController.restore();
                        // The adapter's list is replaced in place, so the adapter object set in
                        // attachView keeps serving the RecyclerView.
                        mAdapter.getDatas().clear();
                        mAdapter.getDatas().addAll(Arrays.asList(carFilterBeans));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int errorCode, String msg) {
                        if ((car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterPresenter.this.getView() == null)) {
                            return;
                        }
                        // The error view's retry button simply repeats the whole config request.
                        mVaryViewHelperController.showError(msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getFilterInfo();
                            }
                        });
                    }
                });
    }

    /**
     * 查询筛选后的车源数量
     */
    private void filterData() {
        // The dialog is dismissed in both callbacks before the detached-view check, so it does not
        // stay on screen when the view is gone.
        mDialog.show();
        String url = ConfigUrl.URL_GET_FILTER_DATA_INFO;
        switch (type) {
            case 1:
                url = ConfigUrl.URL_GET_FILTER_DATA_INFO;
                break;
            case 2:
                url = ConfigUrl.URL_GET_FILTER_QW_DATA_INFO;
                break;
            case 3:
                url = ConfigUrl.URL_GET_FILTER_PF_DATA_INFO;
                break;
        }

        // A copy is used so merging the price pair does not add it to selectHashMap.
        HashMap<CarFilterBean, CarFilterBean> filterParams = new HashMap<>(selectHashMap);
        if (selectPrice != null) {
            filterParams.put(selectPrice, selectSubPrice);
        }

        HashMap<String, String> valueParams = new HashMap<>();
        // Only getTotalCount of the response is read, so one row of page one is requested.
        valueParams.put("pagenum", "1");
        valueParams.put("pagesize", "1");
        valueParams.putAll(getFilterParams(selectBrand, selectSystem, cityBean, filterParams));
        // With no city chosen, localid is sent as an empty string.
        valueParams.put("localid", cityBean == null ? "" : cityBean.getCityId());

        RxHttpClient.getInstance().rxGet(url, valueParams, FilterDataBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<FilterDataBean>() {
                    @Override
                    protected void onSuccess(FilterDataBean filterDataBean) {
                        mDialog.dimiss();
                        if ((car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterPresenter.this.getView() == null)) {
                            return;
                        }
                        mVaryViewHelperController.restore();
                        getView().getBottomTextView().setText(String.format("查看约%d辆车源", filterDataBean.getTotalCount()));
                    }

                    @Override
                    protected void onFail(int errorCode, String msg) {
                        mDialog.dimiss();
                        if ((car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterPresenter.this.getView() == null)) {
                            return;
                        }
                        // The view's context is cast to Activity for the toast, so the view must
                        // be hosted in an Activity.
                        WBToast.make((Activity) getView().getContext(), msg, Style.ALERT).show();
                    }
                });
    }

    /**
     * 组装参数
     */
    public static HashMap<String, String> getFilterParams(CarBrandBean.BrandListBean pinPai, CarBrandBean.BrandListBean cheXi,
                                                          CarCityBean chengShi, HashMap<CarFilterBean, CarFilterBean> filterArray) {
        // Groups named "hottype" go straight into the result under "hottype"; every other group
        // goes into filterMap as "param"+key id, and entries with a null option or empty option
        // value are skipped. For example, a key with id 12 whose option value is "3" yields
        // {"param12":"3"}, which is then serialised into the single "filterparams" JSON string.
        // With nothing selected, "filterparams" still holds an empty JSON object.
        HashMap<String, String> paramHashMap = new HashMap<>();
        HashMap<String, String> filterMap = new HashMap<>();
        if (filterArray != null && !filterArray.entrySet().isEmpty()) {
            for (Map.Entry<CarFilterBean, CarFilterBean> detail : filterArray.entrySet()) {
                if (detail.getValue() != null) {
                    if (detail.getKey().getListName().equals("hottype")) {
                        if (!TextUtils.isEmpty(detail.getValue().getValue())) {
                            paramHashMap.put("hottype", detail.getValue().getValue());
                        }
                    } else {
                        if (!TextUtils.isEmpty(detail.getValue().getValue())) {
                            filterMap.put("param" + detail.getKey().getId(), detail.getValue().getValue());
                        }
                    }
                }
            }
        }
        // Brand and series values are added to the same JSON map under their fixed parameter names
        // whenever they are non-null.
        if (pinPai != null && pinPai.getValue() != null) {
            filterMap.put("param5866", pinPai.getValue() != null ? String.valueOf(pinPai.getValue()) : "");
        }
        if (cheXi != null && cheXi.getValue() != null) {
            filterMap.put("param5867", cheXi.getValue() != null ? String.valueOf(cheXi.getValue()) : "");
        }
        paramHashMap.put("filterparams", JsonParser.parseToJson(filterMap));
        return paramHashMap;
    }

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_cancel) {
                    AnalyticsAgent.getInstance().onEvent(getView().getContext(), AnalyticsEvent.SHOUCHEEvent.shoucheEvent_shai_xuan_cz.getEventId(), AnalyticsEvent.SHOUCHEEvent.shoucheEvent_shai_xuan_cz.toHashMap());
                    // Reset starts a fresh bundle and selection map: seek-bar groups get a null
                    // option, which getFilterParams skips, and every other group gets its first
                    // option checked and the rest unchecked.
                    bundleData = new Bundle();
                    selectHashMap = new HashMap<>();
                    selectPrice = null;
                    selectSubPrice = null;
                    for (CarFilterBean carFilterBean : mAdapter.getDatas()) {
                        if (CarFilterListAdapter.isSeekBarView(carFilterBean)) {
                            if (carFilterBean.getListName().equals("minpriceqj")) {
                                // The price group's first sub option becomes the reported price,
                                // so that group needs a non-empty sub list.
                                bundleData.putSerializable("jia_ge_data", carFilterBean.getSubFilter().get(0));
                            }
                            carFilterBean.setSelectedValue(null);
                            selectHashMap.put(carFilterBean, null);
                        } else {
                            for (int i = 0; i < carFilterBean.getSubFilter().size(); i++) {
                                CarFilterBean select = carFilterBean.getSubFilter().get(i);
                                if (i == 0) {
                                    select.setSelected(true);
                                    selectHashMap.put(carFilterBean, select);
                                } else {
                                    select.setSelected(false);
                                }
                            }
                        }
                    }
                    bundleData.putSerializable("common_data", selectHashMap);
                    // Tells the receiver of the bundle that the panel was reset rather than just
                    // edited.
                    bundleData.putBoolean("reset_data", true);
                    mAdapter.notifyDataSetChanged();
                    // Setting the same adapter again makes the RecyclerView rebuild every row, so
                    // seek bars pick up their cleared values.
                    getView().getRecyclerView().setAdapter(mAdapter);
                    cityBean = null;
                    selectBrand = null;
                    selectSystem = null;
                    // Brand, series and city are cleared before this query so the new count
                    // reflects the reset state.
                    filterData();
                } else if (id == R.id.tv_submit) {
                    // Submit hands the current bundleData to the menu callback and closes the
                    // dialog; without a callback the click is ignored.
                    if (onMenuItemClick != null) {
                        AnalyticsAgent.getInstance().onEvent(getView().getContext(), AnalyticsEvent.SHOUCHEEvent.shoucheEvent_shai_xuan_qr.getEventId(), AnalyticsEvent.SHOUCHEEvent.shoucheEvent_shai_xuan_qr.toHashMap());
                        onMenuItemClick.onItemClick(bundleData);
                        getView().dismissDialog();
                    }
                }
            }
        };
    }
}
