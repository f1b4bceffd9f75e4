package com.dortefen.certify.core;

import android.content.Context;

import com.dortefen.certify.out.ICertifyPlugin;

import java.lang.reflect.Constructor;

/**
 * 按参数中的插件类名创建认证插件并执行其 action；插件不存在时回调错误
 */
public class PluginLauncher {
    private static final PluginLauncher instance = new PluginLauncher();

    public static PluginLauncher getInstance() {
        return instance;
    }

    public void launch(Context context, android.os.Bundle args, ICertifyPlugin.CallBack callBack) {
        ICertifyPlugin plugin;
        try {
            Class<? extends ICertifyPlugin> cls = Class.forName(args.getString("plugin")).asSubclass(ICertifyPlugin.class);
            Constructor<? extends ICertifyPlugin> c = cls.getConstructor(Context.class);
            plugin = c.newInstance(context);
        } catch (Exception e) {
            callBack.onResult(ICertifyPlugin.R.error(90002, "插件不存在"));
            return;
        }
        plugin.startAction(args.getString("action", "start"), args.getString("params"), callBack);
    }
}
