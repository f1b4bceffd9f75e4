/*
 * Extends ResultVo with the purchase-car clues found by a home search. The list is public and can
 * be set directly or through the setter.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class HomeSearchPurchaseCarClueResultVo extends ResultVo {

	public ArrayList<HomeSearchPurchaseCarClueVo> respData;
	
	public void setRespData(ArrayList<HomeSearchPurchaseCarClueVo> respData) {
		this.respData = respData;
	}

	public ArrayList<HomeSearchPurchaseCarClueVo> getRespData() {
		return respData;
	}

}
