package air.com.wuba.cardealertong.car.android.presenter.common;

import android.app.Activity;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;

import com.dortefen.android.library.hybrid.frame.bean.PageJumpBean;

/**
 * The jumps of the common hybrid pages: a wubacst jump url becomes a PageJumpBean, and the web
 * pages ("/commonWebPage", "/loadWebPage") and the pages no router path knows go to the hybrid
 * middleware, whose actions open them by their path.
 */
public class CommonHybridPresenter {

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
