package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;

/**
 * Whether a car post may be refreshed now: a condition code and its message.
 */
public class CarClueRefreshConditionBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
