package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.FinishBigPayEvent;
import com.solrino.buyerphone.bean.RespLargeAmountsBean;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 大额付支付车款: pays a bought car (extras order_no, carId, carPrice in yuan) out of the large pay quota. An accepted
 * payment opens its contract signing (/App/FadadaSign) and hands RESULT_OK back; the signing's FinishBigPayEvent
 * closes this page.
 */
public class UiBigPay extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private TextView orderNoText;
    private TextView amountText;
    private TextView quotaText;
    private TextView confirmButton;

    private String orderNo;
    private int carId;
    // 车款(元)
    private int carPrice;
    private RespLargeAmountsBean quota;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_big_pay);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("大额付");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        orderNoText = (TextView) findViewById(R.id.uitv_order_no);
        amountText = (TextView) findViewById(R.id.uitv_big_pay_amount);
        quotaText = (TextView) findViewById(R.id.uitv_big_pay_quota);
        confirmButton = (TextView) findViewById(R.id.uitv_big_pay_confirm);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        carId = getIntent().getIntExtra("carId", 0);
        carPrice = getIntent().getIntExtra("carPrice", 0);
        orderNoText.setText(StringUtils.joinStr("订单号 ", orderNo));
        amountText.setText(StringUtils.joinStr("应付车款 ", carPrice, "元"));
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Api.largeAmountsUrl, 14102, "", false, RespLargeAmountsBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        cancelCommonProgressDialog();
        if (requestCode == 14102) {
            quota = (RespLargeAmountsBean) respBean.getData();
            if (quota != null) {
                quotaText.setText(StringUtils.joinStr("大额付可用额度 ", (int) quota.getEnable_quota(), "元"));
            }
        } else if (requestCode == 14103) {
            if (respBean.getCode() != 0 || respBean.getData() == null) {
                ToastUtil.showToast(respBean.getMsg());
                return;
            }
            Map<?, ?> sign = (Map<?, ?>) respBean.getData();
            // 大额付已受理, 列表需刷新
            setResult(RESULT_OK);
            ARouter.getInstance().build("/App/FadadaSign")
                    .withString("url", String.valueOf(sign.get("url")))
                    .withString("resultUrl", String.valueOf(sign.get("resultUrl")))
                    .withString("title", "签署大额付合同")
                    .withString("lastReplayDate", String.valueOf(sign.get("lastReplayDate")))
                    .withString("up_order_sn", String.valueOf(sign.get("up_order_sn")))
                    .navigation(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uitv_big_pay_confirm) {
            if (quota == null || carPrice > quota.getEnable_quota()) {
                ToastUtil.showToast("大额付可用额度不足");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("order_no", orderNo);
                params.put("carId", carId);
                params.put("amount", carPrice);
                showCommonProgressDialog(true);
                requestHttpData(ApiConstants.Api.BIG_PAY, 14103, StringUtils.joinJson(params), false, Map.class);
            }
        }
        super.onClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishBigPay(FinishBigPayEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
