package com.car.wuba.saas.business.utils;

/**
 * 业务模块的状态栏工具：与 car.wuba.saas.tools.StatusBarUtil 为同一份实现
 */
public class StatusBarUtil extends car.wuba.saas.tools.StatusBarUtil {
}
