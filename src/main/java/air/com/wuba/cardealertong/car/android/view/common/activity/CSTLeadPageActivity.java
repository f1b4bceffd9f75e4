/*
 * Start-up guide screen built on a ViewPager whose pages LeadPagePresenter sets up. onCreate
 * inflates the layout and keeps the pager, then asks the presenter to create its fragments with
 * the support fragment manager. getViewPager exposes the pager through the LeadPageView contract.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.LeadPagePresenter;
import air.com.wuba.cardealertong.car.contract.LeadPageView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;

public class CSTLeadPageActivity extends BaseActivity implements LeadPageView {

    private ViewPager mViewPager;

    @Override
    public BasePresenter createPresenter() {
        // onCreate casts mPresenter to LeadPagePresenter, so this must keep returning that type.
        return createLeadPresenter();
    }

    public static void goThisActivity(Context context) {
        Intent intent = new Intent(context, CSTLeadPageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);//去除背景
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_leadpage_layout);
        // Assigned before initFragments so that getViewPager is not null during that call.
        mViewPager = (ViewPager) findViewById(R.id.leadPager);
        ((LeadPagePresenter)mPresenter).initFragments(getSupportFragmentManager());
    }

    public LeadPagePresenter createLeadPresenter() {
        return new LeadPagePresenter();
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }
}
