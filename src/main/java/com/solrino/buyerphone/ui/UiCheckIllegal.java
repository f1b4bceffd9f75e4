/*
 * Runs the traffic-violation query screen. The user picks a plate prefix from a province dialog,
 * types the plate number and picks a city in another screen. The city's reply decides whether the
 * engine-number and VIN fields show and how long they may be. Each check tap runs the validations
 * in a fixed order and, if all pass, opens the result screen with a bundle. Startup runs onCreate,
 * initView, initListener and initData in that order. initView also posts a followed-vehicle count
 * request, and its reply (what 13043) arrives in handleErrorWhat, which writes the count into the
 * attention label.
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LllegalCustomDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqAttentionCount;
import com.solrino.buyerphone.ui.bean.RespAttention;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查违章
 */
@Route(path = "/App/CheckIllegal")
public class UiCheckIllegal extends BaseUi {
    /**
     * Passed to startActivityForResult for the city picker, but onActivityResult compares it
     * against resultCode, so the picker must also return 12 as its result code for the city data
     * to be read.
     */
    static final int cityRequestCode = 12;
    private Button checkButton;
    private RelativeLayout vinLayout, engineLayout;
    private LllegalCustomDialog provinceDialog = null;
    private Dialog questionDialog;
    private Button provinceButton, arrowButton, engineQuestionButton, vinQuestionButton;
    private EditText carNoEdit, engineEdit, vinEdit;
    private TextView cityText, attentionText, historyText;
    private Gson gson = null;
    /*======页面统计*/
    private static final String pageName = "查违章页面";

