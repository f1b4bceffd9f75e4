/*
 * Response whose respData is a list of HotItemBean entries. Each entry has a numeric city id, a
 * city name, and two string fields, ishotdata and remark.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSearchHotBean extends BaseResult{

    /**
     * Null until set; no empty list is provided by default.
     */
    private List<HotItemBean> respData;

    public List<HotItemBean> getRespData() {
        return respData;
    }

    public void setRespData(List<HotItemBean> respData) {
        this.respData = respData;
    }

    /**
     * Inner, non-static class: each instance needs an enclosing HomeSearchHotBean and holds a
     * reference to it. Serializing an item therefore also needs that outer object to be
     * serializable.
     */
    public class HotItemBean implements Serializable{
        private int cityid;
        private String cityname;
        private String ishotdata;
        private String remark;

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getIshotdata() {
            return ishotdata;
        }

        public void setIshotdata(String ishotdata) {
            this.ishotdata = ishotdata;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

}
