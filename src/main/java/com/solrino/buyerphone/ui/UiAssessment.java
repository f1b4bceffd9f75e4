/*
 * Drives a price-lookup screen: the user picks a car trim, city, purchase date and mileage band,
 * then submits them to fetch residual-value and stock curves. The trim, city and mileage pickers
 * are separate activities whose results come back through onActivityResult and fill the fields,
 * while the date picker writes straight into its label. On creation the screen also posts a
 * request for the dealer's watched and bought car counts, which are shown on two shortcut buttons.
 * Both network replies arrive in handleErrorWhat keyed by request number. A successful curve reply
 * fills the public static series and opens the result screen with the chosen inputs.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespCarCount;
import com.solrino.buyerphone.ui.bean.RespCurve;
import com.solrino.buyerphone.ui.bean.RespCurvePrice;
import com.solrino.buyerphone.ui.bean.RespCurveStock;
import com.solrino.buyerphone.wheelview.DateWheelPicker;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查价格
 */
@Route(path = "/App/Assessment")
public class UiAssessment extends BaseUi {
    /**
     * Reported to the analytics SDK in both onResume and onPause, so the page start and end calls
     * pair up under the same name.
     */
    private static final String pageName = "查价格页面";

    /**
     * These are compared against the result code, not the request code, in onActivityResult's
     * switch; 1, 2 and 11 also match the literal request codes used to open the car-type, mileage
     * and city pickers, while requestRefresh is tested against the request code.
     */
    static final int noRequest = 0;
    static final int requestCarType = 1;
    static final int requestMileage = 2;
    static final int requestRefresh = 3;//用于界面刷新
    static final int requestCity = 11;

