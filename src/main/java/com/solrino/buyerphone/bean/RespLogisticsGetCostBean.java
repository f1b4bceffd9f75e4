/*
 * Read-only logistics cost answer: cost and time as ints, origin and destination names and ids,
 * and a support boolean. With no setters, the fields stay 0, null or false unless assigned from
 * outside.
 */
package com.solrino.buyerphone.bean;

public class RespLogisticsGetCostBean {

	/** cost_information : 300 cost_times : 20 fromCityName : 北京 toCityName : 天津 */

	/**物流：根据城市名查询，是否支持*/
	private int cost_information;
	private int cost_times;
	private String fromCityName;
	private String toCityName;
	private int fromCityId;
	private int toCityId;
	private boolean support;

	public int getCost_information() {
		return cost_information;
	}

	public int getCost_times() {
		return cost_times;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public String getToCityName() {
		return toCityName;
	}

	public int getFromCityId() {
		return fromCityId;
	}

	public int getToCityId() {
		return toCityId;
	}

	/**
	 * Named getSupport rather than isSupport, and returns false by default.
	 */
	public boolean getSupport() {
		return support;
	}
}
