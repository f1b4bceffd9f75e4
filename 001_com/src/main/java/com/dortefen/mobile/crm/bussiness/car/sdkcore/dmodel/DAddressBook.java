package com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel;

/**
 * A phone book entry: the contact's local id, name and one phone number.
 */
public class DAddressBook {
	private String localId;
	private String name;
	private String phone;

	public DAddressBook(String localId, String name, String phone) {
		this.localId = localId;
		this.name = name;
		this.phone = phone;
	}

	public String getLocalId() { return localId; }
	public String getName() { return name; }
	public String getPhone() { return phone; }
}