    /**
     * City fields copied from the picker's extras. The need flags use "1" for required, and a
     * length of "0" means no fixed length.
     */
    private String mCity;
    private String cityNo;
    private String needEngineNo;
    private String engineNoLength;
    private String needVin;
    private String vinLength;
    /**
     * Set when the chosen city requires neither number and gives neither length; a check tap then
     * only shows a toast.
     */
    private boolean cityUnsupported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.ui_checklllegal);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle(getResources().getString(R.string.us_lllegal));
        gson = new Gson();
        checkButton = (Button) findViewById(R.id.uibtn_check);
        attentionText = (TextView) findViewById(R.id.uibtn_attention);
        historyText = (TextView) findViewById(R.id.uibtn_history);
        provinceButton = (Button) findViewById(R.id.uibtn_carip);
        engineQuestionButton = (Button) findViewById(R.id.uibtn_enginequestion);
        vinQuestionButton = (Button) findViewById(R.id.uibtn_vinquestion);
        cityText = (TextView) findViewById(R.id.uitv_checkcityclick);
        arrowButton = (Button) findViewById(R.id.uibtn_arrow);
        carNoEdit = (EditText) findViewById(R.id.uiet_carno);
        engineEdit = (EditText) findViewById(R.id.uiet_engine);
        vinEdit = (EditText) findViewById(R.id.uiet_vin);
        vinLayout = (RelativeLayout) findViewById(R.id.uirl_vin);
        engineLayout = (RelativeLayout) findViewById(R.id.uirl_engine);

        // Fired during view setup, so the progress dialog appears as soon as the screen opens.
        requestFilterCount();
    }

    @Override
    protected void initListener() {
        engineQuestionButton.setOnClickListener(this);
        vinQuestionButton.setOnClickListener(this);
        provinceButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
        arrowButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        historyText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The anonymous subclass writes the chosen province text onto the prefix button, which
        // becomes the first part of the plate.
        provinceDialog = new LllegalCustomDialog(this, R.style.ui_grid_numberplate_theme) {

            @Override
            public void setProvinceText(CharSequence text) {
                provinceButton.setText(text);
            }
        };
        provinceDialog.setCanceledOnTouchOutside(true);
        provinceDialog.setCancelable(true);
        // 初始化界面的默认组件信息
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        // Only the left button matters here, since the right button and text were just hidden.
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.uibtn_attention) { // 关注
            trackEvent("QueryViolationFromAttention");
            Bundle bundle = new Bundle();
            bundle.putInt("attention", 3);
            startTargetActivity("com.solrino.buyerphone.ui.UiAttentionList", false,
                    false, false, bundle, -1);
        } else if (id == R.id.uibtn_history) { // 历史
            trackEvent("QueryViolationHistory");
            startTargetActivity("com.solrino.buyerphone.ui.UiIllegalHistory", false,
                    false, false, null, -1);
        } else if (id == R.id.uibtn_carip) { // 车牌前缀
            provinceDialog.show();
        } else if (id == R.id.uibtn_check) {
            // Checks run in order and the first failure shows its toast and stops. The plate must
            // be 6 or 7 characters, not counting the separate prefix button.
            if (carNoEdit.getText().length() != 6 && carNoEdit.getText().length() != 7) {
                ToastUtil.showToast("请输入车牌号");
            } else if (cityText.getText().toString().equals("")) {
                ToastUtil.showToast("请选择查询城市");
            } else if (vinEdit.getText().toString().equals("") && vinEdit.isShown()) {
                ToastUtil.showToast("请输入车架号");
            } else if (engineEdit.getText().toString().equals("") && engineEdit.isShown()) {
                ToastUtil.showToast("请输入发动机号");
            } else if (cityUnsupported) {
                ToastUtil.showToast("该城市不支持在线违章查询！");
            } else {
                // 跳转拆入新参数
                this.startIllegalResult();
            }
        } else if (id == R.id.uibtn_enginequestion // 发动机弹框
                || id == R.id.uibtn_vinquestion) { // vin弹框
            // Both question buttons open the same help dialog.
            showQuestionDialog(UiCheckIllegal.this);
        } else if (id == R.id.uitv_checkcityclick // 跳转查询城市
                || id == R.id.uibtn_arrow) {
            trackEvent("QueryViolationAllCity");
            Intent intent = new Intent(getApplicationContext(), UiEmissionSelectCitys.class);
            intent.putExtra("source", "lllegal");
            startActivityForResult(intent, cityRequestCode);
        } else if (id == R.id.uitv_question_close) { // 关闭问号弹框
            // Reached because showQuestionDialog registers this activity as the close button's
            // listener; questionDialog is the dialog most recently shown.
            questionDialog.cancel();
        }
    }

    // 开启查违章详情
    private void startIllegalResult() {
        Bundle bundle = new Bundle();
        // Joins the prefix and typed number with joinStr, uppercases the result so typed letters
        // become capitals, then calls insertAt with position 2 and a middle dot.
        bundle.putString(
                "carNo",
                StringUtil.insertAt(
                        StringUtil.joinStr(provinceButton.getText().toString(), carNoEdit
                                .getText().toString()).toUpperCase(), 2, "·"));
        bundle.putString("carCity", mCity);
        bundle.putString("carCityNo", cityNo);
        // Engine and VIN extras are only added when the city requires them, so the result screen
        // gets no such keys otherwise.
        if (needEngineNo.equals("1")) {
            bundle.putString("carEngine", engineEdit.getText().toString());
        }
        if (needVin.equals("1")) {
            bundle.putString("carVin", vinEdit.getText().toString());
        }
        bundle.putString("from", "lllegal");
        bundle.putBoolean("history", false);// 添加判断是否是历史
        startTargetActivity("com.solrino.buyerphone.ui.UiIllegalResult", false, false, false, bundle,
                -1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, so only a result code of 12 updates the city state.
        switch (resultCode) {
            case cityRequestCode: // 选择城市回调
                // This branch uses data and its extras directly and assumes the picker always
                // sends them.
                Bundle bundle = data.getExtras();
                mCity = bundle.getString("city");
                cityNo = bundle.getString("cityNo");
                needEngineNo = bundle.getString("isNeedEngineNo");
                engineNoLength = bundle.getString("engineNoLength");
                needVin = bundle.getString("isNeedVin");
                vinLength = bundle.getString("vinLength");
                // 都为0，提示用户该城市不能查违章
                if ("0".equals(needVin) && "0".equals(needEngineNo) &&
                        TextUtils.isEmpty(vinLength) && TextUtils.isEmpty(engineNoLength)) {
                    cityUnsupported = true;
                } else {
                    cityUnsupported = false;
                }
                // Runs after every field above is stored, because it reads all of them.
                updateInputFields();
                break;
        }
    }

    /***
     * 解析关注车辆数量
     *
     * @param responseStr
     */
    private void parseAttentionCount(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // If data or result is missing, the JSON calls throw. The catch logs the error and
            // shows a toast.
            String data = jsonObject.getString("data");
            int result = jsonObject.getInt("result");
            // 状态为0，数据返回
            if (result == 0) {
                // Any other result value leaves the label unchanged without a message.
                RespAttention attention = gson.fromJson(data, RespAttention.class);
                int attentionNu = attention.getCount();
                attentionText.setText("从关注车辆查询" + "（" + attentionNu + "辆" + "）");
            }
        } catch (Exception e) {
            AppLog.e(UiCheckIllegal.class.getSimpleName(), e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    /***
     * 城市、车牌号码修改刷新
     */
    private void updateInputFields() {
        // A null city leaves the label as it was.
        if (mCity != null) {
            if (cityUnsupported) {
                cityText.setText(mCity + "(暂不支持)");
            } else {
                cityText.setText(mCity);
            }
        }
        // 发动机
        if (needEngineNo.equals("1")) {
            engineLayout.setVisibility(View.VISIBLE);
            // Cleared on each city change, so a number typed for an earlier city is not sent.
            engineEdit.setText("");
            // "0" caps input at 50 characters with a plain hint. Otherwise the length string,
            // which must be a decimal number, becomes the cap; "6" allows 6 characters and asks
            // for the last 6 digits.
            if ("0".equals(engineNoLength)) {
                InputFilter[] filters = {new InputFilter.LengthFilter(50)};
                engineEdit.setFilters(filters);
                engineEdit.setHint("请输入发动机号");
            } else {
                InputFilter[] filters = {new InputFilter.LengthFilter(Integer.valueOf(engineNoLength))};
                engineEdit.setFilters(filters);
                engineEdit.setHint("请输入发动机号的后" + engineNoLength + "位");
            }
        } else {
            engineLayout.setVisibility(View.GONE);
        }

        // 车架号
        if (needVin.equals("1")) {
            vinLayout.setVisibility(View.VISIBLE);
            vinEdit.setText("");
            if ("0".equals(vinLength)) {
                InputFilter[] filters = {new InputFilter.LengthFilter(50)};
                vinEdit.setFilters(filters);
                vinEdit.setHint("请输入车架号");
            } else {
                InputFilter[] filters = {new InputFilter.LengthFilter(Integer.valueOf(vinLength))};
                vinEdit.setFilters(filters);
                vinEdit.setHint("请输入车架号的后" + vinLength + "位");
            }
        } else {
            vinLayout.setVisibility(View.GONE);
        }
    }

    /*******
     * 显示问号自定义dialog
     */
    public void showQuestionDialog(Context context) {
        // Each call builds a new view and dialog and overwrites questionDialog with it.
        View questionView = LayoutInflater.from(context).inflate(
                R.layout.ui_checklllegal_dialog, null);
        questionView.findViewById(R.id.uitv_question_close).setOnClickListener(this);
        questionDialog = new Dialog(context, R.style.ui_question_theme);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        questionDialog.setContentView(questionView, params);
        questionDialog.setCanceledOnTouchOutside(true);
        questionDialog.show();
    }

    /***
     * 从关注车辆查询（9辆）
     */
    private void requestFilterCount() {
        // checkNetwork refreshes isNetworkOk. When offline, no request is sent and no progress
        // dialog is shown.
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(true);
        // The request carries the user id wrapped in ReqAttentionCount JSON, the action name and
        // the session id.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(
                "req",
                new ReqAttentionCount(UserInfoHelper.getInstance(getContext()).getUserId())
                        .toJson());
        paramsMap.put("action", "filterCount");
        paramsMap.put("sessionID", UserInfoHelper.getInstance(getContext()).getSessionId());
        // 13043 is the what value that handleErrorWhat matches to parse the reply.
        mPostWrapper.post(13043, ApiConstants.Api.FILTER_COUNT_URL,
                paramsMap);
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);
        // The progress dialog closes for any message, not only 13043.
        cancelCommonProgressDialog();
        switch (msg.what) {
            case 13043:
                // msg.obj is raw bytes, decoded with the platform default charset.
                parseAttentionCount(new String((byte[]) msg.obj));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面跳转开始，对应的页面名称
        // 友盟统计
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面跳转结束，对应的页面名称
        // 友盟统计
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void isNetWorkOK(boolean isNetworkOk) {
        if (isNetworkOk) {
        } else {
            // Only the offline case does anything: it shows the no-network tip.
            ToastUtil.showToast(getResources().getString(R.string.us_net_notconnet_tip));
        }
    }
}
