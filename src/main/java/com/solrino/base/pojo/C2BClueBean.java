/*
 * Holds one string field, counter, read through getCount; there is no setter.
 */
package com.solrino.base.pojo;

public class C2BClueBean {
    private String counter;


    public String getCount() {
        return counter;
    }

}
