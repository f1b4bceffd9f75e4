/*
 * Holds one response record as a flat, mutable set of private fields, each exposed through a
 * public getter and setter pair that reads or replaces the field with no checks, conversion or
 * side effects. No field is computed from another, so each value is exactly what was last set, and
 * the calls may come in any order. With no explicit constructor, a new instance starts with every
 * int at 0, every boolean false, and every String and the list null until set. Prices, fees, dates
 * and coordinates are kept as Strings, and most fields whose names start with "is" are ints, with
 * one String and two booleans among them.
 */
package com.solrino.buyerphone.auction.bean.resp;

import java.util.ArrayList;

public class RespBidCarDetailBean {
   /**
    * Int fields like this one are stored as given, with no range enforced; an unset one reads as
    * 0, which cannot be told apart from an explicit 0.
    */
   private int owner;
   private int payType;
   private int productType;
   private int carSourceType;
   private int isOut;
   private int isAgentTransfer;
   private int cityID;
   private int isLottery;
   private int isJinQu;
   private int isBenz;
   private int isVirtual;
   private int transferType;
   private int expectTransferExpired;
   private int payTypeSelect;
   /**
    * Price and fee amounts from here on are held as text; the bean neither parses nor formats
    * them, so a null, empty or non-numeric value passes through unchanged.
    */
   private String startPrice;
   /**
    * Kept apart from startPrice, as outResPrice is from resPrice; no code here links a pair or
    * keeps the two values consistent.
    */
   private String outStartPrice;
   private String resPrice;
   private String outResPrice;
   private int waitDealTime;
   private String color;
   private String mile;
   private String carSourceID;
   private String auctionName;
   private int carUseType;
   private int auctionType;
   private int isRelocation;
   private String marketName;
   private String serviceDeliveryFee;
   /**
    * highPrice with its source, type and flag fields is independent of the myHighPrice group
    * below; setting one group leaves the other as it was.
    */
   private String highPrice;
   private int highPriceSource;
   private int highPriceType;
   private int isHighPrice;
   private String myHighPrice;
   private String myHighTotalFee;
   private String buyerTotalFee;
   private String myAgentFee;
   private int myHighPriceSource;
   private int myHighPriceType;
   private int returnType;
   private int isPartner;
   /**
    * The three boolean fields default to false. Their getters use the boolean "is" prefix, so
    * accessor-derived bean property names are showMileageWarning, c2BCar and fieldLicenseCar,
    * while the fields themselves are named isShowMileageWarning, isC2BCar and fieldLicenseCar.
    */
   private boolean isShowMileageWarning;
   private boolean isC2BCar;
   private boolean fieldLicenseCar;

   /**
    * Reads carSourceOwner, whose field is declared further down; Java allows this because method
    * bodies may use fields declared later in the class.
    */
   public int getCarSourceOwner() {
      return this.carSourceOwner;
   }

   public void setCarSourceOwner(int carSourceOwner) {
      this.carSourceOwner = carSourceOwner;
   }

   /**
    * Declared between accessor groups but behaves like every other int field; its position in the
    * class has no effect on behaviour.
    */
   private int carSourceOwner;
   /**
    * Its accessors keep the lowercase m straight after get and set, as getmBalanceCount does;
    * renaming to getMBalanceCount would change the derived bean property name to MBalanceCount.
    */
   private int mBalanceCount;
   private int documentProvided;
   private int dealTvaid;
   private int isU2Car;
   private String result;
   private String uType;
   private String placeAddress;
   private String parkingNumber;
   private int isNewCar;
   private int tradeServiceFee;
   private String promotionFee;
   /**
    * Unlike the other is-named fields this one is a String, so its value is text, possibly null,
    * rather than a number or boolean.
    */
   private String isNoReserve;
   private String buyerAgentFee;
   /**
    * Dates and times here, like mEffectiveTime and lastCacheTime, are plain text; no format is
    * checked or converted.
    */
   private String registDate;
   private String mEffectiveTime;
   /**
    * Typed as the concrete ArrayList, so setSpecialItems accepts only an ArrayList or null; other
    * List implementations will not compile against it.
    */
   private ArrayList<String> specialItems;
   private String maintenanceGrade;
   private String conditionGrade;
   private String conditionGradeSmall;
   private String appearanceGrade;
   private String frameGrade;
   private String standardCode;
   /**
    * Separate from dealTvaid; each has its own accessors, and setting one leaves the other at its
    * previous value.
    */
   private int tvaid;
   private int isQueryVin;
   private String transferAdr;
   private String selectTransferAdr;
   /**
    * Coordinates are held as text alongside lng, so any numeric use must parse them; an unset
    * value is null rather than 0.
    */
   private String lat;
   private String lng;
   private String vendorCityName;
   private String cityName;
   private int sellerCityID;
   private int isDisplayMaintenance;
   private int sourceFrom;
   private String carPlaceCity;
   private String lastCacheTime;
   private String publishID;
   private int isFee;
   private String transferInstruction;
   private int carDemand;
   private int canCostRule;
   private String wbOrderId;

