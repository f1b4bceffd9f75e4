/*
 * Holds the filter choices of a car search request as strings: location, type, brand and line, a
 * year range, a price range, sort and identity. It also holds two int section fields. Most members
 * are plain accessors. getYear and getPrice each build one request value from their start and end
 * fields, so both ends must be set before either is called.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

public class CarRequestCollectDataVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mCityIds;
	private String mAreaName;
	private String mProvinceName;
	private String mCityName;
	private String mTypeName;
	private String mBrandVid;
	private String mLineVid;
	private String mBrandName;
	private String mLineName;
	private String mStartYear;
	private String mEndYear;
	/**
	 * Starts at -1 until setYearSection is called; this class only stores it and never relates it
	 * to mStartYear or mEndYear.
	 */
	private int mYearSection = -1;
	private String mSort;
	private String mIdentity;
	private String mStartPrice;
	private String mEndPrice;
	/**
	 * Starts at -1, like mYearSection, and is likewise independent of the start and end price
	 * strings.
	 */
	private int mPriceSection = -1;

	public CarRequestCollectDataVo() {

	}

	public void setCityIds(String cityIds) {
		this.mCityIds = cityIds;
	}

	public String getCityIds() {
		return mCityIds;
	}

	public void setAreaName(String areaName) {
		this.mAreaName = areaName;
	}

	public String getAreaName() {
		return mAreaName;
	}

	public void setProvinceName(String provinceName) {
		mProvinceName = provinceName;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	public void setCityName(String cityName) {
		mCityName = cityName;
	}

	public String getCityName() {
		return mCityName;
	}

	public void setTypeName(String typeName) {
		mTypeName = typeName;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public void setBrandVid(String brandVid) {
		mBrandVid = brandVid;
	}

	public String getBrandVid() {
		return mBrandVid;
	}

	public void setLineVid(String lineVid) {
		this.mLineVid = lineVid;
	}

	public String getLineVid() {
		return mLineVid;
	}

	public void setStartYear(String startYear) {
		this.mStartYear = startYear;
	}

	public String getStartYear() {
		return mStartYear;
	}

	public void setEndYear(String endYear) {
		this.mEndYear = endYear;
	}

	public String getEndYear() {
		return mEndYear;
	}

	/**
	 * Combines the year bounds. It returns null if either bound is null and the literal "不限" if
	 * either is empty. Otherwise it joins start and end with an underscore, so "2010" and "2015"
	 * give "2010_2015". An empty start with a set end still yields "不限".
	 */
	public String getYear() {
		// The null check must come first, since the equals calls below would throw on a null
		// bound.
		if (mStartYear == null || mEndYear == null) {
			return null;
		}
			
		if (mStartYear.equals("") || mEndYear.equals("")) {
			return "不限";
		}
			
		return mStartYear + "_" + mEndYear;
	}

	public void setYearSection(int section) {
		this.mYearSection = section;
	}

	public int getYearSection() {
		return mYearSection;
	}

	public void setSort(String sort) {
		this.mSort = sort;
	}

	public String getSort() {
		return mSort;
	}

	public void setIdentity(String identity) {
		this.mIdentity = identity;
	}

	public String getIdentity() {
		return mIdentity;
	}

	public void setStartPrice(String startPrice) {
		this.mStartPrice = startPrice;
	}

	public String getStartPrice() {
		return this.mStartPrice;
	}

	public void setEndPrice(String endPrice) {
		this.mEndPrice = endPrice;
	}

	public String getEndPrice() {
		return this.mEndPrice;
	}

	public void setPriceSection(int priceSection) {
		this.mPriceSection = priceSection;
	}

	public int getPriceSection() {
		return this.mPriceSection;
	}

	/**
	 * Applies the rules of getYear to the price bounds, so "5" and "10" give "5_10", a null bound
	 * gives null and an empty one gives "不限".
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

	public String getBrandName() {
		return mBrandName;
	}

	public void setBrandName(String strBrand) {
		this.mBrandName = strBrand;
	}

	public String getLineName() {
		return mLineName;
	}

	public void setLineName(String strLine) {
		this.mLineName = strLine;
	}
}
