/*
 * Bundles the member details of a sign-up into one BaseBean built by an eighteen-argument
 * constructor. The personal identity fields and the company licence fields sit side by side.
 * Sixteen of the fields can be changed through setters after construction, and the last two can
 * only be read. Nothing here checks or clears fields according to which kind of member is
 * described, so any of them may be null.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class ReqUploadSign extends BaseBean {

    /**
     * memberType is a String rather than a number, and no code in this class reads it. Both the
     * member and corp groups are therefore carried whatever value it holds.
     */
    private String memberType;//会员类别(1.个人，2.公司)
    private String memberCity;//省市编码
    private String memberAddress;//商圈
    private String memberName;//姓名
    private String memberCode;//身份证号
    /**
     * The image fields hold strings, not image data, so this object carries whatever reference to
     * each picture the caller built.
     */
    private String memberFaceImg;//身份证正面照
    private String memberBackImg;//身份证反面照
    private String memberHeadImg;//个人头像
    private String corpLicenseNumber;//营业执照编号
    private String corpOrganizationNumber;//组织机构代码证编号
    private String corpTaxNumber;//税务登记证编号
    private String corpLicenseImg;//营业执照照片
    private String corpOrganizationImg;//组织机构代码证照片
    private String corpTaxImg;//税务登记证照片
    private String corpAttorneyImg;//授权委托书图片
    /**
     * Like the other fields, corpAttorneyDownLoadAddress is stored as given, with no format check.
     */
    private String corpAttorneyDownLoadAddress;//授权委托书下载地址
    private String authorName;//被授权人姓名
    private String authorIdentityCard;//被授权人身份证号码

    /**
     * Every parameter is a String and each is assigned in declaration order. Transposing two
     * neighbours, such as memberFaceImg and memberBackImg or corpLicenseNumber and
     * corpOrganizationNumber, compiles without error and silently swaps the stored values, so a
     * call must follow the field order above.
     */
    public ReqUploadSign(String memberType, String memberCity, String memberAddress, String memberName, String memberCode, String memberFaceImg, String memberBackImg, String memberHeadImg, String corpLicenseNumber, String corpOrganizationNumber, String corpTaxNumber, String corpLicenseImg, String corpOrganizationImg, String corpTaxImg, String corpAttorneyImg, String corpAttorneyDownLoadAddress, String authorName, String authorIdentityCard) {
        this.memberType = memberType;
        this.memberCity = memberCity;
        this.memberAddress = memberAddress;
        this.memberName = memberName;
        this.memberCode = memberCode;
        this.memberFaceImg = memberFaceImg;
        this.memberBackImg = memberBackImg;
        this.memberHeadImg = memberHeadImg;
        this.corpLicenseNumber = corpLicenseNumber;
        this.corpOrganizationNumber = corpOrganizationNumber;
        this.corpTaxNumber = corpTaxNumber;
        this.corpLicenseImg = corpLicenseImg;
        this.corpOrganizationImg = corpOrganizationImg;
        this.corpTaxImg = corpTaxImg;
        this.corpAttorneyImg = corpAttorneyImg;
        this.corpAttorneyDownLoadAddress = corpAttorneyDownLoadAddress;
        this.authorName = authorName;
        this.authorIdentityCard = authorIdentityCard;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberCity() {
        return memberCity;
    }

    public void setMemberCity(String memberCity) {
        this.memberCity = memberCity;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberFaceImg() {
        return memberFaceImg;
    }

    public void setMemberFaceImg(String memberFaceImg) {
        this.memberFaceImg = memberFaceImg;
    }

    public String getMemberBackImg() {
        return memberBackImg;
    }

    public void setMemberBackImg(String memberBackImg) {
        this.memberBackImg = memberBackImg;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getCorpLicenseNumber() {
        return corpLicenseNumber;
    }

    public void setCorpLicenseNumber(String corpLicenseNumber) {
        this.corpLicenseNumber = corpLicenseNumber;
    }

    public String getCorpOrganizationNumber() {
        return corpOrganizationNumber;
    }

    public void setCorpOrganizationNumber(String corpOrganizationNumber) {
        this.corpOrganizationNumber = corpOrganizationNumber;
    }

    public String getCorpTaxNumber() {
        return corpTaxNumber;
    }

    public void setCorpTaxNumber(String corpTaxNumber) {
        this.corpTaxNumber = corpTaxNumber;
    }

    public String getCorpLicenseImg() {
        return corpLicenseImg;
    }

    public void setCorpLicenseImg(String corpLicenseImg) {
        this.corpLicenseImg = corpLicenseImg;
    }

    public String getCorpOrganizationImg() {
        return corpOrganizationImg;
    }

    public void setCorpOrganizationImg(String corpOrganizationImg) {
        this.corpOrganizationImg = corpOrganizationImg;
    }

    public String getCorpTaxImg() {
        return corpTaxImg;
    }

    public void setCorpTaxImg(String corpTaxImg) {
        this.corpTaxImg = corpTaxImg;
    }

    public String getCorpAttorneyImg() {
        return corpAttorneyImg;
    }

    public void setCorpAttorneyImg(String corpAttorneyImg) {
        this.corpAttorneyImg = corpAttorneyImg;
    }

    public String getCorpAttorneyDownLoadAddress() {
        return corpAttorneyDownLoadAddress;
    }

    public void setCorpAttorneyDownLoadAddress(String corpAttorneyDownLoadAddress) {
        this.corpAttorneyDownLoadAddress = corpAttorneyDownLoadAddress;
    }

    /**
     * authorName and authorIdentityCard have getters but no setters, so their values come only
     * from the constructor arguments and cannot be changed afterwards.
     */
    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorIdentityCard() {
        return authorIdentityCard;
    }

    /**
     * Returns this same instance typed as BaseBean, which satisfies the BaseBean override.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
