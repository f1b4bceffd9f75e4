/*
 * Serializable bean for one village: id, rank, sign count and name. Lists of it are carried by
 * GetLastVillageResponse and LatestVillageResponse.
 */
package com.belnotec.bean.sign;

import java.io.Serializable;

/**
 * 我的足迹
 */
public class VillageInfo implements Serializable {
    /**
     * Fixed so that serialized VillageInfo objects stay readable while fields are added.
     */
    private static final long serialVersionUID = -9220424634958019908L;

    private int mVillageId;
    private int mRank;
    private int mSignCount;
    /**
     * Null until setmVillageName is called. The ints default to 0.
     */
    private String mVillageName;

    public VillageInfo() {

    }

    public int getmVillageId() {
        return mVillageId;
    }

    public void setmVillageId(int mVillageId) {
        this.mVillageId = mVillageId;
    }

    public int getmRank() {
        return mRank;
    }

    public void setmRank(int mRank) {
        this.mRank = mRank;
    }

    public int getmSignCount() {
        return mSignCount;
    }

    public void setmSignCount(int mSignCount) {
        this.mSignCount = mSignCount;
    }

    public String getmVillageName() {
        return mVillageName;
    }

    public void setmVillageName(String mVillageName) {
        this.mVillageName = mVillageName;
    }
}
