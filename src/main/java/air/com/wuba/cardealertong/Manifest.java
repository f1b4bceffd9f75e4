/*
 * Constant for the app-specific permission name used to receive push messages.
 */
package air.com.wuba.cardealertong;

/* 小米推送权限的命名 */
public final class Manifest
{
	public static final class permission
	{
		public static final java.lang.String MIPUSH_RECEIVE = "air.com.wuba.cardealertong.permission.MIPUSH_RECEIVE";

	}
}
