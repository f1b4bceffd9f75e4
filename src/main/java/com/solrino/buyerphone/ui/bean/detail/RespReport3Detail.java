/*
 * Carries one vehicle report as text fields read from a response, plus per-system check remarks.
 * Almost every field is a String stored exactly as set, with no parsing or validation, so dates,
 * mileage and flag values keep whatever text the source sent. The exceptions are isWaterCar, a
 * primitive int that reads 0 until set, and getRoadTest, which turns the raw code into a display
 * word instead of returning it. Most fields start with a capital letter, which lets their setters
 * assign them without "this." because the lowercase parameter does not shadow them.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

/**
 * 车辆详情
 */
public class RespReport3Detail extends BaseBean
{

    /**
     * One of the few lowercase fields; because its setter's parameter has the same name, that
     * setter must write this.obeyRuleDes, unlike the capitalised ones.
     */
    private String obeyRuleDes;
    /**异响**/
    private String AbnormalSoundRemark;
    
    /**发动机排烟检测描述**/
    private String SmokeCheckRemark;
    
    /**泄露检测描述**/
    private String LeakCheckRemark;
    
    /**冷却系统描述**/
    private String CoolingCheckRemark;
    
    /**
     * ZuoGongCheckRemark and WorkCheckRemark are free text like the remarks above, stored and
     * returned unchanged, and null when the response left them out.
     */
    private String ZuoGongCheckRemark;
    
    private String WorkCheckRemark;
    
    private String AdditionDesc;

    /**
     * Dates such as this one, AnnualValidity, LicenseDate and RegistDate are kept as raw text; any
     * ordering or expiry check must parse them first, since String comparison orders characters,
     * not dates.
     */
    private String AnnualDetectionDate;

    private String AnnualValidity;

    private String AntifreezeRemark;

    private String AttachmentRemark;

    private String BodyLamps;

    private String Brake;

    private String BrakeOil;

    /**
     * CKeys and CarKeys are separate fields with separate accessors; setting one never changes the
     * other.
     */
    private String CKeys;

    private String CarCity;

    private String CarConfigInfo;

    private String CarIdentityNumber;

    private String CarKeys;

    private String CarName;

    private String CarOriginalColor;

    private String CarOwner;

    private String CarShipTaxExpireDate;

    private String CarSourceId;

    private String CarUseType;

    /**
     * Per-system fields such as this one, Engine, Brake and Transmission are plain strings; no
     * fixed set of allowed values is enforced here.
     */
    private String Chassis;

    private String ComInsurance;

    private String ConditionsRemark;

    private String DrivingCertification;

    private String EffluentYellow;

    private String EfitContent;

    private String ElectricalSystem;

    private String Engine;

    private String EngineNum;

    private String EngineOilRemark;

    private String ExhaustSystem;

    private String ExplainBook;

    private String FoInsuranceDate;

    private String FormalitiesSide;

    private String FuelType;

    private String IsFirstHand;

    /**
     * In RespPubInfo isHaveCard is an Integer, while here it is a String, so the two cannot be
     * compared directly without converting one side.
     */
    private String IsHaveCard;

    private String LicenseDate;

    private String LicenseNumber;

    private String MaintainRecord;

    /**
     * Mileage is text; turning it into a number with Integer.parseInt throws NumberFormatException
     * when the text is not a plain integer.
     */
    private String Mileage;

    private String NewCarWarranty;

    private String OldCarDate;

    private String PaintRepair;

    private String PersonalityInfo;

    private String PowerOil;

    private String PresentStatus;

    private String PurchaseTax;

    private String RegistDate;

    private String Register;

    private String RepairStatus;

    /**
     * Holds whatever code was set; only getRoadTest reads it, and that getter never hands the raw
     * value back.
     */
    private String RoadTest;

    private String SelfInsurance;

    private String ShockAbsorbers;

    private String SpareTireState;

    private String Starter;

