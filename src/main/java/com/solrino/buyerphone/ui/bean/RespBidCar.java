/*
 * Holds one page of results: status text, a count, the current page number, a list of
 * RespBidCarItem entries and two int flags, all exposed through getters only.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

public class RespBidCar extends BaseBean {

	private String message;
	private String result;
	private String ticks;
	private String splitPoint;
	private int count;
	private ArrayList<RespBidCarItem> items;
	private int currentPage;
	//0:表示已产生最后一个角标对应的车源信息，1：表示未产生最后一角标对应的车源信息，需要继续调用获取列表接口；
	private int index;
	//0 非打包车；1 打包车；
	private int isPackCar;

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}

	public String getTicks() {
		return ticks;
	}

	public String getSplitPoint() {
		return splitPoint;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns the stored list itself rather than a copy, or null if the list was never assigned.
	 */
	public ArrayList<RespBidCarItem> getItems() {
		return items;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getIndex() {
		return index;
	}

	public int getIsPackCar(){
		return isPackCar;
	}
	
	@Override
	public BaseBean getThis() {
		return this;
	}
}
