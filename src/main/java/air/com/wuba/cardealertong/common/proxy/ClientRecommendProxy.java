/*
 * Serves the client-recommend list from the local database and reports each sender's online state
 * to the proxy's callback handler. Only the two-argument constructor fetches the DAO and registers
 * for the update notify, so the data methods need that constructor. A reload, whether from the
 * notify or a direct call, delivers two results in turn: first the sorted list, then a
 * uid-to-online map once the remote state query answers.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.FriendInfo;
import air.com.wuba.cardealertong.common.model.imservice.UserStateService;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.ClientRecommend;
import air.com.wuba.cardealertong.common.model.orm.ClientRecommendDao;

import android.content.Context;
import android.os.Handler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientRecommendProxy extends BaseProxy implements INotify{

	public final static String ACTION_GET_LIST_DATA = ClientRecommendProxy.class.getName()
			+ ".action_get_list_data";
	public final static String ACTION_GET_STATE_DATA = ClientRecommendProxy.class.getName()
			+ ".action_get_state_data";

	private ClientRecommendDao mClientRecommendDao;
	
	public ClientRecommendProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	public ClientRecommendProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler,context);
		NewNotify.getInstance().registerNotify("NOTIFY_CONVERSATION_CLIENT_RECOMMEND_UPDATE", this);
		mClientRecommendDao = mUserDaoMgr.getmClientRecommendDao();
	}
	
	/**
	 * description：删除单条
	 * @param data
	 */
	public void deleteItemData(ClientRecommend data)
	{
		mClientRecommendDao.delete(data);
	}
	
	/**
	 * description：设置已读
	 * @param data
	 */
	public void setIsRead(ClientRecommend data)
	{
		// Clearing the flag in memory is not enough; the update writes the row back so a later
		// getListData sees it as read.
		data.setUnread(0);
		mClientRecommendDao.update(data);
	}
	
	/**
	 * description：获取列表数据
	 */
	public void getListData()
	{		
		// Runs the query synchronously on the caller's thread, newest Time first.
		QueryBuilder<ClientRecommend> builder = this.mClientRecommendDao.queryBuilder();

        builder.orderDesc(ClientRecommendDao.Properties.Time);

        final List<ClientRecommend> list = builder.list();
        
        ProxyEntity entity = new ProxyEntity();
        entity.setAction(ACTION_GET_LIST_DATA);
        entity.setData(list);
        entity.setErrorCode(0);
        // The list is delivered before the state lookup starts, so rows can be shown while online
        // states are still pending.
        callback(entity);
        
        // One uid per row in list order; a sender with three rows appears three times here, but
        // the states map keys by uid, so each sender ends up there once.
        List<Long> uids = new ArrayList<Long>();
        
        int len = list.size();
        for(int i = 0; i < len; i++)
        {
        	uids.add(list.get(i).getFromuid());
        }
        
        // An empty table sends only the list callback and makes no remote query.
        if(uids.size() > 0)
        {
        	// Final so the anonymous callback can fill it; a fresh map is made for each reload.
        	final Map<Long, Boolean> states = new HashMap<Long, Boolean>();
        	UserStateService.getInstance().queryUserInfo(uids, new UserStateService.IUserQueryCallback() {
				
				@Override
				public void querySucceed(List<FriendInfo> resultData) {
					int len = resultData.size();
                    for (int i = 0; i < len; i++) {
                    	// Maps each returned uid to its online flag; uids absent from resultData
                    	// are simply missing from the map.
                    	states.put(resultData.get(i).getUid(), resultData.get(i).getIsOnline());
                    }
                    ProxyEntity entity = new ProxyEntity();
                    entity.setAction(ACTION_GET_STATE_DATA);
                    entity.setData(states);
                    callback(entity);
				}
				
				@Override
				public void queryError(int errorCode) {
				
				}
			});
        	
        }
	}

	@Override
	public void notifyCallback(NotifyEntity entity) {
		// This reacts to the registered client-recommend update notify name.
		if ("NOTIFY_CONVERSATION_CLIENT_RECOMMEND_UPDATE".equals(entity.getKey())) {
			getListData();
	    }
	}
	
}
