package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 附近小区请求: the position the nearby villages are looked up around.
 */
public class LatestVillageRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = 6023917432917640251L;

    private double mLatitude;
    private double mLongitude;

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }
}
