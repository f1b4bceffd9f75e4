/*
 * Routes jump URIs with two schemes: "wubacst" for internal links and "cardealertong" for outside
 * requests. Each executeCommonJump variant relaunches the app with the URI when no activity is in
 * the foreground. Otherwise it parses the string into a PageJumpBean and dispatches on the scheme.
 * jump picks a target from the bean's path: a web page, a native page through the router, an RN
 * page, or a router lookup with a fallback page. outsideJump turns outside links into internal
 * ones and sends them back into jump. Exceptions in the entry points are logged and swallowed.
 */
package air.com.wuba.cardealertong.car.android.common;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.presenter.common.CommonHybridPresenter;
import air.com.wuba.cardealertong.car.android.presenter.common.ConnectStateHandler;
import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.core.RouterLoader;

import com.dortefen.android.library.common.log.LogUtils;
import com.dortefen.android.library.hybrid.frame.bean.PageJumpBean;
import com.dortefen.android.library.hybrid.library.webview.HybridWebView;

import java.util.HashMap;

public class CSTJMPManager {
    /**
     * The outside scheme, which outsideJump rewrites to "wubacst" before dispatching.
     */
    private static final String CST_OUT_SCHEMA = "cardealertong";

    /**
     * Only URIs with one of the two schemes are passed on, as strings, to
     * ConnectStateHandler.handleFutureJump. A null URI or any other scheme is ignored.
     */
    public static void dealFutureJumpInfo(Uri uri) {
        if (uri == null) {
            return;
        }

        if (CST_OUT_SCHEMA.equals(uri.getScheme()) || "wubacst".equals(uri.getScheme())) {
            if (uri == null) {
                return;
            } else {
                ConnectStateHandler.getInstance().handleFutureJump(uri.toString());
            }

        }
    }


