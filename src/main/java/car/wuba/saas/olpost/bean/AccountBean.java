/*
 * Holds a response's respData as a plain String, on top of whatever BaseResult carries.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;

public class AccountBean extends BaseResult {
    private String respData;

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
