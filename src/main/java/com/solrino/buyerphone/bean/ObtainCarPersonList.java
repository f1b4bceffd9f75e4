/*
 * Wraps one list of ObtainCarPerson entries; the getter returns the stored reference, which is
 * null until set.
 */
package com.solrino.buyerphone.bean;

import java.util.List;

public class ObtainCarPersonList {
    private List<ObtainCarPerson> obtainCarPersonList;

    public List<ObtainCarPerson> getObtainCarPersonList() {
        return obtainCarPersonList;
    }

    public void setObtainCarPersonList(List<ObtainCarPerson> obtainCarPersonList) {
        this.obtainCarPersonList = obtainCarPersonList;
    }
}
