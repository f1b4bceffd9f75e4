/*
 * Carries the figures shown on a user's personal-center page: counts, balances, sign statuses,
 * membership flags and a result and message pair, each behind a plain getter and setter. Getters
 * return fields as stored, so an unset String reads as null and an unset number reads as 0. Some
 * counts are kept as Strings rather than ints, so callers must parse them before doing arithmetic.
 */
package com.solrino.base.bean.resp;

public class RespPersonCenterInfo extends BaseBean{
	private int attentionNum;
	private int bidNum;
	private int buyNum;
	private int saleNum;
	private int loveNum;
	private String mobile;
	private int isIntegral;//判断使用的是积分还是跃币，1积分0跃币
	private int currUCoins;//跃币余额
	private int currCredits;//积分余额
	/**
	 * Kept as a double, so an amount such as 0.1 is held only approximately, and sums of such
	 * values can drift by tiny fractions.
	 */
	private double fund;//可用资金
	private int couponNum;//红包数量
	private String levelName;//vip等级名称
	private int activityNum;//是否参与中的活动，大于0则需抛砖引玉弹框
	private String corpName;//公司名字
	
	private String shortCorpName;
	/**
	 * Free strings for the response outcome; nothing in this class checks or interprets their
	 * values.
	 */
	private String result;
	private String message;
	private String userName;
	// 是否签约
	private int signStatus;

	// 是否银行签约
	private int signStatusForSkyNet;
	
	//超级会员标识
	private boolean isSuperBuyer;
	
	
	/**
	 * Because the field is named isSuperBuyer, this getter and setSuperBuyer follow the JavaBeans
	 * pattern for a boolean property called superBuyer, not isSuperBuyer.
	 */
	public boolean isSuperBuyer() {
		return isSuperBuyer;
	}

	/**
	 * Returns one of the two transer count fields declared further down. Both are Strings, so a
	 * caller wanting a number must parse them and handle null or non-numeric text.
	 */
	public String getTranserUseCount() {
		return transerUseCount;
	}

	public String getTranserSurplusCount() {
		return transerSurplusCount;
	}

	public void setSuperBuyer(boolean isSuperBuyer) {
		this.isSuperBuyer = isSuperBuyer;
	}

	public void setTranserUseCount(String transerUseCount) {
		this.transerUseCount = transerUseCount;
	}

	public void setTranserSurplusCount(String transerSurplusCount) {
		this.transerSurplusCount = transerSurplusCount;
	}

	//可转让标使用的次数
	private String transerUseCount;
	//可转让标可用剩余次数
	private String transerSurplusCount;

	// 绑卡数量
	private String bankCardCount;
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShortCorpName() {
		return shortCorpName;
	}

	public void setShortCorpName(String shortCorpName) {
		this.shortCorpName = shortCorpName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public int getActivityNum() {
		return activityNum;
	}

	public void setActivityNum(int activityNum) {
		this.activityNum = activityNum;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public int getCurrCredits() {
		return currCredits;
	}

	public void setCurrCredits(int currCredits) {
		this.currCredits = currCredits;
	}

	public int getCurrUCoins() {
		return currUCoins;
	}

	public void setCurrUCoins(int currUCoins) {
		this.currUCoins = currUCoins;
	}

	public double getFund() {
		return fund;
	}

	public void setFund(double fund) {
		this.fund = fund;
	}

	public int getIsIntegral() {
		return isIntegral;
	}

	public void setIsIntegral(int isIntegral) {
		this.isIntegral = isIntegral;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getAttentionNum() {
		return attentionNum;
	}

	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public int getBidNum() {
		return bidNum;
	}

	public void setBidNum(int bidNum) {
		this.bidNum = bidNum;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public int getLoveNum() {
		return loveNum;
	}

	public void setLoveNum(int loveNum) {
		this.loveNum = loveNum;
	}

	public int getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(int signStatus) {
		this.signStatus = signStatus;
	}
	
	private String facePic;
	
	public void setFacePic(String facePic){
		this.facePic=facePic;
	}
	
	public String getFacePic(){
		return facePic;
	}

	public int getSignStatusForSkyNet() {
		return signStatusForSkyNet;
	}

	public void setSignStatusForSkyNet(int signStatusForSkyNet) {
		this.signStatusForSkyNet = signStatusForSkyNet;
	}

	/**
	 * Held as a String like the transer counts, unlike the int counts above, and null until set.
	 */
	public String getBankCardCount() {
		return bankCardCount;
	}

	public void setBankCardCount(String bankCardCount) {
		this.bankCardCount = bankCardCount;
	}

	@Override
	public BaseBean getThis() {
		return this;
	}
}