    private Gson gson = null;
    /**
     * Set only from the car-type picker's result; while it is empty, checkInputs rejects the
     * query.
     */
    private String fld_trim = "";//车型名称
    /**
     * Sent as cartrimid both in the curve request and to the result screen.
     */
    private String fld_trimid = "";//车型id
    /**
     * Holds the picker's band code "1" to "6", not a distance; onActivityResult turns it into the
     * label text.
     */
    private String mileage = "";//车辆行驶里程
    private String cityId = "";//城市编号
    private String mCity = "";
    private String mProvince = "";
    /**
     * Filled by parseCurve from a successful curve reply before the result screen opens; being
     * public static, these values outlive this instance and are reachable from other classes.
     */
    public static Double maxPrice = 0.00;
    public static Double maxStock = 0.00;
    public static List<Double> b2cPrices = new LinkedList<>();
    public static List<Double> b2bPrices = new LinkedList<>();
    public static List<Double> stockValues = new LinkedList<>();
    //控件
    private TextView carTypeText;
    private TextView cityText;
    private TextView timeText;
    private TextView mileageText;
    private Button typeArrow;
    private Button cityArrow;
    private Button timeArrow;
    private Button mileageArrow;
    private Button checkButton;
    private Button buyCarButton;
    private Button attentionButton;
    private Button historyButton;
    /**
     * Screen density, handed to the date wheel picker.
     */
    private float density;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_assessment);
        // initView must run first: it looks up the views that initListener attaches to and creates
        // gson, which the car-count reply started inside it needs for parsing.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        isNetWorkOK(isNetworkOk);
        gson = new Gson();
        title.setTitle(getResources().getString(R.string.us_assessment));
        carTypeText = (TextView) findViewById(R.id.uitv_cartype);
        cityText = (TextView) findViewById(R.id.uitv_checkcity);
        timeText = (TextView) findViewById(R.id.uitv_time);
        mileageText = (TextView) findViewById(R.id.uitv_mileage);

        typeArrow = (Button) findViewById(R.id.uibtn_typearrow);
        cityArrow = (Button) findViewById(R.id.uibtn_cityarrow);
        timeArrow = (Button) findViewById(R.id.uibtn_timearrow);
        mileageArrow = (Button) findViewById(R.id.uibtn_mileagearrow);

        checkButton = (Button) findViewById(R.id.uibtn_check);
        buyCarButton = (Button) findViewById(R.id.uibtn_buycar);
        attentionButton = (Button) findViewById(R.id.uibtn_attention);
        historyButton = (Button) findViewById(R.id.uibtn_history);

        // Starts the watched and bought count request as soon as the views exist; its reply comes
        // back under 13025 and rewrites the two shortcut button labels.
        loadCarCounts();
        DisplayMetrics dm = new DisplayMetrics();
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void initListener() {
        carTypeText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        mileageText.setOnClickListener(this);

        typeArrow.setOnClickListener(this);
        cityArrow.setOnClickListener(this);
        timeArrow.setOnClickListener(this);
        mileageArrow.setOnClickListener(this);

        checkButton.setOnClickListener(this);
        buyCarButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the back button is shown, and its click finishes the screen.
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

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each label shares a case with its arrow button, so tapping either opens the same picker.
        switch (v.getId()) {
            case R.id.uitv_cartype:
            case R.id.uibtn_typearrow: {
                //友盟统计
                trackEvent("QueryPriceCarType");
                Intent cartypeIntent = new Intent().setClassName(getApplicationContext(), "com.solrino.buyerphone.ui.UiAssessmentBrand");
                cartypeIntent.putExtra("from", "UiAssessment");
                // The car-type picker must reply with result code requestCarType and extras
                // fld_trim and fld_trimid for the selection to be read.
                startActivityForResult(cartypeIntent, 1);
                break;
            }
            case R.id.uitv_checkcity:
            case R.id.uibtn_cityarrow: {
                //友盟统计
                trackEvent("QueryPriceCity");
                Intent cityIntent = new Intent(getApplicationContext(), UiEmissionSelectCitys.class);
                cityIntent.putExtra("source", "assessment");
                // The city picker must reply with result code requestCity and extras province,
                // city and cityNo.
                startActivityForResult(cityIntent, 11);
                break;
            }
            case R.id.uitv_time:
            // Time has no activity result: the picker receives timeText itself, and that label's
            // text is what checkInputs checks and submitQuery sends as buycardate.
            case R.id.uibtn_timearrow: {
                //友盟统计
                trackEvent("QueryPriceTime");
                //--选择时间
                DateWheelPicker.create(this, timeText, density).show();

                break;
            }
            case R.id.uitv_mileage:
            case R.id.uibtn_mileagearrow: {
                //友盟统计
                trackEvent("QueryPriceMile");
                //--待选择里程
                Intent trimIntent = new Intent(getApplicationContext(), UiAssessmentMileage.class);
                // The mileage picker must reply with result code requestMileage and a "mileage"
                // extra.
                startActivityForResult(trimIntent, 2);
                break;
            }
            case R.id.uibtn_check: {
                // Nothing is tracked or sent unless every input is filled; the reply then decides
                // whether the result screen opens.
                if (checkInputs()) {//友盟统计
                    trackEvent("QueryPriceImmediately");
                    submitQuery();
                }
                break;
            }
            case R.id.uibtn_buycar: {//友盟统计
                trackEvent("QueryPriceFromBuy");
                Bundle bundle = new Bundle();
                bundle.putString("from", "assessment");
                bundle.putInt("type", 3);//查看买车的列表
                startTargetActivity("com.solrino.buyerphone.ui.UiBidAndBought", false, false, false, bundle, -1);
                break;
            }
            case R.id.uibtn_attention: {
                //友盟统计
                trackEvent("QueryPriceFromAttention");
                Bundle bundle = new Bundle();
                bundle.putInt("attention", 4);
                // The last argument here is 3, the same value as requestRefresh, which
                // onActivityResult checks to reload the counts.
                startTargetActivity("com.solrino.buyerphone.ui.UiAttentionList", false, true, false, bundle, 3);
                break;
            }
            case R.id.uibtn_history: {//友盟统计
                trackEvent("QueryPriceHistory");
                startTargetActivity("com.solrino.buyerphone.ui.UiAssessmentHistory", false, false, false, null, -1);
                break;
            }

        }

    }

    /**
     * Called only from parseCurve after a successful reply; it hands the result screen the same
     * inputs the query used, with carname read from the label the car-type result wrote and
     * history set to false.
     */
    private void forward() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "assessment");
        bundle.putString("carname", carTypeText.getText().toString());
        bundle.putString("mileage", mileage);
        bundle.putString("provincename", mProvince);
        bundle.putString("cityname", mCity);
        bundle.putString("buycardate",timeText.getText().toString());
        bundle.putString("cityid",cityId);
        bundle.putString("cartrimid", fld_trimid);
        bundle.putBoolean("history",false);
        startTargetActivity("com.solrino.buyerphone.ui.UiAssessmentResult", false, false, false, bundle, -1);
    }
    /**
     * Expects a JSON envelope whose result field is 0 on success and whose data field Gson maps to
     * RespCurve. Any other result value ends with no navigation and no message, while a malformed
     * body or missing field lands in the catch and shows a retry toast.
     */
    private void parseCurve(String body) {
        try {
            AppLog.e("@@@@@@@@@@", body);
            JSONObject jo = new JSONObject(body);
            if (jo.getInt("result") == 0) {
                String data = jo.getString("data");
                RespCurve curveResp = gson.fromJson(data, new TypeToken<RespCurve>() {}.getType());
                maxPrice = Double.valueOf(curveResp.getMaxPrice());
                // Stock figures are divided by 100, and the maximum also gets 20% headroom: a max
                // stock of 500 becomes 500 × 1.2 / 100 = 6.0, while a point of 500 becomes 5.0, so
                // the highest point stays below the maximum.
                maxStock = Double.valueOf(curveResp.getMaxStock()) * 1.2 / 100;
                // Each residual entry adds one value to both the B2C and B2B series, so these two
                // lists grow by the same count.
                for (int i = 0; i < curveResp.getResidual().size(); i++) {
                    b2cPrices.add(Double.valueOf(curveResp.getResidual().get(i).getResidualB2CPrice()));
                    b2bPrices.add(Double.valueOf(curveResp.getResidual().get(i).getResidualB2BPrice()));
                }
                for (int i = 0; i < curveResp.getStock().size(); i++) {
                    stockValues.add(Double.valueOf(curveResp.getStock().get(i).getStockNumber()) / 100);
                }
                // Navigation happens only after all three series are filled.
                forward();
            }
        } catch (Exception e) {
            AppLog.e("UiEmissionResult", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /**
     * The count reply uses code 1 for success, unlike the curve reply's result 0; on success the
     * counts are embedded in the button labels, e.g. 5 watched cars gives a label ending in （5辆）.
     */
    private void applyCarCounts(String body) {
        try {
            JSONObject job = new JSONObject(body);
            String data = job.getString("data");
            if (job.getInt("code") == 1) {
                RespCarCount resp = gson.fromJson(data, RespCarCount.class);
                int attentionCount = resp.getAttention_cnt();
                int buyCarCount = resp.getBought_cnt();
                attentionButton.setText("从关注车辆查询（" + attentionCount + "辆）");
                buyCarButton.setText("从买到车辆查询（" + buyCarCount + "辆）");
            }
        } catch (Exception e) {
            AppLog.e("UiCheckIllegal", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check is separate from the switch below, so returning from the screen opened with 3
        // reloads the counts whatever result code comes back.
        if (requestCode == requestRefresh) {
            loadCarCounts();
        }

        // Each branch reads extras from the returned Intent, so a picker returning one of these
        // result codes must supply data with extras.
        switch (resultCode) {
            case requestCarType:
                //车型取出来
                Bundle typeBundle = data.getExtras();
                fld_trim = typeBundle.getString("fld_trim");
                fld_trimid = typeBundle.getString("fld_trimid");
                carTypeText.setText(fld_trim);
                break;
            case requestCity:   //选择城市返回
                Bundle bundle = data.getExtras();
                mProvince = bundle.getString("province");
                mCity = bundle.getString("city");
                cityId = bundle.getString("cityNo");
                // mCity is assigned even when null; only the label update is skipped in that case.
                if (mCity != null) {
                    cityText.setText(mCity);
                }
                break;
            case requestMileage:
                mileage = data.getExtras().getString("mileage");
                // A code outside "1" to "6" is still stored in mileage but leaves the previous
                // label text in place.
                if (mileage.equals("1")) {
                    mileageText.setText("1万公里以内");
                } else if (mileage.equals("2")) {
                    mileageText.setText("1—3万公里");
                } else if (mileage.equals("3")) {
                    mileageText.setText("3—6万公里");
                } else if (mileage.equals("4")) {
                    mileageText.setText("6—10万公里");
                } else if (mileage.equals("5")) {
                    mileageText.setText("10—20万公里");
                } else if (mileage.equals("6")) {
                    mileageText.setText("20万公里以上");
                }
                break;
        }
    }

    /**
     * Checks trim, city, date and mileage in that order and stops at the first empty one, so a tap
     * shows at most one toast.
     */
    private boolean checkInputs() {
        if (fld_trim.equals("")) {
            ToastUtil.showToast(getResources().getString(R.string.us_assessment_plese_check_car_type));
            return false;
        }

        if (mCity.equals("")) {
            ToastUtil.showToast(getResources().getString(R.string.us_lllegal_select_city));
            return false;
        }
        if (timeText.getText().toString().equals("")) {
            ToastUtil.showToast(getResources().getString(R.string.us_assessment_plese_check_time));
            return false;
        }
        if (mileage.equals("")) {
            ToastUtil.showToast(getResources().getString(R.string.us_assessment_plese_check_mileage));
            return false;
        }
        return true;
    }
    private void showLoading(){
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog(mActivity,true);
        }else {
            loadingDialog.show();
        }
    }
    private void hideLoading(){
        // Skips dismissal once the activity is finishing, and otherwise dismisses only a dialog
        // that exists and is showing, so either reply can call it.
        if (!isFinishing()){
            if (loadingDialog!=null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
    private void submitQuery() {
        // checkNetwork refreshes the inherited isNetworkOk flag tested next; without a connection
        // the user gets a failure toast and no request is sent.
        checkNetwork();
        if (!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mileage", mileage);
        params.put("cityname", mCity);
        params.put("buycardate", timeText.getText().toString());
        params.put("cartrimid", fld_trimid);
        params.put("cityid", cityId);
        params.put("sessionID", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        // Request number 13035 is the key that handleErrorWhat uses to route the reply to
        // parseCurve.
        mPostWrapper.post(13035, ApiConstants.Api.ASSESSMENT_CURVE, params, true);
    }

    private void loadCarCounts() {
        checkNetwork();
        // Unlike submitQuery, a missing connection here returns without any toast.
        if (!isNetworkOk) {
            return;
        }
        showLoading();
        final String dealer_id = "" + UserInfoHelper.getInstance(getApplicationContext())
                .getDealerId();
        HashMap<String, String> params = new HashMap<>();
        // The token is the lowercase MD5 hex of a fixed prefix followed by the dealer id, and it
        // is sent alongside the plain dealer_id.
        String token = Md5Util.getMD5("TOKEN_SALT_PLACEHOLDER" + dealer_id).toLowerCase();
        params.put("token", token);
        params.put("dealer_id", dealer_id);
        // Request number 13025 routes the reply to applyCarCounts.
        mPostWrapper.post(13025, ApiConstants.Api.CAR_COUNT, params);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);
        hideLoading();
        switch (msg.what) {
            case 13035:
                parseCurve(new String((byte[]) msg.obj).toString());
                break;
            case 13025:
                applyCarCounts(new String((byte[]) msg.obj).toString());
                break;
        }
        return false;
    }
    /**
     * onPageStart and onResume here pair with onPageEnd and onPause in onPause, which use the same
     * pageName.
     */
    protected void onResume() {
        super.onResume();
        /**
         * 参数为页面名称，可自定义
         */
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
