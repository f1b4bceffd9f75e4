package com.dortefen.mobile.crm.bussiness.car.sdkinterface.param;

/**
 * A phone book entry uploaded to the CRM server.
 */
public class ParamBook {
	private String name;
	private String telephone;
	private String driverId;
	private String contactId;
	private String userId;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getDriverId() { return driverId; }
	public void setDriverId(String driverId) { this.driverId = driverId; }
	public String getContactId() { return contactId; }
	public void setContactId(String contactId) { this.contactId = contactId; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
