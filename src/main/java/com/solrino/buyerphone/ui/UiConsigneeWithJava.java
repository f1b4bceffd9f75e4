package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.ConsigneeAdapterWithJava;
import com.solrino.buyerphone.bean.OrderCarrierBeanWithJava;
import com.solrino.buyerphone.bean.OrderCarrierListBeanWithJava;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提车人: the takers of a bought car's order (extra orderSerial). With status 1 one of them is chosen and kept for the
 * order (RESULT_OK then); with status 0 they are only shown.
 */
public class UiConsigneeWithJava extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private RecyclerView consigneeList;
    private TextView confirmButton;
    private ConsigneeAdapterWithJava adapter;

    // 1 选择提车人, 0 查看提车人
    private int status;
    private String orderSerial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_consignee);
        status = getIntent().getIntExtra("status", 0);
        orderSerial = getIntent().getStringExtra("orderSerial");
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle(status == 1 ? "选择提车人" : "提车人");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);

        consigneeList = (RecyclerView) findViewById(R.id.uirv_consignee);
        confirmButton = (TextView) findViewById(R.id.uitv_consignee_confirm);
        consigneeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsigneeAdapterWithJava(new ArrayList<>());
        consigneeList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderSerial", orderSerial);
        showCommonProgressDialog(true);
        requestHttpData(ApiConstants.Urls.ORDER_CARRIER_LIST, 14104, StringUtils.joinJson(params), false,
                OrderCarrierListBeanWithJava.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        cancelCommonProgressDialog();
        if (respBean.getCode() != 0) {
            ToastUtil.showToast(respBean.getMsg());
            return;
        }
        if (requestCode == 14104) {
            OrderCarrierListBeanWithJava carriers = (OrderCarrierListBeanWithJava) respBean.getData();
            boolean canSelect = status == 1 && carriers != null && carriers.getCanSelectCarrier() == 1;
            adapter.setCanSelectCarrier(canSelect);
            adapter.setData(carriers == null || carriers.getList() == null ? new ArrayList<>() : carriers.getList());
            confirmButton.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        } else if (requestCode == 14105) {
            ToastUtil.showToast(respBean.getMsg());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uitv_consignee_confirm) {
            if (adapter.index < 0) {
                ToastUtil.showToast("请选择提车人");
            } else {
                OrderCarrierBeanWithJava carrier = adapter.getList().get(adapter.index);
                Map<String, Object> params = new HashMap<>();
                params.put("orderSerial", orderSerial);
                params.put("carrierType", carrier.getCarrierType());
                params.put("carrierName", carrier.getCarrierName());
                params.put("mobile", carrier.getMobile());
                showCommonProgressDialog(true);
                requestHttpData(ApiConstants.Urls.SET_ORDER_CARRIER, 14105, StringUtils.joinJson(params), false, Object.class);
            }
        }
        super.onClick(v);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
