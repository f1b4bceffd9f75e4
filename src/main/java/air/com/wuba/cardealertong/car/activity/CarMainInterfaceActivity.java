/*
 * Builds the main screen as a four-tab TabHost. Each tab is described by position in three
 * parallel arrays: tags, icons and content container ids. onCreate clears the shared workbench
 * data, sets the layout and runs init. init builds the tabs, shows the collect-car badge once per
 * user, and consumes a static push key that may have been stored through setmMiPushKey before
 * launch. Each tab change adds any missing tab fragments by tag and fires analytics. Fragment
 * callbacks switch unread dots on the tab views through visibleUnreadByTag.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import car.wuba.saas.clue.fragment.CarClueFragment;
import air.com.wuba.cardealertong.car.android.view.service.fragment.ServiceFragment;
import car.wuba.saas.clue.fragment.CarCollectSelectFragment;
import air.com.wuba.cardealertong.car.fragment.CarWorkSpaceFragment;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.common.MiPushSkip;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.Advertisement;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import air.com.wuba.cardealertong.common.view.activity.MainInterfaceBaseActivity;
import air.com.wuba.cardealertong.common.view.activity.OperationsActivity;
import air.com.wuba.cardealertong.common.view.activity.SystemMessageActivity;
import air.com.wuba.cardealertong.common.view.fragment.ConversationListFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 二手车主Activity
 */
