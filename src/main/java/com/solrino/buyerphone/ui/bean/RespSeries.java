package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * A brand's series (api/CAR_SERIES): one group a maker.
 */
public class RespSeries {
    private List<RespSeriesData> data;

    public List<RespSeriesData> getData() {
        return data;
    }
}
