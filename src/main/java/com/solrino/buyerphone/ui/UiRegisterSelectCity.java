/*
 * Shows a lettered city list for picking a purchase city, either to return the choice or to save
 * it as a changed purchase city. A CityListLoader fills one flat adapter list (top item, hot
 * cities, then a letter header and city block per group, then a bottom item) plus a parallel list
 * of index letters for the side RetrieveBar. On a tap, the same city just finishes; without
 * "isNeedSave" the city is returned at once. With it, a BuyCityCheckLoader check (16078) leads to
 * a confirm dialog and then a save request (16013) that returns the city on success. The `flag`
 * field blocks further taps until that flow ends, fails or is cancelled.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.api.CityListLoader;
import com.solrino.base.api.BuyCityCheckLoader;
import com.solrino.base.pojo.AllCityListBean;
import com.solrino.base.pojo.CityBean;
import com.solrino.base.pojo.CityListBean;
import com.solrino.base.pojo.CommonBean;
import com.solrino.base.pojo.SaveBuyCityBean;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.base.widget.RetrieveBar;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.http.HttpResponseListener;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.homemodule.factory.CityItemFactory;
import com.evnero.homemodule.adpter.SelectCityAdapter;
import com.evnero.homemodule.pojo.SelectCityAdapterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册时选择城市
 * 有两个入口：注册时选择城市，个人中心更改购买城市
 */
@Route(path = "/App/UiRegisterSelectCity")
public class UiRegisterSelectCity extends BaseUi implements HttpResponseListener {
    private SelectCityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    private TextView searchView;
    private TextView titleView;
    private TextView tipView;
    private RecyclerView mRecyclerView;
    private RetrieveBar letterBar;
    private ImageView mIvClose;
    private View mNoDataView;

    /**
     * Name of the caller's current city from the "selectCity" extra; used to mark it as checked
     * and to detect a tap on the same city.
     */
    private String selectedCityName;

    /**
     * 是否需要保存改变后的购买城市
     */
    private boolean needSave;

    /**
     * 存放关键字索引
     */
    private ArrayList<String> letterIndexes = new ArrayList<>();
    /**
     * 城市列表数据
     */
    private ArrayList<SelectCityAdapterItem> mData = new ArrayList<>();

    /**
     * 热门城市
     */
    private ArrayList<CityBean> hotCities = new ArrayList<>();

