/*
 * Sends a heartbeat by delegating straight to the inherited control manager.
 */
package com.belnotec.imview;

public class KeepAliveLogic extends BaseLogic {

	/** 发送心跳包*/
	public void sendKeepAlive() {
		// send心跳包
		mControl.sendKeepalive();
	}

}
