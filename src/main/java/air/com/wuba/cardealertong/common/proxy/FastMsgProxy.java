/*
 * Stores and reads quick-reply messages in the ChatFastReply table, split by a type column: "job"
 * when the user's industry ID is 4, "normal" otherwise. Reading, saving and deleting all pick the
 * type the same way, so each industry group sees only its own rows. Only the two-argument
 * constructor sets the DAO.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.orm.ChatFastReply;
import air.com.wuba.cardealertong.common.model.orm.ChatFastReplyDao;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.os.Handler;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷短信功能逻辑处理
 */
public class FastMsgProxy extends BaseProxy {

	private ChatFastReplyDao chatFastReplyDao;

	public FastMsgProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public FastMsgProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		this.mContext = context;
		chatFastReplyDao = mUserDaoMgr.getmChatFastReplyDao();
	}

	/**
	 * 从本地数据库获取快捷短信列表，按行业区分类型
	 * 
	 * @return
	 */
	public List<ChatFastReply> getFastMsgList() {
		// Without a DAO, for example after the one-argument constructor, this returns an empty
		// list instead of querying.
		if (chatFastReplyDao == null) {
			return new ArrayList<ChatFastReply>();
		}
		QueryBuilder<ChatFastReply> cChatFastReplyQuery = chatFastReplyDao.queryBuilder();
		if (user.getIndustryID() != 4) {
			cChatFastReplyQuery.where(ChatFastReplyDao.Properties.Type.eq("normal"));
			return cChatFastReplyQuery.list();
		} else {
			cChatFastReplyQuery.where(ChatFastReplyDao.Properties.Type.eq("job"));
			return cChatFastReplyQuery.list();
		}

	}

	/**
	 * 保存快捷短信
	 * 
	 * @param fastMsgList
	 * @return void
	 */
	public void saveAllFastMessage(List<ChatFastReply> fastMsgList) {
		String type = "normal";
		if (user.getIndustryID() != 4) {
			type = "normal";
		} else {
			type = "job";
		}
		// 直接清楚库中的数据
		QueryBuilder<ChatFastReply> cChatFast = chatFastReplyDao.queryBuilder();
		cChatFast.where(ChatFastReplyDao.Properties.Type.eq(type));
		DeleteQuery<ChatFastReply> cDeleteQuery = cChatFast.buildDelete();
		cDeleteQuery.executeDeleteWithoutDetachingEntities();
		// 添加数据到数据库
		for (ChatFastReply fastReply : fastMsgList) {
			if (!StringUtils.isNullOrEmpty(fastReply.getContent())) {
				// The id is cleared so insert assigns a new key; entries with null or empty
				// content are dropped.
				fastReply.setId(null);
				fastReply.setType(type);
				chatFastReplyDao.insert(fastReply);

			}
		}
	}

	/**
	 * 删除快捷短信
	 * 
	 * @param fastReply
	 * @return void
	 */
	public void delFastMsg(ChatFastReply fastReply) {
		if (user.getIndustryID() != 4) {
			fastReply.setType("normal");
		} else {
			fastReply.setType("job");
		}
		chatFastReplyDao.delete(fastReply);

	}
	

}
