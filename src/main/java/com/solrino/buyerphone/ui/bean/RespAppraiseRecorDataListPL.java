/*
 * Holds six string fields for one appraisal row, each with a getter and setter that keep the
 * underscore names, for example getNew_city_id. city_id and new_city_id are both Strings that are
 * stored as given and never parsed or compared here. There is no constructor, so every field
 * starts null until a setter assigns it.
 */
package com.solrino.buyerphone.ui.bean;

public class RespAppraiseRecorDataListPL {
    /**
     * 检测城市
     */
    private String city_id;
    /**
     * 让其选取城市
     */
    private String fullname;
    /**
     * 评论内容
     */
    private String appraise;
    /**
     * 显示txt
     */
    private String huanren;
    /**
     * 可选城市ID
     */
    private String new_city_id;
    /**
     * 备注：evaluate标签
     */
    private String tips;


    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAppraise() {
        return appraise;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public String getHuanren() {
        return huanren;
    }

    public void setHuanren(String huanren) {
        this.huanren = huanren;
    }

    /**
     * Returns new_city_id exactly as stored. This class never derives it from city_id, so the two
     * are set independently.
     */
    public String getNew_city_id() {
        return new_city_id;
    }

    public void setNew_city_id(String new_city_id) {
        this.new_city_id = new_city_id;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
