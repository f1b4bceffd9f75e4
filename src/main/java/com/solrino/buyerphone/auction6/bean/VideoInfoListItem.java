package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在售报告的视频项
 */
public class VideoInfoListItem implements Parcelable {

    public VideoInfoListItem() {
    }

    protected VideoInfoListItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoInfoListItem> CREATOR = new Creator<VideoInfoListItem>() {
        @Override
        public VideoInfoListItem createFromParcel(Parcel source) {
            return new VideoInfoListItem(source);
        }

        @Override
        public VideoInfoListItem[] newArray(int size) {
            return new VideoInfoListItem[size];
        }
    };
}
