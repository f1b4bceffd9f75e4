/*
 * Fetches the electronic contract status and shows the fragment for that stage in a single
 * container. A sign flag of 1 in the reply ends the screen at once, returning signStatus 1 as an
 * OK result. A "success" string posted on the event bus switches to the completed fragment and
 * marks signing as done, which exitPage reports back the same way. fromSource decides whether
 * leaving opens the home page or returns to the caller.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.bean.resp.RespStatusBean;
import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/App/ElectronicContract")
public class UiOnlineElectronicContract extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    private Fragment fragment;

    /**
     * Every fragment uses this same tag, and replace leaves only the newest one in the container.
     */
    private final String FRAGMENT_TAG = "fragment_tag";
    /**
     * Set only by onSignSuccess; exitPage then returns signStatus 1 with RESULT_OK.
     */
    private boolean signedSuccessfully;

    public static final String KEY_STATE = "state";

    /**
     * 从哪个页面来
     * Register、Push：返回时回到首页
     * 其他：回落到之前页面
     */
    public String fromSource = "";

    private int currentState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_electronic_sign_online_contract_layout);
        initView();
        initData();
        initListener();

        //注册事件
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen stops receiving sign
        // events.
        EventBusHelper.unRegister(this);//解注册事件
    }

    @Override
    protected void initView() {
        super.initView();
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        requestContractStatus();
    }


    /**
     * 显示对应状态视图
     * <p/>
     * 1：资质审核中页面
     * 2：审核失败页面
     * 3: 在线签约页面
     * 4：完成签约页面
     * 其他：提交资质页面
     *
     * @param state
     * @param bundle
     */
    private void showFragment(int state, Bundle bundle) {
        // Example: state 3 titles the page for online signing and shows UIContractOnline; 0, 5 or
        // any other unlisted value falls through to UiSubmitInfo.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (state) {
            case 1:
                setTitle("资质审核中");
                fragment = new UiQualificationInspecting();
                break;
            case 2:
                setTitle("资质审核中");
                fragment = new UiFailureAudit();
                break;
            case 3:
                setTitle("在线签约");
                fragment = new UIContractOnline();
                break;
            case 4:
                setTitle("完成签约");
                fragment = new UiContractCompleted();
                break;
            default:
                setTitle("提交资质");
                fragment = new UiSubmitInfo();
                break;
        }
        // bundle is null when the call comes from onSignSuccess or the status reply, and the
        // fragment then gets no arguments.
        fragment.setArguments(bundle);

        transaction.replace(R.id.fl_container, fragment, FRAGMENT_TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Allowing state loss lets the swap happen even after the activity has saved its state,
        // such as when a reply arrives in the background, but that swap can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void showQualificationInspecting(Bundle bundle) {
        currentState = 1;
        showFragment(currentState, bundle);
    }

    /**
     * 签约成功事件
     *
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignSuccess(String result) {
        // Runs on the main thread, so the fragment swap happens on the UI thread; any other string
        // is ignored.
        if ("success".equals(result)) {
            currentState = 4;
            signedSuccessfully = true;
            showFragment(currentState, null);
        }
    }

    public void showSubmitInfo(Bundle bundle) {
        currentState = 0;
        showFragment(currentState, bundle);
    }

    @Override
    public void onLeftClick() {
        exitPage();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            // Results go to whichever fragment showFragment created last.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 退出当前页面时触发此函数
     */
    private void exitPage() {
        // Register and Push sources open the home page on tab 0. Other sources finish, first
        // setting signStatus 1 with RESULT_OK if signing succeeded here.
        if ("Register".equals(fromSource) || "Push".equals(fromSource)) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, bundle, -1);
        } else {
            if (signedSuccessfully) {
                Intent intent = getIntent();
                intent.putExtra("signStatus", 1);
                setResult(Activity.RESULT_OK, intent);
            }

            finish();
        }
    }

    /**
     * Because this overload takes a String, the string literals in showFragment resolve to it, so
     * titles go to the custom title bar.
     */
    public void setTitle(String title) {
        this.title.setTitle(title);
    }

    private void requestContractStatus() {
        requestHttpData(ApiConstants.Api.ELECTRONIC_CONTRACT_STATUS, 16024, "", false,
                RespStatusBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respData, int what) {
        if (what == 16024) {
            RespStatusBean bean = (RespStatusBean) respData.getData();
            int status = Integer.valueOf(bean.getStatus());
            // When the sign flag is 1, the parsed status is not used.
            if (Integer.valueOf(bean.getSignStatusForSkyNet()) == 1) {
                //已完成天网签约，直接提示完成签约
                ToastUtil.showToast("您已完成电子签");
                //设置签约成功标识
                Intent intent = getIntent();
                intent.putExtra("signStatus", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                //未完成签约，展示相应页面
                showFragment(status, null);
            }
        }
    }
}
