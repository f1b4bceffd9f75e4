/*
 * Holds a customer's data as public mutable fields, including contact details and a list of
 * follow-up records.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.param;

import java.util.List;

public class ParamCustomer {
	public String telephone;
	public String source;
	public String name;
	// 求购信息
	public String requires;
	// 意向
	public String intention;
	// 跟进记录
	public List<ParamFollowUp> followup;
	public String userId;
	public String driverId;
	public String contactId;
}
