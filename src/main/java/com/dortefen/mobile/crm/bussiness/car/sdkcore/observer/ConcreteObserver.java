/*
 * Observer whose update callback receives a change tag but takes no action.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.observer;

public class ConcreteObserver implements Observer {

	@Override
	public void update(String arg) {
		//ConcreteSubject 的数据发生改变
	}
}
