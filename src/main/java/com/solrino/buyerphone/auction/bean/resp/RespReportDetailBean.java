/*
 * Holds one vehicle inspection report as plain fields: text, numbers, flags, picture lists, a
 * condition-item list and a diagnostic object. Each field is reached only through a getter and
 * setter that return or store the value unchanged. No method checks, converts or combines values,
 * so the setters may be called in any order, and an unset field reads as null, 0, 0.0 or false.
 * Appearance, interior and skeleton each carry the same set of explain text, explain time, heavy
 * and light counts, level, level description and sound. Electric and condition carry that set
 * without the counts, and servicing has only a level and its description.
 */
package com.solrino.buyerphone.auction.bean.resp;

import com.solrino.buyerphone.ui.bean.detail.RespReport3OBD;

import java.util.ArrayList;

/**
 * No constructor is declared, so Java's default no-argument constructor creates an instance with
 * every field at its default value; the object is then filled only through the setters below.
 */
public class RespReportDetailBean {
	/**
	 * Dates, validity and similar values in this class are kept as String, so no format is checked
	 * here, and any parsing or comparison has to happen where the value is read.
	 */
	private String AnnualValidity;
	private String AppearanceInjury;
	private String AppearancePaintRepair;
	/**
	 * Each picture list is stored and returned as the same ArrayList reference. Adding to or
	 * clearing the list a getter returns therefore changes this bean's content too, and a list
	 * passed to a setter stays shared with the caller.
	 */
	private ArrayList<RespDetailPictureBean> appearanceInjuryPicInfo;
	private String appearance_explain;
	/**
	 * The explain times are double and start at 0.0, so a time that was never set cannot be told
	 * apart from one that is zero. Their getters and setters sit near the end of the class rather
	 * than beside the other appearance members.
	 */
	private double appearance_explain_time;
	/**
	 * Heavy and light counts are int and read 0 until set. Nothing checks that they are
	 * non-negative or that they agree with the injury text or picture list.
	 */
	private int appearance_heavy_count;
	private String appearance_level;
	private String appearance_level_desc;
	private int appearance_light_count;
	private String appearance_sound;

	/**
	 * A primitive boolean, so it reads false until set; its getter uses the is prefix, giving
	 * isCanReback7Days rather than a get name.
	 */
	private boolean CanReback7Days;

	private ArrayList<RespDetailPictureBean> carConfigPicsInfo;
	private String CarConfigInfo;

	private ArrayList<RespDetailPictureBean> carProcedurePicsInfo;

	private String car_info_explain;
	private String car_info_explain_sound;
	private String car_model_explain;
	private String car_model_explain_sound;
	private String CarOriginalColor;
	private String CarShipTaxExpireDate;

	private String CarSourceId;
	private String CarUseType;

	private String commercial_insurance_policy_type;
	private String ComAssuranceDate;
	/**
	 * Unlike the other level groups, the condition data also has a list of RespConditionItemBean
	 * entries, held by reference in the same way as the picture lists.
	 */
	private ArrayList<RespConditionItemBean> ConditionSummarys;
	private String condition_explain;
	private double condition_explain_time;
	private String condition_level;
	private String condition_level_desc;

	private String condition_sound;
	/**
	 * The diagnostic object is the only field whose type comes from the ui package import; it is
	 * stored and returned by reference and stays null until setDiagData is called.
	 */
	private RespReport3OBD diagData;
	private String EffluentYellow;
	private String EfitContent;
	private String electric_explain;
	private double electric_explain_time;
	private String electric_level;
	private String electric_level_desc;
	private String electric_sound;
	private String FoAssuranceDate;
	private String FormalitiesSideSummary;
	private String FuelType;

