package com.zenvelor.core.struct;

/**
 * An error handed to the engine's listeners: its code and message.
 */
public class ErrorStruct {
    public int code;
    public String msg;
}
