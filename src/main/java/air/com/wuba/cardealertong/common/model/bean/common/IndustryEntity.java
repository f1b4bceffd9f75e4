package air.com.wuba.cardealertong.common.model.bean.common;

/** One industry the user can choose: its name, its value and whether it is the chosen one. */
public class IndustryEntity {

	private String title;
	private int value;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
