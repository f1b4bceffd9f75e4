/*
 * Shows the transfer-deposit breakdown for one order and, while the refund still awaits
 * confirmation, lets the user pick a bank card and submit the refund. onCreate binds the layout
 * views, and initData posts the detail request. onResponse then routes each reply by its request
 * id: 14039 for the detail, 14010 for the card list and 14040 for the submission. The detail's
 * status picks one of three screens; each adds its own block built in code to contentLayout and
 * fills the shared static rows through bindDepositDetail. depositDetail and selectedBankCard carry
 * state between these steps, and the add-card and card-manage screens report back through
 * onActivityResult.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.solrino.base.BaseActivity;
import com.solrino.base.bean.resp.RespBankCard;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.DensityUtil;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.IconFontText;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.LicenseDepositUseDetailBeanWithJava;
import com.solrino.buyerphone.bean.SimpleReponseBeanWithJava;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespMyBankCardList;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*************
 * 描述:      退过户保证金
 *************/

public class RefundTransferDepositWithJava extends BaseActivity implements View.OnClickListener {
    //添加银行卡
    public static int REQUEST_ADD_BANK_CARD = 100;
    //银行卡管理
    public static int REQUEST_BANK_CARD_MANAGE = 200;

    /**
     * Views bound once in init. The numbered rows map to deposit list entries by position:
     * title1/money1 to entry 0, title2/money2 to entry 1, title3/money3 to entry 2, title4/money4
     * to entry 3, and title5/money5 to entry 4. Entry 4's amount is the one sent with the refund.
     */
    private MyCommonTitle titleBar;
    /**
     * Holds the status-specific block built in code. It is emptied before each reload that follows
     * a submission, so the new response does not stack a second block onto the first.
     */
    private FrameLayout contentLayout;
    private TextView transferTitleText;
    private ImageView arrowImage;
    private TextView transferDeadlineText;
    private TextView transferTimeText;
    private TextView depositTitleText;
    private View divider2;
    private TextView title1Text;
    private TextView unit1Text;
    private TextView money1Text;
    private View divider3;
    private TextView title5Text;
    private TextView unit2Text;
    private TextView money5Text;
    private View divider4;
    private TextView title2Text;
    private TextView money2Text;
    private TextView title4Text;
    private TextView money4Text;
    private TextView title3Text;
    private TextView money3Text;
    private TextView accountTitleText;
    private TextView bankCardText;
    private TextView changeCardText;
    private LinearLayout bankCardLayout;
    private TextView confirmButton;
    private IconFontText promptIcon;

    /**
     * Read from the launching intent's "orderSerial" extra; it is the only key sent in the detail
     * request body.
     */
    private String orderSerial;
    /**
     * Latest detail reply, replaced on each 14039 response. submitRefund reads the order id and
     * amount from it and does nothing while it is still null.
     */
    private LicenseDepositUseDetailBeanWithJava depositDetail;

    /**
     * Card the refund goes to, set from the default card in the 14010 list or from the card the
     * manage screen returns. It stays null when the user has no card or none is marked default,
     * and then a tap on the account row opens the add-card screen.
     */
    private RespBankCard selectedBankCard;

    private View view;
    @Override
    protected int getLayoutId() {
        return R.layout.ui_refund_transfer_deposit_java;
    }

