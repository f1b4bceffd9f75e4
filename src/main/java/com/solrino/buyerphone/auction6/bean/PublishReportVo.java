/*
 * Holds one car listing's report data as an Android Parcelable value object, so it can be passed
 * between components inside a Parcel. The protected constructor reads every field in exactly the
 * order writeToParcel writes them. CREATOR wraps that constructor for the framework. Any field
 * that is added must be written and read at the same position in both methods. Most String getters
 * turn null into an empty string, and most List getters return a new empty list for null. A few
 * accessors return the stored value unchanged, including null.
 */
package com.solrino.buyerphone.auction6.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 在售报告信息
 */
public class PublishReportVo implements Parcelable {

    private String defaultPicture; //默认封面图链接

    /**
     * The only primitive field: it travels through the parcel with writeInt and readInt. It holds
     * 0 until something assigns it, and it gets none of the null-to-empty handling the String
     * fields use.
     */
    private int reportType;    //车况报告类型

    private String reportSource;      //车况报告来源

    /**
     * Has its own parcel slot, right after reportSource. Its getter, like reportSource's, gives an
     * empty string instead of null.
     */
    private String nextReportSource;

    private String carSourceId;      //车源编号

    private String publishId;      //刊登编号

    private String nextPublishId;      //下一个刊登编号

    private String nameInfo;      //车型信息

    /**
     * This price and the two fields after it are kept as text. Nothing in this class parses or
     * checks them, so a caller that needs a number must parse the value and handle the empty
     * string the getter returns when nothing was set.
     */
    private String reservationPrice;

    private String startPrice;

    private String yourBidPrice;

    private String channelName;

    private String tvaId;

    /**
     * Kept as a plain String rather than a Java enum, so any text value is accepted as is. It is
     * stored apart from transferType further down, which has its own parcel slot.
     */
    private String transferTypeEnum;

    /**
     * Parcelled with writeTypedList and createTypedArrayList, so CarPicsInfo must itself be
     * Parcelable and expose a CREATOR. A null list survives the round trip as null rather than
     * empty.
     */
    private List<CarPicsInfo> carConfigPicsInfo;

    private String publishCarNumber;

    private String getLicenseDate;    //上牌时间

    private String licensePeriod; //牌照期限

    private String gearBox; //变速箱

    private String carOriginalColor; //外观颜色

    private String carColor; //内饰颜色

    private String effluentYellow; //排放标准

    private String mileAge; //表显里程

    private String mileAgeAccordingMaintenanceRecord; //维修/保养记录显示的里程

    private String owner; //车主数

    private String carUseType; //车辆性质参考

    private String fuelType; //燃料类型

    private String transferType; //过户类型

    private String carLocation; //车辆所在地

    private String licenseNumber; //车牌号码

    private String seatNumber; //可坐人数

    private String carKeys; //备用钥匙

    /**
     * This flag and the two below are Strings, not booleans, so callers compare text. A flag that
     * was never set reads back through its getter as an empty string, which matches no non-empty
     * value.
     */
    private String isNewCar; //是否展示车

    private String isBubbledCar; //是否泡水车

    private String isBurnedCar; //是否火烧车

    private String carModelExplanation; //车型说明

    private String formalitiesSideSummary; //备注

    /**
     * Stored apart from formalitiesSideSummary, with its own parcel slot and getter. The two
     * values are never combined in this class.
     */
    private String formalitiesSideSummaryWeb; //备注

    private String manufactureDate; //出厂日期

    private String registDate; //首次上牌日

    private String hasFoAssurance; //是否交强

    private String selfFoAssurance; //是否是自保交强险

    private String foAssuranceDate; //交强险到期日

    private String foAssuranceType; //交强险类型

    private String hasComAssurance; //是否商业

    private String selfComAssurance; //是否是自保商业险

    private String comAssuranceDate; //商业险到期日

    private String comAssuranceType; //商业险类型

    private String annualValidity; //年检有效期

    private String carShipTaxExpireDate; //车船税到期日

    private String certificate; //合格证

    private String manufactureCode; //出厂编号

    private String newCarPhoto; //购置凭证

    private String manual; //使用说明书

    private String maintenanceManual; //保修手册

