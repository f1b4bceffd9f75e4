/*
 * Shows one package-car list fragment inside this activity. onCreate first builds the fragment
 * from the launching intent's extras, or takes the instance the fragment manager restored. It then
 * sets up the title bar from the "name" extra and puts the fragment into the container. New
 * intents are passed on to the fragment. Back and the title's left button both finish the
 * activity, and page start, end, resume and pause are reported to the analytics agent.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiPackageCarListFragment;

public class UiPackageCarList extends BaseUi {

    public static final String ACTION = "packageCar";

    private MyCommonTitle titleBar;

    /** 打包车 Fragment */
    private UiPackageCarListFragment packageCarFragment;

    private static final String PAGE_NAME = "打包车列表页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initFragment must run before initData, which places
        // packageCarFragment, and initView must run before initListener, which uses titleBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_attention_list);
        initFragment();
        initView();
        initListener();
        initData();
    }

    public void initFragment() {
        Bundle bundle = this.getIntent().getExtras();
        // The new instance gets the launching extras as its arguments even when the loop below
        // swaps it for a restored one.
        packageCarFragment= new UiPackageCarListFragment();
        packageCarFragment.setArguments(bundle);  // 把数据传给打包车列表页面
        // After the activity is recreated, the fragment manager already holds the previous
        // fragment. Reusing that instance keeps its state and avoids a duplicate; if several
        // match, the last one in the list wins.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof UiPackageCarListFragment) {
                packageCarFragment = (UiPackageCarListFragment) restored;
            }
        }
    }

    @Override
    protected void initView() {
        titleBar = (MyCommonTitle) findViewById(R.id.ui_mytitle);
        // 添加打包车的名称显示
        if (getIntent() != null) {
            // getStringExtra returns null when "name" was not sent, and that null is passed to the
            // title as it is.
            String name = getIntent().getStringExtra("name");
            titleBar.setTitle(name);
        }
        titleBar.setRightBtnVisible(false);
        titleBar.setLeftBtnVisible(true);
        titleBar.setRightTextVisible(false);
        // The shared layout has a divider and a group that this page does not use, so both are
        // removed from the layout flow.
        findViewById(R.id.uiv_divider).setVisibility(View.GONE);
        findViewById(R.id.uirg_package_car).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        titleBar.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finishPage();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void initData() {
        // replace removes whatever is already in the container, including a restored copy of the
        // same fragment, and then adds packageCarFragment.
        replaceFragment(R.id.container, packageCarFragment);
    }

    @Override
    public void replaceFragment(int containerViewID, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewID, fragment);
        // commitAllowingStateLoss commits even after the activity state is saved; the change may
        // then be missing when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * add()和show(),hide()来控制Fragment的添加,显示 隐藏
     * @param from 正在显示的Fragment
     * @param to 正要显示的Fragment，如果已经添加直接显示，没有添加则先添加
     */
    public void switchFragment(Fragment from, Fragment to) {
        // In one transaction, to is added first if needed, then shown, and from is hidden. Neither
        // fragment is destroyed, so switching back keeps its state.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!to.isAdded()) {
            //先添加并显示下个Fragment，再隐藏当前Fragment
            fragmentTransaction.add(R.id.container, to);
            fragmentTransaction.show(to);
            fragmentTransaction.hide(from);
        } else {
            //隐藏当前Fragment，显示下个Fragment
            fragmentTransaction.hide(from).show(to);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishPage, the same path as the title's left button.
        finishPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(packageCarFragment != null) {
            // Passes the new intent on so the fragment can react to it while the activity stays on
            // top.
            packageCarFragment.onNewIntent(intent);
        }
    }

    public void finishPage() {
        finish();
    }

    @Override
    public void startTargetActivity(String className, boolean finishSelf, boolean isForResult,
                                    boolean resetTop, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // The target is named by its full class name inside this application package.
        intent.setClassName(getApplicationContext(), className);
        // 是否清除目标页面之上的页面
        if (resetTop)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        if (isForResult) {
            // requestCode is only used on this path; startActivity ignores it.
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        // 是否结束当前页面
        if (finishSelf) {
            // finish runs after the start call, so the current page closes only once the target
            // has been launched.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired with onPause so that each visit is counted as one page
        // view.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
}
