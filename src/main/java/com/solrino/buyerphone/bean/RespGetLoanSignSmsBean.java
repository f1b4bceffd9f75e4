package com.solrino.buyerphone.bean;

/**
 * Public fields with no accessors, read directly.
 */
public class RespGetLoanSignSmsBean {
	/**
	 * message : ok code : 0
	 */
	public String message;
	public int code;
}
