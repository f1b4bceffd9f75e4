/*
 * Shows coupons in one of two modes, chosen by whether the launching Intent carries a "from"
 * extra. With the extra, one CouponFragment for usable coupons (requestMark 1, whereCome 1) is
 * placed into from_clue_fragment, and the header's right button confirms. On confirm it posts a
 * CouponMessage with the fragment presenter's redeem code and price on the default EventBus, then
 * finishes. Without the extra, a ViewPager with three tabs holds fragments for marks 1, 2 and 3.
 * In that mode the right button opens CouponUseRule and add_coupon opens CouponAddActivity.
 * onClick checks the extra again, so the right button always acts for the mode chosen in onCreate.
 */
package air.com.wuba.cardealertong.car.android.view.user.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.user.CouponPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.user.adapter.FragmentAdapter;
import air.com.wuba.cardealertong.car.android.view.user.fragment.CouponFragment;
import air.com.wuba.cardealertong.car.android.view.user.message.CouponMessage;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends BaseActivity<CouponPresenter, Void> implements View.OnClickListener{

    /**
     * Assigned only in the "from" mode. onClick reads it only when that extra is present, so it is
     * set whenever it is used.
     */
    private CouponFragment fromCluefragment;
    private HeaderView headerView;
    //是否表示线索过来
    private LinearLayout fromClue;
    //不是从线索过来看见的样式
    private LinearLayout addCoupon;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;

    /**
     * These request marks are the values CouponAdapter compares its mark against: 1 usable, 2
     * used, 3 expired.
     */
    private int couponCanUseRequestMark = 1;
    private int couponAlreadyUseRequestMark = 2;
    private int couponExpiredRequestMark = 3;
    /**
     * Matches CouponAdapter's FLUE_COME value of 1, which turns on single-row selection there.
     */
    private int comeFromCarFlue=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because every findViewById call in init reads from
        // it.
        setContentView(R.layout.activity_coupon);

        init();
    }

    private void init(){
        // The header comes first because both mode setups call headerView.setRightText.
        initHeaderView();
        selectWhereCome();
    }

    private void initHeaderView(){
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightClickListener(this);
    }

    private void selectWhereCome(){
        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("from")) {
            fromClue();
        } else {
            defaultCoupon();
        }
    }

    private void fromClue(){
        setClueLayout();
        // The fragment must exist before the transaction, or replace would receive null.
        setGetRequestParams();
        getSupportFragmentManager().beginTransaction().replace(R.id.from_clue_fragment, fromCluefragment).commit();
    }

    private void setClueLayout(){
        fromClue = (LinearLayout)findViewById(R.id.from_clue_fragment);
        fromClue.setVisibility(View.VISIBLE);
        // In this mode the right text is the confirm label that onClick treats as "return the
        // selection".
        headerView.setRightText(R.string.cst_ok);
    }

    private void setGetRequestParams(){
        fromCluefragment = new CouponFragment();
        fromCluefragment.requestMark = couponCanUseRequestMark;
        fromCluefragment.whereCome = comeFromCarFlue;
        fromCluefragment.onAttach(this);
    }

    private void defaultCoupon(){
        initDefaultCouponLayout();
        setupViewPager();
    }

    private void initDefaultCouponLayout() {
        initializationDefaultCouponLayout();
        setDefaultCouponLayout();
    }

    /**
     * These lookups must run before setDefaultCouponLayout, which dereferences all three views.
     */
    private void initializationDefaultCouponLayout(){
        addCoupon = (LinearLayout)findViewById(R.id.add_coupon);
        mViewPager = (ViewPager) findViewById(R.id.coupon_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.coupon_tablayout);
    }

    private void setDefaultCouponLayout(){
        mViewPager.setVisibility(View.VISIBLE);
        addCoupon.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        addCoupon.setOnClickListener(this);
        headerView.setRightText(R.string.cst_coupon_right);
    }

    /**
     * Titles and fragments are built in the same order, so tab index 0 shows usable coupons, 1
     * used and 2 expired.
     */
    private void setupViewPager() {
        List<String> mTitleList = addTitle();
        List<Fragment> mFragment = creatAndAddFragment();
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(),
                mFragment, mTitleList);
        mViewPager.setAdapter(mAdapter);
        // Links the tabs to the pager so that swiping and tapping a tab select the same page.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @NonNull
    private List<String> addTitle(){
        List<String> mTitleList = new ArrayList<>();
        // The titles read Available, Used and Expired, in the same order as the fragments in
        // creatAndAddFragment.
        mTitleList.add("可用");
        mTitleList.add("已使用");
        mTitleList.add("已过期");
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));

        return mTitleList;
    }

    @NonNull
    private List<Fragment> creatAndAddFragment(){
        // Only requestMark is set here. whereCome stays at its default, so these lists do not show
        // selection.
        List<Fragment> mFragment = new ArrayList<>();
        CouponFragment canUse = new CouponFragment();
        CouponFragment used = new CouponFragment();
        CouponFragment expiredUse = new CouponFragment();
        canUse.requestMark = couponCanUseRequestMark;
        mFragment.add(canUse);
        used.requestMark = couponAlreadyUseRequestMark;
        mFragment.add(used);
        expiredUse.requestMark = couponExpiredRequestMark;
        mFragment.add(expiredUse);
        return mFragment;
    }


    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    /**
     * Posts on the default EventBus, so only subscribers registered there receive the coupon.
     */
    public void eventBus(CouponMessage couponMessage){
        EventBus.getDefault().post(couponMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_right_text:
                if (getIntent().hasExtra("from")) {
                    // Reads the selection through the clue fragment's presenter. The message
                    // carries the redeem code first and the price second.
                    eventBus(new CouponMessage(fromCluefragment.presenter.getReDeemCode(),fromCluefragment.presenter.getCouponPrice()));
                    finish();
                } else {
                    // In the default mode the right button shows the usage rules instead of
                    // confirming.
                    startActivity(new Intent(CouponActivity.this, CouponUseRule.class));
                }
                break;
            case R.id.add_coupon:
                startActivity(new Intent(CouponActivity.this, CouponAddActivity.class));
                break;
            default:

                break;
        }
    }
}
