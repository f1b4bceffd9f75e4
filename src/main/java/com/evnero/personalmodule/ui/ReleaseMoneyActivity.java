package com.evnero.personalmodule.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.OrderDetailBean;

import java.util.HashMap;

/**
 * 释放首款 / 释放尾款: the payment of a held car's order that its state waits to release to the owner (subStatus 50 the
 * first payment, 60 the last; 55 and 65 once its release is asked), and the dealer's release of it.
 * "/Personal/ReleaseFirstMoney" and "/Personal/ReleaseLastMoney" both open it; the order's state tells which.
 */
@Route(path = "/Personal/ReleaseFirstMoney")
public class ReleaseMoneyActivity extends BaseActivity implements View.OnClickListener {

    @Autowired(name = "orderId")
    String orderId;
    @Autowired(name = "occupyId")
    String occupyId;

    private TextView carNameTv, orderIdTv, moneyLabelTv, moneyTv, moneyStateTv, releaseBtn;
    /** 1 the first payment, 2 the last */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        carNameTv = (TextView) findViewById(R.id.personal_release_car_name_tv);
        orderIdTv = (TextView) findViewById(R.id.personal_release_order_id_tv);
        moneyLabelTv = (TextView) findViewById(R.id.personal_release_money_label_tv);
        moneyTv = (TextView) findViewById(R.id.personal_release_money_tv);
        moneyStateTv = (TextView) findViewById(R.id.personal_release_money_state_tv);
        releaseBtn = (TextView) findViewById(R.id.personal_release_confirm_btn);
        releaseBtn.setOnClickListener(this);
        loadOrderDetail();
    }

    @Override
    public void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    private void loadOrderDetail() {
        showLoadingDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("occupyId", occupyId);
        params.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.ORDER_DETAIL)
                .setRequestCode(16043)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setContext(this)
                .setResultType(OrderDetailBean.class)
                .build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_release_confirm_btn) {
            showLoadingDialog(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("occupyId", occupyId);
            params.put("type", String.valueOf(type));
            params.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
            reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                    .setMethod(2)
                    .setUrl(ApiConstants.Api.RELEASE_MONEY)
                    .setRequestCode(16091)
                    .setHeaders(HeaderUtil.getHeaders(params))
                    .setParams(params)
                    .setContext(this)
                    .setResultType(String.class)
                    .build());
        }
    }

    @Override
    public synchronized void onResponse(BaseGlobalBean response, int requestCode) {
        cancelLoadingDialog();
        if (response.getCode() != 0) {
            ToastUtil.showToast(response.getTip());
            return;
        }
        switch (requestCode) {
            case 16043:
                showOrder((OrderDetailBean) response.getData());
                break;
            case 16091:
                ToastUtil.showToast(type == 1 ? "已申请释放首款" : "已申请释放尾款");
                loadOrderDetail();
                break;
        }
    }

    private void showOrder(OrderDetailBean detail) {
        int subStatus = Integer.parseInt(detail.getSubStatus());
        type = subStatus == 50 || subStatus == 55 ? 1 : 2;
        boolean asked = subStatus == 55 || subStatus == 65;
        setMiddleTitle(type == 1 ? (asked ? "首款详情" : "释放首款") : (asked ? "尾款详情" : "释放尾款"));
        carNameTv.setText(detail.getBrandName() + detail.getModelName());
        orderIdTv.setText("订单号 " + detail.getOrderSerial());
        moneyLabelTv.setText(type == 1 ? "首款" : "尾款");
        moneyTv.setText((type == 1 ? detail.getFirstPayAmount() : detail.getFinalPayAmount()) + "元");
        moneyStateTv.setText(asked ? "已申请释放" : "未释放");
        releaseBtn.setText(type == 1 ? "确认释放首款" : "确认释放尾款");
        releaseBtn.setVisibility(asked ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_release_money;
    }
}
