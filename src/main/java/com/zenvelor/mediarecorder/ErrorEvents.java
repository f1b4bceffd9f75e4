package com.zenvelor.mediarecorder;

/** Where the system recorder reports its errors: a code and a message. */
public interface ErrorEvents {
    void onError(int code, String msg);
}
