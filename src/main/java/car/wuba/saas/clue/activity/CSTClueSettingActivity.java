/*
 * Tabbed settings screen opened as buyer (FROM_KEY 1) or seller (FROM_KEY 2). The presenter is
 * built with that value and supplies the fragments and pager adapter. The activity links the
 * TabLayout to the ViewPager and forwards saved state and activity results together with the
 * current tab. Leaving through the header back button or the system back key finishes this screen
 * and opens the matching subscription list.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.presenter.CSTClueSettingPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.google.android.material.tabs.TabLayout;

/**
 * Void as the view type: this screen implements no view interface for its presenter.
 */
public class CSTClueSettingActivity extends BaseActivity<CSTClueSettingPresenter,Void>{

    private static final String FROM_KEY = "fromKey";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HeaderView mHeaderView;

    /**
     * 作为买家进入设置
     * @param ctx
     */
    public static void goBuySettingActivity(Context ctx) {
        Intent intent = new Intent(ctx,CSTClueSettingActivity.class);
        intent.putExtra(FROM_KEY,1);
        ctx.startActivity(intent);
    }

    /**
     * 作为卖家进入设置
     * @param ctx
     */
    public static void goSellSettingActivity(Context ctx) {
        Intent intent = new Intent(ctx,CSTClueSettingActivity.class);
        intent.putExtra(FROM_KEY,2);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_setting_layout);
        initView();
        initViewsElements(savedInstanceState);
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tabTitle);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mHeaderView = (HeaderView) findViewById(R.id.headerView);
        mHeaderView.setBackClickListener(new BackClickListener());
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first. onFinishView then opens the
        // subscription list and calls finish again.
        super.onBackPressed();
        onFinishView();
    }

    /**
     * Fragments are set up first, with the saved state. Then the adapter is attached, the tabs are
     * linked, and the tab under key "index" is restored, falling back to 0 on a fresh start or
     * when the key is absent.
     */
    private void initViewsElements(Bundle savedInstanceState) {
        mPresenter.initFragments(getSupportFragmentManager(),savedInstanceState);
        int position = 0;
        if (savedInstanceState != null ) {
            position = savedInstanceState.getInt("index",0);
        }
        mViewPager.setAdapter(mPresenter.getFragmentPagerAdapter(CSTClueSettingActivity.this,getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tab position is handed to the presenter along with outState.
        // initViewsElements later reads a position back under "index".
        mPresenter.onSavedInstance(getSupportFragmentManager(),outState,mViewPager.getCurrentItem());
    }

    @Override
    public CSTClueSettingPresenter createPresenter() {
        // -1 when the screen was started without either launcher.
        int fromKey = getIntent().getIntExtra(FROM_KEY, -1);
        return new CSTClueSettingPresenter(fromKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the presenter tagged with the position of the visible tab.
        int position = mViewPager.getCurrentItem();
        mPresenter.onActivityResult(position,requestCode,resultCode,data);
    }

    private void onFinishView() {
        int fromKey = getIntent().getIntExtra(FROM_KEY,-1);
        // Only seller mode (2) goes to the purchase-request subscription list. Buyer mode and a
        // missing key (-1) both go to the car-push subscription list.
        if (2 == fromKey) {
            CSTQiuGouSubscribleActivity.goCSTQiuGouSubscribleActivity(CSTClueSettingActivity.this);
        } else {
            CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(CSTClueSettingActivity.this);
        }
        finish();
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onFinishView();
        }
    }
}
