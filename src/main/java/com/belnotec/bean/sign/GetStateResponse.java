/*
 * State response bean whose fields are reached only through paired getters and setters. Those
 * accessors keep the field prefix, as in ismIsInterrupt. Before any setter runs, ints are 0,
 * booleans are false, and showContent and mSignedVillageId are null.
 */
package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 获取状态返回
 */
public class GetStateResponse extends BaseCallbackEntity {

    /**
     * A fixed id keeps the serialized form compatible when fields are added, instead of the id
     * being computed from the class shape.
     */
    private static final long serialVersionUID = -4803222217661778611L;

    private int mSignDayCount;

    private int mVisitCount;

    private String showContent;

    /**
     * Boxed Integer ids. The setter stores the caller's list without copying it.
     */
    private List<Integer> mSignedVillageId;

    private int mRemainSignCount;

    private boolean mIsInterrupt;

    private boolean mIsAward;

    private int mDay;

    /**
     * allSignCount is an int while allVisitCount is a long, so the two totals have different
     * ranges.
     */
    private int allSignCount;

    private long allVisitCount;

    public GetStateResponse() {

    }

    public int getmSignDayCount() {
        return mSignDayCount;
    }

    public void setmSignDayCount(int mSignDayCount) {
        this.mSignDayCount = mSignDayCount;
    }

    public int getmVisitCount() {
        return mVisitCount;
    }

    public void setmVisitCount(int mVisitCount) {
        this.mVisitCount = mVisitCount;
    }

    public List<Integer> getmSignedVillageId() {
        return mSignedVillageId;
    }

    public void setmSignedVillageId(List<Integer> mSignedVillageId) {
        this.mSignedVillageId = mSignedVillageId;
    }

    public int getmRemainSignCount() {
        return mRemainSignCount;
    }

    public void setmRemainSignCount(int mRemainSignCount) {
        this.mRemainSignCount = mRemainSignCount;
    }

    public boolean ismIsInterrupt() {
        return mIsInterrupt;
    }

    public void setmIsInterrupt(boolean mIsInterrupt) {
        this.mIsInterrupt = mIsInterrupt;
    }

    public boolean ismIsAward() {
        return mIsAward;
    }

    public void setmIsAward(boolean mIsAward) {
        this.mIsAward = mIsAward;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getAllSignCount() {
        return allSignCount;
    }

    public void setAllSignCount(int allSignCount) {
        this.allSignCount = allSignCount;
    }

    public long getAllVisitCount() {
        return allVisitCount;
    }

    public void setAllVisitCount(long allVisitCount) {
        this.allVisitCount = allVisitCount;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

}
