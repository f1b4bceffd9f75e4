/*
 * Account state contract built mostly from String properties exposed as get and set pairs. They
 * cover identity documents, bank and company details, licence files and status codes. Status
 * values, getHasUnReadMsg and isExceedDeadline are typed as String, so callers compare text rather
 * than test truth. Four boolean queries have no setter here: login, real-name, account enabled and
 * signed. ExitUserAccount is the one method that is neither a getter nor a setter.
 */
package com.zaldevan.partner.provider.account;

import com.zaldevan.partner.ui.main.bean.LicenseTypeBean;

import java.util.List;

public interface IUserAccountProvider {
    /**
     * Read-only here, since no matching setter is declared in this interface.
     */
    boolean isLoggedIn();

    /**
     * Also read-only here, with no setter declared.
     */
    boolean isRealNameAuth();

    /**
     * Paired with setToken; getUploadToken is a separate token value with its own setter.
     */
    String getToken();

    String getCity();

    String getUserId();

    String getUcId();

    String getRealName();

    String getIdCardNumber();

    String getIdCardFront();

    String getIdCardBack();

    String getRoleName();

    String getSupervisor();

    String getLegalPersonName();

    String getBankCardNumber();

    String getLicenseCertificationStatus();

    String getLicenseRejectReason();

    /**
     * This is one of two boolean getters for open-city state, the other being isOpenCity, and both
     * pair with the single setIsOpenCity.
     */
    boolean getIsOpenCity();

    String getIdCardStatus();

    String getAccountStatus();

    String getIdCardRejectReason();

    String getPartnerNumber();

    String getBankNumber();

    String getPartnerCompanyIdentity();

    String getMainAuthId();

    String getPhoneNumber();

    String getCertificationStatus();

    String getPublicAccountBankName();

    String getPublicAccountBankNumber();

    String getAddress();

    String getOnlineCarSpace();

    String getEmail();

    String getBelongKaName();

    String getShopUrl();

    /**
     * Typed as String despite the has- prefix, so compare its text value.
     */
    String getHasUnReadMsg();

    String getSocialCreditCode();

    String getCompanyName();

    String getNc();

    String getBankAccountType();

    String getLicenseAuditStatus();

    /**
     * The only list-valued property; setLicenseType takes the same element type.
     */
    List<LicenseTypeBean> getLicenseType();

    String getSignStatus();

    String getLicenseTip();

    boolean isOpenCity();

    /**
     * Read-only here, with no setter declared.
     */
    boolean isAccountEnable();

    /**
     * Unlike the other is- methods this returns a String, and its setter is named
     * setExceedDeadline.
     */
    String isExceedDeadline();

    String getBusinessLicenseKey();

    String getBusinessLicenseUrl();

    String getAgreementLicenseKey();

    String getAgreementLicenseUrl();

    String getAccountLicenseKey();

    String getAccountLicenseUrl();

    String getFaceInfoKey();

    String getFaceInfoSecret();

    String getUploadToken();

    /**
     * Read-only boolean, separate from the String returned by getSignStatus, which does have a
     * setter.
     */
    boolean isSign();

    String getCompanyType();

    String getRegAccountStatus();

    /**
     * This is the only member that neither reads nor writes a single property.
     */
    void ExitUserAccount();

    /**
     * Each setter from here on has a matching getter above and takes the type that getter returns.
     */
    void setToken(String token);

    void setExceedDeadline(String isExceed);

    void setCity(String city);

    void setUserId(String userId);

    void setUcId(String ucId);

    void setRealName(String realName);

    void setIdCardNumber(String idCardNumber);

    void setIdCardFront(String idCardFront);

    void setIdCardBack(String idCardBack);

    void setRoleName(String roleName);

    void setSupervisor(String supervisor);

    void setLegalPersonName(String legalPersonName);

    void setBankCardNumber(String bankCardNumber);

    void setLicenseCertificationStatus(String licenseCertificationStatus);

    void setLicenseRejectReason(String licenseRejectReason);

    /**
     * The only open-city setter, even though the interface declares two getters for it.
     */
    void setIsOpenCity(boolean isOpenCity);

    void setIdCardStatus(String idCardStatus);

    void setIdCardRejectReason(String idCardRejectReason);

    void setPartnerNumber(String partnerNumber);

    void setBankNumber(String bankNumber);

    void setPartnerCompanyIdentity(String partnerCompanyIdentity);

    void setMainAuthId(String mainAuthId);

    void setPhoneNumber(String phoneNumber);

    void setCertificationStatus(String certificationStatus);

    void setPublicAccountBankName(String publicAccountBankName);

    void setPublicAccountBankNumber(String publicAccountBankNumber);

    void setAddress(String address);

    void setOnlineCarSpace(String onlineCarSpace);

    void setEmail(String email);

    void setBelongKaName(String belongKaName);

    void setShopUrl(String shopUrl);

    void setHasUnReadMsg(String hasUnReadMsg);

    void setAccountStatus(String accountStatus);

    void setSocialCreditCode(String socialCreditCode);

    void setCompanyName(String companyName);

    void setNc(String nc);

    void setBankAccountType(String bankAccountType);

    void setLicenseAuditStatus(String licenseAuditStatus);

    void setLicenseType(List<LicenseTypeBean> licenseType);

    void setSignStatus(String signStatus);

    void setLicenseTip(String licenseTip);

    /**
     * The licence files come as key and URL pairs for business, agreement and account licences,
     * and each has its own setter.
     */
    void setBusinessLicenseKey(String businessLicenseKey);

    void setBusinessLicenseUrl(String businessLicenseUrl);

    void setAgreementLicenseKey(String agreementLicenseKey);

    void setAgreementLicenseUrl(String agreementLicenseUrl);

    void setAccountLicenseKey(String accountLicenseKey);

    void setAccountLicenseUrl(String accountLicenseUrl);

    void setFaceInfoKey(String faceInfoKey);

    void setFaceInfoSecret(String faceInfoSecret);

    void setUploadToken(String uploadToken);

    void setCompanyType(String companyType);

    void setRegAccountStatus(String regAccountStatus);
}
