package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.ArrayList;

/**
 * Followed-car list page response: the page's items, the paging marks and whether the buyer
 * follows package cars too.
 */
public class RespAttention extends BaseBean {

	private String ticks;
	private String splitPoint;
	private int count;
	private int currentPage;
	//1：本场有关注的车；0：本场无关注的车
	private String hasData;
	//0 非打包车；1 打包车；
	private int isPackCar;
	private ArrayList<RespAttentionData> items;

	public String getTicks() {
		return ticks;
	}

	public String getSplitPoint() {
		return splitPoint;
	}

	public int getCount() {
		return count;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public String getHasData() {
		return hasData;
	}

	public int getIsPackCar() {
		return isPackCar;
	}

	public ArrayList<RespAttentionData> getItems() {
		return items;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
