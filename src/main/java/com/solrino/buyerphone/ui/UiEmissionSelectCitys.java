/*
 * Lets the user pick a province and then a city from two side-by-side lists, then returns or
 * forwards that choice according to the "source" intent extra. The source decides which request
 * loads the provinces. The violation mode ("lllegal") goes through requestHttpData and gets a
 * typed bean in handleResponseData. The emission, assessment and apply-auction modes post through
 * mPostWrapper, and their raw JSON is parsed in handleErrorWhat. A province click loads that
 * province's cities into the second list and slides it in; a city click either sets a result and
 * finishes or, for emission, opens UiEmissionNoMoveCity, and mProvince and mCity are shared by
 * both adapters and both listeners to mark the chosen rows.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.CommonViewHolder;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespCityItemBean;
import com.solrino.buyerphone.bean.RespProvinceBean;
import com.solrino.buyerphone.bean.RespViolationProvinceList;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespCity;
import com.solrino.buyerphone.ui.bean.RespCityItem;
import com.solrino.buyerphone.ui.bean.RespProvince;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择城市
 */
public class UiEmissionSelectCitys extends BaseUi {

    /**
     * Visible while the network is up; isNetWorkOK hides it and shows noNetImage and noNetText
     * instead.
     */
    private RelativeLayout contentLayout;
    private ImageView noNetImage;
    private TextView noNetText;

    private ListView provinceListView, cityListView;
    /**
     * Made visible by the province click listener together with the two divider lines, and these
     * are among the views the slide animation moves.
     */
    private ViewGroup cityLayout = null;

    private TextView selectedProvinceView = null;
    private TextView selectedCityView = null;

    private View dividerLine0, dividerLine;

    /**
     * Warning row shown only in the violation mode, both on first load and on retry.
     */
    private View promptLayout, exclamationView;
    private TextView promptText;
    private View dividerLine1;

    /**
     * Value of the "source" extra, compared with "lllegal", "emission", "assessment" and
     * "applyauction" to choose the request, the adapters and what a city click does; any other
     * non-null value sends no request and makes a city click do nothing.
     */
    private String activity;

    /**
     * Names of the last clicked province and city; the adapters compare each row's name with them
     * to pick the highlight colour, and the city click uses them to build its result.
     */
    private String mProvince;
    private String mCity;

    private Gson gson = null;

    /**
     * Non-violation data: cityList holds the provinces, each carrying its cities in getSeries, and
     * cityItemList holds the cities of the clicked province.
     */
    private List<RespCity> cityList = new ArrayList<RespCity>();
    private CommonAdapter<RespCity> provinceAdapter;
    private List<RespCityItem> cityItemList = new ArrayList<RespCityItem>();
    private CommonAdapter<RespCityItem> cityAdapter;

    /**
     * Violation-mode data, filled by handleResponseData and the province click rather than at
     * construction, so these fields are null until then.
     */
    private List<RespProvinceBean> violationProvinceList;
    private CommonAdapter<RespProvinceBean> violationProvinceAdapter;
    private List<RespCityItemBean> violationCityList;
    private CommonAdapter<RespCityItemBean> violationCityAdapter;

    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private static final String PAGE_NAME = "查排放-选择城市";

    /**
     * 违章城市选择结果码
     */
    static final int RESULT_CODE_LLLEGAL_CITY = 12;

    static final int RESULT_CODE_OTHER_CITY = 13;
    /**
     * 点击申请拍卖城市返回结果码
     */
    static final int RESULT_CODE_APPLY_AUCTION_CITY = 14;

    /**
     * 点击评估城市结果码
     */
    static final int RESULT_CODE_ASSESSMENT_CITY = 11;

