/*
 * Hosts a hybrid web page in a fragment whose layout and web handling come from
 * HybridBaseFragment, and passes commands and lifecycle hooks to a CommonHybridPresenter. Later
 * callbacks cast mPresenter to that type, so the presenter from createPresenter must be one. A
 * HybridWindowManager is fetched in onCreate, shown in onStart and hidden in onStop. Each
 * JavaScript command, error and callback result is also fed to it. onResume and onPause report
 * page start and end to the Umeng analytics agent, under a name built by getWebURL.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.view.HybridBaseFragment;
import air.com.wuba.cardealertong.car.android.presenter.common.CommonHybridPresenter;
import air.com.wuba.cardealertong.car.contract.common.HybridCommonModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.developer.window.HybridWindowManager;

import com.umeng.analytics.MobclickAgent;

public class HybridCommonFragment extends HybridBaseFragment implements HybridCommonModel {

    /**
     * Assigned in onCreate and used by onStart, onStop, dealJsCmd, showJsError and sendCmdToJs, so
     * none of these may run before onCreate.
     */
    HybridWindowManager windowManager;

    @Override
    public BasePresenter createPresenter() {
        return newCommonPresenter();
    }

    /**
     * A separate factory, so a subclass can supply its own presenter. That presenter must still be
     * a CommonHybridPresenter, because of the casts in this class.
     */
    public CommonHybridPresenter newCommonPresenter() {
        return new CommonHybridPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cst_hybrid_publish_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so the base class has set up the view before the presenter works with
        // it.
        super.onViewCreated(view, savedInstanceState);
        ((CommonHybridPresenter) mPresenter).onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so windowManager is ready before onStart shows the window.
        windowManager = HybridWindowManager.getSnakeWidgetManager(getContext());
    }
    @Override
    public void onStart() {
        super.onStart();
        windowManager.showSnakeWindow();
    }

    @Override
    public void onStop() {
        super.onStop();
        windowManager.dismissSnakeWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dealJsCmd(String cmd) {
            // Any exception from the presenter is printed and swallowed. addWebMsg follows sendCmd
            // inside the try, so a command that throws is not logged to the window.
            try {
                ((CommonHybridPresenter) mPresenter).sendCmd(getActivity(), cmd);
                windowManager.addWebMsg(cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void showJsError(String errorMsg) {
        windowManager.addWebMsg(errorMsg);
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        setOnBusy(true);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoading() {
        setOnBusy(false);
    }

    /**
     * 返回事件的处理
     */
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * web返回js事件
     */
    @Override
    public void sendCmdToJs(String callbackName,String result) {
        // The result goes to the page through the base class first, then is recorded in the
        // window.
        super.sendCmdToJs(callbackName, result);
        windowManager.addCallbackMsg(callbackName,result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((CommonHybridPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start and end use the same getWebURL name, so the analytics agent can pair them.
        MobclickAgent.onPageStart(getWebURL());
        ((CommonHybridPresenter) mPresenter).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getWebURL());
    }

    /**
     * Prefixes "HC" to the URI from buildCstUri, or to this class's fully qualified name when that
     * is null. The result is then cut to at most 100 characters: a 130-character name keeps its
     * first 100, and a 100-character one is unchanged.
     */
    private String getWebURL() {
        String url;
        if (buildCstUri() != null) {
            url = String.format("HC%s", buildCstUri().toString());
        } else {
            url = "HC" + getClass().getName();
        }
        if (url.length() >= 100) {
            url = url.substring(0, 100);
        }
        return url;
    }
}
