package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * A series' models (api/CAR_MODELS): one group a model year.
 */
public class RespModels {
    private List<RespModelsData> data;

    public List<RespModelsData> getData() {
        return data;
    }
}
