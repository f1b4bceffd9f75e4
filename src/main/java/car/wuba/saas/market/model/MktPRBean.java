/*
 * Wraps a response whose respData is an MktPRTimeBean. That bean holds Strings for endTime,
 * lastday, oneday and price, an int radio, and a list of TimeItem entries. Each TimeItem pairs a
 * reserveId with a time text and a checked flag. There are only getters and setters here, with no
 * parsing or checks.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares Serializable itself, but respData and every TimeItem must stay Serializable too, or
 * serializing it throws NotSerializableException.
 */
public class MktPRBean extends BaseResult implements Serializable{
    private MktPRTimeBean respData;

    public MktPRTimeBean getRespData() {
        return respData;
    }

    public void setRespData(MktPRTimeBean respData) {
        this.respData = respData;
    }

    public static class MktPRTimeBean implements Serializable{
        private String endTime;
        private String lastday;
        private String oneday;
        private String price;
        /**
         * radio is an int, reads 0 when unset, and is stored without range checks.
         */
        private int radio;
        /**
         * Declared as ArrayList, so the setter takes that concrete type. It is null until set, and
         * the getter returns the stored list itself.
         */
        private ArrayList<TimeItem> timeList;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLastday() {
            return lastday;
        }

        public void setLastday(String lastday) {
            this.lastday = lastday;
        }

        public String getOneday() {
            return oneday;
        }

        public void setOneday(String oneday) {
            this.oneday = oneday;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getRadio() {
            return radio;
        }

        public void setRadio(int radio) {
            this.radio = radio;
        }

        public ArrayList<TimeItem> getTimeList() {
            return timeList;
        }

        public void setTimeList(ArrayList<TimeItem> timeList) {
            this.timeList = timeList;
        }
    }

    public static class TimeItem implements Serializable{
        private long reserveId;
        private String time;
        /**
         * Items are shared through the returned list, so setChecked on one changes that item
         * inside timeList directly. Nothing stops several items from being checked at once.
         */
        private boolean checked;

        public long getReserveId() {
            return reserveId;
        }

        public void setReserveId(long reserveId) {
            this.reserveId = reserveId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }



}
