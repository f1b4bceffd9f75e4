package com.dortefen.mobile.crm.bussiness.car.displaymodel;

/**
 * A recent call (with its recording) as the CRM screens show it.
 */
public class PRecently {
	private String recordId;
	private String name;
	private String telephone;
	private String calledDate;

	public String getRecordId() { return recordId; }
	public void setRecordId(String recordId) { this.recordId = recordId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getCalledDate() { return calledDate; }
	public void setCalledDate(String calledDate) { this.calledDate = calledDate; }
}
