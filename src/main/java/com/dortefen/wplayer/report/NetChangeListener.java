package com.dortefen.wplayer.report;

/**
 * Desc:网络状态改变
 */

interface NetChangeListener {
    /**
     * Package-private, so only classes in com.dortefen.wplayer.report can implement or reference this
     * listener.
     */
    void onNetChange(String type);
}
