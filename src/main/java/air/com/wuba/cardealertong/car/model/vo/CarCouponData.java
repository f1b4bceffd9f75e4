/*
 * Serializable coupon record holding a redeem code, amount, id, state, type, expiry and week, all
 * as strings. Every field is public and also has a getter and setter, so code may read or write
 * either way. No method converts or checks any value.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

public class CarCouponData implements Serializable{

	/**
	 * 优惠码
	 */
	public String reDeemCode;
	/**
	 * The amount is a plain string, and no numeric type or unit is enforced here.
	 */
	public String money;
	public String couponId;
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	/**
	 * 优惠券状态
	 */
	public String couPonState;
	/**
	 * 优惠券类型
	 */
	public String couPonType;
	/**
	 * 优惠券截至时间
	 */
	public String outDate;
	/**
	 * 星期
	 */
	public String week;
	
	public String getCouPonState() {
		return couPonState;
	}
	public void setCouPonState(String couPonState) {
		this.couPonState = couPonState;
	}
	public String getCouPonType() {
		return couPonType;
	}
	public void setCouPonType(String couPonType) {
		this.couPonType = couPonType;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOutDate() {
		return outDate;
	}
	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
	public String getReDeemCode() {
		return reDeemCode;
	}
	public void setReDeemCode(String reDeemCode) {
		this.reDeemCode = reDeemCode;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	
	
}
