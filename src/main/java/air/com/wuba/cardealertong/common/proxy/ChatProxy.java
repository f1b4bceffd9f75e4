/*
 * ChatProxy runs one chat between the signed-in user and one friend, over the local message table
 * and the IM service. Outgoing text, audio, picture and post messages follow the same path. Each
 * is stored with status 1, shown at once through receiveMessage, and then sent; the send callback
 * sets status 3 and the server time when the returned id matches. History is pulled with
 * getChatMsg, which sends "seconds_msgid" keys built from local rows. handleResponse passes the
 * server rows to NewNotify, and getChatData reloads the table on a background task and reports
 * NewMessageItem lists through callback, under an action chosen from mIsRefresh and getNewChatMsg.
 * The constructor registers four notifications and destroy removes the same four.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.common.NewMessageItem;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.FriendInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.imservice.ConversationService;
import air.com.wuba.cardealertong.common.model.imservice.UserStateService;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprint;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprintDao;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.model.orm.MessageDao;
import air.com.wuba.cardealertong.common.model.recordaudio.RecordAudio;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.MessageXMLUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.PPUAsyncHttpClient;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.MessageAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.message.MsgGetOnlineNewRequest;
import com.belnotec.bean.message.MsgGetOnlineNewResponse;
import com.belnotec.bean.message.OnlineMsgDataNew;
import com.belnotec.bean.message.SendMessageRequest;
import com.belnotec.bean.message.SendMessageResponse;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import com.dortefen.android.library.network.http.ServerSetting;

/**
 * NewNotify calls notifyCallback through the INotify interface; every result reaches the UI as a
 * ProxyEntity whose action is one of the string constants below.
 */
public class ChatProxy extends BaseProxy implements INotify {

	private final long							mMyUID;
	private final String						mMyShowName;
	private final long							mFriendUID;
	private final String						mFriendName;
	private final MessageDao					mMessageDao;
	private final ClientFootprintDao			mClientFootprintDao;
	/**
	 * getChatData sets this when a loaded item is type 4 and not yet sent, and replyFootprint
	 * clears it; sendMessageCheckHasNoReplyFootprint does nothing while it is false.
	 */
	private boolean								hasNoReplyFootprint;
	/**
	 * Created by the first startRecord and reused after that; stopRecord does nothing until it
	 * exists.
	 */
	private RecordAudio							recordAudio;
	public static final String					ACTION_GET_CHAT_MSG_REFRESH	= "action_get_chat_msg_refresh";
	public static final String					ACTION_GET_CHAT_MSG			= "action_get_chat_msg";
	public static final String					ACTION_NO_CHAT_MSG			= "action_no_chat_msg";
	public static final String					NOTIFY_REFRESH_LIST			= "NOTIFY_REFRESH_LIST";
	public static final String					NOTIFY_CHANGE_TO_RECOMMEND_STATE	= "NOTIFY_CHANGE_TO_RECOMMEND_STATE";
	public static final String					NOTIFY_CHAT_HAS_NEW_MESSAGE	= "NOTIFY_CHAT_HAS_NEW_MESSAGE";
	public static final String					NOTIFY_CHAT_MESSAGE_UPDATE	= "NOTIFY_CHAT_MESSAGE_UPDATE";
	public static final String					NOTIFY_RECORD_TOO_SHORT		= "NOTIFY_RECORD_TOO_SHORT";
	public static final String					NOTIFY_RECORD_TOO_LONG		= "NOTIFY_RECORD_TOO_LONG";
	public static final String					NOTIFY_RECORD_VOLUME_UPDATE	= "NOTIFY_RECORD_VOLUME_UPDATE";
	public static final String					NOTIFY_IS_SEND_TEXT_MESSAGE	= "NOTIFY_IS_SEND_TEXT_MESSAGE";
	public static final String					NOTIFY_QUERY_FRIEND_STATE_SUCCEED	= "QUERY_FRIEND_STATE_SUCCEED";
	public static final String					NOTIFY_QUERY_INTEGRITY_HOUSE_LIST_SUCCEED	= "NOTIFY_QUERY_INTEGRITY_HOUSE_LIST_SUCCEED";
	public static final String					GET_CHAT_RESUME_INFO		= "GET_CHAT_RESUME_INFO";
	/**
	 * getPostInfoAndSend queries this endpoint with postid and uid parameters and hands the
	 * response body to showPostInfoAndSend as post JSON.
	 */
	protected final String						GET_POSTINFO_URL			= "http://web.chatservice.example/misc/getpostinfo";
	/**
	 * The four SEND_ values are used as the searchKey of post messages and stored in reserve2;
	 * showPostInfoAndSend adds a prompt only for SEND_RECOMMEND_POST on house posts.
	 */
	public static final String					SEND_FOORPRINT_POST			= "2";
	public static final String					SEND_POST					= "1";
	public static final String					SEND_RECOMMEND_POST			= "3";
	public static final String					SEND_JISHOU_POST			= "4";
	/**
	 * messageToMessageItem maps received messages of this type the same way as type 4 (post id,
	 * replied flag, search data).
	 */
	public static final int						MESSAGE_TYPE_JOB_TALK_ABOUT	= 100;
	public boolean								mHasChatNewData				= false;
	/**
	 * When set and non-empty, the time of its first item is the upper bound for the history
	 * queries in getChatData and getTimestamps, which limits them to older rows.
	 */
	private MessageAdapter						mMsgAdaper;
	/**
	 * Set only by getChatMsg(MessageAdapter, ...), and read by getChatData to choose the paging
	 * bound and the result action.
	 */
	public boolean								mIsRefresh					= false;
	/**
	 * True only after handleResponse received server rows; while it is false, get_online_msg_new
	 * notifications do not reload local data.
	 */
	public boolean								getNewChatMsg				= false;
	private String								respData;
	/**
	 * respData and respCode are only reached through the plain getters and setters at the end of
	 * the class.
	 */
	private int									respCode;

	/**
	 * The local uid comes from the User singleton at construction, so a proxy belongs to whichever
	 * user was signed in when it was built.
	 */
	public ChatProxy(Handler callbackHandler, long friendUID,
			String friendName, String myShowName) {
		super(callbackHandler);
		User user = User.getInstance();
		mMyUID = user.getUid();
		mMyShowName = myShowName;
		mFriendUID = friendUID;
		mFriendName = friendName;

		// Both DAOs come from the inherited mUserDaoMgr; getChatData and markRecommendIsRead check
		// them for null, but the send paths use mMessageDao directly.
		mMessageDao = mUserDaoMgr.getmMessageDao();
		mClientFootprintDao = mUserDaoMgr.getmClientFootprintDao();

		// 注冊消息通知
		NewNotify.getInstance().registerNotify("msg", "notify", this);
		// 注冊标识消息通知
		NewNotify.getInstance().registerNotify("msg", "tmp_notify", this);
		// 注册订阅云消息sub命令通知
		NewNotify.getInstance().registerNotify("msg", "get_online_msg_new",
				this);
		// 注册铃铛提示通知
		NewNotify.getInstance().registerNotify("msg", "get_online_msg_new",
				"bell", "21", this);
	}

