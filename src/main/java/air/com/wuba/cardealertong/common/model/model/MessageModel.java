/*
 * Handles incoming push and chat notifications off the calling thread, stores system messages and
 * dispatches them to listeners keyed by a tid read from the message XML. notify starts one
 * AsyncTask per message. A "push_notify" entity with msgType 1 or 2 is written to SystemMsgDao and
 * then delivered to listeners added through registerSystemMessageNotify for its tid. A
 * "tmp_notify" or "notify" entity runs RemindProxy and then saveMessage. Ack and temp listeners
 * sit in the BaseModel registry instead. saveMessageToDb copies a MessageItem into a Message row.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.message.MessageInfo;
import air.com.wuba.cardealertong.common.model.bean.message.MessageItem;
import air.com.wuba.cardealertong.common.model.bean.message.MessagePushInfo;
import air.com.wuba.cardealertong.common.model.notify.INotify;
import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.model.orm.MessageDao;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.model.orm.SystemMsgDao;
import air.com.wuba.cardealertong.common.proxy.RemindProxy;
import air.com.wuba.cardealertong.common.utils.InputStreamUtils;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MessageModel extends BaseModel {

	public final static String SYSTEM_MESSAGE = "001";
	public final static String HUANGYE_COMMENT = "101";

	/**
	 * Separate from the type-keyed listener map in BaseModel and guarded by its own monitor.
	 */
	private final Map<String, Vector<INotify>> mSystemMessageMap = new HashMap<String, Vector<INotify>>();
	/**
	 * Initialized after the BaseModel constructor, so mUserDaoMgr is available.
	 */
	private final SystemMsgDao mSystemMsgDao = mUserDaoMgr.getmSystemMsgDao();
	private final MessageDao mMessageDao = mUserDaoMgr.getmMessageDao();
	private final ConversationDao mConversationDao = mUserDaoMgr
			.getConversationDao();

	public MessageModel() {
	}

	/**
	 * Copies the listener list under the lock and notifies outside it, so listeners may register
	 * or unregister during delivery without affecting the current pass; it runs on the AsyncTask's
	 * background thread.
	 */
	private void systemMessageCallback(String action, NotifyEntity msg) {
		if (!StringUtils.isNullOrEmpty(action)) {
			Vector<INotify> v = null;
			synchronized (mSystemMessageMap) {
				if (mSystemMessageMap.containsKey(action)) {
					v = new Vector<INotify>(mSystemMessageMap.get(action));
				}
			}
			if (v != null) {
				int size = v.size();
				for (int i = 0; i < size; i++) {
					INotify n = v.get(i);
					n.notify(msg);
				}
			}
		}

	}

	/**
	 * A listener registered twice for one tid is kept twice and notified twice.
	 */
	private void putSystemMessageNotify(String tid,
			INotify listener) {
		synchronized (mSystemMessageMap) {
		if (mSystemMessageMap.containsKey(tid)) {
			Vector<INotify> v = mSystemMessageMap.get(tid);
			v.add(listener);
		} else {
			Vector<INotify> v = new Vector<INotify>();
			v.add(listener);
			mSystemMessageMap.put(tid, v);
		}
		}
	}

	private void removeSystemMessageNotify(String tid,
			INotify listener) {
		synchronized (mSystemMessageMap) {
		if (mSystemMessageMap.containsKey(tid)) {
			Vector<INotify> v = mSystemMessageMap.get(tid);
			// Removes only the first occurrence; an emptied list stays in the map.
			int post = v.indexOf(listener);
			if (post >= 0) {
				v.remove(post);
			}
		}
		}
	}

	public void registerSystemMessageNotify(String tid,
			INotify listener) {
		putSystemMessageNotify(tid, listener);
	}

	public void unRegisterSystemMessageNotify(String tid,
			INotify listener) {
		removeSystemMessageNotify(tid, listener);
	}

	public void registerMsgAckTmpNotify(INotify listener) {
		put("ack_tmp_notify", listener);
	}

	public void unregisterMsgAckTmpNotify(INotify listener) {
		remove("ack_tmp_notify", listener);
	}

	/**
	 * One listener goes under both "tmp_notify" and "notify", so unregisterTempNotify removes it
	 * from both.
	 */
	public void registerTempNotify(INotify listener) {
		put("tmp_notify", listener);
		put("notify", listener);
	}

	public void unregisterTempNotify(INotify listener) {
		remove("tmp_notify", listener);
		remove("notify", listener);
	}

	@Override
	public void notify(final NotifyEntity msg) {
		// notify returns at once; the work runs in doInBackground off the calling thread.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				if (msg.getNotifyType().equals("push_notify")) {
					// The cast requires push notifications to carry a MessagePushInfo object.
					MessagePushInfo messagePushInfo = (MessagePushInfo) msg.getObject();
					// Type 1 passes needUpdate true, type 2 passes false, and every other type is
					// neither stored nor dispatched.
					switch (messagePushInfo.getMsgType()) {
					case 1:
						saveSystemMessage(messagePushInfo, msg, true);
						break;
					case 2:
						saveSystemMessage(messagePushInfo, msg, false);
						break;
					default:
						break;
					}

				} else if (msg.getNotifyType().equals("tmp_notify")
						|| msg.getNotifyType().equals("notify")) {

					RemindProxy.notifyStrategy(App.getApp().getApplicationContext());
					MessageInfo messageInfo = (MessageInfo) msg.getObject();
					saveMessage(messageInfo, msg);

				}
				return null;
			}
		};
		task.execute();
	}

	private void saveSystemMessage(MessagePushInfo msgInfo, NotifyEntity msg, Boolean needUpdate) {
		SystemMsg systemMsg = new SystemMsg();
		// The tid comes from the XML payload and falls back to "" when none is found.
		systemMsg.setTid(getSystemMessageTID(msg));
		systemMsg.setContent(msgInfo.getMsgData());
		systemMsg.setType(msgInfo.getMsgType());
		systemMsg.setMsgid(msgInfo.getMsgid());
		mSystemMsgDao.insertOrReplace(systemMsg);
		// Listeners are called after the insert returns, so the row is already written when they
		// run.
		systemMessageCallback(systemMsg.getTid(), msg);
	}

	/**
	 * Pull-parses msgData and returns the tid attribute of the first <msg> start tag, e.g. "<msg
	 * tid=\"7\">" yields "7"; a null object, a missing tag or a parse error yields "".
	 */
	private String getSystemMessageTID(NotifyEntity msg) {
		MessagePushInfo messagePushInfo = (MessagePushInfo) msg.getObject();
		if (null != messagePushInfo) {
			try {
				String xmlString = messagePushInfo.getMsgData();
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				XmlPullParser pullParser = factory.newPullParser();
				pullParser.setInput(InputStreamUtils
						.StringTOInputStream(xmlString), "utf-8");
				int event = pullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						if (pullParser.getName().equals("msg")) {
							return pullParser.getAttributeValue("", "tid");
						}
						break;
					}
					// Advances one event at a time; the loop ends at END_DOCUMENT or returns early
					// at the first <msg>.
					event = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	private void saveMessage(MessageInfo msgInfo, NotifyEntity msg) {
	}

	public void updateConversation(MessageItem message, int count, int flag) {
	}

	/**
	 * Copies each MessageItem field into a new Message row.
	 */
	public void saveMessageToDb(MessageItem message) {
		Message msg = new Message();
		msg.setAudiotime(message.getAudioTime());
		msg.setContent(message.getMessage());
		msg.setIsrecrived(message.isReceiver());
		msg.setMd5(message.getMd5());
		msg.setMsgid(message.getMsgid());
		msg.setPath(message.getLocalPath());
		msg.setStatus(message.getStatus());
		msg.setTime(message.getTime());
		msg.setType(message.getType());
		msg.setFromuid(message.getFromUid());
		msg.setTouid(message.getToUid());
		try {
			// Uses plain insert, so a failing insert is only logged with its msgid and the caller
			// isn't told the row was not stored.
			mMessageDao.insert(msg);
		} catch (Exception e) {
			Logger.e("MessageModel", "message is exist msgid："+msg.getMsgid()+"\n"+e.getMessage());
		}
	}

}
