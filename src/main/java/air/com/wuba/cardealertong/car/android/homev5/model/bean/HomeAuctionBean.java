/*
 * Holds the data for the home page auction section: a personal-car entry, an auction status block
 * and a list of hot auction items, each carrying its own clickUrl. It extends HomeBaseBean, so it
 * also carries respCode and is Serializable. Accessors store and return values unchanged with no
 * checks, so object fields may be null and int fields are 0 until set.
 */
package air.com.wuba.cardealertong.car.android.homev5.model.bean;

import java.util.List;

public class HomeAuctionBean extends HomeBaseBean {

        /**
         * Null until setPersonalCar is called; the getter returns it as is.
         */
        private PersonalCar personalCar;

        public PersonalCar getPersonalCar() {
            return personalCar;
        }

        public void setPersonalCar(PersonalCar personalCar) {
            this.personalCar = personalCar;
        }

        /**
         * Nested holder for a single link, the personal-car entry's clickUrl.
         */
        public static class PersonalCar {

            private String clickUrl;

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }
        }

        private AuctionStatus auctionStatus;
        /**
         * May be null; unlike TabBean's list getter, getAuctionHotList does not substitute an
         * empty list.
         */
        private List<AuctionHot> auctionHotList;



    public List<AuctionHot> getAuctionHotList() {
            return auctionHotList;
        }

        public void setAuctionHotList(List<AuctionHot> auctionHotList) {
            this.auctionHotList = auctionHotList;
        }

    public AuctionStatus getAuctionStatus() {
            return auctionStatus;
        }

        public void setAuctionStatus(AuctionStatus auctionStatus) {
            this.auctionStatus = auctionStatus;
        }



        /**
         * Summary of auctions for one city; the int fields are raw codes and counts that nothing
         * in this class interprets.
         */
        public static class AuctionStatus {

            private String clickUrl;
            private String cityName;
            /**
             * Kept as a plain int; the meaning of each value is not defined in this class.
             */
            private int auctionStatus;
            private int auctionCount;
            /**
             * Raw int code, stored and returned unchanged.
             */
            private int dateType;

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public int getDateType() {
                return dateType;
            }

            public void setDateType(int dateType) {
                this.dateType = dateType;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public int getAuctionStatus() {
                return auctionStatus;
            }

            public void setAuctionStatus(int auctionStatus) {
                this.auctionStatus = auctionStatus;
            }

            public int getAuctionCount() {
                return auctionCount;
            }

            public void setAuctionCount(int auctionCount) {
                this.auctionCount = auctionCount;
            }
        }

        /**
         * One hot auction item with two int ids, a display name, a logo reference and a start
         * price.
         */
        public static class AuctionHot {

            private String clickUrl;
            private String hotName;
            private int hotShortId;
            /**
             * Both hotShortId and hotId are plain ints that default to 0 when not set.
             */
            private int hotId;
            private String logo;
            /**
             * Kept as a String, so the price is returned exactly as it was set, without parsing or
             * formatting.
             */
            private String startPrice;

            public String getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(String startPrice) {
                this.startPrice = startPrice;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public String getHotName() {
                return hotName;
            }

            public void setHotName(String hotName) {
                this.hotName = hotName;
            }

            public int getHotShortId() {
                return hotShortId;
            }

            public void setHotShortId(int hotShortId) {
                this.hotShortId = hotShortId;
            }

            public int getHotId() {
                return hotId;
            }

            public void setHotId(int hotId) {
                this.hotId = hotId;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

}
