package com.dortefen.xxzl.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.kolkie.BridgeEngine;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.IActivityCallback;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.SystemWebView;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.kolkie.plugin.JsAlert;
import com.dortefen.xxzl.common.kolkie.plugin.JsFetch;
import com.dortefen.xxzl.common.kolkie.plugin.JsLoading;
import com.dortefen.xxzl.common.kolkie.plugin.JsOsInfo;
import com.dortefen.xxzl.common.kolkie.plugin.JsSharePrefrence;
import com.dortefen.xxzl.common.kolkie.plugin.JsToast;
import com.dortefen.xxzl.common.kolkie.plugin.KolkieCore;
import com.dortefen.xxzl.common.kolkie.update.UpdateManager;

/**
 * Kolkie 的网页界面：显示引擎给出的页面，网页的 JS 命令经桥交给各插件；
 * 返回键先给 Core 插件（页面接管返回时），再让网页后退
 */
public class WebFragment extends Fragment implements BackPressHandler, PageInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<IActivityCallback> activityCallbacks = new SparseArray<>();
    private SystemWebView webView;
    private String pendingUrl;
    private Engine engine;
    private BridgeEngine bridgeEngine;
    private KolkieCore core;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new SystemWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        bridgeEngine = new BridgeEngine(webView);
        engine = ((KolkieActivity) getActivity()).getEngine();
        if (engine != null) {
            core = new KolkieCore(engine, this);
            register(core);
            register(new JsAlert(engine, this));
            register(new JsFetch(engine, this));
            register(new JsLoading(engine, this));
            register(new JsOsInfo(engine, this));
            register(new JsToast(engine, this));
            // these two have no name of their own ("OS" is JsOsInfo's; the updater's is null)
            bridgeEngine.register("SharePrefrence", new JsSharePrefrence(engine, this));
            bridgeEngine.register("Update", new UpdateManager(engine, this));
        }
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return webView;
    }

    /**
     * 可在任意线程调用；界面未建好时先记下，建好后加载
     */
    public void loadUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    pendingUrl = url;
                } else {
                    webView.loadUrl(url);
                }
            }
        });
    }

    private void register(BasePlugin plugin) {
        bridgeEngine.register(plugin.getName(), plugin);
    }

    @Override
    public void startPage(String url) {
        loadUrl(engine.getUrl(url));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, IActivityCallback ackListener) {
        activityCallbacks.put(requestCode, ackListener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IActivityCallback callback = activityCallbacks.get(requestCode);
        activityCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BridgeEngine getBridgeEngine() {
        return bridgeEngine;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean handleBackPressed() {
        if (core != null && core.onBack()) {
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
    }
}
