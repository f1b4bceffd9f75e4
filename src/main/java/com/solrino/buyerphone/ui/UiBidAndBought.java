/*
 * Screen holding two list fragments in one container: the bid-car or bought-car list, chosen by
 * the "type" extra, and the package-car list. A radio group switches between them by hiding one
 * and showing the other. onCreate sets the listener before creating the fragments and only then
 * checks the default radio button, which fires the listener and adds the first fragment. Fragments
 * the system has restored after recreation are reused instead of new ones. Page visits are
 * reported to Umeng analytics in onResume and onPause.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiBidCarListFragment;
import com.solrino.buyerphone.fragment.UiBoughtCarListFragment;
import com.solrino.buyerphone.fragment.UiPackageCarAttBidBouListFragment;

/**
 * 展示出价的车和买到的车
 */
public class UiBidAndBought extends BaseUi {
    public static final String ACTION = "UiBidAndBought";
    private static final String PAGE_NAME = "出价的车和买到的车";
    private Fragment firstFragment;
    private Fragment packageFragment;
    private RadioGroup radioGroup;
    private int mType;
    /**
     * Never assigned in this class, so it stays 0 and initData checks the first child of the radio
     * group.
     */
    private int defaultCheckedIndex; //默认选择Fragment


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_attention_list);
        initView();
        initListener();
        initFragment();
        initData();
    }

    public void initFragment() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mType = bundle.getInt("type");
        }

        // Type 2 shows the bid list; any other type, including no extras (mType 0), shows the bought list.
        if (mType == 2) {
            title.setTitle("出价的车");
            firstFragment = new UiBidCarListFragment();
        } else {
            title.setTitle("买到的车");
            firstFragment = new UiBoughtCarListFragment();
        }
        packageFragment = new UiPackageCarAttBidBouListFragment();//套牌车
        // The same extras go to both fragments; bundle is null when the intent has no extras.
        firstFragment.setArguments(bundle);
        packageFragment.setArguments(bundle);
        // After recreation the fragment manager already holds the fragments added earlier. Reusing
        // them keeps switchFragment from adding a second copy of each, and restored fragments of
        // any other class are ignored.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof UiPackageCarAttBidBouListFragment) {
                packageFragment = restored;
            } else if (restored.getClass() == firstFragment.getClass()) {
                firstFragment = restored;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        title = (MyCommonTitle) findViewById(R.id.ui_mytitle);
        title.setRightBtnVisible(false);
        title.setLeftBtnVisible(true);
        title.setRightTextVisible(false);
        findViewById(R.id.uiv_divider).setVisibility(View.GONE);
        radioGroup = (RadioGroup) findViewById(R.id.uirg_package_car);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                UiBidAndBought.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.uirb_single_car) {//单牌车
                    // Single-car button: hide the package fragment and show the bid or bought
                    // list.
                    switchFragment(packageFragment, firstFragment);
                } else if (checkedId == R.id.uirb_package_car) { //套牌车
                    switchFragment(firstFragment, packageFragment);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first child must be a RadioButton. Checking it fires the listener, if it was not
        // already checked, and that adds and shows firstFragment.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(defaultCheckedIndex);
        radioButton.setChecked(true);

    }

    /**
     * 用给定的Fragment替换容器中的内容
     *
     * @param containerViewId 容器的id
     * @param fragment        要显示的Fragment
     */
    @Override
    public void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerViewId, fragment);
        // commitAllowingStateLoss does not throw when called after the state is saved, though the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换Fragment
     *
     * @param from 当前显示的Fragment
     * @param to   需要切换到的Fragmeng
     */
    public void switchFragment(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only the first switch to a fragment adds it to the container; later switches just toggle
        // visibility, so each fragment keeps its state.
        if (!to.isAdded()) {
            ft.add(R.id.container, to);
            ft.show(to);
            ft.hide(from);
        } else {
            ft.hide(from).show(to);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back press goes through exitPage, which simply finishes.
        exitPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public void exitPage() {
        finish();
    }

    @Override
    public void startTargetActivity(String targetActivity,
                                    boolean isFinishCurrent, boolean isForRresult, boolean isClearTask,
                                    Bundle extras, int requestCode) {
        Intent i = new Intent();
        // Builds an explicit intent from the class name string. requestCode is used only on the
        // for-result path, and isClearTask sets FLAG_ACTIVITY_CLEAR_TOP.
        i.setClassName(getApplicationContext(), targetActivity);
        if (isClearTask) {
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (null != extras) {
            i.putExtras(extras);
        }

        if (isForRresult) {
            startActivityForResult(i, requestCode);
        } else {
            startActivity(i);
        }

        if (isFinishCurrent)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, so Umeng records time on this page under
        // PAGE_NAME.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded directly only to firstFragment, before the superclass handling.
        if (firstFragment != null)
            firstFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exposes the radio group typed as View.
     */
    public View getRadioGroup() {
        return radioGroup;
    }
}
