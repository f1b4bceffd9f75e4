/*
 * Does the request-building and bridge-setup work for HBBizFragment, holding the fragment, its
 * HybridBinderManager and the developer window manager. initJSBrige must run before onStart and
 * onStop, because those two use the window manager it creates. URLs gain common os and versionCode
 * query parameters unless their authority contains paycenter or alipay. POST bodies are built from
 * the address parameters plus a Cookie entry and are then Base64-encoded.
 */
package car.wuba.saas.hybrid.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.binder.HybridBinderManager;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.business.utils.HBUtils;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;

import com.dortefen.android.library.network.http.CarAsyncHttpClient;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HBBizFragmentProxy {
    public HybridWindowManager hybridWindowManager;
    private HBBizFragment fragment;
    private HybridBinderManager manager;

    public HBBizFragmentProxy(HBBizFragment fragment) {
        manager = new HybridBinderManager();
        this.fragment = fragment;
    }

    public HybridBinderManager getBinderManager() {
        return manager;
    }

    /**
     * JS桥接，JS 桥接实现方式
     */
    public void initJSBrige() {
        hybridWindowManager = HybridWindowManager.getSnakeWidgetManager(fragment.getContext());
        fragment.jsBridge = new JSBridge();
        fragment.jsBridge.setmContext(fragment.getContext());
        fragment.jsBridge.setHybridWindowManager(hybridWindowManager);
        JSBridge.JsObject jsObject = null;
        try {
            String jsObjectClassName = HBManager.getInstance().getJsObjectClassNameStr();
            if(TextUtils.isEmpty(jsObjectClassName)){
                jsObject = new JSBridge.JsObject();
            }else{
                // A configured class name must name a JsObject subclass with an accessible
                // no-argument constructor; if loading or casting fails, the exception is printed
                // and no JavaScript interface is set on the web view.
                jsObject = (JSBridge.JsObject) Class.forName(jsObjectClassName).newInstance();
            }
            // The bridge is held weakly, so the JS object does not by itself keep the bridge
            // alive.
            jsObject.mRef = new WeakReference<>(fragment.jsBridge);
            fragment.mCrazyWebView.setDefaultJavascriptInterfaceName(HBManager.getInstance().getJavascriptInterfaceName(), jsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //bridge hybrid
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }


    public void onStart() {
        hybridWindowManager.showSnakeWindow();
    }

    public void onStop() {
        hybridWindowManager.dismissSnakeWindow();
    }

    public void onDestroy() {
        HBActionManager.getInstance().clearActions(fragment.getContext());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MiddleWareHelper.getInstance().onActivityResult(fragment.getContext(), WareType._HYBRID, requestCode, resultCode, data);
    }


    /**
     * 获取真实的 URL
     *
     * @param address 地址bean
     * @return 真实url
     */
    public String getUrl(WebAddress address) {
        // A POST address uses the bare URL, because getPostData puts its parameters in the body;
        // any other address uses the URL with parameters.
        return address.isPostUrl() ? addCommonParams(fragment.getContext(), address.getUrl()) : addCommonParams(fragment.getContext(), address.getAddressWithParameter());
    }

    private String addCommonParams(Context context, String str) {
        Uri uri = Uri.parse(str);
        // A URL whose authority contains paycenter or alipay is returned unchanged. Any other URL
        // gets two extra query parameters; for example, a query of a=1 becomes
        // a=1&os=Android_<system version>&versionCode=<app version name>.
        if (uri.getAuthority().contains("paycenter") || uri.getAuthority().contains("alipay")) {
            return str;
        }
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("os", "Android_" + HBUtils.getSystemVersion(context));
        builder.appendQueryParameter("versionCode", HBUtils.getAppVersionName(context));
        return builder.build().toString();
    }

    public Map<String, String> getHeader(WebAddress address) {
        return address.getHeader();
    }

    public byte[] getPostData(WebAddress address) {
        Map<String, String> params = address.getParams();
        params.put("Cookie", CarAsyncHttpClient.getPPU());
        StringBuilder sb = new StringBuilder();
        // Pairs are joined as key=value& without URL-encoding, in the map's iteration order; for
        // example, {a=1, Cookie=x} gives a=1&Cookie=x&.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        byte[] postData = null;
        try {
            // The Cookie entry means the builder is never empty, so dropping the last character
            // always removes the trailing &. Flag 0 is Base64.DEFAULT; if encoding fails, null is
            // returned.
            postData = Base64.encodeToString(sb.substring(0, sb.length() - 1).getBytes(), 0).getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }


}
