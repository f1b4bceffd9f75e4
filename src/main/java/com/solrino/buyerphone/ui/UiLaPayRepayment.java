/*
 * Lets the user repay a large-amount payment order, using amounts and order identifiers passed in
 * the intent extras. The amount field is prefilled with the total and kept within 1 to the total
 * as the user types. Each onStart asks the server for an unfinished order; if there is one, a
 * dialog offers to cancel it or resume its payment page. Confirm validates the amount, checks the
 * bank's money limit, then submits with channel 1, or with channel 2 if the user continues past
 * the limit dialog. All four requests show a progress dialog and come back through
 * handleResponseData, where the request code picks the handler. A success event from the event bus
 * closes the screen.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.BigPayRepaymentSuccessEventBean;
import com.solrino.buyerphone.bean.RespBankMoneyLimitBean;
import com.solrino.buyerphone.bean.RespBigPayResultBean;
import com.solrino.buyerphone.bean.RespUnfinishedOrderBean;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大额支付 交易还款
 */

public class UiLaPayRepayment extends BaseUi {

    private ImageView backIcon, clearIcon;
    private TextView totalAmountText, principalText, interestText, priceTipText, confirmText;
    private Group penaltyGroup;
    private TextView penaltyText;
    private EditText moneyEdit;

    /**
     * These order identifiers are read from the extras in initData. They are sent with the
     * repayment, cancel and bank-limit requests.
     */
    private String applyId;
    private String yxpOrderNo;
    private String yxLoanOrderNo;
    /**
     * Set only when an unfinished-order reply carries a non-empty success URL, otherwise the
     * previous value is kept. It is passed along when the user resumes an unfinished payment.
     */
    private String successUrl;
    /**
     * Held in a field so that a dialog already showing can be dismissed before a new one is built,
     * and so its own button handlers can dismiss it.
     */
    private CustomTwoButtonDialog limitDialog;

