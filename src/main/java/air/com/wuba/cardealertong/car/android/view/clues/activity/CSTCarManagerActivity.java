/*
 * Hosts a tab container that the presenter fills and drives. After the layout is inflated, the
 * presenter gets the saved state bundle, writes its own state into outgoing bundles and receives
 * every activity result. The screen is opened with a plain startActivity and has no extras.
 */
package air.com.wuba.cardealertong.car.android.view.clues.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTCarManagerPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.interfaces.CarManagerView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class CSTCarManagerActivity extends BaseActivity<CSTCarManagerPresenter, CarManagerView> implements CarManagerView {

    private LinearLayout mTabLayout;

    public static void goCarManagerActivity(Context context) {
        Intent intent = new Intent(context, CSTCarManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CSTCarManagerPresenter createPresenter() {
        return new CSTCarManagerPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes the window background before the base onCreate runs, leaving the layout to draw
        // its own.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_car_manager_layout);
        initView();

        // savedInstanceState is null on first launch and non-null after recreation, which lets the
        // presenter restore what onSaveInstance stored.
        mPresenter.onAttachedView(savedInstanceState);
    }

    private void initView() {
        mTabLayout = (LinearLayout) findViewById(R.id.tabLayout);
    }

    /**
     * Left empty, so header updates requested through this view have no effect.
     */
    @Override
    public void updateHeader(String titleText, View.OnClickListener clickListener) {

    }

    @Override
    public LinearLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstance(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after the base handling, with every request code passed on unfiltered.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
