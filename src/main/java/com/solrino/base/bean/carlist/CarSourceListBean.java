package com.solrino.base.bean.carlist;

/**
 * 车源列表（/auction/carSourceList）的回答
 */
public class CarSourceListBean {
}
