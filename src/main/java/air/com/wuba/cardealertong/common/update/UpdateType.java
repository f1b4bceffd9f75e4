/*
 * String values of the updateType field that the server response sets on UpdateInfo.
 */
package air.com.wuba.cardealertong.common.update;

public class UpdateType {
	/**升级方式：正常方式*/
	public static final String NORMAL = "0";

	/**升级方式：强制升级*/
	public static final String FORCE = "9";//强制升级
}
