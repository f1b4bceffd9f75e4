/*
 * Serializable condition record made only of String fields with plain getters and setters. Each
 * condition value (brand, chexi, color, price, year, rundistance) has a matching "txt" field
 * alongside it, and there are also an id, a state, a city id and a count. No field is checked or
 * derived from another, so whoever fills the object must keep each value and its text in step.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * 添加条件返回值对象
 */
public class CarClueConditionVo implements Serializable{

	/**
	 * idStr is kept as text, like every other field, so numeric ids must be parsed by the caller.
	 */
	private String idStr;
	private String brand;
	private String chexi;
	private String color;
	private String price;
	private String year;
	private String rundistance;

	/**
	 * state and cityid are free-form strings; nothing here limits their values.
	 */
	private String state;
	private String cityid;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	/**
	 * The text counterparts of the condition values start here. Setting brand does not update
	 * brandtxt, and the same holds for each pair.
	 */
	private String brandtxt;

	private String chexitxt;
	private String colortxt;
	private String pricetxt;
	private String yeartxt;
	private	String rundistancetxt;

	/**
	 * count is also a String, so a caller that needs a number must parse it and handle null or
	 * non-numeric text.
	 */
	private String count;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getChexi() {
		return chexi;
	}

	public void setChexi(String chexi) {
		this.chexi = chexi;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getRundistance() {
		return rundistance;
	}

	public void setRundistance(String rundistance) {
		this.rundistance = rundistance;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getBrandtxt() {
		return brandtxt;
	}

	public void setBrandtxt(String brandtxt) {
		this.brandtxt = brandtxt;
	}

	public String getChexitxt() {
		return chexitxt;
	}

	public void setChexitxt(String chexitxt) {
		this.chexitxt = chexitxt;
	}

	public String getColortxt() {
		return colortxt;
	}

	public void setColortxt(String colortxt) {
		this.colortxt = colortxt;
	}

	public String getPricetxt() {
		return pricetxt;
	}

	public void setPricetxt(String pricetxt) {
		this.pricetxt = pricetxt;
	}

	public String getYeartxt() {
		return yeartxt;
	}

	public void setYeartxt(String yeartxt) {
		this.yeartxt = yeartxt;
	}

	public String getRundistancetxt() {
		return rundistancetxt;
	}

	public void setRundistancetxt(String rundistancetxt) {
		this.rundistancetxt = rundistancetxt;
	}
}