	/**
	 * Each registerNotify in the constructor has a matching removeNotify here with the same cmd,
	 * subcmd, type and marks.
	 */
	@Override
	public void destroy() {
		super.destroy();
		// 注销订阅新消息回调
		NewNotify.getInstance().removeNotify("msg", "notify", this);
		NewNotify.getInstance().removeNotify("msg", "tmp_notify", this);
		NewNotify.getInstance().removeNotify("msg", "get_online_msg_new", this);
		NewNotify.getInstance().removeNotify("msg", "get_online_msg_new",
				"bell", "21", this);
	}

	@Override
	public void notifyCallback(NotifyEntity data) {
		// notify and tmp_notify carry a Message object. It is shown only when its sender is the
		// friend or the local user, but the friend's unread count is cleared in every case.
		if (data.getCmd().equals("msg")
				&& (data.getSubcmd().equals("notify") || data.getSubcmd()
						.equals("tmp_notify"))) {
			// 消息通知
			Message message = (Message) data.getObject();

			if (message != null
					&& (message.getFromuid() == mFriendUID || message
							.getFromuid() == User.getInstance().getUid())) {
				// 当聊天界面存在时,处理新消息通知
				receiveMessage(message);
			}
			ConversationService.getInstance().clearUnread(mFriendUID, 1);
		}

		// The plain and the "bell"/"21" registrations both arrive here. A bell is only logged, and
		// both then go through the same reload gate.
		if (data.getCmd().equals("msg")
				&& data.getSubcmd().equals("get_online_msg_new")) {

			if (data.getType().equals("bell")
					&& data.getOtherMarks().equals("21")) {
				Logger.w(mTag, "bell message");
			}
			getChatMsgAndUpateUI(data);
		}
	}

	/**
	 * A reload happens only when the last server fetch returned rows; otherwise the notification
	 * is ignored.
	 */
	private void getChatMsgAndUpateUI(NotifyEntity data) {
		if (getNewChatMsg) {
			getChatData();
		}
	}

	/**
	 * 将Message对象转换为NewMessageItem对象
	 * 
	 * @param message
	 * @return
	 */
	private NewMessageItem messageToMessageItem(Message message) {
		// Common fields are copied first; the branches below then read the reserve columns, whose
		// meaning depends on the message type.
		NewMessageItem item = new NewMessageItem(message.getMsgid(),
				message.getType(), message.getIsrecrived(), message.getTime());
		item.setText(message.getText());
		item.setAudioTime(message.getAudiotime());
		item.setPath(message.getPath());
		// For received type 4 and 100 items, reserve1 is the post id, and an empty reserve2 means
		// already replied. getChatData writes a non-empty marker there, so the item shows as
		// unreplied until changeToIsSend clears the column.
		if (message.getType() == 4 && message.getIsrecrived()
				|| message.getType() == MESSAGE_TYPE_JOB_TALK_ABOUT
				&& message.getIsrecrived()) {
			item.setPostID(message.getReserve1());
			if (StringUtils.isNullOrEmpty(message.getReserve2())) {
				item.setSend(true);
			} else {
				item.setSend(false);
			}
			item.setFootprintFrom(message.getReserve3());
			item.setSearchKey(message.getSearchkey());
			item.setFilterParams(message.getFilterparams());
		} else if (message.getType() == 5) { // 推荐房源
			if (message.getIsrecrived()) {
				item.setRecommendInfo(message.getText());
				item.setCatentryName(message.getReserve1());

				// reserve2 must hold a number here, since Long.parseLong throws otherwise;
				// markRecommendIsRead writes "-1", which parses to -1.
				item.setRecommendTime(Long.parseLong(message.getReserve2()));
			}
		} else if (message.getType() == 7) {
			// For type 7, reserve1 holds the raw post JSON and reserve2 the searchKey, both stored
			// by showPostInfoAndSend; the JSON becomes the string map read by addDiscountMessage.
			item.setPostInfo((Map<String, String>) JsonUtils.getDataFromJson(
					message.getReserve1(),
					new TypeToken<Map<String, String>>() {
					}.getType()));
			item.setPostType(message.getReserve2());
		}
		return item;
	}

	/**
	 * Stores the texts locally without sending or showing them. Ids are the current millis plus
	 * the list index, so texts stored within the same millisecond still get different ids; a null
	 * list or DAO does nothing.
	 */
	public void insertFromMessage(List<String> textMsgs) {
		if (textMsgs != null && mMessageDao != null) {
			for (int i = 0; i < textMsgs.size(); i++) {
				String textMsg = textMsgs.get(i);
				Message message = new Message();
				message.setMsgid(System.currentTimeMillis() + i);
				message.setTime(message.getMsgid());
				message.setFromuid(mMyUID);
				message.setTouid(mFriendUID);
				message.setIsrecrived(true);
				message.setFromName(mFriendName);
				message.setText(textMsg);
				message.setType(1);
				message.setStatus(1);
				String content = MessageXMLUtil.createTextMessage(mMyShowName,
						textMsg);
				message.setContent(content);
				mMessageDao.insertOrReplace(message);
			}
		}
	}

