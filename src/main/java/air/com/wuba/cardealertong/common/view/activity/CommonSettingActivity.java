/*
 * Shows a settings screen whose rows come from a proxy-built list, and routes each row tap by
 * comparing the row's left title against string resources: it opens the reminder, quick-reply or
 * about screens, runs a manual update check, confirms a cache clear, or dials customer service. A
 * separate button opens an action sheet that leads to logout. On every resume, the reminder row's
 * badge icon is refreshed from a per-user SharedPreferences flag. The same list instance feeds the
 * adapter, the click handler and the badge refresh, so all three must stay in step.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.CommonSettingProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyFactory;
import air.com.wuba.cardealertong.common.update.UpdateProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;
import air.com.wuba.cardealertong.common.view.adapter.SettingAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.actionsheets.NormalActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.OnNormalASItemClickListener;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 通用设置界面
 * 
 */
public class CommonSettingActivity extends BaseActivity implements IActionSheetListener{
	private IMHeadBar mCommSettingHB;
	private IMListView mCommSettingLV;
	private Context mCtx;
	private SettingAdapter mSettingAdapter;
	private ArrayList<SettingEntity> mSettingEntities;
	private CommonSettingProxy mSettingProxy;
	private IMButton mCommSettingBT;
	/**
	 * The logout action sheet is built from this array, and the chosen item is matched against
	 * element 0, so the label shown and the label tested always agree.
	 */
	private String[] otherLables ={"退出登录"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		// Data is loaded before the views because the adapter needs the list, and listeners are
		// set last because they need the views found in initializeView.
		initializeData();
		initializeView();
		setListener();
	}
	
	/****
	 * 初始化参数...
	 */
	private void initializeData() {
		// getListData is used directly as a return value, so the rows must already be available
		// when onCreate runs.
		mSettingProxy = ProxyFactory.createProxy(CommonSettingProxy.class, getProxyCallbackHandler(), this);
		mSettingEntities = mSettingProxy.getListData();
	}
	
	/***************************************************************************
	 * 
	 * 功能描述:初始化界面
	 *
	 ****************************************************************************
	 */
	
	private void initializeView() {
		setContentView(R.layout.activity_comm_setting);
		mCommSettingHB=(IMHeadBar) findViewById(R.id.mCommSettingHB);
		mCommSettingLV=(IMListView) findViewById(R.id.mCommSettingLV);
		mCommSettingBT=(IMButton) findViewById(R.id.mCommSettingBT);
		// The adapter gets the same list that updateUI later mutates, which is why
		// notifyDataSetChanged is enough to show icon changes.
		mSettingAdapter = new SettingAdapter(this, mSettingEntities);
		mCommSettingLV.setAdapter(mSettingAdapter);
		showHeadBarBackBt();
	}
	
	/***************************************************************************
	 * 
	 * 功能描述:显示headerbar 返回按钮
	 *
	 ****************************************************************************
	 */
	private void showHeadBarBackBt(){
		mCommSettingHB.showBackButton(true);
		mCommSettingHB.enableDefaultBackEvent(this);
	}
	