    private CustomTwoButtonDialog unfinishedDialog;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_large_amount_pay_repayment_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.id_repayment_iv_back);
        totalAmountText = findViewById(R.id.id_repayment_tv_total_amount);
        principalText = findViewById(R.id.id_repayment_tv_principal);
        interestText = findViewById(R.id.id_repayment_tv_interest);
        penaltyGroup = findViewById(R.id.id_repayment_group_penalty);
        penaltyText = findViewById(R.id.id_repayment_tv_penalty);
        priceTipText = findViewById(R.id.id_repayment_tv_price_tip);
        confirmText = findViewById(R.id.id_repayment_tv_confirm);
        moneyEdit = findViewById(R.id.id_repayment_et_money);
        clearIcon = findViewById(R.id.id_repayment_iv_clear_icon);

    }

    @Override
    protected void initData() {
        // The extras must contain totalPrice, because its length is taken here and it is parsed as
        // an integer in the text watcher and in validateMoneyInput.
        Bundle bundle = getIntent().getExtras();
        // 应还金额总额
        setTextIfNotNull(totalAmountText, StringUtils.joinStr(bundle.getString("totalPrice"), "元"));
        // 本金
        setTextIfNotNull(principalText, StringUtils.joinStr(bundle.getString("principal"), "元"));
        // 利息
        setTextIfNotNull(interestText, StringUtils.joinStr(bundle.getString("interest"), "元"));
        // 金额提示
        setTextIfNotNull(priceTipText, bundle.getString("priceTip"));

        // 逾期状态为 -1 时显示违约金
        int overDueStatus = bundle.getInt("overdueStatus");
        if (overDueStatus == -1) {
            penaltyGroup.setVisibility(View.VISIBLE);
            setTextIfNotNull(penaltyText, StringUtils.joinStr(bundle.getString("penalty"), "元"));
        } else {
            penaltyGroup.setVisibility(View.GONE);
        }

        // 总还款额默认填入EditText，并把光标移过去
        moneyEdit.setText(bundle.getString("totalPrice"));
        moneyEdit.setSelection(bundle.getString("totalPrice").length());
        // The field starts filled with the total, so the clear icon starts visible.
        clearIcon.setVisibility(View.VISIBLE);

        applyId = bundle.getString("applyId");
        yxpOrderNo = bundle.getString("yxpLoanOrderNo");
        yxLoanOrderNo = bundle.getString("yxLoanOrderNo");
        orderId = bundle.getString("order_id");

        // Registered here and unregistered in onDestroy, so event() can close the screen while it
        // exists.
        EventBusHelper.register(this);
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The upper bound is read again from the extras on every edit rather than stored.
                Bundle bundle = getIntent().getExtras();
                // 限制输入范围
                limitInputRange(moneyEdit, 1, Integer.parseInt(bundle.getString("totalPrice")));
                // limitInputRange may call setText, which fires this watcher again. The repeat
                // stops once the text is in range or empty. For example, with a total of 500,
                // typing "5000" is trimmed to "500", which is in range, so nothing more changes.
                // If the input parses to 0, it is trimmed to "" and the clear icon is hidden.
                if (!TextUtils.isEmpty(moneyEdit.getText().toString())) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * 输入值超出 [min, max] 时去掉最后输入的字符
     */
    public void limitInputRange(EditText editText, int min, int max) {
        // Each call removes only the last character. Any further trimming happens through the next
        // afterTextChanged call.
        String input = editText.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            int value = StringUtil.parseInt(input);
            if (value < min || value > max) {
                String trimmed = input.substring(0, input.length() - 1);
                editText.setText(trimmed);
                editText.setSelection(trimmed.length());
            }
        }
    }

    /**
     * This runs on every start, including the return from the payment page, so an interrupted
     * payment is checked for again.
     */
    @Override
    public void onStart() {
        super.onStart();
        requestUnfinishedOrder();
    }

    /**
     * 交易还款接口
     */
    private void submitRepayment(int payChannel) {
        showCommonProgressDialog(false);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("applyid", applyId);
        paramMap.put("up_order_sn", yxpOrderNo);
        paramMap.put("ux_order_sn", yxLoanOrderNo);
        // The amount is sent as the raw text of the field at the time of the call.
        paramMap.put("amount", moneyEdit.getText().toString());
        // The value is 1 when the bank reports no limit, and 2 when the user chooses to continue
        // in the bank-limit dialog.
        paramMap.put("pay_channel", String.valueOf(payChannel));
        String jsonParams = StringUtils.joinJson(paramMap);
        // Request code 12017 routes the reply to onPayResult.
        requestHttpDataWithFlag(ApiConstants.Api.LA_PAY_REPAYMENT, 12017, jsonParams, false, RespBigPayResultBean.class, 30000);
    }

    /**
     * 请求未完成订单
     */
    private void requestUnfinishedOrder() {
        showCommonProgressDialog(false);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("order_id", orderId);
        String jsonStr = StringUtils.joinJson(paramMap);
        requestHttpDataWithFlag(ApiConstants.Api.LA_PAY_UNFINISHED_ORDER, 12018, jsonStr, false, RespUnfinishedOrderBean.class, 30000);
    }

    /**
     * 检查银行卡金额限制
     */
    private void checkBankMoneyLimit() {
        showCommonProgressDialog(false);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("money", moneyEdit.getText().toString());
        // This request sends yxpOrderNo under the key "uxp_order_sn", while the repayment and
        // cancel requests send it as "up_order_sn".
        paramMap.put("uxp_order_sn", yxpOrderNo);
        String jsonStr = StringUtils.joinJson(paramMap);
        requestHttpDataWithFlag(ApiConstants.Api.LA_PAY_BANK_MONEY_LIMIT, 12019, jsonStr, false, RespBankMoneyLimitBean.class, 30000);
    }

    /**
     * 取消未完成订单
     */
    private void cancelUnfinishedOrder() {
        showCommonProgressDialog(false);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("applyid", applyId);
        paramMap.put("up_order_sn", yxpOrderNo);
        paramMap.put("ux_order_sn", yxLoanOrderNo);
        String jsonStr = StringUtils.joinJson(paramMap);
        // Object.class is used because onCancelOrderResult reads only the response code.
        requestHttpDataWithFlag(ApiConstants.Api.LA_PAY_CANCEL_ORDER, 12020, jsonStr, false, Object.class, 30000);
    }

    /**
     * 接口请求回调
     */
    @Override
    public void handleResponseData(BaseRespBean baseResp, int requestCode) {
        // The progress dialog is dismissed before dispatching, so every reply closes it, including
        // ones with an unknown request code.
        cancelCommonProgressDialog();
        switch (requestCode){
            case 12017:
                onPayResult(baseResp);
                break;
            case 12018:
                onUnfinishedOrderResult(baseResp);
                break;
            case 12019:
                onBankLimitResult(baseResp);
                break;
            case 12020:
                onCancelOrderResult(baseResp);
                break;
            default:
                break;
        }
    }

    /**
     * 取消交易接口请求回调
     */
    private void onCancelOrderResult(BaseRespBean baseResp) {
        // Any non-zero code ends here with no message to the user.
        if (baseResp.getCode() == 0) {
            // 0 交易取消成功
            ToastUtil.showToast("未完成订单取消成功");
        }
    }

    /**
     * 支付还款
     */
    private void onPayResult(BaseRespBean baseResp) {
        RespBigPayResultBean resultBean = (RespBigPayResultBean) baseResp.getData();
        String url = resultBean.getUrl();
        String success_url = resultBean.getSuccess_url();
        // The screen navigates to the payment page only when both URLs are present. Otherwise it
        // stays on this screen and shows nothing.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(success_url)) {
            ARouter.getInstance().build("/App/BigPayRepayment")
                    .withString("url", url)
                    .withString("title", "交易支付")
                    .withString("successUrl", success_url)
                    .navigation();
        }
    }

    /**
     * 处理未完成订单接口请求回调
     */
    private void onUnfinishedOrderResult(BaseRespBean baseResp){
        RespUnfinishedOrderBean unfinishedOrderBean = (RespUnfinishedOrderBean) baseResp.getData();
        // When there is no data, successUrl keeps its old value and no dialog is shown.
        if (unfinishedOrderBean == null) return;
        if (!TextUtils.isEmpty(unfinishedOrderBean.getSuccess_url())) {
            successUrl = unfinishedOrderBean.getSuccess_url();
        }
        // Any other value of getOngoing takes no action.
        if (unfinishedOrderBean.getOngoing() == 1) {
            // 1 有未支付订单
            showUnfinishedOrderDialog(unfinishedOrderBean);
        }
    }

    /**
     * 未完成订单提示框
     */
    private void showUnfinishedOrderDialog(RespUnfinishedOrderBean unfinishedOrderBean) {
        // onStart can fire repeatedly, so an earlier dialog is dismissed before a new one replaces
        // it.
        if (unfinishedDialog != null && unfinishedDialog.isShowing()) {
            unfinishedDialog.dismiss();
        }
        unfinishedDialog = new CustomTwoButtonDialog(this, "您上次还款没有完成，是否继续还款？", "取消", "继续", R.color.uc_ff642e, new CustomTwoButtonDialog.TwoButtonClickListener() {
            @Override
            public void onLeftClick() {
                // 取消未完成交易
                cancelUnfinishedOrder();
            }

            @Override
            public void onRightClick() {
                // 继续未完成交易
                String url = unfinishedOrderBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/App/BigPayRepayment")
                            .withString("url", url)
                            .withString("title", "交易支付")
                            .withString("successUrl", successUrl)
                            .navigation();
                }
            }
        });
        unfinishedDialog.show();
    }

    /**
     * 处理银行卡限制接口回调
     */
    private void onBankLimitResult(BaseRespBean baseResp) {
        RespBankMoneyLimitBean bankMoneyLimitBean = (RespBankMoneyLimitBean) baseResp.getData();
        if (bankMoneyLimitBean != null) {
            // Codes other than 0 and 2 end the flow with no message.
            switch (bankMoneyLimitBean.getCode()) {
                case 0:
                    // 0 银行无限制
                    submitRepayment(1);
                    break;
                case 2:
                    // 2 金额超出该银行限制
                    showBankLimitDialog(bankMoneyLimitBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 银行卡限制提示框
     */
    private void showBankLimitDialog(RespBankMoneyLimitBean data) {
        // The dialog text comes from getError_desc, but the dialog appears only when getData is
        // also non-null.
        if (data.getData() == null) return;

        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.dismiss();
        }

        // The left button continues the payment anyway, with channel 2. The right button only
        // closes the dialog so the user can change the amount.
        limitDialog =new CustomTwoButtonDialog(this, data.getError_desc(), "继续", "重新输入", R.color.uc_ff642e, new CustomTwoButtonDialog.TwoButtonClickListener() {
            @Override
            public void onLeftClick() {
                // 继续
                submitRepayment(2);
                limitDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // 重新输入
                limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }

    /**
     * 文本不为null，则显示
     */
    private void setTextIfNotNull(TextView textView, String text) {
        // A null value leaves the text already set in the layout.
        if (text == null) return;
        textView.setText(text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_repayment_iv_back) {
            finish();
        } else if (id == R.id.id_repayment_tv_confirm) {
            // The bank-limit check, and so any submission, happens only after the amount passes
            // validation.
            if (!validateMoneyInput()) return;
            checkBankMoneyLimit();
        } else if (id == R.id.id_repayment_iv_clear_icon) {
            // Clearing the field fires the text watcher, which hides the clear icon before the
            // keyboard is shown.
            moneyEdit.setText("");
            showSoftKeyboard();
        }
    }

    /**
     * 输入法键盘弹出
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(moneyEdit, 0);// 显示输入法
    }

    /**
     * 校验用户输入的 单次还款金额是否符合要求
     */
    private boolean validateMoneyInput() {
        // An empty field gets the same message as an out-of-range amount.
        if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
            ToastUtil.showToast("单笔还款金额不能低于1元或高于应还金额");
            return false;
        }

        int moneyValue = Integer.parseInt(moneyEdit.getText().toString());
        Bundle bundle = getIntent().getExtras();
        int totalPrice = Integer.parseInt(bundle.getString("totalPrice"));
        // Both bounds are inclusive. For example, with a total of "300", an input of "300" passes
        // and "301" is rejected.
        if (moneyValue < 1 || moneyValue > totalPrice) {
            ToastUtil.showToast("单笔还款金额不能低于1元或高于应还金额");
            return false;
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BigPayRepaymentSuccessEventBean eventBean) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this screen.
        EventBusHelper.unRegister(this);
        super.onDestroy();
    }
}
