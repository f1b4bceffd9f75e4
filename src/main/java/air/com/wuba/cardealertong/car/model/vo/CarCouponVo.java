/*
 * Extends ResultVo with a list of coupons in respData. The field is public, so it can be set
 * directly or through the setter.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarCouponVo extends ResultVo{

	public ArrayList<CarCouponData> respData;
	

	public void setRespData(ArrayList<CarCouponData> respData) {
		this.respData = respData;
	}
	
	public ArrayList<CarCouponData> getRespData() {
		return respData;
	}



}
