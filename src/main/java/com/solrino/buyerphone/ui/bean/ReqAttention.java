/*
 * Carries paging values for a list keyed by a vendor id: the current publish id, page number, page
 * size, a split point and a channel id, all set by the constructor. channelID has no accessor, so
 * it can only be set at construction.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqAttention extends BaseBean {
	private int vendorId;
	private String currentPublishId;
	private int currentPage;

	private int pageSize;
	private String splitPoint;
	private String channelID;

	/**
	 * The page number and page size are stored as given with no range check, so zero or negative
	 * values pass through unchanged.
	 */
	public ReqAttention(int vendorId, String currentPublishId, int currentPage,
			int pageSize, String splitPoint, String channelID) {
		super();
		this.vendorId = vendorId;
		this.currentPublishId = currentPublishId;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.splitPoint = splitPoint;
		this.channelID = channelID;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getCurrentPublishId() {
		return currentPublishId;
	}

	public void setCurrentPublishId(String currentPublishId) {
		this.currentPublishId = currentPublishId;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSplitPoint() {
		return splitPoint;
	}

	public void setSplitPoint(String splitPoint) {
		this.splitPoint = splitPoint;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