	/**
	 * 从本地数据库中获取正与该用户聊天的消息
	 */
	public void getChatData() {
		// A friend uid of 0 is treated as invalid, and nothing is loaded or reported.
		if (mFriendUID == 0) {
			Logger.e(mTag, "聊天界面获取数据传递的UID错误");
		} else {
			// The queries and every callback below run on the AsyncTask background thread.
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					if (mClientFootprintDao != null && mMessageDao != null) {
						// 最新一条消息为推荐消息时切换状态,否则处理未读的足迹
						int fpCount = 0;
						// The first query reads the newest page of this conversation only to
						// inspect its newest row, which is index 0 because the order is descending
						// by time.
						QueryBuilder<Message> builder = mMessageDao
								.queryBuilder();
						builder.orderDesc(MessageDao.Properties.Time);
						builder.where(
								builder.or(
										MessageDao.Properties.Fromuid
												.eq(mFriendUID),
										MessageDao.Properties.Touid
												.eq(mFriendUID)));
						// On refresh with a non-empty adapter, only rows older than the adapter's
						// first item are read, so each refresh reaches one page further back.
						if (mIsRefresh && mMsgAdaper != null
								&& mMsgAdaper.getMsgData().size() > 0) {
							builder.where(MessageDao.Properties.Time
									.lt(mMsgAdaper.getMsgData().get(0).getTime()));
						}
						builder.limit(MsgGetOnlineNewRequest.DOWN_PAGE_NUMBER);
						List<Message> indentifyList = builder.list();
						if (indentifyList.size() > 0) {
							Message indentifyMsg = indentifyList.get(0);
							// A recommendation (type 5) as the newest row switches the UI to
							// recommend state, and unread footprints are left for a later load.
							if (indentifyMsg.getType().intValue() == 5) {
								ProxyEntity entity = new ProxyEntity();
								entity.setAction(NOTIFY_CHANGE_TO_RECOMMEND_STATE);
								entity.setData(indentifyMsg);
								callback(entity);
							} else {

								// 获取对应的footprint类型的消息
								QueryBuilder<ClientFootprint> footprintQueryBuilder = mClientFootprintDao
										.queryBuilder();
								footprintQueryBuilder
										.where(ClientFootprintDao.Properties.Fromuid
												.eq(mFriendUID));
								footprintQueryBuilder
										.orderAsc(ClientFootprintDao.Properties.Time);
								List<ClientFootprint> footprintList = footprintQueryBuilder
										.list();

								// Each unread footprint becomes a received type 4 message with
								// status 3, timed 1 ms after the conversation's newest row. With
								// two unread footprints and a newest row at T, the first gets T+1,
								// is inserted, and the second then reads T+1 and gets T+2.
								for (ClientFootprint cf : footprintList) {
									if (cf.getUnread() > 0) {
										Message m = new Message();
										// Ids are offset by fpCount so that several footprints
										// converted in the same millisecond do not replace one
										// another.
										m.setMsgid(System.currentTimeMillis() + fpCount);
										m.setFromName(cf.getShowname());
										m.setFromuid(cf.getFromuid());
										m.setTouid(mMyUID);
										m.setIsrecrived(true);
										m.setTime(getLastMsgTimestamp() + 1);
										m.setText(cf.getReserve2());
										m.setReserve3(cf.getReserve1());
										m.setPath(cf.getUrl());
										m.setContent(cf.getData());
										m.setStatus(3);
										m.setType(4);
										m.setSearchkey(cf.getSearchkey());
										m.setFilterparams(cf.getFilterParams());
										m.setReserve1(cf.getPostid());
										m.setReserve2("未点击");
										insertMessage(m);

										// The footprint is zeroed and saved right after its
										// message is inserted, so the next load does not convert
										// it again.
										cf.setUnread(0);
										mClientFootprintDao.update(cf);
										fpCount += 1;
									}
								}
								// Reports how many footprints were converted, so the unread count
								// drops by that many.
								ConversationService.getInstance()
										.clearUnread(0, 4, fpCount);
							}
						}

						// The page query is run again after the inserts so that the new footprint
						// messages are included; it is reversed to ascending order for display.
						QueryBuilder<Message> builder1 = mMessageDao
								.queryBuilder();
						builder1.orderDesc(MessageDao.Properties.Time);
						builder1.where(
								builder1.or(
										MessageDao.Properties.Fromuid
												.eq(mFriendUID),
										MessageDao.Properties.Touid
												.eq(mFriendUID)));
						if (mIsRefresh && mMsgAdaper != null
								&& mMsgAdaper.getMsgData().size() > 0) {
							builder1.where(MessageDao.Properties.Time
									.lt(mMsgAdaper.getMsgData().get(0).getTime()));
						}
						builder1.limit(MsgGetOnlineNewRequest.DOWN_PAGE_NUMBER);
						List<Message> messageList = builder1.list();
						Collections.reverse(messageList);

						ArrayList<NewMessageItem> msgContainer = new ArrayList<NewMessageItem>();
						NewMessageItem item = null;
						for (Message message : messageList) {
							item = messageToMessageItem(message);
							// This only sets the flag; clearing it is left to replyFootprint.
							if (item.getType() == 4 && !item.isSend()) {
								// 最近的消息中有未回复的房源
								hasNoReplyFootprint = true;
							}
							msgContainer.add(item);

							// The synthetic discount item goes right after its post, so the UI
							// shows both together.
							NewMessageItem msgItem = addDiscountMessage(
									message, item);
							if (msgItem != null) {
								msgContainer.add(msgItem);
							}
						}

						// process return message list
						ProxyEntity entity = new ProxyEntity();
						// ACTION_GET_CHAT_MSG is used after a server fetch that returned rows,
						// ACTION_GET_CHAT_MSG_REFRESH on refresh, and NOTIFY_CHAT_MESSAGE_UPDATE
						// otherwise. The static DOWN_PAGE_SIZE counter goes up for each non-empty
						// page; getChatMsg(long, int) resets it to 0.
						if (getNewChatMsg && mIsRefresh == false) {
							entity.setAction(ACTION_GET_CHAT_MSG);
							if (msgContainer.size() > 0) {
								MsgGetOnlineNewRequest.DOWN_PAGE_SIZE++;
							}
						} else if (mIsRefresh == true) {
							if (msgContainer.size() > 0) {
								MsgGetOnlineNewRequest.DOWN_PAGE_SIZE++;
							}
							entity.setAction(ACTION_GET_CHAT_MSG_REFRESH);
						} else {
							entity.setAction(NOTIFY_CHAT_MESSAGE_UPDATE);
						}

						// An empty result is reported only on refresh, and without data, so the UI
						// still receives the refresh action.
						if (msgContainer != null && msgContainer.size() > 0) {
							entity.setData(msgContainer);
							callback(entity);
						} else if (mIsRefresh)
							callback(entity);
					}
					return null;
				}
			};
			task.execute();
		}
	}

	/**
	 * Returns an extra "discount" item only for received posts whose post map has a "co" value
	 * that parses to a number from 0 to 9. For example, "8" gives the discount text with 8, "0"
	 * gives the no-fee text, and "10" or unparsable text gives null. The item is never stored.
	 */
	private NewMessageItem addDiscountMessage(Message message,
			NewMessageItem item) {
		if (!message.getIsrecrived())
			return null;
		if (item.getPostInfo() == null)
			return null;
		if (item.getPostInfo().get("co") == null)
			return null;
		int discount = -1;
		String discountStr;
		try {
			discountStr = item.getPostInfo().get("co");
			discount = Integer.parseInt(discountStr);
		} catch (Exception e) {
		}
		if (discount >= 0 && discount < 10) {
			Message m = new Message();
			// An id and time one millisecond after the post make the discount line sort directly
			// after it.
			m.setMsgid(message.getTime() + 1);
			m.setTime(m.getMsgid());
			m.setFromuid(mMyUID);
			m.setTouid(mFriendUID);
			m.setIsrecrived(true);
			m.setFromName(mFriendName);
			m.setType(1);
			m.setStatus(message.getStatus());
			if (discount != 0) {
				m.setText("此房享受中介费<font color='#128FE3'>" + discount
						+ "</font>折优惠");
			} else if (discount == 0) {
				// 折扣率为0时显示无中介费
				m.setText("此房无中介费");
			}
			NewMessageItem msgItem = messageToMessageItem(m);
			return msgItem;
		} else {
			return null;
		}
	}

	/**
	 * Queries the friend's state; only the first FriendInfo is reported, and errors and empty
	 * results report nothing.
	 */
	public void queryUserInfo() {
		UserStateService.getInstance().queryUserInfo(
				new ArrayList<Long>(Arrays.asList(mFriendUID)),
				new UserStateService.IUserQueryCallback() {

					@Override
					public void querySucceed(List<FriendInfo> resultData) {
						if (resultData != null && resultData.size() != 0) {
							ProxyEntity entity = new ProxyEntity();
							entity.setAction(NOTIFY_QUERY_FRIEND_STATE_SUCCEED);
							entity.setData(resultData.get(0));
							callback(entity);
						}
					}

					@Override
					public void queryError(int status) {

					}
				});
	}

	/**
	 * 处理新消息通知
	 * 
	 * @param message
	 */
	private void receiveMessage(Message message) {
		// Used both for incoming notifications and for messages just created locally; the single
		// message plus its optional discount item reach the UI as one list.
		Logger.d(mTag, "聊天界面收到一条新消息, MessageID:" + message.getMsgid());

		List<NewMessageItem> msgs = new ArrayList<NewMessageItem>();
		NewMessageItem msgItem = messageToMessageItem(message);
		msgs.add(msgItem);

		NewMessageItem item = addDiscountMessage(message, msgItem);
		if (item != null) {
			msgs.add(item);
		}

		ProxyEntity entity = new ProxyEntity();
		entity.setAction(NOTIFY_CHAT_HAS_NEW_MESSAGE);
		entity.setData(msgs);
		callback(entity);
	}

	/**
	 * Sends with message send type 1.
	 */
	private void sendMessage(Message message) {
		sendMessage(message, 1);
	}

	/**
	 * The request carries the stored id, both uids, the text and the XML content. Errors are only
	 * logged, so the row keeps status 1.
	 */
	private void sendMessage(final Message message, int messageType) {
		SendMessageRequest sendMessageRequest = new SendMessageRequest();
		sendMessageRequest.createCharMessageRequest(message.getMsgid(),
				message.getTouid(), message.getFromuid(), message.getText(),
				message.getContent());
		IMLogicManager.getInstance().messageLogic.sendMessage(sendMessageRequest,
				new IMLogicCallbackListener() {

					@Override
					public void responseErrorCodeCallback(int status) {
						Logger.d("send", "------MessageID:"
								+ message.getMsgid() + "发送失败");
						Logger.d(mTag, "MessageID:" + message.getMsgid()
								+ "发送失败");

					}

					@Override
					public void responseCallback(BaseCallbackEntity response) {
						Logger.d("send", "------MessageID:"
								+ message.getMsgid() + "发送成功");
						// 判断时间戳是否一样
						if (message.getMsgid().equals(
								((SendMessageResponse) response)
										.getMessageID())) {
							message.setStatus(3);
							long timestamp = ((SendMessageResponse) response).mMsgTimestamp;
							if (timestamp > 0) {
								message.setTime(timestamp * 1000);
							}
							mMessageDao.update(message);
						}

					}
				}, messageType);
	}

	/**
	 * Every locally created message goes through here before receiveMessage, so the row exists
	 * when a later send callback updates it.
	 */
	private void insertMessage(Message message) {
		mMessageDao.insertOrReplace(message);
	}

	/**
	 * 往数据库新增一条文本消息,并发送
	 * 
	 * @param text
	 *            消息的文本
	 */
	public void sendTextMessage(final String text) {
		// Null or empty text is only logged. Otherwise the order is store, show, send, broadcast;
		// the row must be inserted before sendMessage because its callback updates that row.
		if (StringUtils.isNullOrEmpty(text)) {
			Logger.d(mTag, "发送消息方法收到的消息为空");
		} else {
			Message message = new Message();
			message.setMsgid(System.currentTimeMillis());
			message.setTime(message.getMsgid());
			message.setFromuid(mMyUID);
			message.setTouid(mFriendUID);
			message.setIsrecrived(false);
			message.setFromName(mFriendName);
			message.setText(text);
			message.setType(1);
			message.setStatus(1);
			String content = MessageXMLUtil.createTextMessage(mMyShowName, text);
			message.setContent(content);

			// 存储到本地数据库
			insertMessage(message);

			// 通知发布信息的界面刷新界面
			receiveMessage(message);

			sendMessage(message);

			NotifyEntity data = new NotifyEntity();
			data.setObject(message);
			// Audio, picture and post messages are broadcast under this same name.
			NewNotify.getInstance().sendNotify("NOTIFY_SEND_TEXT_MESSAGE", data);

		}
	}

	/**
	 * 显示一条本地的语音消息
	 * 
	 * @param name
	 *            语音文件的md5
	 * @param audioTime
	 *            语音的时长, 单位毫秒
	 * @param path
	 *            语音文件的本地地址
	 * @return 显示出来的消息
	 */
	private Message showAudioMessage(String name, int audioTime, String path) {
		// Stores and shows the audio message with status 1 but does not send it; uploadAudio sends
		// it once the file upload succeeds.
		Message message = new Message();
		message.setMsgid(System.currentTimeMillis());
		message.setTime(message.getMsgid());
		message.setFromuid(mMyUID);
		message.setTouid(mFriendUID);
		message.setIsrecrived(false);
		message.setFromName(mFriendName);
		message.setType(3);
		message.setStatus(1);
		message.setText("[语音消息]");
		message.setMd5(name);
		message.setAudiotime(audioTime);
		message.setPath(path);

		String content = MessageXMLUtil.createAudioMessage(mMyShowName, name,
				audioTime);
		message.setContent(content);

		// 写入数据库
		insertMessage(message);

		// 通知刷新界面
		receiveMessage(message);

		NotifyEntity data = new NotifyEntity();
		data.setObject(message);
		NewNotify.getInstance().sendNotify("NOTIFY_SEND_TEXT_MESSAGE", data);
		return message;
	}

	/**
	 * 显示一条本地的图片消息
	 * 
	 * @param name
	 *            图片的md5
	 * @param localFilePath
	 *            图片的本地路径
	 * @return 显示出来的消息
	 */
	private Message showPictureMessage(String name, String localFilePath) {
		Message message = new Message();
		message.setMsgid(System.currentTimeMillis());
		message.setTime(message.getMsgid());
		message.setFromuid(mMyUID);
		message.setTouid(mFriendUID);
		message.setIsrecrived(false);
		message.setFromName(mFriendName);
		message.setType(2);
		message.setStatus(1);
		message.setText("[图片消息]");
		message.setMd5(name);
		message.setPath(localFilePath);

		// The image XML always states a 100 by 100 size, whatever the real image size is.
		String content = MessageXMLUtil.createImageMessage(mMyShowName, name,
				100, 100);
		message.setContent(content);

		// 写入数据库
		insertMessage(message);

		// 通知刷新界面
		receiveMessage(message);

		NotifyEntity data = new NotifyEntity();
		data.setObject(message);
		NewNotify.getInstance().sendNotify("NOTIFY_SEND_TEXT_MESSAGE", data);
		return message;
	}

	/**
	 * 转发帖子，发送帖子消息，保存该消息
	 * 
	 * @param t
	 *            帖子信息的json
	 * @param discount
	 *            折扣率
	 * @param searchKey
	 *            发送类型
	 * @param sendMessageType
	 *            消息的发送类型
	 * @return
	 */
	private Message showPostInfoAndSend(String t, String discount,
			String searchKey, int sendMessageType) {
		// The post JSON must decode to a map with "type", "c" and "m", or nothing is stored or
		// sent and null is returned. "c" becomes the text, "m" the path, and the raw JSON goes to
		// reserve1.
		Map<String, String> postInfo = (Map<String, String>) JsonUtils
				.getDataFromJson(t, new TypeToken<Map<String, String>>() {
				}.getType());
		if (postInfo == null || !postInfo.containsKey("type")
				|| !postInfo.containsKey("c") || !postInfo.containsKey("m")) {
			return null;
		}
		Message message = new Message();
		String tlog = "";
		message.setMsgid(System.currentTimeMillis());
		message.setTime(message.getMsgid());
		message.setFromuid(mMyUID);
		message.setTouid(mFriendUID);
		message.setIsrecrived(false);
		message.setFromName(mFriendName);
		message.setType(7);
		message.setStatus(1);
		message.setText(postInfo.get("c"));
		String msgXML = "";

		// Types "1" to "4" each choose an XML builder; any other type leaves the content empty but
		// still stores and sends the message.
		if (postInfo.get("type").equals("1")) {
			Logger.trace(CommonReportLogData.SEND_FANGCHAN_POSTS);
			msgXML = MessageXMLUtil.createHouseFootprintMessage(mMyShowName,
					postInfo, discount, searchKey);
			if (searchKey.equals(SEND_RECOMMEND_POST)) {
				Logger.trace(CommonReportLogData.ZHINENGTUIJIAN_TUIJIAN);
				tlog = "房源已推荐，与客户进行会话吧~";
			}
		} else if (postInfo.get("type").equals("2")) {
			Logger.trace(CommonReportLogData.SEND_ZHAOPIN_POSTS);
			msgXML = MessageXMLUtil.createJobPostMessage(mMyShowName, postInfo,
					searchKey);
		} else if (postInfo.get("type").equals("3")) {
			Logger.trace(CommonReportLogData.SEND_ERSHOUCHE_POSTS);
			msgXML = MessageXMLUtil.createCarPostMessage(mMyShowName, postInfo,
					searchKey);
		} else if (postInfo.get("type").equals("4")) {
			Logger.trace(CommonReportLogData.SEND_POSTS);
			msgXML = MessageXMLUtil.createOtherPostMessage(mMyShowName,
					postInfo, searchKey);
		}

		Logger.d(getTag(), "msgXML:", msgXML);

		message.setContent(msgXML);
		message.setPath(postInfo.get("m"));
		message.setReserve1(t);
		message.setReserve2(searchKey);

		Logger.trace(CommonReportLogData.CLOUDMSG_CHAT_SEND_BELL);

		// 写入数据库
		insertMessage(message);

		// 通知刷新界面
		receiveMessage(message);

		sendMessage(message, sendMessageType);

		NotifyEntity data = new NotifyEntity();
		data.setObject(message);
		NewNotify.getInstance().sendNotify("NOTIFY_SEND_TEXT_MESSAGE", data);
		// The discount strings "-1" and "10" add nothing. Any other value adds a local-only text
		// message with status 3, one millisecond after the post, which is stored and shown but not
		// sent.
		if (discount.equals("-1") || discount.equals("10")) {
			// 如果折扣率为-1、10，不显示折扣率
		} else {
			Message m = new Message();
			m.setMsgid(message.getTime() + 1);
			m.setTime(m.getMsgid());
			m.setFromuid(mMyUID);
			m.setTouid(mFriendUID);
			m.setIsrecrived(false);
			m.setFromName(mFriendName);
			m.setType(1);
			m.setStatus(3);
			if (!discount.equals("0")) {
				m.setText("此房享受中介费<font color='#128FE3'>" + discount
						+ "</font>折优惠");
			} else {
				m.setText("此房无中介费");
			}
			insertMessage(m);
			receiveMessage(m);
		}

		// tlog is set only for house posts (type "1") sent as recommendations, so only those add
		// the prompt line.
		if (!StringUtils.isNullOrEmpty(tlog)) {
			showPromptMessage(tlog);
		}
		return message;
	}

	/**
	 * 显示提示消息
	 * 
	 * @param prompt
	 *            提示文字
	 * @return 显示出来的消息
	 */
	private Message showPromptMessage(String prompt) {
		// Prompt messages are type 6 with status 3, stored and shown but never sent.
		Message message = new Message();
		message.setMsgid(System.currentTimeMillis());
		message.setTime(message.getMsgid());
		message.setFromuid(mMyUID);
		message.setTouid(mFriendUID);
		message.setIsrecrived(false);
		message.setFromName(mFriendName);
		message.setType(6);
		message.setStatus(3);
		message.setText(prompt);

		// 写入数据库
		insertMessage(message);

		// 通知刷新界面
		receiveMessage(message);

		return message;
	}

	/**
	 * Builds a prompt item for display only; nothing is written to the database.
	 */
	public NewMessageItem getPromptMessageItem(String prompt) {
		long timestamp = System.currentTimeMillis();
		NewMessageItem item = new NewMessageItem(timestamp, 6, false,
				timestamp);
		item.setText(prompt);
		return item;
	}

	/**
	 * 开始录音
	 */
	public void startRecord() {
		// 30000 ms is the limit given to RecordAudio, and init runs before every recording. The
		// file is named after the current millis with an .amr suffix, in the audio directory.
		if (recordAudio == null) {
			recordAudio = new RecordAudio(30000L);
		}
		recordAudio.init();
		final String audioName = String.valueOf(System.currentTimeMillis())
				+ ".amr";
		String path = Config.getDir(Config.DIR_AUDIO).getAbsolutePath();

		recordAudio.startRecord(path, audioName,
				new RecordAudio.IRecordAudioListener() {
					private String audioFilePath;

					/**
					 * 当有新建音频文件流生成时的回调
					 * 
					 * @param path
					 *            : 语音文件本地地址
					 */
					@Override
					public void recordStart(String path) {
						audioFilePath = path;
					}

					/**
					 * 录音结束的回调
					 * 
					 * @param audioTime
					 *            : 录音时长 单位毫秒
					 */
					@Override
					public void recordStop(int audioTime) {
						// Nothing happens without a path or with a time of 0. Under 1000 ms the UI
						// is told and the file is deleted without upload; at 30000 ms or more the
						// UI is warned and the file is still uploaded; anything else is uploaded.
						if (!StringUtils.isNullOrEmpty(audioFilePath)
								&& audioTime > 0) {
							if (audioTime < 1000) {
								// 录音过短,通知界面显示
								ProxyEntity entity = new ProxyEntity();
								entity.setAction(NOTIFY_RECORD_TOO_SHORT);
								callback(entity);

								File file = new File(audioFilePath);
								// 删除该音频文件
								file.delete();
							} else if (audioTime >= 30000L) {
								// 录音时间过长, 提示, 以及上传刚才的语音
								ProxyEntity entity = new ProxyEntity();
								entity.setAction(NOTIFY_RECORD_TOO_LONG);
								callback(entity);

								// 上传语音文件
								uploadAudio(audioFilePath, audioTime);
							} else {
								// 正常的录音,上传音频文件
								uploadAudio(audioFilePath, audioTime);
							}
						}
					}

					/**
					 * 录音的音量等级
					 * 
					 * @param volumeLevel
					 *            : 音量等级
					 */
					@Override
					public void recordVolume(int volumeLevel) {
						// 通知界面改变声音的样式
						ProxyEntity entity = new ProxyEntity();
						entity.setAction(NOTIFY_RECORD_VOLUME_UPDATE);
						entity.setData(volumeLevel);
						callback(entity);
					}

				});
	}

	/**
	 * 结束录音
	 */
	public void stopRecord() {
		// Does nothing if recording was never started.
		if (recordAudio != null) {
			recordAudio.stopRecord();
		}
	}

	/**
	 * 上传音频文件
	 * 
	 * @param path
	 */
	private void uploadAudio(String path, int audioTime) {
		// The MD5 and the file bytes are read on the calling thread, and the local message is
		// shown before any upload, so the UI shows it with status 1 at once.
		Logger.d(mTag, "准备上传音频文件:" + path);

		File audioFile = new File(path);
		// 获取新的md5名称
		final String md5 = FileUtil.getMD5(audioFile);
		final byte[] byteArray = FileUtil.readFileToBytes(audioFile);
		// 显示一条本地的音频消息
		final Message message = showAudioMessage(md5, audioTime, path);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// 进行3次尝试上传操作
				for (int i = 0; i < 3; ++i) {
					// Up to three uploads are tried, and the message is sent after the first
					// success; if all three fail it is never sent and keeps status 1.
					if (doUploadAudio(md5, byteArray)) {
						Logger.d(mTag, "音频上传成功");
						sendMessage(message);

						Logger.trace(CommonReportLogData.CLOUDMSG_CHAT_SEND_AUDIO);
						break;
					}

					Logger.d(mTag, "上传音频第" + String.valueOf(i + 2) + "次");
				}

				return null;
			}
		};
		task.execute();
	}

	/**
	 * 上传音频文件
	 * 
	 * @param md5
	 * @param fileStream
	 */
	private boolean doUploadAudio(String md5, byte[] fileStream) {
		// Posts the raw bytes with both uids, the current time, the MD5 name and the length as
		// query parameters, where a null array gives length 0. Only HTTP 200 counts as success;
		// any exception returns false.
		boolean result = false;
		HttpURLConnection conn = null;

		try {
			URL url = new URL(ServerSetting.rewrite(
					"http://pic.chatservice.example/voiceupload?sid="
							+ String.valueOf(mMyUID) + "&did="
							+ String.valueOf(mFriendUID) + "&dtp=1&vtp=1"
							+ "&tm="
							+ String.valueOf(System.currentTimeMillis())
							+ "&md5=" + md5 + "&name=" + md5 + ".amr&len="
							+ String.valueOf(fileStream == null ? 0
									: fileStream.length)));

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);

			OutputStream out = conn.getOutputStream();
			out.write(fileStream);
			out.close();

			if (conn.getResponseCode() == 200) {
				result = true;
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	/**
	 * 发送图片消息
	 * 
	 * @param file
	 *            发送的图片
	 */
	public void sendPictureMessage(File file) {
		// A null or missing file is only logged; an existing one is re-encoded and uploaded.
		if (file == null) {
			Logger.d(mTag, "发送图片消息，收到的图片文件为null");
		} else if (!file.exists()) {
			Logger.d(mTag, "发送图片消息，文件不存在");
		} else {
			uploadPicture(file);
		}
	}

	/**
	 * Decodes twice: first for the bounds only, then with the sample size computed from them
	 * against a 240 by 320 target.
	 */
	private static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 240, 320);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Example: a 960 wide, 1280 high image gives round(1280/320)=4 and round(960/240)=4, so a
	 * sample size of 4; a 200 by 400 image exceeds the height, but both ratios round to 1, so 1.
	 */
	private static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = Math.min(heightRatio, widthRatio);
		}
		return inSampleSize;
	}

	/**
	 * 上传图片文件
	 * 
	 * @param file
	 *            图片的本地文件
	 */
	@SuppressWarnings("deprecation")
	private void uploadPicture(File file) {
		// 获取新的图片文件
		Bitmap bitmap = getSmallBitmap(file.getAbsolutePath());
		// If the bitmap cannot be decoded, nothing is shown or sent. Otherwise it is re-encoded as
		// JPEG at quality 80 and saved in the image directory under the MD5 of the bytes.
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			byte[] byteArray = baos.toByteArray();

			String md5 = FileUtil.getMD5(byteArray);
			File newFile = new File(Config.getDir(Config.DIR_IMAGE), md5
					+ ".jpg");
			FileUtil.writeBytesToFile(newFile, byteArray);

			// 本地图片路径
			final String pictureLocalPath = newFile.getAbsolutePath();
			final String md5FileName = md5;
			final int fileLength = byteArray.length;
			// The local message is shown before the upload starts; only a successful upload sends
			// it, and a failure is just logged, leaving status 1.
			final Message pictureMessage = showPictureMessage(md5,
					pictureLocalPath);

			String url = ServerSetting.rewrite("http://pic.chatservice.example/upload?sid="
					+ String.valueOf(mMyUID) + "&did="
					+ String.valueOf(mFriendUID) + "&dtp=1" + "&tm="
					+ String.valueOf(System.currentTimeMillis()) + "&md5="
					+ md5FileName + "&name=" + md5FileName + ".jpg&len="
					+ String.valueOf(fileLength));

			AsyncHttpClient client = new AsyncHttpClient();
			ByteArrayEntity entity = new ByteArrayEntity(byteArray);

			client.post(mContext, url, entity, "application/octet-stream",
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Logger.d(mTag, "图片上传成功");
							ChatProxy.this.sendMessage(pictureMessage);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Logger.d(ChatProxy.this.getTag(), "图片上传失败");
						}

						@Override
						public void onProgress(long bytesWritten, long totalSize) {
							super.onProgress(bytesWritten, totalSize);
							Logger.d(ChatProxy.this.getTag(), "图片上传进度:"
									+ ((float) bytesWritten / totalSize));
						}
					});
		}
	}

	/**
	 * 发送消息时，先判断当前的最后一条消息是否不是交谈房源，
	 * 
	 * @param messageData
	 */
	public void sendMessageCheckHasNoReplyFootprint(
			List<NewMessageItem> messageData) {
		// Scans from the end for the newest unreplied type 4 item and replies to that one only.
		if (!hasNoReplyFootprint || messageData == null)
			return;
		NewMessageItem item;
		for (int i = messageData.size() - 1; i >= 0; i--) {
			item = messageData.get(i);
			if (item.getType() == 4 && !item.isSend()) {
				replyFootprint(messageData, i);
				return;
			}
		}
		return;
	}

	/**
	 * 回复房源
	 * 
	 * @param messageData
	 * @param position
	 */
	public void replyFootprint(List<NewMessageItem> messageData, int position) {
		// Marks every received type 4 item as sent, not only the one at position, then sends the
		// post with SEND_FOORPRINT_POST and send type 3. The flag is cleared even when there is no
		// post id.
		if (messageData == null) {
			return;
		}
		NewMessageItem item = messageData.get(position);
		if (item.isSend()) {
			return;
		}
		changeToIsSend(messageData, item);
		String postID = item.getPostID();
		if (!StringUtils.isNullOrEmpty(postID)) {
			getPostInfoAndSend(postID, SEND_FOORPRINT_POST, 3);
		}
		hasNoReplyFootprint = false;
	}

	/**
	 * The short overloads fill in discount "-1" (none) and send type 1 where not given.
	 */
	private void getPostInfoAndSend(String postID, String type,
			int sendMessageType) {
		getPostInfoAndSend(postID, "-1", type, sendMessageType);
	}

	private void getPostInfoAndSend(String postID, String type) {
		getPostInfoAndSend(postID, "-1", type, 1);
	}

	private void getPostInfoAndSend(String postID, String discount, String type) {
		getPostInfoAndSend(postID, discount, type, 1);
	}

	/**
	 * 获取帖子信息，并发送
	 * 
	 * @param postID
	 * @param discount
	 *            折扣信息，若无，设为-1
	 * @param type
	 *            SEND_RECOMMEND_POST推荐房源
	 */
	private void getPostInfoAndSend(String postID, final String discount,
			final String type, final int msgType) {
		// The post message appears only after this request returns a non-empty body; a failure is
		// only logged and nothing is shown.
		PPUAsyncHttpClient client = new PPUAsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("postid", postID);
		params.put("uid", mMyUID);
		client.get(GET_POSTINFO_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s = new String(responseBody);
				if (!StringUtils.isNullOrEmpty(s)) {
					Logger.d(mTag, "获取帖子信息成功:", s);
					showPostInfoAndSend(s, discount, type, msgType);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Logger.d(mTag, "获取帖子信息失败");
			}
		});

	}

	/**
	 * 房源消息 置为已发送
	 * 
	 * @param messageData
	 * @param item
	 */
	private void changeToIsSend(List<NewMessageItem> messageData,
			NewMessageItem item) {
		// Updates the items in memory and refreshes the list first. The background task then
		// clears reserve2 on the friend's stored type 4 rows, so messageToMessageItem maps them as
		// sent on later loads.
		for (NewMessageItem x : messageData) {
			if (x.getType() == 4 && x.getIsRecrived()) {
				x.setSend(true);
			}
		}
		ProxyEntity entity = new ProxyEntity();
		entity.setAction(NOTIFY_REFRESH_LIST);
		callback(entity);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				QueryBuilder<Message> builder = mMessageDao.queryBuilder();
				builder.where(builder.and(
						MessageDao.Properties.Type.eq(4),
						MessageDao.Properties.Fromuid.eq(mFriendUID)));
				List<Message> msgList = builder.list();
				for (Message msg : msgList) {
					msg.setReserve2("");
					mMessageDao.update(msg);
				}
				return null;
			}
		};
		task.execute();
	}

	public void getIntegrityHouseList() {
		RequestParams params = new RequestParams();
		params.put("cateIds", "8|10|12");
		params.put("pageIndex", 1);
		params.put("pageSize", 30);
		params.put("type", 1);
		HttpClient client = new HttpClient();
	}

	/**
	 * 将未读的推荐消息置为已读
	 */
	public void markRecommendIsRead() {
		// Writes "-1" to reserve2 on the friend's type 5 rows, which messageToMessageItem then
		// reads as the recommend time.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (mMessageDao != null) {
					QueryBuilder<Message> builder = mMessageDao.queryBuilder();
					builder.where(builder.and(
							MessageDao.Properties.Fromuid.eq(mFriendUID),
							MessageDao.Properties.Type.eq(5)));
					List<Message> msgList = builder.list();
					for (Message msg : msgList) {
						msg.setReserve2("-1");
						mMessageDao.update(msg);
					}
				}
				return null;
			}
		};
		task.execute();
	}

	// 转发房源
	public void sendPostInfo(PostInfo vo) {
		// A null discount sends without one, and 10 is mapped to "-1" so no discount line appears;
		// any other value is passed as its string, for example 8 becomes "8".
		if (vo != null) {
			String postID = vo.getPostId();
			if (!StringUtils.isNullOrEmpty(postID)) {
				if (vo.getDiscount() == null) {
					getPostInfoAndSend(postID, SEND_POST);
				} else if (vo.getDiscount() == 10) { // 10折，不显示折扣
					getPostInfoAndSend(postID, "-1", SEND_POST);
				} else {
					getPostInfoAndSend(postID, vo.getDiscount().toString(),
							SEND_POST);
				}
			}
		}
	}

	/**
	 * 发送房源
	 * 
	 * @param postID
	 */
	public void sendPost(String postID) {
		// Sent with searchKey SEND_POST, with no discount and send type 1.
		if (!StringUtils.isNullOrEmpty(postID)) {
			getPostInfoAndSend(postID, SEND_POST);
		}
	}
	
	/**
	 * 发送快捷合作
	 * @param postID
	 */
	public void sendJishouPost(String postID){
		// Sent with searchKey SEND_JISHOU_POST, with no discount and send type 1.
		if (!StringUtils.isNullOrEmpty(postID)) {
			getPostInfoAndSend(postID, SEND_JISHOU_POST);
		}
	}
	
	/**
	 * 获取会话信息
	 * @param adaper
	 * @param sessionID
	 * @param msgCount
	 * @param isRefresh
	 */
	public void getChatMsg(MessageAdapter adaper,
			final long sessionID, final int msgCount, boolean isRefresh) {
		// 获取最仅时间戳uid_num
		long timestamp = 0;
		// Keys have the form "seconds_msgid": a row at 1500000 ms with id 42 gives "1500_42". On
		// refresh, the adapter's first item becomes the first key, and its time in seconds becomes
		// the request bound.
		List<String> msgTimestamp = new ArrayList<String>();
		// Saved so that the getChatData run started from the callback picks the refresh bound and
		// action.
		mIsRefresh = isRefresh;
		if (isRefresh) {
			List<NewMessageItem> atMsgList = adaper.getMsgData();
			if (atMsgList != null && atMsgList.size() > 0) {
				timestamp = atMsgList.get(0).getTime() / 1000;
				msgTimestamp.add(timestamp + "_"
						+ atMsgList.get(0).getMessageID());
			}
		}
		msgTimestamp.addAll(getTimestamps(timestamp, msgCount,
				MsgGetOnlineNewRequest.DOWN_PAGE_SIZE));
		final MsgGetOnlineNewRequest msgReq = new MsgGetOnlineNewRequest(
				sessionID, msgCount, timestamp, msgTimestamp);

		// 调用接口
		mLogicManager.messageLogic.getNewChatMsg(msgReq,
				new IMLogicCallbackListener() {

					@Override
					public void responseCallback(BaseCallbackEntity response) {
						Logger.d(mTag, "获取云消息回调 responseCallback:"
								+ response);
						// A response goes to handleResponse as an update; a null response or an
						// error code falls back to the local table, and an error also clears
						// getNewChatMsg.
						if (response != null) {
							handleResponse((MsgGetOnlineNewResponse) response,
									sessionID, true);
						} else {
							getChatData();
						}
					}

					@Override
					public void responseErrorCodeCallback(int errorCode) {
						getNewChatMsg = false;
						getChatData();
					}
				});
	}

	/**
	 * 从服务端获取会话信息
	 * 
	 * @param sessionID
	 *            获取的对话id
	 * @param msgCount
	 *            想要获取的数量
	 */
	public void getChatMsg(final long sessionID, final int msgCount) {
		// 获取最仅时间戳uid_num
		long timestamp = 0;
		// Initial load, with bound 0 and keys from the newest local rows. Either reply resets the
		// static page counter to 0, and no local reload follows here.
		List<String> msgTimestamp = getTimestamps(0, msgCount, 0);
		if (msgTimestamp != null && msgTimestamp.size() > 0) {
			for (String message : msgTimestamp) {
				Logger.d("jon", "msgTimestamp :" + message);
			}
		}

		final MsgGetOnlineNewRequest msgReq = new MsgGetOnlineNewRequest(
				sessionID, msgCount, timestamp, msgTimestamp);

		// 调用接口
		mLogicManager.messageLogic.getNewChatMsg(msgReq,
				new IMLogicCallbackListener() {

					@Override
					public void responseCallback(BaseCallbackEntity response) {
						MsgGetOnlineNewRequest.DOWN_PAGE_SIZE = 0;
						if (response != null) {
							handleResponse((MsgGetOnlineNewResponse) response,
									sessionID, false);
						}
					}

					@Override
					public void responseErrorCodeCallback(int errorCode) {
						getNewChatMsg = false;
						MsgGetOnlineNewRequest.DOWN_PAGE_SIZE = 0;
					}
				});

	}

	/*
	 * 处理会话数据
	 */
	private void handleResponse(MsgGetOnlineNewResponse response,
			long sessionID, boolean isUpdate) {

		// Rebuilds each server row as a Message with status 3 and the time converted from seconds
		// to ms. The direction is set by comparing the sender with the local uid and with
		// sessionID; content is copied only when it is not blank.
		MsgGetOnlineNewResponse onlineMsgs = response;
		List<OnlineMsgDataNew> chatDatas = onlineMsgs.chatDatas;
		ArrayList<Message> msgDatas = new ArrayList<Message>();
		if (chatDatas != null && chatDatas.size() > 0) {
			for (OnlineMsgDataNew chatData : chatDatas) {
				Message messge = new Message();
				messge.setTime(chatData.mTimestamp * 1000L);
				messge.setMsgid(chatData.mMsgId);
				messge.setStatus(3);
				if (chatData.mFromeUid == User.getInstance().getUid()) {
					messge.setFromuid(User.getInstance().getUid());
					messge.setTouid(sessionID);
					messge.setIsrecrived(false);
				} else if (chatData.mFromeUid == sessionID) {
					messge.setFromuid(sessionID);
					messge.setTouid(User.getInstance().getUid());
					messge.setIsrecrived(true);
				}
				if (StringUtils.isNotBlank(chatData.mMsgContent)
						&& StringUtils.isNotEmpty(chatData.mMsgContent)) {
					messge.setContent(chatData.mMsgContent);
				}
				msgDatas.add(messge);
			}
			// Setting this before handing the rows to NewNotify lets a later get_online_msg_new
			// notification reach getChatData.
			getNewChatMsg = true;
			// 调用dispose回调
			NewNotify.getInstance().disPosePullMsg("msg", "get_online_msg_new",
					msgDatas);

		} else {
			// An empty result reloads the local table when called as an update; on the initial
			// load it sets the static page counter to 1.
			getNewChatMsg = false;
			if (isUpdate)
				getChatData();
			else
				MsgGetOnlineNewRequest.DOWN_PAGE_SIZE = 1;
		}
	}

	/**
	 * 获取数据库中timestamp集合
	 * 
	 * @return
	 */
	private List<String> getTimestamps(int msgCount) {
		// Shortcut with a bound of 0 and page number 0.
		return getTimestamps(0, msgCount, 0);
	}

	/**
	 * 获取数据库中timestamp集合
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private List<String> getTimestamps(long timestamp, int msgCount, int nextPageNum) {
		// Returns keys for up to msgCount of the conversation's newest rows, older than the
		// adapter's first item whenever the adapter is set and non-empty, whether or not this is a
		// refresh. No rows give an empty list.
		List<String> msgTimestamp = new ArrayList<String>();
		if (mMessageDao != null) {
			QueryBuilder<Message> builder = mMessageDao.queryBuilder();
			builder.orderDesc(MessageDao.Properties.Time);
			builder.where(builder.or(MessageDao.Properties.Fromuid
					.eq(mFriendUID), MessageDao.Properties.Touid
					.eq(mFriendUID)));
			if (mMsgAdaper != null
					&& mMsgAdaper.getMsgData().size() > 0) {
				builder.where(MessageDao.Properties.Time.lt(mMsgAdaper.getMsgData()
						.get(0).getTime()));
			}
			builder.limit(msgCount);
			if (addTimestamp(builder) != null) {
				msgTimestamp.addAll(addTimestamp(builder));
			}
		}
		return msgTimestamp;
	}

	/**
	 * 添加Timestamp
	 * 
	 * @param builder
	 * @return
	 */
	private List<String> addTimestamp(QueryBuilder<Message> builder) {
		// Reverses the rows to ascending order before building the keys, and returns null when the
		// query finds no rows.
		List<Message> msgList;
		List<String> msgTimestamp = null;
		msgList = builder.list();
		Collections.reverse(msgList);
		if (msgList != null && msgList.size() > 0) {
			msgTimestamp = new ArrayList<String>(msgList.size());
			for (Message message : msgList) {
				msgTimestamp.add(message.getTime() / 1000 + "_"
						+ message.getMsgid());
			}
		}
		return msgTimestamp;
	}

	/**
	 * 获取最后一条消息的时间戳，无消息时返回当前时间
	 * 
	 * @return
	 */
	private long getLastMsgTimestamp() {
		// Returns the newest message time in this conversation, or the current time when there is
		// none; getChatData uses it to place converted footprints after the last row.
		QueryBuilder<Message> builder = mMessageDao.queryBuilder();
		builder.where(
				builder.or(MessageDao.Properties.Fromuid.eq(mFriendUID),
						MessageDao.Properties.Touid.eq(mFriendUID))).orderDesc(
				MessageDao.Properties.Time);
		if (builder.list().size() > 0) {
			Message message = builder.list().get(0);
			return message.getTime();
		}
		return System.currentTimeMillis();
	}

	/**
	 * Set this before the paging calls; without it, getChatData and getTimestamps never bound
	 * their queries by time.
	 */
	public void setMsgAdaper(MessageAdapter mMsgAdaper) {
		this.mMsgAdaper = mMsgAdaper;
	}

	/**
	 * 招聘交谈房源，点击后转为已回复状态
	 * 
	 * @param messageData
	 * @param position
	 */
	public void JobTalkAboutChangeToIsSend(List<NewMessageItem> messageData,
			int position) {
		// Unlike replyFootprint, only the item at position is marked sent, and the post goes out
		// with send type 1. The background task then clears reserve2 on the friend's stored type
		// 100 rows so later loads map them as sent.
		NewMessageItem item = messageData.get(position);
		item.setSend(true);
		String postID = item.getPostID();
		if (!StringUtils.isNullOrEmpty(postID)) {
			getPostInfoAndSend(postID, SEND_FOORPRINT_POST);
		}
		ProxyEntity entity = new ProxyEntity();
		entity.setAction(NOTIFY_REFRESH_LIST);
		callback(entity);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				QueryBuilder<Message> builder = mMessageDao.queryBuilder();
				builder.where(builder.and(
						MessageDao.Properties.Type
								.eq(MESSAGE_TYPE_JOB_TALK_ABOUT),
						MessageDao.Properties.Fromuid.eq(mFriendUID)));
				List<Message> msgList = builder.list();
				for (Message msg : msgList) {
					msg.setReserve2("");
					mMessageDao.update(msg);
				}
				return null;
			}
		};
		task.execute();
	}

	/**
	 * Plain accessors; nothing else in this class reads or writes respCode or respData.
	 */
	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public void setRespData(String respData) {
		this.respData = respData;
	}

	public int getRespCode() {
		return this.respCode;
	}

	public String getRespData() {
		return this.respData;
	}

}
