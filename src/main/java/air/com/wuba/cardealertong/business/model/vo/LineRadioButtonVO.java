package air.com.wuba.cardealertong.business.model.vo;

/**
 * One choice of a LineRadioButtonGroup: the text shown (name) and the value handed on when it is picked.
 */
public class LineRadioButtonVO {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
