/*
 * Keeps a list of system messages and their conversation summary in step with the local database.
 * The constructor registers two push listeners, one through the "msg" model and one through
 * NewNotify, and each of them reloads the list; destroy must be called to unregister both.
 * getSystemMessages reads every SystemMsg row, newest first, on an AsyncTask and sends the rows
 * through callback with action GET_ALL_SYSTEM_MESSAGES_RESULT. Deleting a message adjusts the
 * unread count, removes the row, rewrites the text of the type-3 conversation and reloads the
 * list.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.message.MessagePushInfo;
import air.com.wuba.cardealertong.common.model.imservice.ConversationService;
import air.com.wuba.cardealertong.common.model.model.MessageModel;
import air.com.wuba.cardealertong.common.model.model.ModelManager;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.notify.INotify;
import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.model.orm.SystemMsgDao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class SystemMessageActivityProxy extends BaseProxy {

	public final static String GET_ALL_SYSTEM_MESSAGES_RESULT = "air.com.wuba.cardealertong.universal.proxy.SystemMessageActivityProxy.getAllSystemActivityMessages";

	private ConversationDao mConversationDao;
	private SystemMsgDao mSystemMsgDao;

	private MessageModel mMessageModel;

	private INotify mNotifyHandler = new INotify() {

		@Override
		public void notify(NotifyEntity notifyEntity) {
			// The cast is unchecked, so the entity's object must be a MessagePushInfo. Only pushes
			// with msgType 1 start a reload.
			if (((MessagePushInfo) notifyEntity.getObject()).getMsgType() == 1){
				getSystemMessages();
			}
		}
	};
	
	private air.com.wuba.cardealertong.common.model.newnotify.INotify mNotify = new air.com.wuba.cardealertong.common.model.newnotify.INotify() {
		@Override
		public void notifyCallback(air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity entity) {
			// This listener does no filtering of its own, so every callback it receives reloads
			// the list.
			getSystemMessages();
		}
	};

	public SystemMessageActivityProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler);
		// refreshSystemConversation reads string resources through mContext, so it must be set
		// before that method runs.
		mContext = context;

		mMessageModel = (MessageModel) ModelManager.getInstance().getModel(
				"msg");
		if (mMessageModel != null) {
			// The same key "001" and the same listener instance are passed when unregistering in
			// destroy.
			mMessageModel.registerSystemMessageNotify("001", mNotifyHandler);
		}
		
		// Either DAO may be null here; both background tasks check for null before querying.
		mConversationDao = mUserDaoMgr.getConversationDao();
		mSystemMsgDao = mUserDaoMgr.getmSystemMsgDao();
		
		NewNotify.getInstance().registerNotify("msg",
				"push_notify", String.valueOf(1), mNotify);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Both registrations are removed, so pushes that arrive after destroy no longer start
		// queries.
		if (mMessageModel != null) {
			mMessageModel.unRegisterSystemMessageNotify("001", mNotifyHandler);
		}
		NewNotify.getInstance().removeNotify("msg",
				"push_notify", String.valueOf(1), mNotify);
	}

	/**
	 * 获取系统消息列表
	 */
	public void getSystemMessages() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// When the DAO is null, no callback is sent at all and the receiver is not told
				// why.
				if (mSystemMsgDao != null) {
					QueryBuilder<SystemMsg> qb = mSystemMsgDao.queryBuilder();
					qb.orderDesc(SystemMsgDao.Properties.Time);
					List<SystemMsg> list = qb.list();
					ProxyEntity entity = new ProxyEntity();
					entity.setAction(GET_ALL_SYSTEM_MESSAGES_RESULT);
					entity.setData(list);
					// callback is invoked from the task's background thread, not from the thread
					// that called getSystemMessages.
					callback(entity);
				}
				return null;
			}
		};
		task.execute();
	}

	/**
	 * 删除消息列表中某一条系统消息
	 */
	public void deleteSystemMessages(SystemMsg systemMsg) {
		// The unread counter is cleared only for a message that is still unread, and this happens
		// before the row is deleted.
		if (systemMsg.getUnread() == 1) {
			ConversationService.getInstance().clearUnread(0L, 3, 1);
		}
		// The delete runs synchronously on the calling thread, so both background tasks below see
		// the database without this row.
		mSystemMsgDao.delete(systemMsg);
		refreshSystemConversation();
		getSystemMessages();
	}

	/**
	 * 将消息设置为已读并保存
	 */
	public void setReadAndRefresh(SystemMsg systemMsg) {
		// This only saves the read flag; it starts no reload of the list or the conversation
		// summary.
		systemMsg.setUnread(0);
		mSystemMsgDao.update(systemMsg);
	}

	/**
	 * 刷新消息页面的系统消息摘要
	 */
	public void refreshSystemConversation() {

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				if (mSystemMsgDao != null) {

					// This default text is kept as the summary when the table has no messages.
					String content = mContext
							.getString(R.string.common_system_message_content_null);
					QueryBuilder<SystemMsg> systemMsgQb = mSystemMsgDao
							.queryBuilder();
					// Ordering by time descending with a limit of 1 returns only the newest
					// message.
					systemMsgQb.limit(1).orderDesc(SystemMsgDao.Properties.Time);
					if (systemMsgQb.list().size() > 0) {
						SystemMsg temp = systemMsgQb.list().get(0);
						// A type of 0 gets the announcement label and any other type gets the
						// system label, each followed by "：" and the title.
						if (temp.getType() == 0) {
							content = mContext
									.getString(R.string.common_system_message_type_announcement)
									+ "：" + temp.getTitle();
						} else {
							content = mContext
									.getString(R.string.common_system_message_type_system)
									+ "：" + temp.getTitle();
						}
					}
					if (mConversationDao != null) {

						QueryBuilder<Conversation> conversationQb = mConversationDao
								.queryBuilder();
						// Only the first conversation with type 3 receives the summary.
						conversationQb.where(ConversationDao.Properties.Type.eq(3));
						if (conversationQb.list().size() > 0) {
							Conversation tempConversation = conversationQb
									.list().get(0);
							// The update is written only when the text has changed, which avoids a
							// database write on every refresh.
							if (!content.equals(tempConversation.getContent())) {
								tempConversation.setContent(content);
								mConversationDao.update(tempConversation);
							}

						}
					}

				}
				return null;
			}
		};
		task.execute();
	}

}
