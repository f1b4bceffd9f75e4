package car.wuba.saas.clue.bean;

import java.util.ArrayList;

/**
 * Result wrapper whose payload is a list of CarCaiGouResultVo.
 */
public class CarCaiGouResultListVo extends ResultVo {

    public ArrayList<CarCaiGouResultVo> respData;

    public void setRespData(ArrayList<CarCaiGouResultVo> data) {
	respData = data;
    }

    public ArrayList<CarCaiGouResultVo> getRespData() {
	return respData;
    }
    
}
