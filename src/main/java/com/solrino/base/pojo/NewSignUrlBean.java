/*
 * Public fields carrying a signing state, a tip text, a signing URL and a success URL.
 */
package com.solrino.base.pojo;

/**
 * 新合同签章url
 */
public class NewSignUrlBean {

    /**
     * Sets tips only; every other field stays null.
     */
    public NewSignUrlBean(String tips) {
        this.tips = tips;
    }

    public String eSignStstus;
    public String tips;

    public String signUrl;
    public String successUrl;
}
