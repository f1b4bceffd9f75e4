package com.yx.api;

import com.yx.common.interfaces.USDKAppCallback;

/**
 * 回调函数
 *
 */
public interface USDKCommonCallback extends USDKAppCallback {
	
	
}
