/*
 * Response wrapper extending ResultVo whose respData carries a list of CarCaiGouResultVo entries,
 * exposed through a plain getter and setter.
 */
package air.com.wuba.cardealertong.car.android.view.clues.model;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarCaiGouResultListVo extends ResultVo {

    public ArrayList<CarCaiGouResultVo> respData;

    public void setRespData(ArrayList<CarCaiGouResultVo> respData) {
        this.respData = respData;
    }

    public ArrayList<CarCaiGouResultVo> getRespData() {
        return respData;
    }
}
