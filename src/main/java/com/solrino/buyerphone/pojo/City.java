/*
 * Holds one region with its name, an index string and an optional list of hot cities, and parcels
 * it for passing between Android components. Three convenience constructors fill growing subsets
 * of fields. The Parcel constructor reads fields in the order writeToParcel writes them, and
 * nested cities go through the same CREATOR.
 */
package com.solrino.buyerphone.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class City implements Parcelable {
    public int cityId;//地域ID
    public int type;
    public boolean isChecked;
    public String cityName;//地域name
    public String index;//索引
    public ArrayList<City> hotCitys;

    public City() {
    }

    /**
     * Leaves isChecked false and hotCitys null.
     */
    public City(int cityId, int type, String cityName, String index) {
        this.cityId = cityId;
        this.type = type;
        this.cityName = cityName;
        this.index = index;
    }

    public City(int cityId, int type, boolean isChecked, String cityName, String index) {
        this.cityId = cityId;
        this.type = type;
        this.isChecked = isChecked;
        this.cityName = cityName;
        this.index = index;
    }

    public City(int cityId, int type, boolean isChecked, String cityName, String index, ArrayList<City> hotCitys) {
        this.cityId = cityId;
        this.type = type;
        this.isChecked = isChecked;
        this.cityName = cityName;
        this.index = index;
        this.hotCitys = hotCitys;
    }

    protected City(Parcel in) {
        cityId = in.readInt();
        type = in.readInt();
        isChecked = in.readByte() != 0;
        cityName = in.readString();
        index = in.readString();
        // A null hotCitys list is written as a null marker and read back as null, so an absent
        // list stays absent.
        hotCitys = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeInt(type);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(cityName);
        dest.writeString(index);
        dest.writeTypedList(hotCitys);
    }
}
