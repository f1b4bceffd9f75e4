/*
 * Parcelable bean holding a credit account's status: quotas, a status code, several timestamps
 * kept as strings, a refusal reason, a dealer type and signer details. Its only constructor reads
 * a Parcel, so instances are built through CREATOR and copied between components by writeToParcel
 * followed by createFromParcel. The write and read sequences must list the same fields in the same
 * order with matching types, or every later field is read from the wrong bytes.
 */
package com.solrino.base.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <strong>
 * 拉卡拉查询模型
 * </strong>
 * <p/>
 */
public class RespLaPayGetStatusBean implements Parcelable {
    /**
     * 预授信额度
     */
    private String pre_credit_quota;
    /**
     * 已授信额度
     */
    private double auth_quota;
    /**
     * 可用额度
     */
    private double enable_quota;
    /**
     * 已用额度
     */
    private double used_quota;
    /**
     * 授信状态: 0-未申请,1-待收集资料,2-待人脸识别,3-待补充资料,4-提交审查,5-待授信,6-已授信,7-1户2卡手机号认证,8-1户2卡信息提交
     */
    private int status;
    /**
     * 申请时间,时间戳
     */
    private String apply_time;
    /**
     * 授信时间,时间戳
     */
    private String auth_time;
    /**
     * 签名时间,时间戳
     */
    private String signed_time;
    /**
     * 审核拒绝原因
     */
    private String reson;
    /**
     * 可申请时间，时间戳
     */
    private String can_apply_time;
    /**
     * 可申请天数
     */
    private String can_apply_day;
    /**
     * 额度到期时间
     */
    private String quota_available_date;
    /**
     * 签约到期时间
     */
    private String sign_available_date;

    /**
     * 拉卡拉经销商类型【0：个人；1：企业】
     */
    private int dealer_type;

    /**
     * 签约商信息(signer姓名)
     */
    private String signedMasterName;
    /**
     * 签约商信息(signer手机)
     */
    private String signedMasterPhoneNo;

    /**
     * Reads one string, three doubles, one int, eight strings, one int and two strings, mirroring
     * writeToParcel exactly; a field added to one method must be added at the same position in the
     * other.
     */
    protected RespLaPayGetStatusBean(Parcel in) {
        pre_credit_quota = in.readString();
        auth_quota = in.readDouble();
        enable_quota = in.readDouble();
        used_quota = in.readDouble();
        status = in.readInt();
        apply_time = in.readString();
        auth_time = in.readString();
        signed_time = in.readString();
        reson = in.readString();
        can_apply_time = in.readString();
        can_apply_day = in.readString();
        quota_available_date = in.readString();
        sign_available_date = in.readString();
        dealer_type = in.readInt();
        signedMasterName = in.readString();
        signedMasterPhoneNo = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild objects; newArray returns an
     * array of the given size whose slots are all null.
     */
    public static final Creator<RespLaPayGetStatusBean> CREATOR = new Creator<RespLaPayGetStatusBean>() {
        @Override
        public RespLaPayGetStatusBean createFromParcel(Parcel in) {
            return new RespLaPayGetStatusBean(in);
        }

        @Override
        public RespLaPayGetStatusBean[] newArray(int size) {
            return new RespLaPayGetStatusBean[size];
        }
    };

    /**
     * Zero means the parcelled contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used; each write below must match the read at the same position
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // pre_credit_quota is a String, unlike the three double quotas that follow, so its write
        // and read use the string calls; a null string is written and read back as null.
        parcel.writeString(pre_credit_quota);
        parcel.writeDouble(auth_quota);
        parcel.writeDouble(enable_quota);
        parcel.writeDouble(used_quota);
        // Status is written as a plain int, so codes outside the documented 0 to 8 range pass
        // through unchanged.
        parcel.writeInt(status);
        parcel.writeString(apply_time);
        parcel.writeString(auth_time);
        parcel.writeString(signed_time);
        parcel.writeString(reson);
        parcel.writeString(can_apply_time);
        parcel.writeString(can_apply_day);
        parcel.writeString(quota_available_date);
        parcel.writeString(sign_available_date);
        parcel.writeInt(dealer_type);
        parcel.writeString(signedMasterName);
        parcel.writeString(signedMasterPhoneNo);
    }

    public String getPre_credit_quota() {
        return pre_credit_quota;
    }

    public void setPre_credit_quota(String pre_credit_quota) {
        this.pre_credit_quota = pre_credit_quota;
    }

    public double getAuth_quota() {
        return auth_quota;
    }

    public void setAuth_quota(double auth_quota) {
        this.auth_quota = auth_quota;
    }

    /**
     * The quota getters return the stored doubles; this class does not check that the enable and
     * used quotas add up to the authorised quota.
     */
    public double getEnable_quota() {
        return enable_quota;
    }

    public void setEnable_quota(double enable_quota) {
        this.enable_quota = enable_quota;
    }

    public double getUsed_quota() {
        return used_quota;
    }

    public void setUsed_quota(double used_quota) {
        this.used_quota = used_quota;
    }

    /**
     * Returns the raw status code; no constants are defined for it, so callers compare it with the
     * numbers listed on the field.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Timestamps are kept as strings and returned unparsed, in whatever format was stored.
     */
    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getAuth_time() {
        return auth_time;
    }

    public void setAuth_time(String auth_time) {
        this.auth_time = auth_time;
    }

    public String getSigned_time() {
        return signed_time;
    }

    public void setSigned_time(String signed_time) {
        this.signed_time = signed_time;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public String getCan_apply_time() {
        return can_apply_time;
    }

    public void setCan_apply_time(String can_apply_time) {
        this.can_apply_time = can_apply_time;
    }

    public String getCan_apply_day() {
        return can_apply_day;
    }

    public void setCan_apply_day(String can_apply_day) {
        this.can_apply_day = can_apply_day;
    }

    public String getQuota_available_date() {
        return quota_available_date;
    }

    public void setQuota_available_date(String quota_available_date) {
        this.quota_available_date = quota_available_date;
    }

    public String getSign_available_date() {
        return sign_available_date;
    }

    public void setSign_available_date(String sign_available_date) {
        this.sign_available_date = sign_available_date;
    }

    /**
     * Raw dealer type int; no check limits it to 0 or 1.
     */
    public int getDealer_type() {
        return dealer_type;
    }

    public void setDealer_type(int dealer_type) {
        this.dealer_type = dealer_type;
    }

    public String getSignedMasterName() {
        return signedMasterName;
    }

    public void setSignedMasterName(String signedMasterName) {
        this.signedMasterName = signedMasterName;
    }

    public String getSignedMasterPhoneNo() {
        return signedMasterPhoneNo;
    }

    public void setSignedMasterPhoneNo(String signedMasterPhoneNo) {
        this.signedMasterPhoneNo = signedMasterPhoneNo;
    }
}
