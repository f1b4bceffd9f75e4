package com.evnero.personalmodule.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.MyCluePacketBean;
import com.solrino.base.BaseActivity;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的套餐: the clue packages the dealer bought, each with the clues left of those it holds and the last day it is
 * valid. Opened from the mine page, the hall's individual card and the package pages; opened with
 * "isShouldBackProfile" (the package list page's "my packages"), leaving it goes to the auction home's mine tab.
 */
public class MyPersonalCluPacketCarActivity extends BaseActivity {
    public static final String URL = "https://auction-api.example/personalapi/MY_CLUE_PACKETS";
    private static final int REQUEST_CODE = 16101;
    /** the auction home's mine tab (HomeActivity.TAB_MINE) */
    private static final int TAB_MINE = 3;

    private final List<MyCluePacketBean> packets = new ArrayList<>();
    private CommonAdapter<MyCluePacketBean> adapter;
    private View emptyView;
    private boolean isShouldBackProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShouldBackProfile = getIntent().getBooleanExtra("isShouldBackProfile", false);
        emptyView = findViewById(R.id.personal_my_packet_empty);
        RecyclerView list = findViewById(R.id.personal_my_packet_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MyCluePacketBean>(this, R.layout.personal_my_clue_packet_item, packets) {
            @Override
            protected void convert(ViewHolder holder, MyCluePacketBean packet, int position) {
                holder.setText(R.id.personal_my_packet_item_name, packet.getPacketName());
                holder.setText(R.id.personal_my_packet_item_count,
                        "剩余" + packet.getSurplusNum() + "条/共" + packet.getClueNum() + "条");
                holder.setText(R.id.personal_my_packet_item_time, "有效期至" + packet.getEndTime());
            }
        };
        list.setAdapter(adapter);
        loadPackets();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_my_clue_packet_activity;
    }

    @Override
    protected void initToolBar() {
        setMiddleTitle("我的套餐");
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    private void loadPackets() {
        showLoadingDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(URL)
                .setRequestCode(REQUEST_CODE)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setContext(this)
                .setResultType(MyCluePacketBean.class)
                .build());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        cancelLoadingDialog();
        packets.clear();
        if (bean.getData() instanceof List) {
            packets.addAll((List<MyCluePacketBean>) bean.getData());
        }
        emptyView.setVisibility(packets.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {
        super.onSessionInvalid(msg, requestCode);
        showSessionInvalidDialog(msg);
    }

    @Override
    public void finish() {
        if (isShouldBackProfile) {
            ARouter.getInstance().build("/Home/Home").withInt("tab", TAB_MINE).navigation(this);
        }
        super.finish();
    }
}
