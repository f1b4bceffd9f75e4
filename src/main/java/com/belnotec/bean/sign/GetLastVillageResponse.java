/*
 * Response holding a list of VillageInfo. It has the same shape as LatestVillageResponse, and the
 * list is null until the setter stores the caller's reference.
 */
package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 上个月所有村票返回
 */
public class GetLastVillageResponse extends BaseCallbackEntity {

    private static final long serialVersionUID = 7074365470992025695L;

    private List<VillageInfo> mVillageInfos;

    public GetLastVillageResponse() {
    }

    public List<VillageInfo> getmVillageInfos() {
        return mVillageInfos;
    }

    public void setmVillageInfos(List<VillageInfo> mVillageInfos) {
        this.mVillageInfos = mVillageInfos;
    }

}
