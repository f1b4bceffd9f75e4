/*
 * Moves download-state callbacks onto the main thread. onStateChange can be called from any
 * thread: it wraps state and message in a DownloadStateModel and sends it to a Handler bound to
 * the main Looper. handleMessage unpacks it and calls onUIStateChange, which subclasses implement.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class UIDownLoadStateListener implements DownLoadStateListener {

    private static final int REQUEST_UPDATE = 0x01;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_UPDATE:
                    DownloadStateModel pModel = (DownloadStateModel) msg.obj;
                    onUIStateChange(pModel.getState(), pModel.getMsg());
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    @Override
    public void onStateChange(int state, String message) {
        // Message.obtain takes a pooled message instead of allocating one per state change.
        Message msg = Message.obtain();
        msg.obj = new DownloadStateModel(state, message);
        msg.what = REQUEST_UPDATE;
        mHandler.sendMessage(msg);
    }

    protected abstract void onUIStateChange(int state, String message);
}
