/*
 * Extends BaseVo with a list of phone clue records in respData. The list is stored and returned as
 * given and stays null until it is set.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.BaseVo;

import java.util.ArrayList;

public class CarCluePhoneVoList extends BaseVo{
	
	private ArrayList<CarCluePhoneVo> respData;

	public ArrayList<CarCluePhoneVo> getRespData() {
		return respData;
	}

	public void setRespData(ArrayList<CarCluePhoneVo> respData) {
		this.respData = respData;
	}


}
