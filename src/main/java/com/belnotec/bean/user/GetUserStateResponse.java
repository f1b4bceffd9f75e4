/*
 * Response describing a user's VIP and broker flags and the business-card quota state: remaining
 * count, upper limit, generation interval and the time the count last changed. Every value is set
 * through setters.
 */
package com.belnotec.bean.user;

import com.belnotec.bean.BaseCallbackEntity;

public class GetUserStateResponse extends BaseCallbackEntity{
	
	//vip状态
	private boolean vipState;
	
	//经济人状态
	private boolean brokerState;
	
	//剩余生成名片数量
	private int remaindCounts;
	
	//名片可生成上限
	private int maxCounts;
	
	//生成名片时间间隔
	private int timeStep;
	
	//生成名片数量最后修改时间
	private long timestamp;
	
	
	/**
	 * The class declares no constructor, so both flags start false and every number starts at 0
	 * until a setter runs.
	 */
	public boolean isVipState() {
		return vipState;
	}
	public void setVipState(boolean vipState) {
		this.vipState = vipState;
	}
	public boolean isBrokerState() {
		return brokerState;
	}
	public void setBrokerState(boolean brokerState) {
		this.brokerState = brokerState;
	}
	public int getRemaindCounts() {
		return remaindCounts;
	}
	public void setRemaindCounts(int remaindCounts) {
		this.remaindCounts = remaindCounts;
	}
	public int getMaxCounts() {
		return maxCounts;
	}
	public void setMaxCounts(int maxCounts) {
		this.maxCounts = maxCounts;
	}
	public int getTimeStep() {
		return timeStep;
	}
	public void setTimeStep(int timeStep) {
		this.timeStep = timeStep;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
