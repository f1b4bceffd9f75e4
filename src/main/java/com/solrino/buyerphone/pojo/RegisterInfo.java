/*
 * Registration data that BaseBean can serialize and that Android can copy across a Parcel;
 * writeToParcel and the Parcel constructor form one round trip.
 */
package com.solrino.buyerphone.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrino.base.bean.resp.BaseBean;

public class RegisterInfo extends BaseBean implements Parcelable {
    private String name;
    private String loginPwd;
    private String mobile;
    private String buyCarCityId;
    private String buyCarCityName;
    private String authCode;
    private String refereeCode;

    /**
     * Leaves every field null.
     */
    public RegisterInfo() {
    }

    public RegisterInfo(String name, String loginPwd, String mobile, String buyCarCityId, String buyCarCityName, String authCode, String refereeCode) {
        this.name = name;
        this.loginPwd = loginPwd;
        this.mobile = mobile;
        this.buyCarCityId = buyCarCityId;
        this.buyCarCityName = buyCarCityName;
        this.authCode = authCode;
        this.refereeCode = refereeCode;
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later value into the wrong field.
     */
    protected RegisterInfo(Parcel in) {
        name = in.readString();
        loginPwd = in.readString();
        mobile = in.readString();
        buyCarCityId = in.readString();
        buyCarCityName = in.readString();
        authCode = in.readString();
        refereeCode = in.readString();
    }

    /**
     * Parcelable types need this static CREATOR, which the platform calls to rebuild instances
     * from a Parcel and to allocate typed arrays.
     */
    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel in) {
            return new RegisterInfo(in);
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getBuyCarCityName() {
        return buyCarCityName;
    }

    public String getBuyCarCityId() {
        return buyCarCityId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // authCode and refereeCode are written and read back but have no getters here.
        dest.writeString(name);
        dest.writeString(loginPwd);
        dest.writeString(mobile);
        dest.writeString(buyCarCityId);
        dest.writeString(buyCarCityName);
        dest.writeString(authCode);
        dest.writeString(refereeCode);
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
