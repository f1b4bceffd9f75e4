/*
 * Extends ResultVo with a list of clue entries in respData, which can be reached both as a public
 * field and through its getter and setter.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarSellClueVipVo extends ResultVo {

	public ArrayList<CarSellClueListVipVo> respData;

	public CarSellClueVipVo() {
	}

	public void setRespData(ArrayList<CarSellClueListVipVo> respItem) {
		this.respData = respItem;
	}

	public ArrayList<CarSellClueListVipVo> getRespData() {
		return respData;
	}

}
