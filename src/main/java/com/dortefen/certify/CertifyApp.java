/*
 * A process-wide singleton that holds session values (ppu, channel, source, user id), device
 * identifiers and the shared OkHttpClient, and routes certify requests. startCertify sends items
 * that isTransItem accepts to TransActivity. It launches FACEPLUS_NOUI through a plugin with no
 * screen. All other items open through a Kolkie builder, with the bundle appended to the URL as
 * query parameters. startActivity opens CertifyActivity on a named fragment and saves session
 * values to CertifyPreferences, which initFromContext reads back. queryListStatus posts to the
 * authlist endpoint on the shared client and passes the parsed list to a listener.
 */
package com.dortefen.certify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dortefen.certify.out.CertifyQueryItem;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.certify.out.QueryListener;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.certify.core.ResponseCallback;
import com.dortefen.certify.core.CertifyPreferences;
import com.dortefen.certify.core.TypeToken;
import com.dortefen.certify.core.TransitionHelper;
import com.dortefen.certify.core.CertifyRequest;
import com.dortefen.certify.core.HttpClientFactory;
import com.dortefen.certify.core.PluginArgs;
import com.dortefen.certify.core.PluginLauncher;
import com.dortefen.certify.core.CertifyResponse;
import com.dortefen.certify.core.AuthListResult;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.xxzl.common.Kolkie;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 管理多数配置项信息
 */
public class CertifyApp {

    public static final String BASE_URL = "https://authcenter.certify.example/authcenter/";
    public static final int REQUEST_CODE_CERTIFY = 23000;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CertifyApp instance = new CertifyApp();

    public String deviceId;
    public String cid;
    public String smartId;

    /**
     * ppu 及相关信息
     */
    public String ppu;
    public String channel;
    public String source;
    public String userId;
    public String refer;

    /**
     * The constructor replaces this initial client with HttpClientFactory.create(), and
     * setHttpClient can replace it again.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Holds the application context rather than the caller's context. It is set on the first
     * initSdks call and cleared by destory.
     */
    private Context appContext;

    private CertifyApp() {
        okHttpClient = HttpClientFactory.create();
    }

    /**
     * 拼接参数
     */
    private static String appendParams(String url, Bundle bundle) {
        // A null bundle returns the url unchanged, even if it is null or empty.
        if (bundle != null) {
            StringBuilder builder = new StringBuilder();
            // An empty url with a bundle falls back to a default address that already has "?1=1",
            // so every key joins with "&".
            if (TextUtils.isEmpty(url)) {
                url = "http://authcenter.certify.example?1=1";
            }
            builder.append(url);
            String sep = url.contains("?") ? "&" : "?";
            for (String key : bundle.keySet()) {
                builder.append(sep);
                sep = "&";
                Object o = bundle.get(key);
                builder.append(key);
                builder.append("=");
                // A null bundle value gives an empty value. Example: {a:"x y"} gives "...?1=1&a=x+y".
                builder.append(URLEncoder.encode(o == null ? "" : o.toString()));
            }
            return builder.toString();
        }
        return url;
    }

    private static boolean isTransItem(CertifyItem item) {
        // Six items route to TransActivity. A null item matches none of them.
        return item == CertifyItem.CANCELAUTH || item == CertifyItem.FACEID || CertifyItem.BANK == item || item == CertifyItem.WX_PAY || item == CertifyItem.PUBACCOUNT || item == CertifyItem.LegalAuth;
    }

    private void initSdks(Context context){
        // Only the first context is kept, but the device ids are fetched again from the given
        // context on every call.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        WubaAgent.getInstance().init(appContext);
        deviceId = DeviceIdSDK.getDeviceId(context);
        smartId = DeviceIdSDK.getSmartId(context);
        cid = DeviceIdSDK.getCid(context);
    }

    private static boolean isFacePlusNoUi(CertifyItem item) {
        return item == CertifyItem.FACEPLUS_NOUI;
    }

    public static CertifyApp getInstance() {
        return instance;
    }

    public static String getVersion(){
        // Strips a "-dev" suffix. The literal here has none, so the result is "2.10.2".
        return "2.10.2".replace("-dev", "");
    }

    public static String getVersionName(){
        return "2.10.2-onlinerelease1";
    }

