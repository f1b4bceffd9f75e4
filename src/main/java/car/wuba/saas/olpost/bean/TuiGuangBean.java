package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;

/**
 * The check before pushing posts: code 50 pushes, 51 to 53 ask first with respData's message.
 */
public class TuiGuangBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private String errMsg;

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }
    }
}
