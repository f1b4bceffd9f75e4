/*
 * Shows the list of message-reminder settings and applies each change. RemindProxy supplies the
 * entries and saves each change through setRemindType. The switch in a row and a tap on the row
 * both end in remindChangeHandler, which matches the entry's title against string resources to run
 * that setting's side effect before saving.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.RemindEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.model.PhoneStatusObserver;
import air.com.wuba.cardealertong.common.proxy.RemindProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.RemindAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

import java.util.ArrayList;

public class RemindActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,AdapterView.OnItemClickListener{

	private IMHeadBar mIMHeader;
	private IMListView mListView;
	/**
	 * Created while the object is constructed, before onCreate, using this activity's callback
	 * handler.
	 */
	private RemindProxy	mRemindProxy = new RemindProxy(getProxyCallbackHandler(), this);
	private ArrayList<RemindEntity> mArrayList;
	private RemindAdapter mRemindAdapter;
	private IOnToggleStateChangeListener mListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_remind_list);
		mIMHeader = (IMHeadBar) findViewById(R.id.remind_headbar);
		mIMHeader.setOnBackClickListener(this);
		mListView =(IMListView) findViewById(R.id.remind_list);
		// The adapter shares this list, so onItemClick can change entries in place and just notify
		// it.
		mArrayList  = mRemindProxy.getListData();
		mListener = new IOnToggleStateChangeListener() {

			@Override
			public void onToggleStateChange(View v, boolean isOn) {
				// The entry comes from the row view's tag; it is updated to the new state before
				// being handled, and a view without a tag is ignored.
				RemindEntity entity = (RemindEntity) v.getTag();
				if (entity != null) {
					entity.setChecked(isOn);
					remindChangeHandler(entity);
				}
			}
		
		};
		mRemindAdapter = new RemindAdapter(this, mArrayList, mListener);
		mListView.setAdapter(mRemindAdapter);
		mListView.setOnItemClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public void onBackClick(View v) {
		finish();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// entity and mArrayList.get(pos) are the same object, so the flip is seen by both the
		// adapter and remindChangeHandler.
		RemindEntity entity = mArrayList.get(pos);
		boolean checked = entity.getChecked();
		mArrayList.get(pos).setChecked(!checked);
		mRemindAdapter.notifyDataSetChanged();
		remindChangeHandler(entity);
		
	}
	private void remindChangeHandler(RemindEntity entity) {
		User user = User.getInstance();
		// Entries with no title are neither acted on nor saved.
		if (entity == null || StringUtils.isNullOrEmpty(entity.getTitle())) {
			return;
		}
		if (entity.getChecked()) {
			// Turning sound or vibration on plays a sample of it on the spot.
			if (entity.getTitle().equals(
					getResources().getString(R.string.remind_sound))) {
			    Logger.trace(CommonReportLogData.MESSAGEREMINDER_SOUND_CLICK);
				AndroidUtil.notifySound(RemindActivity.this);
			}
			if (entity.getTitle().equals(
					getResources().getString(R.string.remind_shake))) {
			    Logger.trace(CommonReportLogData.MESSAGEREMINDER_VIBRATION_CLICK);
				AndroidUtil.notifyVibrator(RemindActivity.this);
			}
			if (entity.getTitle().equals(
					getResources().getString(
							R.string.job_setting_remind_title))) {
				// The observer is only constructed when getInstance returns null.
				if(PhoneStatusObserver.getInstance() == null){
					new PhoneStatusObserver(this);
				}
			}
			if (entity.getTitle().equals(
					getString(R.string.remind_footprint))) {
				// The footprint switch is logged with the user's industry id and "1" for on, and
				// with "0" when turned off below.
				Logger.trace("common_visitor_remind_settingchanged", "", "industryid", String.valueOf(User.getInstance().getIndustryID()), "switchon", "1");
			}
			if (entity.getTitle().equals(
					getResources().getString(
							R.string.job_setting_rot_talent_title))) {
				// Stored on the shared User singleton so other screens can read the setting.
				user.jobRobTalentRemind = true;
			}
			if (entity.getTitle().equals(
					getString(R.string.remind_local_push))) {
			}
		} else {
			if (entity.getTitle().equals(
					getResources().getString(R.string.remind_sound))) {
			}
			if (entity.getTitle().equals(
					getResources().getString(R.string.remind_shake))) {
			}
			if (entity.getTitle().equals(
					getResources().getString(
							R.string.job_setting_remind_title))) {
				if(PhoneStatusObserver.getInstance()!=null)
				PhoneStatusObserver.cleanInstance();
			}
			if (entity.getTitle().equals(
					getString(R.string.remind_footprint))){
				Logger.trace("common_visitor_remind_settingchanged", "", "industryid", String.valueOf(User.getInstance().getIndustryID()), "switchon", "0");
			}
			if (entity.getTitle().equals(
					getResources().getString(
							R.string.job_setting_rot_talent_title))) {
				user.jobRobTalentRemind = false;
			}
			if (entity.getTitle().equals(
					getString(R.string.remind_local_push))) {
			}
		}
		// Checked in both states, so the do-not-disturb entry is logged whether it is turned on or
		// off.
		if (entity.getTitle().equals(
				getString(R.string.remind_not_disturb))) {
		    Logger.trace(CommonReportLogData.MESSAGEREMINDER_DISTURB_CLICK);
		}
		// Reached for every titled entry, matched or not, so each change is saved.
		mRemindProxy.setRemindType(entity);
	}
}
