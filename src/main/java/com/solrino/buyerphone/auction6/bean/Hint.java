package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在售报告的提示项
 */
public class Hint implements Parcelable {

    public Hint() {
    }

    protected Hint(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Hint> CREATOR = new Creator<Hint>() {
        @Override
        public Hint createFromParcel(Parcel source) {
            return new Hint(source);
        }

        @Override
        public Hint[] newArray(int size) {
            return new Hint[size];
        }
    };
}
