/*
 * Response bean for a vehicle-type lookup: it extends BaseResult and carries a list of
 * VehicleTypeBean entries, each a name, id and value string held behind plain getters and setters.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class VehicleTypeListBean extends BaseResult {

    /**
     * Null until set; the getter returns the stored list itself rather than a separate list.
     */
    private List<VehicleTypeBean> respData;

    public List<VehicleTypeBean> getRespData() {
        return respData;
    }

    public void setRespData(List<VehicleTypeBean> respData) {
        this.respData = respData;
    }

    public static class VehicleTypeBean implements Serializable {
        private String chexingName;
        private String chexingId;
        private String chexingValue;

        public String getChexingId() {
            return chexingId;
        }

        public void setChexingId(String chexingId) {
            this.chexingId = chexingId;
        }

        public String getChexingName() {
            return chexingName;
        }

        public void setChexingName(String chexingName) {
            this.chexingName = chexingName;
        }

        public String getChexingValue() {
            return chexingValue;
        }

        public void setChexingValue(String chexingValue) {
            this.chexingValue = chexingValue;
        }
    }

}
