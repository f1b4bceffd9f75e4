/*
 * Public fields for a count together with a message and a status code.
 */
package com.solrino.base.pojo;

public class PopCountBean {
    public int count;
    public String message;
    public int status;
}
