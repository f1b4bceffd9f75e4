/*
 * Public fields for a signing status code and its response text, with a toString that prints both.
 */
package com.solrino.base.pojo;

/**
 * 签章对象
 */
public class SignStatusChangeBean {

    /**
     * status: 签章状态
     * copywriting: 对应响应文案
     */
    public int status;
    public String copywriting;

    @Override
    public String toString() {
        return "SignStatusChangeBean{" +
                "status=" + status +
                ", copywriting='" + copywriting + '\'' +
                '}';
    }
}
