package air.com.wuba.cardealertong.car.model;

import java.io.Serializable;

/**
 * The status part of a car server response: respCode 0 is success, any other code comes with
 * the server's errMsg. Subclasses add their respData.
 */
public class ResultVo implements Serializable {

	private int respCode;
	private String errMsg;

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
