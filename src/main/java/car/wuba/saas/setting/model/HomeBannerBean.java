/*
 * Response model that adds a respData payload to the fields of BaseResult. The payload holds one
 * list of banner entries, and each entry is a flat set of string fields with plain getters and
 * setters. No method here checks, parses or converts a value. Each getter returns the stored
 * reference itself, so the list returned by getActivities is the model's own list.
 */
package car.wuba.saas.setting.model;

import car.wuba.saas.baseRes.BaseResult;

import java.util.List;

public class HomeBannerBean extends BaseResult {
    /**
     * Stays null until setRespData is called or the field is filled some other way.
     */
    private ResultData respData;

    public ResultData getRespData() {
        return respData;
    }

    /**
     * One banner entry; every field is a String and starts as null.
     */
    public static class BannerItem {
        private String activityId;
        private String activityName;
        private String imgUrl;
        private String clickUrl;
        /**
         * Start, expiry and creation times are stored as raw text; nothing here parses or compares
         * them.
         */
        private String startTime;
        private String expiredTime;
        private String createTime;
        /**
         * Kept as a String rather than a boolean, so callers must compare the text themselves.
         */
        private String isExtension;
        private String timeLast;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsExtension() {
            return isExtension;
        }

        public String getTimeLast() {
            return timeLast;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsExtension(String isExtension) {
            this.isExtension = isExtension;
        }

        public void setTimeLast(String timeLast) {
            this.timeLast = timeLast;
        }
    }

    public void setRespData(ResultData respData) {
        this.respData = respData;
    }

    /**
     * Wrapper whose only content is the list of banner entries.
     */
    public static class ResultData {

        /**
         * Null until set; an empty list and a null list are different states for callers.
         */
        private List<BannerItem> activities;

        public List<BannerItem> getActivities() {
            return activities;
        }

        public void setActivities(List<BannerItem> activities) {
            this.activities = activities;
        }
    }

}
