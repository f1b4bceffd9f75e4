/*
 * Single configuration item passed through a Parcel. The three strings are written and read in the
 * same order, so a new field must take the same position in writeToParcel and in the Parcel
 * constructor.
 */
package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：车辆 配置信息 Bean
 */
public class CarConfigInfoBean implements Parcelable {
    public String itemType;//配置项目类型
    public String itemName;//配置项目名称
    public String iconUrl;//图标链接

    /**
     * This is the only constructor and it is protected, so outside the package and subclasses,
     * instances come only from CREATOR.
     */
    protected CarConfigInfoBean(Parcel in) {
        itemType = in.readString();
        itemName = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemType);
        dest.writeString(itemName);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarConfigInfoBean> CREATOR = new Creator<CarConfigInfoBean>() {
        @Override
        public CarConfigInfoBean createFromParcel(Parcel in) {
            return new CarConfigInfoBean(in);
        }

        @Override
        public CarConfigInfoBean[] newArray(int size) {
            return new CarConfigInfoBean[size];
        }
    };
}
