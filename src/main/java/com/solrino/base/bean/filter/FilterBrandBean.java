/*
 * Holds a list of brand entries for a filter screen together with a list of letter strings; both
 * are stored and returned as the same references and are null until set.
 */
package com.solrino.base.bean.filter;

import com.solrino.base.bean.resp.RespCarSeriesList;

import java.util.ArrayList;

public class FilterBrandBean {
    private ArrayList<RespCarSeriesList> seriesList;
    private ArrayList<String> letterList;

    public ArrayList<RespCarSeriesList> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<RespCarSeriesList> seriesList) {
        this.seriesList = seriesList;
    }

    public ArrayList<String> getLetterList() {
        return letterList;
    }

    public void setLetterList(ArrayList<String> letterList) {
        this.letterList = letterList;
    }


}
