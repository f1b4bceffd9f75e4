/*
 * Read-only record of a member's contract data: identity and address, face, back and head image
 * addresses, corporate licence and attorney details with the legal person, plus time and status
 * strings. No method here assigns a field, so each getter returns null or false until the fields
 * are populated outside these methods.
 */
package com.solrino.base.pojo;

public class ElectronicContractBean {
    private String time;
    private String memberAddress;
    private String memberName;
    private String memberCode;
    private String memberType;

    /**
     * Corporate fields, kept apart from the personal member fields; memberType is a String, and no
     * method here links it to which group of fields is filled.
     */
    private String corpAttorneyImg;
    private String corpLicenseImg;
    private String legalPersonName;
    private String legalPersonIdentityCard;
    private String corpLicenseNumber;

    private String memberBackImg;
    private String memberFaceImg;
    private String memberHeadImg;
    private String cityName;
    /**
     * time and completionTime are both plain strings; neither is parsed or compared here.
     */
    private String completionTime;
    /**
     * status and signStatusForSkyNet are independent strings; neither is derived from the other.
     */
    private String status;
    private String signStatusForSkyNet;
    /**
     * Primitive boolean, so it reads false when no value was set.
     */
    private boolean showSignDialog;

    public boolean isShowSignDialog() {
        return showSignDialog;
    }

    public String getCorpLicenseImg() {
        return corpLicenseImg;
    }

    public String getCorpAttorneyImg() {
        return corpAttorneyImg;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getLegalPersonIdentityCard() {
        return legalPersonIdentityCard;
    }

    public String getCorpLicenseNumber() {
        return corpLicenseNumber;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getTime() {
        return time;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public String getMemberName() {
        return memberName;
    }


    public String getMemberCode() {
        return memberCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public String getMemberFaceImg() {
        return memberFaceImg;
    }

    public String getMemberBackImg() {
        return memberBackImg;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public String getStatus() {
        return status;
    }

    public String getSignStatusForSkyNet() {
        return signStatusForSkyNet;
    }
}
