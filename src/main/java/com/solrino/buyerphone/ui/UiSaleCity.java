/*
 * Shows a list of cities for choosing the user's main sale city: hot cities first, then cities
 * grouped under spelling letters, with a letter bar for jumping. Two requests start together,
 * 13021 for hot cities and 13010 for all city groups. handleNetResponse adds their rows to the
 * shared letterList and cityList, and the adapter is refreshed only once both flags are set.
 * Tapping a city sends 16013 to record the choice, and the city is returned to the caller only
 * after that call succeeds. The search screen gets the raw group JSON, and an OK result from it is
 * passed straight back.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrino.base.bean.resp.RespCityBean;
import com.solrino.base.bean.resp.RespCityListBean;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.widget.RetrieveBar;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.RegisterSelectCityAdapter;
import com.solrino.buyerphone.bean.RespRegisterCityItemBean;
import com.solrino.buyerphone.bean.RespRegisterCityListBean;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.library.http.reflect.TypeReference;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：
 * 销售城市的选择
 */
public class UiSaleCity extends BaseUi {
    private ImageView mIvClose;
    private TextView searchTextView;
    private TextView titleTextView;
    private TextView tipTextView;
    private RecyclerView mRecyclerView;
    private RetrieveBar letterBar;
    private View mNoDataView;

    /**
     * The chosen id and name are held between the tap and the 16013 response, because
     * returnSelectedCity runs from that response.
     */
    private String selectedCityId;
    private String selectedCityName;

    private LinearLayoutManager layoutManager;//线性布局管理器

    private RegisterSelectCityAdapter cityAdapter;//城市适配器
    private ArrayList<String> letterList;
    /**
     * Holds mixed rows: group headers carry an index and no list, the hot row carries a list and
     * no index, and plain city items follow their header. It is filled after the adapter is built,
     * and the shown code refreshes the adapter only through notifyDataSetChanged.
     */
    private ArrayList<RespRegisterCityItemBean> cityList;//城市列表

    private Gson gson;
    /**
     * The "selectCity" extra from the caller; a city whose name equals it is pre-checked, and a
     * null value matches none.
     */
    private String initialCityName;//选中城市名称
    /**
     * The raw group JSON, kept for the search screen; null until a 13010 response arrives.
     */
    private String cityListJson;//所有城市列表

