/*
 * Plain int constants 1 to 4 naming message states, compared as raw ints.
 */
package com.belnotec.bean.message;

/**
 * 消息状态.
 */
public class MessageStatus {

    public static final int SENDING = 1;

    public static final int RECEIVEING = 2;

    public static final int SUCCESS = 3;

    public static final int FAIL = 4;

}
