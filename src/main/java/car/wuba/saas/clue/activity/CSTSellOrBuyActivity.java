package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.QuickView;
import car.wuba.saas.clue.presenter.CSTQuickSellBuyPresenter;

import com.google.android.material.tabs.TabLayout;

/**
 * @describe 集采销页的默认界面: the quick buy/sell board, one tab a side, with its city filter and
 * publish/manage buttons.
 */
public class CSTSellOrBuyActivity extends BaseActivity<CSTQuickSellBuyPresenter, QuickView> implements QuickView, View.OnClickListener {
    // UI
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mBackImage;
    private TextView mCityText;
    private TextView mPushButton;
    private TextView mManagerButton;

    public static void skipThisActivity(Context context) {
        Intent intent = new Intent(context, CSTSellOrBuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_sell_or_buy_layout);
        initView();
        initListener();
        mPresenter.attachContentView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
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
    public void showLoading(boolean show) {
        setOnBusy(show);
    }

    @Override
    public TextView getCityText() {
        return mCityText;
    }

    @Override
    public void cityUpdate(String cityName, String cityId) {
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
        int vid = v.getId();
        if (vid == R.id.pushButton) {//发布车源
            mPresenter.onPushClick(v);
        } else if (vid == R.id.manageButton) {//管理车源
            mPresenter.onManageClick(v);
        } else if (vid == R.id.backIcon) {//返回按钮
            mPresenter.onBackClick(v);
        } else if (vid == R.id.city) {//城市
            mPresenter.onCityClick(v);
        }
    }
}
