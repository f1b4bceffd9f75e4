/*
 * Extends ResultVo with a single clue condition, which is stored in respData and read back through
 * the getter.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

public class CarClueAddVo extends ResultVo{

	private CarClueConditionVo respData;

	public CarClueConditionVo getRespData() {
		return respData;
	}

	public void setRespData(CarClueConditionVo respData) {
		this.respData = respData;
	}
	
}
