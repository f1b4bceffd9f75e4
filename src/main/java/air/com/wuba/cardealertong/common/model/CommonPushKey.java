/*
 * String values that identify push types: system, message, "bb", settings, activity, four ad slots
 * and the auto-refresh success list. The class holds no behavior.
 */
package air.com.wuba.cardealertong.common.model;

import java.io.Serializable;

public class CommonPushKey implements Serializable{
	
	private static final long serialVersionUID = -5050567657122965595L;
	public static final String COMMON_PUSH_TYPE_SYS = "sys";
	public static final String COMMON_PUSH_TYPE_MSG = "msg";
	public static final String COMMON_PUSH_TYPE_BB = "bb";
	public static final String COMMON_PUSH_TYPE_SET = "set";
	/**
	 * The four LOTTERY constants hold "ad_" values, so incoming types must be matched against
	 * these strings and not the constant names.
	 */
	public static final String COMMON_PUSH_TYPE_LOTTERY_FRONT = "ad_dialog";
	public static final String COMMON_PUSH_TYPE_LOTTERY_TOP= "ad_pagetitle";
	public static final String COMMON_PUSH_TYPE_LOTTERY_DOOR= "ad_setting";
	public static final String COMMON_PUSH_TYPE_LOTTERY_BTN= "ad_gift";
	public static final String COMMON_AUTOREFRESH_SUCCESS_INFO = "normal_post_list";
	public static final String COMMON_PUSH_TYPE_ACTIVITY = "activity";

}
