package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 上个月所有村票返回
 */
public class LatestVillageResponse extends BaseCallbackEntity {

    private static final long serialVersionUID = 3877820866384389593L;

    /**
     * Same shape as GetLastVillageResponse; the two are separate types for different requests.
     */
    private List<VillageInfo> mVillageInfos;

    public LatestVillageResponse() {

    }

    public List<VillageInfo> getmVillageInfos() {
        return mVillageInfos;
    }

    public void setmVillageInfos(List<VillageInfo> mVillageInfos) {
        this.mVillageInfos = mVillageInfos;
    }

}
