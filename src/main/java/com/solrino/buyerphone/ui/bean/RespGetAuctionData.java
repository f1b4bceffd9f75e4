/*
 * Holds one member's submitted certification record: reply status, personal details, identity
 * image paths, and company document numbers and image paths, all as Strings. The nineteen-argument
 * constructor fills every field except authorName and authorIdentityCard. Each of those nineteen
 * fields also has a getter and setter. authorName and authorIdentityCard have getters only, so no
 * code in this class assigns them.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespGetAuctionData extends BaseBean {

	/**
	 * 车商认证
	 */

	// mesaage	返回结果描述
	// result	是否成功
	// memberType	车商类别
	// memberCity	车商认证提交认证资料时的城市ID
	// cityName	车商认证提交认证资料时的城市中文名
	// memberAddress	个人详细地址
	// memberName	姓名
	// memberCode	身份证号码
	// memberFaceImg	个人身份证正面照片路径
	// memberBackImg	个人身份证反面照片路径
	// memberHeadImg	头像图片路径
	// corpLicenseNumber	企业营业执照编号
	// corpOrganizationNumber	组织机构编号
	// corpTaxNumber	税务登记证编号
	// corpLicenseImg	企业营业执照图片路径
	// corpOrganizationImg	组织机构图片路径
	// corpTaxImg	税务登记证图片路径
	// corpAttorneyImg	委托书图片路径
	// corpAttorneyDownLoadAddress	委托书下载地址
	private String mesaage;
	/**
	 * result is kept as a String, and this class gives it no boolean meaning.
	 */
	private String result;
	private String memberType;
	/**
	 * memberCity and cityName are separate fields, so changing one never updates the other; both
	 * need setting together to stay consistent.
	 */
	private String memberCity;
	private String cityName;
	private String memberAddress;
	private String memberName;
	private String memberCode;
	/**
	 * The image fields hold path strings only; nothing here loads the files they name or checks
	 * that they exist.
	 */
	private String memberFaceImg;
	private String memberBackImg;
	private String memberHeadImg;
	/**
	 * The company numbers are Strings, so leading zeros and letters are kept as given and no
	 * format is checked.
	 */
	private String corpLicenseNumber;
	private String corpOrganizationNumber;
	private String corpTaxNumber;
	private String corpLicenseImg;
	private String corpOrganizationImg;
	private String corpTaxImg;
	private String corpAttorneyImg;
	private String corpAttorneyDownLoadAddress;

	/**
	 * Every parameter is a String, so the compiler cannot catch two arguments passed in the wrong
	 * order. For example, swapping memberName and memberCode compiles and stores each value in the
	 * other's field, so callers must follow this exact sequence.
	 */
	public RespGetAuctionData(String mesaage, String result, String memberType, String memberCity,
			String cityName, String memberAddress, String memberName, String memberCode, String memberFaceImg,
			String memberBackImg, String memberHeadImg, String corpLicenseNumber, String corpOrganizationNumber,
			String corpTaxNumber, String corpLicenseImg, String corpOrganizationImg, String corpTaxImg,
			String corpAttorneyImg, String corpAttorneyDownLoadAddress) {
		super();
		this.mesaage = mesaage;
		this.result = result;
		this.memberType = memberType;
		this.memberCity = memberCity;
		this.cityName = cityName;
		this.memberAddress = memberAddress;
		this.memberName = memberName;
		this.memberCode = memberCode;
		this.memberFaceImg = memberFaceImg;
		this.memberBackImg = memberBackImg;
		this.memberHeadImg = memberHeadImg;
		this.corpLicenseNumber = corpLicenseNumber;
		this.corpOrganizationNumber = corpOrganizationNumber;
		this.corpTaxNumber = corpTaxNumber;
		this.corpLicenseImg = corpLicenseImg;
		this.corpOrganizationImg = corpOrganizationImg;
		this.corpTaxImg = corpTaxImg;
		this.corpAttorneyImg = corpAttorneyImg;
		this.corpAttorneyDownLoadAddress = corpAttorneyDownLoadAddress;
	}

	/**
	 * The accessors keep the mesaage spelling of the field, so callers must use getMesaage and
	 * setMesaage as written.
	 */
	public String getMesaage() {
		return mesaage;
	}

	public void setMesaage(String mesaage) {
		this.mesaage = mesaage;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getMemberCity() {
		return memberCity;
	}

	public void setMemberCity(String memberCity) {
		this.memberCity = memberCity;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getMemberAddress() {
		return memberAddress;
	}

	public void setMemberAddress(String memberAddress) {
		this.memberAddress = memberAddress;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberFaceImg() {
		return memberFaceImg;
	}

	public void setMemberFaceImg(String memberFaceImg) {
		this.memberFaceImg = memberFaceImg;
	}

	public String getMemberBackImg() {
		return memberBackImg;
	}

	public void setMemberBackImg(String memberBackImg) {
		this.memberBackImg = memberBackImg;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public String getCorpLicenseNumber() {
		return corpLicenseNumber;
	}

	public void setCorpLicenseNumber(String corpLicenseNumber) {
		this.corpLicenseNumber = corpLicenseNumber;
	}

	public String getCorpOrganizationNumber() {
		return corpOrganizationNumber;
	}

	public void setCorpOrganizationNumber(String corpOrganizationNumber) {
		this.corpOrganizationNumber = corpOrganizationNumber;
	}

	public String getCorpTaxNumber() {
		return corpTaxNumber;
	}

	public void setCorpTaxNumber(String corpTaxNumber) {
		this.corpTaxNumber = corpTaxNumber;
	}

	public String getCorpLicenseImg() {
		return corpLicenseImg;
	}

	public void setCorpLicenseImg(String corpLicenseImg) {
		this.corpLicenseImg = corpLicenseImg;
	}

	public String getCorpOrganizationImg() {
		return corpOrganizationImg;
	}

	public void setCorpOrganizationImg(String corpOrganizationImg) {
		this.corpOrganizationImg = corpOrganizationImg;
	}

	public String getCorpTaxImg() {
		return corpTaxImg;
	}

	public void setCorpTaxImg(String corpTaxImg) {
		this.corpTaxImg = corpTaxImg;
	}

	public String getCorpAttorneyImg() {
		return corpAttorneyImg;
	}

	public void setCorpAttorneyImg(String corpAttorneyImg) {
		this.corpAttorneyImg = corpAttorneyImg;
	}

	public String getCorpAttorneyDownLoadAddress() {
		return corpAttorneyDownLoadAddress;
	}

	public void setCorpAttorneyDownLoadAddress(String corpAttorneyDownLoadAddress) {
		this.corpAttorneyDownLoadAddress = corpAttorneyDownLoadAddress;
	}

	/**
	 * Declared after the accessors and left out of the constructor, so both stay null unless
	 * something outside this class sets them.
	 */
	private String authorName;
	private String authorIdentityCard;

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorIdentityCard() {
		return authorIdentityCard;
	}

	@Override
	public BaseBean getThis() {
		return null;
	}

}
