/*
 * Holds the reply to an add-customer request, with the created card id nested in respData on top
 * of the fields inherited from BaseResult.
 */
package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * <p>
 * 新增购车客户以及电话校验后返回的BEAN
 */

public class CRMAddCustomerBean extends BaseResult {

    private AddCustomerResult respData;

    public AddCustomerResult getRespData() {
        return respData;
    }

    public void setRespData(AddCustomerResult respData) {
        this.respData = respData;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * CRMAddCustomerBean.
     */
    public class AddCustomerResult {

        /**
         * customerCardId : 1001
         */

        private String customerCardId;

        public String getCustomerCardId() {
            return customerCardId;
        }

        public void setCustomerCardId(String customerCardId) {
            this.customerCardId = customerCardId;
        }
    }


}
