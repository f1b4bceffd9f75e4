package air.com.wuba.cardealertong.car.model;

import java.io.Serializable;

/**
 * The entry picked in a plain list picker (CarSelectNormalActivity): its text and its position.
 */
public class CarNormalInfoVo implements Serializable {

	private String text;
	private int position;

	public CarNormalInfoVo(String text, int position) {
		this.text = text;
		this.position = position;
	}

	public String getText() {
		return text;
	}

	public int getPosition() {
		return position;
	}
}
