package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车况检测项：在检测图上的比例位置（"x,y"，各为宽、高的比例）与严重损伤数
 */
public class DetectItem implements Parcelable {

    private String ratioLocation;
    private int seriousFlawNumber;

    public DetectItem() {
    }

    protected DetectItem(Parcel in) {
        this.ratioLocation = in.readString();
        this.seriousFlawNumber = in.readInt();
    }

    public String getRatioLocation() {
        return ratioLocation == null ? "" : ratioLocation;
    }

    public int getSeriousFlawNumber() {
        return seriousFlawNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ratioLocation);
        dest.writeInt(this.seriousFlawNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetectItem> CREATOR = new Creator<DetectItem>() {
        @Override
        public DetectItem createFromParcel(Parcel source) {
            return new DetectItem(source);
        }

        @Override
        public DetectItem[] newArray(int size) {
            return new DetectItem[size];
        }
    };
}
