/*
 * Holds one sell-clue row as a serializable object with plain getters and setters and no logic.
 * Two groups of fields share it: clue fields (ID, prices, pay flag, post time, contact, city,
 * type, link, title, phone) and post fields, most of whose names match the JSON keys
 * CarDataVO.pareJsonObj reads. No serialVersionUID is declared, so the runtime computes one from
 * the class shape, and any field change alters it.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

/**
 * 二手车_卖车线索
 *
 */
public class CarSellClueListVipVo implements Serializable {

    /**
     * The clue values are kept as the strings they are set with; nothing here parses prices, times
     * or the pay flag.
     */
    private String clueId;

    private String payPrice;

    private String infoPrice;

    /**
     * A string rather than a boolean; null until set.
     */
    private String isPay;

    private String postTime;

    private String linkman;

    private String cityName;

    /**
     * Primitive int, so an unset type reads as 0, unlike the string fields, which read as null.
     */
    private int clueType;

    private String m_url;

    private String title;

    private String phone;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public int getClueType() {
        return clueType;
    }

    public void setClueType(int clueType) {
        this.clueType = clueType;
    }

    public String getInfoPrice() {
        return infoPrice;
    }

    public void setInfoPrice(String infoPrice) {
        this.infoPrice = infoPrice;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getM_url() {
        return m_url;
    }

    public void setM_url(String m_url) {
        this.m_url = m_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /*
     * The sell-clue rows of the member list (CarSellFlueAdapter, CarSellClueVipPresenter): the
     * post, its car's colour, first registration and mileage, whether it is being pushed, its
     * visits, last update (ms), price and the number of buyers.
     */
    private long postid;

    private String color;

    private String postdatestr;

    private String rundistance;

    /**
     * Defaults to false; getIs_push exposes it under its field name rather than through an
     * is-prefixed getter.
     */
    private boolean is_push;

    private int visit_count;

    /**
     * Defaults to 0 when never set, as do postid, visit_count and count.
     */
    private long update_time;

    private String price;

    private int count;

    public long getPostid() {
        return postid;
    }

    public String getColor() {
        return color;
    }

    public String getPostdatestr() {
        return postdatestr;
    }

    public String getRundistance() {
        return rundistance;
    }

    public boolean getIs_push() {
        return is_push;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    /**
     * Setters store values unchanged; there is no range or null check, so a negative count or a
     * null price is kept as is.
     */
    public void setPostid(long postid) {
        this.postid = postid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPostdatestr(String postdatestr) {
        this.postdatestr = postdatestr;
    }

    public void setRundistance(String rundistance) {
        this.rundistance = rundistance;
    }

    public void setIs_push(boolean is_push) {
        this.is_push = is_push;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Not tied to visit_count; the two counts are set separately.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