    /**
     * 防二次点击
     */
    private boolean flag = false;
    /**
     * The last tapped city, kept so saveBuyCity and returnCityResult can use it after the
     * asynchronous check and confirm steps.
     */
    private String cityId;
    private String cityName;
    private CityListLoader cityListLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register_select_city_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mIvClose = (ImageView) findViewById(R.id.id_register_select_city_iv_close);
        searchView = (TextView) findViewById(R.id.id_register_select_city_tv_search);
        titleView = (TextView) findViewById(R.id.id_register_select_city_tv_title);
        tipView = (TextView) findViewById(R.id.id_register_select_city_tv_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_register_select_city_rv);
        letterBar = (RetrieveBar) findViewById(R.id.id_register_select_city_rb);
        mNoDataView = findViewById(R.id.id_register_select_city_all_no_data);
        mNoDataView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        selectedCityName = getIntent().getStringExtra("selectCity");
        // Defaults to false, which is the registration path that returns the city without saving.
        needSave = getIntent().getBooleanExtra("isNeedSave", false);
        initTitle();
        cityAdapter = new SelectCityAdapter(this, mData);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cityAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The adapter reports taps through onCityClick.
        cityAdapter.setmListener(this::onCityClick);
        //获取城市列表数据
        cityListLoader = new CityListLoader(this);
        // The reply arrives in onResponse as request 16035 and rebuilds mData.
        cityListLoader.loadData();
    }

    private void initTitle() {
        searchView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        tipView.setText("根据您的主要购车城市，为您提供专属的购车顾问");
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestId) {
        cancelCommonProgressDialog();
        // Only the save request is handled here; clearing flag lets another city be tapped.
        if (requestId == 16013) {
            flag = false;
            SaveBuyCityBean saveBuyCityBean = (SaveBuyCityBean) respBean.getData();
            if (saveBuyCityBean.getCode() == 0) {
                returnCityResult(cityId, cityName);
            } else {
                showErrorDialog(saveBuyCityBean.getMsg());
            }
        }
    }

    @Override
    public void onResponse(BaseGlobalBean respData, int requestId) {
        switch (requestId) {
            case 16035:
                try {
                    // Both lists are cleared first so a reload from the no-data view does not
                    // duplicate entries.
                    letterIndexes.clear();
                    mData.clear();
                    AllCityListBean allCityListBean = (AllCityListBean) respData.getData();
                    ArrayList<CityListBean> hotCityListBeen = allCityListBean.getHotCities();
                    ArrayList<CityListBean> bidCityListBeen = allCityListBean.getBidCities();
                    // This top item only supplies the first index letter; a second top item is
                    // created for the list itself.
                    SelectCityAdapterItem cityInfoTop = CityItemFactory.createTopItem();
                    letterIndexes.add(cityInfoTop.retrieveBarIndex);
                    mData.add(CityItemFactory.createTopItem());//top
                    // Only the first hot group is used; if none arrives, hotCities keeps its
                    // previous contents, initially empty.
                    if (hotCityListBeen != null && hotCityListBeen.size() > 0) {
                        CityListBean hotListBean = hotCityListBeen.get(0);
                        if (hotListBean != null && hotListBean.getCityList() != null) {
                            hotCities = hotListBean.getCityList();
                        }
                    }
                    // The hot-city item is always added, even when its list is empty.
                    mData.add(CityItemFactory.createHotCityItem(markSelectedCity(hotCities)));//header&hot_city
                    if (bidCityListBeen != null && bidCityListBeen.size() > 0) {
                        for (CityListBean cityListBean : bidCityListBeen) {
                            // Groups with a null city list add neither a header nor an index
                            // letter, so the bar and the list stay aligned.
                            if (cityListBean.getCityList() != null) {
                                mData.add(CityItemFactory.createLetterItem(cityListBean.getCitySpellGroup()));//item
                                letterIndexes.add(cityListBean.getCitySpellGroup());
                                mData.add(CityItemFactory.createCityListItem(markSelectedCity(cityListBean.getCityList())));//item
                            }
                        }
                        // The bottom item is added only when at least one group arrived.
                        mData.add(CityItemFactory.createBottomItem());//bottom
                    }
                    showDataView();
                    initLetterBar();
                    cityAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parsing failure is only printed; no error view is shown for it.
                    e.printStackTrace();
                }
                break;
            case 16078:
                CommonBean commonBean = (CommonBean) respData.getData();
                // Code 0 from the check opens the confirm dialog; any other code shows its message
                // and resets flag when dismissed.
                if (commonBean.getCode() == 0) {
                    showConfirmDialog();
                } else {
                    showErrorDialog(commonBean.getMsg());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 标记已选中的城市数据
     */
    private List<CityBean> markSelectedCity(List<CityBean> cityListBeen) {
        // Marks only the first match and changes the items in place, returning the same list; a
        // null selectedCityName marks nothing.
        for (int j = 0, size = cityListBeen.size(); j < size; j++) {
            if (cityListBeen.get(j).getCityName().equals(selectedCityName)) {
                cityListBeen.get(j).setChecked(true);
                break;
            }
        }
        return cityListBeen;
    }

    /*
     * 设置下标条
     */
    private void initLetterBar() {
        letterBar.setLetterList(letterIndexes);
        letterBar.setVisibility(View.VISIBLE);
        // Each index chosen on the bar scrolls the list to the matching item.
        letterBar.setOnIndexChangedListener(letter -> scrollToLetter(letter));
    }

    /*
     * 定位到该索引下标
     */
    private void scrollToLetter(String letter) {
        // The loop does not stop at a match, so when a letter appears twice, the last matching
        // position wins; e.g. a "B" header at position 4 is scrolled to the top with offset 0.
        for (int i = 0; i < mData.size(); i++) {
            if (!StringUtil.isEmpty(mData.get(i).retrieveBarIndex) && mData.get(i).retrieveBarIndex.equals(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    @Override
    public void onFailure(Exception exception, String msg, int requesetId) {
        // Any request failure shows the no-data view; tapping that view calls cityListLoader
        // again.
        flag = false;
        cancelCommonProgressDialog();
        showNoNetView();
    }

    @Override
    public void onSessionInvalid(String msg, int requestId) {
        flag = false;
        cancelCommonProgressDialog();
        handleSessionInvalid(msg);
    }

    @Override
    public void handleResponseError(String msg, int requestId) {
        cancelCommonProgressDialog();
        // For the save request the error message is shown and flag is cleared so another tap is
        // accepted.
        if (requestId == 16013) {
            flag = false;
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 城市列表请求成功有数据的页面
     */
    private void showDataView() {
        // The search click listener is attached only once data has loaded.
        searchView.setOnClickListener(this);
        mNoDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        letterBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无网络提示
     */
    private void showNoNetView() {
        mNoDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        letterBar.setVisibility(View.GONE);
    }

    /**
     * 城市列表点击事件
     */
    public void onCityClick(CityBean cityInfo) {
        // Ignores taps while a check or save is in progress.
        if (flag) return;
        flag = true;
        cityId = cityInfo.getCityId();
        cityName = cityInfo.getCityName();
        //若选择城市同之前购买城市相同，不触发保存城市
        if (cityName.equals(selectedCityName)) {
            finish();
            return;
        }
        if (needSave) {
            //先请求校验，通过后弹出确认框再保存购买城市
            BuyCityCheckLoader saveBuyCityLoader = new BuyCityCheckLoader(this);
            saveBuyCityLoader.loadData();
        } else {
            //注册时选择城市，返回给上一界面处理
            returnCityResult(cityId, cityName);
        }
    }

    /**
     * 返回被选中的城市数据
     */
    private void returnCityResult(String cityId, String cityName) {
        // The "cityId" and "cityName" keys must match what the registration screen reads in its
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_register_select_city_iv_close) {
            cancel();
        } else if (id == R.id.id_register_select_city_all_no_data) {
            cityListLoader.loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from an activity started here is passed straight on to this screen's
        // caller, and the screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 取消，关闭界面
     */
    private void cancel() {
        // Back and the close icon both end with RESULT_CANCELED, so the caller keeps its current
        // city.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * 保存更改后的购买城市
     */
    private void saveBuyCity() {
        trackEvent("ProfileInfoBuyCityConfirm");
        showCommonProgressDialog(true);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("cityId", cityId);
        maps.put("cityType", "1");
        // The reply is handled as request 16013 in handleResponseData or handleResponseError,
        // which both clear the progress dialog.
        HttpRequestHelper.request(ApiConstants.Url.SAVE_BUY_CITY, 16013, maps, false, SaveBuyCityBean.class, this, -1);
    }

    /**
     * 显示确认购车城市对话框
     */
    private void showConfirmDialog() {
        CustomTwoButtonDialog twoButtonDialog = new CustomTwoButtonDialog(this, "为了给您提供更好的服务，更换主要购车城市后，您将于次月起，在更换后的城市中进行积分排名，每个月仅可更换一次主要购车城市，是否确认更换？ ", "确认更换", "取消", new CustomTwoButtonDialog.TwoButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Confirming starts the save; flag stays set until its reply arrives.
                saveBuyCity();
            }

            @Override
            public void onRightClick() {
                // Cancelling the dialog clears flag so another city can be tapped.
                flag = false;
            }
        });
        twoButtonDialog.setLeftTextColor(R.color.base_FF642E);
        twoButtonDialog.setRightTextColor(R.color.base_292B2F);
        twoButtonDialog.show();
    }

    /**
     * 城市请求失败弹窗
     */
    private void showErrorDialog(String msg) {
        // Dismissing the dialog resets flag so the user can choose again.
        OneBtnDialog oneBtnDialog = new OneBtnDialog(this, msg, "我知道了", () -> resetRequestFlag(), false);
        oneBtnDialog.show();
    }

    private void resetRequestFlag() {
        flag = false;
    }
}
