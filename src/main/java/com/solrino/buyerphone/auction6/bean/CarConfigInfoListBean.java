/*
 * Named group of configuration items, parceled as type, then name, then the item list. The list is
 * nested through CarConfigInfoBean.CREATOR, so writeTypedList and createTypedArrayList must stay
 * paired.
 */
package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类描述：车辆配置信息列表Bean
 */
public class CarConfigInfoListBean implements Parcelable {
    public int type;//0 官方原厂 1外配
    public String configName;//配置名称
    public List<CarConfigInfoBean> configInfos;//配置项目列表 ==》CarConfigInfoBean

    protected CarConfigInfoListBean(Parcel in) {
        type = in.readInt();
        configName = in.readString();
        // A list written as null by writeTypedList comes back as null rather than empty, so
        // readers must check configInfos before use.
        configInfos = in.createTypedArrayList(CarConfigInfoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(configName);
        dest.writeTypedList(configInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarConfigInfoListBean> CREATOR = new Creator<CarConfigInfoListBean>() {
        @Override
        public CarConfigInfoListBean createFromParcel(Parcel in) {
            return new CarConfigInfoListBean(in);
        }

        @Override
        public CarConfigInfoListBean[] newArray(int size) {
            return new CarConfigInfoListBean[size];
        }
    };
}