    /**
     * Responses can arrive in either order, so each flag records that one list has been merged
     * into cityList.
     */
    private boolean hotCitiesLoaded;
    private boolean cityGroupsLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_register_select_city_layout);
        initView();
        initData();
        // Must follow initData, since the listener set here needs the cityAdapter that initData
        // creates.
        initListener();

    }

    @Override
    protected void initView() {
        mIvClose = (ImageView) findViewById(R.id.id_register_select_city_iv_close);
        searchTextView = (TextView) findViewById(R.id.id_register_select_city_tv_search);
        titleTextView = (TextView) findViewById(R.id.id_register_select_city_tv_title);
        tipTextView = (TextView) findViewById(R.id.id_register_select_city_tv_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_register_select_city_rv);
        letterBar = (RetrieveBar) findViewById(R.id.id_register_select_city_rb);
        mNoDataView = findViewById(R.id.id_register_select_city_all_no_data);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        initialCityName = getIntent().getStringExtra("selectCity");
        initTitle();
        letterList = new ArrayList<>();
        cityList = new ArrayList<>();
        cityAdapter = new RegisterSelectCityAdapter(this,cityList);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cityAdapter);
        // Both requests are sent at once. Each shows the progress dialog, and each response or
        // error closes it.
        requestHotCities();
        requestCityGroups();
    }

    /**
     * 初始化标题部分数据
     **/
    private void initTitle() {
        searchTextView.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.GONE);
        tipTextView.setText("您目前销售车辆的主要经营城市（单选）");
    }

    /**
     * 获取热门城市
     */
    private void requestHotCities() {
        showCommonProgressDialog(true);
        HashMap<String, String> data = new HashMap<>();
        data.put("sessionId", UserInfoHelper.getInstance(getContext()).getSessionId());

        HttpRequestHelper.request(ApiConstants.Url.GET_HOT_BUSINESS_CITY, 13021,
                data, RespCityListBean.class, this);
    }

    /**
     * 获取所有城市
     */
    private void requestCityGroups() {
        showCommonProgressDialog(true);
        HashMap<String, String> data = new HashMap<>();
        data.put("sessionId", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        data.put("req", "0");

        // The response class is null here; the JSON string is parsed in handleNetResponse with a
        // TypeReference.
        HttpRequestHelper.request(ApiConstants.Url.GET_CITY_LIST, 13010,
                data, null, this);
    }

    /**
     * 列表中的城市同上次选中城市进行比较标记出来
     **/
    private List<RespRegisterCityItemBean> markCheckedGroupCity(List<RespRegisterCityItemBean> groupList) {
        // Only the first city whose name equals initialCityName is checked; the loop stops there.
        int sum = groupList.size();
        for (int i = 0; i < sum; i++) {
            if (groupList.get(i).getCityName().equals(initialCityName)) {
                groupList.get(i).setChecked(true);
                break;
            }
        }
        return groupList;
    }

    /**
     * 列表中的城市同上次选中城市进行比较标记出来
     **/
    private List<RespCityBean> markCheckedCity(List<RespCityBean> groupList) {
        int sum = groupList.size();
        for (int i = 0; i < sum; i++) {
            if (groupList.get(i).getCityName().equals(initialCityName)) {
                groupList.get(i).setChecked(true);
                break;
            }
        }
        return groupList;
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestType) {
        cancelCommonProgressDialog();
        // Only the select-city call reports here, so this is the success path that returns the
        // chosen city.
        if (requestType == 16013) {
            returnSelectedCity(selectedCityId, selectedCityName);
        }
    }

    @Override
    public synchronized void handleNetResponse(BaseRespNetBean baseRespNetBean, int requestType) {
        cancelCommonProgressDialog();
        try {
            switch (requestType) {
                case 13010:
                    cityListJson = baseRespNetBean.getData();
                    ArrayList<RespRegisterCityListBean> cityGroupList = gson.
                            fromJson(cityListJson, new TypeReference<ArrayList<RespRegisterCityListBean>>() {
                            }.getType());
                    /**循环处理数据*/
                    int length = cityGroupList.size();
                    for (int i = 0; i < length; i++) {
                        RespRegisterCityListBean cityGroup =
                                cityGroupList.get(i);
                        // For each group, its letter goes to the bar list and a header row goes
                        // into cityList before the group's cities. For example, group A with 3
                        // cities and group B with 2 give rows A, 3 cities, B, 2 cities (7 rows)
                        // and letters [A, B].
                        letterList.add(cityGroup.getCitySpellGroup());
                        cityList.add(new RespRegisterCityItemBean(cityGroup.getCitySpellGroup(), null));
                        cityList.addAll(markCheckedGroupCity(cityGroup.getCityList()));
                    }
                    cityGroupsLoaded = true;
                    break;
                case 13021:
                    RespCityListBean cityList1 = gson.fromJson(baseRespNetBean.getData(), RespCityListBean.class);
                    List<RespCityBean> hotCityList = markCheckedCity(cityList1.getCenterCityList());
                    // Inserting at index 0 in reverse order leaves the header at row 0 and the hot
                    // row at row 1 ahead of any group rows, whichever response came first; "热"
                    // likewise becomes the first letter.
                    letterList.add(0, "热");
                    cityList.add(0, new RespRegisterCityItemBean(null,
                            hotCityList));
                    cityList.add(0, new RespRegisterCityItemBean("热门经营城市", null));

                    hotCitiesLoaded = true;

                    break;
            }
            // The list is refreshed and shown only when both parts are present, so the user never
            // sees hot cities without groups or the reverse.
            if (hotCitiesLoaded && cityGroupsLoaded) {
                cityAdapter.notifyDataSetChanged();
                showDataView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure shows the retry view. The failed request's flag stays false, because
            // it is set only after its rows are added.
            showNoNetView();
        }
    }

    @Override
    public void handleResponseError(String message, int requestType) {
        cancelCommonProgressDialog();
        switch (requestType) {
            case 13010:
            case 13021:
                // Either list failing shows the retry view; a select-city error only shows the
                // message and stays on the list.
                showNoNetView();
            break;
            case 16013:
                ToastUtil.showToast(message);
            break;

            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        mIvClose.setOnClickListener(this);

        letterBar.setOnIndexChangedListener(letter -> scrollToLetter(letter));

        mNoDataView.setOnClickListener(this);

        cityAdapter.setCallBack((cityId, cityName) -> onCitySelected(cityId, cityName));
    }


    /**
     * 字母表联动
     *
     * @param letter
     */
    private void scrollToLetter(String letter) {
        int length = cityList.size();
        for (int i = 0; i < length; i++) {
            // Checked inside the loop, so "热" scrolls to row 0, the hot header, on the first pass;
            // with an empty list the loop never runs and nothing scrolls.
            if ("热".equals(letter)) {
                layoutManager.scrollToPositionWithOffset(0, 0);
                return;
            }
            // Group headers are matched by their index letter, and the first match is scrolled to
            // the top.
            if (letter.equals(cityList.get(i).getIndex())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }

        }
    }

    private void onCitySelected(String cityID, String cityName) {
        selectedCityId = cityID;
        selectedCityName = cityName;
        // The screen does not close here; it waits for the server to accept the choice.
        requestSelectCity();
    }

    /**
     * 返回用户选中的城市信息
     **/
    private void returnSelectedCity(String id, String name) {

        Intent intent = new Intent();
        intent.putExtra("cityId", id);
        intent.putExtra("cityName", name);
        // The caller receives the "cityId" and "cityName" extras with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_register_select_city_iv_close) {
            cancel();
        } else if (id == R.id.id_register_select_city_tv_search) {
            //将全部城市数据传给搜索界面
            Bundle bundle = new Bundle();
            bundle.putString("data", cityListJson);
            // Request code 100; onActivityResult forwards any RESULT_OK from here whatever the
            // request code.
            startTargetActivity("com.solrino.buyerphone.ui.UiRegisterSelectCitySearch",
                    false, true, false,
                    bundle, 100);
        } else if (id == R.id.id_register_select_city_all_no_data) {
            // Only lists that are not yet loaded are requested again, since a second response for
            // a loaded list would append its rows a second time.
            if (!cityGroupsLoaded) {
                requestCityGroups();
            }

            if (!hotCitiesLoaded) {
                requestHotCities();
            }
        }
    }

    /**
     * 显示数据布局
     */
    private void showDataView() {

        // The search click is attached only once data is shown, so the search screen cannot open
        // before cityListJson has been filled.
        searchTextView.setOnClickListener(this);
        mNoDataView.setVisibility(View.GONE);
        letterBar.setLetterList(letterList);

        mRecyclerView.setVisibility(View.VISIBLE);
        letterBar.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无网布局
     */
    private void showNoNetView() {
        mNoDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        letterBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns to this list; only an OK result closes this screen and passes
        // the data on.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 取消
     */
    private void cancel() {
        // Both the close button and back return RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }


    /**
     * 记录选中城市
     */
    private void requestSelectCity() {
        // The dialog shown here is closed by handleResponseData on success or by
        // handleResponseError on failure.
        showCommonProgressDialog(false);
        HashMap<String, String> data = new HashMap<>();
        data.put("cityId", selectedCityId);
        // cityType "0" marks a sale city, per the field comment; -1: the default timeout.
        data.put("cityType", "0");//0：销售城市

        HttpRequestHelper.request(ApiConstants.Url.SELECT_SALE_CITY, 16013,
                data, false, Object.class , this, -1);
    }
}
