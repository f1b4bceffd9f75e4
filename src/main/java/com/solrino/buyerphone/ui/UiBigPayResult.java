/*
 * Confirms a completed large-amount payment by showing the latest repayment date passed in the
 * intent, posting a PaymentRefreshEvent and asking the server about the pickup person for the
 * order in up_order_sn. initListener builds two text links: one opens the account screen listing
 * unpaid loans, and the other opens the consignee screen for the same order. The pickup-person row
 * is shown when request 14004 succeeds and hidden when it fails.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.event.PaymentRefreshEvent;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 大额付成功页面
 *
 */

public class UiBigPayResult extends BaseUi implements MyCommonTitle.OnTitleClickListener{

    private TextView detailText;
    private TextView unpaidBillText;
    private TextView selectCarPersonText;
    private ViewGroup selectCarPersonLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_big_pay_result);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();

        title.setTitle("大额付");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        // 详情
        detailText = ((TextView) findViewById(R.id.uitv_detail));
        // 待还项
        unpaidBillText = ((TextView) findViewById(R.id.uitv_see_unpaid_bill));
        selectCarPersonText = ((TextView) findViewById(R.id.uitv_see_unpaid_select_car_person));
        selectCarPersonLayout = (ViewGroup) findViewById(R.id.uill_select_take_car_person);
    }

    @Override
    protected void initData() {
        // 最晚还款日
        String lastReplayDate = getIntent().getStringExtra("lastReplayDate");
        // The date fills the placeholder in the string resource, and the result is parsed as HTML,
        // so the resource can carry markup.
        detailText.setText(Html.fromHtml(String.format(getResources().getString(R.string.us_big_pay_result_detail), lastReplayDate)));

        // Posted on the default EventBus once per onCreate, so subscribers are told to refresh as
        // soon as this page opens.
        EventBus.getDefault().post(new PaymentRefreshEvent(true));

        loadTakeCarPersonStatus();
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);

        ClickableSpan unpaidBillSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 跳转到大额付已下款页面
                startTargetActivity("com.solrino.buyerphone.ui.UiBigPayAccount", true, false, false, null, -1);
            }
        };

        String unpaidBill = "查看待还款项";
        SpannableString unpaidBillString = new SpannableString(unpaidBill);
        // The span covers the whole link text, so the entire phrase is clickable and recolored.
        unpaidBillString.setSpan(unpaidBillSpan, 0, unpaidBill.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        unpaidBillString.setSpan(new ForegroundColorSpan(Color.parseColor("#63686A")), 0, unpaidBill.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        unpaidBillText.setText(TextUtils.concat("您可通过“个人中心-大额付”随时", unpaidBillString));
        // The transparent highlight hides the background flash on tap, and LinkMovementMethod is
        // what lets the ClickableSpan receive taps at all.
        unpaidBillText.setHighlightColor(Color.TRANSPARENT);
        unpaidBillText.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan unpaidSelectCarSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent().setClassName(UiBigPayResult.this, "com.solrino.buyerphone.ui.UiConsigneeWithJava");
                intent.putExtra("status", 1);
                // The order serial is read from this activity's intent at click time; it is the
                // same extra that loadTakeCarPersonStatus sends.
                intent.putExtra("orderSerial", getIntent().getStringExtra("up_order_sn"));
                startActivity(intent);

            }
        };

        String selectCarPerson = "请在“买到的车”中及时选择提车人。交车时会核对提车人信息，只交车给您选择的提车人";
        SpannableString selectCarPersonString = new SpannableString(selectCarPerson);
        // Offsets 11 to 16 (end exclusive) cover the five characters 选择提车人 in the sentence, so
        // editing the sentence means recomputing them.
        selectCarPersonString.setSpan(unpaidSelectCarSpan, 11, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        selectCarPersonString.setSpan(new ForegroundColorSpan(Color.parseColor("#63686A")), 11, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        selectCarPersonText.setText(selectCarPersonString);
        selectCarPersonText.setHighlightColor(Color.TRANSPARENT);
        selectCarPersonText.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * 获取是否选择了提车人
     */
    private void loadTakeCarPersonStatus() {
        String orderSerial = getIntent().getStringExtra("up_order_sn");
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderSerial", orderSerial);
        // The reply is parsed as a plain Object and never read; only whether the call succeeds or
        // fails matters.
        requestHttpData(ApiConstants.Api.takeCarPersonStatusUrl, 14004, StringUtils.joinJson(params),
                false, Object.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        cancelCommonProgressDialog();
        super.handleResponseData(respBean, requestCode);
        // Any successful 14004 reply shows the row, whatever its contents.
        if(requestCode == 14004) {
            selectCarPersonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleResponseError(String errormsg, int requestCode) {
        cancelCommonProgressDialog();
        // When the status request fails, the pickup-person row stays hidden.
        if(requestCode == 14004) {
            selectCarPersonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

}
