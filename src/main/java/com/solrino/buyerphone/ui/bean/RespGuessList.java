/*
 * Holds one response of suggested auction cars: an outer bean carrying a list, and an inner bean
 * per car with its title, place, condition, price and flag fields. Both beans extend BaseBean and
 * answer getThis with themselves. Values come in through the setters or through anything that
 * writes the private fields, and they go out through the matching getters. No method here checks
 * or converts a value. Numeric flags such as isBid are ints that default to 0, while isAttention
 * and the price and mileage fields stay strings, so a caller must parse them before doing
 * arithmetic.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

/*
 * 你可能感兴趣
 */
public class RespGuessList extends BaseBean {

    /**
     * Null until set. The getter hands back this same list, so edits a caller makes to it are seen
     * here too.
     */
    private List<RespGuessBean> auctionListEntity;

    public List<RespGuessBean> getAuctionListEntity() {
        return auctionListEntity;
    }

    /**
     * Stores the given reference as is, with no copy and no null check.
     */
    public void setAuctionListEntity(List<RespGuessBean> auctionListEntity) {
        this.auctionListEntity = auctionListEntity;
    }

    /**
     * Returns this very object, typed as BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing RespGuessList, so
     * code outside that class must create one as outer.new RespGuessBean().
     */
    public class RespGuessBean extends BaseBean {
        private String auctionStatus;
        private String auctionTitle;
        private String carPlaceCity;
        private String carSourceID;
        /**
         * carUseType, isBid, isOut, isPartner, origin and seatsNumber are primitive ints, so an
         * unset value reads as 0 rather than null and can't be told apart from an explicit zero.
         */
        private int carUseType;
        private String channelName;
        private String channelType;
        private String conditionGradeSmall;
        private String id;
        private String imgUrl;
        /**
         * Unlike the int flags, isAttention is a String and may be null.
         */
        private String isAttention;
        private int isBid;
        private int isOut;
        private int isPartner;
        /**
         * Kilometers, parking number, start price and promotion fee are strings. Parse them before
         * comparing or summing, and expect a parse to throw on a null or non-numeric value.
         */
        private String kilometers;
        private int origin;
        private String parkingNum;
        private String pricesStart;

        private String promotionFee;
        private int seatsNumber;
        private String vehicleBelong;
        private String vehicleCondition;
        /**
         * Year is a String, so any ordering on it is textual: "2009" sorts before "2010" only
         * because both have four digits.
         */
        private String year;

        public String getAuctionStatus() {
            return auctionStatus;
        }

        public void setAuctionStatus(String auctionStatus) {
            this.auctionStatus = auctionStatus;
        }

        public String getAuctionTitle() {
            return auctionTitle;
        }

        public void setAuctionTitle(String auctionTitle) {
            this.auctionTitle = auctionTitle;
        }

        public String getCarPlaceCity() {
            return carPlaceCity;
        }

        public void setCarPlaceCity(String carPlaceCity) {
            this.carPlaceCity = carPlaceCity;
        }

        public String getCarSourceID() {
            return carSourceID;
        }

        public void setCarSourceID(String carSourceID) {
            this.carSourceID = carSourceID;
        }

        public int getCarUseType() {
            return carUseType;
        }

        public void setCarUseType(int carUseType) {
            this.carUseType = carUseType;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getConditionGradeSmall() {
            return conditionGradeSmall;
        }

        public void setConditionGradeSmall(String conditionGradeSmall) {
            this.conditionGradeSmall = conditionGradeSmall;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public int getIsBid() {
            return isBid;
        }

        public void setIsBid(int isBid) {
            this.isBid = isBid;
        }

        public int getIsOut() {
            return isOut;
        }

        public void setIsOut(int isOut) {
            this.isOut = isOut;
        }

        public int getIsPartner() {
            return isPartner;
        }

        public void setIsPartner(int isPartner) {
            this.isPartner = isPartner;
        }

        public String getKilometers() {
            return kilometers;
        }

        public void setKilometers(String kilometers) {
            this.kilometers = kilometers;
        }

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public String getParkingNum() {
            return parkingNum;
        }

        public void setParkingNum(String parkingNum) {
            this.parkingNum = parkingNum;
        }

        public String getPricesStart() {
            return pricesStart;
        }

        public void setPricesStart(String pricesStart) {
            this.pricesStart = pricesStart;
        }

        public String getPromotionFee() {
            return promotionFee;
        }

        public void setPromotionFee(String promotionFee) {
            this.promotionFee = promotionFee;
        }

        public int getSeatsNumber() {
            return seatsNumber;
        }

        public void setSeatsNumber(int seatsNumber) {
            this.seatsNumber = seatsNumber;
        }

        public String getVehicleBelong() {
            return vehicleBelong;
        }

        public void setVehicleBelong(String vehicleBelong) {
            this.vehicleBelong = vehicleBelong;
        }

        public String getVehicleCondition() {
            return vehicleCondition;
        }

        public void setVehicleCondition(String vehicleCondition) {
            this.vehicleCondition = vehicleCondition;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Returns the car bean itself, not the enclosing list.
         */
        @Override
        public BaseBean getThis() {
            return this;
        }
    }

}