    public static void startActivity(Activity activity, Fragment parentFrag, String fragName, String query, Bundle bundle) {
        TransitionHelper.prepare(activity);
        Intent it = new Intent(activity, CertifyActivity.class);
        Uri.Builder builder = new Uri.Builder();
        // The URI fragment carries fragName, which CertifyActivity.createFragment reads back with
        // getFragment.
        builder.scheme("wubacer").path("main.com").fragment(fragName);
        if (!TextUtils.isEmpty(query)) {
            it.putExtra("q", query);
        }
        it.setData(builder.build());
        if (bundle != null) {
            it.putExtra("bundle", bundle);
        }
        // With a parent fragment, the result goes to that fragment's onActivityResult. Either way
        // the request code is REQUEST_CODE_CERTIFY.
        if (parentFrag != null) {
            parentFrag.startActivityForResult(it, REQUEST_CODE_CERTIFY);
        } else {
            activity.startActivityForResult(it, REQUEST_CODE_CERTIFY);
        }
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // These four values are saved so that a recreated CertifyActivity can restore them through
        // initFromContext.
        CertifyPreferences.get(activity).setPpu(getInstance().ppu);
        CertifyPreferences.get(activity).setChannel(getInstance().channel);
        CertifyPreferences.get(activity).setSource(getInstance().source);
        CertifyPreferences.get(activity).setUserId(getInstance().userId);
    }

    /**
     * 启动认证界面
     */
    public static void startCertify(Activity activity, CertifyItem type, Bundle bundle) {
        // The url is null here, so the Kolkie path gets only the appended bundle parameters, or
        // the default address.
        startCertify(activity, type.getId(), null, bundle);
    }

    /**
     * 启动认证界面
     */
    public static void startCertify(Activity activity, String type, String url, Bundle bundle) {
        //页面统计添加一个
        TraceTime.getInstance().addPage(null);

        // Device ids and analytics are set up before routing, whichever branch runs.
        CertifyApp.getInstance().initSdks(activity);

        CertifyItem item = CertifyItem.value(type);
        if (isTransItem(item)) {
            Intent it = new Intent(activity, TransActivity.class);
            it.putExtra("url", url);
            it.putExtra("certify", type);
            it.putExtra("bundle", bundle);
            activity.startActivityForResult(it, REQUEST_CODE_CERTIFY);
            return;
        }
        if(isFacePlusNoUi(item)){
            // If PluginArgs yields null, nothing is launched. This branch returns without calling
            // startActivityForResult.
            Bundle pluginBundle = PluginArgs.from(url, bundle);
            if(pluginBundle !=null){
                PluginLauncher.getInstance().launch(activity, pluginBundle, new ICertifyPlugin.CallBack() {
                    @Override
                    public void onResult(ICertifyPlugin.R r) {

                    }
                });
            }
            return;
        }

        // The full URL, parameters included, is URL-encoded again as one value inside args. For
        // example: "authType=" + type + "&url=https%3A%2F%2F...". The type itself is not encoded.
        url = appendParams(url, bundle);
        activity.startActivityForResult(Kolkie.newBuilder(activity).workspace("certify").args("authType=" + type + "&url=" + URLEncoder.encode((TextUtils.isEmpty(url) ? "" : url))).bundle(bundle).build(), REQUEST_CODE_CERTIFY);
    }

    /**
     * 启动认证界面
     */
    public static void startCertify(Fragment fragment, CertifyItem type, Bundle bundle) {
        startCertify(fragment, type.getId(), null, bundle);
    }

    /**
     * 启动认证界面
     */
    public static void startCertify(Fragment fragment, String type, String url, Bundle bundle) {
        //页面统计添加一个
        TraceTime.getInstance().addPage(null);

        // The fragment must be attached, because its context is passed to initSdks and used to
        // build the Intents.
        CertifyApp.getInstance().initSdks(fragment.getContext());
        CertifyItem item = CertifyItem.value(type);
        if (isTransItem(item)) {
            Intent it = new Intent(fragment.getContext(), TransActivity.class);
            it.putExtra("url", url);
            it.putExtra("certify", type);
            it.putExtra("bundle", bundle);
            fragment.startActivityForResult(it, REQUEST_CODE_CERTIFY);
            return;
        }
        if(isFacePlusNoUi(item)){
            Bundle pluginBundle = PluginArgs.from(url, bundle);
            if(pluginBundle !=null){
                PluginLauncher.getInstance().launch(fragment.getContext(), pluginBundle, new ICertifyPlugin.CallBack() {
                    @Override
                    public void onResult(ICertifyPlugin.R r) {

                    }
                });
            }
            return;
        }

        url = appendParams(url, bundle);
        // The Kolkie builder takes the fragment's activity, but the result is routed back to the
        // fragment.
        fragment.startActivityForResult(Kolkie.newBuilder(fragment.getActivity()).workspace("certify").args("authType=" + type + "&url=" + URLEncoder.encode((TextUtils.isEmpty(url) ? "" : url))).bundle(bundle).build(), REQUEST_CODE_CERTIFY);
    }

