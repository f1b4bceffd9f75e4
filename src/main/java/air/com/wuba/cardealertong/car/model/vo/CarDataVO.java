/*
 * Carries one listing's data as a serializable object: pareJsonObj copies fields from a JSON
 * element, the getters feed display code, and getBaseInfo joins colour, first registration and
 * mileage into one slash-separated line. Most fields start at non-null defaults (0, empty string,
 * -1, false), so reading them before parsing gives those defaults rather than null. mRequestType
 * and businessProductDelegateVo stay null until their setters run; mRequestType is also set by
 * pareJsonObj. The check-box and checked flags are never read from JSON and hold the caller's own
 * state.
 */
package air.com.wuba.cardealertong.car.model.vo;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;

import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 车源数据
 *
 */

public class CarDataVO implements Serializable {


	/**
	 * Fixed serial version; changing it stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -4214038624210500997L;
	private long mPostID = 0;// 车源ID
	private String mTitle = "";// 标题
	private long mAddTime = 0;// 发布时间
	private String mPrice = "";// 价格
	private String mRunDistance = "";// 行驶里程
	private int mVisitCount = 0;// 访问量
	private String mColor = "";// 颜色
	private String mRegisterTime = "";// 首次上牌时间
	private String mInfoUrl = "";
	private long mUpdateTime = 0;// 编辑时间
	/**
	 * Stays -1 when parsed JSON has no subscribe_state, so -1 means no status value was received.
	 */
	private int mJingZhunStatus = -1;// 精准定向审核状态

	/**
	 * Neither this flag nor mIsChecked is touched by pareJsonObj; both survive re-parsing and
	 * change only through their setters.
	 */
	private boolean mShowCheckBox = false;// 是否显示选择框
	private boolean mIsChecked = false;// 是否选中
	
	private boolean mIsPush = false;// 是否推广中
	
	private String mRequestType;//请求类型
	private boolean mIsBindQRCode = false;//是否绑定专车码
	
    private BusinessProductDelegateVo businessProductDelegateVo;
    private int count;
	
	


	public long getmPostID() {
		return mPostID;
	}

	public void setmPostID(long mpostid) {
		mPostID = mpostid;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mtitle) {
		mTitle = mtitle;
	}

	public long getmAddTime() {
		return mAddTime;
	}

	public void setmAddTime(long maddtime) {
		mAddTime = maddtime;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mprice) {
		mPrice = mprice;
	}

	public String getmRunDistance() {

		return mRunDistance;
	}

	public void setmRunDistance(String mrundistance) {
		mRunDistance = mrundistance;
	}

	public int getmVisitCount() {
		return mVisitCount;
	}

	public void setmVisitCount(int mvisitcount) {
		mVisitCount = mvisitcount;
	}

	public String getmColor() {
		return mColor;
	}

	public void setmColor(String mcolor) {
		mColor = mcolor;
	}

	public String getmRegisterTime() {
		return mRegisterTime;
	}

	public void setmRegisterTime(String mregistertime) {
		mRegisterTime = mregistertime;
	}

	public String getmInfoUrl() {
		return mInfoUrl;
	}

	public void setmInfoUrl(String minfourl) {
		mInfoUrl = minfourl;
	}

	public long getmUpdateTime() {
		return mUpdateTime;
	}

	public void setmUpdateTime(long mupdatetime) {
		mUpdateTime = mupdatetime;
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

	public void setShowCheckBox(boolean mShowCheckBox) {
		this.mShowCheckBox = mShowCheckBox;
	}

	public boolean getIsChecked() {
		return mIsChecked;
	}

	public void setIsChecked(boolean mIsChecked) {
		this.mIsChecked = mIsChecked;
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

	public void setIsBindQRCode(boolean mIsBindQRCode) {
		this.mIsBindQRCode = mIsBindQRCode;
	}

	/**
	 * 用"/"拼接颜色、首次上牌时间和行驶里程中非空的项
	 */
	public String getBaseInfo() {
		// Starts empty and grows; each later part adds "/" only when something is already there,
		// so there is never a leading or doubled slash. Example: colour "red", empty registration
		// and mileage "30000km" give "red/30000km", and all three empty give "".
		String mBaseInfo = "";

		// 颜色
		if (!StringUtils.isNullOrEmpty(mColor)) {
			mBaseInfo = mColor;
		}

		// 首次上牌
		if (!StringUtils.isNullOrEmpty(mRegisterTime)) {
			if (!StringUtils.isNullOrEmpty(mBaseInfo)) {
				mBaseInfo += "/" + mRegisterTime;
			} else {
				mBaseInfo = mRegisterTime;
			}
		}

		// 行驶里程
		if (!StringUtils.isNullOrEmpty(mRunDistance)) {
			if (!StringUtils.isNullOrEmpty(mBaseInfo)) {
				mBaseInfo += "/" + mRunDistance;
			} else {
				mBaseInfo = mRunDistance;
			}
		}
		return mBaseInfo;
	}
	
	
	public BusinessProductDelegateVo getBusinessProductDelegateVo() {
		return businessProductDelegateVo;
	}

	public void setBusinessProductDelegateVo(BusinessProductDelegateVo businessProductDelegateVo) {
		this.businessProductDelegateVo = businessProductDelegateVo;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void pareJsonObj(JSONObject element,String requestType){
        // The opt getters return 0, 0L or an empty string for a missing key, so these fields are
        // overwritten with defaults when the key is absent; a null element throws
        // NullPointerException here.
        setmVisitCount(element.optInt("visit_count"));
        setmUpdateTime(element.optLong("update_time"));
        setmPrice(element.optString("price"));
        setmRunDistance(element.optString("rundistance"));
        setmTitle(element.optString("title"));
        setmInfoUrl(element.optString("m_url"));
        setmPostID(element.optLong("postid"));
        setmAddTime(element.optLong("add_time"));
        setmRegisterTime(element.optString("register_time"));
        setmColor(element.optString("color"));
		setCount(element.optInt("count"));
        // Guarded by has, unlike the lines above, so a missing is_push keeps the current value
        // instead of resetting it to false.
        if(element.has("is_push")){
            setmIsPush(element.optBoolean("is_push"));
        }
        // Same guard: without subscribe_state the status keeps its current value, which is -1 on a
        // fresh object.
        if(element.has("subscribe_state")){
            setmJingZhunStatus(element.optInt("subscribe_state"));
        }
        // Stored as given, null included.
        setRequestType(requestType);
	}
}
