/*
 * Holds a city list, an order list, page number and size, the last and current publish ids, and an
 * IsDebug int. The constructor sets all of them, each has a getter and setter, and getThis returns
 * this same object.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ReqFavourite extends BaseBean {

	private List<String> citySearch;
	private List<Integer> orderNum;

	private int currentPage;

	private int pageSize;

	private int lastPublishID;

	private String currentPublishID;

	private int IsDebug;

	/**
	 * The lists are stored by reference, so the caller's later changes to them are visible through
	 * this object.
	 */
	public ReqFavourite(List<String> citySearch, List<Integer> orderNum,
			int currentPage, int pageSize, int lastPublishID,
			String currentPublishID, int IsDebug) {
		super();
		this.citySearch = citySearch;
		this.orderNum = orderNum;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.lastPublishID = lastPublishID;
		this.currentPublishID = currentPublishID;
		this.IsDebug = IsDebug;
	}

	public List<String> getCitySearch() {
		return citySearch;
	}

	/**
	 * This setter accepts only an ArrayList, while the field and the constructor take any List. A
	 * caller holding another List type must copy it into an ArrayList first or pass it through the
	 * constructor instead.
	 */
	public void setCitySearch(ArrayList<String> citySearch) {
		this.citySearch = citySearch;
	}

	public List<Integer> getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(List<Integer> orderNum) {
		this.orderNum = orderNum;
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

	public int getLastPublishID() {
		return lastPublishID;
	}

	public void setLastPublishID(int lastPublishID) {
		this.lastPublishID = lastPublishID;
	}

	public String getCurrentPublishID() {
		return currentPublishID;
	}

	public void setCurrentPublishID(String currentPublishID) {
		this.currentPublishID = currentPublishID;
	}

	public int getIsDebug() {
		return IsDebug;
	}

	public void setIsDebug(int isDebug) {
		// The parameter isDebug differs in case from the field IsDebug, so the bare assignment
		// targets the field.
		IsDebug = isDebug;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}

}
