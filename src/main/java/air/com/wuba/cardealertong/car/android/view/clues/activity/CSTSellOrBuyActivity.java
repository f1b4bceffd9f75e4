/*
 * Hosts a tabbed screen whose behaviour lives in the presenter. onCreate binds the views and
 * routes their clicks to this activity, then calls attachContentView so the presenter can fill the
 * TabLayout and ViewPager it reaches through the getters. Clicks on the four wired views are
 * dispatched by id to matching presenter handlers. The presenter drives the screen back through
 * cityUpdate and changeBottomButton.
 */
package air.com.wuba.cardealertong.car.android.view.clues.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTQuickSellBuyPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.interfaces.QuickView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @describe 集采销页的默认界面
 */
public class CSTSellOrBuyActivity extends BaseActivity<CSTQuickSellBuyPresenter,QuickView> implements QuickView,View.OnClickListener {
    // UI
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mBackImage;
    private TextView mCityText;
    private TextView mPushButton;
    private TextView mManagerButton;

    // 核心方法区域

    public static void skipThisActivity(Context context) {
        Intent intent = new Intent(context, CSTSellOrBuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_sell_or_buy_layout);
        initView();
        // Listeners are attached after initView because they use the fields it fills; swapping the
        // two calls would hit null views.
        initListener();
        // Runs last, once every view exists, since the presenter reaches the tab and pager widgets
        // through this view.
        mPresenter.attachContentView();
    }

    private void initView() {
        mTabLayout = (TabLayout)findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mBackImage = (ImageView) findViewById(R.id.backIcon);
        mCityText = (TextView) findViewById(R.id.city);
        mPushButton = (TextView) findViewById(R.id.pushButton);
        mManagerButton = (TextView) findViewById(R.id.manageButton);
    }

    private void initListener() {
        mBackImage.setOnClickListener(this);
        mCityText.setOnClickListener(this);
        mPushButton.setOnClickListener(this);
        mManagerButton.setOnClickListener(this);
    }

    @Override
    public void cityUpdate(String cityName) {
        mCityText.setText(cityName);
    }

    @Override
    public void changeBottomButton(int pushText, int manageText, int tag) {
        mPushButton.setText(pushText);
        mManagerButton.setText(manageText);
        mPushButton.setTag(tag);
        mManagerButton.setTag(tag);
    }

    @Override
    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public CSTQuickSellBuyPresenter createPresenter() {
        return new CSTQuickSellBuyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four views wired in initListener send clicks here, and each one maps to its own
        // presenter handler; any other id falls through with no action.
        int vid = v.getId();
        switch (vid) {
            case R.id.pushButton://发布车源
                mPresenter.onPushClick(v);
                break;
            case R.id.manageButton://管理车源
                mPresenter.onManageClick(v);
                break;
            case R.id.backIcon://返回按钮
                mPresenter.onBackClick(v);
                break;
            case R.id.city://城市
                mPresenter.onCityClick(v);
                break;
        }
    }
}