    private String SteeringAssistRemark;

    private String Tode;

    private String ToolStatus;

    private String TransferInvoice;

    private String Transmission;

    /**
     * TransmissionType and Transmission are independent fields; nothing here keeps them consistent
     * with each other.
     */
    private String TransmissionType;

    /**
     * The field name uses a lowercase t, so the accessors are getVehicletype and setVehicletype,
     * not getVehicleType.
     */
    private String Vehicletype;
   
    private String BatteryCheckRemark;
    
    /**
     * Primitive int, so a report that never sets it reads 0, indistinguishable from an explicit 0;
     * every other field in this class reads null when unset.
     */
    private int isWaterCar;
    
    public String getWorkCheckRemark()
    {
        return WorkCheckRemark;
    }

    /**
     * The bare assignment works because the field name is capitalised and the parameter is not;
     * renaming the parameter to WorkCheckRemark would make this a self-assignment and leave the
     * field unchanged. The same holds for every capitalised setter below.
     */
    public void setWorkCheckRemark(String workCheckRemark)
    {
        WorkCheckRemark = workCheckRemark;
    }

    public String getSmokeCheckRemark()
    {
        return SmokeCheckRemark;
    }

    public void setSmokeCheckRemark(String smokeCheckRemark)
    {
        SmokeCheckRemark = smokeCheckRemark;
    }

    public String getCoolingCheckRemark()
    {
        return CoolingCheckRemark;
    }

    public void setCoolingCheckRemark(String coolingCheckRemark)
    {
        CoolingCheckRemark = coolingCheckRemark;
    }

    public String getZuoGongCheckRemark()
    {
        return ZuoGongCheckRemark;
    }

    public void setZuoGongCheckRemark(String zuoGongCheckRemark)
    {
        ZuoGongCheckRemark = zuoGongCheckRemark;
    }

    public String getAbnormalSoundRemark()
    {
        return AbnormalSoundRemark;
    }

    public void setAbnormalSoundRemark(String abnormalSoundRemark)
    {
        AbnormalSoundRemark = abnormalSoundRemark;
    }

    public String getLeakCheckRemark()
    {
        return LeakCheckRemark;
    }

    public void setLeakCheckRemark(String leakCheckRemark)
    {
        LeakCheckRemark = leakCheckRemark;
    }

    public String getAdditionDesc()
    {
        return AdditionDesc;
    }

    public void setAdditionDesc(String additionDesc)
    {
        AdditionDesc = additionDesc;
    }

    public String getAnnualDetectionDate()
    {
        return AnnualDetectionDate;
    }

    public void setAnnualDetectionDate(String annualDetectionDate)
    {
        AnnualDetectionDate = annualDetectionDate;
    }

    public String getAnnualValidity()
    {
        return AnnualValidity;
    }

    public void setAnnualValidity(String annualValidity)
    {
        AnnualValidity = annualValidity;
    }

    public String getAntifreezeRemark()
    {
        return AntifreezeRemark;
    }

    public void setAntifreezeRemark(String antifreezeRemark)
    {
        AntifreezeRemark = antifreezeRemark;
    }

    public String getAttachmentRemark()
    {
        return AttachmentRemark;
    }

    public void setAttachmentRemark(String attachmentRemark)
    {
        AttachmentRemark = attachmentRemark;
    }

    public String getBodyLamps()
    {
        return BodyLamps;
    }

    public void setBodyLamps(String bodyLamps)
    {
        BodyLamps = bodyLamps;
    }

    public String getBrake()
    {
        return Brake;
    }

    public void setBrake(String brake)
    {
        Brake = brake;
    }

    public String getBrakeOil()
    {
        return BrakeOil;
    }

    public void setBrakeOil(String brakeOil)
    {
        BrakeOil = brakeOil;
    }

    /**
     * With two leading capitals, JavaBeans introspection keeps the property name as CKeys rather
     * than lowering its first letter.
     */
    public String getCKeys()
    {
        return CKeys;
    }

