/*
 * Declares management of audio files keyed by URL: checking the local store normally or forcibly,
 * deleting, setting an expiry time, starting and cancelling downloads, and querying path, progress
 * and state. UI progress and download-state listeners are registered and read back per URL. A
 * single ResultListener set through setListener receives results.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.file.UIDownLoadStateListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.file.UIProgressResponseListener;

public interface AudioManager {

	void intAndCheckedAudioFile(Context context);

	void forceIntAndCheckedAudioFile(Context context);

	boolean deleteFile(Context context, String url);

	void setExpiryTime(Context context, long l);

	void download(final Context context, String url, String from);

	void cancel(Context mContext, String url);

	void setListener(ResultListener listener);

	String getPath(String url);

	int getProgress(String url);

	int getAudioState(String url);

	void setUIProgressListener(String url, UIProgressResponseListener listener);

	void setDownLoadStateListener(String url, UIDownLoadStateListener listener);

	UIProgressResponseListener getUIProgressListener(String url);

	UIDownLoadStateListener getDownLoadStateListener(String url);
}
