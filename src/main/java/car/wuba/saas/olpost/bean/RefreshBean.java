package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;

/**
 * The answer to refreshing a car post: its result, the reason of a failure, or the phone to verify (code 2).
 */
public class RefreshBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private String result;
        private String reason;
        private String phone;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
