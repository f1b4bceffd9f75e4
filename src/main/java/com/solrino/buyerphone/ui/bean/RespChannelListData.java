/*
 * Wraps a channel list reply: the constructor sets the message and result strings and a list of
 * RespChannelData, and leaves the list of RespChannelDay null.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespChannelListData extends BaseBean {
	private String message;
	/**
	 * result is kept as a String; this class never turns it into a boolean.
	 */
	private String result;
	private List<RespChannelData> channelEntityList;
	private List<RespChannelDay> channelDayList;

	/**
	 * The only constructor leaves out channelDayList, so it stays null until setChannelDayList is
	 * called, and readers must handle null.
	 */
	public RespChannelListData(String message, String result, List<RespChannelData> channelEntityList) {
		super();
		this.message = message;
		this.result = result;
		this.channelEntityList = channelEntityList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<RespChannelData> getChannelEntityList() {
		return channelEntityList;
	}

	public void setChannelEntityList(List<RespChannelData> channelEntityList) {
		this.channelEntityList = channelEntityList;
	}

	public List<RespChannelDay> getChannelDayList() {
		return channelDayList;
	}

	public void setChannelDayList(List<RespChannelDay> channelDayList) {
		this.channelDayList = channelDayList;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}

}
