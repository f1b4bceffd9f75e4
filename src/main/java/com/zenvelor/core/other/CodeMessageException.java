package com.zenvelor.core.other;

/**
 * An engine failure with the error code the engine's listeners report (the *ErrorConstant codes).
 */
public class CodeMessageException extends Exception {
    private final int code;

    public CodeMessageException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