    /**
     * A second CarPicsInfo list, parcelled the same way as carConfigPicsInfo, but in its own
     * position after maintenanceManual.
     */
    private List<CarPicsInfo> carProcedurePicsInfo;

    /**
     * This list and carConditions both hold DetectClass items and are read back with
     * DetectClass.CREATOR. They are written one after the other, so swapping their writes without
     * swapping their reads would put each list in the other's field.
     */
    private List<DetectClass> injuryConditions;

    private List<DetectClass> carConditions;

    private String carLevelDescription; //车况描述

    /**
     * Unlike most fields, this one and latestMaintenanceDate, repairTimes, maintenanceTimes and
     * accidentTimes have getters that return the raw value. Callers can therefore receive null
     * from them. maintenanceRecordUrl, between them, does map null to an empty string.
     */
    private String maintenanceRecordStatus; // 维修记录档案状态

    private String maintenanceRecordUrl; // 维修记录档案链接

    private String latestMaintenanceDate; //最近维保时间

    /**
     * The counts here and in the next two fields are Strings, so callers must parse them. Their
     * getters can return null, so a parse needs a null check first.
     */
    private String repairTimes; // 维修次数

    private String maintenanceTimes; // 保养次数

    private String accidentTimes; // 事故次数

    private String obeyRuleDes;

    private String transferAdr; //过户地址

    private String transferTransact; //过户手续

    private String transferInstr; //过户说明

    /**
     * A list of plain Strings, parcelled with writeStringList and createStringArrayList rather
     * than the typed-list calls used for object lists.
     */
    private List<String> specialItems;

    private String carDemand; //提车要求

    private String deliveryMethod; //交车方式

    private String expectTransferExpired; //预计过户到期

    private String documentProvided; //交车提供车辆资料

    private String payInstruction; //付款说明

    private String placeAddress; //看车地点

    /**
     * Parcelled the same way as specialItems, but in its own slot after placeAddress.
     */
    private List<String> afterSaleSpecialItems;

    private String marketName; //市场名称

    private String parkingNumber; //车位号

    /**
     * Coordinates are held as text. An unset value comes back from the getter as an empty string,
     * which fails a numeric parse, so check it before converting.
     */
    private String lng; //经度

    private String lat; //纬度

    /**
     * Read back with Hint.CREATOR, so Hint must be Parcelable. The getter turns a null list into a
     * new empty one.
     */
    private List<Hint> hints;

    /**
     * Its getter returns the field itself, with no empty-list substitute, so a caller can get
     * null.
     */
    private List<CarConfigInfoListBean> configInfoList;

    /**
     * Has a getter but no setter in this class. The getter returns the field directly, which is
     * null if the parcel carried a null list.
     */
    private List<VideoInfoListItem> videoInfoList;

