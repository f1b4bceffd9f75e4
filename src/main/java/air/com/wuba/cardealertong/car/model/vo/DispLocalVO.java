/*
 * Holds one DispLocal entry as three strings: an id, a name and a percent. The percent is kept as
 * text, and no numeric range or format is checked.
 */
package air.com.wuba.cardealertong.car.model.vo;

public class DispLocalVO {

	private String percent;
	
	private String dispLocalId;
	
	private String dispLocalName;

	public String getDispLocalId() {
		return dispLocalId;
	}

	public void setDispLocalId(String dispLocalId) {
		this.dispLocalId = dispLocalId;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getDispLocalName() {
		return dispLocalName;
	}

	public void setDispLocalName(String dispLocalName) {
		this.dispLocalName = dispLocalName;
	}
	
	
	
	
	
}
