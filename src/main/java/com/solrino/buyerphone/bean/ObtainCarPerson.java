package com.solrino.buyerphone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One person the dealer authorised to take cars.
 */
public class ObtainCarPerson implements Serializable {
    private String id;
    private String userName;
    private String mobile;
    private String idCardNo;
    private List<IdCardImage> idCardImageList;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public List<IdCardImage> getIdCardImageList() {
        return idCardImageList;
    }

    public static class IdCardImage implements Serializable {
        private String idCardImage;

        public String getIdCardImage() {
            return idCardImage;
        }
    }
}