public class CarMainInterfaceActivity extends MainInterfaceBaseActivity implements
        TabHost.OnTabChangeListener {
	
    /**
     * Position in this list is the tab index, so mTabIcon, mTabContent and the car_main_tab title
     * array must keep the same order and length; indexOf returns -1 for a tag that is not listed.
     */
    private List<String> mTabTag = new ArrayList<String>(Arrays.asList(
            "workspace", "collectCar", "message", "service")); // fragment

    private int[] mTabIcon = {
            R.drawable.tab_desk_icon, R.drawable.tab_collect_car_icon,
            R.drawable.tab_message_icon, R.drawable.tab_setting_icon}; // 选项图标

    /**
     * Container view id for each tab; onTabChanged places that tab's fragment into the container
     * at the same index.
     */
    private int[] mTabContent = {
            R.id.car_main_interface_tab1, R.id.car_main_interface_tab2,
            R.id.car_main_interface_tab3, R.id.car_main_interface_tab4}; // tab_content
    
    private FragmentManager mFragmentManager;

    private LayoutInflater mLayoutInflater;

    private TabHost mTabHost;

    private String[] mTabTitle;
    /**
     * Static, so a key stored before the activity is created is still there when init runs;
     * miPushSkip reads it once and then resets it to null.
     */
    private static String mMiPushKey = null;

    public static String getmMiPushKey() {
        return mMiPushKey;
    }

    public static void setmMiPushKey(String mMiPushKey) {
        CarMainInterfaceActivity.mMiPushKey = mMiPushKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empties the shared workbench singleton before the tabs and their fragments are built.
        CarWorkbenchData.getInstance().clear();
        setContentView(R.layout.car_activity_main_interface);
        init();
    }
    /**
     * 初始化TabHost,显示相应页面
     */
    private void init() {
        // The inflater and fragment manager are stored first because the first addTab below can
        // already reach getTabItemView and onTabChanged.
        mLayoutInflater = LayoutInflater.from(this);
        mFragmentManager = getSupportFragmentManager();
        // 点击不同Tab事件监听
        mTabHost = (TabHost)findViewById(R.id.car_main_interface_tab);
        // The listener is registered before any tab is added, so TabHost selecting tab 0 on the
        // first addTab calls onTabChanged("workspace"), and that call creates the initial
        // fragments.
        mTabHost.setOnTabChangedListener(this);

        mTabHost.setup();

        // getTabItemView reads titles by tab index, so this array needs an entry for every tag.
        mTabTitle = getResources().getStringArray(R.array.car_main_tab);
        // 给TabHost添加标签
        for (int i = 0; i < mTabTag.size(); i++) {
            // Each tag becomes the tabId passed to onTabChanged and the key used by indexOf
            // lookups elsewhere.
            mTabHost.addTab(mTabHost.newTabSpec(mTabTag.get(i))
                    .setIndicator(getTabItemView(i))
                    .setContent(mTabContent[i]));
        }

        //显示vip图标，用户第一次进入线索tab后隐藏。
	    String isShow = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
	            .getString("cst_tab_vip_icon_" + User.getInstance().getUid(), "0");
	    // The flag is stored per user, for example uid 42 gives key cst_tab_vip_icon_42; a missing
	    // value defaults to "0", so the badge shows once, and storing "1" right away stops later
	    // launches from showing it again.
	    if ("0".equals(isShow)) { //需要显示vip图标用户。
	        SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
	                .setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
	        int index = mTabTag.indexOf("collectCar");
	        ImageView vip_tab_Icon = (ImageView) mTabHost.getTabWidget().getChildTabViewAt(index)
	                .findViewById(R.id.tab_vip_icon);
	        vip_tab_Icon.setVisibility(View.VISIBLE);
	    }
	    // Runs after the tabs exist, because several branches call setCurrentTab.
	    miPushSkip();
    }

    /**
     * Exact keys "msg" or "bb" select the message tab. "set" selects the service tab, and
     * "car_shouche_list" selects the collect-car tab. Other exact keys start a screen. The ad keys
     * look up the advertisement of one type for the user's industry and open its link only when
     * one is found. The two substring checks come last, so an exact key is matched first. An
     * unknown key does nothing.
     */
    private void miPushSkip() {
        Logger.d(getTag(), "mMiPushKey:", mMiPushKey);
        if (mMiPushKey != null) {
            if (mMiPushKey.equals("msg") || mMiPushKey.equals("bb"))
            {
                mTabHost.setCurrentTab(mTabTag.indexOf("message"));
            } else if (mMiPushKey.equals("sys")) {
                startActivity(new Intent(this, SystemMessageActivity.class));
            } else if (mMiPushKey.equals("set")) {
                // The settings page lives in the "service" tab.
                mTabHost.setCurrentTab(mTabTag.indexOf("service"));
            } else if (mMiPushKey.equals("car_jiqiu_list")) {
                startActivity(new Intent(this, CarQuickBusinessListActivity.class));
            } else if (mMiPushKey.equals("car_shouche_list")) {
                mTabHost.setCurrentTab(mTabTag.indexOf("collectCar"));
            } else if (mMiPushKey.equals("activity")) {
                Advertisement advertisement = OperationsUtils.getAdvertisement(this,
                        Industry.AdvertisementsType.AD_1, String.valueOf(User.getInstance().getIndustryID()));
                if (advertisement != null) {
                    OperationsActivity.startOperationsActivity(this, advertisement.getLinkUrl(),
                            Industry.AdvertisementsType.AD_1);
                }
            } else if (mMiPushKey.equals("ad_gift")) {
                Advertisement advertisement = OperationsUtils.getAdvertisement(this,
                        Industry.AdvertisementsType.AD_1, String.valueOf(User.getInstance().getIndustryID()));
                if (advertisement != null) {
                    OperationsActivity.startOperationsActivity(this, advertisement.getLinkUrl(),
                            Industry.AdvertisementsType.AD_1);
                }
            } else if (mMiPushKey.equals("ad_setting")) {
                Advertisement advertisement = OperationsUtils.getAdvertisement(this,
                        Industry.AdvertisementsType.AD_4, String.valueOf(User.getInstance().getIndustryID()));
                if (advertisement != null) {
                    OperationsActivity.startOperationsActivity(this, advertisement.getLinkUrl(),
                            Industry.AdvertisementsType.AD_4);
                }
            } else if (mMiPushKey.equals("ad_dialog")) {
                Advertisement advertisement = OperationsUtils.getAdvertisement(this,
                        Industry.AdvertisementsType.AD_2, String.valueOf(User.getInstance().getIndustryID()));
                if (advertisement != null) {
                    OperationsActivity.startOperationsActivity(this, advertisement.getLinkUrl(),
                            Industry.AdvertisementsType.AD_2);
                }
            } else if (mMiPushKey.equals("ad_pagetitle")) {
                Advertisement advertisement = OperationsUtils.getAdvertisement(this,
                        Industry.AdvertisementsType.AD_3, String.valueOf(User.getInstance().getIndustryID()));
                if (advertisement != null) {
                    OperationsActivity.startOperationsActivity(this, advertisement.getLinkUrl(),
                            Industry.AdvertisementsType.AD_3);
                }
            } else if (mMiPushKey.equals("normal_post_list")) {
                startActivity(new Intent(this, CarPostActivity.class));
            } else if (mMiPushKey.equals("car_vipxiansuo_list")) {
                Bundle b = new Bundle();
                b.putString(CarCollectSelectFragment.IS_FROM, CarCollectSelectFragment.VIP_BUTTON);
                UIHelper.showSimpleBack(this, SimpleBackPage.CAR_COLLECT_XIANSUO, b);
            } else if (mMiPushKey.contains("car_customer_detail")) { //点击消息打开二手车客户详情
                MiPushSkip.doOperateMessage(mMiPushKey);
            } else if (mMiPushKey.contains("car_coupon_list")) { //优惠券列表消息
                MiPushSkip.dealMessage(mMiPushKey);
            }
        }
        // Cleared on every call, matched or not, so the same push is never replayed.
        mMiPushKey = null;
    }
    /**
     * 给tab设置图片文字
     */
    @SuppressLint("InflateParams")
    private View getTabItemView(int index) {
        // Inflated with no parent because TabHost adds the view itself as the tab indicator; the
        // index must be valid in both mTabIcon and mTabTitle.
        View view = mLayoutInflater.inflate(R.layout.tab_item, null);

        // 设置显示图片
        ImageView imageView = (ImageView)view
                .findViewById(R.id.tab_item_icon);
        imageView.setImageResource(mTabIcon[index]);

        // 设置显示文字
        IMTextView textView = (IMTextView)view
                .findViewById(R.id.tab_item_text);
        textView.setText(mTabTitle[index]);

        return view;
    }

   
    
	/**
	 * Each fragment is looked up by tag, so it is created only once. The workspace, message and
	 * service fragments are created on the first tab change of any kind. The collect-car fragment
	 * waits until that tab is actually selected. Each analytics event fires only when its fragment
	 * is created; for example "gzt" is sent once, by the initial change to workspace. Existing
	 * fragments tagged "setting" or "chat" are told to refresh through NewNotify on every change.
	 */
	@Override
    public void onTabChanged(String tabId) {
        setTabWithAnim(mTabHost);
        if (mFragmentManager.findFragmentByTag("workspace") == null) {
            Fragment deskFragment = new CarWorkSpaceFragment();
            deskFragment.onAttach(this);
            int viewID = mTabContent[mTabTag.indexOf("workspace")];
            mFragmentManager.beginTransaction().replace(viewID, deskFragment, "workspace")
                    .commit();
            CstAnalyticsImpl.getInstance().onEvent(this, "gzt");

        }

        // Creating the fragment here, rather than in the first pass, means the "xs" event and the
        // badge handling happen only on the first visit to the tab.
        if (mFragmentManager.findFragmentByTag("collectCar") == null && tabId.equals("collectCar")) {
            CstAnalyticsImpl.getInstance().onEvent(this, "xs");
            String isShow = SharedPreferencesUtil.getInstance(this).getString(
                    "cst_tab_vip_icon_" + User.getInstance().getUid(), "0");
            // Both branches hide the badge. This one also stores "1" in case init did not already
            // do so.
            if ("0".equals(isShow)) { // 首次进入帮我选车
                SharedPreferencesUtil.getInstance(this).setString(
                        "cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
                int index = mTabTag.indexOf("collectCar");
                ImageView vip_tab_Icon = (ImageView) mTabHost.getTabWidget()
                        .getChildTabViewAt(index).findViewById(R.id.tab_vip_icon);
                vip_tab_Icon.setVisibility(View.INVISIBLE);
            } else {
                int index = mTabTag.indexOf("collectCar");
                ImageView vip_tab_Icon = (ImageView) mTabHost.getTabWidget()
                        .getChildTabViewAt(index).findViewById(R.id.tab_vip_icon);
                vip_tab_Icon.setVisibility(View.INVISIBLE);
            }
            Fragment collect_car = new CarClueFragment();
            collect_car.onAttach(this);
            int viewID = mTabContent[mTabTag.indexOf("collectCar")];
            // Unlike the other tabs, this transaction uses commitAllowingStateLoss, so it goes
            // through even if the activity state has already been saved.
            mFragmentManager.beginTransaction().replace(viewID, collect_car, "collectCar")
                .commitAllowingStateLoss();
        }

        if (mFragmentManager.findFragmentByTag("message") == null) {
            CstAnalyticsImpl.getInstance().onEvent(this, "xx");
            Fragment meassageFragment = new ConversationListFragment();
            meassageFragment.onAttach(this);
            int viewID = mTabContent[mTabTag.indexOf("message")];
            mFragmentManager.beginTransaction().replace(viewID, meassageFragment, "message")
                    .commit();
        }
        if (mFragmentManager.findFragmentByTag("service") == null) {
            CstAnalyticsImpl.getInstance().onEvent(this, "fw");
            Fragment serviceFragment = new ServiceFragment();
            serviceFragment.onAttach(this);
            int viewID = mTabContent[mTabTag.indexOf("service")];
            mFragmentManager.beginTransaction().replace(viewID, serviceFragment, "service")
                    .commit();
        }
        
        if ("setting".equals(tabId)) {
        }
        // Sent on every tab change whenever a fragment with this tag is present; the receiver is
        // found by the string key.
        if (mFragmentManager.findFragmentByTag("setting") != null) { // setting fragment刷新
            NewNotify.getInstance().sendNotify(
                    "air.com.wuba.cardealertong.common.proxy.SettingProxy.refresh_listdata_SettingFragment",
                    new NotifyEntity());
        }
        if (mFragmentManager.findFragmentByTag("chat") != null) { // 转盘开奖通知
            NewNotify.getInstance().sendNotify(
                    "air.com.wuba.cardealertong.universal.proxy.ConversationProxy.CHECK_LOTTERY_SHOW_CONVERSATIONLISTFRAGMENT",
                    new NotifyEntity());
        }
    }

    /**
     * 根据未读数判定活动tab红点是否显示。
     */
    private void checkHuoDongRedPoint() {
        // The stored unread activity count drives the service tab's dot.
        int unread_counts = SharedPreferencesUtil.getInstance(this).getInt("cst_addv_huodong_unread_counts");
        Log.d(mTag, "未读取活动数1：" + unread_counts);
        // Any positive count shows the dot; zero or a negative count hides it.
        if (unread_counts > 0) {
            visibleUnreadByTag("service", true);
        } else {
            visibleUnreadByTag("service", false);
        }
    }
    
    /**
     * The base class handles the intent first. The fixed index 2 matches the position of "message"
     * in mTabTag, so reordering the tabs breaks that jump. The activity-dot actions are checked in
     * a separate chain, after the conversation actions.
     */
    @Override
    public void onFragmentCallback(Intent intent) {
        Log.i(getTag(), intent.getAction());
        super.onFragmentCallback(intent);
        if (intent.getAction().equals("GO_TO_MESSAGE_TAB")) {
            mTabHost.setCurrentTab(2);
        } else if (intent.getAction().equals("account_exit")) {
            finish();
        } else if (intent.getAction().equals("action_conversation_unread_show")) {
            visibleUnreadByTag("message", true);
        } else if (intent.getAction().equals("action_conversation_unread_hidden")) {
            visibleUnreadByTag("message", false);
        }
        // 根据活动未读状态显示或隐藏“更多”红点
        if ("action_huodong_unread_show".equals(intent.getAction())) {
            visibleUnreadByTag("service", true);
        } else if ("action_huodong_unread_hidden".equals(intent.getAction())) {
            visibleUnreadByTag("service", false);
        }
        Log.d(mTag, "执行onFragmentCallback " + intent.getAction());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(getTag(), "开始执行onResume()");
        // The cast holds because the fragment tagged "workspace" is always a CarWorkSpaceFragment,
        // created in onTabChanged; it refreshes the push count every time the activity resumes on
        // that tab.
        if (mTabHost.getCurrentTabTag().equals("workspace")) {
            Fragment workspaceFragment = mFragmentManager.findFragmentByTag("workspace");
            ((CarWorkSpaceFragment) (workspaceFragment)).getPushCount();
        }
        CstAnalyticsImpl.getInstance().onResume(this);

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        CstAnalyticsImpl.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no EventBus events reach the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
    /***
     * 根据tab 设置显示未读图标OR 隐藏未读图标
     * //true:显示 false：隐藏
     */
    private void visibleUnreadByTag(String tag, boolean boo) {
        // The tag must be in mTabTag; true shows the dot, and false uses GONE, so the hidden dot
        // also gives up its layout space.
        int index = mTabTag.indexOf(tag);
        ImageView unreadIcon = (ImageView) mTabHost.getTabWidget()
                .getChildTabViewAt(index).findViewById(R.id.tab_unread_icon);
        if (boo) {
            unreadIcon.setVisibility(View.VISIBLE);
        } else {
            unreadIcon.setVisibility(View.GONE);
        }
    }

}
