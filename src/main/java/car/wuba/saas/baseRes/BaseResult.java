package car.wuba.saas.baseRes;

import java.io.Serializable;

/**
 * The envelope of the app servers' JSON answers: respCode (0 success, else a failure) and errMsg;
 * each subclass adds its own respData.
 */
public class BaseResult implements Serializable {

    private int respCode;
    private String errMsg;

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
}
