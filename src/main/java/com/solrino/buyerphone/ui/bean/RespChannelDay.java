/*
 * Pairs a today marker with a day value, both Strings given to the only constructor; with no
 * no-argument constructor, every instance needs both values up front.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespChannelDay extends BaseBean {

	private String isToDay; // 是否是当天
	private String dayTime; // 天数

	public RespChannelDay(String isToDay, String dayTime) {
		super();
		this.isToDay = isToDay;
		this.dayTime = dayTime;
	}

	public String getIsToDay() {
		return isToDay;
	}

	public void setIsToDay(String isToDay) {
		this.isToDay = isToDay;
	}

	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}

}
