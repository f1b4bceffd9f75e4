package com.solrino.base.bean.carlist;

/**
 * 包打车 / 其他车的交易规则（/packageCar/packageTradeRule）的回答
 */
public class PackageTradeRuleBean {
}
