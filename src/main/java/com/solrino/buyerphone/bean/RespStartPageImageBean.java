package com.solrino.buyerphone.bean;

/**
 * 启动页图片：为屏幕尺寸给出的图片地址，没有时为空
 */
public class RespStartPageImageBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
