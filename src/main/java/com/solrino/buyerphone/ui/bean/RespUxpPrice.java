/*
 * Wraps a list of RespUxpPriceInfo records with an int count, an int message type and a message
 * string.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespUxpPrice {
	
	private List<RespUxpPriceInfo> data;
	/**
	 * listnum is set separately from data, so it need not equal data.size(), and data stays null
	 * until setData runs.
	 */
	private int listnum;
	private int msgtype;
	private String msg;
	
	
	
	public List<RespUxpPriceInfo> getData() {
		return data;
	}
	public void setData(List<RespUxpPriceInfo> data) {
		this.data = data;
	}
	public int getListnum() {
		return listnum;
	}
	public void setListnum(int listnum) {
		this.listnum = listnum;
	}
	public int getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	

}
