/*
 * Engineering-vehicle listing management screen backed by CSTEngineeringCarManagerPresenter. It
 * reads the category id from the launch intent and labels the tab strip with one fixed set of
 * names. It forwards state saving and activity results to the presenter, which reads the category
 * id and tab layout back through the view interface.
 */
package car.wuba.saas.olpost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.interfaces.CSTEngineeringCarManagerView;
import car.wuba.saas.olpost.presenter.CSTEngineeringCarManagerPresenter;
import air.com.wuba.cardealertong.car.android.widgets.TabItemView;

/**
 * Desc : 工程车管理车源数据
 */

public class CSTGCCCarManagerActivity extends BaseActivity<CSTEngineeringCarManagerPresenter,CSTEngineeringCarManagerView> implements CSTEngineeringCarManagerView {
    private static final String CATEID_KEY = "cateId";
    /**
     * -1 when the launch intent has no category. Here it only feeds getCarCateId, not the tab
     * labels.
     */
    private int cateId;
    private LinearLayout mTabLayout;
    private String[] otherTab = {"VIP车源", "普通车源", "刷新", "精准推广", "来电通"};
    public static void goCSTGCCCarManagerActivity(Context context, int cateId){
        Intent intent = new Intent(context, CSTGCCCarManagerActivity.class);
        intent.putExtra(CATEID_KEY,cateId);
        context.startActivity(intent);
    }

    @Override
    public CSTEngineeringCarManagerPresenter createPresenter() {
        return new CSTEngineeringCarManagerPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null); // 将activity-rootView的背景设置为空,减少一层overdraw
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_car_manager_layout);
        // The views are built before the presenter is attached, so the tab layout already exists
        // when it asks for it.
        getIntentData();
        initView();
        mPresenter.onAttachedView(savedInstanceState);
    }

    private void getIntentData() {
        cateId = getIntent().getIntExtra(CATEID_KEY,-1);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tabLayout);
        // Labels are assigned by child index, so the layout may hold at most five children or the
        // array lookup throws.
        for (int i=0; i<mTabLayout.getChildCount(); i++){
            TabItemView childView = (TabItemView) mTabLayout.getChildAt(i);
            childView.setText(otherTab[i]);
        }
    }

    @Override
    public void updateHeader(String title, View.OnClickListener onClickListener) {

    }

    @Override
    public int getCarCateId() {
        return cateId;
    }

    @Override
    public LinearLayout getTabLayout() {
        return  mTabLayout;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the presenter add its own state to the bundle after the base class has saved the
        // view hierarchy.
        mPresenter.onSaveInstance(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
