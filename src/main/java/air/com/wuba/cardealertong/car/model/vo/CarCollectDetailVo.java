/*
 * Builds a car-listing detail model from one JSON object: parse reads photo, car, price, date,
 * owner and contact keys into string fields, filling many gaps with placeholder text, and then
 * builds a combined timeline. Price-change records from tjjl and refresh records from refresh are
 * first read into PriceObject lists. They are then converted into ChangedObject entries, sorted
 * newest first by ChangedObjectComparator, and formatted in one backward pass that fills prices,
 * appends 万 and marks the first and last entries. The update count and latest update date are
 * derived from that finished list at the end of parse, and the other methods are accessors over
 * the parsed fields.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import car.wuba.saas.tools.DateUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCollectDetailVo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 车辆图片链接数组 */
    private ArrayList<String> mPhotoUrl = new ArrayList<String>();
    
    /** 车型信息  */
    private String mCarInfo;
    
    /** 售价 */
    private String mPrice;
    
    /** 上牌时间 */
    private String mLicensePlateDate;
 
    /** 行驶里程 */
    private String mMileage;
    
    /** 排放标准 */
    private String mEffluentStandard;
    
    /** 最新更新日期 */
    private String mUpdateDate;
    
    /** 基础资料 */
    private String mBasicData;
    
    /** 年检到期 */
    private String mAnnualSurveyDate;
    
    /** 强险到期 */
    private String mInsuranceDate;
    
    /** 商险到期 */
    private String mBusinessInsuranceDate;
    
    /** 重大事故 */
    private String mAccident;
    
    /** 保养信息 */
    private String mMaintain;
    
    /** 车主描述*/
    private String mOwnerDescription;
    
    /** 车主姓名*/
    private String mOwnerName;
    
    /** 车主类型*/
    private String mOwnerStyle;
    
    /** 车主电话*/
    private String mPhoneNumber;
    
    /** 厂商指导价 */
    private String mGuidePrice;
    
    /** 更新次数 */
    private int mUpdateTime;

    /**车主手机端URL*/
    private String mMUrl;

    /**
     * 发布日期
     */
    private String mPublishDate;

    /**
     * 刷新记录
     */
    private ArrayList<PriceObject> mRefreshArr = new ArrayList<PriceObject>();
    
    /**
     * 改价历史
     */
    private ArrayList<PriceObject> mPriceArr = new ArrayList<PriceObject>();
    
    /**
     * 是否有改价
     */
    private boolean mChangedPrice;
    
    /**
     * 改价历史列表
     */
    private ArrayList<ChangedObject> mHistoryArr = new ArrayList<ChangedObject>();

    /**
     * 设置图片链接数组
     * @param mPhotoUrl mPhotoUrl
     */
    public void setPhotoUrl(ArrayList<String> mPhotoUrl)
    {
        // Replaces the list reference outright; parse adds to this field directly and never calls
        // the setter.
        this.mPhotoUrl = mPhotoUrl;
    }

    /**
     * 获取图片链接数组
     * @return mPhotoUrl mPhotoUrl
     */
    public ArrayList<String> getPhotoUrl()
    {
        // Returns the stored list itself rather than a copy; parse fills it in place with one
        // big-image URL per entry of the pic array.
        return mPhotoUrl;
    }

    /**
     * 设置车型信息
     * @param mCarInfo mCarInfo
     */
    public void setCarInfo(String mCarInfo)
    {
        this.mCarInfo = mCarInfo;
    }

    /**
     * 获取车型信息
     * @return mCarInfo mCarInfo
     */
    public String getCarInfo()
    {
        return mCarInfo;
    }
    
    /**
     * 设置售价
     * @param mPrice mPrice
     */
    public void setPrice(String mPrice)
    {
        this.mPrice = mPrice;
    }

    /**
     * 获取售价
     * @return mPrice mPrice
     */
    public String getPrice()
    {
        return mPrice;
    }
    
    /**
     * 设置上牌时间
     * @param mLicensePlateDate mLicensePlateDate
     */
    public void setLicensePlateDate(String mLicensePlateDate)
    {
        this.mLicensePlateDate = mLicensePlateDate;
    }

    /**
     * 获取上牌时间
     * @return mLicensePlateDate mLicensePlateDate
     */
    public String getLicensePlateDate()
    {
        return mLicensePlateDate;
    }
    
    /**
     * 设置行驶里程
     * @param mMileage mMileage
     */
    public void setMileage(String mMileage)
    {
        this.mMileage = mMileage;
    }

    /**
     * 获取行驶里程
     * @return mMileage mMileage
     */
    public String getMileage()
    {
        return mMileage;
    }
    
    /**
     * 设置排放标准
     * @param mEffluentStandard mEffluentStandard
     */
    public void setEffluentStandard(String mEffluentStandard)
    {
        this.mEffluentStandard = mEffluentStandard;
    }

    /**
     * 获取排放标准
     * @return mEffluentStandard mEffluentStandard
     */
    public String getEffluentStandard()
    {
        return mEffluentStandard;
    }
    
    /**
     * 设置最新更新日期
     * @param mUpdateDate mUpdateDate
     */
    public void setUpdateDate(String mUpdateDate)
    {
        this.mUpdateDate = mUpdateDate;
    }

    /**
     * 获取最新更新日期
     * @return mUpdateDate mUpdateDate
     */
    public String getUpdateDate()
    {
        // After parse this holds the time text of the newest history entry; it is null when that
        // entry is a publish entry and no publish date was parsed.
        return mUpdateDate;
    }

    /**
     * 设置基础资料
     * @param mBasicData mBasicData
     */
    public void setBasicData(String mBasicData)
    {
        this.mBasicData = mBasicData;
    }

    /**
     * 获取基础资料
     * @return mBasicData mBasicData
     */
    public String getBasicData()
    {
        return mBasicData;
    }
    
    /**
     * 设置年检到期
     * @param mAnnualSurveyDate mAnnualSurveyDate
     */
    public void setAnnualSurveyDate(String mAnnualSurveyDate)
    {
        this.mAnnualSurveyDate = mAnnualSurveyDate;
    }

    /**
     * 获取年检到期
     * @return mAnnualSurveyDate mAnnualSurveyDate
     */
    public String getAnnualSurveyDate()
    {
        return mAnnualSurveyDate;
    }
    
    /**
     * 设置强险到期
     * @param mInsuranceDate mInsuranceDate
     */
    public void setInsuranceDate(String mInsuranceDate)
    {
        this.mInsuranceDate = mInsuranceDate;
    }

    /**
     * 获取强险到期
     * @return mInsuranceDate mInsuranceDate
     */
    public String getInsuranceDate()
    {
        return mInsuranceDate;
    }
    
    /**
     * 设置商险到期
     * @param mBusinessInsuranceDate mBusinessInsuranceDate
     */
    public void setBusinessInsuranceDate(String mBusinessInsuranceDate)
    {
        this.mBusinessInsuranceDate = mBusinessInsuranceDate;
    }

    /**
     * 获取商险到期
     * @return mBusinessInsuranceDate mBusinessInsuranceDate
     */
    public String getBusinessInsuranceDate()
    {
        return mBusinessInsuranceDate;
    }
    
    /**
     * 设置重大事故
     * @param mAccident mAccident
     */
    public void setAccident(String mAccident)
    {
        this.mAccident = mAccident;
    }

    /**
     * 获取重大事故
     * @return mAccident mAccident
     */
    public String getAccident()
    {
        return mAccident;
    }
    
    /**
     * 设置保养信息
     * @param mMaintain mMaintain
     */
    public void setMaintain(String mMaintain)
    {
        this.mMaintain = mMaintain;
    }

    /**
     * 获取保养信息
     * @return mMaintain mMaintain
     */
    public String getMaintain()
    {
        return mMaintain;
    }
    
    /**
     * 设置车主描述
     * @param mOwnerDescription mOwnerDescription
     */
    public void setOwnerDescription(String mOwnerDescription)
    {
        this.mOwnerDescription = mOwnerDescription;
    }

    /**
     * 获取车主描述
     * @return mOwnerDescription mOwnerDescription
     */
    public String getOwnerDescription()
    {
        return mOwnerDescription;
    }
    
    /**
     * 设置车主姓名
     * @param mOwnerName mOwnerName
     */
    public void setOwnerName(String mOwnerName)
    {
        this.mOwnerName = mOwnerName;
    }

    /**
     * 获取车主姓名
     * @return mOwnerName mOwnerName
     */
    public String getOwnerName()
    {
        return mOwnerName;
    }
    
    /**
     * 设置车主类型
     * @param mOwnerStyle mOwnerStyle
     */
    public void setOwnerStyle(String mOwnerStyle)
    {
        this.mOwnerStyle = mOwnerStyle;
    }

    /**
     * 获取车主类型
     * @return mOwnerStyle mOwnerStyle
     */
    public String getOwnerStyle()
    {
        return mOwnerStyle;
    }
    
    /**
     * 设置车主电话
     * @param mPhoneNumber mPhoneNumber
     */
    public void setPhoneNumber(String mPhoneNumber)
    {
        this.mPhoneNumber = mPhoneNumber;
    }

    /**
     * 获取车主电话
     * @return mPhoneNumber mPhoneNumber
     */
    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }
    
    /**
     * 设置厂商指导价
     * @param mGuidePrice mGuidePrice
     */
    public void setGuidePrice(String mGuidePrice)
    {
        this.mGuidePrice = mGuidePrice;
    }

    /**
     * 获取厂商指导价
     * @return mGuidePrice mGuidePrice
     */
    public String getGuidePrice()
    {
        return mGuidePrice;
    }
    
    /**
     * 设置更新次数
     * @param mUpdateTime mUpdateTime
     */
    public void setUpdateTime(int mUpdateTime)
    {
        this.mUpdateTime = mUpdateTime;
    }

    /**
     * 获取更新次数
     * @return mUpdateTime mUpdateTime
     */
    public int getUpdateTime()
    {
        // After parse this equals the number of history entries, the publish entry included.
        return mUpdateTime;
    }

    /**
     * 设置车主手机端URL
     * @param mMUrl mMUrl
     */
    public void setMUrl(String mMUrl)
    {
    	this.mMUrl = mMUrl;
    }
    
    /**
     * 获取车主手机端URL
     * @return mMUrl mMUrl
     */
    public String getMUrl()
    {
    	return this.mMUrl;
    }

    /**
     * 设置发布日期
     * @param mPublishDate mPublishDate
     */
    public void setPublishDate(String mPublishDate)
    {
    	this.mPublishDate = mPublishDate;
    }
    
    /**
     * 获取发布日期
     * @return mPublishDate mPublishDate
     */
    public String getPublishDate()
    {
    	// Null unless addDate was present during parse.
    	return this.mPublishDate;
    }

    /**
     * 设置刷新记录列表
     * @param mRefreshArr mRefreshArr
     */
    public void setRefreshArr(ArrayList<PriceObject> mRefreshArr)
    {
    	this.mRefreshArr = mRefreshArr;
    }
    
    /**
     * 获取刷新记录列表
     * @return mRefreshArr mRefreshArr
     */
    public ArrayList<PriceObject> getRefreshArr()
    {
    	// Refresh records keep price "0" and the dTs timestamp, exactly as read from the refresh
    	// array.
    	return this.mRefreshArr;
    }

    /**
     * 设置改价历史列表
     * @param mPriceArr mPriceArr
     */
    public void setPriceArr(ArrayList<PriceObject> mPriceArr)
    {
    	this.mPriceArr = mPriceArr;
    }
    
    /**
     * 获取改价历史列表
     * @return mPriceArr mPriceArr
     */
    public ArrayList<PriceObject> getPriceArr()
    {
    	// Records keep the raw p text and dTs timestamp in tjjl order, unsorted; only mHistoryArr
    	// is sorted.
    	return this.mPriceArr;
    }
    
    /**
     * 设置是否有改价
     * @param mChangedPrice mChangedPrice
     */
    public void setChangedPrice(boolean mChangedPrice)
    {
    	this.mChangedPrice = mChangedPrice;
    }
    
    /**
     * 获取是否有改价
     * @return mChangedPrice mChangedPrice
     */
    public boolean getChangedPrice()
    {
    	// After parse this is true only when tjjl held two or more records.
    	return this.mChangedPrice;
    }

    /**
     * 设置改价历史列表
     * @param mHistoryArr mHistoryArr
     */
    public void setHistoryArr(ArrayList<ChangedObject> mHistoryArr)
    {
    	this.mHistoryArr = mHistoryArr;
    }
    
    /**
     * 获取改价历史列表
     * @return mHistoryArr mHistoryArr
     */
    public ArrayList<ChangedObject> getHistoryArr()
    {
    	// After parse the list is ordered newest first, with its first item flagged first and its
    	// last item flagged last and labelled 发布.
    	return this.mHistoryArr;
    }

    /**
     * 封装改价历史对象
     */
    public static class ChangedObject implements Serializable
    {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;

        /**
         * 状态
         */
    	private String mState;
    	
    	/**
         * 毫秒时间
         */
    	private long mMSec;
    	
    	/**
         * 时间
         */
    	private String mTime;

    	/**
         * 价格
         */
    	private String mPrice;

    	/**
         * 是否第一个
         */
    	private boolean mIsFirst;
    	
    	/**
         * 是否最后一个
         */
    	private boolean mIsLast;
    	
    	/**
    	 * 设置状态
    	 * @param mState mState
    	 */
    	public void setState(String mState)
    	{
    		this.mState = mState;
    	}
    	
    	/**
    	 * 获取状态
    	 * @return mState mState
    	 */
    	public String getState()
    	{
    		// After parse this is one of 发布, 刷新 or 改价.
    		return this.mState;
    	}
    	
    	/**
    	 * 设置毫秒时间
    	 * @param mMSec mMSec
    	 */
    	public void setMSec(long mMSec)
    	{
    		// The comparator orders entries by this value, largest first, so an entry with 0 ends
    		// up at the end of the sorted history.
    		this.mMSec = mMSec;
    	}

    	/**
    	 * 获取毫秒时间
    	 * @return mMSec mMSec
    	 */
    	public long getMSec()
    	{
    		return this.mMSec;
    	}
    	
    	/**
    	 * 设置时间
    	 * @param mTime mTime
    	 */
    	public void setTime(String mTime)
    	{
    		this.mTime = mTime;
    	}

    	/**
    	 * 获取时间
    	 * @return mTime mTime
    	 */
    	public String getTime()
    	{
    		// Formatted from mMSec by parse, except on the publish entry, which takes
    		// mPublishDate.
    		return this.mTime;
    	}
    	
    	/**
    	 * 设置价格
    	 * @param mPrice mPrice
    	 */
    	public void setPrice(String mPrice)
    	{
    		this.mPrice = mPrice;
    	}

    	/**
    	 * 获取价格
    	 * @return mPrice mPrice
    	 */
    	public String getPrice()
    	{
    		// After parse the price is either 面议 or text containing 万.
    		return this.mPrice;
    	}
    	
    	/**
    	 * 设置是否第一个
    	 * @param mIsFirst mIsFirst
    	 */
    	public void setIsFirst(boolean mIsFirst)
    	{
    		this.mIsFirst = mIsFirst;
    	}

    	/**
    	 * 获取是否第一个
    	 * @return mIsFirst mIsFirst
    	 */
    	public boolean getIsFirst()
    	{
    		return this.mIsFirst;
    	}
    	
    	/**
    	 * 设置是否最后一个
    	 * @param mIsLast mIsLast
    	 */
    	public void setIsLast(boolean mIsLast)
    	{
    		this.mIsLast = mIsLast;
    	}

    	/**
    	 * 获取是否最后一个
    	 * @return mIsLast mIsLast
    	 */
    	public boolean getIsLast()
    	{
    		return this.mIsLast;
    	}
    }
    
    /**
     * 封装价格记录对象（改价或刷新）
     */
    public static class PriceObject implements Serializable
    {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;

        /**
         * 毫秒时间
         */
    	private long mMSec;
    	
    	/**
         * 价格
         */
    	private String mPrice;
    }
    
    /**
     * 按毫秒时间倒序比较改价历史对象（最新的在前）
     */
    private static class ChangedObjectComparator implements Serializable, Comparator<ChangedObject>
    {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;

        /**
         * Sorts descending by mMSec, e.g. 300, 200, 0; results come from explicit comparisons, so
         * no long subtraction is narrowed to int.
         */
        @Override
        public int compare(ChangedObject lhs, ChangedObject rhs)
        {
        	long _lhs = lhs.getMSec();
        	long _rhs = rhs.getMSec();
        	
        	if(_lhs > _rhs)
        	{
        		return -1;
        	}
        	
        	else if(_lhs < _rhs)
        	{
        		return 1;
        	}
        	
    		return 0;
        }
    }
    
    /**
     * 解析车辆详情
     * @param json json
     * @return 车辆详情对象
     */
    public static CarCollectDetailVo parse(JSONObject json)
    {
    	// The result is returned even when a JSONException aborts parsing, and it then holds only
    	// the fields set before the failing key.
    	CarCollectDetailVo mCollectDetailVo = new CarCollectDetailVo();

    	try
    	{
	        // Scratch strings reused for each photo path and finished URL.
	        String mField = null;
	        String mMessage = null;
	        
	        /**
	         * 图片集
	         */
	        if(json.has("pic"))
	        {
	        	// getJSONArray throws JSONException when pic is not an array, which ends parsing
	        	// through the catch below.
	        	JSONArray mArr = json.getJSONArray("pic");
	        	
	        	for(int i = 0; i < mArr.length(); i++)
	        	{
	        		// Each entry is a relative image path; after the two rewrites below,
	        		// a/small/b.jpg becomes a/big/b.jpg, and a path with neither tiny nor small is
	        		// kept as is.
	        		mField = mArr.getString(i);
	        		
	        		// 替换为大图
	        		mField = mField.replace("/tiny/", "/big/");
	        		mField = mField.replace("/small/", "/big/");
	        		
	        		// The path is appended to the download server base exactly as given, with no
	        		// separator added between them.
	        		mMessage = ConfigUrl.DOWNLOAD_SERVER_URL() + mField;
	        		mCollectDetailVo.mPhotoUrl.add(mMessage);
	        	}
	        }
	        
	        /**
	         * 车型信息
	         */
	        if(json.has("brand")&&!json.getString("brand").equals("null"))
	        {
	        	// brand, cxi and cxing are joined in that order with single spaces, skipping keys
	        	// that are missing or hold the text null; e.g. brand X and cxing Y without cxi
	        	// give X Y.
	        	mCollectDetailVo.mCarInfo = json.getString("brand");
	        }
	        
	        if(json.has("cxi")&&(!json.getString("cxi").equals("null")))
	        {
	        	// The null test decides whether a joining space is needed, so the first part found
	        	// is stored without a leading space.
	        	if(mCollectDetailVo.mCarInfo!=null)
	        		mCollectDetailVo.mCarInfo += " "+json.getString("cxi");
	        	else
	        		mCollectDetailVo.mCarInfo = json.getString("cxi");
	        }
	        
	        if(json.has("cxing")&&(!json.getString("cxing").equals("null")))
	        {
	        	if(mCollectDetailVo.mCarInfo!=null)
	        		mCollectDetailVo.mCarInfo += " "+json.getString("cxing");
	        	else
	        		mCollectDetailVo.mCarInfo = json.getString("cxing");
	        }
	        
	        if(StringUtils.isNullOrEmpty(mCollectDetailVo.mCarInfo))
	        {
	        	// Placeholder for when the three keys yield no text.
	        	mCollectDetailVo.mCarInfo = "暂无信息";
	        }
	        
	        /**
	         * 售价
	         */
	        if(json.has("price"))
	        {
	        	// A missing price becomes 暂无信息, which the history formatter later shows as 面议 on
	        	// the publish entry built when tjjl is empty.
	        	mCollectDetailVo.mPrice = json.getString("price");
	        }
	        
	        else
        	{
	        	mCollectDetailVo.mPrice = "暂无信息";
        	}
	        
	        /**
	         * 厂商指导价
	         */
	        if(json.has("gPrice"))
	        {
	        	// gPrice has no fallback, like pfbz, czzs, lxr, phone and phoneUrl below; these
	        	// fields stay null when their key is missing.
	        	mCollectDetailVo.mGuidePrice = json.getString("gPrice");
	        }
	        
	        /**
	         * 上牌时间
	         */
	        if(json.has("spsj"))
	        {
	        	mCollectDetailVo.mLicensePlateDate = json.getString("spsj");
	        }
	        
	        else
        	{
	        	mCollectDetailVo.mLicensePlateDate = "暂无信息";
        	}
	        
	        /**
	         * 行驶里程
	         */
	        if(json.has("xslc"))
	        {
	        	mCollectDetailVo.mMileage = json.getString("xslc");
	        }
	        
	        else
        	{
	        	mCollectDetailVo.mMileage = "暂无信息";
        	}
	        
	        /**
	         * 排放标准
	         */
	        if(json.has("pfbz"))
	        {
	        	mCollectDetailVo.mEffluentStandard = json.getString("pfbz");
	        }
	        
	        /**
	         * 发布时间
	         */
	        if(json.has("addDate"))
	        {
	        	// Presence is tested on addDate while the value is read from addDateTs as a long;
	        	// the formatted text becomes the publish entry's time below and stays null when
	        	// addDate is absent.
	        	mCollectDetailVo.mPublishDate = DateUtil.formatYYMMDD(json.getLong("addDateTs"));
	        }
	        
	        /**
	         * 基础资料
	         */
	        if(json.has("pl")&&(!json.getString("pl").equals("null")))
	        {
	        	// pl, bsx and ys build the basic data the same way as the car info, joined by
	        	// spaces, with 未填写 when none supplies text.
	        	mCollectDetailVo.mBasicData = json.getString("pl");
	        }

	        if(json.has("bsx")&&(!json.getString("bsx").equals("null")))
	        {
	        	if(mCollectDetailVo.mBasicData!=null)
	        		mCollectDetailVo.mBasicData += " "+json.getString("bsx");
	        	else
	        		mCollectDetailVo.mBasicData = json.getString("bsx");
	        }
	        
	        if(json.has("ys")&&(!json.getString("ys").equals("null")))
	        {
	        	if(mCollectDetailVo.mBasicData!=null)
	        		mCollectDetailVo.mBasicData += " "+json.getString("ys");
	        	else
	        		mCollectDetailVo.mBasicData = json.getString("ys");
	        }
	        
	        if(StringUtils.isNullOrEmpty(mCollectDetailVo.mBasicData))
	        {
	        	mCollectDetailVo.mBasicData = "未填写";
	        }

	        /**
	         * 年检到期
	         */
	        if(json.has("njdq")&&(!StringUtils.isNullOrEmpty(json.getString("njdq"))))
	        {
	        	// These three expiry dates are tested with StringUtils.isNullOrEmpty rather than
	        	// the null-text comparison used above, and fall back to 未填写 otherwise.
	        	mCollectDetailVo.mAnnualSurveyDate = json.getString("njdq");
	        }
	        
	        else
	        {
	        	mCollectDetailVo.mAnnualSurveyDate = "未填写";
	        }
	        
	        /**
	         * 强险到期
	         */
	        if(json.has("qxdq")&&(!StringUtils.isNullOrEmpty(json.getString("qxdq"))))
	        {
	        	mCollectDetailVo.mInsuranceDate = json.getString("qxdq");
	        }
	        
	        else
	        {
	        	mCollectDetailVo.mInsuranceDate = "未填写";
	        }
	        
	        /**
	         * 商险到期
	         */
	        if(json.has("syxdq")&&(!StringUtils.isNullOrEmpty(json.getString("syxdq"))))
	        {
	        	mCollectDetailVo.mBusinessInsuranceDate = json.getString("syxdq");
	        }
	        
	        else
	        {
	        	mCollectDetailVo.mBusinessInsuranceDate = "未填写";
	        }

	        /**
	         * 重大事故
	         */
	        if(json.has("zdsg"))
	        {
	        	// zdsg and by fall back to 未填写 only when the key is missing; any present value is
	        	// kept as text.
	        	mCollectDetailVo.mAccident = json.getString("zdsg");
	        }
	        
	        else
	        {
	        	mCollectDetailVo.mAccident = "未填写";
	        }

	        /**
	         * 保养记录
	         */
	        if(json.has("by"))
	        {
	        	mCollectDetailVo.mMaintain = json.getString("by");
	        }
	        
	        else
	        {
	        	mCollectDetailVo.mMaintain = "未填写";
	        }

	        /**
	         * 车主描述
	         */
	        if(json.has("czzs"))
	        {
	        	mCollectDetailVo.mOwnerDescription = json.getString("czzs");
	        }
	        
	        /**
	         * 联系人
	         */
	        if(json.has("lxr"))
	        {
	        	mCollectDetailVo.mOwnerName = json.getString("lxr");
	        }
	        
	        /**
	         * 车主类型
	         */
	        if(json.has("isBiz"))
	        {
	        	// isBiz equal to "true" maps to the 商家 label and any other value maps to 个人. The
	        	// labels are kept exactly as given.
	        	if(json.getString("isBiz").equals("true"))
	        	{
	        		mCollectDetailVo.mOwnerStyle = "（商家）";
	        	}
	        	
	        	else
        		{
	        		mCollectDetailVo.mOwnerStyle = "（个人）";
        		}
	        }
	        
	        /**
	         * 电话
	         */
	        if(json.has("phone"))
	        {
	        	mCollectDetailVo.mPhoneNumber = json.getString("phone");
	        }

	        /**
	         * 手机url
	         */
	        if(json.has("phoneUrl"))
	        {
	        	mCollectDetailVo.mMUrl = json.getString("phoneUrl");
	        }

	        // Scratch holders reused by the refresh and price-change loops; each iteration assigns
	        // a new PriceObject before adding it.
	        PriceObject mObject = null;
	        JSONObject mObjects = null;
	        
	        /**
	         * 刷新记录
	         */
	        if(json.has("refresh"))
	        {
	        	JSONArray mArr = json.getJSONArray("refresh");
	        	
	        	for(int i = 0; i < mArr.length(); i++)
	        	{
	        		// Each refresh element is read as a JSON object whose dTs number becomes the
	        		// record's timestamp.
	        		mObjects = (JSONObject)mArr.get(i);
	        		
	        		mObject = new PriceObject();
	        		
					// A refresh carries no price, so it is stored as "0"; the conversion below
					// labels that 刷新 and the formatter replaces it with the next older entry's
					// price.
					mObject.mPrice = "0";
					mObject.mMSec = mObjects.getLong("dTs");
					
	        		mCollectDetailVo.mRefreshArr.add(mObject);
	        	}
	        }
	        
	        /**
	         * 改价历史
	         */
	        if(json.has("tjjl"))
	        {
	        	// Price-change records come from tjjl, each object holding a price p and a
	        	// timestamp dTs.
	        	JSONArray mArr = json.getJSONArray("tjjl");
	        	
	        	for(int i = 0; i < mArr.length(); i++)
	        	{
	        		mObjects = (JSONObject)mArr.get(i);
	        		
	        		mObject = new PriceObject();
	        		
	        		// p is read as text, so values such as 面议 or null pass through and are
	        		// classified below.
	        		mObject.mPrice = mObjects.getString("p");
	        		mObject.mMSec =  mObjects.getLong("dTs");
	        		
	        		mCollectDetailVo.mPriceArr.add(mObject);
	        	}
	        	
	        	// One record yields false and a missing tjjl key leaves the default false; two or
	        	// more records yield true.
	        	mCollectDetailVo.mChangedPrice = (mCollectDetailVo.mPriceArr.size() > 1);
	        }

	        /**
	         * 最终历史
	         */
	        ArrayList<PriceObject> mHistory = new ArrayList<CarCollectDetailVo.PriceObject>();
			
	        // With no price records, one publish entry built from mPrice and mPublishDate goes
	        // straight into mHistoryArr, bypassing the mMSec filter below; otherwise the price
	        // records feed the merge list.
	        if(mCollectDetailVo.mPriceArr.size() == 0)
	        {
	        	ChangedObject mOneObject = new ChangedObject();
	        	
	        	mOneObject.mState = "发布";
	        	// An mMSec of 0 sorts last in the descending order, so this entry becomes the
	        	// oldest one and is the one flagged last later.
	        	mOneObject.mMSec = 0;
	        	mOneObject.mTime = mCollectDetailVo.mPublishDate;
	        	mOneObject.mPrice = mCollectDetailVo.mPrice;
	        	mOneObject.mIsFirst = false;
	        	mOneObject.mIsLast = false;
	    		
	        	mCollectDetailVo.mHistoryArr.add(mOneObject);
	        }
	        
	        else if(mCollectDetailVo.mPriceArr.size() > 0)
	        {
	        	mHistory.addAll(mCollectDetailVo.mPriceArr);
	        }
	        
	        // Refresh records are appended after any price records, which matters for equal
	        // timestamps because the sort keeps their order.
	        if(mCollectDetailVo.mRefreshArr.size() > 0)
	        {
	        	mHistory.addAll(mCollectDetailVo.mRefreshArr);
	        }

	        /**
	         * 将改价和刷新记录转换为历史对象
	         */
	        for(int i = 0; i < mHistory.size(); i++)
	        {
	        	// PriceObject fields are read directly, which the enclosing class may do for its
	        	// nested classes' private fields.
	        	PriceObject mPriceObject = mHistory.get(i);
	        	
	        	// Records with a timestamp of zero or less are dropped and never reach the
	        	// history.
	        	if(mPriceObject.mMSec > 0)
	        	{
	        		ChangedObject mOneObject = new ChangedObject();
	        		
		        	// A price of 0, null or 面议 labels the entry 刷新 and any other price 改价, so a
		        	// tjjl record priced 面议 is also shown as 刷新.
		        	if((mPriceObject.mPrice.equals("0")) || (mPriceObject.mPrice.equals("null")) || (mPriceObject.mPrice.equals("面议")))
		        	{
		        		mOneObject.mState = "刷新";
		        	}
		        	
		        	else
		        	{
		        		mOneObject.mState = "改价";
		        	}
		        	
		        	mOneObject.mMSec = mPriceObject.mMSec;
		        	// The display time is formatted from the same millisecond value the sort uses.
		        	mOneObject.mTime = DateUtil.formatYYMMDD(mPriceObject.mMSec);
		        	mOneObject.mPrice = mPriceObject.mPrice;
		        	// Both flags start false; only the formatting pass below sets them.
		        	mOneObject.mIsFirst = false;
		        	mOneObject.mIsLast = false;
		    		
		        	mCollectDetailVo.mHistoryArr.add(mOneObject);
	        	}
	        }
	        
	        //对改价、刷新列表排序（最新操作放在最前面）
	        ChangedObjectComparator mChangedObjectComparator = new ChangedObjectComparator();
	        // Collections.sort is stable, so entries with equal mMSec keep their insertion order,
	        // price changes ahead of refreshes; index 0 is now the newest entry.
	        Collections.sort(mCollectDetailVo.mHistoryArr, mChangedObjectComparator);
	        
	        /**
	         * 对内容进行格式化
	         */
	        for(int i = mCollectDetailVo.mHistoryArr.size() - 1; i >= 0; i--)
	        {
	        	// The pass runs from the oldest entry at the end to the newest at index 0, so the
	        	// older neighbour at i + 1 is already formatted when a 0 price copies it.
	        	ChangedObject mOneObject = mCollectDetailVo.mHistoryArr.get(i);
	        	
	        	// Missing, null, 面议 and 暂无信息 prices all show as 面议 and get no 万 suffix.
	        	if((mOneObject.mPrice == null) || mOneObject.mPrice.equals("null") || mOneObject.mPrice.equals("面议") || mOneObject.mPrice.equals("暂无信息"))
	        	{
	        		mOneObject.mPrice = "面议";
	        	}
	        	
	        	else
	        	{
	        		// Trace for sorted prices [0, 12, 15]: i=2 gives 15万, i=1 gives 12万, and i=0
	        		// copies 12万 from i=1. The oldest entry has no older neighbour, so a 0 there
	        		// stays 0 and becomes 0万.
	        		if(mOneObject.mPrice.equals("0") && (i < (mCollectDetailVo.mHistoryArr.size() - 1)))
	        		{
	        			mOneObject.mPrice = mCollectDetailVo.mHistoryArr.get(i + 1).mPrice;
	        		}
	        		
	        		// The suffix is added only when absent, so a price copied from an already
	        		// suffixed neighbour is not suffixed twice.
	        		if((mOneObject.mPrice.indexOf("万") == -1))
	        		{
	        			mOneObject.mPrice = mOneObject.mPrice + "万";
	        		}
	        	}

	        	// Index 0 holds the newest entry after the sort.
	        	if(i == 0)
	        	{
	        		mOneObject.mIsFirst = true;
	        	}
	        	
	        	// The oldest entry is flagged last and relabelled 发布 whatever its state was, e.g.
	        	// an oldest 改价 record; with one entry it is both first and last.
	        	if(i == (mCollectDetailVo.mHistoryArr.size() - 1))
	        	{
	        		mOneObject.mIsLast = true; 
		        	mOneObject.mState = "发布"; 
	        	}
	        }
	        
	        // The count includes the publish entry, e.g. a publish entry plus two refreshes gives
	        // 3.
	        mCollectDetailVo.mUpdateTime = mCollectDetailVo.mHistoryArr.size();
	        // The latest update date is the time text of the newest entry at index 0.
	        mCollectDetailVo.mUpdateDate = mCollectDetailVo.mHistoryArr.get(0).mTime;
	    }
    	
    	catch(JSONException mException)
    	{
    		// Only JSONException is handled here; it is printed and logged before the partly
    		// filled object is returned.
    		mException.printStackTrace();
    		Logger.d("CarCollectDetailVo", "解析出错！");
    	}
    	
    	return mCollectDetailVo;
    }
}
