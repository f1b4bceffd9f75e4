package com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel;

/**
 * A call recording's address as the CRM server sends it.
 */
public class DAudio {
	public String recordId;
	public String url;
}
