/*
 * Extends BaseResult with a respData field that holds five integer stock counts.
 */
package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class StockStatisticsBean extends BaseResult {

    private AmountBean respData;

    public AmountBean getRespData() {
        return respData;
    }

    public void setRespData(AmountBean respData) {
        this.respData = respData;
    }

    /**
     * All counts are primitive ints, so an unset count reads 0, and a reader cannot tell a missing
     * count from a real zero.
     */
    public static class AmountBean implements Serializable {
        //                    "notSold": 1,--未售
//                    "sold": 216,--在售
//                    "infoCount": 217,--全部车源
//                    "allCount": 217--大管理
        private int allCount;

        private int infoCount;

        private int notSold;

        private int sold;

        // "notsync": 1, --未同步
        private int notsync;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getInfoCount() {
            return infoCount;
        }

        public void setInfoCount(int infoCount) {
            this.infoCount = infoCount;
        }

        public int getNotSold() {
            return notSold;
        }

        public void setNotSold(int notSold) {
            this.notSold = notSold;
        }

        public int getSold() {
            return sold;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        /**
         * Nothing here ties the counts together: in the sample, notSold 1 plus sold 216 gives
         * infoCount 217, but the class does not enforce that sum.
         */
        public int getNotsync() {
            return notsync;
        }

        public void setNotsync(int notsync) {
            this.notsync = notsync;
        }
    }
}