	private String GetLicenseDate;
	private String InteriorInjury;
	private String insurance_policy_type;
	private ArrayList<RespDetailPictureBean> interiorInjuryPicInfo;
	private String interior_explain;
	private double interior_explain_time;
	private int Interior_heavy_count;
	private int Interior_light_count;
	private String interior_level;
	private String interior_level_desc;
	private String interior_sound;
	/**
	 * is_domestic and mortgage_registration are int codes rather than booleans, so any value is
	 * accepted, and an unset field reads 0, the same as an explicit 0.
	 */
	private int is_domestic;
	private String key;
	private String LicenseNumber;
	private String maintainRecord;
	/**
	 * Mileage is text, so a value such as 12.5 is kept exactly as received and must be parsed by
	 * the reader before any arithmetic.
	 */
	private String Mileage;

	private int mortgage_registration;
	private String NameInfo;
	private String ObeyRuleDes;
	private String Owner;

	private String ParkingNumber;
	private String PublishId;
	private String RegistDate;
	private String remark;
	/**
	 * ReservationPrice is the only price here held as a double. It reads 0.0 when unset and, being
	 * binary floating point, may not hold a decimal amount such as 0.1 exactly.
	 */
	private double ReservationPrice;
	private String servicing_level;
	private String servicing_level_desc;
	/**
	 * The getter and setter for this list repeat the exact field name skelentonInjuryPicInfo, so
	 * renaming it means changing all three together.
	 */
	private ArrayList<RespDetailPictureBean> skelentonInjuryPicInfo;

	private String skeleton_explain;
	private double skeleton_explain_time;
	private int skeleton_heavy_count;

	private String skeleton_level;
	private String skeleton_level_desc;
	private int skeleton_light_count;
	private String skeleton_sound;
	private String SkeletonInjury;
	private String SkeletonPaintRepair;
	private String Summary;
	private String SupplementInfo;
	private String TransferType;

	/**
	 * ElectricalSystem is a single text field kept apart from the electric_ group; its getter and
	 * setter sit near the end of the class.
	 */
	private String ElectricalSystem;

	/**
	 * Each getter returns its field as stored with no fallback, so an unset String, list or
	 * diagnostic object comes back as null and the caller must check for it.
	 */
	public String getAnnualValidity() {
		return AnnualValidity;
	}

	public String getAppearanceInjury() {
		return AppearanceInjury;
	}

	public String getAppearancePaintRepair() {
		return AppearancePaintRepair;
	}

	public ArrayList<RespDetailPictureBean> getAppearanceInjuryPicInfo() {
		return appearanceInjuryPicInfo;
	}

	public String getAppearance_explain() {
		return appearance_explain;
	}

	public int getAppearance_heavy_count() {
		return appearance_heavy_count;
	}

	public String getAppearance_level() {
		return appearance_level;
	}

	public String getAppearance_level_desc() {
		return appearance_level_desc;
	}

	public int getAppearance_light_count() {
		return appearance_light_count;
	}

	public String getAppearance_sound() {
		return appearance_sound;
	}

	public ArrayList<RespDetailPictureBean> getCarConfigPicsInfo() {
		return carConfigPicsInfo;
	}

	public String getCarConfigInfo() {
		return CarConfigInfo;
	}

	public ArrayList<RespDetailPictureBean> getCarProcedurePicsInfo() {
		return carProcedurePicsInfo;
	}

	public String getCar_info_explain() {
		return car_info_explain;
	}

	public String getCar_info_explain_sound() {
		return car_info_explain_sound;
	}

	public String getCar_model_explain() {
		return car_model_explain;
	}

	public String getCar_model_explain_sound() {
		return car_model_explain_sound;
	}

	public String getCarOriginalColor() {
		return CarOriginalColor;
	}

	public String getCarShipTaxExpireDate() {
		return CarShipTaxExpireDate;
	}

	public String getCarSourceId() {
		return CarSourceId;
	}

	public String getCarUseType() {
		return CarUseType;
	}

	public String getCommercial_insurance_policy_type() {
		return commercial_insurance_policy_type;
	}

