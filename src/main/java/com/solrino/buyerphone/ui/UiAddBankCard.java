/*
 * Lets the user bind a bank card to the identity the server already holds for them. On creation it
 * requests the identity record and the bank and region lists, and every reply comes back through
 * handleResponseData, which dispatches on the numeric tag passed to requestHttpData. The lists
 * build the bank and region pickers; once both a bank and a region are chosen, a branch list is
 * requested and a branch picker is built from it, and changing either choice clears the branch.
 * The code button starts a 60-tick countdown after a successful send, and confirm validates the
 * form, asks for confirmation and posts the bind request, closing with RESULT_OK on success.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.widget.IconFontText;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.BindDialog;
import com.solrino.buyerphone.custom.CustomBankSelectDialog;
import com.solrino.buyerphone.custom.CustomCitySelectDialog;
import com.solrino.buyerphone.ui.bean.RespBank;
import com.solrino.buyerphone.ui.bean.RespBindAux;
import com.solrino.buyerphone.ui.bean.RespBranch;
import com.solrino.buyerphone.ui.bean.RespBranchList;
import com.solrino.buyerphone.ui.bean.RespIdentifyCard;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：添加银行卡
 */
@Route(path = "/App/UiAddBankCard")
public class UiAddBankCard extends BaseUi {

    private ImageView backButton;
    private TextView mTvName;
    private TextView idNoText;
    private EditText bankCardEdit;//银行卡号
    private TextView bankNameText;//开户银行
    private TextView bankLocationText;//开户城市
    private TextView bankBranchText;//开户支行
    private EditText phoneEdit;
    private EditText verificationCodeEdit;
    private TextView getCodeText;
    private TextView confirmButton;
    private IconFontText tipText;

    /**
     * Seconds left before the code button works again; set back to 60 on each tap of that button
     * and lowered by one on each tick of countdownRunnable.
     */
    private int countdown = 60;

    /**
     * Reposts itself on the inherited handler every 1000 ms while countdown is above zero, showing
     * the count and disabling the button; starting from 60 it shows 60 down to 1, and on the next
     * tick it restores the resend label, colour and clickability and stops. It is started only by
     * a successful send reply and removed in onDestroy.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                getCodeText.setText("重新发送(" + countdown + ")");
                getCodeText.setClickable(false);
                getCodeText.setTextColor(getResources().getColor(R.color.get_verification_code_press));
                getCodeText.setBackgroundResource(R.drawable.ud_get_verification_press);
                countdown--;
                mHandler.postDelayed(this, 1000);
            } else {
                getCodeText.setText("重发验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(getResources().getColor(R.color.uc_ff5a37));
                getCodeText.setBackgroundResource(R.drawable.base_location_checked_9);
                mHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Set from the 14014 reply; submitBindCard reads the name and ID number from it, so binding
     * needs that reply to have arrived.
     */
    private RespIdentifyCard identifyCard;//身份证认证响应
    /**
     * Holds the bank list and the province/city/area tree; showBankAndCityDialogs builds nothing
     * unless both lists are non-null.
     */
    private RespBindAux bindAux;//添加银行卡辅助数据
    private CustomCitySelectDialog cityDialog;
    private CustomBankSelectDialog bankDialog;
    /**
     * Rebuilt from each non-empty 14016 reply and shown only from the branch text view's click.
     */
    private CustomBankSelectDialog branchDialog;