	private void setListener() {
		mCommSettingBT.setOnClickListener(this);
		mCommSettingLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes mSettingEntities directly, which holds because the
				// adapter was built from this very list.
				SettingEntity setting = mSettingEntities.get(position);
				String title = setting.getLeftTitle();
				// Each row is identified only by its displayed title text, so renaming a string
				// resource changes which branch a row takes.
				if(title.equals(
						mCtx.getString(R.string.setting_remind_title))){ // 消息提醒
					User user = User.getInstance();
					SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
							.getInstance(mCtx);
					// The flag is stored per user; for uid 42 the key is "NotificationsNewIcon42".
					String key = "NotificationsNewIcon"
							+ user.getUid();
					// A missing or 0 value is set to 1 on the first visit, so
					// isNotificationsNewIcon returns false from then on and the next onResume
					// clears the badge.
					if (sharedPreferencesUtil.getInt(key, 0) == 0) {
						sharedPreferencesUtil.setInt(key, 1);
					}

					startActivity(new Intent(mCtx,
							RemindActivity.class));
				}else if(title.equals(//快捷回复
						mCtx.getString(R.string.setting_fastmsg_title))){
					startActivity(new Intent(mCtx,
							FastMsgActivity.class));
				}else if(title.equals( // 检查更新
						mCtx.getString(R.string.setting_update_title))){
					new UpdateProxy(mCtx).manualCheck(mCtx);
				}else if(title.equals( // 大师指点
						mCtx.getString(R.string.comm_setting_praise))||
						title.equals(
								mCtx.getString(R.string.setting_response_title))){
					// 这两项点击不做处理
				}else if(title.equals(	// 关于
						mCtx.getString(R.string.setting_about_title))){
					startActivity(new Intent(mCtx,
							SettingAboutActivity.class));
				}else if(title.equals(//清除缓存
						mCtx.getString(R.string.setting_clear_cache))){
				
					onClearCache();
				}else if(title.equals(//联系客服点击
						mCtx.getString(R.string.setting_link_customer_services_title))){
					// The number to dial is read from a string resource, not stored in code.
					AndroidUtil.call(mCtx.getString(R.string.setting_link_customer_services_phone_number),mCtx);
				}
			}
		});
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		
		case R.id.mCommSettingBT: {   // 退出登录按钮
			NormalActionSheet as = new NormalActionSheet(this);
			as.builder()
			.setTitle("是否确定退出登录")
			.setItems(Arrays.asList(otherLables))
			.setListener(new OnNormalASItemClickListener() {  
				@Override  
				public void onClick(String value) {
					// Only the logout label triggers exitAction; any other value leaves the screen
					// as it is.
					if(value.equals(otherLables[0])){
						exitAction();
					}
				}  
			}).show();
			
			break;
		}

		default:
			break;
		}
	}
	
	private void onClearCache(){
		IMAlert.Builder builder = new IMAlert.Builder(mCtx);
		builder.setEditable(false);
		builder.setTitle(R.string.common_setting_title);
		builder.setMessage(R.string.setting_clear_cache_dialog);
		// The cache is deleted only from the positive button; the negative button is given no
		// listener.
		builder.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener(){
			public void onClick(View v, int which){
				HttpCacheUtil.delAllCache();
			}
		});
		
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}
	
	/***************************************************************************
	 * 
	 * 功能描述:退出登录
	 *
	 ****************************************************************************
	 */
	private void exitAction(){

		// Image memory held by Glide is cleared before going back to the main screen.
		GlideLoader.getInstance().clearMemorys(App.getApp());
		
		App.isUpdateNotificated = false;
		
		Bundle b = new Bundle();
		// The main activity gets loginStatus=false through this bundle.
		b.putBoolean("loginStatus", false);
		CSTMainActivity.startWithData(this, b);
	}
	
	/***************************************************************************
	 * 
	 * 功能描述:是否显示消息提醒的新消息图标
	 *
	 ****************************************************************************
	 */
	private boolean isNotificationsNewIcon() {
		boolean flag = false;
		User user = User.getInstance();
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
				.getInstance(this);
		String key = "NotificationsNewIcon"
				+ user.getUid();
		// Returns true when the stored value is 0, including when the key is absent and the
		// default 0 is read; that means the user has not opened the reminder screen yet.
		if (sharedPreferencesUtil.getInt(key, 0) == 0) {
			sharedPreferencesUtil.setInt(key, 0);
			flag = true;
		}
		return flag;
	}
	
	/***************************************************************************
	 * 
	 * 功能描述:更新UI
	 *
	 ****************************************************************************
	 */
	
	private void updateUI() {
		for(SettingEntity s : mSettingEntities){
			// Only the row whose title equals the reminder title string is changed; the other rows
			// keep their icons.
			if(s.getLeftTitle().equals(getResources().getString(R.string.setting_remind_title))){
				if(!isNotificationsNewIcon()){
					s.setIconSrc(null);
				}else{
					// The unread drawable is loaded through the application context's resources.
					s.setIconSrc(App.getApp().getApplicationContext().getResources().getDrawable(R.drawable.icon_tab_unread));
				}
			}
		}
		mSettingAdapter.notifyDataSetChanged();
	}
	
	protected void onResume() {
		super.onResume();
		// Running updateUI on each resume means returning from RemindActivity updates the badge
		// without recreating the activity.
		updateUI();
	}

	@Override
	public void onDismiss(Fragment fragment, boolean cancelable) {
		
		
	}

	@Override
	public void onOtherButtonClick(Fragment fragment, int index) {
		// 退出登录，销毁信息
				switch (index) {
				// Only other-button index 2 logs out; any other index does nothing.
				case 2:
					// 退出登录，销毁信息
					exitAction();
					break;
				default:
					break;
				}
	}
}
