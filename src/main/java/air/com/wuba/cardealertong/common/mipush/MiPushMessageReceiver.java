/*
 * Receives Xiaomi push SDK callbacks. Incoming messages are copied field by field into a
 * serializable PushMessage and passed to MiPushReceiverModel. Command results are checked so that
 * a successful registration at once binds the device id as this device's push alias. The
 * registration id from that result is kept in an instance field before the alias is requested.
 */
package air.com.wuba.cardealertong.common.mipush;

import air.com.wuba.cardealertong.car.android.model.MiPushReceiverModel;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
	
	private final String TAG = "MiPushMessageReceiver";
	
	private String regid = null;

	@Override
	public void onReceiveMessage(Context context, MiPushMessage msg) {
		
		// The copy is the Serializable subclass, so it can be handed on where the SDK type alone
		// would not be accepted; any field not set below keeps its default in the copy.
		PushMessage message = new PushMessage();
		message.setAlias(msg.getAlias());
		message.setCategory(msg.getCategory());
		message.setContent(msg.getContent());
		message.setDescription(msg.getDescription());
		message.setMessageId(msg.getMessageId());
		message.setMessageType(msg.getMessageType());
		message.setNotified(msg.isNotified());
		message.setNotifyId(msg.getNotifyId());
		message.setNotifyType(msg.getNotifyType());
		message.setPassThrough(msg.getPassThrough());
		message.setTitle(msg.getTitle());
		message.setTopic(msg.getTopic());
		MiPushReceiverModel.doOperateMessage(context, message);
		
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage msg) {
		// A null context or message ends handling without logging anything.
		if (context == null || msg == null)
			return;
		
		String command = msg.getCommand();
		Log.d(TAG, "收到小米结果" + command);
		List<String> arguments = msg.getCommandArguments();
		if (arguments != null) {
			if (MiPushClient.COMMAND_REGISTER.equals(command)) {
				// Only a register result with exactly one argument is acted on, and that argument
				// is stored as the registration id.
				if (arguments.size() == 1) {
					regid = (arguments == null || arguments.size() <= 0) ? null
							: arguments.get(0);
					// The alias is the device id from AndroidUtil, requested right after
					// registration succeeds and set through the application context.
					String mipushAlias = AndroidUtil.getDeviceId(context);
					MiPushClient.setAlias(context.getApplicationContext(),
							mipushAlias, null);
				}
			} else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)
					|| MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
				if (arguments.size() == 1) {
					
				}
			}
		}
	}

}
