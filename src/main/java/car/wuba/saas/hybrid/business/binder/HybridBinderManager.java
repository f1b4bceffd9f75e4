/*
 * Keeps a keyed registry of HybridBinder objects; HBBizFragmentProxy creates one per fragment and
 * hands it out through HBBizFragment.getBinderManager.
 */
package car.wuba.saas.hybrid.business.binder;

import android.text.TextUtils;

import car.wuba.saas.hybrid.business.HybridBinder;

import java.util.HashMap;

/**
 * desc   :bizWebView 管理器
 */
public class HybridBinderManager {
    private HashMap<String, HybridBinder> mHBBinders;

    /**
     * 初始化一些附加到WebView的扩展(弹窗...各种较多依赖hybrid的组件)
     */
    public HybridBinderManager() {
        mHBBinders = new HashMap<>();
    }

    /**
     * 添加HybridBinder，过滤空的 binder 和 key
     */
    public <T extends HybridBinder> HybridBinderManager addHybridBinder(String key, T binder) {
        // An empty or null key, or a null binder, is dropped without any error; a repeated key
        // replaces the binder stored earlier.
        if (!TextUtils.isEmpty(key) && binder != null) {
            mHBBinders.put(key, binder);
        }
        // Returning this lets several binders be added in one chained expression.
        return this;
    }

    /**
     * 获取 binder
     */
    public HybridBinder getHybridBinder(String key) {
        return mHBBinders.get(key);
    }

    /**
     * 是否包含 binder
     */
    public boolean containKey(String key){
        return mHBBinders.containsKey(key);
    }

    /**
     * 清空所有 binder
     */
    public void  clearBinders(){
        mHBBinders.clear();
    }

}
