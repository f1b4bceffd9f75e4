/*
 * Reports upload progress as bytes written of total length, plus completion.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.file;

public interface ProgressRequestListener {
	 void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
