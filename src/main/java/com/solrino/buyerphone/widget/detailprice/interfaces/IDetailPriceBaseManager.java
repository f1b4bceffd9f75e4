/*
 * Base for bidding managers: takes a DetailPriceProvider, releases work in onDestroy.
 */
package com.solrino.buyerphone.widget.detailprice.interfaces;

/**
 * 竞价模块业务处理对外接口基类
 */

public interface IDetailPriceBaseManager {

    void setProvider(DetailPriceProvider provider);

    void onDestroy();
}
