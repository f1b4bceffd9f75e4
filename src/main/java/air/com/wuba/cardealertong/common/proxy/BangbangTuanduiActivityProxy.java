/*
 * Loads every stored team message from the local database, newest first by Datetime, and hands the
 * list to BaseProxy's callback under GET_BANGBANG_TEAM_RESULT. The socket-status and async hooks
 * do nothing.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgs;
import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgsDao;
import air.com.wuba.cardealertong.common.view.activity.BangbangTuanduiActivity;

import android.os.Handler;

import com.belnotec.imview.ISocketConnectStatusListener;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BangbangTuanduiActivityProxy extends BaseProxy implements ISocketConnectStatusListener{

	public final static String GET_BANGBANG_TEAM_RESULT = "GET_BANGBANG_TEAM_RESULT";
	public BangbangTuanduiActivityProxy(Handler proxyCallbackHandler,
			BangbangTuanduiActivity context) {
		super(proxyCallbackHandler);
		this.mContext = context;
	}
	public void getMessages() {
		QueryBuilder<BangbangTeamMsgs> qb = mUserDaoMgr.getmBangbangTeamMsgsDao().queryBuilder();
		qb.orderDesc(BangbangTeamMsgsDao.Properties.Datetime);
		// greenDAO's list() runs the query on the calling thread and loads all matching rows at
		// once, with no limit.
		List<BangbangTeamMsgs> list = qb.list();
		ProxyEntity entity = new ProxyEntity();
		entity.setAction(GET_BANGBANG_TEAM_RESULT);
		entity.setData(list);
		callback(entity);		
	}

	@Override
	protected void onAsynReceived(int status, Object... args) {
	}

	@Override
	public void connectStatus(int status, String message) {
	}
}