    /**
     * The parameter is cKeys with a lowercase c, which is what keeps it distinct from the CKeys
     * field.
     */
    public void setCKeys(String cKeys)
    {
        CKeys = cKeys;
    }

    public String getCarCity()
    {
        return CarCity;
    }

    public void setCarCity(String carCity)
    {
        CarCity = carCity;
    }

    public String getCarConfigInfo()
    {
        return CarConfigInfo;
    }

    public void setCarConfigInfo(String carConfigInfo)
    {
        CarConfigInfo = carConfigInfo;
    }

    public String getCarIdentityNumber()
    {
        return CarIdentityNumber;
    }

    public void setCarIdentityNumber(String carIdentityNumber)
    {
        CarIdentityNumber = carIdentityNumber;
    }

    public String getCarKeys()
    {
        return CarKeys;
    }

    public void setCarKeys(String carKeys)
    {
        CarKeys = carKeys;
    }

    public String getCarName()
    {
        return CarName;
    }

    public void setCarName(String carName)
    {
        CarName = carName;
    }

    public String getCarOriginalColor()
    {
        return CarOriginalColor;
    }

    public void setCarOriginalColor(String carOriginalColor)
    {
        CarOriginalColor = carOriginalColor;
    }

    public String getCarOwner()
    {
        return CarOwner;
    }

    public void setCarOwner(String carOwner)
    {
        CarOwner = carOwner;
    }

    public String getCarShipTaxExpireDate()
    {
        return CarShipTaxExpireDate;
    }

    public void setCarShipTaxExpireDate(String carShipTaxExpireDate)
    {
        CarShipTaxExpireDate = carShipTaxExpireDate;
    }

    /**
     * Kept as a String even though it names an id, so numeric comparison or sorting requires
     * parsing first.
     */
    public String getCarSourceId()
    {
        return CarSourceId;
    }

    public void setCarSourceId(String carSourceId)
    {
        CarSourceId = carSourceId;
    }

    public String getCarUseType()
    {
        return CarUseType;
    }

    public void setCarUseType(String carUseType)
    {
        CarUseType = carUseType;
    }

    public String getChassis()
    {
        return Chassis;
    }

    public void setChassis(String chassis)
    {
        Chassis = chassis;
    }

    public String getComInsurance()
    {
        return ComInsurance;
    }

    public void setComInsurance(String comInsurance)
    {
        ComInsurance = comInsurance;
    }

    public String getConditionsRemark()
    {
        return ConditionsRemark;
    }

    public void setConditionsRemark(String conditionsRemark)
    {
        ConditionsRemark = conditionsRemark;
    }

    public String getDrivingCertification()
    {
        return DrivingCertification;
    }

    public void setDrivingCertification(String drivingCertification)
    {
        DrivingCertification = drivingCertification;
    }

    public String getEffluentYellow()
    {
        return EffluentYellow;
    }

    public void setEffluentYellow(String effluentYellow)
    {
        EffluentYellow = effluentYellow;
    }

    public String getEfitContent()
    {
        return EfitContent;
    }

    public void setEfitContent(String efitContent)
    {
        EfitContent = efitContent;
    }

    public String getElectricalSystem()
    {
        return ElectricalSystem;
    }

    public void setElectricalSystem(String electricalSystem)
    {
        ElectricalSystem = electricalSystem;
    }

    public String getEngine()
    {
        return Engine;
    }

    public void setEngine(String engine)
    {
        Engine = engine;
    }

    public String getEngineNum()
    {
        return EngineNum;
    }

    public void setEngineNum(String engineNum)
    {
        EngineNum = engineNum;
    }

    public String getEngineOilRemark()
    {
        return EngineOilRemark;
    }

    public void setEngineOilRemark(String engineOilRemark)
    {
        EngineOilRemark = engineOilRemark;
    }

