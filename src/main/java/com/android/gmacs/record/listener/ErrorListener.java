/*
 * Error callbacks for the camera screen: one takes an int type code, the other reports missing
 * audio permission.
 */
package com.android.gmacs.record.listener;

public interface ErrorListener {
    /*启动相机界面错误*/
    void onError(int type);

    /*没有录音权限*/
    void AudioPermissionError();

}
