package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.order.Order;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付车款 / 付款明细: the payment details of a bought car's order (extra order_no); the amount left to pay goes to
 * the payment SDK, and a paid order hands RESULT_OK back so the caller reloads.
 */
public class UiOnlinePay extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private TextView orderNoText;
    private LinearLayout payItemsLayout;
    private TextView payTotalText;
    private TextView unpaidText;
    private TextView payButton;

    private String orderNo;
    // 待付金额
    private BigDecimal unpaid = BigDecimal.ZERO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_online_pay);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("付款明细");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        orderNoText = (TextView) findViewById(R.id.uitv_order_no);
        payItemsLayout = (LinearLayout) findViewById(R.id.uill_pay_items);
        payTotalText = (TextView) findViewById(R.id.uitv_pay_total);
        unpaidText = (TextView) findViewById(R.id.uitv_pay_unpaid);
        payButton = (TextView) findViewById(R.id.uitv_online_pay);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        orderNoText.setText(StringUtils.joinStr("订单号 ", orderNo));
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.ORDER_PAY_DETAIL, 14101, StringUtils.joinJson(params), false, Map.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        cancelCommonProgressDialog();
        if (requestCode != 14101) {
            return;
        }
        if (respBean.getCode() != 0 || respBean.getData() == null) {
            ToastUtil.showToast(respBean.getMsg());
            return;
        }
        Map<?, ?> detail = (Map<?, ?>) respBean.getData();
        payItemsLayout.removeAllViews();
        if (detail.get("payList") instanceof List) {
            for (Object item : (List<?>) detail.get("payList")) {
                TextView row = new TextView(this);
                row.setText(StringUtils.joinStr(String.valueOf(((Map<?, ?>) item).get("name")), "：",
                        amount(((Map<?, ?>) item).get("amount")).toPlainString(), "元"));
                payItemsLayout.addView(row);
            }
        }
        BigDecimal total = amount(detail.get("payTotal"));
        unpaid = total.subtract(amount(detail.get("paidAmount")));
        payTotalText.setText(StringUtils.joinStr("合计 ", total.toPlainString(), "元"));
        unpaidText.setText(StringUtils.joinStr("待付 ", unpaid.toPlainString(), "元"));
        // 还有待付金额才可支付
        payButton.setVisibility(unpaid.signum() > 0 ? View.VISIBLE : View.GONE);
    }

    private static BigDecimal amount(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? BigDecimal.ZERO
                : new BigDecimal(String.valueOf(value)).stripTrailingZeros();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uitv_online_pay) {
            pay();
        }
        super.onClick(v);
    }

    /**
     * 支付待付车款
     */
    private void pay() {
        Order order = new Order();
        order.setParameter("productName", "车款");
        order.setParameter("orderId", orderNo);
        order.setParameter("orderMoney", unpaid.toPlainString());
        Pay58.getInstance().pay58(this, order, result -> {
            // 0 is paid: the caller reloads its list
            if (result.result == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(result.message);
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
