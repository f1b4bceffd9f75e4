/*
 * Collects the fields of a pin-to-top payment request and turns them into HTTP RequestParams; only
 * some fields are sent, and couponType, totalMoney, userId, couponCount and smsInput are not part
 * of the request.
 */
package air.com.wuba.cardealertong.common.model.vo;

import com.loopj.android.http.RequestParams;

/**
 * 置顶充值页对象
 */
public class CreateTopDataVO {

	public int setHour = 0;				/** 定时置顶小时数 **/
	public String startTime = "";		/** 置顶开始时间 **/
	public String endTime = "";			/** 置顶结束时间 **/
	public String planType = "";		/** 置顶流程类型 1：立即置顶 2：定时置顶 **/
	public int couponAmount = 10000;	/** 需要支付的现金券金额 **/
	public String couponPasswords = "COUPON_PASSWORD_PLACEHOLDER";	/** 现金券编号 **/
	public int topType = 0;				/** 1：自由置顶，0：首次置顶 **/
	public String infoId = "";			/** 信息id **/
	public int opType = 1;				/** 微点操作类型，1：网站 **/
	public String smsInput = "";		/** 用户输入的验证码 **/
	public String imei = "";  			/** 设备标识 **/
	
	public String couponType;           /** 现金券类型  (费用类型, 0: 广告币，1：现金券) **/
	public int totalMoney;              /** 总金额   （分为单位）**/
	public String userId = "";          /** 用户ID **/
	public int couponCount = 0;         /** 现金券种类  **/

	/**
	 * 填充请求参数
	 */
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// setHour starts at 0, so it is sent unless a negative value was assigned.
		if (setHour >= 0) {
			params.put("setHour", setHour);
		}
		if (!"".equals(startTime)) {
			params.put("startTime", startTime);
		}
		if (!"".equals(endTime)) {
			params.put("endTime", endTime);
		}
		if (!"".equals(planType)) {
			params.put("planType", planType);
		}
		if (!"".equals(couponPasswords)) {
			params.put("couponPasswords", couponPasswords);
		}
		// Integer division by 100: the default 10000 sends 100, and 250 would send 2 with the
		// remainder dropped.
		params.put("couponAmount", couponAmount / 100);
		params.put("infoId", infoId);
		params.put("topType", topType);
		params.put("opType", opType);
		if (imei!=null) {
			params.put("imei", imei);
		}
		return params;
	}
	
	
}
