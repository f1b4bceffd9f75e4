/*
 * Handler contract for one message type: it reports its MessageType, receives messages, creates
 * notifications, and answers offline, show-notification, login and foreground checks.
 */
package car.wuba.saas.wechat.messagecenter;

import car.wuba.saas.wechat.model.BaseMessage;

import com.belnotec.bean.message.MessageType;

public interface IMessageOpt<T extends BaseMessage> {
	
	void onMessageReceived(T mBaseMessage);
	
	MessageType getMessageType();
	
	void createNotification(T mBaseMessage);
	
	boolean isShowNotification(T mBaseMessage);
		
	boolean isOffLineMessage(T mBaseMessage);
	
	boolean isAppLogin();
	
	boolean isAppForground();
}
