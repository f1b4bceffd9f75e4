/*
 * Callback contract: implementers receive a string tag through update.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.observer;

public interface Observer {
	void update(String arg);
}