    /**
     * Rebuilds an instance from a Parcel. A Parcel stores no field names, only values in sequence,
     * so each read here must line up with the write at the same position in writeToParcel. If, for
     * example, the read of reportSource were dropped, reportSource would take nextReportSource's
     * value, and every later field would shift by one.
     */
    protected PublishReportVo(Parcel in) {
        defaultPicture = in.readString();
        // Must stay readInt to match the writeInt at the same position. Reading a String here
        // would consume the wrong bytes and misalign every field after it.
        reportType = in.readInt();
        reportSource = in.readString();
        nextReportSource = in.readString();
        carSourceId = in.readString();
        publishId = in.readString();
        nextPublishId = in.readString();
        nameInfo = in.readString();
        reservationPrice = in.readString();
        startPrice = in.readString();
        yourBidPrice = in.readString();
        channelName = in.readString();
        tvaId = in.readString();
        transferTypeEnum = in.readString();
        // createTypedArrayList builds a new ArrayList with CarPicsInfo.CREATOR. When the writer
        // stored a null list, it returns null, so the field stays null and the getter supplies an
        // empty list instead.
        carConfigPicsInfo = in.createTypedArrayList(CarPicsInfo.CREATOR);
        publishCarNumber = in.readString();
        getLicenseDate = in.readString();
        licensePeriod = in.readString();
        gearBox = in.readString();
        carOriginalColor = in.readString();
        carColor = in.readString();
        effluentYellow = in.readString();
        mileAge = in.readString();
        mileAgeAccordingMaintenanceRecord = in.readString();
        owner = in.readString();
        carUseType = in.readString();
        fuelType = in.readString();
        transferType = in.readString();
        carLocation = in.readString();
        licenseNumber = in.readString();
        seatNumber = in.readString();
        carKeys = in.readString();
        isNewCar = in.readString();
        isBubbledCar = in.readString();
        isBurnedCar = in.readString();
        carModelExplanation = in.readString();
        formalitiesSideSummary = in.readString();
        formalitiesSideSummaryWeb = in.readString();
        manufactureDate = in.readString();
        registDate = in.readString();
        hasFoAssurance = in.readString();
        selfFoAssurance = in.readString();
        foAssuranceDate = in.readString();
        foAssuranceType = in.readString();
        hasComAssurance = in.readString();
        selfComAssurance = in.readString();
        comAssuranceDate = in.readString();
        comAssuranceType = in.readString();
        annualValidity = in.readString();
        carShipTaxExpireDate = in.readString();
        certificate = in.readString();
        manufactureCode = in.readString();
        newCarPhoto = in.readString();
        manual = in.readString();
        maintenanceManual = in.readString();
        // These three list reads sit in the middle of the String reads. They must stay between
        // maintenanceManual and carLevelDescription, just as the writes do.
        carProcedurePicsInfo = in.createTypedArrayList(CarPicsInfo.CREATOR);
        injuryConditions = in.createTypedArrayList(DetectClass.CREATOR);
        carConditions = in.createTypedArrayList(DetectClass.CREATOR);
        carLevelDescription = in.readString();
        maintenanceRecordStatus = in.readString();
        maintenanceRecordUrl = in.readString();
        latestMaintenanceDate = in.readString();
        repairTimes = in.readString();
        maintenanceTimes = in.readString();
        accidentTimes = in.readString();
        obeyRuleDes = in.readString();
        transferAdr = in.readString();
        transferTransact = in.readString();
        transferInstr = in.readString();
        // createStringArrayList mirrors writeStringList. A null list written there comes back as
        // null.
        specialItems = in.createStringArrayList();
        carDemand = in.readString();
        deliveryMethod = in.readString();
        expectTransferExpired = in.readString();
        documentProvided = in.readString();
        payInstruction = in.readString();
        placeAddress = in.readString();
        afterSaleSpecialItems = in.createStringArrayList();
        marketName = in.readString();
        parkingNumber = in.readString();
        lng = in.readString();
        lat = in.readString();
        // The last three reads: hints, configInfoList, then videoInfoList. Each needs its element
        // type's CREATOR and must keep this order to match the final three writes.
        hints = in.createTypedArrayList(Hint.CREATOR);
        configInfoList = in.createTypedArrayList(CarConfigInfoListBean.CREATOR);
        videoInfoList = in.createTypedArrayList(VideoInfoListItem.CREATOR);
    }

    /**
     * The Android framework looks up this static field by the exact name CREATOR to rebuild
     * instances. createFromParcel just hands the Parcel to the constructor above.
     */
    public static final Creator<PublishReportVo> CREATOR = new Creator<PublishReportVo>() {
        @Override
        public PublishReportVo createFromParcel(Parcel in) {
            return new PublishReportVo(in);
        }

        @Override
        public PublishReportVo[] newArray(int size) {
            return new PublishReportVo[size];
        }
    };

