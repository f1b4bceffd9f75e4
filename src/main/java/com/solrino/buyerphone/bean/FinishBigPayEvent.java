package com.solrino.buyerphone.bean;

/**
 * 大件支付完成事件
 */

public class FinishBigPayEvent {
}
