/*
 * Parses a raw team message string and stores it through a greenDAO DAO unless a row with the same
 * timestamp already exists, then announces the new row through NewNotify under
 * "NEW_BANGBANG_GROUP_MESSAGE". Its INotify callback does nothing.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.bean.user.BangbangTeamMsgEntity;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgs;
import air.com.wuba.cardealertong.common.model.orm.BangbangTeamMsgsDao;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

public class MainModel extends BaseModel {
	public static final String TAG = "MainModel.class";
	/**
	 * Field initializers run after the BaseModel constructor, so mUserDaoMgr is already set here.
	 */
	private BangbangTeamMsgsDao mBangTeamDao = mUserDaoMgr.getmBangbangTeamMsgsDao();

	public MainModel() {
	};

	public MainModel(boolean b) {
		super(b);
	}

	// 保存帮帮团信息

	public void saveBangTeamMsg(String msg) {
		try {
			BangbangTeamMsgEntity bbteamEntity = new BangbangTeamMsgEntity();
			bbteamEntity.wapper(msg);
			// Only a result code of 0 leads to storage; any other code drops the message silently.
			if (bbteamEntity.getResultCode()==0) {
				BangbangTeamMsgs bb = new BangbangTeamMsgs();
				bb.setMessage(bbteamEntity.getMessage());
				bb.setCheckdate(bbteamEntity.getCheckDate());
				// Scaled by 1000 as a long, so 1500 becomes 1500000 without int overflow.
				bb.setDatetime(bbteamEntity.getDateTime()*1000L);
				bb.setResultmsg(bbteamEntity.getResultMsg());
				bb.setState(bbteamEntity.getState());
				bb.setType(bbteamEntity.getType());
				QueryBuilder<BangbangTeamMsgs> qb = mBangTeamDao.queryBuilder();
				qb.where(BangbangTeamMsgsDao.Properties.Datetime.eq(bb.getDatetime()));				
				// The timestamp serves as the duplicate check: a second message with the same
				// datetime is neither stored nor announced.
				if(qb.list().size()<=0){
					mBangTeamDao.insertOrReplace(bb);
					NotifyEntity ne=new NotifyEntity();
					ne.setKey("NEW_BANGBANG_GROUP_MESSAGE");
					ne.setObject(bb);
					NewNotify.getInstance().sendNotify("NEW_BANGBANG_GROUP_MESSAGE", ne);
				}

			}
		} catch (Exception e) {
			// Any failure, including a parse error in wapper, is logged and swallowed, so callers
			// get no signal.
			Logger.e(TAG, e.getMessage());
		}

	}

	@Override
	public void notify(air.com.wuba.cardealertong.common.model.notify.NotifyEntity msg) {

	}

}
