/*
 * Extends BaseVo with a list of clue conditions in respData. The list is stored and returned as
 * given and stays null until it is set.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.BaseVo;

import java.util.ArrayList;

public class CarClueConditionVoList extends BaseVo{

	private ArrayList<CarClueConditionVo> respData;

	public ArrayList<CarClueConditionVo> getRespData() {
		return respData;
	}

	public void setRespData(ArrayList<CarClueConditionVo> respData) {
		this.respData = respData;
	}
	
}