    public String getExhaustSystem()
    {
        return ExhaustSystem;
    }

    public void setExhaustSystem(String exhaustSystem)
    {
        ExhaustSystem = exhaustSystem;
    }

    public String getExplainBook()
    {
        return ExplainBook;
    }

    public void setExplainBook(String explainBook)
    {
        ExplainBook = explainBook;
    }

    public String getFoInsuranceDate()
    {
        return FoInsuranceDate;
    }

    public void setFoInsuranceDate(String foInsuranceDate)
    {
        FoInsuranceDate = foInsuranceDate;
    }

    public String getFormalitiesSide()
    {
        return FormalitiesSide;
    }

    public void setFormalitiesSide(String formalitiesSide)
    {
        FormalitiesSide = formalitiesSide;
    }

    public String getFuelType()
    {
        return FuelType;
    }

    public void setFuelType(String fuelType)
    {
        FuelType = fuelType;
    }

    public String getIsFirstHand()
    {
        return IsFirstHand;
    }

    public void setIsFirstHand(String isFirstHand)
    {
        IsFirstHand = isFirstHand;
    }

    /**
     * Returns the raw string; no translation like the one in getRoadTest is applied here.
     */
    public String getIsHaveCard()
    {
        return IsHaveCard;
    }

    public void setIsHaveCard(String isHaveCard)
    {
        IsHaveCard = isHaveCard;
    }

    public String getLicenseDate()
    {
        return LicenseDate;
    }

    public void setLicenseDate(String licenseDate)
    {
        LicenseDate = licenseDate;
    }

    public String getLicenseNumber()
    {
        return LicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber)
    {
        LicenseNumber = licenseNumber;
    }

    public String getMaintainRecord()
    {
        return MaintainRecord;
    }

    public void setMaintainRecord(String maintainRecord)
    {
        MaintainRecord = maintainRecord;
    }

    public String getMileage()
    {
        return Mileage;
    }

    public void setMileage(String mileage)
    {
        Mileage = mileage;
    }

    public String getNewCarWarranty()
    {
        return NewCarWarranty;
    }

    public void setNewCarWarranty(String newCarWarranty)
    {
        NewCarWarranty = newCarWarranty;
    }

    public String getOldCarDate()
    {
        return OldCarDate;
    }

    public void setOldCarDate(String oldCarDate)
    {
        OldCarDate = oldCarDate;
    }

    public String getPaintRepair()
    {
        return PaintRepair;
    }

    public void setPaintRepair(String paintRepair)
    {
        PaintRepair = paintRepair;
    }

    public String getPersonalityInfo()
    {
        return PersonalityInfo;
    }

    public void setPersonalityInfo(String personalityInfo)
    {
        PersonalityInfo = personalityInfo;
    }

    public String getPowerOil()
    {
        return PowerOil;
    }

    public void setPowerOil(String powerOil)
    {
        PowerOil = powerOil;
    }

    public String getPresentStatus()
    {
        return PresentStatus;
    }

    public void setPresentStatus(String presentStatus)
    {
        PresentStatus = presentStatus;
    }

    public String getPurchaseTax()
    {
        return PurchaseTax;
    }

    public void setPurchaseTax(String purchaseTax)
    {
        PurchaseTax = purchaseTax;
    }

    public String getRegistDate()
    {
        return RegistDate;
    }

    public void setRegistDate(String registDate)
    {
        RegistDate = registDate;
    }

    public String getRegister()
    {
        return Register;
    }

    public void setRegister(String register)
    {
        Register = register;
    }

    public String getRepairStatus()
    {
        return RepairStatus;
    }

    public void setRepairStatus(String repairStatus)
    {
        RepairStatus = repairStatus;
    }

    /**
     * Only the exact string "1" maps to "是"; anything else, including null, "", "0" or " 1", maps
     * to "否". The literal is the receiver of equals, so a null RoadTest gives "否" instead of
     * throwing NullPointerException.
     */
    public String getRoadTest()
    {
        return "1".equals(RoadTest) ? "是" : "否";
    }

