package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiBidSingleCarWholesaleFragment;

/**
 * 出价的车: hosts the single-car bid list UiBidSingleCarWholesaleFragment (the mine page's "出价的车"
 * opens it by name), with a no-network notice the fragment hides once a page has come in.
 */
public class UiBidCar extends BaseUi {
    private static final String PAGE_NAME = "出价的车页面";
    private View noNetView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bid_car_page);
        initView();
        initListener();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new UiBidSingleCarWholesaleFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("出价的车");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        noNetView = findViewById(R.id.uiic_networkerror);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    public void setNoNetViewVisible(boolean visible) {
        noNetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
}
