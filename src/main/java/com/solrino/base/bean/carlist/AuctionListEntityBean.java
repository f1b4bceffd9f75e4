package com.solrino.base.bean.carlist;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

/**
 * One car of the auction car lists (hall, channel, followed, similar cars), as the list servers send it. Rows
 * compare by value, so a list diff rebinds only the cars that changed.
 */
public class AuctionListEntityBean implements Serializable {
    private String id;  // the auction (publish) id
    private String carSourceID;  // the car source behind it
    private String auctionTitle;  // the car's title; "default" and "middle" mark the list's placeholder rows
    private String auctionStatus;  // "0" while bidding
    private String channelType;  // "3" for a tender channel
    private String channelName;
    private int channelCount;  // cars in the channel
    private int currentIndex;  // the car's place in its channel: below 0 not yet placed, 0 on sale now
    private int currentPublishOrder;  // cars before it in the channel
    private String tenderEndTime;  // the tender's end, as a number of milliseconds
    private int isAttention;  // 1 when the buyer follows the car
    private String isHotCar;  // "2" for a recommended car
    private String isNoReserve;  // the no-reserve-price flag
    private int isOut;
    private int redCar;  // 1 for a car with a red envelope
    private int sourceFrom;
    private int sourceType;
    private String standardCode;  // the emission standard
    private String totalGrade;  // the condition grade
    private String vehicleCondition;
    private String imgUrl;
    private String kilometers;  // the mileage, in ten thousand km
    private String year;  // the registration year
    private String licenseMonth;
    private String licenseNumber;
    private String licenseCityName;
    private String licenseCityCode;
    private String carPlaceCity;  // where the plate is registered
    private String carCityName;  // where the car stands
    private int cityId;
    private long carTypeId;  // the car's trim
    private String engineNum;
    private String carIdentityNumber;  // the VIN
    private HashMap<String, String> recommendlog;  // the recommendation log the detail page reports
    private String pricesStart;  // the start price, in ten thousand yuan (a package's: for all its cars)
    private int isBid;  // 1 when the buyer has bid on the car (isOut then tells whether the bid was topped)
    private String carCount;  // the cars in a package

    public String getId() {
        return id;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public String getAuctionStatus() {
        return auctionStatus;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentPublishOrder() {
        return currentPublishOrder;
    }

    public String getTenderEndTime() {
        return tenderEndTime;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsHotCar() {
        return isHotCar;
    }

    public String getIsNoReserve() {
        return isNoReserve;
    }

    public int getIsOut() {
        return isOut;
    }

    public int getRedCar() {
        return redCar;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public String getTotalGrade() {
        return totalGrade;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKilometers() {
        return kilometers;
    }

    public String getYear() {
        return year;
    }

    public String getLicenseMonth() {
        return licenseMonth;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicenseCityName() {
        return licenseCityName;
    }

    public String getLicenseCityCode() {
        return licenseCityCode;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public String getCarCityName() {
        return carCityName;
    }

    public int getCityId() {
        return cityId;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getCarIdentityNumber() {
        return carIdentityNumber;
    }

    public HashMap<String, String> getRecommendlog() {
        return recommendlog;
    }

    public String getPricesStart() {
        return pricesStart;
    }

    public int getIsBid() {
        return isBid;
    }

    public String getCarCount() {
        return carCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuctionListEntityBean)) {
            return false;
        }
        AuctionListEntityBean that = (AuctionListEntityBean) o;
        return Objects.equals(id, that.id)
                && Objects.equals(carSourceID, that.carSourceID)
                && Objects.equals(auctionTitle, that.auctionTitle)
                && Objects.equals(auctionStatus, that.auctionStatus)
                && Objects.equals(channelType, that.channelType)
                && Objects.equals(channelName, that.channelName)
                && channelCount == that.channelCount
                && currentIndex == that.currentIndex
                && currentPublishOrder == that.currentPublishOrder
                && Objects.equals(tenderEndTime, that.tenderEndTime)
                && isAttention == that.isAttention
                && Objects.equals(isHotCar, that.isHotCar)
                && Objects.equals(isNoReserve, that.isNoReserve)
                && isOut == that.isOut
                && redCar == that.redCar
                && sourceFrom == that.sourceFrom
                && sourceType == that.sourceType
                && Objects.equals(standardCode, that.standardCode)
                && Objects.equals(totalGrade, that.totalGrade)
                && Objects.equals(vehicleCondition, that.vehicleCondition)
                && Objects.equals(imgUrl, that.imgUrl)
                && Objects.equals(kilometers, that.kilometers)
                && Objects.equals(year, that.year)
                && Objects.equals(licenseMonth, that.licenseMonth)
                && Objects.equals(licenseNumber, that.licenseNumber)
                && Objects.equals(licenseCityName, that.licenseCityName)
                && Objects.equals(licenseCityCode, that.licenseCityCode)
                && Objects.equals(carPlaceCity, that.carPlaceCity)
                && Objects.equals(carCityName, that.carCityName)
                && cityId == that.cityId
                && carTypeId == that.carTypeId
                && Objects.equals(engineNum, that.engineNum)
                && Objects.equals(carIdentityNumber, that.carIdentityNumber)
                && Objects.equals(recommendlog, that.recommendlog)
                && Objects.equals(pricesStart, that.pricesStart)
                && isBid == that.isBid
                && Objects.equals(carCount, that.carCount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, carSourceID, isAttention, auctionStatus, currentIndex);
    }
}
