package air.com.wuba.cardealertong.car.model;

import java.io.Serializable;

/**
 * The status part of a car server response whose respCode is read as a string ("0" is success).
 * Subclasses add their respData.
 */
public class BaseVo implements Serializable {

	private String respCode;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
}
