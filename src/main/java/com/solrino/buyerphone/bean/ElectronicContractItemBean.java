package com.solrino.buyerphone.bean;

/**
 * Holds one electronic-contract row: either a key/value pair or a set of ID card photo names and
 * URLs, chosen by type. Fields are public and set only by the constructors shown; the constructor
 * chosen decides which group stays null.
 */
public class ElectronicContractItemBean {
    //type为0或1首选，代表身份证正反面照片
    public int type;
    public String key;
    public String value;
    public String frontUrlKey;  //身份证正面照片的url名
    public String backUrlKey;   //身份证反面照片的url名
    public String wholeUrlKey;  //完整身份证照片的url名
    public String frontUrl;  //身份证正面照片的url
    public String backUrl;   //身份证反面照片的url
    public String wholeUrl;   //完整身份证照片的url

    /**
     * Sets only the type; key, value and all photo fields stay null.
     */
    public ElectronicContractItemBean(int type) {
        this.type = type;
    }

    /**
     * Builds an ID card photo row; key and value stay null.
     */
    public ElectronicContractItemBean(int type, String frontUrlKey, String backUrlKey, String wholeUrlKey,
                                      String frontUrl, String backUrl, String wholeUrl) {
        this.type = type;
        this.frontUrlKey = frontUrlKey;
        this.backUrlKey = backUrlKey;
        this.wholeUrlKey = wholeUrlKey;
        this.frontUrl = frontUrl;
        this.backUrl = backUrl;
        this.wholeUrl = wholeUrl;
    }

    /**
     * Builds a text row; every photo field stays null.
     */
    public ElectronicContractItemBean(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
