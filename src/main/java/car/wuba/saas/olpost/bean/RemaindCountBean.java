/*
 * A result whose respData is a plain int; it reads 0 until set.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;

public class RemaindCountBean extends BaseResult {
    private int respData;

    public int getRespData() {
        return respData;
    }

    public void setRespData(int respData) {
        this.respData = respData;
    }
}
