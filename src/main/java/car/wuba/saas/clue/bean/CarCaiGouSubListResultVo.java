/*
 * Response type whose respData holds one nested object. That object carries consumeCount and
 * tcCount strings plus a result list of CarSellClueListVipVo entries.
 */
package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class CarCaiGouSubListResultVo extends ResultVo {

    public CarCaiGouSubListItemResultVo respData;

    public CarCaiGouSubListItemResultVo getRespData() {
	return respData;
    }

    public void setRespData(CarCaiGouSubListItemResultVo respData) {
	this.respData = respData;
    }
    /**
     * Declared as a non-static inner class, so in Java code a new instance needs an enclosing
     * CarCaiGouSubListResultVo instance.
     */
    public class CarCaiGouSubListItemResultVo
    {
	private String consumeCount;
	private String tcCount;
	private ArrayList<CarSellClueListVipVo> result;

	public String getConsumeCount() {
	    return consumeCount;
	}

	public void setConsumeCount(String consumeCount) {
	    this.consumeCount = consumeCount;
	}

	public String getTcCount() {
	    return tcCount;
	}

	public void setTcCount(String tcCount) {
	    this.tcCount = tcCount;
	}

	public ArrayList<CarSellClueListVipVo> getResult() {
	    return result;
	}

	public void setResult(ArrayList<CarSellClueListVipVo> result) {
	    this.result = result;
	}
    }
}
