package com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel;

import com.dortefen.mobile.crm.bussiness.car.displaymodel.PAddressBook;

import java.util.ArrayList;
import java.util.List;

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

	public static ArrayList<PAddressBook> toPAddressBook(List<DAddressBook> list) {
		ArrayList<PAddressBook> result = new ArrayList<>();
		for (DAddressBook d : list) {
			PAddressBook p = new PAddressBook();
			p.setContactId(d.localId);
			p.setName(d.name);
			p.setTelephone(d.phone);
			result.add(p);
		}
		return result;
	}
}
