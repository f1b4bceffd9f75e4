/*
 * Serializable descriptor for one entry of the top picture pager. The file name, section type,
 * index and size are fixed at construction. The per-section counts, video type, cover URL and byte
 * count are set afterwards and stay 0 or null until then, so readers get 0 rather than a missing
 * value.
 */
package com.solrino.buyerphone.auction6.bean;

import java.io.Serializable;

/**
 * 用户与viewpager关联的数据
 *
 */

public class DetailTopPicturesBean implements Serializable {

    /**
     * Section codes for type; nothing here checks that the constructor's type is one of them.
     */
    public static final int TYPE_CAR_CONFIG = 0;
    public static final int TYPE_CAR_FORMALITIES = 1;
    public static final int TYPE_CAR_VIDEO = 2;

    private String fileName;
    private int type;
    private int index;
    private int size;
    private int carConfigSize;
    private int carFormalitiesSize;
    private int carVideoSize;
    private int videoType;
    private String coverUrl;
    private int bytesNumber;

    /**
     * fileName, type, index and size have no setters, so they keep their constructed values.
     */
    public DetailTopPicturesBean(String fileName, int type, int index, int size) {
        this.fileName = fileName;
        this.type = type;
        this.index = index;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public int getType() {
        return type;
    }


    public int getIndex() {
        return index;
    }


    public int getSize() {
        return size;
    }

    public int getCarConfigSize() {
        return carConfigSize;
    }

    public void setCarConfigSize(int carConfigSize) {
        this.carConfigSize = carConfigSize;
    }

    public int getCarFormalitiesSize() {
        return carFormalitiesSize;
    }

    public void setCarFormalitiesSize(int carFormalitiesSize) {
        this.carFormalitiesSize = carFormalitiesSize;
    }

    public int getCarVideoSize() {
        return carVideoSize;
    }

    public void setCarVideoSize(int carVideoSize) {
        this.carVideoSize = carVideoSize;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setBytesNumber(int bytesNumber) {
        this.bytesNumber = bytesNumber;
    }

    public int getBytesNumber() {
        return bytesNumber;
    }
}
