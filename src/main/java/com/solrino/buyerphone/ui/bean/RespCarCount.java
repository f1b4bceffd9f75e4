/*
 * Holds five int counters, each with a getter and setter. An unassigned counter reads as 0, so a
 * zero cannot tell a missing value from a real count of none.
 */
package com.solrino.buyerphone.ui.bean;

/**
 *
 * 我的车源、竞价车等数量
 *
 */
public class RespCarCount {
	private int  attention_cnt ;    //我的关注
	private int bid_cnt  ;          //竞价车
	private int bought_cnt  ;       //单拍车

	private int selling_cnt  ;      //卖车中
	private int  selled_cnt ;       //已卖出


	public int getAttention_cnt() {
		return attention_cnt;
	}

	/**
	 * Accepts any int, including negatives; nothing here checks the range.
	 */
	public void setAttention_cnt(int attention_cnt) {
		this.attention_cnt = attention_cnt;
	}

	public int getBid_cnt() {
		return bid_cnt;
	}

	public void setBid_cnt(int bid_cnt) {
		this.bid_cnt = bid_cnt;
	}

	public int getBought_cnt() {
		return bought_cnt;
	}

	public void setBought_cnt(int bought_cnt) {
		this.bought_cnt = bought_cnt;
	}

	public int getSelling_cnt() {
		return selling_cnt;
	}

	public void setSelling_cnt(int selling_cnt) {
		this.selling_cnt = selling_cnt;
	}

	public int getSelled_cnt() {
		return selled_cnt;
	}

	public void setSelled_cnt(int selled_cnt) {
		this.selled_cnt = selled_cnt;
	}
}
