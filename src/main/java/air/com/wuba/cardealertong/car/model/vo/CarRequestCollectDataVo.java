/*
 * Holds the filter choices of a car query (location, car type, brand and series, year range, price
 * range, identity and sort) as a serializable object filled through setters. Setters store values
 * with no validation; every reference field starts null, while the two section fields start at -1.
 * getYear and getPrice turn a start/end pair into one query value: null if either end is unset,
 * the unlimited label if either is empty, otherwise start and end joined by an underscore.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

/**
 * This class represents the query, which about the car collection request
 * parameter.
 * 
 */
public class CarRequestCollectDataVo  implements Serializable {

    /**
     * Fixed serial version 1; changing it breaks reading back previously serialized instances.
     */
    private static final long serialVersionUID = 1L;
    // 城市id
    private String mCityIds;
    // 地区名称
    private String mAreaName;
    // 省名称
    private String mProvinceName;
    // 市名称
    private String mCityName;
    //车型
    private String mTypeName;
    // 品牌vid
    private String mBrandVid;
    // 品牌的名称
    private String mBrandName;
    // 车系vid
    private String mLineVid;
    // 车系的名称
    private String mLineName;
    // 开始的年ID
    private String mStartYear;
    // 结束的年ID
    private String mEndYear;
    // 上牌年限
    private int mYearSection = -1;
    // 查询的身份
    private String mIdentity;
    // 排序
    private String mSort;
    // 开始的价格ID
    private String mStartPrice;
    // 结束的价格ID
    private String mEndPrice;
    // 价格分段
    private int mPriceSection = -1;

    /**
     * 设置城市ID
     * 
     * @param mCityIds the id
     */
    public void setCityIds(String mCityIds) {
        // Kept as one string; nothing here splits or checks it.
        this.mCityIds = mCityIds;
    }

    public String getCityIds() {
        return mCityIds;
    }

    // 地区
    public void setAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public String getAreaName() {
        return this.mAreaName;
    }

    // 省
    public void setProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }

    public String getProvinceName() {
        return this.mProvinceName;
    }
    
    // 城市的名称
    public void setCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getCityName() {
        
        return mCityName;
    }
    
    //车型的名称
    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getTypeName() {
        return mTypeName;
    }

    /**
     * 设置品牌的ID
     * 
     * @param mBrandVid the id
     */
    public void setBrandVid(String mBrandVid) {
        this.mBrandVid = mBrandVid;
    }

    public String getBrandVid() {

        return mBrandVid;
    }

    /**
     * 设置车系ID
     * 
     * @param mLineVid the id
     */
    public void setLineVid(String mLineVid) {
        this.mLineVid = mLineVid;
    }

    public String getLineVid() {

        return mLineVid;
    }

    /**
     * 设置开始的年ID
     * 
     * @param mStartYear the year
     */
    public void setStartYear(String mStartYear) {
        this.mStartYear = mStartYear;
    }

    public String getStartYear() {
        return this.mStartYear;
    }

    /**
     * 设置结束的年ID
     * 
     * @param mEndYear the year
     */
    public void setEndYear(String mEndYear) {
        this.mEndYear = mEndYear;
    }

    public String getEndYear() {
        return this.mEndYear;
    }

    
    /**
     * Null is tested before equals, so an unset end never throws; because of this order, a null
     * end paired with an empty one gives null, not the unlimited label. Example: "2010" and "2015"
     * give "2010_2015", and "" with "2015" gives "不限".
     */
    public String getYear() {
        
        if (mStartYear == null || mEndYear == null) {
            
            return null;
        }
        
        if (mStartYear.equals("") || mEndYear.equals("")) {
            
            return "不限";
        }
        
        // Joined with an underscore in start-then-end order; the values are not compared, so a
        // start after the end passes through unchanged.
        return mStartYear + "_" + mEndYear;
    }
    /**
     * 设置上牌年限分段
     * 
     * @param mYearSection the year section
     */
    public void setYearSection(int mYearSection) {
        // Any int is accepted; -1 is the value before this is first called.
        this.mYearSection = mYearSection;
    }

    public int getYearSection() {
        return this.mYearSection;
    }
    
    /**
     * 设置数据查询的排序
     * 
     * @param mSort the sort
     */
    public void setSort(String mSort) {
        this.mSort = mSort;
    }

    public String getSort() {
        return this.mSort;
    }

    /**
     * 设置数据查询的身份
     * 
     * @param mIdentity the identity
     */
    public void setIdentity(String mIdentity) {
        this.mIdentity = mIdentity;
    }

    public String getIdentity() {
        return this.mIdentity;
    }

    /**
     * 设置查询的开始价格ID
     * 
     * @param mStartPrice the price
     */
    public void setStartPrice(String mStartPrice) {
        this.mStartPrice = mStartPrice;
    }

    public String getStartPrice() {
        return this.mStartPrice;
    }

    /**
     * 设置查询的结束价格ID
     * 
     * @param mEndPrice the price
     */
    public void setEndPrice(String mEndPrice) {
        this.mEndPrice = mEndPrice;
    }

    public String getEndPrice() {
        return this.mEndPrice;
    }


    /**
     * 设置价格分段
     * 
     * @param mPriceSection the price section
     */
    public void setPriceSection(int mPriceSection) {
        // Accepts any int; -1 until first set.
        this.mPriceSection = mPriceSection;
    }

    public int getPriceSection() {
        return this.mPriceSection;
    }
    
    /**
     * Same three cases as getYear over the price IDs: "3" and "5" give "3_5", either empty gives
     * "不限", and either null gives null.
     */
    public String getPrice() {
        
        if (mStartPrice == null || mEndPrice == null) {
            
            return null;
        }
        
        if (mStartPrice.equals("") || mEndPrice.equals("")) {
            
            return "不限";
        }
        
        return mStartPrice + "_" + mEndPrice;
    }

	/**
	 * Brand and series names are stored apart from their vid fields; nothing keeps a name and its
	 * vid in step.
	 */
	public String getBrandName() {
		
		return mBrandName;
	}

	public void setBrandName(String mBrandName) {
		this.mBrandName = mBrandName;
	}

	public String getLineName() {
		
		return mLineName;
	}

	public void setLineName(String mLineName) {
		
		this.mLineName = mLineName;
	}
}
