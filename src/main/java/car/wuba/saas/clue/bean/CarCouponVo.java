/*
 * Response type that adds a respData list of CarCouponData entries to the fields inherited from
 * ResultVo.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarCouponVo extends ResultVo {

    public ArrayList<CarCouponData> respData;

    public ArrayList<CarCouponData> getRespData() {
        return respData;
    }

    public void setRespData(ArrayList<CarCouponData> respData) {
        this.respData = respData;
    }
}
