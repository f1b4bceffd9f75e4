/*
 * Declares SDK setup: application initialization, login with card parameters, killing the main
 * process on logout, updating a customer by phone number and source, and returning a Context.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;

/**
 * 初始化接口
 */
public interface InitManger {

	/**
	 * appAlication初始化
	 */
	void initApplication(Context application);

	/**
	 * 登录
	 */
	void login(Context context, ParamCards paramCards);

	/**
	 * 退出登录的时候kill主进程
	 */
	void onKillProcess(Context context);

	/**
	 * 更新客户信息
	 *
	 * @param number
	 *            电话号码
	 */
	void updateCustomers(Context context, String number, String source);

	public Context getContext();
	
}
