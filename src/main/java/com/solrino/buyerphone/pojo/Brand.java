/*
 * Carries one car brand for list display and passes it between Android components as a Parcelable,
 * together with a nested list of hot brands of the same type. The constructor taking a Parcel must
 * read fields in exactly the order writeToParcel writes them, or every later field shifts.
 */
package com.solrino.buyerphone.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Brand implements Parcelable {
    public long brandId;//品牌ID
    public int type;
    public boolean isChecked; //是否被选中
    public String logoUrl; //品牌 logo url
    public String firstLetter; //品牌首字母
    public String brandName;//品牌名称
    public ArrayList<Brand> hotBrands;
    public boolean isShowDivider;//是否显示子条目分割线

    public Brand() {
    }

    protected Brand(Parcel in) {
        brandId = in.readLong();
        type = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isChecked = in.readByte() != 0;
        logoUrl = in.readString();
        firstLetter = in.readString();
        brandName = in.readString();
        // Reuses this class's CREATOR, so each nested brand is rebuilt the same way, recursively.
        hotBrands = in.createTypedArrayList(CREATOR);
        isShowDivider = in.readByte() != 0;
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(brandId);
        dest.writeInt(type);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(logoUrl);
        dest.writeString(firstLetter);
        dest.writeString(brandName);
        dest.writeTypedList(hotBrands);
        dest.writeByte((byte) (isShowDivider ? 1 : 0));
    }
}
