/*
 * Serializable record of one car in stock as returned by a home search. It holds added time,
 * color, push flag, detail URL, first picture, post id, price, registration time, mileage, title,
 * refresh time and visit count. Each accessor only stores and returns its field. add_time is the
 * only numeric field; every other field, counts and times included, is a string.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

public class HomeSearchCarStockVo implements Serializable {

	/**
	 * 车辆添加到车源库的时间
	 */
	private long add_time;
	
	/**
	 * 车辆颜色
	 */
	private String color;  
	
	/**
	 * 是否已推广
	 */
	private String is_push;
	
	/**
	 * 车辆信息详情的Url
	 */
	private String m_url;
	
	/**
	 * 车辆首张图片
	 */
	private String pic;
	
	/**
	 * 车辆信息ID
	 */
	private String postid;
	
	/**
	 * 车辆入车源库价格
	 */
	private String price;   
	
	/**
	 * 车子上牌时间
	 */
	private String register_time;   
	
	/**
	 * 车子行驶里程
	 */
	private String rundistance;   
	
	/**
	 * 车源标题
	 */
	private String title;
	
	/**
	 * 车源信息设定的刷新时间
	 */
	private String update_time;
	
	/**
	 * 访问量
	 */
	private String visit_count;

	/**
	 * add_time is a primitive long, so it reads 0 until set rather than null.
	 */
	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * The push flag is a string, so callers compare its text; no boolean conversion happens here.
	 */
	public String getIs_push() {
		return is_push;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	public String getM_url() {
		return m_url;
	}

	public void setM_url(String m_url) {
		this.m_url = m_url;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPostid() {
		return postid;
	}

	public void setPostid(String postid) {
		this.postid = postid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRegister_time() {
		return register_time;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public String getRundistance() {
		return rundistance;
	}

	public void setRundistance(String rundistance) {
		this.rundistance = rundistance;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	/**
	 * The visit count is kept as text, so it must be parsed before any arithmetic.
	 */
	public String getVisit_count() {
		return visit_count;
	}

	public void setVisit_count(String visit_count) {
		this.visit_count = visit_count;
	}
	
	
}
