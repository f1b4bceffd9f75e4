package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One car photo record with its type, original and handled paths, description, defect marks,
 * shooting angle, color and extra information, parcelable so it can be passed between components.
 * writeToParcel and the Parcel constructor use the same order, one int followed by seven strings,
 * and must be changed together. Every String getter turns null into an empty string, but the
 * setters store null as given and parceling preserves it.
 */
public class CarPicsInfo implements Parcelable {
    /**
     * 图片类型
     */
    private int carPicsType;
    /**
     * 原始路径
     */
    private String fileName;
    /**
     * 描述
     */
    private String picDes;
    /**
     * 瑕疵标记
     */
    private String point;
    /**
     * 拍照角度
     */
    private String tag;
    /**
     * 车身颜色
     */
    private String color;
    /**
     * 处理后的路径
     */
    private String handledFileName;

    // 其他信息
    private String otherInfo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(carPicsType);
        dest.writeString(fileName);
        dest.writeString(picDes);
        dest.writeString(point);
        dest.writeString(tag);
        dest.writeString(color);
        dest.writeString(handledFileName);
        dest.writeString(otherInfo);
    }

    /**
     * Leaves every string null and carPicsType at 0; the getters still return empty strings for
     * the strings.
     */
    public CarPicsInfo() {
    }

    /**
     * Read order must match writeToParcel exactly: the int type, then fileName, picDes, point,
     * tag, color, handledFileName and otherInfo.
     */
    protected CarPicsInfo(Parcel in) {
        carPicsType = in.readInt();
        fileName = in.readString();
        picDes = in.readString();
        point = in.readString();
        tag = in.readString();
        color = in.readString();
        handledFileName = in.readString();
        otherInfo = in.readString();
    }

    public static final Creator<CarPicsInfo> CREATOR = new Creator<CarPicsInfo>() {
        @Override
        public CarPicsInfo createFromParcel(Parcel source) {
            return new CarPicsInfo(source);
        }

        @Override
        public CarPicsInfo[] newArray(int size) {
            return new CarPicsInfo[size];
        }
    };

    public int getCarPicsType() {
        return carPicsType;
    }

    public void setCarPicsType(int carPicsType) {
        this.carPicsType = carPicsType;
    }

    public String getFileName() {
        // Mapping null to an empty string lets callers use the path without a null check, though
        // an unset value and an empty one look the same.
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPicDes() {
        return picDes == null ? "" : picDes;
    }

    public void setPicDes(String picDes) {
        this.picDes = picDes;
    }

    public String getPoint() {
        return point == null ? "" : point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOtherInfo() {
        return otherInfo == null ? "" : otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getHandledFileName() {
        return handledFileName == null ? "" : handledFileName;
    }

    public void setHandledFileName(String handledFileName) {
        this.handledFileName = handledFileName;
    }

    /**
     * Returns the same static CREATOR field, for code that reaches it through a getter.
     */
    public static Creator<CarPicsInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
