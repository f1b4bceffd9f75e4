/*
 * Wraps a result whose respData is a Serializable HomeRedPot of int counters, flags and a long
 * timestamp, read and written through plain accessors.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class HomeRedPotBean extends BaseResult{

    /**
     * Stays null until set, so callers of getRespData() must check it.
     */
    private HomeRedPot respData;

    public HomeRedPot getRespData() {
        return respData;
    }

    public void setRespData(HomeRedPot respData) {
        this.respData = respData;
    }

    /**
     * All fields are primitives, so unset values read as 0 rather than null, and the setters take
     * any value without checks.
     */
    public static class HomeRedPot implements Serializable {
        // 本月换联活动是否参与
        private int activityCount;
        // 本月换联优惠券是否参与
        private int couponCount;
        // 是否显示我的任务中的红点
        private int showTask;
        //本地修改过期时间
        private long timestamp;
        //该值主要来自于“我的”的红点提示
        private int callNotCallBackCount;

        /**
         * An int counter like the others, but left out of toString.
         */
        private int yxnoreadcount;

        public int getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * Stored as given; nothing here compares it with the current time.
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getShowTask() {
            return showTask;
        }

        public void setShowTask(int showTask) {
            this.showTask = showTask;
        }

        public int getCallNotCallBackCount() {
            return callNotCallBackCount;
        }

        public void setCallNotCallBackCount(int callNotCallBackCount) {
            this.callNotCallBackCount = callNotCallBackCount;
        }

        public int getYxnoreadcount() {
            return yxnoreadcount;
        }

        public void setYxnoreadcount(int yxnoreadcount) {
            this.yxnoreadcount = yxnoreadcount;
        }

        /**
         * Prints five of the six fields; yxnoreadcount is not included, so log output does not
         * show it.
         */
        @Override
        public String toString() {
            return "HomeRedPot{" +
                    "activityCount=" + activityCount +
                    ", couponCount=" + couponCount +
                    ", showTask=" + showTask +
                    ", timestamp=" + timestamp +
                    ", callNotCallBackCount=" + callNotCallBackCount +
                    '}';
        }
    }

    }
