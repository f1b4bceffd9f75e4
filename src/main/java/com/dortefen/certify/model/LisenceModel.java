package com.dortefen.certify.model;

/**
 * The certify center's answer to an uploaded licence photo: where the video is to be sent.
 */
public class LisenceModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
