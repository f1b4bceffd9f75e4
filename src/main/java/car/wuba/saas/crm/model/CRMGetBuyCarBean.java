/*
 * Request model pairing a customer card id with a demand type, both set in the constructor and
 * changeable later through setters; unlike the reply beans it does not extend BaseResult.
 */
package car.wuba.saas.crm.model;

/**
 * <p>
 * CRM购买意向请求BEAN
 */

public class CRMGetBuyCarBean {
    private String customerCardId;
    private String demandType;

    public CRMGetBuyCarBean(String customerCardId, String demandType) {
        this.customerCardId = customerCardId;
        this.demandType = demandType;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }
}
