package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

/**
 * Paged request of the cars the dealer has bid on (BID_CAR_LIST, BID_SINGLE_CAR_WHOLESALE), sent as
 * the JSON "req"; splitPoint is the cut the server handed back with the last page.
 */
public class ReqBidCar extends BaseBean {
	private int vendorId;
	private int restoreFlag;
	private int currentPage;
	private int pageSize;
	private String splitPoint;

	public ReqBidCar(int vendorId, int restoreFlag, int currentPage, int pageSize, String splitPoint) {
		super();
		this.vendorId = vendorId;
		this.restoreFlag = restoreFlag;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.splitPoint = splitPoint;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
