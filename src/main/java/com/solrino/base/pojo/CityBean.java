/*
 * Parcelable city entry with id, order, names, spelling, a checked flag and an int type; only
 * checked and type can change after construction.
 */
package com.solrino.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBean implements Parcelable {


    private String cityId;
    private int cityOrder;
    private String cityName;
    private String cityShortName;
    private String citySpell;
    private boolean isChecked;
    private int type;

    public String getCityId() {
        return cityId;
    }

    public int getCityOrder() {
        return cityOrder;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityShortName() {
        return cityShortName;
    }

    public String getCitySpell() {
        return citySpell;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes name before id; order, short name, spelling, checked and type keep their defaults of
     * 0, null, null, false and 0.
     */
    public CityBean(String cityName, String cityId) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Reads string, int, three strings, byte, int, the same order writeToParcel writes; changing
     * one side alone shifts every later field.
     */
    protected CityBean(Parcel in) {
        cityId = in.readString();
        cityOrder = in.readInt();
        cityName = in.readString();
        cityShortName = in.readString();
        citySpell = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isChecked = in.readByte() != 0;
        type = in.readInt();
    }

    /**
     * Public static CREATOR that Android uses to rebuild CityBean instances from a Parcel.
     */
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cityId);
        parcel.writeInt(cityOrder);
        parcel.writeString(cityName);
        parcel.writeString(cityShortName);
        parcel.writeString(citySpell);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeInt(type);
    }
}