    public void init(String userId) {
        this.userId = userId;
    }

    /**
     * 从外部参数获取PPU相关信息
     */
    void initFromContext(Context context) {
        // A non-null ppu counts as already loaded. After config with a null ppu, the values are
        // reloaded from preferences on the next call.
        if (ppu != null) {
            //已加载过，不需要重新获取
            return;
        }
        CertifyPreferences u = CertifyPreferences.get(context);
        ppu = u.getPpu();
        channel = u.getChannel();
        userId = u.getUserId();
        source = u.getSource();
        initSdks(context);
        // The analytics refer comes straight from preferences. The refer field is not set here.
        WubaAgent.getInstance().setRefer(u.getRefer());
    }

    /**
     * 是否是特殊的渠道，启动对应的逻辑
     */
    boolean isSpecialChannel() {
        // An exact match against two fixed values. A null channel gives false. CertifyActivity
        // uses this to pick the dark theme.
        return "MhF3lV50".equals(channel) || "TObZhTfo".equals(channel);
    }

    boolean isPartnerChannel() {
        // Channel "100" selects the partner theme in CertifyActivity.applyTheme.
        return "100".equals(channel);
    }

    /**
     * 配置相关的信息
     */
    public void config(String channel, String source, String ppu) {
        // Values are kept in memory only. They reach preferences when startActivity runs.
        this.channel = channel;
        this.source = source;
        this.ppu = ppu;
    }

    public void destory() {
        // Clears only the context. The next initSdks call captures a new one.
        appContext = null;
    }

    public OkHttpClient getHttpClient() {
        return okHttpClient;
    }

    public String getPPU() {
        return ppu;
    }

    public void setHttpClient(OkHttpClient client) {
        // Later queryListStatus calls pick up the new client, because they read it through
        // getHttpClient.
        this.okHttpClient = client;
    }

    /**
     * 批量获取认证状态
     */
    public void queryListStatus(Context context, @NonNull final QueryListListener listener) {
        CertifyApp.getInstance().initSdks(context);
        // The type token tells the parser to build CertifyResponse<AuthListResult> from the JSON
        // body.
        JsonResponseParser parse = new JsonResponseParser(new TypeToken<CertifyResponse<AuthListResult>>() {
        });
        ResponseCallback h = new ResponseCallback(context) {
            @Override
            protected void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            protected void onSuccess(CertifyResponse<?> result) {
                CertifyResponse<AuthListResult> result0 = (CertifyResponse<AuthListResult>) result;
                // Reads the list from the first data entry and keeps only entries that map to a
                // CertifyItem. For example, three entries with one unmapped give a list of two.
                ArrayList<CertifyQueryItem> list = result0.getData(0).getList();

                ArrayList<CertifyItem> ls = new ArrayList<>();
                for (CertifyQueryItem item : list) {
                    if (item.getCertifyItem() != null) {
                        ls.add(item.getCertifyItem());
                    }
                }
                listener.onGetList(ls);
            }
        };

        // Posts the current time in milliseconds as "time" to the authlist endpoint under
        // BASE_URL.
        new CertifyRequest.Builder(context).url(HttpUrl.parse("https://authcenter.certify.example/authcenter/authlist")).addParam("time", String.valueOf(System.currentTimeMillis())).post().parser(parse).callback(h).build().enqueue(CertifyApp.getInstance().getHttpClient());
    }

    /**
     * Same request as the overload above, but the raw CertifyQueryItem list goes to the listener
     * without any filtering.
     */
    public void queryListStatus(Context context, @NonNull final QueryListener listener) {
        CertifyApp.getInstance().initSdks(context);
        new CertifyRequest.Builder(context).url(HttpUrl.parse("https://authcenter.certify.example/authcenter/authlist")).addParam("time", String.valueOf(System.currentTimeMillis())).post().parser(new JsonResponseParser(new TypeToken<CertifyResponse<AuthListResult>>() {
        })).callback(new ResponseCallback(context) {
            @Override
            protected void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            protected void onSuccess(CertifyResponse<?> result) {
                CertifyResponse<AuthListResult> result0 = (CertifyResponse<AuthListResult>) result;
                ArrayList<CertifyQueryItem> list = result0.getData(0).getList();
                listener.onGetList(list);
            }
        }).build().enqueue(CertifyApp.getInstance().getHttpClient());
    }
}
