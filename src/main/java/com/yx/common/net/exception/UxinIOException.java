/*
 * Checked exception for errors while sending HTTP requests; each constructor forwards message and
 * cause unchanged to Exception.
 */
package com.yx.common.net.exception;

/**
 * 在发送HTTP请求的时候可能抛出的错误 <br/>
 */
public class UxinIOException extends Exception {
	private static final long serialVersionUID = 1L;
	private int statusCode;

	public UxinIOException() {
		super();
	}

	public UxinIOException(String detaiMessage) {
		super(detaiMessage);
	}

	public UxinIOException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public UxinIOException(Throwable throwable) {
		super(throwable);

	}

}
