/*
 * Holds one publish-detail response as a plain data bean: each getter returns the stored reference
 * and each setter replaces it, with no checks, copying or conversion. Object fields, Integer flags
 * and lists stay null until set, while the two primitive boolean flags start as false. The nested
 * detail, detect info, maintenance record and repair lists are kept as separate typed objects, so
 * callers read each section without any parsing.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

import java.util.HashMap;
import java.util.List;

public class RespPubInfo extends BaseBean
{
    private List<RespCarSourceDetect> bodyRepair;

    private List<RespCarFileInfo> carFile;

    private RespMaintenanceRecord carMaintenanceRecord;
    
    private String conditionGrade;
    
    /**
     * Keys and values are declared as strings, but the accessors below expose the map as a raw
     * HashMap, so callers receive Object entries and must cast them.
     */
    private HashMap<String, String> defectGridHtml;

    private RespCarDetail detail;

    private List<String> detectFivePic;

    private RespCarDetectInfo detectInfo;

    /**
     * The Integer flags here are boxed, so an unset flag reads as null and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer isHaveCard;

    private Integer isLost;

    private Integer isNewCar;

    private Integer isNewData;

    private String message;

    private String parkingNumber;

    private Long publishId;

    private String result;

    private List<RespCarSourceDetect> skeletonRepair;

    /**
     * The array reference is stored and returned as is, so writes into the array a caller receives
     * also change what this bean holds.
     */
    private String[] summary;

    /**
     * Primitive, so it reads false when never set; its getter uses the boolean form isShowckData
     * while the setter drops the prefix as setShowckData.
     */
    private boolean isShowckData;
    
    private boolean isShowckxcData;
    
    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public List<RespCarSourceDetect> getBodyRepair()
    {
        return bodyRepair;
    }

    public void setBodyRepair(List<RespCarSourceDetect> bodyRepair)
    {
        this.bodyRepair = bodyRepair;
    }

    public List<RespCarFileInfo> getCarFile()
    {
        return carFile;
    }

    public void setCarFile(List<RespCarFileInfo> carFile)
    {
        this.carFile = carFile;
    }

    public String getConditionGrade()
    {
        return conditionGrade;
    }
    public void setConditionGrade(String conditionGrade)
    {
        this.conditionGrade = conditionGrade;
    }
    
    /**
     * Returns the same map instance that was stored, typed raw; assigning it to HashMap<String,
     * String> compiles only with an unchecked conversion.
     */
    public HashMap getDefectGridHtml()
    {
        return defectGridHtml;
    }
    /**
     * Accepts any HashMap without checking entry types, so a map with non-string values can be
     * stored and fails only when a caller casts an entry.
     */
    public void setDefectGridHtml(HashMap defectGridHtml)
    {
        this.defectGridHtml = defectGridHtml;
    }

    public RespCarDetail getDetail()
    {
        return detail;
    }

    public void setDetail(RespCarDetail detail)
    {
        this.detail = detail;
    }

    public List<String> getDetectFivePic()
    {
        return detectFivePic;
    }

    public void setDetectFivePic(List<String> detectFivePic)
    {
        this.detectFivePic = detectFivePic;
    }

    public RespCarDetectInfo getDetectInfo()
    {
        return detectInfo;
    }

    public void setDetectInfo(RespCarDetectInfo detectInfo)
    {
        this.detectInfo = detectInfo;
    }

    public Integer getIsHaveCard()
    {
        return isHaveCard;
    }

    public void setIsHaveCard(Integer isHaveCard)
    {
        this.isHaveCard = isHaveCard;
    }

    public Integer getIsLost()
    {
        return isLost;
    }

    public void setIsLost(Integer isLost)
    {
        this.isLost = isLost;
    }

    public Integer getIsNewCar()
    {
        return isNewCar;
    }

    public void setIsNewCar(Integer isNewCar)
    {
        this.isNewCar = isNewCar;
    }

    public Integer getIsNewData()
    {
        return isNewData;
    }

    public void setIsNewData(Integer isNewData)
    {
        this.isNewData = isNewData;
    }

    public boolean isShowckData()
    {
        return isShowckData;
    }

    public void setShowckData(boolean isShowckData)
    {
        this.isShowckData = isShowckData;
    }

    public boolean isShowckxcData()
    {
        return isShowckxcData;
    }

    public void setShowckxcData(boolean isShowckxcData)
    {
        this.isShowckxcData = isShowckxcData;
    }

    public String getParkingNumber()
    {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber)
    {
        this.parkingNumber = parkingNumber;
    }

    public Long getPublishId()
    {
        return publishId;
    }

    public void setPublishId(Long publishId)
    {
        this.publishId = publishId;
    }

    public List<RespCarSourceDetect> getSkeletonRepair()
    {
        return skeletonRepair;
    }

    public void setSkeletonRepair(List<RespCarSourceDetect> skeletonRepair)
    {
        this.skeletonRepair = skeletonRepair;
    }

    public String[] getSummary()
    {
        return summary;
    }

    public void setSummary(String[] summary)
    {
        this.summary = summary;
    }

    public RespMaintenanceRecord getCarMaintenanceRecord()
    {
        return carMaintenanceRecord;
    }

    public void setCarMaintenanceRecord(RespMaintenanceRecord carMaintenanceRecord)
    {
        this.carMaintenanceRecord = carMaintenanceRecord;
    }

    /**
     * Returns this same instance typed as BaseBean; callers need a cast back to RespPubInfo to
     * reach the fields.
     */
    @Override
    public BaseBean getThis()
    {
        return this;
    }
}
