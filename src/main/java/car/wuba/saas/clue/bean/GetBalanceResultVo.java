/*
 * Extends ResultVo with balance data: an int result code, zhb as a string, gift as a double, isVip
 * and tc as ints, and a coupon list. respData holds another GetBalanceResultVo, so a response can
 * nest one level deep. The outer fields and the fields of respData are separate, and nothing
 * copies values between them.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class GetBalanceResultVo extends ResultVo {

	private int result;
	private String zhb;
	private double gift;
	private int isVip;
	private int tc;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it without
	 * getCoupons.
	 */
	ArrayList<CarCouponData> coupons;

	private  GetBalanceResultVo respData;

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getTc() {
		return tc;
	}

	public void setTc(int tc) {
		this.tc = tc;
	}

	public double getGift() {
		return gift;
	}

	public void setGift(double gift) {
		this.gift = gift;
	}

	public ArrayList<CarCouponData> getCoupons() {
		return coupons;
	}

	public GetBalanceResultVo() {

	}

	public String getZhb() {
		return zhb;
	}

	public void setZhb(String mydate) {
		this.zhb = mydate;
	}

	public void setCoupons(ArrayList<CarCouponData> mycoupon) {
		this.coupons = mycoupon;
	}

	public GetBalanceResultVo getRespData() {
		return respData;
	}

	public void setRespData(GetBalanceResultVo respData) {
		this.respData = respData;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int respCode) {
		this.result = respCode;
	}

}
