package com.dortefen.mobile.crm.bussiness.car.sdkcore.common;

/**
 * The CRM SDK's constants.
 */
public class Constant {

	public static class Url {
		/** The CRM server; every request's method name is appended to it. */
		public static final String COMMON_ADDRESS = "https://crm.example/crm/";
	}
}
