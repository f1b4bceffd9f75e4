/*
 * Rank response with a list of RankInfo, the caller's own rank and a sign count. Each is set and
 * read through plain accessors.
 */
package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 获取村排行
 */
public class GetVillageRankResponse extends BaseCallbackEntity {

    private static final long serialVersionUID = 897980696725474661L;

    /**
     * This count and mSelfRank are 0, and mRankInfos null, until their setters are called.
     */
    private int signCount;
    private int mSelfRank;

    private List<RankInfo> mRankInfos;

    public GetVillageRankResponse() {

    }

    public int getmSelfRank() {
        return mSelfRank;
    }

    public void setmSelfRank(int mSelfRank) {
        this.mSelfRank = mSelfRank;
    }

    public List<RankInfo> getmRankInfos() {
        return mRankInfos;
    }

    public void setmRankInfos(List<RankInfo> mRankInfos) {
        this.mRankInfos = mRankInfos;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

}
