/*
 * Holds a list of coupon list items on top of whatever BaseResult carries, through plain get and
 * set accessors.
 */
package air.com.wuba.cardealertong.common.model.vo;

import car.wuba.saas.baseRes.BaseResult;

import java.util.List;

public class CouponeList extends BaseResult {

	private List<CouponListItemVO> respData;
	
	public List<CouponListItemVO> getRespData() {
		return respData;
	}

	public void setRespData(List<CouponListItemVO> respData) {
		this.respData = respData;
	}
}
