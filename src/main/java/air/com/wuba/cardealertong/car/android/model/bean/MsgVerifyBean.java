/*
 * Wraps a response whose payload, held in respData, carries an encrypted string and a response id
 * as two plain strings; the base class supplies the rest of the result.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

public class MsgVerifyBean extends BaseResult{

    private DataBean respData;

    public DataBean getRespData() {
        return respData;
    }

    public void setRespData(DataBean respData) {
        this.respData = respData;
    }

    /**
     * Payload type; both fields stay null until set, and nothing here decrypts or checks them.
     */
    public static class DataBean {
        /**
         * encryptStr : ciphertext
         * responseid : 51321
         */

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