    /**
     * Returns 0 because none of the values written here are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in one fixed order, which the Parcel constructor mirrors line for line.
     * The flags argument is not used. Adding, removing or reordering a write needs the same change
     * at the same place in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultPicture);
        // The only writeInt in the sequence, pairing with the readInt in the constructor.
        dest.writeInt(reportType);
        dest.writeString(reportSource);
        dest.writeString(nextReportSource);
        dest.writeString(carSourceId);
        dest.writeString(publishId);
        dest.writeString(nextPublishId);
        dest.writeString(nameInfo);
        dest.writeString(reservationPrice);
        dest.writeString(startPrice);
        dest.writeString(yourBidPrice);
        dest.writeString(channelName);
        dest.writeString(tvaId);
        dest.writeString(transferTypeEnum);
        // writeTypedList writes the element count, then each element through its own
        // writeToParcel. A null list is written as a marker that createTypedArrayList turns back
        // into null. So a null carConfigPicsInfo goes out as that marker, returns as null, and
        // getCarConfigPicsInfo then hands the caller a new empty list.
        dest.writeTypedList(carConfigPicsInfo);
        dest.writeString(publishCarNumber);
        dest.writeString(getLicenseDate);
        dest.writeString(licensePeriod);
        dest.writeString(gearBox);
        dest.writeString(carOriginalColor);
        dest.writeString(carColor);
        dest.writeString(effluentYellow);
        dest.writeString(mileAge);
        dest.writeString(mileAgeAccordingMaintenanceRecord);
        dest.writeString(owner);
        dest.writeString(carUseType);
        dest.writeString(fuelType);
        dest.writeString(transferType);
        dest.writeString(carLocation);
        dest.writeString(licenseNumber);
        dest.writeString(seatNumber);
        dest.writeString(carKeys);
        dest.writeString(isNewCar);
        dest.writeString(isBubbledCar);
        dest.writeString(isBurnedCar);
        dest.writeString(carModelExplanation);
        dest.writeString(formalitiesSideSummary);
        dest.writeString(formalitiesSideSummaryWeb);
        dest.writeString(manufactureDate);
        dest.writeString(registDate);
        dest.writeString(hasFoAssurance);
        dest.writeString(selfFoAssurance);
        dest.writeString(foAssuranceDate);
        dest.writeString(foAssuranceType);
        dest.writeString(hasComAssurance);
        dest.writeString(selfComAssurance);
        dest.writeString(comAssuranceDate);
        dest.writeString(comAssuranceType);
        dest.writeString(annualValidity);
        dest.writeString(carShipTaxExpireDate);
        dest.writeString(certificate);
        dest.writeString(manufactureCode);
        dest.writeString(newCarPhoto);
        dest.writeString(manual);
        dest.writeString(maintenanceManual);
        // The three lists written together here must keep this order: carProcedurePicsInfo,
        // injuryConditions, carConditions. The constructor reads them back in the same sequence.
        dest.writeTypedList(carProcedurePicsInfo);
        dest.writeTypedList(injuryConditions);
        dest.writeTypedList(carConditions);
        dest.writeString(carLevelDescription);
        dest.writeString(maintenanceRecordStatus);
        dest.writeString(maintenanceRecordUrl);
        dest.writeString(latestMaintenanceDate);
        dest.writeString(repairTimes);
        dest.writeString(maintenanceTimes);
        dest.writeString(accidentTimes);
        dest.writeString(obeyRuleDes);
        dest.writeString(transferAdr);
        dest.writeString(transferTransact);
        dest.writeString(transferInstr);
        // String lists use writeStringList, so the constructor must use createStringArrayList for
        // this position, not a typed-list read.
        dest.writeStringList(specialItems);
        dest.writeString(carDemand);
        dest.writeString(deliveryMethod);
        dest.writeString(expectTransferExpired);
        dest.writeString(documentProvided);
        dest.writeString(payInstruction);
        dest.writeString(placeAddress);
        dest.writeStringList(afterSaleSpecialItems);
        dest.writeString(marketName);
        dest.writeString(parkingNumber);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeTypedList(hints);
        dest.writeTypedList(configInfoList);
        // The last value in the record. Anything appended after it must also be read at the very
        // end of the constructor.
        dest.writeTypedList(videoInfoList);
    }

    /**
     * Like most String getters below, it maps null to an empty string so callers can use the
     * result without a null check. The field itself stays null.
     */
    public String getDefaultPicture() {
        return defaultPicture == null ? "" : defaultPicture;
    }

    /**
     * Setters store the argument as given, null included. The matching getter hides the null only
     * on the way out.
     */
    public void setDefaultPicture(String defaultPicture) {
        this.defaultPicture = defaultPicture;
    }

    /**
     * Returns the stored list itself, with no empty-list substitute, so it can be null. Changes
     * made to a returned non-null list change this object.
     */
    public List<VideoInfoListItem> getVideoInfoList() {
        return videoInfoList;
    }

