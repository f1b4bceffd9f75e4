package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.Advertisement;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.ConversationListFragment;
import air.com.wuba.cardealertong.common.view.fragment.CustomerFragment;
import air.com.wuba.cardealertong.common.view.fragment.SettingFragment;
import air.com.wuba.cardealertong.common.view.fragment.WorkbenchFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen with four tabs (work, chat, customer, setting). Each tab's fragment is created
 * lazily on the first tab change and looked up by its tag after that.
 */
public class MainInterfaceActivity extends MainInterfaceBaseActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * Push-launch target read once in miPushSkip and then cleared. Because it is static, a value
	 * set before the activity starts is seen by the next onCreate.
	 */
	private static String mMiPushKey = "";
	/**
	 * Tab order is the index order for mTabIcon, mTabContent and the R.array.main_tab titles. All
	 * four must keep the same length and order, since "chat" is reached by index 1 throughout.
	 */
	private List<String> mTabTag = new ArrayList<String>(Arrays.asList(
			"work", "chat", "customer", "setting"));
	private FragmentManager mFragmentManager;
	private TabHost mTabHost;
	private LayoutInflater mLayoutInflater;
	private String[] mTabTitle;
	private int[] mTabIcon = { R.drawable.tab_desk_icon,
			R.drawable.tab_message_icon, R.drawable.tab_myclient_icon,
			R.drawable.tab_setting_icon };
	private int[] mTabContent = { R.id.main_interface_tab1,
			R.id.main_interface_tab2, R.id.main_interface_tab3,
			R.id.main_interface_tab4 };

	private ConversationListFragment mConversationFragment;

	public static String getMiPushKey() {
		return mMiPushKey;
	}

	public static void setMiPushKey(String mMiPushKey) {
		MainInterfaceActivity.mMiPushKey = mMiPushKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_interface);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init() {
		mLayoutInflater = LayoutInflater.from(this);
		mFragmentManager = getSupportFragmentManager();
		mTabHost = (TabHost) findViewById(R.id.main_interface_tab);
		// The listener is set before setup() and addTab, so adding the first tab fires
		// onTabChanged. That call is what creates all four fragments.
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setup();
		mTabTitle = getResources().getStringArray(R.array.main_tab);

		for (int i = 0; i < mTabTag.size(); i++) {
			mTabHost.addTab(mTabHost.newTabSpec(mTabTag.get(i))
					.setIndicator(getTabItemView(i))
					.setContent(mTabContent[i]));
		}
		// This runs after every tab exists, because the "set" key switches to the setting tab by
		// index.
		miPushSkip();
	}

	@SuppressLint("InflateParams")
	private View getTabItemView(int position) {
		View view = mLayoutInflater.inflate(R.layout.tab_item, null);
		ImageView tab_icon = (ImageView) view.findViewById(R.id.tab_item_icon);
		tab_icon.setImageResource(mTabIcon[position]);
		IMTextView tab_txt = (IMTextView) view
				.findViewById(R.id.tab_item_text);
		tab_txt.setText(mTabTitle[position]);
		return view;
	}

	@Override
	public void onFragmentCallback(Intent intent) {

		// getAction() is dereferenced here and below, so every callback intent must carry an
		// action.
		Log.i("onFragmentCallback", intent.getAction());
		super.onFragmentCallback(intent);
		if (intent.getAction().equals("GO_TO_MESSAGE_TAB")) {
			// Index 1 is the "chat" tab in mTabTag.
			mTabHost.setCurrentTab(1);
		} else if (intent.getAction().equals("account_exit")) {

			finish();
		} else if (intent.getAction().equals(
				"action_workbench_unread_hidden")
				|| intent.getAction().equals(
						"action_workbench_unread_show")) {

		} else if (intent.getAction().equals(
				"action_conversation_unread_show")) {
			visibleUnreadByTag(mTabTag.get(1), true);
		} else if (intent.getAction().equals(
				"action_conversation_unread_hidden")) {
			visibleUnreadByTag(mTabTag.get(1), false);
		}

		/**
		 * 当有消息过来的时候，刷新标志
		 */
		User user = User.getInstance();
		SharedPreferencesUtil share = SharedPreferencesUtil
				.getInstance(MainInterfaceActivity.this);
		// The marker is kept per user id. A value of 0 (never stored) means the setting tab has
		// not been opened yet, so its red dot shows. onTabChanged stores 1 the first time the tab
		// is opened.
		String key = "SettingTabRedPointMarker" + user.getUid();
		int value = share.getInt(key, 0);

		if (value == 0) {
			visibleUnreadByTag("setting", true);
		} else {
			visibleUnreadByTag("setting", false);
		}
	}

	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		super.onResponse(proxyEntity);

		if (proxyEntity.getAction().equals(
				"action_conversation_unread_show")) {
			visibleUnreadByTag(mTabTag.get(1), true);
		} else if (proxyEntity.getAction().equals(
				"action_conversation_unread_hidden")) {
			visibleUnreadByTag(mTabTag.get(1), false);
		}
	}

	@Override
	public void onTabChanged(String tabID) {

		// Each missing fragment is created here on every tab change, so after the first change all
		// four exist whichever tab was chosen. Each transaction replaces the tab's content
		// container and is committed on its own.
		setTabWithAnim(mTabHost);

		if (mFragmentManager.findFragmentByTag("work") == null) {
			BaseFragment fragment = new WorkbenchFragment();
			fragment.onAttach(this);
			int id = mTabContent[mTabTag.indexOf("work")];
			mFragmentManager.beginTransaction().replace(id, fragment, "work")
					.commit();
		}
		if (mFragmentManager.findFragmentByTag("customer") == null) {
			BaseFragment fragment = new CustomerFragment();
			fragment.onAttach(this);
			int id = mTabContent[mTabTag.indexOf("customer")];
			mFragmentManager.beginTransaction()
					.replace(id, fragment, "customer").commit();
		}
		if (mFragmentManager.findFragmentByTag("setting") == null) {
			BaseFragment fragment = new SettingFragment();
			fragment.onAttach(this);
			int id = mTabContent[mTabTag.indexOf("setting")];
			mFragmentManager.beginTransaction()
					.replace(id, fragment, "setting").commit();
		}

		if (mFragmentManager.findFragmentByTag("chat") == null) {
			BaseFragment fragment = new ConversationListFragment();
			fragment.onAttach(this);
			int id = mTabContent[mTabTag.indexOf("chat")];
			mFragmentManager.beginTransaction().replace(id, fragment, "chat")
					.commit();
		}

		// 进入设置页时记录已查看，并隐藏红点
		if ("setting".equals(tabID)) {
			User user = User.getInstance();
			SharedPreferencesUtil share = SharedPreferencesUtil
					.getInstance(MainInterfaceActivity.this);
			String key = "SettingTabRedPointMarker" + user.getUid();
			int value = share.getInt(key, 0);

			if (value == 0) {
				share.setInt(key, 1);
			}
			visibleUnreadByTag(tabID, false);
		}

		// These refresh notifications are sent on every tab change, not only when switching to
		// setting or chat. Each is guarded only on the fragment existing, which the block above
		// guarantees once it has run.
		if (mFragmentManager.findFragmentByTag("setting") != null) {
			NewNotify.getInstance().sendNotify(
					"air.com.wuba.cardealertong.common.proxy.SettingProxy.refresh_listdata_SettingFragment",
					new NotifyEntity());
		}
		if (mFragmentManager.findFragmentByTag("chat") != null) {
			NewNotify
					.getInstance()
					.sendNotify(
							"air.com.wuba.cardealertong.universal.proxy.ConversationProxy.CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT",
							new NotifyEntity());
		}
	}

	/**
	 * Despite its name, hidden == true shows the unread icon and false hides it. The tag must be
	 * in mTabTag, or indexOf returns -1 and the tab lookup fails.
	 */
	private void visibleUnreadByTag(String tag, Boolean hidden) {
		int index = mTabTag.indexOf(tag);
		ImageView view = (ImageView) mTabHost.getTabWidget().getChildTabViewAt(index)
				.findViewById(R.id.tab_unread_icon);
		if (hidden) {
			view.setVisibility(View.VISIBLE);

		} else {
			view.setVisibility(View.GONE);
		}
	}

	private void miPushSkip() {
		Logger.d(getTag(), "mMiPushKey:", mMiPushKey);
		// equals is called on mMiPushKey, so setMiPushKey must not be given null.
		if (mMiPushKey.equals("set")) {
			mTabHost.setCurrentTab(mTabTag.indexOf("setting"));
		} else if (mMiPushKey.equals("activity")) {
			Advertisement ad = OperationsUtils.getAdvertisement(this, Industry.AdvertisementsType.AD_1,
					String.valueOf(User.getInstance().getIndustryID()));
			if (ad != null) {
				OperationsActivity.startOperationsActivity(this,
						ad.getLinkUrl(), Industry.AdvertisementsType.AD_1);
			}
		} else if (mMiPushKey.equals("sys")) {
			Intent i = new Intent(this, SystemMessageActivity.class);
			startActivity(i);
		} else if (mMiPushKey.equals("ad_gift")) {
			Advertisement ad = OperationsUtils.getAdvertisement(this, Industry.AdvertisementsType.AD_1,
					String.valueOf(User.getInstance().getIndustryID()));
			if (ad != null) {
				OperationsActivity.startOperationsActivity(this,
						ad.getLinkUrl(), Industry.AdvertisementsType.AD_1);
			}
		} else if (mMiPushKey.equals("ad_dialog")) {
			Advertisement ad = OperationsUtils.getAdvertisement(this, Industry.AdvertisementsType.AD_2,
					String.valueOf(User.getInstance().getIndustryID()));
			if (ad != null) {
				OperationsActivity.startOperationsActivity(this,
						ad.getLinkUrl(), Industry.AdvertisementsType.AD_2);
			}
		} else if (mMiPushKey.equals("ad_pagetitle")) {
			Advertisement ad = OperationsUtils.getAdvertisement(this, Industry.AdvertisementsType.AD_3,
					String.valueOf(User.getInstance().getIndustryID()));
			if (ad != null) {
				OperationsActivity.startOperationsActivity(this,
						ad.getLinkUrl(), Industry.AdvertisementsType.AD_3);
			}
		} else if (mMiPushKey.equals("ad_setting")) {
			Advertisement ad = OperationsUtils.getAdvertisement(this, Industry.AdvertisementsType.AD_4,
					String.valueOf(User.getInstance().getIndustryID()));
			if (ad != null) {
				OperationsActivity.startOperationsActivity(this,
						ad.getLinkUrl(), Industry.AdvertisementsType.AD_4);
			}
		} else if(mMiPushKey.equals("normal_post_list")){
			Intent intent = new Intent(this, InfomationManagementActivity.class);
			startActivity(intent);
		} 
		
		// Cleared after any branch, matched or not, so a push target is acted on at most once.
		mMiPushKey = "";
	}

}
