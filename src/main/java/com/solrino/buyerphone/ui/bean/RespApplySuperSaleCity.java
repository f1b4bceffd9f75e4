/*
 * A province or city entry that can nest further entries in cityList and travels through a Parcel.
 * writeTypedList writes each child through the child's own writeToParcel, so a province and its
 * cities are written depth-first. createTypedArrayList rebuilds them with this same CREATOR,
 * recursing to the same depth.
 */
package com.solrino.buyerphone.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RespApplySuperSaleCity implements Parcelable {
    /**
     * 省份名
     */
    private String proName;
    /**
     * 省份编码
     */
    private String proCode;
    /**
     * 城市名
     */
    private String cityName;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 城市列表
     */
    private List<RespApplySuperSaleCity> cityList;


    protected RespApplySuperSaleCity(Parcel in) {
        proName = in.readString();
        proCode = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        // The recursion stops at a null or empty cityList. A list written as null comes back from
        // createTypedArrayList as null, so a leaf entry may have a null cityList after
        // unparcelling.
        cityList = in.createTypedArrayList(RespApplySuperSaleCity.CREATOR);
    }

    /**
     * Used both by Android and by the constructor above to rebuild nested entries. newArray
     * returns an array of nulls.
     */
    public static final Creator<RespApplySuperSaleCity> CREATOR = new Creator<RespApplySuperSaleCity>() {
        @Override
        public RespApplySuperSaleCity createFromParcel(Parcel in) {
            return new RespApplySuperSaleCity(in);
        }

        @Override
        public RespApplySuperSaleCity[] newArray(int size) {
            return new RespApplySuperSaleCity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. The four strings and then the child list must stay in the
     * order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(proName);
        parcel.writeString(proCode);
        parcel.writeString(cityName);
        parcel.writeString(cityCode);
        parcel.writeTypedList(cityList);
    }

    public String getProName() {
        return proName;
    }

    public String getProCode() {
        return proCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<RespApplySuperSaleCity> getCityList() {
        return cityList;
    }
}
