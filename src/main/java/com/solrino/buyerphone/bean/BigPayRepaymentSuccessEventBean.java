package com.solrino.buyerphone.bean;

/**
 * 还款成功事件
 */

public class BigPayRepaymentSuccessEventBean {

}
