/*
 * Checked exception signalling blacklisted access; its four constructors pass message and cause
 * straight to Exception.
 */
package com.yx.common.net.exception;

/**
 * 黑名单访问异常 <br/>
 * [描述] 黑名单访问异常包装类 <br/>
 */
public class UxinBgForbiddenException extends Exception {

	private static final long serialVersionUID = 1L;

	public UxinBgForbiddenException() {
		super();
	}

	public UxinBgForbiddenException(String detailMessage) {
		super(detailMessage);
	}

	public UxinBgForbiddenException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public UxinBgForbiddenException(Throwable throwable) {
		super(throwable);
	}

}
