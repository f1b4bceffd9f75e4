/*
 * Serializable holder for one reminder notification: sender and receiver ids, a time, an integer
 * type and two string payloads. It is filled either through the all-fields constructor or field by
 * field with setters, and no value is checked.
 */
package air.com.wuba.cardealertong.common.model.bean.web;

import java.io.Serializable;

public class RemindNotifyInfo implements Serializable {

    private long mFromUid;//提醒发起者
    private long mToUid; //接收者uid
    private long mTime; //提醒时间
    private int mRemindType; //提醒类型
    private String mRemindData;// 提醒内容数据
    private String mCateInfo; //提醒分类信息

    /**
     * Leaves both ids, the time and the type at zero and both strings null until the setters run.
     */
    public RemindNotifyInfo() {

    }

    public RemindNotifyInfo(long fromUid, long toUid, long time, int remindType, String remindData, String cateInfo) {
        mFromUid = fromUid;
        mToUid = toUid;
        mTime = time;
        mRemindType = remindType;
        mRemindData = remindData;
        mCateInfo = cateInfo;
    }

    public long getFromUid() {
        return mFromUid;
    }

    public void setFromUid(long fromUid) {
        mFromUid = fromUid;
    }

    public long getToUid() {
        return mToUid;
    }

    public void setToUid(long toUid) {
        mToUid = toUid;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getRemindType() {
        return mRemindType;
    }

    public void setRemindType(int remindType) {
        mRemindType = remindType;
    }

    public String getRemindData() {
        return mRemindData;
    }

    public void setRemindData(String remindData) {
        mRemindData = remindData;
    }

    public String getCateInfo() {
        return mCateInfo;
    }

    public void setCateInfo(String cateInfo) {
        mCateInfo = cateInfo;
    }
}
