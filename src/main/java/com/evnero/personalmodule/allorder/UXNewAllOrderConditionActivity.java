package com.evnero.personalmodule.allorder;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarLexicalParseBean;
import com.evnero.personalmodule.fragment.UXAllOrderFragment;
import com.evnero.personalmodule.fragment.UXOrderGiveUpFragment;
import com.evnero.personalmodule.fragment.UXOrderNotBuyFragment;
import com.evnero.personalmodule.fragment.UXOrderNotContactFragment;
import com.evnero.personalmodule.fragment.UXOrderNotSeeCarFragment;
import com.evnero.personalmodule.fragment.UXOrderTradingFragment;
import com.evnero.personalmodule.fragment.UXOrderTransFinishedFragment;
import com.google.android.material.tabs.TabLayout;
import com.solrino.base.BaseActivity;

/**
 * The dealer's personal car orders: one tab per order state (all, to contact, to see, to buy,
 * trading, finished, given up); each tab lists its orders, the search's brand and series, when
 * one was parsed, filter them. The "tabIndex" extra opens that tab.
 */
public class UXNewAllOrderConditionActivity extends BaseActivity {

    private static final String[] TITLES = {"全部", "待联系", "待看车", "待购买", "交易中", "交易完成", "放弃购买"};

    /**
     * The parsed search words (brand, series) the tabs filter by; empty (all orders) until a search
     * is made. The tabs ask for no orders while there is none.
     */
    private CarLexicalParseBean carLexicalParseBean = new CarLexicalParseBean();

    @Override
    protected int getLayoutId() {
        return R.layout.personal_all_order_condition_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("我的订单");
        ViewPager pager = findViewById(R.id.personal_all_order_view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment page = pageOf(position);
                Bundle args = new Bundle();
                args.putInt("tabIndex", position);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabs = findViewById(R.id.personal_all_order_tabs);
        tabs.setupWithViewPager(pager);
        pager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
    }

    private Fragment pageOf(int position) {
        switch (position) {
            case 1:
                return new UXOrderNotContactFragment();
            case 2:
                return new UXOrderNotSeeCarFragment();
            case 3:
                return new UXOrderNotBuyFragment();
            case 4:
                return new UXOrderTradingFragment();
            case 5:
                return new UXOrderTransFinishedFragment();
            case 6:
                return new UXOrderGiveUpFragment();
            default:
                return new UXAllOrderFragment();
        }
    }

    public CarLexicalParseBean getCarLexicalParseBean() {
        return carLexicalParseBean;
    }
}
