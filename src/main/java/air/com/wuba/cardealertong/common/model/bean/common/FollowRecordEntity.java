/*
 * One follow-up entry made of record time, type and remark strings plus an int tag; the three
 * strings map to the JSON keys that CustomerEntity writes and reads.
 */
package air.com.wuba.cardealertong.common.model.bean.common;

import java.io.Serializable;

/**
 * @Des 跟进记录实体
 */
public class FollowRecordEntity implements Serializable {

    private static final long serialVersionUID = 8592030128494652685L;

    /* JSON */
    public static final String        JSON_TIME        = "time";
    public static final String        JSON_TYPE        = "type";
    public static final String        JSON_REMARK      = "remark";

    /* 记录标记，构造时为0 */
    private int                       mTag;

    /**
     * Kept as the string that the JSON or the caller supplied; nothing here parses or checks its
     * format.
     */
    private String                    mRecordTime;                      //记录时间
    private String                    mType;                            //跟进方式
    private String                    mRemark;                              //跟进备注

    /**
     * Used by CustomerEntity.wapper, which fills the fields through setters; the tag keeps its
     * default of 0.
     */
    public FollowRecordEntity() {
    }

    public String getRecordTime() {
        return mRecordTime;
    }

    /**
     * Despite the parameter name, the value becomes the record time returned by getRecordTime.
     */
    public void setRecordTime(String mShowDateAndTime) {
        this.mRecordTime = mShowDateAndTime;
    }

    /**
     * @Des 跟进记录实体 输入数据需要用
     */
    public FollowRecordEntity(String recordTime, String type, String remark) {
        this.mRecordTime = recordTime;
        this.mType = type;
        this.mRemark = remark;

        mTag = 0;
    }

    public int getmTag() {
        return mTag;
    }

    public void setmTag(int mTag) {
        this.mTag = mTag;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }
}
