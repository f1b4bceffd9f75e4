/*
 * Response type that adds a single CarClueConditionVo, the returned condition, as respData on top
 * of the fields from ResultVo.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

public class CarClueAddVo extends ResultVo {

    private CarClueConditionVo respData;

    public CarClueConditionVo getRespData() {
        return respData;
    }

    public void setRespData(CarClueConditionVo respData) {
        this.respData = respData;
    }
}
