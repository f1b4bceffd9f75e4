/*
 * Hosts a two-tab page for applying for a large payment, switching between a personal-customer
 * fragment and a merchant-customer fragment. The view model's huge-payment data picks the first
 * tab by checking a radio button, and the radio group's listener then shows the matching fragment
 * and slides a cursor under the chosen tab. The activity keeps its own LifecycleRegistry, created
 * in initFragment and advanced in onStart and onDestroy, and the LiveData observer is bound to it
 * through getLifecycle.
 */
package com.solrino.buyerphone.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.data.BaseFourDataSource;
import com.solrino.buyerphone.fragment.UiApplyHugePaymentForSingle;
import com.solrino.buyerphone.fragment.UiApplyHugePaymentForVendor;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.viewmodel.BaseFourModel;

@Route(path = "/App/HugePaymentWebView")
public class UiApplyHugePayment extends BaseUi implements LifecycleOwner {

    public static final String ACTION = "UiApplyHugePayment";
    private static final String PAGE_TITLE = "申请大额付";

    private RadioButton personalRadio;
    private RadioButton vendorRadio;
    private ImageView cursorImage;
    /**
     * Half the screen width in pixels, which is also the cursor's translationX under the merchant
     * tab.
     */
    private int tabWidth;
    private int pendingTab = 0;
    private int mTab = 0;    // 当前展示Fragment (个人/商户客户 ,默认: 个人客户)
    private int mType; //1.个人用户申请大额付款 ,2.商户申请大额付款
    /**
     * Marked CREATED in initFragment, STARTED in onStart and DESTROYED in onDestroy.
     */
    public LifecycleRegistry mLifecycleRegistry;
    private BaseFourModel viewModel;
    private RadioGroup applyTypeGroup;
    /**
     * Swapped for an instance the fragment manager has already restored, if there is one.
     */
    private Fragment singleFragment;
    private Fragment vendorFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_apply_huge_payment_activity);
        // initFragment runs first so the registry and view model exist; the observer can still use
        // the radio buttons bound in initView, because data is only requested in initData, which
        // runs last.
        initFragment();
        initView();
        initListener();
        initData();
    }

    public void initFragment() {

        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);

        viewModel = ViewModelProviders.of(this).get(BaseFourModel.class);
        viewModel.getHugePaymentLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object bean) {
                applyTypeFromBean((BaseFourDataSource.HugePaymentBean) bean);
            }

            // An empty apply_identity falls back to type 1; "2" checks the merchant radio, while
            // "1", "" or any other number checks the personal one. Checking a radio fires the
            // group's listener, which shows the matching fragment.
            public void applyTypeFromBean(@Nullable BaseFourDataSource.HugePaymentBean bean) {
                if (bean != null) {
                    if (StringUtils.isEmpty(bean.getApply_identity())) {
                        mType = 1;
                    } else {
                        mType = Integer.valueOf(bean.getApply_identity());
                    }

                    if (mType == 2) {
                        vendorRadio.setChecked(true);
                    } else {
                        personalRadio.setChecked(true);
                    }
                }
            }
        });

        singleFragment = new UiApplyHugePaymentForSingle();
        vendorFragment = new UiApplyHugePaymentForVendor();
        // After recreation the fragment manager already holds the earlier fragments, so those are
        // reused in place of the fresh ones above and switchFragment does not add a second copy.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof UiApplyHugePaymentForSingle) {
                singleFragment = restored;
            } else if (restored instanceof UiApplyHugePaymentForVendor) {
                vendorFragment = restored;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        applyTypeGroup = (RadioGroup) findViewById(R.id.uirg_apply_auction);
        personalRadio = (RadioButton) findViewById(R.id.uirb_personal_apply);
        vendorRadio = (RadioButton) findViewById(R.id.uirb_vendor_apply);

        cursorImage = (ImageView) findViewById(R.id.uiiv_cursor);

        //设置指示箭头宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        tabWidth = screenW / 2;
        LinearLayout.LayoutParams para;
        para = new LinearLayout.LayoutParams(screenW / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        // Centres a 100 dp cursor inside its half of the screen: on a 1080 px screen tabWidth is
        // 540, and if 100 dp comes to 300 px the padding is (540 - 300) / 2 = 120 on each side.
        int padding = (tabWidth - DensityUtil.dip2px(getContext(), 100)) / 2;
        cursorImage.setLayoutParams(para);
        cursorImage.setPadding(padding, 0, padding, 0);
        // 默认不出现提示三角
        cursorImage.setVisibility(View.INVISIBLE);      // 为了动画效果，一开始设置为不可见，默认在完成动画后，在设置为可见。

        title.setTitle(PAGE_TITLE);

        // The right-hand title text opens the service introduction through onRightClick.
        title.setRightText("服务介绍");
        title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));
        title.getTvRight().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

    }

    @Override
    protected void initListener() {

        applyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.uirb_personal_apply) {    // 个人客户
                    mTab = 0;
                    switchFragment(vendorFragment,singleFragment);

                } else if (checkedId == R.id.uirb_vendor_apply) {  // 商户客户
                    mTab = 1;
                    switchFragment(singleFragment,vendorFragment);
                }

                // The cursor slides to tabWidth for the merchant tab or back to 0 for the personal
                // tab over 300 ms, and it only becomes visible when a slide ends, so it never
                // shows before a tab has been picked.
                final int x;
                if (mTab == 1) {   // 切换商户客户
                    x = tabWidth;
                } else {
                    x = 0;
                }

                ObjectAnimator animator = ObjectAnimator.ofFloat(cursorImage, "translationX", x);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cursorImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setDuration(300);
                animator.start();
            }
        });

        title.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                // 返回键
                closePage();
            }

            @Override
            public void onRightClick() {
                // 服务介绍 h5


                Bundle mBundle = new Bundle();
                // Opens the service introduction in the common web view, passing its address and
                // title in the bundle.
                mBundle.putString("url","https://cdn.example/events/buyer/v6_1/app/service_Introduction.html");
                mBundle.putString("title","服务介绍");

                startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView",false,false,false,mBundle, -1);

            }
        });


    }

    @Override
    protected void initData() {
        // The result comes back through the LiveData observer set up in initFragment, which picks
        // the first tab.
        viewModel.getData();
    }

    /**
     * 替换Fragment
     */
    @Override
    public void replaceFragment(int containerViewId, Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Replaces whatever occupies the container; commitAllowingStateLoss lets the commit go
        // through even after the activity state has been saved, though that change is then missing
        // from the saved state.
        transaction.replace(containerViewId, fragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换Fragment
     */
    public void switchFragment(Fragment from, Fragment to) {

        // The target is added to R.id.container only the first time; later switches just hide one
        // and show the other, so each fragment keeps its view and state across tab changes.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(!to.isAdded()) {
            fragmentTransaction.add(R.id.container, to);
            fragmentTransaction.show(to);
            fragmentTransaction.hide(from);
        } else {
            fragmentTransaction.hide(from).show(to);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back and the title's left button both close the page through closePage.
        closePage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 关闭此页面
     */
    public void closePage() {
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
        //友盟埋点调用
        MobclickAgent.onPageStart(PAGE_TITLE);
        // Page-level and activity-level analytics calls are paired with the matching calls in
        // onPause under the same page title.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟埋点调用
        MobclickAgent.onPageEnd(PAGE_TITLE);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marking DESTROYED makes LiveData drop the observer bound to this registry.
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // LiveData delivers to an observer only once its owner is at least STARTED, so the
        // huge-payment data reaches the observer no earlier than this.
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // ComponentActivity's constructor asks for the lifecycle before initFragment makes this one
        return mLifecycleRegistry != null ? mLifecycleRegistry : super.getLifecycle();
    }

}
