/*
 * Lets the user top up a deposit, either by picking a preset amount from options passed in the
 * launching intent or by typing a custom one, then posts a recharge request and opens the returned
 * pay URL in an in-app web page. onCreate finds the views, then attaches listeners, then reads
 * data; the bank card list loads only when intent extras are present. Both network calls go
 * through reqHttpDataByPost and return to onResponse, which tells them apart by request code:
 * 14010 for the card list and 16065 for the recharge. The preset radio group and the custom-amount
 * field clear each other, so readAmount takes whichever one holds a value. A card picked on the
 * card-management screen comes back through onActivityResult and replaces the shown default card.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.solrino.base.BaseActivity;
import com.solrino.base.bean.resp.RespBankCard;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.custom.CustomRadioButton;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespMyBankCardList;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.request.HttpRequestBuilder;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.bean.RespRechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe : 充值保证金
 */
public class UiRechargeDepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 充值金额默认选项
     */
    public static final String[] AMOUNT_OPTIONS = new String[]{"1000", "2000", "5000", "10000"};
    /**
     * 银行卡列表页下选择的默认卡
     */
    private String cardId = "";
    /**
     * Shows the default card as bank name, bank type and bank code in brackets, filled from the
     * card list response or from the card-management result.
     */
    private TextView bankCardText;
    private TextView selectBankCardText;
    private RadioGroup amountGroup;
    private TextView confirmText;
    private TextView telText;
    /**
     * The four preset buttons map in order to the first four entries of chargeMoneyOptions;
     * buttons without a matching entry are hidden.
     */
    private CustomRadioButton amountButton1;
    private CustomRadioButton amountButton2;
    private CustomRadioButton amountButton3;
    private CustomRadioButton amountButton4;

    /**
     * Holds the preset buttons by index so initData can set labels and hide unused buttons with
     * one loop; it is emptied first in init so the order stays 1 to 4.
     */
    private List<CustomRadioButton> amountButtons = new ArrayList<>();
    /**
     * Amount text sent to the server, set by readAmount just before validation and read by
     * submitRecharge.
     */
    private String amount;
    /**
     * Preset amounts from the intent extra "chargeMoney", kept as strings and placed into the
     * button labels as they are.
     */
    private String[] chargeMoneyOptions;
    private EditText customAmountEdit;
    private TextView supportBankText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initListener();
        initData();
    }

    private void init() {
        bankCardText = (TextView) findViewById(R.id.id_deposit_recharge_tv_bank_card);
        selectBankCardText = (TextView) findViewById(R.id.id_deposit_recharge_tv_select_bank_card);
        amountGroup = (RadioGroup) findViewById(R.id.id_deposit_recharge_rg);
        amountButton1 = (CustomRadioButton) findViewById(R.id.id_deposit_recharge_rb_1);
        amountButton2 = (CustomRadioButton) findViewById(R.id.id_deposit_recharge_rb_2);
        amountButton3 = (CustomRadioButton) findViewById(R.id.id_deposit_recharge_rb_3);
        amountButton4 = (CustomRadioButton) findViewById(R.id.id_deposit_recharge_rb_4);
        confirmText = (TextView) findViewById(R.id.id_deposit_recharge_tv_confirm);
        telText = (TextView) findViewById(R.id.id_deposit_recharge_tv_tel);
        supportBankText = (TextView) findViewById(R.id.id_deposit_recharge_tv_support_bank);
        customAmountEdit = (EditText) findViewById(R.id.id_deposit_recharge_tv_custom_amount);
        amountButtons.clear();
        amountButtons.add(amountButton1);
        amountButtons.add(amountButton2);
        amountButtons.add(amountButton3);
        amountButtons.add(amountButton4);
    }

    /**
     * Returns early when no extras were passed, so neither the preset labels nor the bank card
     * list are set up in that case.
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        //保证金选项
         chargeMoneyOptions = bundle.getStringArray("chargeMoney");
        int len = chargeMoneyOptions.length;
        int buttoncount = amountButtons.size();
        // Hides trailing buttons that have no option. With 4 buttons and 2 options, i runs 2 then
        // 1 and hides indexes 2 and 3; with 4 or more options the loop does not run.
        for (int i = buttoncount - len; i > 0; i--) {
            amountButtons.get(buttoncount - i).setVisibility(View.GONE);
        }
        // Stops at 4 so extra options beyond the available buttons are ignored.
        for (int i = 0; i < chargeMoneyOptions.length && i < 4; i++) {
            amountButtons.get(i).setText(getString(R.string.us_paydeposi, chargeMoneyOptions[i]));
        }

        loadBankCards();
    }

    private void initListener() {
        selectBankCardText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        telText.setOnClickListener(this);
        supportBankText.setOnClickListener(this);
        // Typing a custom amount clears the preset selection, so the two inputs never both hold a
        // value.
        customAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text to empty, as the radio listener below does, leaves the
                // selection alone, so the two listeners do not undo each other.
                if (!TextUtils.isEmpty(s.toString())) {
                    amountGroup.clearCheck();
                }
            }
        });
        // clearCheck reports checkedId -1, which is skipped, so only a real selection empties the
        // custom field.
        amountGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                if (button.isChecked()) {
                    customAmountEdit.setText("");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ui_recharge_deposit;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitle(R.string.us_paydeposit_title);
    }

    /**
     * 加载银行卡列表
     */
    private void loadBankCards() {
        // The request itself is built with setShowProgress(false), so this dialog is the only
        // progress shown; onResponse cancels it.
        showLoadingDialog(true);//显示加载
        HashMap<String, String> map = new HashMap<>();
        //必传字段
        map.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        // The JSON is wrapped in the "req" parameter; if building it fails, the request is still
        // sent with only sessionId.
        JSONObject json = new JSONObject();
        try {
            json.put("tvaId", UserInfoHelper.getInstance(this).getTvaId());
            map.put("req", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 14010 routes the parsed RespMyBankCardList to the first case in onResponse.
        reqHttpDataByPost(new HttpRequestBuilder().setRequestType(2)
                .setUrl(ApiConstants.Api.bankCardList).setRequestCode(14010).setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map).setContext(this).setShowProgress(false).setResponseClass(RespMyBankCardList.class)
                .build());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_deposit_recharge_tv_confirm) {//确认充值
            // Ignores a second confirm tap within 1000 ms so only one recharge request goes out.
            if (FastClickUtils.isFastDoubleClick(1000)) {
                return;
            }
            HashMap<String, String> loop = new HashMap<String, String>();
            loop.put("moneyC", "充值-确认充值");
            uMAnalytics("yxpsdk", loop);
            confirm();
        } else if (id == R.id.id_deposit_recharge_tv_select_bank_card) {//选择银行卡
            // Opens card management with the current card id preselected and request code 100,
            // which onActivityResult matches.
            ARouter.getInstance().build("/App/BankCardManage")
                    .withString("card_id", cardId)//选择默认的银行卡
                    .withBoolean("isShowSubTitle", false)//是否包含标题
                    .navigation(UiRechargeDepositActivity.this, 100);
        } else if (id == R.id.id_deposit_recharge_tv_tel) {//电话
            PhoneUtils.startDial(this, "10100000");
        } else if (id == R.id.id_deposit_recharge_tv_support_bank) {//支持的银行和限额明细
            ARouter.getInstance().build("/App/CommonWebViewActivity")
                    .withString("title", "支持的银行和限额明细")
                    .withString("url", "http://m.pay-portal.example/valetpay/valet/limit")
                    .navigation();
        }
    }

    /**
     * 确认充值
     */
    private void confirm() {
        // The recharge is submitted only when readAmount produced a non-empty amount other than
        // "0".
        if (checkAmountValid()) {
            submitRecharge();
        }
    }

    /**
     * 充值金额是否合法
     */
    private boolean checkAmountValid() {
        readAmount();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast("请选择或输入充值金额");
            return false;
        } else if ("0".equals(amount)) {
            ToastUtil.showToast("充值金额不能为0");
            return false;
        }
        return true;
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        // The amount goes as a plain string parameter along with "type" set to "2"; request code
        // 16065 routes the reply to onResponse.
        showLoadingDialog(false);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        LogUtils.e(amount);
        map.put("amount", amount);
        map.put("type", "2");
        reqHttpDataByPost(new HttpRequestBuilder().setRequestType(2)
                .setUrl(ApiConstants.Api.recharge).setRequestCode(16065).setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map).setContext(this).setShowProgress(false).setResponseClass(RespRechargeBean.class)
                .build());
    }

    /**
     * Cancels the loading dialog first for every request code, then handles each reply by its
     * code.
     */
    @Override
    public synchronized void onResponse(BaseGlobalBean bean, int reqcode) {
        cancelLoadingDialog();
        switch (reqcode) {
            case 14010://加载银行卡返回
                RespMyBankCardList bankList = (RespMyBankCardList) bean.getData();
                // Checks the whole chain for null or empty before reading, so an empty list leaves
                // cardId and the card text unchanged.
                if (bankList != null && bankList.getBindBankList() != null && bankList.getBindBankList().size() > 0) {
                    ArrayList<RespBankCard> bankCardList = bankList.getBindBankList();
                    for (int i = 0; i < bankCardList.size(); i++) {
                        RespBankCard card = bankCardList.get(i);
                        if (card != null) {
                            // Takes only the first card marked as default; if none is marked,
                            // nothing is shown and cardId stays as it was.
                            if (card.getIsDefault() == 1) {//1表示默认卡
                                cardId = card.getCardId();
                                bankCardText.setText(StringUtil.joinStr(card.getBankName(), card.getBankType(), "(", card.getBankCode(), ")"));
                                break;
                            }
                        }
                    }
                }
                break;
            case 16065://确认充值
                RespRechargeBean result = (RespRechargeBean) bean.getData();
                // A null result does nothing; otherwise the returned pay URL opens in the deposit
                // payment web page.
                if (result != null) {
                    ARouter.getInstance().build("/Personal/DepositRechargeWeb")
                            .withString("title", "在线支付")
                            .withString("url", result.getPayUrl()).navigation();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 读取用户输入的充值金额
     */
    private void readAmount() {
        // A checked preset button wins over the custom field; -1 means no button is checked, so
        // the typed text, trimmed, is used.
        int checkId = amountGroup.getCheckedRadioButtonId();
        if (-1 == checkId) {
            amount = customAmountEdit.getText().toString().trim();
        } else {
            // Drops the last character of the button label, so a label such as "2000元" gives
            // "2000"; the label must end with exactly one unit character.
            String currentAmount = ((RadioButton) findViewById(checkId)).getText().toString();
            //去掉金额最后的"元"字
            amount = currentAmount.substring(0, currentAmount.length() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the request code 100 used when opening card management, and only when
        // that screen returned RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {//标记为默认卡
            if (data != null) {
                RespBankCard respBankCard = (RespBankCard) data.getSerializableExtra("RespBankCard");
                if (respBankCard != null) {
                    cardId = respBankCard.getCardId();
                    bankCardText.setText(StringUtil.joinStr(respBankCard.getBankName(), respBankCard.getBankType(), "(", respBankCard.getBankCode(), ")"));
                }
            }
        }
    }

    /**
     * Drops the button list after the base class teardown; nothing reads it once the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        amountButtons = null;
    }
}
