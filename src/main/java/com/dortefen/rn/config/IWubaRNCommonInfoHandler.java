package com.dortefen.rn.config;

/**
 * 用于RN模块业务方设定获取app公共信息的接口
 */
public interface IWubaRNCommonInfoHandler {
    /**
     * 获取app版本号
     */
    String getAppVersionCodeStr();

    /**
     * 获取设备标识符
     */
    String getImeiStr();
}
