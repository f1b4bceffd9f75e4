/*
 * Hosts a tabbed visitor screen made of a ViewPager and a MagicIndicator that VisitorPresenter
 * sets up. onCreate builds the views, attaches a page listener and then calls setupPages. The
 * presenter can then read the pager, the indicator, the support fragment manager and the starting
 * tab through the VisitorViewCallback getters. Refresh requests from outside are forwarded to the
 * presenter.
 */
package car.wuba.saas.wechat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.VisitorPresenter;
import car.wuba.saas.wechat.viewinterface.VisitorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VisitorActivity extends BaseActivity implements RefreshViewInterface, VisitorView.VisitorViewCallback {

    private ViewPager viewPager;
    private HeaderView headerView;
    private MagicIndicator magicIndicator;

    // Index of the tab to show first, taken from the "showTab" extra
    public int tabIndex = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Forwards the refresh request only when a presenter exists.
     */
    @Override
    public void refreshCurrentPage(String strPress) {
        if (mPresenter != null) {
            ((VisitorPresenter) mPresenter).refreshCurrentPage(strPress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate, as in the other screens of this
        // module.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_visitor_layout);
        // 初始化view
        initView();
        // 初始化viewpager的滑动监听
        setupPageListener();
        // 初始化presenter的方法
        ((VisitorPresenter) mPresenter).setupPages();
    }

    private void initView() {
        // Defaults to the first tab when the "showTab" extra is missing.
        tabIndex = getIntent().getIntExtra("showTab", 0);
        headerView = (HeaderView) findViewById(R.id.headerView);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        viewPager = (ViewPager) findViewById(R.id.contentViewPager);
    }

    private void setupPageListener(){
        // Every callback of this page listener is empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }
    public VisitorPresenter newPresenter() {
        return new VisitorPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's "showTab" extra is not read, so tabIndex keeps the value from creation.
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs at destroy time whether the presenter reference is null.
        Logger.e(VisitorPresenter.class.getSimpleName(), "获取批量开关异常 onDestroy" + (mPresenter == null));
    }

    @Override
    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public int getShowTab() {
        return tabIndex;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
