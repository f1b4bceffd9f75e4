package com.dortefen.mobile.crm.bussiness.car.sdkcore.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the observers of customer changes and tells each of them an event name.
 */
public abstract class Subject {

	private final List<Observer> observers = new ArrayList<>();

	public void attach(Observer observer) {
		observers.add(observer);
	}

	public void notifyData(String arg) {
		for (Observer observer : new ArrayList<>(observers)) {
			observer.update(arg);
		}
	}
}
