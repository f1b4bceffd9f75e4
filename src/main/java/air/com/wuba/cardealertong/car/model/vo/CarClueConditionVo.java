/*
 * Serializable record of one clue condition. It holds the values for brand, series (chexi), color,
 * price, registration year and mileage, each paired with a matching txt display string, plus
 * count, state and city id. Every value is a String, and each accessor only stores or returns its
 * own field.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

/**
 * Because the class is Serializable, any field added here must also be serializable; every current
 * field is a String.
 */
public class CarClueConditionVo implements Serializable{

	/**
	* 线索条件id
	*/
	private String idStr;
	
	/**
	* 线索品牌id
	*/
	private String brand;
	
	/**
	* 线索车系id
	*/
	private String chexi;
	
	/**
	* 线索车颜色
	*/
	private String color;
	
	/**
	* 线索车价格
	*/
	private String price;
	
	/**
	* 线索上牌年月
	*/
	private String year;
	
	/**
	* 线索行驶里程
	*/
	private String rundistance;
	
	/**
	* 线索数量
	*/
	private String count;
	
	/**
	* 状态
	*/
	private String state;
	
	/**
	* 城市id
	*/
	private String cityid;
	
	/**
	* 品牌名称
	*/
	private String brandtxt;
	
	/**
	* 车系名称
	*/
	private String chexitxt;
	
	/**
	* 车颜色名称
	*/
	private String colortxt;
	
	/**
	* 车价格名称
	*/
	private String pricetxt;
	
	/**
	* 上牌年月名称
	*/
	private String yeartxt;
	
	/**
	* 行驶里程名称
	*/
	private String rundistancetxt;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	/**
	 * Setting brand never changes brandtxt. The same holds for chexi, color, price, year and
	 * rundistance with their txt fields, so callers must set both halves of each pair to keep them
	 * consistent.
	 */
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

	/**
	 * The state is kept as free text; no allowed values are defined or checked here.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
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
