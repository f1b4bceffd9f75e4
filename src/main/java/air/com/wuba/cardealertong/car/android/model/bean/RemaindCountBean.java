/*
 * Response wrapper whose payload is a bare int count; it reads 0 until respData is set.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

public class RemaindCountBean extends BaseResult{
    private int respData;

    public int getRespData() {
        return respData;
    }

    public void setRespData(int respData) {
        this.respData = respData;
    }
}
