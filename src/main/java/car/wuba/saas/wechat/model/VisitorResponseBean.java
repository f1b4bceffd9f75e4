package car.wuba.saas.wechat.model;

import java.io.Serializable;
import java.util.List;

import car.wuba.saas.wechat.db.VisitorTalk;

/**
 * The visitor list answer (ConfigUrl.WX_VISITOR_LIST): a page of visitors.
 */
public class VisitorResponseBean implements Serializable {
    private int respCode;
    private String errMsg;
    private List<VisitorTalk> respData;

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

    public List<VisitorTalk> getRespData() {
        return respData;
    }

    public void setRespData(List<VisitorTalk> respData) {
        this.respData = respData;
    }
}
