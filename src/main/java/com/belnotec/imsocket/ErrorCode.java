/*
 * Integer codes passed to ISocketCallbackListener.onError, covering connect outcomes (success
 * included) and send, receive and timeout failures.
 */
package com.belnotec.imsocket;

/**
 * 接口错误代码
 * 
 */
public class ErrorCode {

	// 接口方法调用成功
	public static final int OK = 0;

	// Socket连接及收发状态
	public static final int SOCKET_CONNECT_SUCCESS = 1;
	public static final int SOCKET_CONNECT_FAIL = 2;
	public static final int SOCKET_SEND_ERROR = 10;
	public static final int SOCKET_RECEIVE_ERROR = 20;
	public static final int REQUEST_TIME_OUT = 11;

}
