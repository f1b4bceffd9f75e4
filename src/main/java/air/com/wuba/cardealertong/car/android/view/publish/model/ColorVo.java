/*
 * Serializable color option holding a numeric id i, display text, a V string and a colorType
 * string, with plain getters and setters.
 */
package air.com.wuba.cardealertong.car.android.view.publish.model;

import java.io.Serializable;

public class ColorVo implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 7126346894329579487L;
	private long i;
	private String text;
	private String V;
	private String colorType;

	public long getI() {
		return i;
	}

	public void setI(long i) {
		this.i = i;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getV() {
		return V;
	}

	public void setV(String v) {
		this.V = v;
	}

	public String getColorType() {
		return colorType;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}
}
