/*
 * Parcelable hot-brand entry holding a local resource id, a long id, a type, a logo address and a
 * name.
 */
package com.solrino.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class HotBrandsBean implements Parcelable {

    private int resId;
    private long hotId;
    private int hotType;
    private String logo;
    private String hotName;

    /**
     * Reads int, long, int, string, string, the order writeToParcel writes; hotId must stay
     * readLong to match writeLong.
     */
    protected HotBrandsBean(Parcel in) {
        resId = in.readInt();
        hotId = in.readLong();
        hotType = in.readInt();
        logo = in.readString();
        hotName = in.readString();
    }

    public int getResId() {
        return resId;
    }

    /**
     * Sets only id, name and resource id; hotType stays 0 and logo null, though both are still
     * written to the Parcel.
     */
    public HotBrandsBean(long id, String name, int res) {
        hotId = id;
        this.hotName = name;
        resId = res;
    }

    public int getHotType() {
        return hotType;
    }

    public long getHotId() {
        return hotId;
    }

    public String getHotName() {
        return hotName;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Public static CREATOR that Android requires to unparcel this type.
     */
    public static final Creator<HotBrandsBean> CREATOR = new Creator<HotBrandsBean>() {
        @Override
        public HotBrandsBean createFromParcel(Parcel in) {
            return new HotBrandsBean(in);
        }

        @Override
        public HotBrandsBean[] newArray(int size) {
            return new HotBrandsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(resId);
        parcel.writeLong(hotId);
        parcel.writeInt(hotType);
        parcel.writeString(logo);
        parcel.writeString(hotName);
    }
}
