/*
 * Wraps a response whose respData is a single int count, which reads as 0 when never set.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * Describe: 商机剩余数接口请求
 */

public class RemaindCountBean extends BaseResult{
    private int respData;

    public int getRespData() {
        return respData;
    }

    public void setRespData(int respData) {
        this.respData = respData;
    }
}
