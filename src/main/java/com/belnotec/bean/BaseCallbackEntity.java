package com.belnotec.bean;

import java.io.Serializable;

/**
 * 所有回调的基类
 ***/
@SuppressWarnings("serial")
public class BaseCallbackEntity implements Serializable {

	/**
	 * Defaults to 1 (success), so a callback is treated as successful unless a failure code is
	 * set.
	 */
	protected int mResponseCode = 1; // 1 成功  其它出错处理

	/**
	 * 获取消息 1 ： 成功 其它 ： 失败
	 * 
	 * @return  响应消息
	 */
	public int getResponseCode() {
		return mResponseCode;
	}

	/**
	 * 设置消息返回
	 * 
	 * @param responseCode
	 *            响应消息
	 */
	public void setResponseCode(int responseCode) {
		this.mResponseCode = responseCode;
	}

}
