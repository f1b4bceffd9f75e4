package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.contract.common.HybridCommonModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.hybrid.bridge.JSBridge;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;

import com.dortefen.android.library.hybrid.frame.bean.PageJumpBean;

/**
 * The jumps of the common hybrid pages: a wubacst jump url becomes a PageJumpBean, and the web
 * pages ("/commonWebPage", "/loadWebPage") and the pages no router path knows go to the hybrid
 * middleware, whose actions open them by their path. As the presenter of a common hybrid page it
 * hands the page's commands to the same middleware, whose answers go back to the page.
 */
public class CommonHybridPresenter extends BasePresenter<HybridCommonModel> {

    public CommonHybridPresenter() {
    }

    public CommonHybridPresenter(HybridCommonModel view) {
        onAttachView(view);
    }

    /** The answers of the middleware's actions go back to the page that sent the command. */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }

    /** A command the page sent (a wubacst url) runs as the hybrid middleware's action. */
    public void sendCmd(Activity activity, String cmd) {
        MiddleWareHelper.getInstance().dispensed(activity, WareType._HYBRID, cmd);
    }

    /** Results of the screens an action opened go back to that action. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isAttached() && getView().getActivity() != null) {
            MiddleWareHelper.getInstance().onActivityResult(getView().getActivity(), WareType._HYBRID,
                    requestCode, resultCode, data);
        }
    }

    /** The page keeps its own state while hidden, so coming back asks nothing of it. */
    public void onResume() {
    }

    public static PageJumpBean convertToPageJumpBean(String jump) {
        return PageJumpBean.convertToPageJumpBean(jump);
    }

    public static void jumpCommonWebPage(Activity activity, PageJumpBean jumpBean, int requestCode) {
        dispense(activity, jumpBean);
    }

    public static void jumpLoadWebPage(Activity activity, PageJumpBean jumpBean, int requestCode) {
        dispense(activity, jumpBean);
    }

    public static void openFallbackPage(Activity activity, PageJumpBean jumpBean, int requestCode) {
        dispense(activity, jumpBean);
    }

    private static void dispense(Activity activity, PageJumpBean jumpBean) {
        MiddleWareHelper.getInstance().dispensed(activity, WareType._HYBRID, PageJumpBean.pageJumpBeanToConvertUrl(jumpBean));
    }
}
