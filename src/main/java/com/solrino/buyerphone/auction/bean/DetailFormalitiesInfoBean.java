/*
 * Groups a car's paperwork dates (factory, registration, inspection, compulsory and commercial
 * insurance, vehicle tax) with a free-text formalities note and the picture set for the carousel.
 * The dates are kept as strings exactly as supplied. The picture setter stores the given object
 * itself, so later changes to that object show through here.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailFormalitiesInfoBean {
    /**
     * These are strings, not dates, so no ordering or expiry check happens here. A caller must
     * parse them before testing whether any date has passed.
     */
    private String exFactoryDate;//出厂日期
    private String registrationDate;//注册日期
    private String annualInspectionExpires;//年检到期
    private String compulsoryInsuranceExpires;//交强险到期
    private String travelTaxExpires;//车船税到期
    private String businessInsuranceExpires;//商业险到期
    /**
     * If the carousel needs its combined list, initOtherData must be called on this object,
     * because this class never calls it.
     */
    private DetailPicturesBean allPictures;//轮播相关
    private String formalitiesInfo;//手续信息

    public String getFormalitiesInfo() {
        return formalitiesInfo;
    }

    public void setFormalitiesInfo(String formalitiesInfo) {
        this.formalitiesInfo = formalitiesInfo;
    }

    public String getExFactoryDate() {
        return exFactoryDate;
    }

    public void setExFactoryDate(String exFactoryDate) {
        this.exFactoryDate = exFactoryDate;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getAnnualInspectionExpires() {
        return annualInspectionExpires;
    }

    public void setAnnualInspectionExpires(String annualInspectionExpires) {
        this.annualInspectionExpires = annualInspectionExpires;
    }

    public String getCompulsoryInsuranceExpires() {
        return compulsoryInsuranceExpires;
    }

    public void setCompulsoryInsuranceExpires(String compulsoryInsuranceExpires) {
        this.compulsoryInsuranceExpires = compulsoryInsuranceExpires;
    }

    public String getTravelTaxExpires() {
        return travelTaxExpires;
    }

    public void setTravelTaxExpires(String travelTaxExpires) {
        this.travelTaxExpires = travelTaxExpires;
    }

    public String getBusinessInsuranceExpires() {
        return businessInsuranceExpires;
    }

    public void setBusinessInsuranceExpires(String businessInsuranceExpires) {
        this.businessInsuranceExpires = businessInsuranceExpires;
    }

    public DetailPicturesBean getAllPictures() {
        return allPictures;
    }

    /**
     * No copy is made. DetailPicturesBean.clone() can supply a separate object, though its lists
     * stay shared.
     */
    public void setAllPictures(DetailPicturesBean allPictures) {
        this.allPictures = allPictures;
    }
}
