/*
 * Collects a car's pictures by group and flattens them into one ordered list for a carousel,
 * recording where each group begins. Callers set the per-group lists, then call one initOtherData
 * overload to rebuild the combined pictures list and its start indices. curIndex and curType hold
 * the current position and group. The start indices match only the list built by the latest
 * initOtherData call, and the two overloads order the groups differently.
 */
package com.solrino.buyerphone.auction.bean;

import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailPicturesBean implements Serializable, Cloneable {
    public static final int TYPE_CAR_CONFIG = 0;//车源图片 --头部轮播图，顶置，下标从0开始，此类型属于手续块
    public static final int TYPE_CAR_FORMALITIES = 1;//手续图片 --手续块，此类型属于手续块
    public static final int TYPE_CAR_VIDEO = 2;//视频，展示在手续块上
    //上面属于手续块

    public static final int TYPE_CAR_SKELETON = 3;//勘探图片 --勘探块，此类型属于勘探块
    public static final int TYPE_CAR_EXTERIOR = 4;//车外观图片 --照片墙内，此类型属于照片墙
    public static final int TYPE_CAR_ATTACHMENT = 5;//车附件图片 --照片墙内，此类型属于照片墙

    //车源属性
    private boolean isSmallReport;

    private ArrayList<RespDetailPictureBean> pictures;/*顶部轮播图，顶置，下标从0开始*/
    private ArrayList<RespDetailPictureBean> configPics;/*车源图片*/
    private ArrayList<RespDetailPictureBean> formalitiesPics;/*手续图片*/
    private List<RespDetailPictureBean> videoPics;/*视频*/
    private ArrayList<RespDetailPictureBean> skeletonPics;/*勘探图片*/
    private ArrayList<RespDetailPictureBean> exteriorPics;/*车外观图片*/
    private ArrayList<RespDetailPictureBean> attachmentPics;/*车附件图片*/

    /**
     * Each start index is the size of pictures just before that group was appended. A group
     * therefore occupies the positions from its start up to the start of the next group appended,
     * and an empty group gets the same start as the group after it.
     */
    private int configPicsStartIndex;//车源图片起始标记
    private int formalitiesPicsStartIndex;//手续图片起始标记
    private int skeletonPicsStartIndex;//勘探图片起始标记
    private int exteriorPicsStartIndex;//车外观图片起始标记
    /**
     * Only the videoType overload sets this; the other overload leaves any earlier value.
     */
    private int videoIndex;
    private int attachmentPicsStartIndex;

    private int curIndex;//当前滚动点
    private int curType;//当前类型 TYPE_CAR_CONFIG, TYPE_CAR_FORMALITIES, TYPE_CAR_SKELETON, TYPE_CAR_EXTERIOR, TYPE_CAR_ATTACHMENT

    @Override
    public DetailPicturesBean clone() {
        // super.clone copies the field values, so the clone shares every list with this object.
        // The catch only prints the trace and would return null; because the class implements
        // Cloneable, it is not expected to run.
        DetailPicturesBean o = null;
        try {
            o = (DetailPicturesBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 按类型顺序合并图片，并记录各类型的起始下标
     */
    public void initOtherData() {
        pictures = new ArrayList<>();
        configPicsStartIndex = 0;
        // configPics and formalitiesPics are read directly, not through their null-returning-empty
        // getters, so both must be set before this call. The later groups go through getters that
        // yield empty lists for null.
        pictures.addAll(configPics);
        formalitiesPicsStartIndex = pictures.size();
        pictures.addAll(formalitiesPics);

        // Example: 3 config, 2 formalities, 4 skeleton, 5 exterior and 1 attachment pictures give
        // starts 0, 3, 5, 9 and 14 and a list of 15. As a small report, the same input stops at 5
        // pictures and sets the three later starts to 5.
        if (!isSmallReport) {//小报告只显示前两项
            skeletonPicsStartIndex = pictures.size();
            pictures.addAll(getSkeletonPics());
            exteriorPicsStartIndex = pictures.size();
            pictures.addAll(getExteriorPics());
            attachmentPicsStartIndex = pictures.size();
            pictures.addAll(getAttachmentPics());
        } else {
            // Pointing the absent groups at the end of the list keeps the ranges consistent: each
            // of those groups is empty.
            attachmentPicsStartIndex = exteriorPicsStartIndex = skeletonPicsStartIndex = pictures.size();
        }
    }

    /**
     * 按类型顺序合并图片（包含视频），并记录各类型的起始下标
     */
    public void initOtherData(int videoType) {
        pictures = new ArrayList<>();
        configPicsStartIndex = 0;
        pictures.addAll(configPics);
        formalitiesPicsStartIndex = pictures.size();
        pictures.addAll(formalitiesPics);

        // videoPics is read directly and must be non-null. isSmallReport is not consulted in this
        // overload.
        videoIndex = pictures.size();
        pictures.addAll(videoPics);

        //类型为2时才加入其余各项
        if (videoType == 2) {
            exteriorPicsStartIndex = pictures.size();
            pictures.addAll(getExteriorPics());
            skeletonPicsStartIndex = pictures.size();
            pictures.addAll(getSkeletonPics());
            attachmentPicsStartIndex = pictures.size();
            pictures.addAll(getAttachmentPics());
        } else {
            attachmentPicsStartIndex = exteriorPicsStartIndex = skeletonPicsStartIndex = pictures.size();
        }
    }

    public boolean isSmallReport() {
        return isSmallReport;
    }

    public void setSmallReport(boolean smallReport) {
        isSmallReport = smallReport;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getCurType() {
        return curType;
    }

    public void setCurType(int curType) {
        this.curType = curType;
    }

    public int getConfigPicsStartIndex() {
        return configPicsStartIndex;
    }

    public void setConfigPicsStartIndex(int configPicsStartIndex) {
        this.configPicsStartIndex = configPicsStartIndex;
    }

    public int getFormalitiesPicsStartIndex() {
        return formalitiesPicsStartIndex;
    }

    public void setFormalitiesPicsStartIndex(int formalitiesPicsStartIndex) {
        this.formalitiesPicsStartIndex = formalitiesPicsStartIndex;
    }

    public int getSkeletonPicsStartIndex() {
        return skeletonPicsStartIndex;
    }

    public void setSkeletonPicsStartIndex(int skeletonPicsStartIndex) {
        this.skeletonPicsStartIndex = skeletonPicsStartIndex;
    }

    public int getExteriorPicsStartIndex() {
        return exteriorPicsStartIndex;
    }

    public void setExteriorPicsStartIndex(int exteriorPicsStartIndex) {
        this.exteriorPicsStartIndex = exteriorPicsStartIndex;
    }

    public int getAttachmentPicsStartIndex() {
        return attachmentPicsStartIndex;
    }

    public void setAttachmentPicsStartIndex(int attachmentPicsStartIndex) {
        this.attachmentPicsStartIndex = attachmentPicsStartIndex;
    }

    public ArrayList<RespDetailPictureBean> getPictures() {
        // A null list yields a fresh empty list that is not stored, so adding to the returned list
        // in that case does not change this bean.
        if (pictures == null) {
            return new ArrayList<>();
        }
        return pictures;
    }

    public void setPictures(ArrayList<RespDetailPictureBean> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<RespDetailPictureBean> getConfigPics() {
        if (configPics == null) {
            return new ArrayList<>();
        }
        return configPics;
    }

    public void setConfigPics(ArrayList<RespDetailPictureBean> configPics) {
        this.configPics = configPics;
    }

    public ArrayList<RespDetailPictureBean> getFormalitiesPics() {
        if (formalitiesPics == null) {
            return new ArrayList<>();
        }
        return formalitiesPics;
    }

    public void setFormalitiesPics(ArrayList<RespDetailPictureBean> formalitiesPics) {
        this.formalitiesPics = formalitiesPics;
    }

    public ArrayList<RespDetailPictureBean> getSkeletonPics() {
        if (skeletonPics == null) {
            return new ArrayList<>();
        }
        return skeletonPics;
    }

    public void setSkeletonPics(ArrayList<RespDetailPictureBean> skeletonPics) {
        this.skeletonPics = skeletonPics;
    }

    public ArrayList<RespDetailPictureBean> getExteriorPics() {
        if (exteriorPics == null) {
            return new ArrayList<>();
        }
        return exteriorPics;
    }

    public void setExteriorPics(ArrayList<RespDetailPictureBean> exteriorPics) {
        this.exteriorPics = exteriorPics;
    }

    public ArrayList<RespDetailPictureBean> getAttachmentPics() {
        if (attachmentPics == null) {
            return new ArrayList<>();
        }
        return attachmentPics;
    }

    public void setAttachmentPics(ArrayList<RespDetailPictureBean> attachmentPics) {
        this.attachmentPics = attachmentPics;
    }

    /**
     * Unlike the other list getters, this returns the stored value as is, including null.
     */
    public List<RespDetailPictureBean> getVideoPics() {
        return videoPics;
    }

    public void setVideoPics(List<RespDetailPictureBean> videoPics) {
        this.videoPics = videoPics;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }
}
