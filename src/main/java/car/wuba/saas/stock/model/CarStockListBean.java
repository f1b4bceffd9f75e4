/*
 * List response that extends BaseResult. respData holds one ListItemBean per stock entry, each
 * with an id, state, title, price, dates, picture and several int flags. The class has only
 * getters and setters and does not interpret any of the values.
 */
package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CarStockListBean extends BaseResult{

    /**
     * Stays null until it is set or deserialized, and getRespData returns this same list
     * reference, not a copy.
     */
    private List<ListItemBean> respData;

    public List<ListItemBean> getRespData() {
        return respData;
    }

    public void setRespData(List<ListItemBean> respData) {
        this.respData = respData;
    }

    /**
     * Serializable item whose fields keep Java defaults when not set: null for the strings and 0
     * for the ints.
     */
    public static class ListItemBean implements Serializable {

        private String infoId;
        /**
         * state is an int code, while price, postdate and age are kept as strings; none of them is
         * parsed or formatted in this class.
         */
        private int state;
        private String title;
        private String price;
        private String postdate;
        private String age;
        private String syncResult;
        private String pic;
        /**
         * isDetected, isInsured, isMakeAuth, isMerceAuth, isTrust and warnType are plain ints
         * passed through unchanged; no value is checked or mapped here.
         */
        private int isDetected;
        private int isInsured;
        private int isMakeAuth;
        private int isMerceAuth;
        private int isTrust;
        private String intention;
        private int warnType;
        private String spdz;
        /** 2 marks a row that shows the tag icon. */
        private int apicytb;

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

        public int getApicytb() {
            return apicytb;
        }

        public void setApicytb(int apicytb) {
            this.apicytb = apicytb;
        }
    }
}
