/*
 * Holds two base hosts and the endpoint URLs made by appending paths to them. The endpoints are
 * final and computed when the class loads, so reassigning a base field later leaves them
 * unchanged.
 */
package com.car.wuba.saas.business.common;

public class ConfigUrl {

    public static String BASE_URL = "https://service-one.example";
    public static String BASE_URL1 = "https://service-two.example";

    //通话后通知服务器
    public static final String CST_CRM_CALL_UPDATE = BASE_URL + "/updateDailed";
    //获取虚拟号
    public static final String CST_CRM_GET_VIRTUAL_TEL_URL = BASE_URL1 + "/api/detail/phone/get/%1$s";

    //通话记录上报
    public static final String CST_CRM_CALL_REPORT = BASE_URL + "/ershouche/merchantReport/recordresponse";

    //商机列表 url
    public static final String BUSINESS_SHANGJI_URL = BASE_URL + "/ershouche/functions/businessV2";
}
