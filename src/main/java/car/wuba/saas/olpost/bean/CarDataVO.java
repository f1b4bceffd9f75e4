/*
 * Holds one listing record that is filled in one of two ways: from a raw org.json object by
 * pareJsonObj, or from RespDataBean.changeToCarDatVo. Strings start as empty text and
 * mJingZhunStatus starts at -1, so a record that was never filled still returns non-null strings.
 * Alongside the copied values it carries check-box selection flags and a QR-code binding flag.
 * getBaseInfo joins color, register time and run distance into one line of text.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CarDataVO implements Serializable {

    /**
     * A fixed value, so records serialized earlier still load after compatible field changes.
     * Changing it makes those earlier records fail to deserialize.
     */
    private static final long serialVersionUID = -4214038624210500997L;
    private long mPostID = 0;
    private String mTitle = "";
    private long mAddTime = 0;
    private String mPrice = "";
    private String mRunDistance = "";
    private int mVisitCount = 0;
    private String mColor = "";
    private String mRegisterTime = "";
    private String mInfoUrl = "";
    private long mUpdateTime = 0;
    private String mRequestType;// 请求类型
    /**
     * -1 marks "no value". pareJsonObj leaves it in place when subscribe_state is absent, while
     * changeToCarDatVo always overwrites it.
     */
    private int mJingZhunStatus = -1;
    /**
     * Neither fill path sets the check-box or QR-code flags, so they stay false until a caller
     * changes them.
     */
    private boolean mShowCheckBox = false;
    private boolean mIsChecked = false;
    private boolean mIsPush = false;
    private boolean mIsBindQRCode = false;// 是否绑定了二维码 默认是没有绑定

    public long getmPostID() {
        return mPostID;
    }

    public void setmPostID(long mPostID) {
        this.mPostID = mPostID;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getmRunDistance() {
        return mRunDistance;
    }

    public void setmRunDistance(String mRunDistance) {
        this.mRunDistance = mRunDistance;
    }

    public int getmVisitCount() {
        return mVisitCount;
    }

    public void setmVisitCount(int mVisitCount) {
        this.mVisitCount = mVisitCount;
    }

    public String getmColor() {
        return mColor;
    }

    public void setmColor(String mColor) {
        this.mColor = mColor;
    }

    public String getmRegisterTime() {
        return mRegisterTime;
    }

    public void setmRegisterTime(String mRegisterTime) {
        this.mRegisterTime = mRegisterTime;
    }

    public String getmInfoUrl() {
        return mInfoUrl;
    }

    public void setmInfoUrl(String mInfoUrl) {
        this.mInfoUrl = mInfoUrl;
    }

    public long getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public int getmJingZhunStatus() {
        return mJingZhunStatus;
    }

    public void setmJingZhunStatus(int mJingZhunStatus) {
        this.mJingZhunStatus = mJingZhunStatus;
    }

    public boolean getShowCheckBox() {
        return mShowCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.mShowCheckBox = showCheckBox;
    }

    public boolean getIsChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    public boolean ismIsPush() {
        return mIsPush;
    }

    public void setmIsPush(boolean mIsPush) {
        this.mIsPush = mIsPush;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
    }

    public boolean isBindQRCode() {
        return mIsBindQRCode;
    }

    public void setIsBindQRCode(boolean isBindQRCode) {
        this.mIsBindQRCode = isBindQRCode;
    }

    /**
     * 获取组合信息数据（颜色/上牌日期/表显里程）
     */
    public String getBaseInfo() {
        // Joins the parts that StringUtils.isNullOrEmpty does not reject, in the order color,
        // register time, distance, putting "/" only between parts that are present. For example,
        // color "white", register time "20080529" and an empty distance give white/20080529; only
        // distance "5" gives 5; all three empty give "".
        String baseInfo = "";

        if (!StringUtils.isNullOrEmpty(mColor)) {
            baseInfo = mColor;
        }
        if (!StringUtils.isNullOrEmpty(mRegisterTime)) {
            if (!StringUtils.isNullOrEmpty(baseInfo))
                baseInfo += "/" + mRegisterTime;
            else
                baseInfo = mRegisterTime;
        }
        if (!StringUtils.isNullOrEmpty(mRunDistance)) {
            if (!StringUtils.isNullOrEmpty(baseInfo))
                baseInfo += "/" + mRunDistance;
            else
                baseInfo = mRunDistance;
        }
        return baseInfo;
    }

    /**
     * Neither pareJsonObj nor changeToCarDatVo sets this, so it stays null until
     * setBusinessProductDelegateVo runs.
     */
    private BusinessProductDelegateVo businessProductDelegateVo;

    public BusinessProductDelegateVo getBusinessProductDelegateVo() {
        return businessProductDelegateVo;
    }

    public void setBusinessProductDelegateVo(BusinessProductDelegateVo businessProductDelegateVo) {
        this.businessProductDelegateVo = businessProductDelegateVo;
    }

    /**
     * Filled from the count key by both fill paths; 0 until then.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Overwrites fields using opt getters, so a missing key gives 0 or an empty string instead of
     * throwing. A second call therefore wipes earlier values even for keys the new object lacks,
     * except for the two guarded keys below.
     */
    public void pareJsonObj(JSONObject carListItem, String requestType) {
        setmVisitCount(carListItem.optInt("visit_count"));
        setmUpdateTime(carListItem.optLong("update_time"));
        setmPrice(carListItem.optString("price"));
        setmRunDistance(carListItem.optString("rundistance"));
        setmTitle(carListItem.optString("title"));
        setmInfoUrl(carListItem.optString("m_url"));
        setmPostID(carListItem.optLong("postid"));
        setmAddTime(carListItem.optLong("add_time"));
        setmRegisterTime(carListItem.optString("register_time"));
        setmColor(carListItem.optString("color"));
        setCount(carListItem.optInt("count"));
        // The has checks keep the current values when a key is missing. Without them,
        // mJingZhunStatus would drop from -1 to 0, and a push flag set earlier would reset to
        // false.
        if (carListItem.has("is_push")) {
            setmIsPush(carListItem.optBoolean("is_push"));
        }
        if (carListItem.has("subscribe_state")) {
            setmJingZhunStatus(carListItem.optInt("subscribe_state"));
        }
        // Stored exactly as passed, including null.
        setRequestType(requestType);
    }

}
