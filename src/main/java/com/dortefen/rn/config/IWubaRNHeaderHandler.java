package com.dortefen.rn.config;

import java.util.Map;

/**
 * RN模块公共请求头callback
 */
public interface IWubaRNHeaderHandler {
    /**
     * 请求头
     * @param networkAPI,
     *                   NetWorkAPi名字，与具体的实现相关：
     *                      1、Http Networking*.java
     *                      2、Api Networking*.java
     * @return 返回公共请求的header
     */
    Map<String, String> getCommonHeaders(String networkAPI);
}
