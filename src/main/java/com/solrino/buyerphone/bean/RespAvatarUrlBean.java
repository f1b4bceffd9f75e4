package com.solrino.buyerphone.bean;

/**
 * The avatar upload's reply: the address of the saved picture.
 */
public class RespAvatarUrlBean {
    private String facePicUrl;

    public String getFacePicUrl() {
        return facePicUrl;
    }
}
