/*
 * Models a car-stock list response. The class extends BaseResult and carries respData, a list of
 * ListItemBean rows, each holding one stock entry's text, status codes and flags. There are only
 * getters and setters, with no checks or conversion. ListItemBean implements Serializable, so a
 * row can pass through Java serialization.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 车库列表数据原始bean
 */

public class CarStockListBean extends BaseResult{

    /**
     * Null unless set. setRespData keeps the caller's list reference, and getRespData returns that
     * same list, so changes made through either one are shared.
     */
    private List<ListItemBean> respData;

    public List<ListItemBean> getRespData() {
        return respData;
    }

    public void setRespData(List<ListItemBean> respData) {
        this.respData = respData;
    }

    /**
     * One stock row. It has no serialVersionUID, so adding, removing or retyping a field changes
     * the derived id, and rows serialized before the change then fail to deserialize.
     */
    public static class ListItemBean implements Serializable{

        /**
         * price, postdate, age and infoId are Strings, so sorting or arithmetic on them needs
         * parsing first.
         */
        private String price;
        private String syncResult;
        private String postdate;
        private String age;
        private String title;
        /**
         * state and warnType are int codes with no range check, and they read as 0 when never set.
         */
        private int state;
        private String infoId;
        private String pic;
        /**
         * isDetected through isTrust are int flags, not booleans. Any int is stored, and an unset
         * flag reads as 0.
         */
        private int isDetected;
        private int isInsured;
        private int isMakeAuth;
        private int isMerceAuth;
        private int isTrust;
        private String intention;
        private int warnType;

        private String spdz;
        /** The car's video: 0 none yet, 1 being made, 2 made, 3 failed; and its text. */
        private int videoState;
        /**
         * Set independently of videoState. For example, setVideoState(3) leaves the earlier text
         * unchanged, so callers must update both.
         */
        private String videoStateText;

        public int getVideoState() {
            return videoState;
        }

        /**
         * Accepts any int, not only the four documented states.
         */
        public void setVideoState(int videoState) {
            this.videoState = videoState;
        }

        public String getVideoStateText() {
            return videoStateText;
        }

        public void setVideoStateText(String videoStateText) {
            this.videoStateText = videoStateText;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPostdate() {
            return postdate;
        }

        public void setPostdate(String postdate) {
            this.postdate = postdate;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSyncResult() {
            return syncResult;
        }

        public void setSyncResult(String syncResult) {
            this.syncResult = syncResult;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getIsDetected() {
            return isDetected;
        }

        public void setIsDetected(int isDetected) {
            this.isDetected = isDetected;
        }

        public int getIsInsured() {
            return isInsured;
        }

        public void setIsInsured(int isInsured) {
            this.isInsured = isInsured;
        }

        public int getIsMakeAuth() {
            return isMakeAuth;
        }

        public void setIsMakeAuth(int isMakeAuth) {
            this.isMakeAuth = isMakeAuth;
        }

        public int getIsMerceAuth() {
            return isMerceAuth;
        }

        public void setIsMerceAuth(int isMerceAuth) {
            this.isMerceAuth = isMerceAuth;
        }

        public int getIsTrust() {
            return isTrust;
        }

        public void setIsTrust(int isTrust) {
            this.isTrust = isTrust;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }

        public int getWarnType() {
            return warnType;
        }

        public void setWarnType(int warnType) {
            this.warnType = warnType;
        }

        public String getSpdz() {
            return spdz;
        }

        public void setSpdz(String spdz) {
            this.spdz = spdz;
        }
    }
}
