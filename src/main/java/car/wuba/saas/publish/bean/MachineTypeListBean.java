/*
 * Carries a response whose respData is a list of MachineTypeBean entries, each a pair of Strings,
 * cmcstype and objecttype.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class MachineTypeListBean extends BaseResult {

    private List<MachineTypeBean> respData;

    public List<MachineTypeBean> getRespData() {
        return respData;
    }

    public void setRespData(List<MachineTypeBean> respData) {
        this.respData = respData;
    }

    public static class MachineTypeBean implements Serializable {

        private String cmcstype;
        private String objecttype;

        public String getCmcstype() {
            return cmcstype;
        }

        public void setCmcstype(String cmcstype) {
            this.cmcstype = cmcstype;
        }

        /**
         * Here objecttype is a plain String, whereas PramsBean in PublishParamBean types it as
         * TextValueObj, so moving a value between them needs an explicit conversion.
         */
        public String getObjecttype() {
            return objecttype;
        }

        public void setObjecttype(String objecttype) {
            this.objecttype = objecttype;
        }
    }
}
