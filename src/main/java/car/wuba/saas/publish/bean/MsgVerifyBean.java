/*
 * Carries a response whose respData is one DataBean with two Strings, encryptStr and responseid,
 * rather than a list as in the sibling beans.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

public class MsgVerifyBean extends BaseResult {
    private DataBean respData;

    public DataBean getRespData() {
        return respData;
    }

    public void setRespData(DataBean respData) {
        this.respData = respData;
    }

    /**
     * Unlike the nested beans beside it, DataBean does not implement Serializable, so Java
     * serialization cannot write it.
     */
    public static class DataBean {

        private String encryptStr;
        private String responseid;

        public String getEncryptStr() {
            return encryptStr;
        }

        public void setEncryptStr(String encryptStr) {
            this.encryptStr = encryptStr;
        }

        public String getResponseid() {
            return responseid;
        }

        public void setResponseid(String responseid) {
            this.responseid = responseid;
        }
    }
}
