/*
 * Serializable subclass of the SDK message with no fields of its own, used to carry copied push
 * data under the fixed key KEY.
 */
package air.com.wuba.cardealertong.common.mipush;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;

public class PushMessage extends MiPushMessage implements Serializable{

	public final static String KEY = "pushmessage";
	private static final long serialVersionUID = 1L;

}
