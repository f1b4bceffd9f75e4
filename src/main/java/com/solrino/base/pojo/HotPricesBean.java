/*
 * Parcelable price band of min, max and a description, built only from a Parcel, since its sole
 * constructor reads one.
 */
package com.solrino.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class HotPricesBean implements Parcelable {

    /**
     * Nothing keeps priceMin at or below priceMax; both are stored as given.
     */
    private int priceMin;
    private int priceMax;
    private String desc;

    /**
     * Reads two ints then a string, the order writeToParcel uses; swapping min and max in one
     * method alone would invert the range.
     */
    protected HotPricesBean(Parcel in) {
        priceMin = in.readInt();
        priceMax = in.readInt();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(priceMin);
        parcel.writeInt(priceMax);
        parcel.writeString(desc);
    }

    /**
     * Public static CREATOR through which Android rebuilds instances from a Parcel.
     */
    public static final Creator<HotPricesBean> CREATOR = new Creator<HotPricesBean>() {
        @Override
        public HotPricesBean createFromParcel(Parcel in) {
            return new HotPricesBean(in);
        }

        @Override
        public HotPricesBean[] newArray(int size) {
            return new HotPricesBean[size];
        }
    };

    public int getPriceMin() {
        return priceMin;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
