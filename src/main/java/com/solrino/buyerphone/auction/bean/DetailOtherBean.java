/*
 * Carries an OBD exception count and data plus share parameters for a detail page, and implements
 * Parcelable so it can pass through Android parcels. Only the count and the share bundle are
 * written to and read from a parcel.
 */
package com.solrino.buyerphone.auction.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.solrino.buyerphone.ui.bean.detail.RespReport3OBD;

public class DetailOtherBean implements Parcelable {

    private int OBDExceptionCount;
    /**
     * writeToParcel does not write this field, so a bean rebuilt from a parcel has it as null and
     * must be refilled.
     */
    private RespReport3OBD OBDExceptionData;
    private Bundle shareParams;//外部h5传过来的分享参数,不为空表示来自于外部

    public int getOBDExceptionCount() {
        return OBDExceptionCount;
    }

    public void setOBDExceptionCount(int OBDExceptionCount) {
        this.OBDExceptionCount = OBDExceptionCount;
    }

    public RespReport3OBD getOBDExceptionData() {
        return OBDExceptionData;
    }

    public void setOBDExceptionData(RespReport3OBD OBDExceptionData) {
        this.OBDExceptionData = OBDExceptionData;
    }

    public Bundle getShareParams() {
        return shareParams;
    }

    public void setShareParams(Bundle shareParams) {
        this.shareParams = shareParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.OBDExceptionCount);
        dest.writeBundle(this.shareParams);
    }

    public DetailOtherBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: the int first, then the bundle. Changing
     * either order without the other misreads the data.
     */
    protected DetailOtherBean(Parcel in) {
        this.OBDExceptionCount = in.readInt();
        this.shareParams = in.readBundle();
    }

    public static final Parcelable.Creator<DetailOtherBean> CREATOR = new Parcelable.Creator<DetailOtherBean>() {
        @Override
        public DetailOtherBean createFromParcel(Parcel source) {
            return new DetailOtherBean(source);
        }

        @Override
        public DetailOtherBean[] newArray(int size) {
            return new DetailOtherBean[size];
        }
    };
}
