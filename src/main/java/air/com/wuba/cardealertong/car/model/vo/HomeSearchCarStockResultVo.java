/*
 * Extends ResultVo with the list of stock cars found by a home search. The list is public and
 * stays null until it is set.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class HomeSearchCarStockResultVo extends ResultVo {

	public ArrayList<HomeSearchCarStockVo> respData;

	public void setRespData(ArrayList<HomeSearchCarStockVo> respData) {
		this.respData = respData;
	}

	public ArrayList<HomeSearchCarStockVo> getRespData() {
		return respData;
	}
}
