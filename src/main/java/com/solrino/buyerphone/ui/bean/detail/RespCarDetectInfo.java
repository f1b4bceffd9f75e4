/*
 * Holds a vehicle inspection summary: three Integer totals for important, general and slight
 * items, a special note, and six lists of RespNewCarDetect entries, three grouped by area (outer,
 * inner, skeleton) and three by severity. Each method only reads or assigns one field, so nothing
 * here ties a total to its list; importantCount can differ from the size of importantDetect if the
 * two were set that way.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class RespCarDetectInfo  extends BaseBean{

    /**
     * 重要项目检测合计
     */
    private  Integer importantCount;
    /***
     * 一般项目检测合计
     */
    private  Integer generalCount;
    /***
     * 轻微项目检测合计
     */
    private  Integer slightCount;
    /***
     * 外观部分
     */
    private List<RespNewCarDetect> outerDetect;
    /***
     * 内饰部分
     */
    private List<RespNewCarDetect> innerDetect;
    /***
     * 骨架部分
     */
    private List<RespNewCarDetect> skeleDetect;
    /**
     * 严重项目
     */
    private List<RespNewCarDetect> importantDetect;
    /***
     * 一般项目
     */

    private List<RespNewCarDetect> generalDetect;
    /***
     * 轻微项目
     */
    private List<RespNewCarDetect> slightDetect;
    private String specialNote;



    public Integer getGeneralCount() {
        return generalCount;
    }

    public void setGeneralCount(Integer generalCount) {
        this.generalCount = generalCount;
    }

    /**
     * The counts are boxed Integers with no initializer; unboxing one that was never set throws
     * NullPointerException.
     */
    public Integer getImportantCount() {
        return importantCount;
    }

    public void setImportantCount(Integer importantCount) {
        this.importantCount = importantCount;
    }

    /**
     * List getters return the stored reference and list setters store the given reference, so
     * changes made through a returned list show up in this object, and changes to a list after it
     * was set do too.
     */
    public List<RespNewCarDetect> getInnerDetect() {
        return innerDetect;
    }

    public void setInnerDetect(List<RespNewCarDetect> innerDetect) {
        this.innerDetect = innerDetect;
    }

    public List<RespNewCarDetect> getOuterDetect() {
        return outerDetect;
    }

    public void setOuterDetect(List<RespNewCarDetect> outerDetect) {
        this.outerDetect = outerDetect;
    }

    public List<RespNewCarDetect> getSkeleDetect() {
        return skeleDetect;
    }

    public void setSkeleDetect(List<RespNewCarDetect> skeleDetect) {
        this.skeleDetect = skeleDetect;
    }

    public Integer getSlightCount() {
        return slightCount;
    }

    public void setSlightCount(Integer slightCount) {
        this.slightCount = slightCount;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    /**
     * An unset list is null, not empty, so code looping over importantDetect, generalDetect or
     * slightDetect must check for null first.
     */
    public List<RespNewCarDetect> getImportantDetect() {
        return importantDetect;
    }

    public void setImportantDetect(List<RespNewCarDetect> importantDetect) {
        this.importantDetect = importantDetect;
    }

    public List<RespNewCarDetect> getGeneralDetect() {
        return generalDetect;
    }

    public void setGeneralDetect(List<RespNewCarDetect> generalDetect) {
        this.generalDetect = generalDetect;
    }

    public List<RespNewCarDetect> getSlightDetect() {
        return slightDetect;
    }

    public void setSlightDetect(List<RespNewCarDetect> slightDetect) {
        this.slightDetect = slightDetect;
    }



    /**
     * getThis returns this same object as a BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