    /**
     * Returns 0 when reportType was never assigned.
     */
    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReportSource() {
        return reportSource == null ? "" : reportSource;
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public String getNextReportSource() {
        return nextReportSource == null ? "" : nextReportSource;
    }

    public void setNextReportSource(String nextReportSource) {
        this.nextReportSource = nextReportSource;
    }

    public String getCarSourceId() {
        return carSourceId == null ? "" : carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    /**
     * An unset publishId and an explicitly empty one both come back here as an empty string, so
     * callers cannot tell the two apart through this getter.
     */
    public String getPublishId() {
        return publishId == null ? "" : publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * Same null-to-empty mapping as getPublishId. A null nextPublishId therefore reads as an empty
     * string, not null.
     */
    public String getNextPublishId() {
        return nextPublishId == null ? "" : nextPublishId;
    }

    public void setNextPublishId(String nextPublishId) {
        this.nextPublishId = nextPublishId;
    }

    public String getNameInfo() {
        return nameInfo == null ? "" : nameInfo;
    }

    public void setNameInfo(String nameInfo) {
        this.nameInfo = nameInfo;
    }

    /**
     * For a null reservationPrice this returns an empty string. Passing that to a numeric parser
     * would fail, so check for it first.
     */
    public String getReservationPrice() {
        return reservationPrice == null ? "" : reservationPrice;
    }

    public void setReservationPrice(String reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    public String getStartPrice() {
        return startPrice == null ? "" : startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getYourBidPrice() {
        return yourBidPrice == null ? "" : yourBidPrice;
    }

    public void setYourBidPrice(String yourBidPrice) {
        this.yourBidPrice = yourBidPrice;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTvaId() {
        return tvaId == null ? "" : tvaId;
    }

    public void setTvaId(String tvaId) {
        this.tvaId = tvaId;
    }

    public String getTransferTypeEnum() {
        return transferTypeEnum == null ? "" : transferTypeEnum;
    }

    public void setTransferTypeEnum(String transferTypeEnum) {
        this.transferTypeEnum = transferTypeEnum;
    }

    /**
     * When the field is null, this returns a new ArrayList that is not stored. Items added to it
     * are lost, and the next call returns yet another empty list. When the field is set, the
     * stored list itself is returned, so edits to it change this object.
     */
    public List<CarPicsInfo> getCarConfigPicsInfo() {
        if (carConfigPicsInfo == null){
            return new ArrayList<>();
        }
        return carConfigPicsInfo;
    }

    /**
     * Assigning null here is allowed. The getter will then return a new empty list rather than
     * null.
     */
    public void setCarConfigPicsInfo(List<CarPicsInfo> carConfigPicsInfo) {
        this.carConfigPicsInfo = carConfigPicsInfo;
    }

    public String getPublishCarNumber() {
        return publishCarNumber == null ? "" : publishCarNumber;
    }

    public void setPublishCarNumber(String publishCarNumber) {
        this.publishCarNumber = publishCarNumber;
    }

    public String getGetLicenseDate() {
        return getLicenseDate == null ? "" : getLicenseDate;
    }

    public void setGetLicenseDate(String getLicenseDate) {
        this.getLicenseDate = getLicenseDate;
    }

    public String getLicensePeriod() {
        return licensePeriod == null ? "" : licensePeriod;
    }

    public void setLicensePeriod(String licensePeriod) {
        this.licensePeriod = licensePeriod;
    }

    public String getGearBox() {
        return gearBox == null ? "" : gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getCarOriginalColor() {
        return carOriginalColor == null ? "" : carOriginalColor;
    }

    public void setCarOriginalColor(String carOriginalColor) {
        this.carOriginalColor = carOriginalColor;
    }

    public String getCarColor() {
        return carColor == null ? "" : carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getEffluentYellow() {
        return effluentYellow == null ? "" : effluentYellow;
    }

    public void setEffluentYellow(String effluentYellow) {
        this.effluentYellow = effluentYellow;
    }

    public String getMileAge() {
        return mileAge == null ? "" : mileAge;
    }

    public void setMileAge(String mileAge) {
        this.mileAge = mileAge;
    }

    public String getMileAgeAccordingMaintenanceRecord() {
        return mileAgeAccordingMaintenanceRecord == null ? "" : mileAgeAccordingMaintenanceRecord;
    }

    public void setMileAgeAccordingMaintenanceRecord(String mileAgeAccordingMaintenanceRecord) {
        this.mileAgeAccordingMaintenanceRecord = mileAgeAccordingMaintenanceRecord;
    }

    public String getOwner() {
        return owner == null ? "" : owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCarUseType() {
        return carUseType == null ? "" : carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getFuelType() {
        return fuelType == null ? "" : fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransferType() {
        return transferType == null ? "" : transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getCarLocation() {
        return carLocation == null ? "" : carLocation;
    }

    public void setCarLocation(String carLocation) {
        this.carLocation = carLocation;
    }

    public String getLicenseNumber() {
        return licenseNumber == null ? "" : licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getSeatNumber() {
        return seatNumber == null ? "" : seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getCarKeys() {
        return carKeys == null ? "" : carKeys;
    }

    public void setCarKeys(String carKeys) {
        this.carKeys = carKeys;
    }

    public String getIsNewCar() {
        return isNewCar == null ? "" : isNewCar;
    }

    public void setIsNewCar(String isNewCar) {
        this.isNewCar = isNewCar;
    }

    public String getIsBubbledCar() {
        return isBubbledCar == null ? "" : isBubbledCar;
    }

    public void setIsBubbledCar(String isBubbledCar) {
        this.isBubbledCar = isBubbledCar;
    }

    public String getIsBurnedCar() {
        return isBurnedCar == null ? "" : isBurnedCar;
    }

    public void setIsBurnedCar(String isBurnedCar) {
        this.isBurnedCar = isBurnedCar;
    }

    public String getCarModelExplanation() {
        return carModelExplanation == null ? "" : carModelExplanation;
    }

    public void setCarModelExplanation(String carModelExplanation) {
        this.carModelExplanation = carModelExplanation;
    }

    public String getFormalitiesSideSummary() {
        return formalitiesSideSummary == null ? "" : formalitiesSideSummary;
    }

    public void setFormalitiesSideSummary(String formalitiesSideSummary) {
        this.formalitiesSideSummary = formalitiesSideSummary;
    }

    public String getFormalitiesSideSummaryWeb() {
        return formalitiesSideSummaryWeb == null ? "" : formalitiesSideSummaryWeb;
    }

    public void setFormalitiesSideSummaryWeb(String formalitiesSideSummaryWeb) {
        this.formalitiesSideSummaryWeb = formalitiesSideSummaryWeb;
    }

    public String getManufactureDate() {
        return manufactureDate == null ? "" : manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public String getRegistDate() {
        return registDate == null ? "" : registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getHasFoAssurance() {
        return hasFoAssurance == null ? "" : hasFoAssurance;
    }

    public void setHasFoAssurance(String hasFoAssurance) {
        this.hasFoAssurance = hasFoAssurance;
    }

    public String getSelfFoAssurance() {
        return selfFoAssurance == null ? "" : selfFoAssurance;
    }

    public void setSelfFoAssurance(String selfFoAssurance) {
        this.selfFoAssurance = selfFoAssurance;
    }

    public String getFoAssuranceDate() {
        return foAssuranceDate == null ? "" : foAssuranceDate;
    }

    public void setFoAssuranceDate(String foAssuranceDate) {
        this.foAssuranceDate = foAssuranceDate;
    }

    public String getFoAssuranceType() {
        return foAssuranceType == null ? "" : foAssuranceType;
    }

    public void setFoAssuranceType(String foAssuranceType) {
        this.foAssuranceType = foAssuranceType;
    }

    public String getHasComAssurance() {
        return hasComAssurance == null ? "" : hasComAssurance;
    }

    public void setHasComAssurance(String hasComAssurance) {
        this.hasComAssurance = hasComAssurance;
    }

    public String getSelfComAssurance() {
        return selfComAssurance == null ? "" : selfComAssurance;
    }

    public void setSelfComAssurance(String selfComAssurance) {
        this.selfComAssurance = selfComAssurance;
    }

    public String getComAssuranceDate() {
        return comAssuranceDate == null ? "" : comAssuranceDate;
    }

    public void setComAssuranceDate(String comAssuranceDate) {
        this.comAssuranceDate = comAssuranceDate;
    }

    public String getComAssuranceType() {
        return comAssuranceType == null ? "" : comAssuranceType;
    }

    public void setComAssuranceType(String comAssuranceType) {
        this.comAssuranceType = comAssuranceType;
    }

    public String getAnnualValidity() {
        return annualValidity == null ? "" : annualValidity;
    }

    public void setAnnualValidity(String annualValidity) {
        this.annualValidity = annualValidity;
    }

    public String getCarShipTaxExpireDate() {
        return carShipTaxExpireDate == null ? "" : carShipTaxExpireDate;
    }

    public void setCarShipTaxExpireDate(String carShipTaxExpireDate) {
        this.carShipTaxExpireDate = carShipTaxExpireDate;
    }

    public String getCertificate() {
        return certificate == null ? "" : certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getManufactureCode() {
        return manufactureCode == null ? "" : manufactureCode;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public String getNewCarPhoto() {
        return newCarPhoto == null ? "" : newCarPhoto;
    }

    public void setNewCarPhoto(String newCarPhoto) {
        this.newCarPhoto = newCarPhoto;
    }

    public String getManual() {
        return manual == null ? "" : manual;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    public String getMaintenanceManual() {
        return maintenanceManual == null ? "" : maintenanceManual;
    }

    public void setMaintenanceManual(String maintenanceManual) {
        this.maintenanceManual = maintenanceManual;
    }

    /**
     * Same null handling as getCarConfigPicsInfo: a new unsaved empty list for null, otherwise the
     * stored list itself.
     */
    public List<CarPicsInfo> getCarProcedurePicsInfo() {
        if (carProcedurePicsInfo == null){
            return new ArrayList<>();
        }
        return carProcedurePicsInfo;
    }

    public void setCarProcedurePicsInfo(List<CarPicsInfo> carProcedurePicsInfo) {
        this.carProcedurePicsInfo = carProcedurePicsInfo;
    }

    /**
     * Returns a new empty list for null, so callers can iterate without a null check. Additions to
     * that empty list are not kept.
     */
    public List<DetectClass> getInjuryConditions() {
        if (injuryConditions == null){
            return new ArrayList<>();
        }
        return injuryConditions;
    }

    public void setInjuryConditions(List<DetectClass> injuryConditions) {
        this.injuryConditions = injuryConditions;
    }

    /**
     * Same pattern as getInjuryConditions, applied to the separate carConditions list.
     */
    public List<DetectClass> getCarConditions() {
        if (carConditions == null){
            return new ArrayList<>();
        }
        return carConditions;
    }

    public void setCarConditions(List<DetectClass> carConditions) {
        this.carConditions = carConditions;
    }

    public String getCarLevelDescription() {
        return carLevelDescription == null ? "" : carLevelDescription;
    }

    public void setCarLevelDescription(String carLevelDescription) {
        this.carLevelDescription = carLevelDescription;
    }

    /**
     * Unlike getMaintenanceRecordStatus below, this getter maps null to an empty string.
     */
    public String getMaintenanceRecordUrl() {
        return maintenanceRecordUrl == null ? "" : maintenanceRecordUrl;
    }

    public void setMaintenanceRecordUrl(String maintenanceRecordUrl) {
        this.maintenanceRecordUrl = maintenanceRecordUrl;
    }

    public String getObeyRuleDes() {
        return obeyRuleDes == null ? "" : obeyRuleDes;
    }

    public void setObeyRuleDes(String obeyRuleDes) {
        this.obeyRuleDes = obeyRuleDes;
    }

    public String getTransferAdr() {
        return transferAdr == null ? "" : transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    public String getTransferTransact() {
        return transferTransact == null ? "" : transferTransact;
    }

    public void setTransferTransact(String transferTransact) {
        this.transferTransact = transferTransact;
    }

    public String getTransferInstr() {
        return transferInstr == null ? "" : transferInstr;
    }

    public void setTransferInstr(String transferInstr) {
        this.transferInstr = transferInstr;
    }

    /**
     * Returns a new unsaved empty list when specialItems is null. Otherwise it returns the stored
     * list, so edits through the result change this object.
     */
    public List<String> getSpecialItems() {
        if (specialItems == null){
            return new ArrayList<>();
        }
        return specialItems;
    }

    public void setSpecialItems(List<String> specialItems) {
        this.specialItems = specialItems;
    }

    public String getCarDemand() {
        return carDemand == null ? "" : carDemand;
    }

    public void setCarDemand(String carDemand) {
        this.carDemand = carDemand;
    }

    public String getDeliveryMethod() {
        return deliveryMethod == null ? "" : deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getExpectTransferExpired() {
        return expectTransferExpired == null ? "" : expectTransferExpired;
    }

    public void setExpectTransferExpired(String expectTransferExpired) {
        this.expectTransferExpired = expectTransferExpired;
    }

    public String getDocumentProvided() {
        return documentProvided == null ? "" : documentProvided;
    }

    public void setDocumentProvided(String documentProvided) {
        this.documentProvided = documentProvided;
    }

    public String getPayInstruction() {
        return payInstruction == null ? "" : payInstruction;
    }

    public void setPayInstruction(String payInstruction) {
        this.payInstruction = payInstruction;
    }

    public String getPlaceAddress() {
        return placeAddress == null ? "" : placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    /**
     * Same null handling as getSpecialItems, for the after-sale list.
     */
    public List<String> getAfterSaleSpecialItems() {
        if (afterSaleSpecialItems == null){
            return new ArrayList<>();
        }
        return afterSaleSpecialItems;
    }

    public void setAfterSaleSpecialItems(List<String> afterSaleSpecialItems) {
        this.afterSaleSpecialItems = afterSaleSpecialItems;
    }

    public String getMarketName() {
        return marketName == null ? "" : marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getParkingNumber() {
        return parkingNumber == null ? "" : parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    /**
     * The coordinate comes back as text. An empty result means no value was set, and it fails a
     * numeric parse.
     */
    public String getLng() {
        return lng == null ? "" : lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * A null hints field yields a new empty list that is not stored. A set field is returned
     * directly.
     */
    public List<Hint> getHints() {
        if (hints == null){
            return new ArrayList<>();
        }
        return hints;
    }

    public void setHints(List<Hint> hints) {
        this.hints = hints;
    }

    /**
     * Returns the raw field, so this can be null, unlike most String getters in this class.
     */
    public String getMaintenanceRecordStatus() {
        return maintenanceRecordStatus;
    }

    public void setMaintenanceRecordStatus(String maintenanceRecordStatus) {
        this.maintenanceRecordStatus =maintenanceRecordStatus;
    }

    /**
     * Returns the raw value with no null-to-empty mapping.
     */
    public String getLatestMaintenanceDate() {
        return latestMaintenanceDate;
    }

    public void setLatestMaintenanceDate(String latestMaintenanceDate) {
        this.latestMaintenanceDate = latestMaintenanceDate;
    }

    /**
     * Can return null. A caller that parses the count must check for null first.
     */
    public String getRepairTimes() {
        return repairTimes;
    }

    public void setRepairTimes(String repairTimes) {
        this.repairTimes = repairTimes;
    }

    /**
     * Same raw return as getRepairTimes.
     */
    public String getMaintenanceTimes() {
        return maintenanceTimes;
    }

    public void setMaintenanceTimes(String maintenanceTimes) {
        this.maintenanceTimes = maintenanceTimes;
    }

    /**
     * Same raw return as getRepairTimes, so null reaches the caller unchanged.
     */
    public String getAccidentTimes() {
        return accidentTimes;
    }

    public void setAccidentTimes(String accidentTimes) {
        this.accidentTimes = accidentTimes;
    }

    /**
     * Unlike the other list getters apart from getVideoInfoList, this returns the field as is, so
     * it can be null.
     */
    public List<CarConfigInfoListBean> getConfigInfoList() {
        return configInfoList;
    }

    /**
     * Stores the argument unchanged. Passing null makes getConfigInfoList return null.
     */
    public void setConfigInfoList(List<CarConfigInfoListBean> configInfoList) {
        this.configInfoList = configInfoList;
    }
}
