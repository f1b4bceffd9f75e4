/*
 * Reads quick-reply entries from a local greenDAO table and hands them to callback under
 * QUERY_FAST_REPLY_DATA_SUCCEED. Entries are filtered by Type: "job" when the user's industry id
 * is 4, "normal" for any other id. The query runs synchronously on the calling thread.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.orm.ChatFastReply;
import air.com.wuba.cardealertong.common.model.orm.ChatFastReplyDao;

import android.os.Handler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ChatReplyProxy extends BaseProxy {
	
	/** 查询快捷回复数据成功 **/
	public final static String QUERY_FAST_REPLY_DATA_SUCCEED = "QUERY_FAST_REPLY_DATA_SUCCEED";
	
	/**
	 * Taken from the user's DAO manager at construction; when it is null, getChatFastReply sends
	 * nothing.
	 */
	private final ChatFastReplyDao mChatFastReplyDao;
	
	public ChatReplyProxy(Handler handler) {
		super(handler);
		mChatFastReplyDao = mUserDaoMgr.getmChatFastReplyDao();
	}

	/**
	 * 获取快捷回复列表
	 */
	public void getChatFastReply() {
		// With no DAO the method returns without a callback, so the handler receives no message at
		// all.
		if (mChatFastReplyDao != null) {
			List<ChatFastReply> chatFastReplyList;
			QueryBuilder<ChatFastReply> qb = mChatFastReplyDao.queryBuilder();
			if(user.getIndustryID() != 4){
				qb.where((ChatFastReplyDao.Properties.Type.eq("normal")));
				chatFastReplyList = qb.list();
			}else{
				qb.where((ChatFastReplyDao.Properties.Type.eq("job")));
				chatFastReplyList = qb.list();
			}
			
			ProxyEntity entity = new ProxyEntity();
			entity.setAction(QUERY_FAST_REPLY_DATA_SUCCEED);
			entity.setData(chatFastReplyList);
			callback(entity);
		}
	}
	
}
