/*
 * Collects the fields of a quick-sale publish form. The city appears three ways, as a display
 * name, a city string and a City object, alongside sale type, reason text, image URLs, phone
 * number and nickname. The accessors only store and return values, and nothing ties the City
 * object to the two city strings, so callers must keep them in step.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.common.model.vo.City;

/**
 * 急售发布类
 */
public class CarQuickPublishVO {

	// 城市名
	private String PublishCityName;

	private String publishCity;

	// 急售类型
	private int publishType;

	// 急售原因
	private String info;

	/**
	 * Starts empty rather than null, so getImageUrls returns a string even before any image is
	 * set; setImageUrls replaces the whole value.
	 */
	private String imageUrls = "";

	// 手机号
	private String telNumber;

	// 个人昵称
	private String userName;
	
	private City mCity;

	public City getCity() {
		return mCity;
	}

	public void setCity(City mCity) {
		this.mCity = mCity;
	}

	public String getPublishCityName() {
		return PublishCityName;
	}

	public void setPublishCityName(String publishCityName) {
		PublishCityName = publishCityName;
	}

	public int getPublishType() {
		return publishType;
	}

	public void setPublishType(int publishType) {
		this.publishType = publishType;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String url) {
		imageUrls = url;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPublishCity() {
		return publishCity;
	}

	public void setPublishCity(String publishCity) {
		this.publishCity = publishCity;
	}

}
