/*
 * Opens the settings screen: the window background is set before the layout, then the root view
 * llc_root_view is handed to the presenter through attachView, leaving the rest of the screen's
 * behaviour to it.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTSettingPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * @Desc 我的->设置界面
 */
public class CSTSettingActivity extends BaseActivity<CSTSettingPresenter, Void> {

    public static void goSettingActivity(Context context) {
        Intent intent = new Intent(context, CSTSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_setting_layout);
        initView();
    }

    private void initView() {
        // If the layout lacks llc_root_view, findViewById returns null and that null is what
        // attachView receives.
        mPresenter.attachView(findViewById(R.id.llc_root_view));
    }

    @Override
    public CSTSettingPresenter createPresenter() {
        return new CSTSettingPresenter(this);
    }

}
