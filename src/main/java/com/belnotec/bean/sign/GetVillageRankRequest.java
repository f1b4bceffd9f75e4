/*
 * Request carrying one village id, with the inherited response code starting at 1.
 */
package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 村庄ID.
 **/

public class GetVillageRankRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = 3843453314722409716L;

    /**
     * Defaults to 0 until setmVillageId is called.
     */
    private int mVillageId;

    public GetVillageRankRequest() {

    }

    public int getmVillageId() {
        return mVillageId;
    }

    public void setmVillageId(int mVillageId) {
        this.mVillageId = mVillageId;
    }

}