	public String getComAssuranceDate() {
		return ComAssuranceDate;
	}

	/**
	 * Returns the stored list itself, so an empty list and a list never set (null) reach callers
	 * as different values.
	 */
	public ArrayList<RespConditionItemBean> getConditionSummarys() {
		return ConditionSummarys;
	}

	public String getCondition_explain() {
		return condition_explain;
	}

	public String getCondition_level() {
		return condition_level;
	}

	public String getCondition_level_desc() {
		return condition_level_desc;
	}

	public String getCondition_sound() {
		return condition_sound;
	}

	/**
	 * Returns the stored RespReport3OBD object, so changes made through it are seen by every
	 * holder of this bean.
	 */
	public RespReport3OBD getDiagData() {
		return diagData;
	}

	public String getEffluentYellow() {
		return EffluentYellow;
	}

	public String getEfitContent() {
		return EfitContent;
	}

	public String getElectric_explain() {
		return electric_explain;
	}

	public String getElectric_level() {
		return electric_level;
	}

	public String getElectric_level_desc() {
		return electric_level_desc;
	}

	public String getElectric_sound() {
		return electric_sound;
	}

	public String getFoAssuranceDate() {
		return FoAssuranceDate;
	}

	public String getFormalitiesSideSummary() {
		return FormalitiesSideSummary;
	}

	public String getFuelType() {
		return FuelType;
	}

	public String getGetLicenseDate() {
		return GetLicenseDate;
	}

	public String getInteriorInjury() {
		return InteriorInjury;
	}

	public String getInsurance_policy_type() {
		return insurance_policy_type;
	}

	public ArrayList<RespDetailPictureBean> getInteriorInjuryPicInfo() {
		return interiorInjuryPicInfo;
	}

	public String getInterior_explain() {
		return interior_explain;
	}

	public int getInterior_heavy_count() {
		return Interior_heavy_count;
	}

	public int getInterior_light_count() {
		return Interior_light_count;
	}

	public String getInterior_level() {
		return interior_level;
	}

	public String getInterior_level_desc() {
		return interior_level_desc;
	}

	public String getInterior_sound() {
		return interior_sound;
	}

	public int getIs_domestic() {
		return is_domestic;
	}

	public String getKey() {
		return key;
	}

	public String getLicenseNumber() {
		return LicenseNumber;
	}

	public String getMaintainRecord() {
		return maintainRecord;
	}

	public String getMileage() {
		return Mileage;
	}

	public int getMortgage_registration() {
		return mortgage_registration;
	}

	public String getNameInfo() {
		return NameInfo;
	}

	public String getObeyRuleDes() {
		return ObeyRuleDes;
	}

	public String getOwner() {
		return Owner;
	}

	public String getParkingNumber() {
		return ParkingNumber;
	}

	public String getPublishId() {
		return PublishId;
	}