    /**
     * Starts with the confirmation title; onResponse retitles the screen once the status is known.
     */
    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitle("确认过户保证金");
    }

    /**
     * init binds the views before initData starts the request, because the response handlers write
     * straight into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        initData();
    }

    private void init() {
        promptIcon = findViewById(R.id.ui_prompt);
        confirmButton = findViewById(R.id.ui_confirm);
        bankCardLayout = (LinearLayout) findViewById(R.id.linearlayout);
        changeCardText = findViewById(R.id.ui_changeCard);
        bankCardText = findViewById(R.id.ui_bankCard);
        accountTitleText = findViewById(R.id.ui_accountTitle);
        money3Text = findViewById(R.id.ui_money3);
        title3Text = findViewById(R.id.ui_title3);
        money4Text = findViewById(R.id.ui_money4);
        title4Text = findViewById(R.id.ui_title4);
        money2Text = findViewById(R.id.ui_money2);
        title2Text = findViewById(R.id.ui_title2);
        divider4 = findViewById(R.id.view4);
        money5Text = findViewById(R.id.ui_money5);
        unit2Text = findViewById(R.id.ui_unit2);
        title5Text = findViewById(R.id.ui_title5);
        divider3 = findViewById(R.id.view3);
        money1Text = findViewById(R.id.ui_money1);
        unit1Text = findViewById(R.id.ui_unit1);
        title1Text = findViewById(R.id.ui_title1);
        divider2 = findViewById(R.id.view2);
        depositTitleText = findViewById(R.id.ui_depositTitle);
        transferTimeText = findViewById(R.id.ui_yourTransferTime);
        transferDeadlineText = findViewById(R.id.ui_transferDeadline);
        arrowImage = findViewById(R.id.arrow_image);
        view = findViewById(R.id.view);
        transferTitleText = findViewById(R.id.ui_transferTitle);
        contentLayout = findViewById(R.id.ui_layout);
        titleBar = findViewById(R.id.ui_mytitle);
    }

    /**
     * Posts the detail request with the session id and a JSON body holding orderSerial; the reply
     * arrives in onResponse under id 14039. Without an "orderSerial" extra the field keeps its
     * previous value, null on the first call, and org.json's put drops a null value, so the body
     * becomes an empty object.
     */
    private void initData() {
        if (getIntent().hasExtra("orderSerial")) {
            orderSerial = getIntent().getStringExtra("orderSerial");
        }
        // The loading dialog opened here is closed at the top of onResponse.
        showLoadingDialog(true);
        Map<String, String> param = new HashMap<>();
        param.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        try {
            param.put("req", new JSONObject().put("orderSerial", orderSerial).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setMethod(2).setUrl(ApiConstants.Api.DEPOSIT_DETAIL_URL)
                .setRequestId(14039).setHeaders(HeaderUtil.getHeaders(param)).setParams(param).setContext(this).setCache(false).setResponseClass(LicenseDepositUseDetailBeanWithJava.class).build());
    }

    /**
     * Each reply first closes the loading dialog and is then dispatched by the request id it was
     * sent with; ids other than 14010, 14039 and 14040 change nothing else.
     */
    @Override
    public synchronized void onResponse(BaseGlobalBean globalBean, int requestId) {
        cancelLoadingDialog();
        switch (requestId) {
            case 14010:
                RespMyBankCardList bankCardListResp = (RespMyBankCardList) globalBean.getData();
                // A missing or empty list shows the add-card prompt and disables confirm through
                // updateBankCardView(null).
                if (null == bankCardListResp.getBindBankList() || bankCardListResp.getBindBankList().size() <= 0) {
                    updateBankCardView(null);
                } else {
                    ArrayList<RespBankCard> list = bankCardListResp.getBindBankList();
                    // Only the first card with isDefault equal to 1 is taken: for cards A (0), B
                    // (1), C (1) the loop stops at B. If no card is default, neither
                    // selectedBankCard nor the account row is touched.
                    for (int i = 0; i < list.size(); i++) {
                        RespBankCard card = list.get(i);
                        if (1 == card.getIsDefault()) {
                            selectedBankCard = list.get(i);
                            updateBankCardView(selectedBankCard);
                            break;
                        }
                    }
                }
                break;
            case 14039:
                depositDetail = (LicenseDepositUseDetailBeanWithJava) globalBean.getData();
                // Status values other than 1, 2 and 3 leave the screen as it was, apart from the
                // stored depositDetail.
                switch (depositDetail.getStatus()) {
                    case 1: //待确认退款，用户可以选择收款账户
                        setMiddleTitle("确认过户保证金");

                        // The header with the auction image, name and order serial is built only
                        // in this editable state.
                        addAuctionItemView(depositDetail);
                        bindDepositDetail(depositDetail);
                        List<LicenseDepositUseDetailBeanWithJava.DepositDetailBean> list = depositDetail.getDepositList();
                        // The card list is fetched only when a fifth deposit entry exists and its
                        // amount parses to a non-zero number. For example, "0" or "0.00" skips the
                        // fetch and "1500.00" triggers it. For a zero amount, bindDepositDetail
                        // has already hidden the account row and enabled confirm, so no card is
                        // needed.
                        if (null != list && list.size() >= 5 && null != list.get(4) && !TextUtils.isEmpty(list.get(4).getDepositAmount()) && Double.parseDouble(list.get(4).getDepositAmount()) != 0) {
                            loadBindBankCards();
                        }

                        break;
                    case 2: //已提交退款申请，用户只能查看详情
                        setMiddleTitle("过户保证金");

                        // A fixed success notice takes the header's place; no card list is loaded,
                        // because the account shown comes from the detail itself.
                        showRefundSubmittedView();
                        bindDepositDetail(depositDetail);
                        break;
                    case 3: //已退款，用户只能查看详情
                            setMiddleTitle("过户保证金");

                        // Shows the confirmation time and refund time from the detail instead of
                        // the auction header.
                        addRefundDetailView(depositDetail);
                        bindDepositDetail(depositDetail);
                        break;
                }
                break;
            case 14040:
                SimpleReponseBeanWithJava responseBean = (SimpleReponseBeanWithJava) globalBean.getData();
                // Code 0 sets the result, clears the dynamic block and fetches the detail again,
                // so the screen switches to whatever status the server now reports. Code 1 shows a
                // dialog that reloads once dismissed. Any other code only shows the message and
                // leaves the screen as it is.
                switch (responseBean.getCode()) {
                    case 0:
                        onSubmitSuccess();
                        ToastUtil.showToast(responseBean.getMsg());
                        initData();
                        break;
                    case 1:
                        showErrorDialog(responseBean.getMsg());
                        break;
                    default:
                        ToastUtil.showToast(responseBean.getMsg());
                        break;
                }
                break;
        }
    }

    private void showErrorDialog(String msg) {
        // The dialog's single button runs clearAndReload, so the screen reflects the server's
        // state after the failure.
        new OneBtnDialog(this, msg, "确定", () -> clearAndReload(), false).show();
    }

    private void clearAndReload() {
        // Removing the old block first keeps the reloaded response from adding a second header or
        // notice over the first.
        contentLayout.removeAllViews();
        initData();
    }

    private void onSubmitSuccess() {
        // The result is marked OK before the reload finishes, so the screen that started this one
        // sees success whatever the reload then shows.
        setResult(RESULT_OK);
        contentLayout.removeAllViews();//清空所有view
    }

    /***********************
     * 函数名 updateBankCardView
     * 功能描述 更新银行卡，没有的话提示添加银行卡
     ***********************/
    private void updateBankCardView(RespBankCard cardInfo) {
        // Without a card, the change-card text is blanked but its view stays visible, and confirm
        // is disabled until a card is chosen.
        if (null == cardInfo) {
            bankCardText.setText("请添加银行卡");
            bankCardText.setTextColor(ContextCompat.getColor(this, R.color.uc_cccccc));
            changeCardText.setText("");
            changeCardText.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        } else {
            // us_bank_info is an HTML format string filled with the bank name and then the card's
            // bank code. Confirm is enabled on this branch.
            bankCardText.setText(Html.fromHtml(String.format(getResources().getString(R.string.us_bank_info), cardInfo.getBankName(), cardInfo.getBankCode())));
            bankCardText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
            changeCardText.setText("换卡");
            changeCardText.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
        }
    }

    /***********************
     * 函数名 loadBindBankCards
     * 功能描述 获取银行卡
     ***********************/
    private void loadBindBankCards() {
        // Requests the user's bound cards by tvaId; the reply lands in onResponse as id 14010. It
        // also re-runs after the add-card screen returns OK, so a new card marked default is
        // picked up.
        showLoadingDialog(true);
        Map<String, String> param = new HashMap<String, String>();
        param.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        try {
            JSONObject json = new JSONObject();
            json.put("tvaId", UserInfoHelper.getUserInfo(this).getTvaId());

            param.put("req", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setMethod(2)
                .setUrl(ApiConstants.Api.BANK_CARD_LIST_URL).setRequestId(14010)
                .setHeaders(HeaderUtil.getHeaders(param)).setParams(param).setContext(this)
                .setCache(false).setResponseClass(RespMyBankCardList.class).build());
    }

    /**
     * Builds a 78dp-high row with a 75x50dp image 9dp from the left edge, then the auction name
     * and order serial. Both texts are indented 94dp, which is the 9dp margin plus the 75dp image
     * plus a 10dp gap. The name sits 10dp from the top and is capped at two lines with a trailing
     * ellipsis; the serial is pinned 10dp above the bottom.
     */
    private void addAuctionItemView(LicenseDepositUseDetailBeanWithJava detail) {
        FrameLayout itemFrameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 78));
        itemFrameLayout.setLayoutParams(itemLayoutParams);

        ImageView autionImage = new ImageView(this);
        autionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 75), DensityUtil.dip2px(this, 50), Gravity.CENTER_VERTICAL);
        imageLayoutParams.setMargins(DensityUtil.dip2px(this, 9), 0, 0, 0);
        autionImage.setLayoutParams(imageLayoutParams);
        // The default drawable shows both while loading and on failure, so a missing or broken
        // image URL still leaves a placeholder.
        Glide.with(this)
                .load(detail.getAuctionImgUrl())
                .placeholder(R.drawable.attention_default)//加载中显示的图片
                .error(R.drawable.attention_default)//加载失败显示的图片
                .into(autionImage);
        itemFrameLayout.addView(autionImage);

        TextView autionInfoText = new TextView(this);
        autionInfoText.setText(detail.getAuctionName());
        autionInfoText.setMaxLines(2);
        autionInfoText.setEllipsize(TextUtils.TruncateAt.END);
        autionInfoText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
        autionInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        autionInfoText.setLineSpacing(0, 1.1f);
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(DensityUtil.dip2px(this, 94), DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 20), 0);
        autionInfoText.setLayoutParams(titleLayoutParams);
        itemFrameLayout.addView(autionInfoText);

        TextView orderSerialText = new TextView(this);
        orderSerialText.setText(detail.getOrderSerial());
        orderSerialText.setTextColor(ContextCompat.getColor(this, R.color.uc_808080));
        orderSerialText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        FrameLayout.LayoutParams serialTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        serialTextParams.setMargins(DensityUtil.dip2px(this, 94), 0, 0, DensityUtil.dip2px(this, 10));
        orderSerialText.setLayoutParams(serialTextParams);
        itemFrameLayout.addView(orderSerialText);

        contentLayout.addView(itemFrameLayout);
    }

    /**
     * Children of a FrameLayout all start at the top, so vertical placement comes from top margins
     * alone. The icon sits at 25dp, the headline at 140dp and the notice at 178dp with 20dp below
     * it, and the notice's bottom edge sets the block's wrap-content height.
     */
    private void showRefundSubmittedView() {
        FrameLayout submittedFrameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams submittedLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        submittedFrameLayout.setLayoutParams(submittedLayoutParams);

        ImageView successImage = new ImageView(this);
        Drawable sDrawable = getResources().getDrawable(R.drawable.ud_success);
        successImage.setImageDrawable(sDrawable);
        FrameLayout.LayoutParams successLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        successLayoutParams.setMargins(0, DensityUtil.dip2px(this, 25), 0, 0);
        successImage.setLayoutParams(successLayoutParams);
        submittedFrameLayout.addView(successImage);

        TextView submittedText = new TextView(this);
        submittedText.setText("您已成功提交退款申请！");
        submittedText.setTextColor(ContextCompat.getColor(this, R.color.uc_ff5a37));
        submittedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        FrameLayout.LayoutParams submittedTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        submittedTextParams.setMargins(0, DensityUtil.dip2px(this, 140), 0, 0);
        submittedText.setLayoutParams(submittedTextParams);
        submittedFrameLayout.addView(submittedText);

        TextView noticeText = new TextView(this);
        noticeText.setText("退款金额将在2个工作日内到账，\n请耐心等待。");
        noticeText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        noticeText.setLineSpacing(0, 1.2f);
        noticeText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams noticeTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        noticeTextParams.setMargins(0, DensityUtil.dip2px(this, 178), 0, DensityUtil.dip2px(this, 20));
        noticeText.setLayoutParams(noticeTextParams);
        submittedFrameLayout.addView(noticeText);

        contentLayout.addView(submittedFrameLayout);
    }

    /**
     * Stacks a 40dp section title and two 50dp rows using top margins. A 0.5dp divider sits at
     * 40dp, and the confirmation-time row starts at 40.5dp and ends at 90.5dp. A second divider
     * sits at 90.5dp, and the refund-time row starts at 91dp and ends at 141dp. In each row the
     * label is left-aligned and the value right-aligned inside 20dp side padding.
     */
    private void addRefundDetailView(LicenseDepositUseDetailBeanWithJava detail) {
        FrameLayout detailFrameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams detailLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        detailFrameLayout.setLayoutParams(detailLayoutParams);

        TextView detailText = new TextView(this);
        detailText.setText("退款明细");
        detailText.setBackgroundColor(ContextCompat.getColor(this, R.color.uc_f6f6f6));
        detailText.setGravity(Gravity.BOTTOM);
        detailText.setPadding(DensityUtil.dip2px(this, 20), 0, 0, DensityUtil.dip2px(this, 10));
        detailText.setTextColor(ContextCompat.getColor(this, R.color.uc_5d5d5d));
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
        detailText.setLayoutParams(titleLayoutParams);
        detailFrameLayout.addView(detailText);

        View divider = new View(this);
        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.uc_efefef));
        FrameLayout.LayoutParams dividerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f));
        dividerLayoutParams.setMargins(0, DensityUtil.dip2px(this, 40), 0, 0);
        divider.setLayoutParams(dividerLayoutParams);
        detailFrameLayout.addView(divider);

        FrameLayout submittedTimeFrameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams submittedTimeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
        submittedTimeLayoutParams.setMargins(0, DensityUtil.dip2px(this, 40.5f), 0, 0);
        submittedTimeFrameLayout.setLayoutParams(submittedTimeLayoutParams);
        submittedTimeFrameLayout.setPadding(DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 20), 0);

        TextView submitTitleText = new TextView(this);
        submitTitleText.setText("确认退款时间");
        submitTitleText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
        submitTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitTitleText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        submittedTimeFrameLayout.addView(submitTitleText);

        TextView submitTimeText = new TextView(this);
        submitTimeText.setText(detail.getSubmitRefundTime());
        submitTimeText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
        submitTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitTimeText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        submittedTimeFrameLayout.addView(submitTimeText);

        detailFrameLayout.addView(submittedTimeFrameLayout);

        View divider2 = new View(this);
        divider2.setBackgroundColor(ContextCompat.getColor(this, R.color.uc_efefef));
        FrameLayout.LayoutParams divider2LayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f));
        divider2LayoutParams.setMargins(0, DensityUtil.dip2px(this, 90.5f), 0, 0);
        divider2.setLayoutParams(divider2LayoutParams);
        detailFrameLayout.addView(divider2);

        FrameLayout refundTimeFrameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams refundTimeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
        refundTimeLayoutParams.setMargins(0, DensityUtil.dip2px(this, 91), 0, 0);
        refundTimeFrameLayout.setLayoutParams(refundTimeLayoutParams);
        refundTimeFrameLayout.setPadding(DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 20), 0);

        TextView refundTitleText = new TextView(this);
        refundTitleText.setText("退款时间");
        refundTitleText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
        refundTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        refundTitleText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        refundTimeFrameLayout.addView(refundTitleText);

        TextView refundTimeText = new TextView(this);
        refundTimeText.setText(detail.getRefundTime());
        refundTimeText.setTextColor(ContextCompat.getColor(this, R.color.uc_272727));
        refundTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        refundTimeText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        refundTimeFrameLayout.addView(refundTimeText);

        detailFrameLayout.addView(refundTimeFrameLayout);

        contentLayout.addView(detailFrameLayout);
    }

    private void bindDepositDetail(LicenseDepositUseDetailBeanWithJava detail) {
        // Status 1 shows the confirmation wording, the confirm button and the prompt icon.
        // Statuses 2 and 3 hide those and show the account stored in the detail instead of a
        // chosen card. The date and deposit rows below are filled for every status.
        switch (detail.getStatus()) {
            case 1:
                transferTitleText.setText("请确认过户时间");
                depositTitleText.setText("请确认过户保证金退款金额");
                accountTitleText.setText("请确认收款账户");
                confirmButton.setVisibility(View.VISIBLE);
                // Click listeners are set only for status 1 and cleared for the read-only statuses,
                // so those ignore taps on the confirm button and the account row.
                confirmButton.setOnClickListener(this);
                promptIcon.setVisibility(View.VISIBLE);

                bankCardLayout.setOnClickListener(this);
                break;
            case 2:
            case 3:
                transferTitleText.setText("过户时间");
                depositTitleText.setText("过户保证金退款金额");
                accountTitleText.setText("收款账户");
                confirmButton.setVisibility(View.GONE);
                confirmButton.setOnClickListener(null);
                bankCardLayout.setOnClickListener(null);
                promptIcon.setVisibility(View.GONE);
                // Only the last four characters of the stored account number are shown. For
                // example, "6222021234567890" (length 16) gives subSequence(12, 16), which is
                // "7890"; a number of four characters or fewer is shown whole.
                bankCardText.setText(Html.fromHtml(String.format(getResources().getString(R.string.us_bank_info), detail.getBankName(), detail.getBankNo().subSequence(detail.getBankNo().length() > 4 ? detail.getBankNo().length() - 4 : 0, detail.getBankNo().length()))));
                changeCardText.setVisibility(View.GONE);
                break;
        }
        transferDeadlineText.setText(detail.getTransferEndDate());
        transferTimeText.setText(detail.getTransferRealDate());
        // The real transfer date is drawn in the highlight color when the detail reports it
        // overdue, and in the normal dark color otherwise.
        transferTimeText.setTextColor(ContextCompat.getColor(this, detail.isOverdue() ? R.color.uc_ff5a37 : R.color.uc_272727));

        List<LicenseDepositUseDetailBeanWithJava.DepositDetailBean> depositList = detail.getDepositList();
        // With fewer than five entries the deposit rows keep whatever text they already had.
        // Entries 1 to 3 go through the us_fee_2 format, while entries 0 and 4 show the raw amount
        // string.
        if (null != depositList && depositList.size() >= 5) {
            title1Text.setText(depositList.get(0).getDepositTypeName());
            money1Text.setText(depositList.get(0).getDepositAmount());

            title2Text.setText(depositList.get(1).getDepositTypeName());
            money2Text.setText(Html.fromHtml(String.format(getResources().getString(R.string.us_fee_2), depositList.get(1).getDepositAmount())));

            title3Text.setText(depositList.get(2).getDepositTypeName());
            money3Text.setText(Html.fromHtml(String.format(getResources().getString(R.string.us_fee_2), depositList.get(2).getDepositAmount())));

            title4Text.setText(depositList.get(3).getDepositTypeName());
            money4Text.setText(Html.fromHtml(String.format(getResources().getString(R.string.us_fee_2), depositList.get(3).getDepositAmount())));

            title5Text.setText(depositList.get(4).getDepositTypeName());
            money5Text.setText(depositList.get(4).getDepositAmount());

            // A zero refund amount needs no destination, so the account rows are hidden and
            // confirm is enabled directly; in statuses 2 and 3 the button stays hidden regardless.
            if (Double.parseDouble(depositList.get(4).getDepositAmount()) == 0) {
                accountTitleText.setVisibility(View.GONE);
                bankCardLayout.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button and the account row get this listener, and only in status 1.
        // With a card already selected, the manage screen opens with that card's id; otherwise the
        // add-card screen opens. Both return through onActivityResult with their request code.
        int id = view.getId();
        if (id == R.id.ui_confirm) {
            submitRefund();
        } else if (id == R.id.linearlayout) {
            if (hasSelectedBankCard()) {//跳转到银行卡管理
                ARouter.getInstance()
                        .build("/App/BankCardManage")
                        .withString("card_id", selectedBankCard != null ? selectedBankCard.getCardId() : "")
                        .navigation(this, REQUEST_BANK_CARD_MANAGE);
            } else {//跳转到添加银行卡
                ARouter.getInstance().build("/App/UiAddBankCard")
                        .navigation(this, REQUEST_ADD_BANK_CARD);
            }
        }
    }

    /***********************
     * 函数名 hasSelectedBankCard
     * 功能描述 是否添加银行卡
     ***********************/
    private boolean hasSelectedBankCard() {
        // True exactly when selectedBankCard is set, either from the default card in the list
        // reply or from the manage screen's result.
        if (null != selectedBankCard) {
            return true;
        }
        return false;
    }

    /***********************
     * 函数名 submitRefund
     * 功能描述 提交退款
     ***********************/
    private void submitRefund() {
        // Ignores a tap that comes before the first detail reply has been stored.
        if (null == depositDetail) {
            return;
        }
        showLoadingDialog(true);
        Map<String, String> param = new HashMap<String, String>();
        param.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        try {
            JSONObject json = new JSONObject();
            Map<String, String> reqParam = new HashMap<>();
            json.put("orderId", depositDetail.getOrderId());

            // The amount comes from the fifth deposit entry and is left out when that entry is
            // missing or empty. bankName and cardId are left out when no card is selected, as
            // happens when a zero amount hid the account row.
            List<LicenseDepositUseDetailBeanWithJava.DepositDetailBean> refundList = depositDetail.getDepositList();
            if (null != refundList && refundList.size() >= 5 && null != refundList.get(4) && !TextUtils.isEmpty(refundList.get(4).getDepositAmount())) {
                json.put("amount", refundList.get(4).getDepositAmount());
            }
            if (null != selectedBankCard) {
                json.put("bankName", selectedBankCard.getBankName());
                json.put("cardId", selectedBankCard.getCardId());
            }
            param.put("req", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply comes back as id 14040, carrying a code and message that onResponse acts on.
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setMethod(2).setUrl(ApiConstants.Api.SUBMIT_REFUND_URL)
                .setRequestId(14040).setHeaders(HeaderUtil.getHeaders(param)).setParams(param).setContext(this).setCache(false).setResponseClass(SimpleReponseBeanWithJava.class).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the current card and the account row untouched.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_ADD_BANK_CARD == requestCode || REQUEST_BANK_CARD_MANAGE == requestCode) {
                // 是否有银行卡的显示
                switch (requestCode) {
                    // The case labels are the literal values 100 and 200 held by
                    // REQUEST_ADD_BANK_CARD and REQUEST_BANK_CARD_MANAGE. After adding a card, the
                    // whole list is fetched again instead of reading a result extra, and the
                    // default-card rule picks the selection.
                    case 100:
                        // 去添加银行卡
                        loadBindBankCards();
                        break;
                    case 200:
                        // 银行卡管理页的返回
                        if (null != data && data.hasExtra("RespBankCard")) {
                            selectedBankCard = (RespBankCard) data.getSerializableExtra("RespBankCard");
                            updateBankCardView(selectedBankCard);
                        }
                        break;
                }
            }
        }
    }
}
