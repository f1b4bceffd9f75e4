/*
 * Serializable result holding a numeric respCode, which is 0 until set, and a
 * HomeSearchBuyInfoDataVo payload. Unlike the other result types in this package it extends no
 * base class. Its respData is public as well as reachable through the accessors.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

public class HomeSearchBuyInfoResultVo implements Serializable{

	private int respCode;
	
	public HomeSearchBuyInfoDataVo respData;

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public HomeSearchBuyInfoDataVo getRespData() {
		return respData;
	}

	public void setRespData(HomeSearchBuyInfoDataVo respData) {
		this.respData = respData;
	}

}
