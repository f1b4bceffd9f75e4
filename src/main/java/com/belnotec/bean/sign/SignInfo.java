/*
 * Plain bean for one village's sign record: id, name, sign time and a signed flag. Unlike
 * VillageInfo, it does not implement Serializable.
 */
package com.belnotec.bean.sign;

/**
 * 村信息
 */
public class SignInfo {
    private int mVillageId;
    private String mVillageName;
    /**
     * A long, unlike the int fields. Nothing here fixes its unit.
     */
    private long mSignTime;
    private int signed; // 未签到为0  已签到为1

    public SignInfo() {

    }

    public int getmVillageId() {
        return mVillageId;
    }

    public void setmVillageId(int mVillageId) {
        this.mVillageId = mVillageId;
    }

    public String getmVillageName() {
        return mVillageName;
    }

    public void setmVillageName(String mVillageName) {
        this.mVillageName = mVillageName;
    }

    public long getmSignTime() {
        return mSignTime;
    }

    public void setmSignTime(long mSignTime) {
        this.mSignTime = mSignTime;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }


}
