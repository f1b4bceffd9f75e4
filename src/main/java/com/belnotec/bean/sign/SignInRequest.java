package com.belnotec.bean.sign;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 签到请求.
 */
public class SignInRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = -8147306554829715613L;

    private int mVillageId;
    private String mName;
    private String mCompany;
    private int mCateId;
    private double mLatitude;
    private double mLongitude;
    private int isVip;

    public int getmVillageId() {
        return mVillageId;
    }

    public String getmName() {
        return mName;
    }

    public String getmCompany() {
        return mCompany;
    }

    public int getmCateId() {
        return mCateId;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public int getIsVip() {
        return isVip;
    }
}
