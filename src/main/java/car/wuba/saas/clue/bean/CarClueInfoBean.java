/*
 * Response type that adds a single CarClueInfoVo, with the free, paid and consumed counts, as
 * respData to the fields from ResultVo.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

public class CarClueInfoBean extends ResultVo {
    private CarClueInfoVo respData;

    public CarClueInfoVo getRespData() {
        return respData;
    }

    public void setRespData(CarClueInfoVo respData) {
        this.respData = respData;
    }
}
