/*
 * Holds a single mutable static tag that any code can read or replace.
 */
package com.dortefen.xxzl.xznet;

public class XZConfig {

    /**
     * 全局共享的请求标记
     */
    public static String sharedTag;
}
