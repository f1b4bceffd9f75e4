/*
 * Hosts one attention-list fragment in R.id.container under a title bar, and routes back presses,
 * title-bar left clicks and new intents to that fragment. onCreate calls initFragment, initView,
 * initListener and initData in that order. That order matters: the fragment must exist before
 * initData places it, and titleBar is looked up in initView before initListener sets its title and
 * callback. Page start and end are reported to analytics in onResume and onPause under a fixed
 * page title.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.BundleKeys;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiAttentionFragment;

@Route(path = "/App/AttentionList")
public class UiAttentionList extends BaseUi {

    public final static String ACTION = "attention";
    private MyCommonTitle titleBar;
    private UiAttentionFragment attentionFragment;

    private static final String pageTitle = "关注列表页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_attention_list);
        initFragment();
        initView();
        initListener();
        initData();
    }

    /**
     * Builds the fragment's arguments from the launching extras, or from an empty Bundle when
     * there are none, adding "type" = 1 and writing KEY_FROM back (0 when it was absent). If the
     * fragment manager already holds a UiAttentionFragment, as after recreation, that instance
     * replaces the new one. The restored fragment is then the one placed in initData and the one
     * that gets goBack and onNewIntent calls; if several match, the last one wins.
     */
    public void initFragment() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        int from = bundle.getInt(BundleKeys.KEY_FROM);
        attentionFragment = new UiAttentionFragment();
        bundle.putInt("type", 1);
        bundle.putInt(BundleKeys.KEY_FROM, from);
        attentionFragment.setArguments(bundle);
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof UiAttentionFragment) {
                attentionFragment = (UiAttentionFragment) restored;
            }
        }
    }

    @Override
    protected void initView() {
        titleBar = (MyCommonTitle) findViewById(R.id.ui_mytitle);
        titleBar.setRightBtnVisible(false);
        titleBar.setLeftBtnVisible(true);
        titleBar.setRightTextVisible(false);
        // This screen shows neither the divider nor the package_car group from its layout.
        findViewById(R.id.uiv_divider).setVisibility(View.GONE);
        findViewById(R.id.uirg_package_car).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        titleBar.setTitle("我的关注");
        // The left button goes through goBack, like the system back key. The right click does
        // nothing, and the right button is hidden in initView.
        titleBar.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                goBack();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    protected void initData() {
        replaceFragment(R.id.container, attentionFragment);
    }

    /**
     * commitAllowingStateLoss lets the replace run even after the activity state has been saved.
     * The cost is that the change can be lost if the activity is later restored from that saved
     * state.
     */
    @Override
    public void replaceFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * On the first switch to a fragment, adds it to the container; after that, only hide and show
     * are toggled. Both fragments stay attached and keep their state.
     */
    public void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.add(R.id.container, to);
            transaction.show(to);
            transaction.hide(from);
        } else {
            transaction.hide(from).show(to);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * super is not called, so the fragment's goBack decides what back does.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (attentionFragment != null) {
            attentionFragment.onNewIntent(intent);
        }
    }

    /**
     * Requires initFragment to have run, since attentionFragment is dereferenced without a null
     * check.
     */
    public void goBack() {
        attentionFragment.goBack();
    }

    /**
     * Starts the activity by class name in this app's package. setFlags replaces any flags with
     * only CLEAR_TOP when single is true. When finish is true, this activity closes right after
     * the launch.
     */
    @Override
    public void startTargetActivity(String name, boolean finish, boolean forResult, boolean single,
                                    Bundle data, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), name);
        if (single)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null) {
            intent.putExtras(data);
        }
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(this);
    }
}
