/*
 * Wires the trade-rules block of the car detail screen. The constructor finds the block's views,
 * then makes the whole block open a web page route that carries the rules address and a page
 * title.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

/**
 * 车源详情- 交易规则区域
 */
public class CarDetailDealRulerSection extends CarDetailBaseSection {
    /**
     * 车源详情 - 交易规则区域
     */
    private View rulerView;
    /**
     * 查看交易规则
     */
    private TextView seeRulerTv;
    private ImageView rulerArrowIv;

    private Activity mActivity;

    public CarDetailDealRulerSection(UXCarDetailActivity mActivity) {
        this.mActivity = mActivity;
        initView();
        initListener();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        rulerView = mActivity.findViewById(R.id.id_personal_car_detail_trade_ruler_info_section);
        seeRulerTv = rulerView.findViewById(R.id.id_car_detail_see_ruler_tv);
        rulerArrowIv = rulerView.findViewById(R.id.id_car_detail_trade_ruler_arror_iv);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        // The listener is set on the whole block, so a tap anywhere in it, not only on the text or
        // the arrow, opens the page.
        rulerView.setOnClickListener(v -> openDealRuleWebPage());
    }

    /**
     * 跳转查看交易规则
     */
    private void openDealRuleWebPage() {
        // The web page route receives the address under "url" and the header text under "title".
        ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                .withString("url", "https://cdn.example/static/html/rule.html")
                .withString("title", "个人车源服务及交易规则")
                .navigation();
    }

    /**
     * Has no work to do: the block's text and target are fixed in code.
     */
    public void initData() {
    }
}