   public String getMyHighTotalFee() {
      return this.myHighTotalFee;
   }

   public void setMyHighTotalFee(String myHighTotalFee) {
      this.myHighTotalFee = myHighTotalFee;
   }

   public String getBuyerTotalFee() {
      return this.buyerTotalFee;
   }

   public void setBuyerTotalFee(String buyerTotalFee) {
      this.buyerTotalFee = buyerTotalFee;
   }

   /**
    * Returns dealTvaid only; it is never filled from or synced with tvaid.
    */
   public int getDealTvaid() {
      return this.dealTvaid;
   }

   public void setDealTvaid(int dealTvaid) {
      this.dealTvaid = dealTvaid;
   }

   public String getHighPrice() {
      return this.highPrice;
   }

   public void setHighPrice(String highPrice) {
      this.highPrice = highPrice;
   }

   public int getHighPriceSource() {
      return this.highPriceSource;
   }

   public void setHighPriceSource(int highPriceSource) {
      this.highPriceSource = highPriceSource;
   }

   public int getHighPriceType() {
      return this.highPriceType;
   }

   public void setHighPriceType(int highPriceType) {
      this.highPriceType = highPriceType;
   }

   /**
    * Returns the raw int; no constant or boolean view is offered, so callers compare it against
    * the values the data itself uses.
    */
   public int getIsHighPrice() {
      return this.isHighPrice;
   }

   public void setIsHighPrice(int isHighPrice) {
      this.isHighPrice = isHighPrice;
   }

   public String getMyHighPrice() {
      return this.myHighPrice;
   }

   public void setMyHighPrice(String myHighPrice) {
      this.myHighPrice = myHighPrice;
   }

   public int getMyHighPriceSource() {
      return this.myHighPriceSource;
   }

   public void setMyHighPriceSource(int myHighPriceSource) {
      this.myHighPriceSource = myHighPriceSource;
   }

   public int getMyHighPriceType() {
      return this.myHighPriceType;
   }

   public void setMyHighPriceType(int myHighPriceType) {
      this.myHighPriceType = myHighPriceType;
   }

   public String getPromotionFee() {
      return this.promotionFee;
   }

   public void setPromotionFee(String promotionFee) {
      this.promotionFee = promotionFee;
   }

   public String getPublishID() {
      return this.publishID;
   }

   public void setPublishID(String publishID) {
      this.publishID = publishID;
   }

   public String getResult() {
      return this.result;
   }

   public void setResult(String result) {
      this.result = result;
   }

   /**
    * Returns the int exactly as set; 0 when nothing was set.
    */
   public int getReturnType() {
      return this.returnType;
   }

   public void setReturnType(int returnType) {
      this.returnType = returnType;
   }

   public String getServiceDeliveryFee() {
      return this.serviceDeliveryFee;
   }

   public void setServiceDeliveryFee(String serviceDeliveryFee) {
      this.serviceDeliveryFee = serviceDeliveryFee;
   }

   /**
    * Unlike the other fee fields this one is an int, so it cannot hold a fraction or a missing
    * value; unset, it reads as 0.
    */
   public int getTradeServiceFee() {
      return this.tradeServiceFee;
   }

   public void setTradeServiceFee(int tradeServiceFee) {
      this.tradeServiceFee = tradeServiceFee;
   }

   /**
    * The lowercase u after get keeps the derived bean property name equal to the field name uType;
    * getUType would yield UType instead.
    */
   public String getuType() {
      return this.uType;
   }

