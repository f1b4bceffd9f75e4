package com.dortefen.wos;

/**
 * Stand-in for the WOS (object storage) upload SDK's error, which no registry serves: the code and
 * message an upload failed with.
 */
public class WError {

    public final int errorCode;
    public final String errorMsg;

    public WError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
