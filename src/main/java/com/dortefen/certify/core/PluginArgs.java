package com.dortefen.certify.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 无界面插件认证的参数：url 的查询参数与调用方的 bundle 合成一个 Bundle，须带 "plugin" 名
 */
public class PluginArgs {
    public static Bundle from(String url, Bundle bundle) {
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            for (String key : uri.getQueryParameterNames()) {
                args.putString(key, uri.getQueryParameter(key));
            }
        }
        return TextUtils.isEmpty(args.getString("plugin")) ? null : args;
    }
}