    /**
     * The layout must be set before initView looks up views, and initView reads the source extra
     * that initData branches on, so this order is required.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_emissionselectcitys);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        gson = new Gson();
        title.setTitle(getResources().getString(R.string.us_select_city));
        contentLayout = (RelativeLayout) findViewById(R.id.uirl_all);
        noNetImage = (ImageView) findViewById(R.id.uiiv_no_net);
        noNetText = (TextView) findViewById(R.id.uitv_no_net);
        provinceListView = (ListView) findViewById(R.id.uilv_province);
        cityListView = (ListView) findViewById(R.id.uilv_city);
        cityLayout = (ViewGroup) findViewById(R.id.uill_city);

        dividerLine0 = findViewById(R.id.uiv_line0);
        dividerLine = findViewById(R.id.uiv_line);

        promptLayout = findViewById(R.id.uiv_prompt);
        exclamationView = findViewById(R.id.uiv_exclamation);
        promptText = (TextView) findViewById(R.id.uitv_prompt);
        dividerLine1 = findViewById(R.id.uiv_line1);

        Intent intent = getIntent();
        // Read once here; initData, onClick and both list listeners branch on this value.
        activity = intent.getStringExtra("source");//源自
    }


    @Override
    protected void initListener() {
        noNetText.setOnClickListener(this);
        provinceListView.setOnItemClickListener(provinceItemClickListener);
        cityListView.setOnItemClickListener(cityItemClickListener);
    }

    @Override
    protected void initData() {
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        // The violation mode binds RespProvinceBean and RespCityItemBean rows; every other source
        // shares the RespCity and RespCityItem adapters.
        if (activity.equals("lllegal")) {
            violationProvinceAdapter = new CommonAdapter<RespProvinceBean>(getApplicationContext(),
                    violationProvinceList, R.layout.ui_provincelist_item) {

                @Override
                public void convert(CommonViewHolder helper, RespProvinceBean item) {
                    helper.setText(R.id.uitv_item_province, item.getProvinceName());
                    // The colour is set in both branches on every bind, so a reused row view never
                    // keeps an old highlight; a matching row also becomes selectedProvinceView so
                    // a later click can reset it.
                    if (item.getProvinceName().equals(mProvince)) {
                        selectedProvinceView = helper.getView(R.id.uitv_item_province);
                        helper.setTextColor(R.id.uitv_item_province, getResources().getColor(R.color.uc_ff5a37));
                    } else {
                        helper.setTextColor(R.id.uitv_item_province, getResources().getColor(R.color.text_radiobutton));
                    }
                }
            };

            provinceListView.setAdapter(violationProvinceAdapter);

            violationCityAdapter = new CommonAdapter<RespCityItemBean>(getApplicationContext(),
                    violationCityList, R.layout.ui_citylist_item) {
                @Override
                public void convert(CommonViewHolder helper, RespCityItemBean item) {
                    helper.setText(R.id.uitv_item_city, item.getCityName());
                    // The code and the two flags are written into views of the row layout so the
                    // city click listener can read them back from the clicked row view.
                    helper.setText(R.id.uitv_cityno, item.getCityCode());
                    helper.setText(R.id.uitv_car_engine, String.valueOf(item.getIsNeedEngineNo()));
                    helper.setText(R.id.uitv_car_vin, String.valueOf(item.getIsNeedVin()));

                    if (item.getCityName().equals(mCity)) {
                        selectedCityView = helper.getView(R.id.uitv_item_city);
                        helper.setTextColor(R.id.uitv_item_city, getResources().getColor(R.color.uc_ff5a37));
                    } else {
                        helper.setTextColor(R.id.uitv_item_city, getResources().getColor(R.color.text_radiobutton));
                    }
                }
            };

            cityListView.setAdapter(violationCityAdapter);
        } else {
            provinceAdapter = new CommonAdapter<RespCity>(getApplicationContext(), cityList,
                    R.layout.ui_provincelist_item) {

                @Override
                public void convert(CommonViewHolder helper, RespCity item) {
                    helper.setText(R.id.uitv_item_province, item.getProince_name());
                    if (item.getProince_name().equals(mProvince)) {
                        selectedProvinceView = helper.getView(R.id.uitv_item_province);
                        helper.setTextColor(R.id.uitv_item_province, getResources().getColor(R.color.uc_ff5a37));
                    } else {
                        helper.setTextColor(R.id.uitv_item_province, getResources().getColor(R.color.text_radiobutton));
                    }
                }
            };

            provinceListView.setAdapter(provinceAdapter);

            cityAdapter = new CommonAdapter<RespCityItem>(getApplicationContext(), cityItemList,
                    R.layout.ui_citylist_item) {
                @Override
                public void convert(CommonViewHolder helper, RespCityItem item) {
                    helper.setText(R.id.uitv_item_city, item.getCity_name());
                    helper.setText(R.id.uitv_cityno, item.getCity_code());
                    helper.setText(R.id.uitv_car_engine, String.valueOf(item.getEngine()));
                    // In this mode engine and classa fill the same two slots that the violation
                    // adapter uses for the engine-number and VIN flags.
                    helper.setText(R.id.uitv_car_vin, String.valueOf(item.getClassa()));

                    if (item.getCity_name().equals(mCity)) {
                        selectedCityView = helper.getView(R.id.uitv_item_city);
                        helper.setTextColor(R.id.uitv_item_city, getResources().getColor(R.color.uc_ff5a37));
                    } else {
                        helper.setTextColor(R.id.uitv_item_city, getResources().getColor(R.color.text_radiobutton));
                    }
                }
            };

            cityListView.setAdapter(cityAdapter);
        }

        // Violation provinces come back through handleResponseData with code 16088; the other
        // three sources are answered in handleErrorWhat.
        if (activity.equals("lllegal")) {
            promptLayout.setVisibility(View.VISIBLE);
            exclamationView.setVisibility(View.VISIBLE);
            dividerLine1.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.VISIBLE);
            requestViolationProvinces();
        } else if (activity.equals("emission")) {
            requestEmissionCities();
        } else if (activity.equals("assessment")) {
            requestAssessmentCities();
        } else if (activity.equals("applyauction")) {
            requestApplyAuctionCities();
        }

        // showLoading reuses a single dialog, so on the network-ok path this only re-shows the one
        // the request method already opened.
        showLoading();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The no-network text doubles as a retry control and reruns the same source-specific
        // request as initData.
        if (view.getId() == R.id.uitv_no_net) {
            if (activity.equals("lllegal")) {
                promptLayout.setVisibility(View.VISIBLE);
                exclamationView.setVisibility(View.VISIBLE);
                dividerLine1.setVisibility(View.VISIBLE);
                promptText.setVisibility(View.VISIBLE);
                requestViolationProvinces();
            } else if (activity.equals("emission")) {
                requestEmissionCities();
            } else if (activity.equals("assessment")) {
                requestAssessmentCities();
            } else if (activity.equals("applyauction")) {
                requestApplyAuctionCities();
            }
        }
    }

    /**
     * 省份《——》城市 列表动画
     */
    private void startListAnimation() {
        // Starts at an x offset equal to the city list's current width and ends at 0; for example,
        // a 360 px wide list starts 360 px to the right and reaches its own place after 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(cityListView.getWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        // One animation instance drives all four views, so they move in step.
        cityListView.startAnimation(translateAnimation);
        cityLayout.startAnimation(translateAnimation);
        dividerLine0.startAnimation(translateAnimation);
        dividerLine.startAnimation(translateAnimation);
    }


