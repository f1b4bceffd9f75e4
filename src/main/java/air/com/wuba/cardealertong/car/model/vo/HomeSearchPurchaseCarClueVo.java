/*
 * Holds one purchase-request clue as a plain serializable bean. Each private field has a matching
 * getter and setter with no checks or conversion, so whatever a caller stores, including null, is
 * returned unchanged. Prices, dates, mileage and the picture list are all kept as strings, so any
 * parsing is up to the code that reads them.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

public class HomeSearchPurchaseCarClueVo implements Serializable {
	private String infoid;  // 求购信息ID
	private String title;  // 标题
	/**
	 * This is a boxed Boolean, so it stays null until set; unboxing a null into a primitive
	 * boolean throws NullPointerException.
	 */
	private Boolean isBiz;  // 是否是商家发的，true 表示是
	private String userid; // 发布者ID
	private String MinPrice; // 交易预算区间最小值
	private String shangpainianyue;; // 要求上牌时间
	private String rundistance; // 要求总行驶里程
	private String postdatestr; // 格式化的时间
	/**
	 * This is kept beside the formatted postdatestr, but nothing here links the two, so setting
	 * one never updates the other.
	 */
	private String postdate;
	private String pic;//图片数组（以英文逗号“,”分隔）

	public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsBiz() {
        return isBiz;
    }

    public void setIsBiz(Boolean isBiz) {
        this.isBiz = isBiz;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        // This assigns the capitalized field MinPrice; the parameter differs only in case, so no
        // this qualifier is needed.
        MinPrice = minPrice;
    }

    public String getShangpainianyue() {
        return shangpainianyue;
    }

    public void setShangpainianyue(String shangpainianyue) {
        this.shangpainianyue = shangpainianyue;
    }

    public String getRundistance() {
        return rundistance;
    }

    public void setRundistance(String rundistance) {
        this.rundistance = rundistance;
    }

    public String getPostdatestr() {
        return postdatestr;
    }

    public void setPostdatestr(String postdatestr) {
        this.postdatestr = postdatestr;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
