/*
 * Response wrapper extending ResultVo whose respData holds the list of CarCouponData entries,
 * reachable as a public field or through accessors.
 */
package air.com.wuba.cardealertong.car.android.view.clues.model;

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