   public void setuType(String uType) {
      this.uType = uType;
   }

   public String getAppearanceGrade() {
      return this.appearanceGrade;
   }

   public void setAppearanceGrade(String appearanceGrade) {
      this.appearanceGrade = appearanceGrade;
   }

   public String getAuctionName() {
      return this.auctionName;
   }

   public void setAuctionName(String auctionName) {
      this.auctionName = auctionName;
   }

   public int getAuctionType() {
      return this.auctionType;
   }

   public void setAuctionType(int auctionType) {
      this.auctionType = auctionType;
   }

   public String getBuyerAgentFee() {
      return this.buyerAgentFee;
   }

   public void setBuyerAgentFee(String buyerAgentFee) {
      this.buyerAgentFee = buyerAgentFee;
   }

   public int getCanCostRule() {
      return this.canCostRule;
   }

   public void setCanCostRule(int canCostRule) {
      this.canCostRule = canCostRule;
   }

   public int getCarDemand() {
      return this.carDemand;
   }

   public void setCarDemand(int carDemand) {
      this.carDemand = carDemand;
   }

   public String getCarPlaceCity() {
      return this.carPlaceCity;
   }

   public void setCarPlaceCity(String carPlaceCity) {
      this.carPlaceCity = carPlaceCity;
   }

   public String getCarSourceID() {
      return this.carSourceID;
   }

   public void setCarSourceID(String carSourceID) {
      this.carSourceID = carSourceID;
   }

   public int getCarSourceType() {
      return this.carSourceType;
   }

   public void setCarSourceType(int carSourceType) {
      this.carSourceType = carSourceType;
   }

   public int getCarUseType() {
      return this.carUseType;
   }

   public void setCarUseType(int carUseType) {
      this.carUseType = carUseType;
   }

   /**
    * cityID and sellerCityID are independent ints, and the three city-name Strings are likewise
    * separate; nothing here checks that they agree.
    */
   public int getCityID() {
      return this.cityID;
   }

   public void setCityID(int cityID) {
      this.cityID = cityID;
   }

   public String getCityName() {
      return this.cityName;
   }

   public void setCityName(String cityName) {
      this.cityName = cityName;
   }

   public String getColor() {
      return this.color;
   }

   public void setColor(String color) {
      this.color = color;
   }

   public String getConditionGrade() {
      return this.conditionGrade;
   }

   public void setConditionGrade(String conditionGrade) {
      this.conditionGrade = conditionGrade;
   }

   public String getConditionGradeSmall() {
      return this.conditionGradeSmall;
   }

   public void setConditionGradeSmall(String conditionGradeSmall) {
      this.conditionGradeSmall = conditionGradeSmall;
   }

   public int getDocumentProvided() {
      return this.documentProvided;
   }

   public void setDocumentProvided(int documentProvided) {
      this.documentProvided = documentProvided;
   }

   public int getExpectTransferExpired() {
      return this.expectTransferExpired;
   }

   public void setExpectTransferExpired(int expectTransferExpired) {
      this.expectTransferExpired = expectTransferExpired;
   }

   public String getFrameGrade() {
      return this.frameGrade;
   }

   public void setFrameGrade(String frameGrade) {
      this.frameGrade = frameGrade;
   }

   public int getIsAgentTransfer() {
      return this.isAgentTransfer;
   }

   public void setIsAgentTransfer(int isAgentTransfer) {
      this.isAgentTransfer = isAgentTransfer;
   }

   public int getIsBenz() {
      return this.isBenz;
   }

   public void setIsBenz(int isBenz) {
      this.isBenz = isBenz;
   }

   public int getIsDisplayMaintenance() {
      return this.isDisplayMaintenance;
   }

   public void setIsDisplayMaintenance(int isDisplayMaintenance) {
      this.isDisplayMaintenance = isDisplayMaintenance;
   }

   public int getIsFee() {
      return this.isFee;
   }

   public void setIsFee(int isFee) {
      this.isFee = isFee;
   }

   public int getIsJinQu() {
      return this.isJinQu;
   }

   public void setIsJinQu(int isJinQu) {
      this.isJinQu = isJinQu;
   }

