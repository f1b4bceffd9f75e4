/*
 * Carries one channel entry of a channel listing: counts and an id as ints, display text as
 * Strings, a type int that starts at 0 and an isOnlyOne flag that starts false. Many fields, such
 * as title, sellerName and roundHour, have getters but no setter, so code in this class never
 * assigns them. Only id, cityName, marketName, groupTitle, type, isOnlyOne, date and carNum have
 * setters. getThis returns the object itself as a BaseBean.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespChannelData extends BaseBean {

	//汽车
	private int channelId;              //专场ID
	private int auctionSum;             //车源数量
	private int attentionNum;           //预计关注人数

	private String title;               //专场标题
	private String channelStatus;       //专场状态
	private String groupTitle;          //分组标题
	private String channelType;         //计算类型
	private String sellerName;          //车市名称
	private String date;                //日期
	private String sellerNameSuffix;    //车市名称_后缀
	private String marketName;          //车市名称
	private String cityName;            //城市
	private String channelSmallType;    //类型
	private String roundHour;           //场次时间描述
	private int type = 0;               //汽车、点滴、细区

	//点滴
	private String dbMarketName;        //市场名称
	private String packageNum;          //标段数量

	private String carNum;


	/**
	 * Boxes the int field, so the result is never null and is 0 until a value is assigned;
	 * getAuctionSum behaves the same way.
	 */
	public Integer getAttentionNum() {
		return this.attentionNum;
	}

	public Integer getAuctionSum() {
		return auctionSum;
	}

	public String getChannelStatus() {
		return channelStatus;
	}

	public String getChannelType() {
		return channelType;
	}

	/**
	 * Reads the same channelId field as getChannelId, only boxed, so a value stored through setId
	 * is seen by both.
	 */
	public Integer getId() {
		return channelId;
	}

	/**
	 * Unboxes the argument into the int field, so passing null throws a NullPointerException.
	 */
	public void setId(Integer id) {
		channelId = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getChannelSmallType() {
		return channelSmallType;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isOnlyOne() {
		return isOnlyOne;
	}

	public void setIsOnlyOne(boolean isOnlyOne) {
		this.isOnlyOne = isOnlyOne;
	}

	/**
	 * Declared after its accessors, which Java allows; the flag stays false until setIsOnlyOne is
	 * called.
	 */
	private boolean isOnlyOne = false;

	public String getRoundHour() {
		return roundHour;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getTitle() {
		return title;
	}

	public String getSellerNameSuffix() {
		return sellerNameSuffix;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getDbMarketName() {
		return dbMarketName;
	}

	public String getPackageNum() {
		return packageNum;
	}

	public String getCarNum() {
		return carNum;
	}

	/**
	 * Stores the count string as carNum unchanged, with no check that it is numeric.
	 */
	public void setCarNum(String count) {
		carNum=count;
	}
}
