package com.dortefen.xxzl.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dortefen.xxzl.common.kolkie.SystemWebView;

/**
 * Kolkie 的网页界面：显示引擎给出的页面，网页可后退时返回键后退
 */
public class WebFragment extends Fragment implements BackPressHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SystemWebView webView;
    private String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new SystemWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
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

    @Override
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }
}
