/*
 * Shared subject that turns customer add, edit, delete and info-delete calls into one of four
 * fixed tag strings, which it passes to the inherited notifyData.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.observer;

public class ConcreteSubject extends Subject {

	public static final String ADD = "add";
	public static final String EDIT = "edit";
	public static final String DELETE = "delete";
	public static final String DELETE_INFO = "delete_info";

	public static ConcreteSubject instance;

	public static ConcreteSubject getInstance() {
		// The second null check inside the class lock stops two first callers from both
		// constructing an instance.
		if (instance == null) {
			synchronized (ConcreteSubject.class) {
				if (instance == null) {
					instance = new ConcreteSubject();
				}
			}
		}
		return instance;
	}

	public void addCustomer() {
		this.notifyData(ADD);
	}

	public void editCustomer() {
		this.notifyData(EDIT);
	}

	public void deleteCustomer() {
		this.notifyData(DELETE);
	}

	public void deleteCustomerInfo() {
		this.notifyData(DELETE_INFO);
	}
}
