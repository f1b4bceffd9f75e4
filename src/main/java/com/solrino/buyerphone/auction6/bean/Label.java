package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车况检测分类的标签
 */
public class Label implements Parcelable {

    public Label() {
    }

    protected Label(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
