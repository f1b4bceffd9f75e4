package com.dortefen.xxzl.common.kolkie;

/**
 * The answer to one command of a Kolkie page: the bridge hands the data back to the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
