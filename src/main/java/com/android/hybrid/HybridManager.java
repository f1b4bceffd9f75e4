package com.android.hybrid;

/**
 * 混合组件管理：应用启动时注册业务组件，弹窗点击经由它回传
 */
public class HybridManager {

    private static volatile HybridManager instance;

    private HybridCallback hybridCallback;

    private HybridManager() {
    }

    public static HybridManager getInstance() {
        if (instance == null) {
            synchronized (HybridManager.class) {
                if (instance == null) {
                    instance = new HybridManager();
                }
            }
        }
        return instance;
    }

    public void registerComponent(HybridCallback callback) {
        this.hybridCallback = callback;
    }

    public HybridCallback getHybridCallback() {
        return hybridCallback;
    }

    public void release() {
        hybridCallback = null;
    }
}
