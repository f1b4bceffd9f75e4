/*
 * Shows a fixed list of FAQ entries in a vertical RecyclerView under the "常见问题" title, and opens
 * the tapped entry's URL in a routed web view page. onCreate builds the divider, layout manager
 * and adapter in init, then attaches the click handler in initListener, which depends on the
 * adapter that init has created.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.TradingRulesAndFaqModel;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * ARouter path that other screens use to open this page; it has to stay equal to the string they
 * navigate to.
 */
@Route(path = "/App/MineFaq")
public class UiMineFaq extends BaseActivity {

    /**
     * Stays null until init assigns it, and initListener then attaches the click listener to it.
     */
    private CommonAdapter<TradingRulesAndFaqModel.RuleBean> faqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initListener, because initListener calls faqAdapter, which only
        // init assigns.
        init();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_recyclerview_layout;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitle("常见问题");
    }

    private void init() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recycler);
        // AutoUtils scales the 60-unit design margin to the real screen width, so the divider
        // inset stays proportional on every device.
        recyclerview.addItemDecoration(new HorizontalDivider.Builder(this).margin(AutoUtils.getPercentWidthSize(60)).build());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Rows come from TradingRulesAndFaqModel.getData(2, true) and are fixed when the adapter
        // is built; each row binds only the entry's title.
        faqAdapter = new CommonAdapter<TradingRulesAndFaqModel.RuleBean>(this, R.layout.ui_mine_faq_and_rules_item, new TradingRulesAndFaqModel().getData(2, true)) {
            @Override
            protected void convert(ViewHolder holder, TradingRulesAndFaqModel.RuleBean data, int position) {
                holder.setText(R.id.uitv_faq_and_rules, data.title);
            }
        };

        recyclerview.setAdapter(faqAdapter);
    }

    private void initListener() {
        faqAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<TradingRulesAndFaqModel.RuleBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, TradingRulesAndFaqModel.RuleBean data, int position) {
                // Hands the entry's url and the same page title to the web view route, whose path
                // must match that activity's @Route.
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("url", data.url)
                        .withString("title", "常见问题")
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, TradingRulesAndFaqModel.RuleBean data, int position) {
                // Returning false leaves long presses unconsumed, so they have no effect on this
                // list.
                return false;
            }
        });
    }

}
