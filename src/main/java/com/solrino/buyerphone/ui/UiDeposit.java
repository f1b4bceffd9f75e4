/*
 * Shows the user's deposit balances (available, frozen and a computed total) and routes to the
 * recharge, withdrawal, usage-record and help pages. Balances are requested on every resume and
 * after every returned activity result. The reply comes back through handleResponseData under
 * request code 14007, which stores depositDetail and shows or hides the action buttons. Withdrawal
 * first sends a pre-check request (14009), whose reply either opens the withdrawal page or shows
 * the server's message. Recharge does nothing until depositDetail has loaded, because its amount
 * options come from it.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.DepositDiaolog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespCashDepositCheckBefore;
import com.solrino.buyerphone.ui.bean.RespDepositDetail;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ResourceUtils;
import com.solrino.library.util.StatusBarUtil;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * The router opens this screen by this path.
 */
@Route(path = "/App/Deposit")
public class UiDeposit extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private static final String TAG = "UiDeposit";
    /**
     * Label passed to both the analytics page-start and page-end calls, so the two calls must keep
     * using the same value.
     */
    private static final String PAGE_NAME = "保证金页面";
    private TextView rechargeButton;
    private TextView withdrawButton;
    private ImageView totalBalanceIcon;
    private TextView totalBalanceText;
    private TextView availableBalanceText;
    private TextView freezeBalanceText;
    private TextView recordText;
    private TextView questionsText;
    private LinearLayout networkErrorLayout;
    /**
     * Stays null until a 14007 reply succeeds with data, and the recharge click is ignored while
     * it is null.
     */
    private RespDepositDetail depositDetail = null;
    /**
     * Holds the latest withdrawal pre-check reply from the 14009 branch.
     */
    private RespCashDepositCheckBefore depositCheckResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_deposit);
        // Views must be found before initListener attaches click handlers to them.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
        // Balances reload on every resume, so they refresh after returning from any page opened
        // here.
        loadDepositDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void initView() {
        super.initView();
        rechargeButton = (TextView) findViewById(R.id.uitv_paymoney_sure); // 充值
        withdrawButton = (TextView) findViewById(R.id.uitv_incash_sure); // 提现
        networkErrorLayout = findViewById(R.id.uiic_networkerror); // 加载
        totalBalanceIcon = (ImageView) findViewById(R.id.id_deposit_iv_total_balance);
        totalBalanceText = (TextView) findViewById(R.id.id_deposit_tv_total_balance);
        availableBalanceText = (TextView) findViewById(R.id.id_deposit_tv_available_balance);
        freezeBalanceText = (TextView) findViewById(R.id.id_deposit_tv_freeze_balance);
        recordText = (TextView) findViewById(R.id.id_deposit_tv_record);
        questionsText = (TextView) findViewById(R.id.id_deposit_tv_questions);

    }

    @Override
    protected void initListener() {
        super.initListener();
        rechargeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        // The title bar comes from BaseUi, and its left click finishes this screen.
        title.setmOnClickCallBackListener(this);
        networkErrorLayout.setOnClickListener(this);
        findViewById(R.id.uibtn_question).setOnClickListener(this);
        recordText.setOnClickListener(this);
        questionsText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        title.setTitle(getResources().getString(R.string.us_deposit_title));
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setTitleBackground(ResourceUtils.getDrawable(R.color.transparent), title.findViewById(R.id.root));
        title.setTitleDividerVisiblity(View.GONE);
        title.getTvTitle().setTextColor(ResourceUtils.getColor(R.color.base_white));
        title.getIvleft().setImageResource(R.drawable.base_white_back);
        title.updateTitleStyle();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Recharge stays inert until balance details have loaded.
        if (id == R.id.uitv_paymoney_sure) { // 充值
            if (depositDetail == null) {
                return;
            }
            HashMap<String, String> eventValue_1 = new HashMap<>();
            eventValue_1.put("moneyC", "商家车源保证金管理-充值");
            // Both analytics events fire before the fast-click check, so a rapid repeat tap is
            // still logged but opens no second page.
            trackEventWithParams("yxpsdk", eventValue_1);
            trackEvent("MarginRecharge");
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            Bundle userBundle = new Bundle();
            // The server sends the options as comma-separated text; "100,200,500" becomes three
            // entries.
            String[] tempArra = depositDetail.getChargeMoney().split("\\,");
            // split drops trailing empty strings, so only text made of commas alone, such as ",,",
            // gives an empty array and falls back to the built-in amount options.
            if (tempArra.length == 0) {
                userBundle.putStringArray("chargeMoney", UiRechargeDepositActivity.AMOUNT_OPTIONS);
            } else {
                userBundle.putStringArray("chargeMoney", tempArra);
            }
            // Opened with request code 2, and its return reaches onActivityResult, which reloads
            // the balances.
            startTargetActivity("com.solrino.buyerphone.ui.UiRechargeDepositActivity",
                    false, true, false, userBundle, 2);
        } else if (id == R.id.uitv_incash_sure) { // 提现
            HashMap<String, String> eventValue_2 = new HashMap<>();
            eventValue_2.put("moneyC", "商家车源保证金管理-提现");
            trackEventWithParams("yxpsdk", eventValue_2);
            trackEvent("MarginWithdraw");
            // The withdrawal page opens only after the 14009 pre-check reply allows it.
            checkCashDeposit();
        } else if (id == R.id.uiic_networkerror) { // 加载

            // Tapping the error view retries the balance request.
            loadDepositDetail();
        } else if (id == R.id.uibtn_question) { // 问号点击
            String dialogContent = getResources().getString(R.string.us_deposit_dialog_tip);
            String userType = getResources().getString(R.string.us_deposit_account);
            new DepositDiaolog(UiDeposit.this,
                    userType, dialogContent).show();
        } else if (id == R.id.id_deposit_tv_record) {
            HashMap<String, String> eventValue_3 = new HashMap<>();
            eventValue_3.put("moneyC", "商家车源保证金管理-使用记录");
            trackEventWithParams("yxpsdk", eventValue_3);
            trackEvent("MarginUseRecord");
            // The usage-record page takes no bundle, and -1 is passed where recharge passes 2.
            startTargetActivity("com.solrino.buyerphone.ui.UiDepositRecord", false,
                    false, false, null, -1);
        } else if (id == R.id.id_deposit_tv_questions) {
            trackEvent("MarginProblem");
            Bundle b = new Bundle();
            b.putString("url", "https://cdn.example/static/events/buyer/HtmlPage/CommonProblemsMargin.html");
            b.putString("title", getResources().getString(R.string.us_more_problem));
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, b, -1);
        }

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * 根据网络状态显示或隐藏错误页与操作按钮
     */
    @Override
    protected void isNetWorkOK(boolean res) {
        // Coming back online only hides the error view; the buttons reappear only after a 14007
        // reply whose type is neither 1 nor 3.
        if (res) {
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            withdrawButton.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without a request or progress dialog when checkNetwork leaves isNetworkOk false.
     */
    private void loadDepositDetail() {
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The detail request always sends the fixed type "1", serialized to JSON.
        params.put("type", "1");

        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.CASH_DEPOSIT_DETAIL,
                14007, StringUtils.joinJson(params), false,
                RespDepositDetail.class);
    }

    /**
     * Sends an empty body; the reply is handled under request code 14009.
     */
    private void checkCashDeposit() {
        checkNetwork();
        if (!isNetworkOk) {
            // Closes any dialog that is still showing, because no reply will arrive to close it.
            cancelCommonProgressDialog();
            return;
        }
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.CASH_DEPOSIT_CHECK_BEFORE,
                14009, "", false,
                RespCashDepositCheckBefore.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
        // Runs first for every request code, so the progress dialog closes even when the reply
        // reports an error.
        cancelCommonProgressDialog();
        switch (requestCode) {
            case 14007:
                if (baseRespBean.getCode() == 0) {
                    depositDetail = (RespDepositDetail) baseRespBean.getData();
                    if (depositDetail != null) {
                        // Types 1 and 3 hide both recharge and withdrawal, and every other type
                        // shows them.
                        if (depositDetail.getType() == 1
                                || depositDetail.getType() == 3) {
                            rechargeButton.setVisibility(View.GONE);
                            withdrawButton.setVisibility(View.GONE);
                        } else {
                            rechargeButton.setVisibility(View.VISIBLE);
                            withdrawButton.setVisibility(View.VISIBLE);
                        }
                        // The raw server strings are shown as received, and only the total is
                        // reformatted.
                        availableBalanceText.setText(depositDetail.getAvailableAmount());
                        freezeBalanceText.setText(depositDetail.getFrozenAmount());
                        try {
                            Double availableAmountDouble = Double.parseDouble(depositDetail.getAvailableAmount());
                            Double frozenAmountDouble = Double.parseDouble(depositDetail.getFrozenAmount());
                            // Locale.ENGLISH keeps a dot decimal separator; "12.50" and "7.5" give
                            // "20.00".
                            String totalBalance = String.format(Locale.ENGLISH, "%.2f", availableAmountDouble + frozenAmountDouble);
                            totalBalanceText.setText(totalBalance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(baseRespBean.getMsg());
                }
                break;
            case 14009:
                if (baseRespBean.getCode() == 0) {
                    depositCheckResp = (RespCashDepositCheckBefore) baseRespBean.getData();
                    // The outer code only confirms the call itself worked; this inner code decides
                    // whether withdrawal is allowed.
                    if (depositCheckResp.getCode() == 0) {
                        startTargetActivity("com.solrino.buyerphone.ui.UiDepositInCash",
                                false, false, false, null, -1);
                    } else {
                        // A refusal shows the server's reason in a single-button dialog.
                        new OneBtnDialog(this.getContext(),
                                depositCheckResp.getMsg(), "我知道了", null, true).show();
                    }
                }
                // When the outer code is non-zero, only the progress dialog is closed and nothing
                // is shown.
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the balances for any returning request code or result, before the base class
        // handles the result.
        loadDepositDetail();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarStyle(this, false);
    }
}
