/*
 * Shows the bank card bound for repayment. Creating the screen sends the 12014 card-info request,
 * and its response sets the bank icon, bank name and decoded card number. The response bean is
 * kept so the change-card button can pass the holder's details on. A RESULT_OK coming back to
 * onActivityResult sends the same request again, so the screen refreshes after a card change. The
 * support-bank link opens a web page and expects no result.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespLaPayBindCardInfoBean;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;

/**
 * 大额支付 还款账户
 */

public class UiLaPayRepaymentAccount extends BaseUi {

    private ImageView backIcon, bankIcon;
    private TextView supportBankText, changeCardText, bankNameText, bankCardNumberText;
    /**
     * Set by each 12014 response and replaced on every reload, so after a card change it holds the
     * new card's details.
     */
    private RespLaPayBindCardInfoBean bindCardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_large_amount_pay_repayment_account_layout);
        // initView must come before initData and initListener, because both use the view fields it
        // fills.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK reloads the card info, including after the
        // change-card screen.
        if (resultCode == Activity.RESULT_OK) {
            requestBindCardInfo();
        }
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.id_repayment_account_iv_back);
        bankIcon = findViewById(R.id.id_repayment_account_iv_bank_icon);
        bankNameText = findViewById(R.id.id_repayment_account_tv_bank_name);
        bankCardNumberText = findViewById(R.id.id_repayment_account_tv_bank_card_number);
        supportBankText = findViewById(R.id.id_repayment_account_tv_support_bank);
        changeCardText = findViewById(R.id.id_repayment_account_tv_change_card);
    }

    @Override
    protected void initData() {
        // Only the first load starts here; later loads come from onActivityResult.
        requestBindCardInfo();
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        supportBankText.setOnClickListener(this);
        changeCardText.setOnClickListener(this);

    }

    /**
     * 显示银行卡图标
     */
    private void showBankIcon(String bankName) {
        // A bank name outside this list clears the icon the view shows. A null name
        // throws, because a switch on a null String raises NullPointerException.
        switch (bankName) {
            // Matching is on the exact bank name string, so a name with extra characters, such as
            // a branch suffix, falls through to the default case.
            case "农业银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_ny);
                break;
            case "中国银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_zg);
                break;
            case "交通银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_jt);
                break;
            case "平安银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_pa);
                break;
            case "广发银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_gf);
                break;
            case "光大银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_gd);
                break;
            case "华夏银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_hx);
                break;
            case "民生银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_ms);
                break;
            case "中信银行":
                bankIcon.setImageResource(R.drawable.ud_icon_bank_zx);
                break;
            default:
                bankIcon.setImageDrawable(null);
                break;
        }
    }

    /**
     * 获取绑卡信息
     */
    private void requestBindCardInfo() {
        // The dialog is closed in handleResponseData.
        showCommonProgressDialog(true);
        // The 12014 code ties this request to its case in handleResponseData; if the two differ,
        // the response is ignored and the views stay empty.
        requestHttpData(ApiConstants.Api.LA_PAY_BIND_CARD_INFO, 12014, "", false, RespLaPayBindCardInfoBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseResp, int requestCode) {
        // Runs before the switch, so the dialog closes for any request code, not only 12014.
        cancelCommonProgressDialog();
        switch (requestCode) {
            case 12014:
                // It is kept for the change-card click, which needs the holder name and ID number.
                bindCardInfo = (RespLaPayBindCardInfoBean) baseResp.getData();
                // The same name picks the icon and fills the label, and showBankIcon runs first.
                // If the name is null, the label and card number are not updated.
                showBankIcon(bindCardInfo.getBankName());
                bankNameText.setText(bindCardInfo.getBankName());
                // The raw card number is not displayed directly; only the result of cardNoDecode
                // reaches the view.
                String cardNo = StringUtils.cardNoDecode(bindCardInfo.getBankNo());
                // A null result from cardNoDecode keeps the card number text already shown.
                if (cardNo != null) {
                    bankCardNumberText.setText(cardNo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_repayment_account_iv_back) {
            finish();
        } else if (id == R.id.id_repayment_account_tv_support_bank) {
            // The web screen gets its title and page address from this bundle; it is started the
            // same way as the change-card screen but with no result expected.
            Bundle basicBundle = new Bundle();
            basicBundle.putString("title", "支持银行");
            basicBundle.putString("url", "https://static.example/events/buyer/v6_1/app/support_bank.html");
            // -1 means no result is expected back.
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, basicBundle, -1);
        } else if (id == R.id.id_repayment_account_tv_change_card) {
            // Clicks before the card info has loaded are ignored.
            if (bindCardInfo == null) return;
            // The name and ID number come from the last loaded card info. After a change they
            // reflect the new card once the reload has finished.
            Bundle changeBankCardBundle = new Bundle();
            changeBankCardBundle.putString("cardHolder", bindCardInfo.getName());
            changeBankCardBundle.putString("IDCard", bindCardInfo.getIdCardNo());
            // Request code 100 brings the result back to onActivityResult, where RESULT_OK
            // refreshes the card info.
            startTargetActivity("com.solrino.buyerphone.ui.UiLaPayChangeBankCard", false, true, false, changeBankCardBundle, 100);
        }
    }
}
