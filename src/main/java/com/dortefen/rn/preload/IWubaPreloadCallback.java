/*
 * Reports success, or failure with a reason, of RN preloading.
 */
package com.dortefen.rn.preload;

/**
 * RN 模块预加载fontjs的回调
 */
public interface IWubaPreloadCallback {
    void onPreloadSuccess();
    void onPreloadFailed(String failReason);
}
