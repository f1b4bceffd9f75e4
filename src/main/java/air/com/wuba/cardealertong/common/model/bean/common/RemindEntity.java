package air.com.wuba.cardealertong.common.model.bean.common;

/**
 * One row of the reminder settings: a switch (title and state, with an optional job note) or,
 * made from a single text, an explanatory note between the switches.
 */
public class RemindEntity {

	private String title;
	private boolean checked;
	private String introString = "";
	private String jobIntorString;

	public RemindEntity() {
	}

	public RemindEntity(String introString) {
		this.introString = introString;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getIntroString() {
		return introString;
	}

	public String getJobIntorString() {
		return jobIntorString;
	}

	public void setJobIntorString(String jobIntorString) {
		this.jobIntorString = jobIntorString;
	}
}
