/*
 * Result object that adds a single raw string payload, respData, to the fields from BaseResult.
 */
package car.wuba.saas.clue.bean;

import car.wuba.saas.baseRes.BaseResult;

public class AccountBean extends BaseResult {
	private String respData;

	public String getRespData() {
		return respData;
	}

	public void setRespData(String respData) {
		this.respData = respData;
	}
}
