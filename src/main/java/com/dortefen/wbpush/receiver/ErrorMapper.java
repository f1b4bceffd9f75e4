package com.dortefen.wbpush.receiver;

import android.content.Context;

import com.dortefen.wbpush.R;

/**
 * Turns a push vendor's result code into the push core's error code and its text.
 */
public class ErrorMapper {

    private static final ErrorMapper INSTANCE = new ErrorMapper();

    public static ErrorMapper getInstance() {
        return INSTANCE;
    }

    /** A code beyond the int range is reported as -1. */
    public static int toErrorCode(long resultCode) {
        return resultCode == (int) resultCode ? (int) resultCode : -1;
    }

    public String getMessage(Context context, int errorCode) {
        return context.getString(R.string.wpush_error, errorCode);
    }
}
