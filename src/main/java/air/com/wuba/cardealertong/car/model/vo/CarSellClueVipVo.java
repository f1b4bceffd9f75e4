/*
 * Extends ResultVo with a list of VIP sell clues in respData. The field is public and stays null
 * until it is set.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarSellClueVipVo extends ResultVo {

	public ArrayList<CarSellClueListVipVo> respData;

	public void setRespData(ArrayList<CarSellClueListVipVo> respData) {
		this.respData = respData;
	}

	public ArrayList<CarSellClueListVipVo> getRespData() {
		return respData;
	}

}
