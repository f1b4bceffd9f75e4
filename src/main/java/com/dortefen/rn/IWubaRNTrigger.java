/*
 * Contract for driving a React Native module from its host activity. The activity forwards its
 * lifecycle and activity results to it. The module loads bundles in debug or release mode, or by
 * chunk file name, runs hot updates or forced retries, and reports whether a bundle has finished
 * loading. It also sends events to JS, prefetches offline packages with a promise callback,
 * exposes the protocol data passed in, and records timing statistics.
 */
package com.dortefen.rn;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.strategy.PrefetchBean;

/**
 * 獲取RN模塊的事件觸發接口
 */
public interface IWubaRNTrigger {
    /**
     * activity的onResume生命周期钩子
     */
    void onResume();

    /**
     * activity的onPause生命周期钩子
     */
    void onPause();

    /**
     * activity的onDestroy生命周期钩子
     */
    void onDestroy();

    /**
     * 重新加载bundle
     */
    void reloadBundle();

    /**
     * 重新加载debug bundle
     */
    void loadDebug();

    /**
     * 重新加载release bundle
     */
    void loadRelease();

    /**
     * 接口向RN发送事件通知
     */
    void emitEvent2JS(String eventName, Object params);

    /**
     * 预加载离线包
     */
    void prefetchBuz(PrefetchBean data, Callback promise);

    /**
     * 检查RN模块是否是debug或release模块
     * @return true,debug模块;false,release模块
     */
    boolean isDebug();

    /**
     * 更新bundle
     * @param force true:retry bundle,false:hot update
     */
    void doHotUpdate(boolean force);

    /**
     * 通过bundle文件名加载bundle
     */
    void loadChunkFromFile(String chunkId);

    /**
     * 获取RN业务传递的数据
     */
    RNCommonBean getProtocolData();

    /**
     * activity的onStart生命周期钩子
     */
    void onStart();

    /**
     * activity的onStop生命周期钩子
     */
    void onStop();

    /**
     * activity的onActivityResult生命周期钩子
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returns the module's BeiDouBean, a common bean type exposed alongside the RNCommonBean from
     * getProtocolData.
     */
    BeiDouBean getBeiDouBean();

    /**
     * 检查bundle是否已经加载完成
     * @return true, bundle加载完成；false,bundle未加载完成
     */
    boolean isBundleHadLoaded();

    /**
     * bundle相关事件统计，用于统计RN bundle的相关的事件时
     */
    void statistics(String pointName, long value);
}
