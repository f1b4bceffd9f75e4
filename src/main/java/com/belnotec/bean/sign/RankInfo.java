package com.belnotec.bean.sign;

import java.io.Serializable;

/**
 * 小区签到排名中的一项.
 */
public class RankInfo implements Serializable {

    private static final long serialVersionUID = -1726483394027611093L;

    private String mCompany;
    private String mName;
    private int mRank;
    private int mSignCount;
    private long mUid;

    public void setmCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmRank(int mRank) {
        this.mRank = mRank;
    }

    public void setmSignCount(int mSignCount) {
        this.mSignCount = mSignCount;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }
}
