package com.sollaria.husky.web.view.bridge;

/**
 * Sends results back to JavaScript; the identifier tells apart calls from different pages.
 */
public interface AndroidCallJSBridgeInterface {

    /**
     * 所有方法的回调都使用该方法：成功
     *
     * @param identifier 标识符，用于区分不同页面的调用
     * @param data       回调数据，任意数据类型
     */
    <D> void androidCallJsCommonCallBackSuccess(String identifier, D data);

    /**
     * 所有方法的回调都使用该方法：失败
     *
     * @param identifier 标识符，用于区分不同页面的调用
     * @param msg        回调失败后提示文字
     */
    void androidCallJsCommonCallBackFail(String identifier, String msg);
}
