/*
 * Deprecated read-only holder of one count string, with no setter.
 */
package com.solrino.base.pojo;

@Deprecated
public class C2BBean {
    private String count;

    public String getCount() {
        return count;
    }
}
