/*
 * Holds paging and filter values for a list tied to a tvaId: an isAll flag, sort flag, product
 * type, page number and size, last publish id and order state. The constructor sets all eight
 * fields, and each has a getter and setter. The boolean uses isAll/setAll naming.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqBuycar extends BaseBean {
	private int tvaId;

	private boolean isAll;
	private int sortFlag;

	private int productType;

	private int curPage;

	private int pageSize;

	private int orderState;
	private int lastPublishId;

	/**
	 * isAll comes first and orderState last, and the assignments below run in a different order
	 * from the parameters. That order has no effect because each step is a plain field store.
	 * Seven int parameters sit together, so swapping two of them compiles unnoticed.
	 */
	public ReqBuycar(boolean isAll, int tvaId, int sortFlag, int productType,
			int curPage, int pageSize, int lastPublishId, int orderState) {
		super();
		this.isAll = isAll;
		this.tvaId = tvaId;
		this.sortFlag = sortFlag;
		this.pageSize = pageSize;
		this.productType = productType;
		this.curPage = curPage;
		this.lastPublishId = lastPublishId;
		this.orderState = orderState;
	}

	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}

	public int getTvaId() {
		return tvaId;
	}

	public void setTvaId(int tvaId) {
		this.tvaId = tvaId;
	}

	public int getSortFlag() {
		return sortFlag;
	}

	public void setSortFlag(int sortFlag) {
		this.sortFlag = sortFlag;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getLastPublishId() {
		return lastPublishId;
	}

	public void setLastPublishId(int lastPublishId) {
		this.lastPublishId = lastPublishId;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
