/*
 * Extends ResultVo with a list of non-VIP sell clues in respData. The field is public and stays
 * null until it is set.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarSellClueNoVipVo  extends ResultVo {

	public ArrayList<CarSellClueListNoVipVo> respData;
	
	public void setRespData(ArrayList<CarSellClueListNoVipVo> respData) {
		this.respData = respData;
	}

	public ArrayList<CarSellClueListNoVipVo> getRespData() {
		return respData;
	}
}
