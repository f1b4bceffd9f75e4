/*
 * Wraps a phone-check reply: BaseResult supplies the shared fields and respData nests a single
 * exist value.
 */
package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * <p>
 * 电话检测结果BEAN
 */

public class CRMCheckPhoneBean extends BaseResult {

    private CheckPhoneData respData;

    public CheckPhoneData getRespData() {
        return respData;
    }

    public void setRespData(CheckPhoneData respData) {
        this.respData = respData;
    }

    public class CheckPhoneData {
        /**
         * An int rather than a boolean, so it reads 0 until set.
         */
        private int exist;

        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }
    }
}
