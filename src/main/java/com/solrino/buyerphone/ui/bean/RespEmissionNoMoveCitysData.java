/*
 * Pairs a ProvinceName string with a Citys list of RespEmissionNoMoveCitysDatas; the list starts
 * null and the setter keeps the caller's reference rather than a copy.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespEmissionNoMoveCitysData {

    private String ProvinceName;
    private List<RespEmissionNoMoveCitysDatas> Citys;

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public List<RespEmissionNoMoveCitysDatas> getCitys() {
        return Citys;
    }

    public void setCitys(List<RespEmissionNoMoveCitysDatas> citys) {
        Citys = citys;
    }
}
