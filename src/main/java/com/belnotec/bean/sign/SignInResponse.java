/*
 * Sign-in response holding money totals, the day count, rank, remaining count and award days.
 * Every field is private and read or written only through its own getter and setter.
 */
package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 签到返回
 */
public class SignInResponse extends BaseCallbackEntity {
    /**
     * 当前总账目
     */
    private int mCurMoney;

    /**
     * 总金额
     */
    private int mTotalMoney;

    /**
     * 已签到天数
     */
    private int mSignDayCount;

    /**
     * 村排名
     */
    private int mRank;

    /**
     * 剩余多少人未签到
     */
    private int mRemainSignCount;

    /**
     * 村已签到个数
     */
    private int mVillageSignCount;

    /**
     * 已获取多少天奖励
     */
    private String mAwardDay;
    /**
     * No field note exists for this one. It starts at 0 like the other ints.
     */
    private int cateID;

    /**
     * Fixed so that serialized instances stay compatible while fields are added, rather than the
     * id being derived from the class layout.
     */
    private static final long serialVersionUID = 384469713250222162L;

    public SignInResponse() {

    }

    public int getmSignDayCount() {
        return mSignDayCount;
    }

    public void setmSignDayCount(int mSignDayCount) {
        this.mSignDayCount = mSignDayCount;
    }

    public int getmRank() {
        return mRank;
    }

    public void setmRank(int mRank) {
        this.mRank = mRank;
    }

    public int getmRemainSignCount() {
        return mRemainSignCount;
    }

    public void setmRemainSignCount(int mRemainSignCount) {
        this.mRemainSignCount = mRemainSignCount;
    }

    public int getmVillageSignCount() {
        return mVillageSignCount;
    }

    public void setmVillageSignCount(int mVillageSignCount) {
        this.mVillageSignCount = mVillageSignCount;
    }

    public String getmAwardDay() {
        return mAwardDay;
    }

    public void setmAwardDay(String mAwardDay) {
        this.mAwardDay = mAwardDay;
    }

    public int getmCurMoney() {
        return mCurMoney;
    }

    public void setmCurMoney(int mCurMoney) {
        this.mCurMoney = mCurMoney;
    }

    public int getmTotalMoney() {
        return mTotalMoney;
    }

    public void setmTotalMoney(int mTotalMoney) {
        this.mTotalMoney = mTotalMoney;
    }

    public int getCateID() {
        return cateID;
    }

    public void setCateID(int cateID) {
        this.cateID = cateID;
    }


}
