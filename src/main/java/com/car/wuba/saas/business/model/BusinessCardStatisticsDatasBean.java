package com.car.wuba.saas.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * A business card's statistics: the date range shown above the chart and the chart's bars.
 */
public class BusinessCardStatisticsDatasBean implements Serializable {
    private String dateRange;
    private List<StatisticsItemBean> datas;

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public List<StatisticsItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StatisticsItemBean> datas) {
        this.datas = datas;
    }
}
