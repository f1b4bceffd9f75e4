/*
 * Serializable holder for the posting user's settings: industry, category, city, VIP and
 * company-created flags, job contact and phone, user id and template modify info. EXTRA_KEY
 * supplies a fixed string key for storing it. The accessors are plain and perform no checks.
 * String fields start as empty strings, industryID as 0 and the flags as false, so unset values
 * read back as empty rather than null. userid starts at 0 and templateModifyInfo at null.
 */
package air.com.wuba.cardealertong.post.model;

import air.com.wuba.cardealertong.template.model.TemplateModifyInfo;

import java.io.Serializable;

public class PostUser implements Serializable {
	public static final String EXTRA_KEY = "postuser";
	/**
	 * Stays at 1, so Java serialization accepts stored copies even after the field layout changes.
	 */
	private static final long serialVersionUID = 1L;
	private int industryID = 0;
	private String categoryID="";
	private String categoryName="";
	private boolean isVIP=false;
	private String cityID="";
	private boolean isCompanyCreated = false;
	private String jobContact = "";
	private String jobPhone = "";
	private String cityName="";
	private long userid;
	/**
	 * When set, this object is serialized together with PostUser, so its type must be serializable
	 * too.
	 */
	private TemplateModifyInfo templateModifyInfo;
	
	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
	
	public TemplateModifyInfo getTemplateModifyInfo() {
		return templateModifyInfo;
	}

	public void setTemplateModifyInfo(TemplateModifyInfo templateModifyInfo) {
		this.templateModifyInfo = templateModifyInfo;
	}

	public String getJobContact() {
		return jobContact;
	}

	/**
	 * The parameter named Contact is what ends up in jobContact.
	 */
	public void setJobContact(String Contact) {
		this.jobContact = Contact;
	}

	public String getJobPhone() {
		return jobPhone;
	}

	public void setJobPhone(String jobPhone) {
		this.jobPhone = jobPhone;
	}

	public boolean isCompanyCreated() {
		return isCompanyCreated;
	}

	public void setCompanyCreated(boolean isCompanyCreated) {
		this.isCompanyCreated = isCompanyCreated;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getIndustryID() {
		return industryID;
	}

	public void setIndustryID(int industryID) {
		this.industryID = industryID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public boolean isVIP() {
		return isVIP;
	}

	public void setVIP(boolean isVIP) {
		this.isVIP = isVIP;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


}
