package com.yx.activity;

/**
 * A call screen that USDKCallMaster tells of call events (USDKCallMaster.EVENT_*).
 */
public interface USDKIUIRefresh {

	public void handleCallBussiness(int businessType, Object businessData);
}
