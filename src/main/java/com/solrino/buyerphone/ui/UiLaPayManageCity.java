/*
 * Shows the user's city applications in a vertical list that is filled from a server request and
 * reloaded after the user returns from the apply screen. initData starts with an empty list, sends
 * the request and binds an adapter to that list. handleResponseData sends the reply tagged 12013
 * to onCityListLoaded, which swaps the new data into the adapter. The apply button opens another
 * screen with request code 100, and onActivityResult reloads the list whenever that screen returns
 * RESULT_OK.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespLaPayApplyManageCityListBean;
import com.solrino.library.bean.BaseRespBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 管理申请城市页面入口
 */

public class UiLaPayManageCity extends BaseUi {

    // 申请城市列表
    private RecyclerView cityRecyclerView;
    /**
     * Starts empty so the adapter has a list to bind before the first reply. onCityListLoaded
     * replaces it with the list from the reply.
     */
    private ArrayList<RespLaPayApplyManageCityListBean> cityList;
    private CommonAdapter<RespLaPayApplyManageCityListBean> cityAdapter;

    private ImageView backIcon;
    private TextView applyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_large_amount_pay_manage_city_list_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.id_manage_city_list_iv_back);
        cityRecyclerView = findViewById(R.id.id_manage_city_list_rv);
        applyText = findViewById(R.id.id_manager_city_list_tv_apply);
    }

    @Override
    protected void initData() {
        cityList = new ArrayList<>();
        requestCityList();
        // Each row gets its name color and status color from the numeric status, while the status
        // label itself comes from getAccessState. The intended cities, registration time and
        // access time are set as plain text.
        cityAdapter = new CommonAdapter<RespLaPayApplyManageCityListBean>(this, R.layout.ui_large_amount_pay_manager_city_item_layout, cityList) {
            @Override
            protected void convert(ViewHolder holder, RespLaPayApplyManageCityListBean respLaPayApplyManageCityListBean, int position) {
                bindCityName(holder.getView(R.id.id_manage_city_item_tv_name), respLaPayApplyManageCityListBean.getCityName(), respLaPayApplyManageCityListBean.getStatus());
                bindStatusText(holder.getView(R.id.id_manage_city_item_tv_status), respLaPayApplyManageCityListBean.getAccessState(), respLaPayApplyManageCityListBean.getStatus());
                holder.setText(R.id.id_manager_city_item_tv_buy_city, respLaPayApplyManageCityListBean.getIntendedCitys());
                holder.setText(R.id.id_manage_city_list_tv_apply_time,respLaPayApplyManageCityListBean.getRegistTime());
                holder.setText(R.id.id_manage_city_list_tv_audit_time,respLaPayApplyManageCityListBean.getAccessTime());
            }
        };
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider height goes through AutoUtils.getPercentHeightSize, so it scales with the
        // screen rather than being a fixed pixel value.
        cityRecyclerView.addItemDecoration(new HorizontalDivider.Builder(this).size(AutoUtils.getPercentHeightSize(10)).build());
        cityRecyclerView.setAdapter(cityAdapter);
    }

    /**
     * 设置城市名字、颜色
     */
    private void bindCityName(TextView textView, String cityName, int status) {
        textView.setText(cityName);
        // Only status 4 gets the lighter grey. Every other status, including ones not handled in
        // bindStatusText, gets the dark text color.
        if (status == 4) {
            textView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            textView.setTextColor(Color.parseColor("#272727"));
        }
    }

    /**
     * 设置状态文字、颜色
     */
    private void bindStatusText(TextView textView, String statusStr, int status) {
        textView.setText(statusStr);
        // The text always comes from statusStr. Statuses 2 and 4 share the same grey. Any status
        // outside 1 to 4 keeps whatever color the recycled view already had.
        switch (status) {
            case 1:
                textView.setTextColor(Color.parseColor("#FF5A37"));
                break;
            case 2:
                textView.setTextColor(Color.parseColor("#808080"));
                break;
            case 3:
                textView.setTextColor(Color.parseColor("#55B700"));
                break;
            case 4:
                textView.setTextColor(Color.parseColor("#808080"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        applyText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child activity that returns RESULT_OK causes a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            requestCityList();
        }
    }

    /**
     * 请求城市列表
     */
    private void requestCityList() {
        // The request code 12013 is what routes the reply to onCityListLoaded in
        // handleResponseData.
        requestHttpData(ApiConstants.Api.LA_PAY_MANAGE_CITY_LIST, 12013, "", true, RespLaPayApplyManageCityListBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseResp, int requestCode) {
        switch (requestCode) {
            case 12013:
                onCityListLoaded(baseResp);
                break;
            default:
                break;
        }
    }

    /**
     * 城市列表请求返回
     */
    private void onCityListLoaded(BaseRespBean baseResp){
        // The field is reassigned to the list in the reply, which is then passed to the adapter.
        // The field and the adapter's data therefore refer to the same list afterwards.
        cityList = (ArrayList<RespLaPayApplyManageCityListBean>) baseResp.getData();
        cityAdapter.setDatas(cityList);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_manage_city_list_iv_back) {
            finish();
        } else if (id == R.id.id_manager_city_list_tv_apply) {
            Bundle basicBundle = new Bundle();
            // The apply screen is told this is not a first application. Request code 100 is passed
            // so that its result comes back through onActivityResult.
            basicBundle.putBoolean("isFirstApply", false);
            startTargetActivity("com.solrino.buyerphone.ui.UiArbitrarilyToHuge", false, true, false, basicBundle, 100);
        }
    }
}
