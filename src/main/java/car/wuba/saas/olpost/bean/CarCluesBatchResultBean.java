package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;
import java.util.List;

/**
 * The answer to a batch operation on car posts: the ids that succeeded and failed, or the phone to verify (code 2).
 */
public class CarCluesBatchResultBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private List<String> succ;
        private List<String> error;
        private String phone;

        public List<String> getSucc() {
            return succ;
        }

        public void setSucc(List<String> succ) {
            this.succ = succ;
        }

        public List<String> getError() {
            return error;
        }

        public void setError(List<String> error) {
            this.error = error;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
