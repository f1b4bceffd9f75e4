package com.dortefen.mobile.crm.bussiness.car.displaymodel;

/**
 * A follow-up record as the CRM screens show it.
 */
public class PFollowUp implements java.io.Serializable {
	private String id;
	private String fllowupdate;
	private String type;
	private String remark;
	private int autoFlag;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getFllowupdate() { return fllowupdate; }
	public void setFllowupdate(String fllowupdate) { this.fllowupdate = fllowupdate; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public int getAutoFlag() { return autoFlag; }
	public void setAutoFlag(int autoFlag) { this.autoFlag = autoFlag; }
}
