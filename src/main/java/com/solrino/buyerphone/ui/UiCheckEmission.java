/*
 * Entry page for emission-standard checks. The user types a brand and model, or picks the city,
 * restriction-area, followed-car or history query, and each choice opens another screen through
 * startTargetActivity with its own bundle. During initView the page also posts a request for the
 * dealer's followed-car count; the reply arrives in handleErrorWhat under request code 13025 and
 * its count is written into the followed-car button. Every button click, including the close icon
 * inside the explanation dialog, goes through the single onClick, which tells them apart by view
 * id.
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespCarCount;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "/App/CheckEmission")
public class UiCheckEmission extends BaseUi {

    /**
     * 页面名称
     */
    private static final String pageName = "查排放页面";
    private Gson gson = null;

    // 机动车品牌输入框
    private EditText carTypeInput;
    // 排放说明
    private Button questionButton;
    /**
     * Recreated by each showQuestionDialog call; onClick cancels the instance shown last when its
     * close icon is tapped.
     */
    private Dialog questionDialog;
    // 立即查询
    private Button checkButton;
    // 关注车辆查询
    private Button attentionButton;
    // 历史查询
    private Button historyButton;
    // 城市排放
    private RelativeLayout emissionAreaLayout;
    // 排放区域限制
    private RelativeLayout emissionLimitLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_checkemission);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        //判断网络是否可用
        isNetWorkOK(isNetworkOk);
        gson = new Gson();

        title.setTitle(getResources().getString(R.string.us_discharge));

        carTypeInput = (EditText) findViewById(R.id.uiet_cartype);
        questionButton = (Button) findViewById(R.id.uibtn_question);
        checkButton = (Button) findViewById(R.id.uibtn_check);
        attentionButton = (Button) findViewById(R.id.uibtn_attention);
        historyButton = (Button) findViewById(R.id.uibtn_history);
        emissionAreaLayout = (RelativeLayout) findViewById(R.id.uiry_emission_area);
        emissionLimitLayout = (RelativeLayout) findViewById(R.id.uiry_emission_limit);

        // Runs after the button lookups above, because the reply writes into attentionButton.
        loadAttentionCount();
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener; onClick below routes each of these views by its id.
        questionButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        emissionAreaLayout.setOnClickListener(this);
        emissionLimitLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        title.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                UiCheckEmission.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.uibtn_question) {
            showQuestionDialog(UiCheckEmission.this);
        } else if (id == R.id.uibtn_check) {
            // Only an exactly empty field is rejected; input made of spaces passes and is sent as
            // typed.
            if (carTypeInput.getText().toString().equals("")) {
                ToastUtil.showToast("请输入机动车品牌型号！");
            } else {
                trackEvent("QueryEmissionImmediately");

                // A typed query has no trim chosen, so the trim id and name are empty and history
                // is false.
                Bundle bundle = new Bundle();
                bundle.putString("carType", carTypeInput.getText().toString());
                bundle.putString("carTrimID", "");
                bundle.putString("carTrimName", "");
                bundle.putBoolean("history", false);

                startTargetActivity("com.solrino.buyerphone.ui.UiEmissionResult", false, false, false, bundle, -1);
            }
        } else if (id == R.id.uiry_emission_area) {
            trackEvent("QueryEmissionByCity");
            Bundle bundleEmissionCity = new Bundle();
            bundleEmissionCity.putString("source", "emission");
            startTargetActivity("com.solrino.buyerphone.ui.UiEmissionSelectCitys", false, false, false, bundleEmissionCity, -1);
        } else if (id == R.id.uiry_emission_limit) {
            trackEvent("QueryEmissionByEMI");
            startTargetActivity("com.solrino.buyerphone.ui.UiEmissionNoMoveCitys", false, false, false, null, -1);
        } else if (id == R.id.uibtn_attention) {
            // Unlike the other entries, this one sends no analytics event before opening its
            // screen.
            Bundle bundleAttention = new Bundle();
            bundleAttention.putInt("attention", 2);
            startTargetActivity("com.solrino.buyerphone.ui.UiAttentionList", false, false, false, bundleAttention, -1);
        } else if (id == R.id.uibtn_history) {
            trackEvent("QueryEmissionHistory");
            startTargetActivity("com.solrino.buyerphone.ui.UiEmissionHistory", false, false, false, null, -1);
        } else if (id == R.id.uitv_question_close) {
            questionDialog.cancel();
        }
    }

    /**
     * 网络请求关注本地车辆个数接口
     */
    private void loadAttentionCount() {
        // Returns without a request when the base class reports no network, so the button keeps
        // its layout text.
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showLoading();

        //获取车商id
        String dealerId = "" + UserInfoHelper.getInstance(getApplicationContext()).getDealerId();
        HashMap<String, String> params = new HashMap<>();
        // The token is the lower-cased MD5 hex of a fixed prefix joined with the dealer id, and it
        // is sent alongside the plain dealer id.
        params.put("token", Md5Util.getMD5("YOUR_TOKEN_SALT" + dealerId).toLowerCase());
        params.put("dealer_id", dealerId);

        // 13025 is the request code; handleErrorWhat matches the same value to route the reply to
        // showAttentionCount.
        mPostWrapper.postRequest(13025, ApiConstants.Api.ATTENTION_CAR_COUNT, params);
    }

    /**
     * 关注本地城市车辆个数
     *
     * @param json
     */
    private void showAttentionCount(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // data is read before code is checked, so a reply without a data field throws and
            // shows the error toast even when code is not 1.
            String data = jo.getString("data");
            int code = jo.getInt("code");
            // Only code 1 updates the button, and any other code is ignored silently. For example,
            // attention_cnt 3 gives the text 从关注车辆查询（3辆）.
            if (code == 1) {
                RespCarCount carCount = gson.fromJson(data, RespCarCount.class);
                int attentionCount = carCount.getAttention_cnt();
                attentionButton.setText("从关注车辆查询（" + attentionCount + "辆）");
            }
        } catch (Exception e) {
            AppLog.e("UiCheckIllegal", e.getMessage());
            ToastUtil.showToast("数据异常，请稍后再试！");
        }
    }

    public void showQuestionDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.ui_checkemission_dialog, null);
        ImageView closeView = (ImageView) v.findViewById(R.id.uitv_question_close);
        closeView.setOnClickListener(this);
        // Each call builds a new dialog in the ui_question_theme style that fills the window and
        // closes when the user taps outside it.
        questionDialog = new Dialog(context, R.style.ui_question_theme);//创建Dialog并设置样式主题

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        questionDialog.setContentView(v, params);//设置布局
        questionDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        questionDialog.show();
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        // Hides the loading dialog for every message, then handles only the followed-car reply.
        // Its body arrives as raw bytes in msg.obj and is decoded with the platform default
        // charset before parsing. Returns false in all cases.
        super.handleErrorWhat(msg);
        hideLoading();
        if (msg.what == 13025) {
            showAttentionCount(new String((byte[]) msg.obj).toString());
        }
        return false;
    }

    /**
     * 展示加载页面
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载页面
     */
    private void hideLoading() {
        // Guards against a dialog that was never created or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 手动统计页面
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 手动统计页面
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
