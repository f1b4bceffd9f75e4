/*
 * Holds one page of auction listings: a total count, the last publish id and a list of ListBean
 * rows. Each row is a flat record of one car's listing, with a plain getter and setter per field
 * and no checks or derived values. total, lastPublishId and list are set independently, so nothing
 * keeps total equal to the list's size. ListBean is a static nested class, so rows can be created
 * without an outer instance.
 */
package com.solrino.base.pojo;

import java.util.List;

public class AuctionSubscribeBean {

    private int total;
    /**
     * Starts at -1 instead of int's default 0, so getLastPublishId returns -1 until
     * setLastPublishId runs; a value of 0 set later reads back as 0, not as unset.
     */
    private int lastPublishId = -1;
    /**
     * Starts null, not empty, so a loop over getList() needs a null check first.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLastPublishId() {
        return lastPublishId;
    }

    public void setLastPublishId(int lastPublishId) {
        this.lastPublishId = lastPublishId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One listing row inside list; every field defaults to 0 or null until its setter runs.
     */
    public static class ListBean {
        /**
         * The grade and level fields (appearanceGrade, exteriorLevel, frameGrade, setupLevel,
         * skeletonLevel, totalGrade) are free strings; no method here checks, parses or ranks
         * them.
         */
        private String appearanceGrade;
        /**
         * Int status code; this class attaches no meaning to its values and accepts any int.
         */
        private int auctionStatus;
        /**
         * Int remaining bid time; the setter accepts any int, including negative ones, and nothing
         * here counts it down.
         */
        private int bidRemainTime;
        private String carId;
        private String carName;
        private String carSourceID;
        private String channelName;
        /**
         * channelType and channelName are set separately; nothing keeps the int code and the name
         * consistent.
         */
        private int channelType;
        private String exteriorLevel;
        private String frameGrade;
        private String imageUrl;
        /**
         * isAttention and isPartner are int flags, not booleans, while isNoReserve is a String, so
         * each must be compared using its own type.
         */
        private int isAttention;
        private String isNoReserve;
        private int isPartner;
        /**
         * license and licenseYear are separate strings; licenseYear is never derived from license.
         */
        private String license;
        private String licenseYear;
        /**
         * Mileage stays as text; no method converts it to a number.
         */
        private String mileAge;
        private String parkingNum;
        /**
         * price and reducePrice are ints, but startPrice is a String, so comparing them needs
         * startPrice parsed first.
         */
        private int price;
        /**
         * publishmode and sourceFrom are int codes stored without any range check.
         */
        private int publishmode;
        private int reducePrice;
        private int seatsNumber;
        private String setupLevel;
        private String skeletonLevel;
        private int sourceFrom;
        private String standard;
        private String startPrice;
        private String totalGrade;
        /**
         * year is a String, so ordering rows by it compares text, not numbers, unless parsed
         * first.
         */
        private String year;

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getCarSourceID() {
            return carSourceID;
        }

        public void setCarSourceID(String carSourceID) {
            this.carSourceID = carSourceID;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getExteriorLevel() {
            return exteriorLevel;
        }

        public void setExteriorLevel(String exteriorLevel) {
            this.exteriorLevel = exteriorLevel;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public int getIsPartner() {
            return isPartner;
        }

        public void setIsPartner(int isPartner) {
            this.isPartner = isPartner;
        }

        public String getLicenseYear() {
            return licenseYear;
        }

        public void setLicenseYear(String licenseYear) {
            this.licenseYear = licenseYear;
        }

        public String getTotalGrade() {
            return totalGrade;
        }

        public void setTotalGrade(String totalGrade) {
            this.totalGrade = totalGrade;
        }

        public String getIsNoReserve() {
            return isNoReserve;
        }

        public void setIsNoReserve(String isNoReserve) {
            this.isNoReserve = isNoReserve;
        }

        public String getParkingNum() {
            return parkingNum;
        }

        public void setParkingNum(String parkingNum) {
            this.parkingNum = parkingNum;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getBidRemainTime() {
            return bidRemainTime;
        }

        public void setBidRemainTime(int bidRemainTime) {
            this.bidRemainTime = bidRemainTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getPublishmode() {
            return publishmode;
        }

        public void setPublishmode(int publishmode) {
            this.publishmode = publishmode;
        }

        public int getSourceFrom() {
            return sourceFrom;
        }

        public void setSourceFrom(int sourceFrom) {
            this.sourceFrom = sourceFrom;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public int getSeatsNumber() {
            return seatsNumber;
        }

        public void setSeatsNumber(int seatsNumber) {
            this.seatsNumber = seatsNumber;
        }

        public String getFrameGrade() {
            return frameGrade;
        }

        public void setFrameGrade(String frameGrade) {
            this.frameGrade = frameGrade;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            // Accepts any int, not only 0 or 1; the caller chooses the values used to mark
            // attention.
            this.isAttention = isAttention;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getAppearanceGrade() {
            return appearanceGrade;
        }

        public void setAppearanceGrade(String appearanceGrade) {
            this.appearanceGrade = appearanceGrade;
        }

        public String getSkeletonLevel() {
            return skeletonLevel;
        }

        public void setSkeletonLevel(String skeletonLevel) {
            this.skeletonLevel = skeletonLevel;
        }

        public int getReducePrice() {
            return reducePrice;
        }

        public void setReducePrice(int reducePrice) {
            this.reducePrice = reducePrice;
        }


        public int getAuctionStatus() {
            return auctionStatus;
        }

        public void setAuctionStatus(int auctionStatus) {
            this.auctionStatus = auctionStatus;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getSetupLevel() {
            return setupLevel;
        }

        public void setSetupLevel(String setupLevel) {
            this.setupLevel = setupLevel;
        }

        public String getMileAge() {
            return mileAge;
        }

        public void setMileAge(String mileAge) {
            this.mileAge = mileAge;
        }
    }
}