    /**
     * Written together by the region picker; areaId is also sent as the cityId parameter of the
     * branch-list request.
     */
    private String provinceName, cityName, areaName, provinceId, cityId, areaId;
    /**
     * Latest branch-list reply; a null or empty list makes the branch click show the
     * unsupported-region toast instead of opening a picker.
     */
    private RespBranchList branchList;//开户支行列表
    /**
     * bankNameText only gets text together with this field, so a non-empty bank text means a bank
     * object is present.
     */
    private RespBank selectedBank;
    /**
     * Cleared together with bankBranchText whenever the bank or region changes, so an empty branch
     * text means no branch is selected.
     */
    private RespBranch selectedBranch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData, because the requests it starts and their replies write
        // into these views.
        setContentView(R.layout.ui_add_bank_card_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.id_add_bank_card_iv_back);
        mTvName = (TextView) findViewById(R.id.id_add_bank_card_tv_name);
        idNoText = (TextView) findViewById(R.id.id_add_bank_card_tv_id);
        bankCardEdit = (EditText) findViewById(R.id.id_add_bank_card_et_bank_card);
        bankNameText = (TextView) findViewById(R.id.id_add_bank_card_tv_bank_name);
        bankLocationText = (TextView) findViewById(R.id.id_add_bank_card_tv_bank_location);
        bankBranchText = (TextView) findViewById(R.id.id_add_bank_card_tv_bank_sub_name);
        phoneEdit = (EditText) findViewById(R.id.id_add_bank_card_et_phone_number);
        verificationCodeEdit = (EditText) findViewById(R.id.id_add_bank_card_et_verification_code);
        getCodeText = (TextView) findViewById(R.id.id_add_bank_card_tv_get_verification_code);
        confirmButton = (TextView) findViewById(R.id.id_add_bank_card_tv_confirm);
        tipText = (IconFontText) findViewById(R.id.id_add_bank_card_tv_tip);
    }

    @Override
    protected void initData() {
        tipText.setIconFontText(getResources().getString(R.string.us_add_bank_card_tip));
        requestIdentifyCard();
        requestBindAux();
    }

    @Override
    protected void initListener() {
        // LinkMovementMethod makes clickable spans in the tip text respond to taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        backButton.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        bankLocationText.setOnClickListener(this);
        bankBranchText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Fetches the name and ID number; the reply, tag 14014, fills the two read-only fields.
     */
    private void requestIdentifyCard() {
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.IDENTIFY_CARD, 14014, "", false, RespIdentifyCard.class);
    }

    /**
     * Fetches the bank and region lists; the reply, tag 14015, builds the bank and region pickers.
     */
    private void requestBindAux() {
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.BIND_AUX, 14015, "", false, RespBindAux.class);
    }

    private void requestBranchList() {
        // Needs a chosen bank and area, since selectedBank is dereferenced; both callers first
        // check that the bank and location texts are non-empty. The reply comes back as tag 14016.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cityId", areaId);
        hashMap.put("accountBankId", selectedBank.getAccountBankId());
        showCommonProgressDialog(false);
        requestHttpData(ApiConstants.Api.BRANCH_LIST, 14016, StringUtils.joinJson(hashMap), false, RespBranchList.class);
    }

    /**
     * 提交新增银行卡
     */
    private void submitBindCard() {
        // Needs identifyCard, selectedBank and selectedBranch to be non-null; the confirm path
        // reaches here only after checkInput found the name, bank and branch texts non-empty, and
        // those texts are set only alongside these objects. The reply comes back as tag 14013.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accountBankName", selectedBank.getAccountBankName());
        hashMap.put("accountBankId", selectedBank.getAccountBankId());
        hashMap.put("idCard", identifyCard.getVendorCre());
        hashMap.put("checkCode", verificationCodeEdit.getText().toString());
        hashMap.put("proName", provinceName);
        hashMap.put("cityName", cityName);
        hashMap.put("cityId", cityId);
        hashMap.put("areaId", areaId);
        hashMap.put("areaName", areaName);
        hashMap.put("bankNo", selectedBank.getBankNo());
        hashMap.put("name", identifyCard.getVendorName());
        hashMap.put("branchBankId", selectedBranch.getBranchBankId());
        hashMap.put("branchBankCode", selectedBranch.getBranchBankCode());
        hashMap.put("bankCardNumber", bankCardEdit.getText().toString());
        hashMap.put("branchBankName", selectedBranch.getBranchBankName());
        hashMap.put("mobile", phoneEdit.getText().toString());
        showCommonProgressDialog(false);
        requestHttpData(ApiConstants.Api.BIND_BANK_CARD, 14013, StringUtils.joinJson(hashMap), false, Map.class);
    }

    private void requestVerifyCode(String phone) {
        // Asks for a bind-type SMS code for the given number; the 14012 reply starts the countdown
        // only when its result flag is true.
        showCommonProgressDialog(true);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("codeType", "BIND");
        hashMap.put("mobile", phone);
        requestHttpData(ApiConstants.Api.SEND_CHECK_CODE, 14012, StringUtils.joinJson(hashMap), false, Map.class);
    }

    @Override
    public void handleResponseData(BaseRespBean data, int type) {
        // Every reply dismisses the progress dialog first, whatever its tag.
        cancelCommonProgressDialog();
        switch (type) {
            case 14014:
                identifyCard = (RespIdentifyCard) data.getData();
                mTvName.setText(identifyCard.getVendorName());
                idNoText.setText(StringUtils.IDCardNoDecode(identifyCard.getVendorCre()));
                break;
            case 14015:
                bindAux = (RespBindAux) data.getData();
                showBankAndCityDialogs();
                break;
            case 14016:
                branchList = (RespBranchList) data.getData();
                // An empty or missing list keeps the previous branchDialog, but branchList now
                // holds the empty reply, so the branch click reports that the bank does not serve
                // this region.
                if (branchList != null && branchList.getBranchBankList() != null && branchList.getBranchBankList().size() > 0) {
                    showBranchDialog();
                }
                break;
            case 14013:
                Map map = (Map) data.getData();
                // A code of 0 means success: RESULT_OK goes back to the caller and the page
                // closes; any other code shows the server's msg text.
                if (Integer.parseInt(map.get("code").toString()) == 0) {
                    ToastUtil.showToast("银行卡绑定成功。");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(map.get("msg").toString());
                }
                break;
            case 14012:
                // The Boolean result is unboxed, so the reply map has to carry a result entry.
                boolean resultData = ((Map<String, Boolean>) data.getData()).get("result");
                if (resultData) {
                    ToastUtil.showToast("验证码已成功发送到您的手机上，请查收！");
                    // Posting without delay runs the first tick at once, showing 60 and disabling
                    // the button.
                    mHandler.post(countdownRunnable);
                } else {
                    ToastUtil.showToast("发送失败，请重试。");
                }
                break;
        }
    }

    /**
     * 构建所属城镇选择
     */
    private void showBankAndCityDialogs() {
        // Without both lists no picker is built, so the bank and location clicks find a null
        // bankDialog and do nothing.
        if (bindAux == null || bindAux.getAccountBankList() == null || bindAux.getProCityAreaList() == null) {
            return;
        }
        //银行选择
        String selectedBankName = selectedBank == null ? "" : selectedBank.getAccountBankName();
        // Preselects the current bank name or nothing; this instance gets the bank list and a null
        // branch list, so only its bank callback does any work.
        bankDialog = new CustomBankSelectDialog(getContext(), selectedBankName,
                bindAux.getAccountBankList(), null, new CustomBankSelectDialog.OnBankSelectListener() {
            @Override
            public void onBankSelected(RespBank bean) {
                selectedBank = bean;
                // A new bank invalidates the chosen branch, so the branch and its text are cleared
                // before any new branch list is fetched.
                selectedBranch = null;
                bankBranchText.setText("");
                bankNameText.setText(selectedBank.getAccountBankName());
                AppLog.e("BaseUi", selectedBank.toString());
                // The branch list needs both bank and area, so it is requested only when a region
                // is already shown.
                if (bankLocationText.getText().length() != 0) {
                    //刷新支行数据
                    requestBranchList();
                }
            }

            @Override
            public void onBranchSelected(RespBranch branch) {

            }
        });
        bankDialog.setCanceledOnTouchOutside(true);
        bankDialog.setCancelable(true);
        //城市选择
        cityDialog = new CustomCitySelectDialog(getContext(), provinceName, cityName, areaName
                , bindAux.getProCityAreaList(), new CustomCitySelectDialog.OnCitySelectListener() {
            @Override
            public void onSelect(String provId, String provName, String cityId, String cityName, String areaId, String areaName) {
                // The parameters cityId and cityName hide the fields of the same names, so the
                // fields are written through UiAddBankCard.this.
                UiAddBankCard.this.provinceName = provName;
                UiAddBankCard.this.cityName = cityName;
                UiAddBankCard.this.areaName = areaName;
                UiAddBankCard.this.provinceId = provId;
                UiAddBankCard.this.cityId = cityId;
                UiAddBankCard.this.areaId = areaId;
                // A new region invalidates the branch the same way a new bank does.
                selectedBranch = null;
                bankBranchText.setText("");
                bankLocationText.setText(StringUtils.joinStr(UiAddBankCard.this.provinceName, " ", UiAddBankCard.this.cityName, " ", UiAddBankCard.this.areaName));

                //若已选择开户银行，刷新支行数据
                if (bankNameText.getText().length() != 0) {
                    requestBranchList();
                }
            }
        });
        cityDialog.setCanceledOnTouchOutside(true);
        cityDialog.setCancelable(true);
    }

    /**
     * 显示支行选择对话框
     */
    private void showBranchDialog() {
        // Builds the branch picker without showing it, preselecting the current branch name, which
        // is empty right after a bank or region change.
        String selectedBranchName = selectedBranch == null ? "" : selectedBranch.getBranchBankName();
        branchDialog = new CustomBankSelectDialog(getContext(), selectedBranchName, null,
                branchList.getBranchBankList(), new CustomBankSelectDialog.OnBankSelectListener() {
            @Override
            public void onBankSelected(RespBank bean) {

            }

            @Override
            public void onBranchSelected(RespBranch bean) {
                selectedBranch = bean;
                bankBranchText.setText(selectedBranch.getBranchBankName());
            }
        });
        branchDialog.setCanceledOnTouchOutside(true);
        branchDialog.setCancelable(true);
    }

    /**
     * Shows name, card number and bank for a last check; the cancel button gets no listener, and
     * only the confirm button goes on to submitBindCard.
     */
    private void showConfirmBindDialog() {
        String hint = getResources().getString(R.string.us_deposit_bind_notice_tip);
        BindDialog dialog = new BindDialog(mActivity,
                "确定绑定该卡",
                StringUtils.joinStr("开户姓名：", mTvName.getText().toString(), "\n", "银行卡号：", bankCardEdit.getText().toString(), "\n", "开户银行：", bankNameText.getText().toString()),
                hint,
                "取消",
                null,
                "确定",
                new BindDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        submitBindCard();
                    }
                });
        dialog.show();
    }

    /**
     * Checks the fields in form order and stops at the first problem, so one message at most is
     * produced; with bank and region both empty, only the bank hint appears. An invalid phone
     * number returns false without setting a message, so this method toasts nothing for it. The
     * flag decides whether the message is toasted.
     */
    private boolean checkInput(boolean toast) {
        String message = null;
        if (mTvName.getText().length() == 0) {
            message = getResources().getString(R.string.us_deposit_bind_name_hint);
        } else if (idNoText.getText().length() == 0) {
            message = getResources().getString(R.string.us_deposit_bind_idNo_hint);
        } else if (bankCardEdit.getText().length() == 0) {
            message = getResources().getString(R.string.us_deposit_bind_number_hint);
        } else if (bankNameText.getText().length() == 0) {
            message = getResources().getString(R.string.us_deposit_bind_bank_hint);
        } else if (bankLocationText.getText().length() == 0) {
            message = getResources().getString(R.string.us_deposit_bind_city_hint);
        } else if (bankBranchText.getText().length() == 0) {
            message = getResources().getString(R.string.us_deposit_bind_branch_hint);
        } else if (!StringUtils.isPhoneNoValid(phoneEdit.getText().toString().trim())) {
            return false;
        } else if (verificationCodeEdit.getText().length() == 0) {
            message = getResources().getString(R.string.us_identify_code_input);
        }
        if (message != null) {
            if (toast) {
                ToastUtil.showToast(message);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_add_bank_card_iv_back) {
            finish();
        } else if (id == R.id.id_add_bank_card_tv_bank_name) {
            // The keyboard is closed before each picker opens so it does not cover the dialog.
            UIUtils.closeKeyBoard(mActivity);
            if (bankDialog != null) bankDialog.show();
        } else if (id == R.id.id_add_bank_card_tv_bank_location) {
            UIUtils.closeKeyBoard(mActivity);
            if (bankDialog != null) cityDialog.show();
        } else if (id == R.id.id_add_bank_card_tv_bank_sub_name) {
            UIUtils.closeKeyBoard(mActivity);
            // Checks the three things the branch picker needs: a bank, a region and a non-empty
            // branch list. A non-empty list only ever comes with a call to showBranchDialog, so
            // branchDialog has been built once these checks pass.
            if (bankNameText.getText().length() == 0) {
                ToastUtil.showToast("请选择开户银行");
                return;
            } else if (bankLocationText.getText().length() == 0) {
                ToastUtil.showToast("请选择所属市区");
                return;
            } else if (branchList == null || branchList.getBranchBankList() == null || branchList.getBranchBankList().size() == 0) {
                ToastUtil.showToast("所选银行不支持当前区域");
                return;
            }
            branchDialog.show();
        } else if (id == R.id.id_add_bank_card_tv_get_verification_code) {
            // The button is unclickable while counting down, so this reset never cuts a running
            // countdown short; it only prepares the next one.
            countdown = 60;
            if (!StringUtils.isPhoneNoValid(phoneEdit.getText().toString().trim())) {
                return;
            }
            requestVerifyCode(phoneEdit.getText().toString().trim());
        } else if (id == R.id.id_add_bank_card_tv_confirm) {
            // The analytics event is sent before validation, so every confirm tap is counted,
            // including rejected ones.
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("moneyC", "银行卡管理添加银行卡-确定绑定");
            this.trackEventWithParams("yxpsdk", map2);
            if (!checkInput(true)) {
                return;
            }
            if (!StringUtils.isPhoneNoValid(phoneEdit.getText().toString().trim())) {
                return;
            }
            UIUtils.closeKeyBoard(mActivity);
            showConfirmBindDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer reposts itself or touches views once the page is
        // destroyed.
        mHandler.removeCallbacks(countdownRunnable);
    }
}
