package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * A server answer whose data is a JSON text: the reply configuration (ConfigUrl.WX_REPLY_CONFIG)
 * and the visitor subscription check.
 */
public class ConfigParamBean implements Serializable {
    private int respCode;
    private String errMsg;
    private String respData;

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
