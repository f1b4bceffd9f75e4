/*
 * Collects the filters and paging values for an auction list query, holding twenty fields in all.
 * They are channel, attention and partner ints; lists of city, brand, serial, year, money,
 * condition, order, online, standard, grade and license values; page number and size; the last and
 * current publish ids; a wish int; and a wait string. The constructor stores each argument in its
 * field. onLineSearch, standardSearch, gradeSearch and isWait have no accessors, and IsWish has
 * only a setter.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class ReqAuctionList extends BaseBean {
	private int channelID;
	private int attentionSearch;
	/**
	 * Each list field is stored exactly as passed, so null and empty lists are kept as they are
	 * and not told apart here.
	 */
	private List<String> citySearch;
	private List<Long> brandSearch;
	private List<Long> serialSearch;
	private List<Integer> yearSearch;
	private List<Integer> moneySearch;
	private List<String> conditionSearch;
	private List<Integer> orderNum;
	private int currentPage;

	private int pageSize;
	private int partnerSearch;
	private int lastPublishID;
	private String currentPublishID;
	private List<String> onLineSearch;
	private List<Integer> standardSearch;
	private int IsWish;
	private List<String> gradeSearch;
	private List<String> licenseSearch;
	private String isWait;

	/**
	 * partnerSearch comes before currentPage and pageSize in this parameter list but is declared
	 * after them. Because several int parameters sit side by side, swapping two of them still
	 * compiles.
	 */
	public ReqAuctionList(int channelID, int attentionSearch,
						  List<String> citySearch, List<Long> brandSearch,
						  List<Long> serialSearch, List<Integer> yearSearch,
						  List<Integer> moneySearch,
						  List<String> conditionSearch, List<Integer> orderNum,
						  int partnerSearch, int currentPage, int pageSize,
						  int lastPublishID, String currentPublishID,
						  List<String> onLineSearch, List<Integer> standardSearch,
						  int isWish, List<String> gradeSearch,
						  List<String> licenseSearch, String isWait) {
		super();
		this.channelID = channelID;
		this.attentionSearch = attentionSearch;
		// Lists are stored by reference. If a caller later changes its list, for example by adding
		// a city, the change shows up in this object too.
		this.citySearch = citySearch;
		this.brandSearch = brandSearch;
		this.serialSearch = serialSearch;
		this.yearSearch = yearSearch;
		this.moneySearch = moneySearch;
		this.conditionSearch = conditionSearch;
		this.orderNum = orderNum;
		this.partnerSearch = partnerSearch;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.lastPublishID = lastPublishID;
		this.currentPublishID = currentPublishID;
		this.onLineSearch = onLineSearch;
		this.standardSearch = standardSearch;
		// The parameter isWish lands in the field IsWish, which differs only in case.
		this.IsWish = isWish;
		this.gradeSearch = gradeSearch;
		this.licenseSearch = licenseSearch;
		this.isWait = isWait;
	}

	public int getChannelID() {
		return channelID;
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	public List<Long> getSerialSearch() {
		return serialSearch;
	}

	public void setSerialSearch(List<Long> serialSearch) {
		this.serialSearch = serialSearch;
	}

	public int getAttentionSearch() {
		return attentionSearch;
	}

	public void setAttentionSearch(int attentionSearch) {
		this.attentionSearch = attentionSearch;
	}

	public List<String> getCitySearch() {
		return citySearch;
	}

	public void setCitySearch(List<String> citySearch) {
		this.citySearch = citySearch;
	}

	public List<Long> getBrandSearch() {
		return brandSearch;
	}

	public void setBrandSearch(List<Long> brandSearch) {
		this.brandSearch = brandSearch;
	}

	public List<Integer> getYearSearch() {
		return yearSearch;
	}

	public void setYearSearch(List<Integer> yearSearch) {
		this.yearSearch = yearSearch;
	}

	public List<Integer> getMoneySearch() {
		return moneySearch;
	}

	public void setMoneySearch(List<Integer> moneySearch) {
		this.moneySearch = moneySearch;
	}

	public List<String> getConditionSearch() {
		return conditionSearch;
	}

	public void setConditionSearch(List<String> conditionSearch) {
		this.conditionSearch = conditionSearch;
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

	public int getPartnerSearch() {
		return partnerSearch;
	}

	public void setPartnerSearch(int partnerSearch) {
		this.partnerSearch = partnerSearch;
	}

	/**
	 * getCurrentPublishId/setCurrentPublishId and getCurrentPublishID/setCurrentPublishID all use
	 * the one currentPublishID field, so both pairs always agree.
	 */
	public String getCurrentPublishId() {
		return currentPublishID;
	}

	public void setCurrentPublishId(String currentPublishID) {
		this.currentPublishID = currentPublishID;
	}

	public String getCurrentPublishID() {
		return currentPublishID;
	}

	public void setCurrentPublishID(String currentPublishID) {
		this.currentPublishID = currentPublishID;
	}

	/**
	 * This setter is the only accessor for IsWish, so its value can be changed but not read back
	 * through this class.
	 */
	public void setIsWish(int IsWish) {
		this.IsWish = IsWish;
	}

	public List<String> getLicenseSearch() {
		return licenseSearch;
	}

	public void setLicenseSearch(List<String> licenseSearch) {
		this.licenseSearch = licenseSearch;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