   public int getIsLottery() {
      return this.isLottery;
   }

   public void setIsLottery(int isLottery) {
      this.isLottery = isLottery;
   }

   public int getIsNewCar() {
      return this.isNewCar;
   }

   public void setIsNewCar(int isNewCar) {
      this.isNewCar = isNewCar;
   }

   /**
    * Returns the stored String as is, possibly null or empty; no conversion to a flag is done.
    */
   public String getIsNoReserve() {
      return this.isNoReserve;
   }

   public void setIsNoReserve(String isNoReserve) {
      this.isNoReserve = isNoReserve;
   }

   public int getIsOut() {
      return this.isOut;
   }

   public void setIsOut(int isOut) {
      this.isOut = isOut;
   }

   public int getIsPartner() {
      return this.isPartner;
   }

   public void setIsPartner(int isPartner) {
      this.isPartner = isPartner;
   }

   public int getIsQueryVin() {
      return this.isQueryVin;
   }

   public void setIsQueryVin(int isQueryVin) {
      this.isQueryVin = isQueryVin;
   }

   public int getIsRelocation() {
      return this.isRelocation;
   }

   public void setIsRelocation(int isRelocation) {
      this.isRelocation = isRelocation;
   }

   public int getIsU2Car() {
      return this.isU2Car;
   }

   public void setIsU2Car(int isU2Car) {
      this.isU2Car = isU2Car;
   }

   public int getIsVirtual() {
      return this.isVirtual;
   }

   public void setIsVirtual(int isVirtual) {
      this.isVirtual = isVirtual;
   }

   public String getLastCacheTime() {
      return this.lastCacheTime;
   }

   public void setLastCacheTime(String lastCacheTime) {
      this.lastCacheTime = lastCacheTime;
   }

   public String getLat() {
      return this.lat;
   }

   public void setLat(String lat) {
      this.lat = lat;
   }

   public String getLng() {
      return this.lng;
   }

   public void setLng(String lng) {
      this.lng = lng;
   }

   /**
    * Same naming pattern as getmEffectiveTime: the property name derived from this getter matches
    * the field mBalanceCount.
    */
   public int getmBalanceCount() {
      return this.mBalanceCount;
   }

   public void setmBalanceCount(int mBalanceCount) {
      this.mBalanceCount = mBalanceCount;
   }

   public String getmEffectiveTime() {
      return this.mEffectiveTime;
   }

   public void setmEffectiveTime(String mEffectiveTime) {
      this.mEffectiveTime = mEffectiveTime;
   }

   public String getMaintenanceGrade() {
      return this.maintenanceGrade;
   }

   public void setMaintenanceGrade(String maintenanceGrade) {
      this.maintenanceGrade = maintenanceGrade;
   }

   public String getMarketName() {
      return this.marketName;
   }

   public void setMarketName(String marketName) {
      this.marketName = marketName;
   }

   public String getMile() {
      return this.mile;
   }

   public void setMile(String mile) {
      this.mile = mile;
   }

   public String getMyAgentFee() {
      return this.myAgentFee;
   }

   public void setMyAgentFee(String myAgentFee) {
      this.myAgentFee = myAgentFee;
   }

   public String getOutResPrice() {
      return this.outResPrice;
   }

   public void setOutResPrice(String outResPrice) {
      this.outResPrice = outResPrice;
   }

   public String getOutStartPrice() {
      return this.outStartPrice;
   }

   public void setOutStartPrice(String outStartPrice) {
      this.outStartPrice = outStartPrice;
   }

   public int getOwner() {
      return this.owner;
   }

   public void setOwner(int owner) {
      this.owner = owner;
   }

   public String getParkingNumber() {
      return this.parkingNumber;
   }

   public void setParkingNumber(String parkingNumber) {
      this.parkingNumber = parkingNumber;
   }

   /**
    * payType and payTypeSelect are distinct fields; setting one does not change the other.
    */
   public int getPayType() {
      return this.payType;
   }

   public void setPayType(int payType) {
      this.payType = payType;
   }

   public int getPayTypeSelect() {
      return this.payTypeSelect;
   }

   public void setPayTypeSelect(int payTypeSelect) {
      this.payTypeSelect = payTypeSelect;
   }

   public String getPlaceAddress() {
      return this.placeAddress;
   }

