/*
 * Serializable pair of a kick-out reason code and the source type it came from, both set at
 * construction and changeable through setters.
 */
package air.com.wuba.cardealertong.common.model.bean.user;

import java.io.Serializable;

public class KickoutNotifyInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps stored forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -5980779461309321745L;

	private int reason;
	private int from_source_type;

	/**
	 * 创建一个新的实例
	 */
	public KickoutNotifyInfo(int reason, int from_source_type) {
		this.reason = reason;
		this.from_source_type = from_source_type;
	}

	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public int getFrom_source_type() {
		return from_source_type;
	}

	public void setFrom_source_type(int from_source_type) {
		this.from_source_type = from_source_type;
	}
}
