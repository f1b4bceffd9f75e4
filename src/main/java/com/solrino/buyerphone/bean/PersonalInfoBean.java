package com.solrino.buyerphone.bean;

/**
 * The signed-in buyer's profile: avatar, member number, name, phone, and the buying and selling cities.
 */
public class PersonalInfoBean {
    private String picUrl;
    private String tvaId;
    private String linkMan;
    private String mobile;
    private String buyCityName;
    private String sellCityName;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTvaId() {
        return tvaId;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBuyCityName() {
        return buyCityName;
    }

    public String getSellCityName() {
        return sellCityName;
    }
}
