/*
 * Reports download progress as bytes read of total length, plus completion.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.file;

public interface ProgressResponseListener {

	void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
