/*
 * Holds a customer's contact fields and a list of follow-up records, and converts that list to and
 * from a JSON object whose "follows" array has one {time, type, remark} item per record.
 * setFollows and wapper both copy the last record's remark and time into the display fields read
 * by getFollowRecord and getTime, which have no setters. The six-argument constructor stores the
 * list without doing that copy. JSON errors in either direction are logged and swallowed.
 */
package air.com.wuba.cardealertong.common.model.bean.common;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des 客户实体
 */
public class CustomerEntity implements Serializable {

    private static final long       serialVersionUID = 9097071826109769318L;

    /**
     * This key names the array that getFollowsJson writes and wapper reads; the two stay
     * compatible only through this shared constant.
     */
    private static final String     mJsonTag         = "follows";
    private static final String     mTag             = "CustomerEntity.class";

    private String                  mName;                      //姓名
    private String                  mSource;                    //客户来源
    private String                  mPhone;                     //手机号码
    private String                  mDemand;                    //购车需求
    private String                  mRemark;                    //系统备注
    private ArrayList<FollowRecordEntity>   mFollows;            //跟进记录

    private String                  mFollowRecord;                    //跟进记录--显示
    private String                  mTime;                            //获取时间

    /**
     * Neither the constructors nor the JSON touch this field, so it is set only through its
     * setter.
     */
    private long                    modifyTime;                 //更新手机通讯录时间

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public CustomerEntity() {
    }

    public CustomerEntity(String name, String source, String phone,
            String demand, String remark, ArrayList<FollowRecordEntity> follows) {
        this.mName = name;
        this.mSource = source;
        this.mPhone = phone;
        this.mDemand = demand;
        this.mRemark = remark;
        this.mFollows = follows;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getDemand() {
        return mDemand;
    }

    public void setDemand(String mDemand) {
        this.mDemand = mDemand;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getFollowRecord() {
        return mFollowRecord;
    }

    public String getTime() {
        return mTime;
    }

    public ArrayList<FollowRecordEntity> getFollows() {
        return mFollows;
    }

    public void setFollows(ArrayList<FollowRecordEntity> mFollows) {
        this.mFollows = mFollows;

        // The list must be non-null and non-empty, because get(size() - 1) throws otherwise.
        FollowRecordEntity fre = mFollows.get(mFollows.size() - 1);
        mFollowRecord = fre.getRemark();
        mTime = fre.getRecordTime();
    }

    public String getFollowsJson() {
        // With nothing to encode, the result is an empty string rather than an object holding an
        // empty array.
        if (mFollows == null || mFollows.size() <= 0) {
            return "";
        }

        JSONObject jObj = new JSONObject();
        JSONArray jArr = new JSONArray();

        FollowRecordEntity fre;
        JSONObject jItem;
        int size = mFollows.size();
        try {
            for (int i = 0; i < size; i++) {
                fre = mFollows.get(i);
                jItem = new JSONObject();
                // Keys come from FollowRecordEntity so that wapper reads back the same names, and
                // the record's tag is not written. A null field drops its key, because put with a
                // null value removes the mapping.
                jItem.put(FollowRecordEntity.JSON_TIME, fre.getRecordTime());
                jItem.put(FollowRecordEntity.JSON_TYPE, fre.getType());
                jItem.put(FollowRecordEntity.JSON_REMARK, fre.getRemark());

                jArr.put(jItem);
            }

            jObj.put(mJsonTag, jArr);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(mTag, e.getMessage());
            return "";
        }
        return jObj.toString();
    }

    public void wapper(String json) {
        try {
            // The list is replaced before parsing, so a failure at item k leaves k parsed records
            // while the display fields keep their previous values.
            mFollows = new ArrayList<FollowRecordEntity>();
            FollowRecordEntity folows;
            JSONObject jObj = new JSONObject(json);
            // A missing "follows" key throws here and leaves an empty list.
            JSONArray jArr = jObj.getJSONArray(mJsonTag);
            int size = jArr.length(); //记录数目
            JSONObject jItem;
            for (int i = 0; i < size; i++) {
                folows = new FollowRecordEntity();
                jItem = jArr.getJSONObject(i);
                folows.setRecordTime(jItem.getString(FollowRecordEntity.JSON_TIME));
                folows.setType(jItem.getString(FollowRecordEntity.JSON_TYPE));
                folows.setRemark(jItem.getString(FollowRecordEntity.JSON_REMARK));

                mFollows.add(folows);

                // 最后一条记录
                if (i == size - 1) {
                    mFollowRecord = folows.getRemark();
                    mTime = folows.getRecordTime();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(mTag, e.getMessage());
            return;
        }
    }
}
