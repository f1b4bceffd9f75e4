/*
 * Builds the rows of the reminder settings screen from the User singleton's flags. When a row is
 * toggled, it writes the new value back to User and, for most rows, to per-user preferences. It
 * also decides whether an incoming notification should sound or vibrate. Rows are matched back to
 * settings by their localized title, so getListData and setRemindType must use the same string
 * resources. notifyStrategy is static and only reads User.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.impush.IMPushUtils;
import air.com.wuba.cardealertong.common.model.bean.common.RemindEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * 提醒设置页面
 */
public class RemindProxy extends BaseProxy {
	/*
	 * 提醒页面构造函数
	 */
	public RemindProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		
		this.mContext = context;
	}

	/**
	 * Row order is fixed: sound, vibrate, note, the two job rows (industry 4 only), footprint,
	 * note, no-disturb, note, offline push, note. Rows built with the one-string constructor are
	 * explanatory notes, not switches.
	 */
	public ArrayList<RemindEntity> getListData(){
		ArrayList<RemindEntity> list = new ArrayList<RemindEntity>();
		
		RemindEntity RemindItem;
		
		//提醒页面声音开关
		RemindItem = new RemindEntity();
		RemindItem.setTitle(mContext.getResources().getString(R.string.remind_sound));
		User user = User.getInstance();
		RemindItem.setChecked(user.isSound());
		list.add(RemindItem);
		
		//提醒页面震动开关
		RemindItem = new RemindEntity();
		RemindItem.setTitle(mContext.getResources().getString(R.string.remind_shake));
		RemindItem.setChecked(user.isVibrator());
		list.add(RemindItem);
		
		//提醒页面声音/震动开关注释
		RemindItem = new RemindEntity("当应用在运行时，你可以设置是否需要声音或振动");
		list.add(RemindItem);
		
		//求职者提醒
		if(user.getIndustryID() == 4){
			RemindItem = new RemindEntity();
			RemindItem.setTitle(mContext.getResources().getString(R.string.job_setting_remind_title));
			RemindItem.setChecked(user.isJobRemind());
			RemindItem.setJobIntorString(mContext.getResources().getString(R.string.job_setting_remind_content));
			list.add(RemindItem);

			//抢人才
			RemindEntity talent = new RemindEntity();
			talent.setTitle(mContext.getResources().getString(R.string.job_setting_rot_talent_title));
			talent.setChecked(user.jobRobTalentRemind);
			list.add(talent);
		}
		
		//行业足迹
		RemindItem = new RemindEntity();
		RemindItem.setTitle(mContext.getResources().getString(R.string.remind_footprint));
		// The footprint switch reads a separate flag for each industry id from 0 to 4. Any other
		// id leaves setChecked uncalled on this row.
		if (user.getIndustryID() == 1) {
			RemindItem.setChecked(user.isFootprintRemind_car());
		} else if (user.getIndustryID() == 0) {
			RemindItem.setChecked(user.isFootPrintRemind_honse());
		} else if (user.getIndustryID() == 4) {
			RemindItem.setChecked(user.isFootprintRemind_job());
		}else if(user.getIndustryID() == 3){
			RemindItem.setChecked(user.isFootprintRemind_other());
		}else if(user.getIndustryID() == 2){
			RemindItem.setChecked(user.isFootprintRemind_life());
		}
		list.add(RemindItem);

		//新消息提醒注释
		RemindItem = new RemindEntity("收到新消息时，有声音或者振动提醒");
		list.add(RemindItem);
		
		//勿扰模式
		RemindItem = new RemindEntity();
		RemindItem.setTitle(mContext.getResources().getString(R.string.remind_not_disturb));
		RemindItem.setChecked(user.isNoDisturb());
		list.add(RemindItem);
		
		//勿扰模式注释
		RemindItem = new RemindEntity(mContext.getResources().getString(R.string.disturb_intro));
		list.add(RemindItem);
				
		//IM离线推送
		RemindItem = new RemindEntity();
		RemindItem.setTitle(mContext.getString(R.string.remind_local_push));
		RemindItem.setChecked(user.isLocalPush());
		list.add(RemindItem);
				
		//IM离线推送注释
		RemindItem = new RemindEntity(mContext.getString(R.string.local_push_intro));
		list.add(RemindItem);
		
		
		return list;
	}

	// 设置提醒类型
	public void setRemindType(RemindEntity item) {
		// Dispatch compares the row title with the same resources used in getListData. Each
		// persisted flag is stored under the user's uid followed by a fixed suffix, so flags stay
		// separate per account.
		if (item.getTitle().
				equals(mContext.getResources().getString(R.string.remind_sound))) {
			// 设置声音
			User.getInstance().setSound(item.getChecked());
			SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"remind_sound", user.isSound());
		} else if (item.getTitle().
				equals(mContext.getResources().getString(R.string.remind_shake))) {
			// 设置震动
			User.getInstance().setVibrator(item.getChecked());
			SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"remind_vibrator", user.isVibrator());
		} else if (item.getTitle().
				equals(mContext.getResources().getString(R.string.job_setting_remind_title))) {
			//求职提醒
			User.getInstance().setJobRemind(item.getChecked());
			SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"job_remind", user.isJobRemind());
		} else if (item.getTitle().
				equals(mContext.getResources().getString(R.string.remind_footprint))) {
			//设置行业足迹提醒
			if (user.getIndustryID() == 1) {
				User.getInstance().setFootprintRemind_car(item.getChecked());
				SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"footprint_remind_car", user.isFootprintRemind_car());
			}else if(user.getIndustryID() == 0){
				User.getInstance().setFootPrintRemind_honse(item.getChecked());
				SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"footprint_remind_house", user.isFootPrintRemind_honse());
			}else if(user.getIndustryID() == 4){
				User.getInstance().setFootprintRemind_job(item.getChecked());
				SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"footprint_remind_job", user.isFootprintRemind_job());
			}else if(user.getIndustryID() == 2){
				User.getInstance().setFootprintRemind_life(item.getChecked());
				SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"footprint_remind_life", user.isFootprintRemind_life());
			}else if(user.getIndustryID() == 3){
				User.getInstance().setFootprintRemind_other(item.getChecked());
				SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"footprint_remind_other", user.isFootprintRemind_other());
			}
		} else if(item.getTitle().
				equals(mContext.getResources().getString(R.string.job_setting_rot_talent_title))){
			//抢人才------内存开关
			User.getInstance().jobRobTalentRemind = item.getChecked();
		} else if(item.getTitle().equals(mContext.getString(R.string.remind_local_push))){
			//设置IM离线推送
			User.getInstance().setLocalPush(item.getChecked());
			// Offline push is saved through IMPushUtils rather than a preference key here. Each
			// toggle is logged with the industry id and 1 or 0.
			IMPushUtils.saveLocalPush(mContext, User.getInstance().getUid(), item.getChecked());
			Logger.trace("local_push_switch_click", null, "industryid",""+user.getIndustryID(), "type", item.getChecked()?"1":"0");
		} else {
			// 设置勿扰模式
			User.getInstance().setNoDisturb(item.getChecked());
			SharedPreferencesUtil.getInstance(mContext).setBoolean(user.getUid()+"remind_nodisturb", user.isNoDisturb());
		}
	}
	
	//提醒策略
	public static void notifyStrategy(Context context){
		User user = User.getInstance();
		if(user.isNoDisturb()){//勿扰模式
			// No-disturb silences hours 23 through 7. At 22:30 the hour is 22 and the alert plays;
			// at 23:10 or 07:59 it returns early; from 08:00 it plays again.
			int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			
			if(now > 22 || now < 8){
				return;
			}
		}
		//---------判断声音开关
		if(user.isSound()){
			AndroidUtil.notifySound(context);
		}
		//---------判断震动开关
		if(user.isVibrator()){
			AndroidUtil.notifyVibrator(context);
		}
	}
}
