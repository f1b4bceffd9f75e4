/*
 * Holds one follow-up record as public mutable strings.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.param;

public class ParamFollowUp {
	// 跟进类型
	public String type;
	//跟进内容
	public String remark;
	//预约时间
	public String followupdate;
	//自动跟进
	public String autoFlag;
}