   public void setPlaceAddress(String placeAddress) {
      this.placeAddress = placeAddress;
   }

   public int getProductType() {
      return this.productType;
   }

   public void setProductType(int productType) {
      this.productType = productType;
   }

   public String getRegistDate() {
      return this.registDate;
   }

   public void setRegistDate(String registDate) {
      this.registDate = registDate;
   }

   public String getResPrice() {
      return this.resPrice;
   }

   public void setResPrice(String resPrice) {
      this.resPrice = resPrice;
   }

   /**
    * Independent of transferAdr; the bean does not copy or compare the two addresses.
    */
   public String getSelectTransferAdr() {
      return this.selectTransferAdr;
   }

   public void setSelectTransferAdr(String selectTransferAdr) {
      this.selectTransferAdr = selectTransferAdr;
   }

   public int getSellerCityID() {
      return this.sellerCityID;
   }

   public void setSellerCityID(int sellerCityID) {
      this.sellerCityID = sellerCityID;
   }

   public int getSourceFrom() {
      return this.sourceFrom;
   }

   public void setSourceFrom(int sourceFrom) {
      this.sourceFrom = sourceFrom;
   }

   /**
    * Returns the stored list itself, not a copy, so adding or removing items through the result
    * changes this bean; it is null until a list is set.
    */
   public ArrayList<String> getSpecialItems() {
      return this.specialItems;
   }

   /**
    * Keeps the caller's list reference, so later changes the caller makes to that list are seen
    * through getSpecialItems; passing null clears it.
    */
   public void setSpecialItems(ArrayList<String> specialItems) {
      this.specialItems = specialItems;
   }

   public String getStandardCode() {
      return this.standardCode;
   }

   public void setStandardCode(String standardCode) {
      this.standardCode = standardCode;
   }

   public String getStartPrice() {
      return this.startPrice;
   }

   public void setStartPrice(String startPrice) {
      this.startPrice = startPrice;
   }

   public String getTransferAdr() {
      return this.transferAdr;
   }

   public void setTransferAdr(String transferAdr) {
      this.transferAdr = transferAdr;
   }

   public String getTransferInstruction() {
      return this.transferInstruction;
   }

   public void setTransferInstruction(String transferInstruction) {
      this.transferInstruction = transferInstruction;
   }

   public int getTransferType() {
      return this.transferType;
   }

   public void setTransferType(int transferType) {
      this.transferType = transferType;
   }

   public int getTvaid() {
      return this.tvaid;
   }

   public void setTvaid(int tvaid) {
      this.tvaid = tvaid;
   }

   public String getVendorCityName() {
      return this.vendorCityName;
   }

   public void setVendorCityName(String vendorCityName) {
      this.vendorCityName = vendorCityName;
   }

   public int getWaitDealTime() {
      return this.waitDealTime;
   }

   public void setWaitDealTime(int waitDealTime) {
      this.waitDealTime = waitDealTime;
   }

   public String getWbOrderId() {
      return this.wbOrderId;
   }

   public void setWbOrderId(String wbOrderId) {
      this.wbOrderId = wbOrderId;
   }

   /**
    * Boolean getter named after the field, so the derived property is showMileageWarning, without
    * the "is".
    */
   public boolean isShowMileageWarning() {
      return this.isShowMileageWarning;
   }

   /**
    * The parameter name drops the "is" prefix but the value still goes into the
    * isShowMileageWarning field.
    */
   public void setShowMileageWarning(boolean showMileageWarning) {
      this.isShowMileageWarning = showMileageWarning;
   }

   /**
    * Same pattern as the mileage warning: the derived property is c2BCar while the field is
    * isC2BCar.
    */
   public boolean isC2BCar() {
      return this.isC2BCar;
   }

   public void setC2BCar(boolean c2BCar) {
      this.isC2BCar = c2BCar;
   }

   /**
    * Here the field name has no "is" prefix, so the accessor-derived property name and the field
    * name are both fieldLicenseCar.
    */
   public boolean isFieldLicenseCar() {
      return this.fieldLicenseCar;
   }

   public void setFieldLicenseCar(boolean fieldLicenseCar) {
      this.fieldLicenseCar = fieldLicenseCar;
   }
}
