package com.yx.contact.model;

/**
 * 通讯录里的一个联系人：姓名和号码
 */
public class ContactData {

	private String name;
	private String phone;

	public ContactData(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
