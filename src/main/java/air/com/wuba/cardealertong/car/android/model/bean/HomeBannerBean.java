/*
 * Wraps a banner response: respData holds a ResultData whose activities list carries BannerItem
 * entries, and each entry is a set of String values read through getters.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomeBannerBean extends BaseResult {

    /**
     * Null until set, so callers must check both it and its activities list before use.
     */
    private ResultData respData;

    public ResultData getRespData() {
        return respData;
    }

    public void setRespData(ResultData respData) {
        this.respData = respData;
    }

    public static class ResultData {

        /**
         * The list reference is stored and returned as given, and is null when never set.
         */
        private List<BannerItem> activities;

        public List<BannerItem> getActivities() {
            return activities;
        }

        public void setActivities(List<BannerItem> activities) {
            this.activities = activities;
        }
    }

    /**
     * Every value, including the id and the start, expiry and creation times, is a String, so any
     * parsing into numbers or dates happens in calling code.
     */
    public static class BannerItem {

        private String activityId;
        private String activityName;
        private String imgUrl;
        private String clickUrl;
        private String startTime;
        private String expiredTime;
        /**
         * isExtension is text rather than a boolean, so it must be compared as a string.
         */
        private String isExtension;
        private String timeLast;
        private String createTime;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsExtension() {
            return isExtension;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTimeLast() {
            return timeLast;
        }

        /**
         * Setters store values as given, with no trimming or format checks.
         */
        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsExtension(String isExtension) {
            this.isExtension = isExtension;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimeLast(String timeLast) {
            this.timeLast = timeLast;
        }
    }
}
