package com.yx.model.common;

/**
 * The login data a push or the login answer leaves for the TCP login: ac is the access code.
 */
public class USDKPushMessageBean {

	public String ac = "";
	public String uid = "";
}
