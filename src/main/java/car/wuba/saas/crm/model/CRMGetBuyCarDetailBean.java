/*
 * Reply model that nests one CRMBuyCarBean as respData beside the fields inherited from
 * BaseResult.
 */
package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * <p>
 * CRM获取购车详情BEAN
 */

public class CRMGetBuyCarDetailBean extends BaseResult {

    private CRMBuyCarBean respData;

    public CRMBuyCarBean getRespData() {
        return respData;
    }

    public void setRespData(CRMBuyCarBean respData) {
        this.respData = respData;
    }

}
