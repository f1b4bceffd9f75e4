/*
 * Holds the detail record of one vehicle: identity, registration and licence data, tax, insurance
 * and inspection dates, ownership papers, and condition notes for parts such as engine,
 * transmission, brakes, lamps and chassis. Almost every field is a String, so dates, mileage and
 * counts are kept as text and must be parsed by any code that needs numbers; only vehicleType and
 * carSourceId are Integers. The one method with logic is getAnnualDetectionDate, which fills in a
 * default when the stored value is empty; every other method reads or assigns one field.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.buyerphone.util.StringUtils;

public class RespCarDetail extends BaseBean {

    /**
     * None of these fields has an initializer, so each stays null until its setter runs.
     */
    private String carIdentityNumber;//车辆识别码
    private String chassis; //内底盘：
    private String spareTireState;//车轮
    private String tode; //车门
    private String drivingCertification;//行驶证：
    private String comInsurance;//商业保险信息：
    private String effluentYellow;//污染物排放类型
    private String isFirstHand;//是否原厂第一手
    /**
     * licenseDate and registDate carry the same comment, yet they are separate fields with
     * separate accessors; neither getter falls back to the other, so a value set on one is not
     * seen through the other.
     */
    private String licenseDate;//上牌日期
    private String mileage;//公里数
    private String personalityInfo;//车辆个性化信息：
    private String register;//上牌地
    private String transferInvoice;//所有权转移发票
    private String isHaveCard;//是否有档案卡
    private String oldCarDate;//上一年检日期
    private String annualDetectionDate;//下一年检日期,默认为无
    private String carCity;//车牌所在地
    private String carName;//车辆名称
    private String newCarWarranty;//新车质保
    /**
     * vehicleType and carSourceId are the only Integer fields; unboxing either when unset throws
     * NullPointerException.
     */
    private Integer vehicleType;
    private Integer carSourceId;
    private String carUseType;//车辆用途
    private String carOriginalColor;//车辆原颜色
    private String carConfigInfo;//车辆配置
    private String engineNum;//发动机号
    private String licenseNumber;//卖家驾驶证
    private String maintainRecord;//保养记录
    private String registDate;//上牌日期
    private String purchaseTax;//购置税证
    private String fuelType;//燃料类型
    private String carShipTaxExpireDate;//车船税过期时间
    private String carOwner;//现车主
    private String explainBook;//车辆说明书数量
    private String electricalSystem;//车身外型电器系统
    private String additionDesc;//其他说明
    private String bodyLamps;//车身外型灯光部件
    private String shockAbsorbers;//上下摆臂减震器球头防尘套
    private String conditionsRemark;//车况说明
    /**
     * cKeys has no comment and is distinct from carKeys below; each has its own accessors and
     * neither reads the other.
     */
    private String cKeys;
    private String foInsuranceDate;//交强险过期时间
    private String carKeys;//车钥匙数量
    private String engine;//发动机

    private String transmission;//变速箱
    private String transmissionType;//变速箱型号
    private String toolStatus;//工具情况
    private String exhaustSystem;//排气系统
    private String attachmentRemark;//附件说明

    public String getAdditionDesc() {
        return additionDesc;
    }

    public void setAdditionDesc(String additionDesc) {
        this.additionDesc = additionDesc;
    }

    public String getAnnualDetectionDate() {
        // StringUtils here is the project's own class, so what counts as empty is decided there;
        // when it reports the value empty, the getter writes the text 无 into the field before
        // returning it.
        if(StringUtils.isEmpty(annualDetectionDate)){
           // The default is stored, not just returned, so this getter changes the object: after
           // such a call any later read, including direct field access inside this class, sees 无
           // instead of the original value. If isEmpty accepts the stored value, the first call
           // returns 无 and the field keeps 无 until setAnnualDetectionDate replaces it.
           annualDetectionDate="无";
        }
        // Values that isEmpty does not flag pass through unchanged, so a stored date is returned
        // exactly as set.
        return annualDetectionDate;
    }

    public void setAnnualDetectionDate(String annualDetectionDate) {
        this.annualDetectionDate = annualDetectionDate;
    }

    public String getAttachmentRemark() {
        return attachmentRemark;
    }

    public void setAttachmentRemark(String attachmentRemark) {
        this.attachmentRemark = attachmentRemark;
    }

    public String getBodyLamps() {
        return bodyLamps;
    }

    public void setBodyLamps(String bodyLamps) {
        this.bodyLamps = bodyLamps;
    }

    /**
     * getBrake and setBrake sit before the brake field's declaration; Java lets a field be used
     * anywhere in its class, so the field's position has no effect.
     */
    public String getBrake() {
        return brake;
    }

    public void setBrake(String brake) {
        this.brake = brake;
    }

    private String brake;//车辆制动系统

    public String getcKeys() {
        return cKeys;
    }

    public void setcKeys(String cKeys) {
        this.cKeys = cKeys;
    }

    public String getCarCity() {
        return carCity;
    }

    public void setCarCity(String carCity) {
        this.carCity = carCity;
    }

    public String getCarConfigInfo() {
        return carConfigInfo;
    }

    public void setCarConfigInfo(String carConfigInfo) {
        this.carConfigInfo = carConfigInfo;
    }

    public String getCarIdentityNumber() {
        return carIdentityNumber;
    }

    public void setCarIdentityNumber(String carIdentityNumber) {
        this.carIdentityNumber = carIdentityNumber;
    }

    /**
     * carKeys, explainBook and mileage are text, so a count held here is a String that code must
     * parse before comparing it as a number.
     */
    public String getCarKeys() {
        return carKeys;
    }

    public void setCarKeys(String carKeys) {
        this.carKeys = carKeys;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarOriginalColor() {
        return carOriginalColor;
    }

    public void setCarOriginalColor(String carOriginalColor) {
        this.carOriginalColor = carOriginalColor;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    /**
     * The expiry and inspection dates in this class (this one, foInsuranceDate, oldCarDate,
     * annualDetectionDate) are plain Strings with no format check here, so whatever text the
     * setter receives is stored as is.
     */
    public String getCarShipTaxExpireDate() {
        return carShipTaxExpireDate;
    }

    public void setCarShipTaxExpireDate(String carShipTaxExpireDate) {
        this.carShipTaxExpireDate = carShipTaxExpireDate;
    }

    public Integer getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(Integer carSourceId) {
        this.carSourceId = carSourceId;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getComInsurance() {
        return comInsurance;
    }

    public void setComInsurance(String comInsurance) {
        this.comInsurance = comInsurance;
    }

    public String getConditionsRemark() {
        return conditionsRemark;
    }

    public void setConditionsRemark(String conditionsRemark) {
        this.conditionsRemark = conditionsRemark;
    }

    public String getDrivingCertification() {
        return drivingCertification;
    }

    public void setDrivingCertification(String drivingCertification) {
        this.drivingCertification = drivingCertification;
    }

    public String getEffluentYellow() {
        return effluentYellow;
    }

    public void setEffluentYellow(String effluentYellow) {
        this.effluentYellow = effluentYellow;
    }

    public String getEfitContent() {
        return efitContent;
    }

    public void setEfitContent(String efitContent) {
        this.efitContent = efitContent;
    }

    public String getElectricalSystem() {
        return electricalSystem;
    }

    public void setElectricalSystem(String electricalSystem) {
        this.electricalSystem = electricalSystem;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getExhaustSystem() {
        return exhaustSystem;
    }

    public void setExhaustSystem(String exhaustSystem) {
        this.exhaustSystem = exhaustSystem;
    }

    public String getExplainBook() {
        return explainBook;
    }

    public void setExplainBook(String explainBook) {
        this.explainBook = explainBook;
    }

    public String getFoInsuranceDate() {
        return foInsuranceDate;
    }

    public void setFoInsuranceDate(String foInsuranceDate) {
        this.foInsuranceDate = foInsuranceDate;
    }

    public String getFormalitiesSide() {
        return formalitiesSide;
    }

    public void setFormalitiesSide(String formalitiesSide) {
        this.formalitiesSide = formalitiesSide;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * isFirstHand and isHaveCard are Strings rather than booleans, so code testing them must
     * compare the string content.
     */
    public String getIsFirstHand() {
        return isFirstHand;
    }

    public void setIsFirstHand(String isFirstHand) {
        this.isFirstHand = isFirstHand;
    }

    public String getIsHaveCard() {
        return isHaveCard;
    }

    public void setIsHaveCard(String isHaveCard) {
        this.isHaveCard = isHaveCard;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getMaintainRecord() {
        return maintainRecord;
    }

    public void setMaintainRecord(String maintainRecord) {
        this.maintainRecord = maintainRecord;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getNewCarWarranty() {
        return newCarWarranty;
    }

    public void setNewCarWarranty(String newCarWarranty) {
        this.newCarWarranty = newCarWarranty;
    }

    public String getOldCarDate() {
        return oldCarDate;
    }

    public void setOldCarDate(String oldCarDate) {
        this.oldCarDate = oldCarDate;
    }

    public String getPersonalityInfo() {
        return personalityInfo;
    }

    public void setPersonalityInfo(String personalityInfo) {
        this.personalityInfo = personalityInfo;
    }

    public String getPurchaseTax() {
        return purchaseTax;
    }

    public void setPurchaseTax(String purchaseTax) {
        this.purchaseTax = purchaseTax;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getShockAbsorbers() {
        return shockAbsorbers;
    }

    public void setShockAbsorbers(String shockAbsorbers) {
        this.shockAbsorbers = shockAbsorbers;
    }

    public String getSpareTireState() {
        return spareTireState;
    }

    public void setSpareTireState(String spareTireState) {
        this.spareTireState = spareTireState;
    }

    public String getStarter() {
        return starter;
    }

    public void setStarter(String starter) {
        this.starter = starter;
    }

    public String getTode() {
        return tode;
    }

    public void setTode(String tode) {
        this.tode = tode;
    }

    public String getToolStatus() {
        return toolStatus;
    }

    public void setToolStatus(String toolStatus) {
        this.toolStatus = toolStatus;
    }

    public String getTransferInvoice() {
        return transferInvoice;
    }

    public void setTransferInvoice(String transferInvoice) {
        this.transferInvoice = transferInvoice;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    /**
     * vehicleType is returned as the boxed Integer; code that compares it with an int through ==
     * or a switch unboxes it and throws NullPointerException when it was never set.
     */
    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }
    /**
     * formalitiesSide, efitContent and starter are declared after their accessors above; field
     * order in a class does not affect access, so the earlier getters and setters already use
     * these fields.
     */
    private String formalitiesSide;//查封抵押
    private String efitContent;//交易费用相关
    private String starter;//启动机

    /**
     * getThis returns this same object typed as BaseBean, so the caller gets the instance itself
     * rather than a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
