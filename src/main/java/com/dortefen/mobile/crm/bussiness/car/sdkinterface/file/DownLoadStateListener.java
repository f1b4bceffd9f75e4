/*
 * Receives download state changes as an int state and a message.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.file;

public interface DownLoadStateListener {

	void onStateChange(int state, String message);
}
