/*
 * Holds a boxed Integer status, so getStatus can return null, and unboxing that null to int throws
 * NullPointerException.
 */
package com.solrino.base.pojo;

public class FaceSignStatusBean {
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