    /**
     * Stores the raw code, not the display word, so getter and setter do not round-trip: with "1"
     * stored, setRoadTest(getRoadTest()) saves "是", and the next getRoadTest then returns "否".
     */
    public void setRoadTest(String roadTest)
    {
        RoadTest = roadTest;
    }

    public String getSelfInsurance()
    {
        return SelfInsurance;
    }

    public void setSelfInsurance(String selfInsurance)
    {
        SelfInsurance = selfInsurance;
    }

    public String getShockAbsorbers()
    {
        return ShockAbsorbers;
    }

    public void setShockAbsorbers(String shockAbsorbers)
    {
        ShockAbsorbers = shockAbsorbers;
    }

    public String getSpareTireState()
    {
        return SpareTireState;
    }

    public void setSpareTireState(String spareTireState)
    {
        SpareTireState = spareTireState;
    }

    public String getStarter()
    {
        return Starter;
    }

    public void setStarter(String starter)
    {
        Starter = starter;
    }

    public String getSteeringAssistRemark()
    {
        return SteeringAssistRemark;
    }

    public void setSteeringAssistRemark(String steeringAssistRemark)
    {
        SteeringAssistRemark = steeringAssistRemark;
    }

    public String getTode()
    {
        return Tode;
    }

    public void setTode(String tode)
    {
        Tode = tode;
    }

    public String getToolStatus()
    {
        return ToolStatus;
    }

    public void setToolStatus(String toolStatus)
    {
        ToolStatus = toolStatus;
    }

    public String getTransferInvoice()
    {
        return TransferInvoice;
    }

    public void setTransferInvoice(String transferInvoice)
    {
        TransferInvoice = transferInvoice;
    }

    public String getTransmission()
    {
        return Transmission;
    }

    public void setTransmission(String transmission)
    {
        Transmission = transmission;
    }

    public String getTransmissionType()
    {
        return TransmissionType;
    }

    public void setTransmissionType(String transmissionType)
    {
        TransmissionType = transmissionType;
    }

    /**
     * Returns this instance typed as BaseBean; a cast back to RespReport3Detail is needed to reach
     * the report fields.
     */
    @Override
    public BaseBean getThis()
    {
        return this;
    }

    public String getVehicletype()
    {
        return Vehicletype;
    }

    public void setVehicletype(String vehicletype)
    {
        Vehicletype = vehicletype;
    }
	
	/**
	 * Returns the stored int directly; no mapping to a display word is applied, unlike
	 * getRoadTest.
	 */
	public int getIsWaterCar()
	{
		return isWaterCar;
	}
	/**
	 * No range is enforced, so any int, negative ones included, is stored as given.
	 */
	public void setIsWaterCar(int isWaterCar)
	{
		this.isWaterCar = isWaterCar;
	}

    public String getObeyRuleDes()
    {
        return obeyRuleDes;
    }

    /**
     * this. is required here because the parameter has the same lowercase name as the field;
     * without it the assignment would only overwrite the parameter.
     */
    public void setObeyRuleDes(String obeyRuleDes)
    {
        this.obeyRuleDes = obeyRuleDes;
    }

    public String getBatteryCheckRemark()
    {
        return BatteryCheckRemark;
    }

    public void setBatteryCheckRemark(String batteryCheckRemark)
    {
        BatteryCheckRemark = batteryCheckRemark;
    }

    /**传动带**/
    private String BeltCheckRemark;

    /**
     * BeltCheckRemark is declared after the other accessors; field position in the class body has
     * no effect on its default null value or on these accessors.
     */
    public String getBeltCheckRemark()
    {
        return BeltCheckRemark;
    }

    public void setBeltCheckRemark(String beltCheckRemark)
    {
        BeltCheckRemark = beltCheckRemark;
    }
}
