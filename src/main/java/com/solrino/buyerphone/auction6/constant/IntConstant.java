/*
 * Int constants held in an annotation type: three car list kinds numbered 0 to 2, plus a margin
 * period value.
 */
package com.solrino.buyerphone.auction6.constant;

/**
 * 类名：IntConstant
 */

public @interface IntConstant {
    int BIDDING_CAR = 0;
    //填写投标的车
    int BID_CAR = 1;
    //买到的车
    int BUYER_CAR = 2;
    //首页跟拍页面保证金起止时间
    int MARGIN_START_AND_END = 30;
}
