/*
 * Shows coupons in one of two modes, chosen by the from extra. With from, a single coupon fragment
 * limited to usable coupons of that type fills one container, and the header's right text confirms
 * the pick. Confirming logs an analytics event for the type, posts the coupon's code, price and id
 * as a CouponMessage on the default EventBus, and finishes. Without it, a view pager with tabs
 * holds three fragments for the three coupon states, the header text opens the usage rules, and an
 * add button opens CouponAddActivity.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.adapter.ShouCheFragmentAdapter;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.fragment.CouponFragment;
import car.wuba.saas.clue.presenter.CouponPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends BaseActivity<CouponPresenter, Void> implements View.OnClickListener {
    private HeaderView headerView;
    private LinearLayout fromClue;
    private LinearLayout addCoupon;
    private CouponFragment fromCluefragment;
    private FragmentManager mFragmentManager;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * State codes written into each fragment's request; the from mode uses only the first.
     */
    private int couponCanUseRequestMark = 1;
    private int couponAlreadyUseRequestMark = 2;
    private int couponExpiredRequestMark = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_activity_coupon);
        // The layout must be set before init, because every findViewById there reads it.
        init();
    }

    private void init() {
        initHeaderView();
        selectWhereCome();

    }

    private void initHeaderView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightClickListener(this);
    }

    /**
     * onClick checks the same extra again, so the mode picked here also decides what the header
     * text does.
     */
    private void selectWhereCome() {
        if (getIntent().hasExtra("from")) {
            // "from" is the int coupon type the callers put (101 buy clue, 201 collect clue).
            int type = getIntent().getIntExtra("from", 0);
            fromClue(type);
        } else {
            defaultCoupon();
        }
    }

    /**
     * setGetRequestParams creates fromCluefragment, so it has to run before the transaction that
     * places it.
     */
    private void fromClue(int type) {
        setClueLayout();
        setGetRequestParams(type);
        getSupportFragmentManager().beginTransaction().replace(R.id.from_clue_fragment, fromCluefragment).commit();

    }

    private void setClueLayout() {
        fromClue = (LinearLayout) findViewById(R.id.from_clue_fragment);
        fromClue.setVisibility(View.VISIBLE);
        headerView.setRightText(R.string.clue_ok);
    }

    private void setGetRequestParams(int type) {
        fromCluefragment = new CouponFragment();
        // Example: from 101 with a couponid extra gives a request with state 1, type 101 and that
        // id; a missing couponid sets null.
        fromCluefragment.getRequestVo().setCouPonState(couponCanUseRequestMark);
        fromCluefragment.getRequestVo().setCouPonType(type);
        fromCluefragment.getRequestVo().setCouponId(getIntent().getStringExtra("couponid"));
        fromCluefragment.onAttach(this);
    }

    private void defaultCoupon() {
        initDefaultCouponLayout();
        setupViewPager();
    }

    private void initDefaultCouponLayout() {
        initializationDefaultCouponLayout();
        setDefaultCouponLayout();
    }

    private void initializationDefaultCouponLayout() {
        addCoupon = (LinearLayout) findViewById(R.id.add_coupon);
        mViewPager = (ViewPager) findViewById(R.id.coupon_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.coupon_tablayout);
    }

    private void setDefaultCouponLayout() {
        mViewPager.setVisibility(View.VISIBLE);
        addCoupon.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        addCoupon.setOnClickListener(this);
        headerView.setRightText(R.string.clue_coupon_right);
    }

    /**
     * The adapter gets the title list and fragment list in matching order: index 0 is state 1,
     * index 1 is state 2, index 2 is state 3.
     */
    private void setupViewPager() {
        List<String> title = addTitle();
        List<Fragment> fragments = creatAndAddFragment();
        ShouCheFragmentAdapter fragmentAdapter = new ShouCheFragmentAdapter(this, getSupportFragmentManager(), fragments, title);
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(fragmentAdapter);
    }

    /**
     * 添加标题
     */

    @NonNull
    private List<String> addTitle() {
        // Same order as the fragments from creatAndAddFragment: usable, used, expired.
        List<String> title = new ArrayList<>();
        title.add("可用");
        title.add("已使用");
        title.add("已过期");
        mTabLayout.addTab(mTabLayout.newTab().setText(title.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(title.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(title.get(2)));
        return title;
    }

    /**
     * 添加fragment
     */
    @NonNull
    private List<Fragment> creatAndAddFragment() {
        // In this mode each fragment's request gets only a state; no coupon type or id is set.
        List<Fragment> fragments = new ArrayList<>();
        CouponFragment fragmentCanUse = new CouponFragment();
        CouponFragment fragmentAlreadyUse = new CouponFragment();
        CouponFragment fragmentExpired = new CouponFragment();
        fragmentCanUse.getRequestVo().setCouPonState(couponCanUseRequestMark);
        fragments.add(fragmentCanUse);
        fragmentAlreadyUse.getRequestVo().setCouPonState(couponAlreadyUseRequestMark);
        fragments.add(fragmentAlreadyUse);
        fragmentExpired.getRequestVo().setCouPonState(couponExpiredRequestMark);
        fragments.add(fragmentExpired);
        return fragments;
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    /**
     * Goes to the default bus, so whatever is registered there for CouponMessage receives the
     * chosen coupon.
     */
    public void eventBus(CouponMessage msg) {
        EventBus.getDefault().post(msg);
    }

    //事件点击
    @Override
    public void onClick(View v) {
        // The header's right text confirms in the from mode and opens the rules otherwise,
        // matching the text that setClueLayout or setDefaultCouponLayout put on it.
        if (v.getId() == R.id.header_right_text) {
            if (getIntent().hasExtra("from")) {
                // The int extra is turned into a string for comparison; a type other than 101 or
                // 201 logs no event but still posts the message and finishes.
                String from = String.valueOf(getIntent().getIntExtra("from", 0));
                if ("101".equals(from)) {
                    AnalyticsAgent.getInstance().onEvent(CouponActivity.this, "qgyhq_qd");
                } else if ("201".equals(from)) {
                    AnalyticsAgent.getInstance().onEvent(CouponActivity.this, "scyhq_qd");
                }
                // The values are read from fromCluefragment's presenter at the moment of the
                // click, and finish then returns to the screen that opened this one.
                eventBus(new CouponMessage(fromCluefragment.presenter.getReDeemCode(), fromCluefragment.presenter.getCouponPrice(), fromCluefragment.presenter.getCouponId()));
                finish();
            } else {
                startActivity(new Intent(this, CouponUseRule.class));
            }

        } else if (v.getId() == R.id.add_coupon) {
            // add_coupon gets this listener only in the default mode.
            startActivity(new Intent(this, CouponAddActivity.class));
        }
    }

}