    /**
     * With no foreground activity, the app's launch intent is started, carrying the jump as its
     * data when the string is not empty. Any failure, such as a missing launch intent, is only
     * logged. A scheme other than the two known ones does nothing.
     */
    public static void executeCommonJump(String jump) {
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            if (activity == null) {
                Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage("air.com.wuba.cardealertong");
                if (!TextUtils.isEmpty(jump)) {
                    intent.setData(Uri.parse(jump));
                }

                App.getApp().startActivity(intent);

                return;
            }

            PageJumpBean jumpBean = CommonHybridPresenter.convertToPageJumpBean(jump);

            if ("wubacst".equals(jumpBean.getSchema())) {
                jump(activity, jumpBean, jump);
            } else if (CST_OUT_SCHEMA.equals(jumpBean.getSchema())) {
                outsideJump(activity, jumpBean, jump);
            }
        } catch (Exception e) {
            LogUtils.e("CSTJMPManager", e);
        }
    }

    /**
     * Unlike the one-argument form, the extra parameters are merged into the URL query. A
     * "wubacst" link continues only when its host equals HybridWebView.HYBRID_HOSTARR[1]; any
     * other host is dropped silently. jump still receives the original string, so only branches
     * that read jumpBean see the added parameters.
     */
    public static void executeCommonJump(String jump, HashMap<String, String> parameterMap) {

        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            if (activity == null) {
                Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage("air.com.wuba.cardealertong");
                intent.setData(Uri.parse(jump));
                App.getApp().startActivity(intent);

                return;
            }


            PageJumpBean jumpBean = CommonHybridPresenter.convertToPageJumpBean(jump);

            PageJumpBean.addUrlQueryJumpParameter(jumpBean, parameterMap);

            if ("wubacst".equals(jumpBean.getSchema())) {

                if (HybridWebView.HYBRID_HOSTARR[1].equals(jumpBean.getHost())) {
                    jump(activity, jumpBean, jump);
                }

            } else if (CST_OUT_SCHEMA.equals(jumpBean.getSchema())) {
                outsideJump(activity, jumpBean, jump);
            }

        } catch (Exception e) {
            LogUtils.e("CSTJMPManager", e);
        }

    }

    /**
     * The same flow, except that the parameters go into the H5 URL fragment instead of the query,
     * and no host check is made.
     */
    public static void executeH5CommonJump(String jump, HashMap<String, String> parameterMap) {

        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            if (activity == null) {
                Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage("air.com.wuba.cardealertong");
                intent.setData(Uri.parse(jump));
                App.getApp().startActivity(intent);

                return;
            }


            PageJumpBean jumpBean = CommonHybridPresenter.convertToPageJumpBean(jump);

            PageJumpBean.addH5UrlFragmentParameter(jumpBean, parameterMap);

            if ("wubacst".equals(jumpBean.getSchema())) {
                jump(activity, jumpBean, jump);
            } else if (CST_OUT_SCHEMA.equals(jumpBean.getSchema())) {
                outsideJump(activity, jumpBean, jump);
            }
        } catch (Exception e) {
            LogUtils.e("CSTJMPManager", e);
        }

    }

    /**
     * The order of checks decides the target. Exact paths come first, then any path containing
     * "_nativepage", then "/RNPage", and last a router lookup. For example, "/shouche_nativepage"
     * goes to dealCommonNativePageJump. "/testPage" always routes to one fixed target and ignores
     * the bean.
     */
    public static void jump(Activity activity, PageJumpBean jumpBean, String jumpUrl) {
        if ("/commonWebPage".equals(jumpBean.getPath())) {
            CommonHybridPresenter.jumpCommonWebPage(activity, jumpBean, 1);
        } else if ("/loadWebPage".equals(jumpBean.getPath())) {
            CommonHybridPresenter.jumpLoadWebPage(activity, jumpBean, 1);
        } else if ("/testPage".equals(jumpBean.getPath())) {
            Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", "{'tab':'3'}");
        } else if ("/myMoneyWebPage".equals(jumpBean.getPath())) {
            // The raw URL is sent as an ACTION_VIEW intent with request code 1. It is handled by
            // whichever activity declares that URI.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(jumpUrl));
            activity.startActivityForResult(intent, 1);
        } else if (jumpBean.getPath().contains("_nativepage")) {
            //native 页面跳转
            dealCommonNativePageJump(activity, jumpBean);
        } else if ("/RNPage".equals(jumpBean.getPath())) {
            //RN 页面跳转
            dealRNPageJump(activity, jumpBean);
        } else {

            String url;
            try {
                // If the lookup fails, a toast shows the path and the jump stops.
                url = RouterLoader.getUrlByPath(jumpBean.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(jumpBean.getPath() + "此 path 已经存在，请确保path 唯一");
                return;
            }
            Log.d("CSTJMPManager", jumpUrl + "----" + url);
            if (!TextUtils.isEmpty(url)) {
                // The route name is the path with every "/" removed, e.g. "/carList" becomes
                // "carList". dealCommonNativePageJump passes the path unchanged.
                Router.get().route(url, jumpBean.getPath().replace("/", ""), jumpBean.getQuery());
            } else {
                // When no URL is registered for the path, a fallback page opens with request code
                // -1.
                CommonHybridPresenter.openFallbackPage(activity, jumpBean, -1);
            }
        }
    }

    /**
     * 外部请求跳转
     *
     * @param jumps
     */

    public static void outsideJump(Activity activity, PageJumpBean jumps, String jumpUrl) {
        // A null bean or an empty host makes the call a no-op.
        if (jumps == null || TextUtils.isEmpty(jumps.getHost())) {
            return;
        }
        if ("opencst".equals(jumps.getHost())) {
            // The raw URL is parsed again to read its query. Only open=RNTest acts: its "query"
            // value is handed to RouterJumpHelper.startRNPageScan. Other values do nothing.
            Uri parse = Uri.parse(jumpUrl);
            if (parse != null) {
                String tag = parse.getQueryParameter("open");
                //RN 测试
                if (!TextUtils.isEmpty(tag) && "RNTest".equals(tag)) {
                    String jmp = parse.getQueryParameter("query");
                    RouterJumpHelper.startRNPageScan(jmp);
                }

            }
        } else {
            //wubacst
            if (HybridWebView.HYBRID_HOSTARR[1].equals(jumps.getHost())) {
                jumps.setSchema("wubacst");
                jump(activity, jumps, jumpUrl);
            } else {
                jumps.setSchema("wubacst");
                jump(activity, jumps, jumpUrl);
            }

        }

    }

    /**
     * Uses the same router lookup and fallback as the last branch of jump, but routes with the
     * path as given, slashes included.
     */
    public static void dealCommonNativePageJump(Activity activity, PageJumpBean jumpBean) {
        String url;
        try {
            url = RouterLoader.getUrlByPath(jumpBean.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(jumpBean.getPath() + "此 path 已经存在，请确保path 唯一");
            return;
        }
        Log.d("CSTJMPManager", url + "----" + jumpBean.getPath());
        if (!TextUtils.isEmpty(url)) {
            Router.get().route(url, jumpBean.getPath(), jumpBean.getQuery());
        } else {
            CommonHybridPresenter.openFallbackPage(activity, jumpBean, -1);
        }
    }

    public static void dealRNPageJump(Activity activity, PageJumpBean jumpBean) {
        // The whole bean is serialised with fastjson. The RN page receives whichever fields
        // PageJumpBean exposes through its getters.
        String jsonString = com.alibaba.fastjson.JSON.toJSONString(jumpBean);
        RouterJumpHelper.startRNPage(jsonString);
    }


    public enum EncodeType {
        urlEncode, base64
    }


}