    /**
     * 省份点击事件
     */
    AdapterView.OnItemClickListener provinceItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The name is read from the clicked row's text, so it is exactly what convert
            // displayed for that row.
            mProvince = ((TextView) view.findViewById(R.id.uitv_item_province)).getText().toString();
            if (activity.equals("lllegal")) {
                // position indexes the same list the province adapter holds, so the city list
                // swapped in belongs to the clicked province.
                violationCityList = violationProvinceList.get(position).getCityList();
                violationCityAdapter.setData(violationCityList);
                violationCityAdapter.notifyDataSetChanged();
            } else {
                cityItemList = cityList.get(position).getSeries();
                cityAdapter.setData(cityItemList);
                cityAdapter.notifyDataSetChanged();
            }
            dividerLine0.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);

            TextView view1 = (TextView) view.findViewById(R.id.uitv_item_province);

            // The previous province view, if any, goes back to the normal colour before the
            // clicked one is marked.
            if (selectedProvinceView != null) {
                selectedProvinceView.setTextColor(getResources().getColor(R.color.text_radiobutton));
            }
            selectedProvinceView = view1;
            selectedProvinceView.setTextColor(getResources().getColor(R.color.uc_ff5a37));

            // The old city highlight is cleared because the list now shows another province's
            // cities; mCity itself is kept, so a city of the same name is highlighted again when
            // rows bind.
            if (selectedCityView != null) {
                selectedCityView.setTextColor(getResources().getColor(R.color.text_radiobutton));
            }

            startListAnimation();
        }
    };

    /**
     * 城市点击事件
     */
    AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Kept so convert can highlight this city when rows bind again.
            mCity = ((TextView) view.findViewById(R.id.uitv_item_city)).getText().toString();//反显用的

            TextView view1 = (TextView) view.findViewById(R.id.uitv_item_city);

            if (selectedCityView != null) {
                selectedCityView.setTextColor(getResources().getColor(R.color.text_radiobutton));
            }
            selectedCityView = view1;
            selectedCityView.setTextColor(getResources().getColor(R.color.uc_ff5a37));


            // These values come from the fields convert filled for this row; the local mCity
            // shadows the field but holds the same text.
            String mCity = ((TextView) view.findViewById(R.id.uitv_item_city)).getText().toString();
            String cityno = ((TextView) view.findViewById(R.id.uitv_cityno)).getText().toString();
            String vin = ((TextView) view.findViewById(R.id.uitv_car_vin)).getText().toString();
            String engine = ((TextView) view.findViewById(R.id.uitv_car_engine)).getText().toString();

            Intent intent = new Intent();

            // Each source sets its own result code: 11 for assessment, 12 for violation and 14 for
            // apply-auction, while emission starts a new screen instead of returning.
            if (activity.equals("assessment")) {
                intent.putExtra("province", mProvince);
                intent.putExtra("city", mCity);
                intent.putExtra("cityNo", cityno);
                setResult(RESULT_CODE_ASSESSMENT_CITY, intent);
                finish();
            } else if (activity.equals("lllegal")) {
                // The violation result reads the bean from the adapter rather than the row views,
                // which also supplies the VIN and engine-number lengths that the row does not
                // carry.
                RespCityItemBean cityItemBean = violationCityAdapter.getItem(position);
                intent.putExtra("city", cityItemBean.getCityName());
                intent.putExtra("cityNo", cityItemBean.getCityCode());
                intent.putExtra("isNeedVin", cityItemBean.getIsNeedVin());
                intent.putExtra("vinLength", cityItemBean.getVinLength());
                intent.putExtra("isNeedEngineNo", cityItemBean.getIsNeedEngineNo());
                intent.putExtra("engineNoLength", cityItemBean.getEngineNoLength());
                setResult(RESULT_CODE_LLLEGAL_CITY, intent);
                finish();
            } else if (activity.equals("emission")) {
                Bundle bundle = new Bundle();
                // Equal names, e.g. province "X" and city "X", give "X"; otherwise the result is
                // "X Y" with a space. This screen stays open while UiEmissionNoMoveCity receives
                // the name and code.
                if(mProvince.equals(mCity)){
                    bundle.putString("city", mProvince);
                }else{
                    bundle.putString("city", mProvince + " " + mCity);
                }
                bundle.putString("cityNo", cityno);
                startTargetActivity(UiEmissionNoMoveCity.class.getName(), false, false, false, bundle, -1);
            } else if (activity.equals("applyauction")) {
                intent.putExtra("city", mCity);
                intent.putExtra("cityNo", cityno);
                setResult(RESULT_CODE_APPLY_AUCTION_CITY, intent);
                finish();
            }
        }
    };

    /**
     * 解析城市列表
     */
    private void parseCityResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // "data" is read as a string before "result" is checked, so a body without "data" ends
            // in the catch block whatever its result.
            String data = object.getString("data");
            int result = object.getInt("result");
            // Result 0 replaces cityList with the parsed list, so the province click indexes the
            // same list the adapter shows.
            if (result == 0) {
                RespProvince province = gson.fromJson(data, RespProvince.class);
                cityList = province.getCityList();
                provinceAdapter.setData(cityList);
                provinceAdapter.notifyDataSetChanged();
            } else if (result == 1012) {
                handleSessionInvalid(data);
            }
        } catch (Exception e) {
            // Any JSON or Gson failure, including a missing key, is logged and shown to the user
            // as a generic toast.
            AppLog.e("UiEmissionSelectCitys", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // The dialog is created on first use and reused afterwards, so repeated calls show the
        // same instance.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(mActivity, true);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling this before any request
        // does nothing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求排放车辆所有城市
     * */
    private void requestEmissionCities() {
        // When isNetworkOk is false after checkNetwork, the method only shows a toast and returns
        // without sending anything.
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }

        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        // Emission and assessment requests carry the session id; the apply-auction request sends
        // an empty parameter map.
        params.put("sessionid", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        // Code 13027 is the key that handleErrorWhat uses to route this response to
        // parseCityResponse.
        mPostWrapper.post(13027, ApiConstants.Api.URL_EMISSION_CITIES, params);
    }

    /**
     * 请求违章省份
     * */
    private void requestViolationProvinces() {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }

        showLoading();

        // The response arrives in handleResponseData under code 16088, already converted to
        // RespViolationProvinceList.
        requestHttpData(ApiConstants.Api.URL_VIOLATION_PROVINCES, 16088, "", false, RespViolationProvinceList.class);
    }

    /**
     * 请求评估车辆所有城市
     * */
    private void requestAssessmentCities() {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }

        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionid", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        // Code 13033 routes this response to parseCityResponse in handleErrorWhat.
        mPostWrapper.post(13033, ApiConstants.Api.URL_ASSESSMENT_CITIES, params);
    }

    /**
     * 申请拍卖所有城市
     */
    private void requestApplyAuctionCities() {
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }

        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        // Posted with no parameters; the response is matched by code 13014 in handleErrorWhat.
        mPostWrapper.post(13014, ApiConstants.Api.URL_APPLY_AUCTION_CITIES, params);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);
        // The loading dialog is hidden for every code that reaches this handler.
        hideLoading();
        switch (msg.what) {
            case 13014:
            case 13027:
            case 13033:
                // msg.obj holds the raw body bytes, which are decoded with the platform charset
                // before parsing.
                parseCityResponse(new String((byte[]) msg.obj).toString());
                break;
        }
        return false;
    }

    @Override
    public void handleResponseData(BaseRespBean bean, int method) {
        hideLoading();

        // Only code 16088 is handled; its list replaces violationProvinceList and the adapter's
        // data.
        if (method == 16088) {
            RespViolationProvinceList provinceList = (RespViolationProvinceList) bean.getData();
            violationProvinceList = provinceList.getProvinceList();

            violationProvinceAdapter.setData(violationProvinceList);
            violationProvinceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here are paired with the page end and pause calls in onPause.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void isNetWorkOK(boolean isNetworkOk) {
        // Swaps between the no-network views and the content; while the network is down, noNetText
        // is the retry control handled in onClick.
        if (!isNetworkOk) {
            noNetText.setVisibility(View.VISIBLE);
            noNetImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noNetText.setVisibility(View.GONE);
            noNetImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
