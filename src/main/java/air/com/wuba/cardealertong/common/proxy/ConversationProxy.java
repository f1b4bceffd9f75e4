/*
 * Keeps the local conversation table in step with the server's recent-contacts list and hands
 * conversation lists to the proxy's callback handler. getRecentChats asks the server and retries
 * through a static counter shared by all instances. A non-empty answer is merged into the table on
 * a worker thread and trimmed to 100 chat rows. The merge is then announced with
 * NOTIFY_CONVERSATION_UPDATE, which this same proxy receives and answers by reloading through
 * selectAllConversation. Only the two-argument constructor sets the DAO and registers the two
 * notifies, and destroy unregisters them.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.imservice.ConversationService;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.MessagXmlParse;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.utils.CommException;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.user.ContactInfo;
import com.belnotec.bean.user.UserLastContactsRequest;
import com.belnotec.bean.user.UserLastContactsResponse;
import com.belnotec.imview.IMLogicCallbackListener;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConversationProxy extends BaseProxy implements INotify {

	private ConversationDao mConversationDao;
	
	/**
	 * Action of the callback that carries the full conversation list, newest first.
	 */
	public final static String SELECT_CONVERSATION_RESULT = "air.com.wuba.cardealertong.universal.proxy.ConversationProxy.SELECT_CONVERSATION_RESULT";
	
	/**
	 * Used both as a notify key this proxy listens for and as the action of the empty callback it
	 * relays.
	 */
	public static final String CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT = 
			"air.com.wuba.cardealertong.universal.proxy.ConversationProxy.CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT";
	
	/* 获取最近聊天列表 */
	public static final String ACTION_GET_RECENT_CHATLIST = "ConversationProxy.action_get_recent_chatlist";

	/* 按页获取历史聊天列表 */
	public static final String ACTION_GET_HISTORY_CHATLIST = "ConversationProxy.action_get_history_chatlist";
	
	/* 重试次数 */
	static int retryCount = 1;
	/**
	 * Upper bound on stored conversations of type 1; updateConversationDb deletes the oldest ones
	 * beyond it.
	 */
	private static int MAX_CHATS_COUNT = 100;
	
	public ConversationProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	public ConversationProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler,context);
		mConversationDao = mUserDaoMgr.getConversationDao();
		NewNotify.getInstance().registerNotify("NOTIFY_CONVERSATION_UPDATE", this);
		NewNotify.getInstance().registerNotify(ConversationProxy.CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT, this);
	}
	
	@Override
	public void destroy(){
		// Undoes both registrations made in the two-argument constructor before the base cleanup
		// runs.
		NewNotify.getInstance().removeNotify(
				"NOTIFY_CONVERSATION_UPDATE", this);
		NewNotify.getInstance().removeNotify(
				ConversationProxy.CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT, this);
		super.destroy();
	}

	@Override
	public void notifyCallback(NotifyEntity entity) {
		if (entity.getKey().equals("NOTIFY_CONVERSATION_UPDATE")) {
			selectAllConversation();
		}
		
		// Not an else: each key is tested on its own, and this one only relays an empty callback
		// with error code 0.
		if(ConversationProxy.CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT.equals(entity.getKey())){
			ProxyEntity proEntity = new ProxyEntity();
			proEntity.setAction(CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT);
			proEntity.setErrorCode(0);
			callback(proEntity);
		}
	}
	
	public void deleteLocalData(Conversation data)
	{
		// A null conversation is ignored; the delete runs on an AsyncTask off the calling thread,
		// and no callback follows it.
		if(data != null)
		{
			AsyncTask<Conversation,Void,Void> delTask = new AsyncTask<Conversation,Void,Void>(){

				@Override
				protected Void doInBackground(Conversation... params) {
					Conversation data = params[0];
					mConversationDao.delete(data);
					return null;
				}
			};
			delTask.execute(data);
		}
	}
	
	/**
	 * description：查询所有会话
	 */
	public void selectAllConversation()
	{
		AsyncTask<Void,Void,ArrayList<Conversation>> getConverTask = new AsyncTask<Void,Void,ArrayList<Conversation>>(){

			@Override
			protected ArrayList<Conversation> doInBackground(Void... params) {
				ArrayList<Conversation> list = null;
				// The DAO is null when the one-argument constructor was used; returning null then
				// makes onPostExecute send nothing.
				if(mConversationDao == null){
					return list;
				}
				QueryBuilder<Conversation> builder = mConversationDao.queryBuilder();
				
				builder.orderDesc(ConversationDao.Properties.Time);

				list = new ArrayList<Conversation>(builder.list());			
				 
				return list;
			}

			@Override
			protected void onPostExecute(ArrayList<Conversation> result) {
				// onPostExecute runs on the UI thread, so the list callback is sent from there.
				if(result != null)
				{
					ProxyEntity entity = new ProxyEntity();
					entity.setAction(SELECT_CONVERSATION_RESULT);
					entity.setData(result);
					callback(entity);		
				}
			}
		};
		getConverTask.execute();
	}
	
	/**
	 * description：清空系统消息未读数
	 */
	public void clearSystemMsgUnread()
	{	
		ConversationService.getInstance().clearUnread(0L, 3);
	}
	
	/**
	 * description：清空足迹未读数
	 */
	public void clearFootUnread()
	{	
		ConversationService.getInstance().clearUnread(0L, 4);
	}
	
	/**
	 * description：清空聊天未读数
	 * @param touid
	 */
	public void clearChatUnread(long touid)
	{	
		ConversationService.getInstance().clearUnread(touid, 1);
	}
	
	/**
	 * description：清空客户推荐未读数
	 * @param touid
	 */
	public void clearClientRecommend(long touid)
	{	
		ConversationService.getInstance().clearUnread(touid, 5);
	}
	
	/**
	 * description：清空智能推荐未读数
	 * @param touid
	 */
	public void clearIntelligentRecommend(long touid)
	{	
		ConversationService.getInstance().clearUnread(touid, 6);
	}
	
	/**
	 * description：获取最近聊天列表
	 */
	public void getRecentChats() {
		UserLastContactsRequest contactsReq = new UserLastContactsRequest();

		// Both a null response and an error code count as failure and take the retry path.
		mLogicManager.mUserLogic.getRecentChats(contactsReq,
				new IMLogicCallbackListener() {

					@Override
					public void responseCallback(BaseCallbackEntity response) {
						if (null != response) {
							getRecentChatsSuccess((UserLastContactsResponse) response);
						} else {
							getRecentChatsFail(new CommException(
									CommException.ExceptionType.LastChatsFailException,
									"get last chat list fail"));
						}
					}


					@Override
					public void responseErrorCodeCallback(int errorCode) {
						getRecentChatsFail(new CommException(
								CommException.ExceptionType.LastChatsFailException,
								"get last chat list fail"));
					}
				});
	}
	
	/**
	 * 获取联系人列表成功
	 * 
	 * @param lastChatsResp
	 */
	private void getRecentChatsSuccess(UserLastContactsResponse lastChatsResp) {
		// A success resets the shared counter, so the next request again gets its full three
		// attempts.
		retryCount = 1;
		List<ContactInfo> contactInfos = lastChatsResp.mContactInfos;
		// Built here but sent only when the contact list is empty; a non-empty list reaches
		// listeners through the update notify instead.
		ProxyEntity proEntity = new ProxyEntity(ACTION_GET_RECENT_CHATLIST, lastChatsResp.getResponseCode());
		if (contactInfos != null && contactInfos.size() > 0) {
			// each contact is the conversation (type 1) with that peer, its latest message the content
			List<Conversation> conversations = new ArrayList<Conversation>();
			for (ContactInfo contact : contactInfos) {
				// Looks up the stored chat row for this peer so its id and unread count are
				// reused; unique() yields null when there is none.
				Conversation kept = mConversationDao.queryBuilder().where(ConversationDao.Properties.Uid.eq(contact.mUid),
						ConversationDao.Properties.Type.eq(1)).unique();
				// Parses the contact's latest message content as message XML, only to take
				// mMessageText as the conversation text.
				MessagXmlParse last = new MessagXmlParse(new NotifyEntity(), new java.io.ByteArrayInputStream(String.valueOf(contact.mMsgContent).getBytes()), new air.com.wuba.cardealertong.common.model.orm.Message());
				last.parseMsgXml();
				// Passing the existing id makes insertOrReplace overwrite that row instead of
				// adding a second one; a new peer gets a null id and unread 0. The timestamp is
				// multiplied by 1000, so 1500 is stored as 1500000.
				conversations.add(new Conversation(kept == null ? null : kept.getId(), contact.mUid, 1,
						contact.mNickName, last.mMessageText, contact.mMsgTimestamp * 1000L,
						kept == null ? 0 : kept.getUnread(), null, null, null));
			}
			updateConversationDb(conversations);
			NewNotify.getInstance().disPosePullMsg("user","last_contacts", contactInfos);
			Logger.trace(CommonReportLogData.CLOUDMSG_MSGLIST_RESP_CONTACTS_COUNT,contactInfos.size() + "");
			
		}else{
			callback(proEntity);
			Logger.trace(CommonReportLogData.CLOUDMSG_MSGLIST_RESP_CONTACTS_COUNT,"0");
		}
	}
	
	private void updateConversationDb(final List<Conversation> conversations) {
		// Write, trim and notify run on a plain thread in this order; the notify comes last so the
		// reload it triggers reads the trimmed table.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mConversationDao.insertOrReplaceInTx(conversations);
				QueryBuilder<Conversation> queryBuilder = mConversationDao
						.queryBuilder();
				queryBuilder
						.where(ConversationDao.Properties.Type
								.eq(1)).count();
				List<Conversation> dbCons = queryBuilder.list();
				// Example: with 103 chat rows the query below takes the 3 oldest by Time and
				// deletes them, leaving 100.
				if (dbCons.size() > MAX_CHATS_COUNT) {
					List<Conversation> extras = mConversationDao.queryBuilder()
							.where(ConversationDao.Properties.Type
									.eq(1))
							.orderAsc(ConversationDao.Properties.Time)
							.limit(dbCons.size() - MAX_CHATS_COUNT)
							.list();
					mConversationDao.deleteInTx(extras);
				}
				NewNotify.getInstance().sendNotify("NOTIFY_CONVERSATION_UPDATE", new NotifyEntity());
			}
		}).start();
	}
	
	/**
	 * 获取联系人列表失败
	 * 
	 * @param excep
	 */
	private void getRecentChatsFail(CommException excep) {

		// retryCount starts at 1: a failure at 1 or 2 raises it and requests again, a failure at 3
		// resets it and falls back to the locally stored list, so at most three requests are made.
		if (retryCount < 3) {
			++retryCount;
			getRecentChats();
		}else{
			retryCount = 1;
			Logger.trace(CommonReportLogData.CLOUDMSG_MSGLIST_RESP_CONTACTS_COUNT);
			selectAllConversation();
		}
	}
	
	/**
	 * description：按页获取历史聊天列表
	 */
	public void getHistoryChatByPage(int pageSize,int pageNum){
		
		QueryBuilder<Conversation> queryBuilder = mConversationDao.queryBuilder();
		// pageNum is zero-based: pageSize 20 and pageNum 2 give offset 40, that is rows 41 to 60
		// of the newest-first chat list, read synchronously on the caller's thread.
		queryBuilder.where(ConversationDao.Properties.Type.eq(1)).limit(pageSize).offset(pageSize * pageNum);
		queryBuilder.orderDesc(ConversationDao.Properties.Time);
		List<Conversation> conversations = queryBuilder.list();
		ProxyEntity proEntity = null;
		// An empty page is reported with null data, so callers see null, not an empty list, past
		// the last page.
		if (conversations.size() > 0){
			proEntity = new ProxyEntity(ACTION_GET_HISTORY_CHATLIST,conversations);
		}else{
			proEntity = new ProxyEntity(ACTION_GET_HISTORY_CHATLIST,null);
		}
		callback(proEntity);
	}
	
	
}