	public String getRegistDate() {
		return RegistDate;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns 0.0 if setReservationPrice was never called.
	 */
	public double getReservationPrice() {
		return ReservationPrice;
	}

	public String getServicing_level() {
		return servicing_level;
	}

	public String getServicing_level_desc() {
		return servicing_level_desc;
	}

	public ArrayList<RespDetailPictureBean> getSkelentonInjuryPicInfo() {
		return skelentonInjuryPicInfo;
	}

	public String getSkeleton_explain() {
		return skeleton_explain;
	}

	public int getSkeleton_heavy_count() {
		return skeleton_heavy_count;
	}

	public String getSkeleton_level() {
		return skeleton_level;
	}

	public String getSkeleton_level_desc() {
		return skeleton_level_desc;
	}

	public int getSkeleton_light_count() {
		return skeleton_light_count;
	}

	public String getSkeleton_sound() {
		return skeleton_sound;
	}

	public String getSkeletonInjury() {
		return SkeletonInjury;
	}

	public String getSkeletonPaintRepair() {
		return SkeletonPaintRepair;
	}

	public String getSummary() {
		return Summary;
	}

	public String getSupplementInfo() {
		return SupplementInfo;
	}

	public String getTransferType() {
		return TransferType;
	}

	/**
	 * Returns false until setCanReback7Days(true) is called.
	 */
	public boolean isCanReback7Days() {
		return CanReback7Days;
	}

	/**
	 * Setters whose field name starts with a capital letter assign without this, because the
	 * lowercase parameter does not hide the field. If a parameter were renamed to the field's
	 * exact spelling, the same line would assign the parameter to itself and leave the field
	 * unchanged.
	 */
	public void setAnnualValidity(String annualValidity) {
		AnnualValidity = annualValidity;
	}

	public void setAppearanceInjury(String appearanceInjury) {
		AppearanceInjury = appearanceInjury;
	}

	public void setAppearancePaintRepair(String appearancePaintRepair) {
		AppearancePaintRepair = appearancePaintRepair;
	}

	/**
	 * Stores the given reference without copying; passing null clears the list, so the getter then
	 * returns null.
	 */
	public void setAppearanceInjuryPicInfo(
			ArrayList<RespDetailPictureBean> appearanceInjuryPicInfo) {
		this.appearanceInjuryPicInfo = appearanceInjuryPicInfo;
	}

	/**
	 * Setters whose parameter has the same name as the field need the this prefix, since the bare
	 * name refers to the parameter.
	 */
	public void setAppearance_explain(String appearance_explain) {
		this.appearance_explain = appearance_explain;
	}

	public void setAppearance_heavy_count(int appearance_heavy_count) {
		this.appearance_heavy_count = appearance_heavy_count;
	}

	public void setAppearance_level(String appearance_level) {
		this.appearance_level = appearance_level;
	}

	public void setAppearance_level_desc(String appearance_level_desc) {
		this.appearance_level_desc = appearance_level_desc;
	}

	public void setAppearance_light_count(int appearance_light_count) {
		this.appearance_light_count = appearance_light_count;
	}

	public void setAppearance_sound(String appearance_sound) {
		this.appearance_sound = appearance_sound;
	}

	public void setCanReback7Days(boolean canReback7Days) {
		CanReback7Days = canReback7Days;
	}

	public void setCarConfigPicsInfo(
			ArrayList<RespDetailPictureBean> carConfigPicsInfo) {
		this.carConfigPicsInfo = carConfigPicsInfo;
	}

	public void setCarConfigInfo(String carConfigInfo) {
		CarConfigInfo = carConfigInfo;
	}

	public void setCarProcedurePicsInfo(
			ArrayList<RespDetailPictureBean> carProcedurePicsInfo) {
		this.carProcedurePicsInfo = carProcedurePicsInfo;
	}

	public void setCar_info_explain(String car_info_explain) {
		this.car_info_explain = car_info_explain;
	}

	public void setCar_info_explain_sound(String car_info_explain_sound) {
		this.car_info_explain_sound = car_info_explain_sound;
	}

	public void setCar_model_explain(String car_model_explain) {
		this.car_model_explain = car_model_explain;
	}

	public void setCar_model_explain_sound(String car_model_explain_sound) {
		this.car_model_explain_sound = car_model_explain_sound;
	}

	public void setCarOriginalColor(String carOriginalColor) {
		CarOriginalColor = carOriginalColor;
	}

	public void setCarShipTaxExpireDate(String carShipTaxExpireDate) {
		CarShipTaxExpireDate = carShipTaxExpireDate;
	}

	public void setCarSourceId(String carSourceId) {
		CarSourceId = carSourceId;
	}

	public void setCarUseType(String carUseType) {
		CarUseType = carUseType;
	}

	public void setCommercial_insurance_policy_type(
			String commercial_insurance_policy_type) {
		this.commercial_insurance_policy_type = commercial_insurance_policy_type;
	}

	public void setComAssuranceDate(String comAssuranceDate) {
		ComAssuranceDate = comAssuranceDate;
	}

	/**
	 * Replaces the whole condition list reference. No method adds a single item, so callers change
	 * entries through the list returned by the getter.
	 */
	public void setConditionSummarys(
			ArrayList<RespConditionItemBean> conditionSummarys) {
		ConditionSummarys = conditionSummarys;
	}

	public void setCondition_explain(String condition_explain) {
		this.condition_explain = condition_explain;
	}

	public void setCondition_level(String condition_level) {
		this.condition_level = condition_level;
	}

	public void setCondition_level_desc(String condition_level_desc) {
		this.condition_level_desc = condition_level_desc;
	}

	public void setCondition_sound(String condition_sound) {
		this.condition_sound = condition_sound;
	}

	/**
	 * Accepts null, after which getDiagData returns null.
	 */
	public void setDiagData(RespReport3OBD diagData) {
		this.diagData = diagData;
	}

	public void setEffluentYellow(String effluentYellow) {
		EffluentYellow = effluentYellow;
	}

	public void setEfitContent(String efitContent) {
		EfitContent = efitContent;
	}

	public void setElectric_explain(String electric_explain) {
		this.electric_explain = electric_explain;
	}

	public void setElectric_level(String electric_level) {
		this.electric_level = electric_level;
	}

	public void setElectric_level_desc(String electric_level_desc) {
		this.electric_level_desc = electric_level_desc;
	}

	public void setElectric_sound(String electric_sound) {
		this.electric_sound = electric_sound;
	}

	public void setFoAssuranceDate(String foAssuranceDate) {
		FoAssuranceDate = foAssuranceDate;
	}

	public void setFormalitiesSideSummary(String formalitiesSideSummary) {
		FormalitiesSideSummary = formalitiesSideSummary;
	}

	public void setFuelType(String fuelType) {
		FuelType = fuelType;
	}

	public void setGetLicenseDate(String getLicenseDate) {
		GetLicenseDate = getLicenseDate;
	}

	public void setInteriorInjury(String interiorInjury) {
		InteriorInjury = interiorInjury;
	}

	public void setInsurance_policy_type(String insurance_policy_type) {
		this.insurance_policy_type = insurance_policy_type;
	}

	public void setInteriorInjuryPicInfo(
			ArrayList<RespDetailPictureBean> interiorInjuryPicInfo) {
		this.interiorInjuryPicInfo = interiorInjuryPicInfo;
	}

	public void setInterior_explain(String interior_explain) {
		this.interior_explain = interior_explain;
	}

	/**
	 * The parameter is lowercase and the field starts with a capital I, so the assignment reaches
	 * the field without this.
	 */
	public void setInterior_heavy_count(int interior_heavy_count) {
		Interior_heavy_count = interior_heavy_count;
	}

	public void setInterior_light_count(int interior_light_count) {
		Interior_light_count = interior_light_count;
	}

	public void setInterior_level(String interior_level) {
		this.interior_level = interior_level;
	}

	public void setInterior_level_desc(String interior_level_desc) {
		this.interior_level_desc = interior_level_desc;
	}

	public void setInterior_sound(String interior_sound) {
		this.interior_sound = interior_sound;
	}

	/**
	 * Any int is stored as given; no range of codes is enforced.
	 */
	public void setIs_domestic(int is_domestic) {
		this.is_domestic = is_domestic;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLicenseNumber(String licenseNumber) {
		LicenseNumber = licenseNumber;
	}

	public void setMaintainRecord(String maintainRecord) {
		this.maintainRecord = maintainRecord;
	}

	public void setMileage(String mileage) {
		Mileage = mileage;
	}

	public void setMortgage_registration(int mortgage_registration) {
		this.mortgage_registration = mortgage_registration;
	}

	public void setNameInfo(String nameInfo) {
		NameInfo = nameInfo;
	}

	public void setObeyRuleDes(String obeyRuleDes) {
		ObeyRuleDes = obeyRuleDes;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public void setParkingNumber(String parkingNumber) {
		ParkingNumber = parkingNumber;
	}

	public void setPublishId(String publishId) {
		PublishId = publishId;
	}

	public void setRegistDate(String registDate) {
		RegistDate = registDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The condition and electric explain-time accessors are placed after setRemark, out of step
	 * with the order of the other members, and behave the same as every other accessor.
	 */
	public double getCondition_explain_time() {
		return condition_explain_time;
	}

	public void setCondition_explain_time(double condition_explain_time) {
		this.condition_explain_time = condition_explain_time;
	}

	public double getElectric_explain_time() {
		return electric_explain_time;
	}

	public void setElectric_explain_time(double electric_explain_time) {
		this.electric_explain_time = electric_explain_time;
	}

	public String getElectricalSystem() {
		return ElectricalSystem;
	}

	public void setElectricalSystem(String electricalSystem) {
		ElectricalSystem = electricalSystem;
	}

	public double getAppearance_explain_time() {
		return appearance_explain_time;
	}

	public double getInterior_explain_time() {
		return interior_explain_time;
	}

	/**
	 * Accepts any double, including negative values or NaN, since nothing here checks the price.
	 */
	public void setReservationPrice(double reservationPrice) {
		ReservationPrice = reservationPrice;
	}

	public void setServicing_level(String servicing_level) {
		this.servicing_level = servicing_level;
	}

	public void setServicing_level_desc(String servicing_level_desc) {
		this.servicing_level_desc = servicing_level_desc;
	}

	/**
	 * Stores the skeleton picture list by reference, like the other picture setters.
	 */
	public void setSkelentonInjuryPicInfo(
			ArrayList<RespDetailPictureBean> skelentonInjuryPicInfo) {
		this.skelentonInjuryPicInfo = skelentonInjuryPicInfo;
	}

	public void setSkeleton_explain(String skeleton_explain) {
		this.skeleton_explain = skeleton_explain;
	}

	public double getSkeleton_explain_time() {
		return skeleton_explain_time;
	}

	/**
	 * Like the other explain times, the value is stored as given, with no unit conversion or range
	 * check.
	 */
	public void setSkeleton_explain_time(double skeleton_explain_time) {
		this.skeleton_explain_time = skeleton_explain_time;
	}

	public void setSkeleton_heavy_count(int skeleton_heavy_count) {
		this.skeleton_heavy_count = skeleton_heavy_count;
	}

	public void setSkeleton_level(String skeleton_level) {
		this.skeleton_level = skeleton_level;
	}

	public void setSkeleton_level_desc(String skeleton_level_desc) {
		this.skeleton_level_desc = skeleton_level_desc;
	}

	public void setSkeleton_light_count(int skeleton_light_count) {
		this.skeleton_light_count = skeleton_light_count;
	}

	public void setSkeleton_sound(String skeleton_sound) {
		this.skeleton_sound = skeleton_sound;
	}

	public void setSkeletonInjury(String skeletonInjury) {
		SkeletonInjury = skeletonInjury;
	}

	public void setSkeletonPaintRepair(String skeletonPaintRepair) {
		SkeletonPaintRepair = skeletonPaintRepair;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public void setSupplementInfo(String supplementInfo) {
		SupplementInfo = supplementInfo;
	}

	public void setTransferType(String transferType) {
		TransferType = transferType;
	}

	/**
	 * The appearance and interior explain-time setters come last. No call order is needed among
	 * the setters, since none reads another field.
	 */
	public void setAppearance_explain_time(double appearance_explain_time) {
		this.appearance_explain_time = appearance_explain_time;
	}

	public void setInterior_explain_time(double interior_explain_time) {
		this.interior_explain_time = interior_explain_time;
	}
}
