/*
 * Lets the user recharge a deposit. Up to four amount buttons are labelled from the "chargeMoney"
 * string array extra; tapping one highlights it and remembers its label. Confirm sends the
 * selected amount as request 14019. Its response supplies an order number and a pay URL, which
 * opens in a web page started for result. When that page returns "success" or "fail", request
 * 14020 asks the server for the final payResult; 1 shows success and closes the page, and any
 * other value shows a failure message. When the network is down, isNetWorkOK swaps the scroll view
 * for the network-error layout.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespYiBaoRecharge;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值保证金界面
 *
 */
public class UiPayDeposit extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    /**
     * This field is found by the same id as networkErrorContainer, so both refer to one view.
     */
    private LinearLayout networkErrorLayout;
    private ScrollView scrollView;
    private TextView twoThousandButton; // 2000充值比
    private TextView fiveThousandButton; // 5000充值比
    private TextView tenThousandButton; // 1W充值比
    private TextView twentyThousandButton; // 2W充值比
    private TextView confirmButton; // 确认充值
    private TextView telText; // 拨打客服电话
    private ViewGroup networkErrorContainer; // 网络不给力容器

    /**
     * Its order, from the 2000 button up to the 20000 button, defines the indexes 0 to 3 used by
     * selectedIndex, highlightAmount and the loops in initData.
     */
    private List<TextView> amountButtons = new ArrayList<>();
    /** 选中的金额的索引, 默认未选择状态 */
    private int selectedIndex = -1;
    // 选中金额数
    private String selectedAmount = null;
    private String amountLabel = null;
    /**
     * Kept from the 14019 response; only the order number is read from it afterwards.
     */
    private RespYiBaoRecharge rechargeResponse;
    /**
     * Set only by a successful 14019 response and read by queryPayResult, which does nothing while
     * it is null.
     */
    private String payOrderNo;

    private static final String TAG = "UiPayDeposit";
    private Gson gson;

    /**
     * Amount strings from the launching intent, one per visible button, starting with the first
     * button.
     */
    private String[] chargeMoneyOptions;
    private static final String PAGE_NAME = "充值保证金页面";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_paydeposit);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = (ScrollView)findViewById(R.id.uisv_scrollview);
        networkErrorContainer = (ViewGroup) findViewById(R.id.uiic_networkerror);
        twoThousandButton = (TextView) findViewById(R.id.uitv_pay_twothousand);
        fiveThousandButton = (TextView) findViewById(R.id.uitv_pay_fivethousand);
        tenThousandButton = (TextView) findViewById(R.id.uitv_pay_tenthousand);
        twentyThousandButton = (TextView) findViewById(R.id.uitv_pay_twentythousand);
        confirmButton = (TextView) findViewById(R.id.uitv_paymoney_online_sure);
        telText = (TextView) findViewById(R.id.uitv_tel);
        networkErrorLayout = (LinearLayout) findViewById(R.id.uiic_networkerror);
    }

    @Override
    protected void initListener() {
        twoThousandButton.setOnClickListener(this);
        fiveThousandButton.setOnClickListener(this);
        tenThousandButton.setOnClickListener(this);
        twentyThousandButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        networkErrorLayout.setOnClickListener(this);
        telText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setTitle(getString(R.string.us_paydeposit_title));
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(this);

        amountButtons.add(twoThousandButton);
        amountButtons.add(fiveThousandButton);
        amountButtons.add(tenThousandButton);
        amountButtons.add(twentyThousandButton);

        // The button list is filled here, before the extras are read, because the hide and label
        // loops below index it.
        gson = new Gson();

        checkNetwork();
        // An offline start only shows a toast; the buttons are still set up so the page works once
        // the network returns.
        if(!isNetworkOk) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
        }

        // 获取传递过来的数据
       Bundle data = getIntent().getExtras();
        // Without extras, all four buttons keep the text from the layout.
        if(data == null) return;
        chargeMoneyOptions = data.getStringArray("chargeMoney");
        // The label loop indexes amountButtons by position, so the array must hold no more than
        // the four buttons.
        int showCount = chargeMoneyOptions.length;
        int allCount = amountButtons.size();
        // 首先隐藏多余的金额按钮
        for(int i = allCount - showCount; i > 0; i--){
            amountButtons.get(allCount - i).setVisibility(View.GONE);
        }

        // 接着再设置充值金额
        for(int i = 0; i < showCount; i++) {
            // requestRecharge later drops the last character of this label to get the amount, so
            // the currency suffix must be exactly one character long.
            amountButtons.get(i).setText(chargeMoneyOptions[i] + getResources().getString(R.string.us_paydeposit_rmb));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uitv_pay_twothousand) {
            // Tapping the button that is already selected changes nothing. Otherwise the previous
            // index is passed on so that its style can be reset.
            if(selectedIndex != 0) {
                highlightAmount(twoThousandButton, selectedIndex,
                        getResources().getColor(R.color.uc_paydeposit_money_sel_color),
                        getResources().getColor(R.color.uc_paydeposit_tip_color));
                selectedIndex = 0;
                // The stored amount is the full button label, suffix included.
                selectedAmount = twoThousandButton.getText().toString();
            }
        } else if (id == R.id.uitv_pay_fivethousand) {
            if(selectedIndex != 1) {
                highlightAmount(fiveThousandButton, selectedIndex,
                        getResources().getColor(R.color.uc_paydeposit_money_sel_color),
                        getResources().getColor(R.color.uc_paydeposit_tip_color));
                selectedIndex = 1;
                selectedAmount = fiveThousandButton.getText().toString();
            }
        } else if (id == R.id.uitv_pay_tenthousand) {
            if(selectedIndex != 2) {
                highlightAmount(tenThousandButton, selectedIndex,
                        getResources().getColor(R.color.uc_paydeposit_money_sel_color),
                        getResources().getColor(R.color.uc_paydeposit_tip_color));
                selectedIndex = 2;
                selectedAmount = tenThousandButton.getText().toString();
            }
        } else if (id == R.id.uitv_pay_twentythousand) {
            if(selectedIndex != 3) {
                highlightAmount(twentyThousandButton, selectedIndex,
                        getResources().getColor(R.color.uc_paydeposit_money_sel_color),
                        getResources().getColor(R.color.uc_paydeposit_tip_color));
                selectedIndex = 3;
                selectedAmount = twentyThousandButton.getText().toString();
            }
        } else if (id == R.id.uitv_paymoney_online_sure) {
            trackEvent("MarginConfirm");
            try {
                // A null or empty selection means no amount button has been tapped yet.
                if (null == selectedAmount
                        || 0 >= selectedAmount.length()) {
                    ToastUtil.showToast(getResources().getString(R.string.us_paydeposit_sel_warning));
                    return;
                } else {
                    requestRecharge();
                }
            } catch (Exception e) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                AppLog.e(TAG, e.getMessage());
            }
        } else if (id == R.id.uiic_networkerror) {
            refresh();
        } else if( id == R.id.uitv_tel) { // 拨打电话
            trackEvent("MarginTel");
            // Opens the dialer with the service number filled in; the user still has to place the
            // call.
            PhoneUtils.startDial(this, "12345678");
        }

        // BaseUi gets the click after this class has handled it. The early return for a missing
        // selection skips this call.
        super.onClick(v);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void isNetWorkOK(boolean isWork) {
        super.isNetWorkOK(isWork);
        if (!isWork) {
            scrollView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints currentView as selected and, unless selectedIndex2 is -1 (nothing chosen before),
     * resets the button at that previous index. For example, if index 1 was selected and index 3
     * is tapped, button 3 gets the pressed frame and button 1 the normal one. cloneList is the
     * same list, not a copy.
     */
    private void highlightAmount(TextView currentView, int selectedIndex2,
                                 int selectedColor, int unselectedColor) {
        List<TextView> cloneList = amountButtons;
        currentView.setTextColor(selectedColor);
        currentView.setBackgroundResource(R.drawable.ud_deposit_btn_frame_pressed);
        if (selectedIndex2 == -1)
            return;
        cloneList.get(selectedIndex2).setTextColor(unselectedColor);
        cloneList.get(selectedIndex2).setBackgroundResource(R.drawable.ud_deposit_btn_frame_normal);
    }

    private void requestRecharge() throws Exception {
        checkNetwork();
        if (!isNetworkOk)
            return;
        Map<String, Object> params = new HashMap<String, Object>();
        // The trailing suffix character is dropped, so a label made of "5000" and a one-character
        // suffix sends "5000".
        String moneyNum = selectedAmount.substring(0,selectedAmount.length()-1);
        params.put("amt", moneyNum);
        // A fixed value is sent as the pay method for every recharge.
        params.put("payWay", "7");
        showCommonProgressDialog(true);
        String sendStr = StringUtils.joinJson(params);
        // The id 14019 ties this request to the first case in handleResponseData.
        requestHttpData(ApiConstants.Api.RECHARGE_DEPOSIT, 14019, sendStr,
                false, RespYiBaoRecharge.class);
    }

    // 查询结果
    private void queryPayResult() {
        checkNetwork();
        if (!isNetworkOk)
            return;
        // Without an order number from request 14019 there is nothing to look up, so no request
        // and no toast.
        if(payOrderNo == null)
            return;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("payOrderNo", payOrderNo);
            showCommonProgressDialog(true);
            String sendStr = StringUtils.joinJson(params);
            // The result is parsed into a plain Map; handleResponseData reads its "payResult"
            // entry.
            requestHttpData(ApiConstants.Api.QUERY_PAY_RESULT, 14020, sendStr,
                    false, Map.class);
        } catch (Exception e) {
            AppLog.e(TAG, e.getMessage());
            ToastUtil.showToast(getResources().getString(R.string.us_get_data_warning));
        }
    }

    /**
     * 打开网页
     * @param url 打开的网页地址
     * @param title 标题
     * @param activity ui页面
     */
    public void openWebPage(String url, String title, BaseUi activity) {
        Bundle bd = new Bundle();
        bd.putString("url", url);
        bd.putString("title", title);
        bd.putBoolean("canGoBack", false);
        // Starts the web page for result with request code 100, so closing it triggers
        // onActivityResult; canGoBack false goes to the web page with the extras.
        activity.startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, true, false, bd,100);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestId) {
        // The progress dialog is closed for every response, before the request id is checked.
        cancelCommonProgressDialog();

        switch (requestId) {
            case 14019:
                // Any non-zero code is dropped with no message to the user.
                if (baseRespBean.getCode() == 0) {
                    rechargeResponse = (RespYiBaoRecharge) baseRespBean.getData();
                    if (null != rechargeResponse) {
                        payOrderNo = rechargeResponse.getOrderNo();
                        openWebPage(rechargeResponse.getPayUrl(), getString(R.string.us_paydeposit_title), this);
                    }
                }
                break;
            case 14020:
                if(baseRespBean.getCode() == 0) {
                    Map<String, Object> data = (Map<String, Object>) baseRespBean.getData();
                    if (null != data) {
                        // The value is read as text and parsed, so it must be a whole number. 1
                        // counts as paid; any other number counts as failed.
                        int payResult = Integer.parseInt(data.get("payResult").toString());
                        if(payResult == 1) {
                            ToastUtil.showToast(getResources().getString(R.string.us_paydeposit_success));
                            // The page closes only after a confirmed payment; after a failure it
                            // stays open for another try.
                            finish();
                        }else {
                            ToastUtil.showToast(getResources().getString(R.string.us_paydeposit_fail));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The button list is released when the activity is destroyed; no click can use it after
        // this.
        amountButtons = null;
    }

    /**
     * 接收从充值返回的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            // When the web page closes without a result intent, nothing happens and no query is
            // sent.
            return;
        }

        // 获取充值页面返回的数据
        String payResult = data.getExtras().getString("pay_result");
        if(payResult.equalsIgnoreCase("success")) {
          // 到后台查询最终结果
            queryPayResult();
        }else if(payResult.equalsIgnoreCase("fail")) {
            queryPayResult();
        }else if(payResult.equalsIgnoreCase("cancel")) {
            // A cancel only shows a toast and sends no query; any other value is ignored.
            ToastUtil.showToast(getResources().getString(R.string.us_paydeposit_cancel));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the page straight away, with no pay query.
        finish();
    }

    @Override
    public void onRightClick() {

    }

}
