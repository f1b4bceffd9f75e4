package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * One letter's group of brands: the letter and its brands.
 */
public class RespBrandData {
    private String letter;
    private List<RespBrandDataContent> content;

    public String getLetter() {
        return letter;
    }

    public List<RespBrandDataContent> getContent() {
        return content;
    }
}
