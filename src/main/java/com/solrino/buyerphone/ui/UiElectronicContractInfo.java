package com.solrino.buyerphone.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.ElectronicContractAdapter;
import com.solrino.buyerphone.bean.ElectronicContractItemBean;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespGetAuctionData;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电子签约信息: the signed dealer's qualification as the auction server keeps it (the same record the
 * qualification form reads, request 16085): its details as rows, then the identity card's two sides and the
 * dealer's own photo. The mine page opens it once the contract is signed.
 */
public class UiElectronicContractInfo extends BaseUi {
    private final List<ElectronicContractItemBean> items = new ArrayList<>();
    private ElectronicContractAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_electronic_contract_info);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("电子签约信息");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        RecyclerView list = findViewById(R.id.ui_electronic_contract_info_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ElectronicContractAdapter(this, items);
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    protected void initData() {
        showCommonProgressDialog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        HttpRequest request = new HttpRequest.HttpRequestBuilder().requestType(2)
                .url(ApiConstants.Api.GET_AUCTION_DATA).requestCode(16085).headers(HeaderUtil.getHeaders(map))
                .params(map).tag(this).responseClass(RespGetAuctionData.class)
                .build();
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean bean, int requestCode) {
                cancelCommonProgressDialog();
                show((RespGetAuctionData) bean.getData());
            }

            @Override
            public void onFailure(Exception ex, String msg, int requestCode) {
                cancelCommonProgressDialog();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSessionInvalid(String msg, int requestCode) {
                cancelCommonProgressDialog();
                handleSessionInvalid(msg);
            }
        });
    }

    /** Member type "1" is a person; any other a company, named by memberName with its authorized person's ID. */
    private void show(RespGetAuctionData data) {
        items.clear();
        int text = ElectronicContractAdapter.TEXT;
        if ("1".equals(data.getMemberType())) {
            items.add(new ElectronicContractItemBean(text, "签约类型", "个人"));
            items.add(new ElectronicContractItemBean(text, "姓名", data.getMemberName()));
            items.add(new ElectronicContractItemBean(text, "身份证号", data.getMemberCode()));
        } else {
            items.add(new ElectronicContractItemBean(text, "签约类型", "商户"));
            items.add(new ElectronicContractItemBean(text, "公司名称", data.getMemberName()));
            items.add(new ElectronicContractItemBean(text, "营业执照编号", data.getCorpLicenseNumber()));
            items.add(new ElectronicContractItemBean(text, "授权人", data.getAuthorName()));
            items.add(new ElectronicContractItemBean(text, "授权人身份证号", data.getAuthorIdentityCard()));
        }
        items.add(new ElectronicContractItemBean(text, "所在城市", data.getCityName()));
        items.add(new ElectronicContractItemBean(text, "详细地址", data.getMemberAddress()));
        items.add(new ElectronicContractItemBean(ElectronicContractAdapter.BLANK));
        items.add(new ElectronicContractItemBean(ElectronicContractAdapter.IMAGE, "身份证正面", "身份证反面", "本人照",
                data.getMemberFaceImg(), data.getMemberBackImg(), data.getMemberHeadImg()));
        adapter.notifyDataSetChanged();
    }
}
