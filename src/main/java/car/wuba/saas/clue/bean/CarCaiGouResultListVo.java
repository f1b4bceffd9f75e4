/*
 * Response type that adds a respData list of CarCaiGouResultVo items to the fields inherited from
 * ResultVo.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarCaiGouResultListVo extends ResultVo {

    public ArrayList<CarCaiGouResultVo> respData;

    public void setRespData(ArrayList<CarCaiGouResultVo> data) {
	respData = data;
    }

    public ArrayList<CarCaiGouResultVo> getRespData() {
	return respData;
    }
    
}
