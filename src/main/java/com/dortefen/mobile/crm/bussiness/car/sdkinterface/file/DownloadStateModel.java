package com.dortefen.mobile.crm.bussiness.car.sdkinterface.file;

/**
 * One download state with its message, carried to the main thread by UIDownLoadStateListener.
 */
public class DownloadStateModel {

    private final int state;
    private final String msg;

    public DownloadStateModel(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
