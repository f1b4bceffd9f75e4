/*
 * One condition-check category: its type, severity level, base image data, labels, abnormal and
 * normal check item lists, and a short type, all parceled. String getters turn null into an empty
 * string, and list getters turn null into a new empty ArrayList. That new list is not stored, so
 * changes to it never reach the bean. A non-null list is returned as the field itself, so edits to
 * it do apply. The parcel order is five strings, three typed lists, then shortConditionType, and
 * reading must follow the same order.
 */
package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 车况检测列表
 *
 */
public class DetectClass implements Parcelable {

    //车况检测类型
    private String conditionType;

    //检测点级别代码（红色警告 S 、橙色警告 A、紫色警告 B、 普通点 C）
    private String level;
    private String baseImage;
    private String baseDetectPointImage;
    private String imageRatioXY;

    /**
     * Read back through Label.CREATOR, so Label must be Parcelable; it is written and read third
     * from the end of the lists, before the two item lists.
     */
    private List<Label> labels;
    //异常检测项列表
    private List<DetectItem> abnormalItemList;
    //正常检测项列表
    private List<DetectItem> normalItemList;

    //简要车况类型
    private String shortConditionType;

    public String getShortConditionType() {
        return shortConditionType == null ? "" : shortConditionType;
    }

    public void setShortConditionType(String shortConditionType) {
        this.shortConditionType = shortConditionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conditionType);
        dest.writeString(this.level);
        dest.writeString(this.baseImage);
        dest.writeString(this.baseDetectPointImage);
        dest.writeString(this.imageRatioXY);
        dest.writeTypedList(this.labels);
        dest.writeTypedList(this.abnormalItemList);
        dest.writeTypedList(this.normalItemList);
        // shortConditionType is written last, after the lists, so the Parcel constructor reads it
        // last as well.
        dest.writeString(this.shortConditionType);
    }

    /**
     * All fields stay null until they are set; the getters cover that case.
     */
    public DetectClass() {
    }

    protected DetectClass(Parcel in) {
        this.conditionType = in.readString();
        this.level = in.readString();
        this.baseImage = in.readString();
        this.baseDetectPointImage = in.readString();
        this.imageRatioXY = in.readString();
        // createTypedArrayList returns null for a list that was written as null; the getters then
        // supply an empty list.
        this.labels = in.createTypedArrayList(Label.CREATOR);
        this.abnormalItemList = in.createTypedArrayList(DetectItem.CREATOR);
        this.normalItemList = in.createTypedArrayList(DetectItem.CREATOR);
        this.shortConditionType = in.readString();
    }

    public static final Creator<DetectClass> CREATOR = new Creator<DetectClass>() {

        @Override
        public DetectClass createFromParcel(Parcel source) {
            return new DetectClass(source);
        }

        @Override
        public DetectClass[] newArray(int size) {
            return new DetectClass[size];
        }
    };

    public String getConditionType() {
        return conditionType == null ? "" : conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBaseImage() {
        return baseImage == null ? "" : baseImage;
    }

    public void setBaseImage(String baseImage) {
        this.baseImage = baseImage;
    }

    public String getBaseDetectPointImage() {
        return baseDetectPointImage == null ? "" : baseDetectPointImage;
    }

    public void setBaseDetectPointImage(String baseDetectPointImage) {
        this.baseDetectPointImage = baseDetectPointImage;
    }

    public String getImageRatioXY() {
        return imageRatioXY == null ? "" : imageRatioXY;
    }

    public void setImageRatioXY(String imageRatioXY) {
        this.imageRatioXY = imageRatioXY;
    }

    /**
     * A null field yields a fresh empty list on each call and is never assigned to labels, so
     * anything added to it is lost; setLabels attaches a list.
     */
    public List<Label> getLabels() {
        if (labels == null) {
            return new ArrayList<>();
        }
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public List<DetectItem> getAbnormalItemList() {
        if (abnormalItemList == null) {
            return new ArrayList<>();
        }
        return abnormalItemList;
    }

    public void setAbnormalItemList(List<DetectItem> abnormalItemList) {
        this.abnormalItemList = abnormalItemList;
    }

    public List<DetectItem> getNormalItemList() {
        if (normalItemList == null) {
            return new ArrayList<>();
        }
        return normalItemList;
    }

    public void setNormalItemList(List<DetectItem> normalItemList) {
        this.normalItemList = normalItemList;
    }

    /**
     * Returns the same static CREATOR, exposed through a getter.
     */
    public static Creator<DetectClass> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
