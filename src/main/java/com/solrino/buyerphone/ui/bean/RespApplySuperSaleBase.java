/*
 * Carries three strings and three lists across an Android Parcel. writeToParcel writes the fields
 * in a fixed order, and the protected constructor, reached through CREATOR, reads them back in
 * that same order. The lists are written with writeList, which tags each element with its type.
 * They are read with readArrayList using the element class's class loader and come back as
 * ArrayList instances.
 */
package com.solrino.buyerphone.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RespApplySuperSaleBase implements Parcelable {
    /**
     * 巡展码
     */
    private String code;
    /**
     * 姓名
     */
    private String name;
    /**
     * 手机号码
     */
    private String mobilePhoneNumber;
    /**
     * 业务模式
     */
    private ArrayList<RespSaleStyle> operateModeList;
    /**
     * 掌握车源
     */
    private ArrayList<RespApplySuperSaleCity> proCityList;
    /**
     * 意向购买城市
     */
    private ArrayList<RespApplySuperSaleCity> intentBuyCarCityList;

    /**
     * The read order must match writeToParcel exactly. A Parcel stores no field names, so
     * reordering either side puts values into the wrong fields or fails while reading a list.
     */
    protected RespApplySuperSaleBase(Parcel in) {
        code = in.readString();
        name = in.readString();
        mobilePhoneNumber = in.readString();
        operateModeList = in.readArrayList(RespSaleStyle.class.getClassLoader());
        // proCityList and intentBuyCarCityList both load their elements through
        // RespApplySuperSaleCity's class loader, which must be able to resolve that class.
        proCityList = in.readArrayList(RespApplySuperSaleCity.class.getClassLoader());
        intentBuyCarCityList = in.readArrayList(RespApplySuperSaleCity.class.getClassLoader());
    }

    /**
     * CREATOR is the public static field Android uses to rebuild instances. newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<RespApplySuperSaleBase> CREATOR = new Creator<RespApplySuperSaleBase>() {
        @Override
        public RespApplySuperSaleBase createFromParcel(Parcel in) {
            return new RespApplySuperSaleBase(in);
        }

        @Override
        public RespApplySuperSaleBase[] newArray(int size) {
            return new RespApplySuperSaleBase[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. The fields go out in the order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(mobilePhoneNumber);
        parcel.writeList(operateModeList);
        parcel.writeList(proCityList);
        parcel.writeList(intentBuyCarCityList);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public ArrayList<RespSaleStyle> getOperateModeList() {
        return operateModeList;
    }

    /**
     * Returns the stored ArrayList itself, typed as List, not a copy.
     */
    public List<RespApplySuperSaleCity> getProCityList() {
        return proCityList;
    }

    public ArrayList<RespApplySuperSaleCity> getIntentBuyCarCityList() {
        return intentBuyCarCityList;
    }
}
