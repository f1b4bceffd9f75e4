/*
 * Settings screen that shows the saved sound, vibration and video autoplay states, the cache size
 * and a version label, and handles taps on its rows. Each checkbox change is written through
 * UserInfoHelper in onCheckedChanged. Row taps go through onClick, which opens other screens by
 * class name, starts the log upload service, clears the cache, or asks to confirm before logging
 * out. onResume and onPause report the page start and end to the analytics SDK under PAGE_TITLE.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.push.AliasOperatorHelper;
import com.solrino.base.service.UploadLogService;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.DataCleanManager;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ToastUtil;

/**
 * 设置页面
 */
@Route(path = "/App/Setting")
public class UiSetting extends BaseUi implements CompoundButton.OnCheckedChangeListener {

	/**
	 * 声音
	 */
	private CheckBox soundCheckBox;
	/**
	 * 振动
	 */
	private CheckBox vibrationCheckBox;
	/**
	 * 缓存大小
	 */
	private TextView cacheSizeText;
	/**
	 * 版本号
	 */
	private TextView versionText;

    /**
     * 自动播放视频
     */
    private CheckBox autoPlayCheckBox;

	/**
	 * 友盟页面
	 */
	private static final String PAGE_TITLE = "设置";

	private int counter = 0;
	private long lastClickTime;
	private static final long TIMEOUT_MILLIS = 600;

    /**
     * 重写Ui接口
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more_setting);

        // initView applies the saved states before initListener attaches listeners. As a result,
        // those setChecked calls neither write the settings back nor send track events.
        initView();
        initListener();
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_TITLE);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_TITLE);
		MobclickAgent.onPause(this);
	}

	/**
     * 初始化UI界面
     */
	@Override
	protected void initView() {
		super.initView();
		// initTitleBar dereferences this.title, which is inherited from BaseUi, so that field must
		// already be set when initView runs.
		initTitleBar(PAGE_TITLE);
		soundCheckBox = findViewById(R.id.ui_more_setting_cb_sound);
		soundCheckBox.setChecked(UserInfoHelper.getInstance(this).isSoundOn());

        vibrationCheckBox = findViewById(R.id.ui_more_setting_cb_vibration);
		vibrationCheckBox.setChecked(UserInfoHelper.getInstance(this).isVibrationOn());

        autoPlayCheckBox = findViewById(R.id.ui_setting_auto_play);
        autoPlayCheckBox.setChecked(UserInfoHelper.getInstance(this).isAutoPlayVideo());

		cacheSizeText = findViewById(R.id.ui_more_setting_tv_clear);
		// The size is read once, when the screen is created. After that, only the clear-cache row
		// changes this label.
		cacheSizeText.setText(DataCleanManager.getCacheSize(this));

		versionText = findViewById(R.id.id_setting_tv_version);
		versionText.setText(getVersionName());
	}

    /**
     * 返回程序版本号
     *
     * @return 版本号
     */
    private String getVersionName() {
        // The version shown is fixed text, not read from the package.
        return StringUtils.joinStr("版本号：", "1.0");
    }

	/**
	 * 初始化标题栏
	 *
	 * @param title
	 *            标题内容
	 */
	private void initTitleBar(String title) {
		// Only the left button is shown. Its click closes the screen through the callback set in
		// initListener.
		this.title.setTitle(title);
		this.title.setLeftBtnVisible(true);
		this.title.setRightBtnVisible(false);
		this.title.setRightTextVisible(false);
	}

	/**
	 * 注册UI事件侦听
	 */
	@Override
	protected void initListener() {
		super.initListener();
		// All three checkboxes share this activity as their listener, so onCheckedChanged tells
		// them apart by view id.
		soundCheckBox.setOnCheckedChangeListener(this);
		autoPlayCheckBox.setOnCheckedChangeListener(this);
		vibrationCheckBox.setOnCheckedChangeListener(this);

		// Every row uses the onClick override below, which dispatches on the view id. An id not
		// listed there gets only BaseUi's handling.
		findViewById(R.id.ui_more_rl_logout).setOnClickListener(this);
		findViewById(R.id.ui_more_rl_about).setOnClickListener(this);
		findViewById(R.id.ui_more_net_ping).setOnClickListener(this);
		findViewById(R.id.ui_more_rl_push_msg).setOnClickListener(this);
		findViewById(R.id.ui_more_setting_rl_share).setOnClickListener(this);
		findViewById(R.id.ui_more_setting_rl_upload).setOnClickListener(this);
		findViewById(R.id.ui_more_setting_rl_clear).setOnClickListener(this);

        // The right-click callback is empty, and the right button and text are hidden in
        // initTitleBar.
        this.title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

	@Override
	public void onClick(View view) {
		// BaseUi's onClick runs first for every tap, before this screen's own dispatch.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.ui_more_rl_logout) {
			// Logout runs only on confirm; cancel has no action.
			new CustomDialog(UiSetting.this,
					"退出后不会删除您在本机的任何历史数据，下次登录依然有效。", "确定", () -> logout(),
					"取消", null).show();
		} else if (id == R.id.ui_more_rl_about) {
			// 关于
			Bundle b = new Bundle();
			b.putString("title", "关于我们");
			b.putString("url", "https://static.carapp.example/events/buyer/HtmlPage/About.html");
			// The target screen is named by its class string, and b carries the title and address
			// as extras.
			startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, b, -1);
			trackEvent("SettingAboutUs");
		} else if (id == R.id.ui_more_net_ping) {
			startTargetActivity("com.solrino.buyerphone.ui.UiNetPing", false, false, false, null, -1);
		} else if (id == R.id.ui_more_setting_rl_upload) {
			// 日志上传
			trackEvent("SettingLogUpload");
			Intent upIntent = new Intent(this, UploadLogService.class);
			// The upload runs in UploadLogService, so this tap returns right away and no result is
			// shown here.
			this.startService(upIntent);
		} else if (id == R.id.ui_more_setting_rl_clear) {
			// 缓存清理
			cacheSizeText.setText("0.00MB");
			// The label is set to "0.00MB" before the cleanup runs. The cleanup is posted to
			// mHandler, so it runs after this handler returns, and the success toast appears only
			// once cleanUpApplicationData has finished.
			mHandler.post(() -> clearCache());
			trackEvent("SettingCacheClear");
		} else if (id == R.id.ui_more_setting_rl_share) {
			// 分享
			startTargetActivity("com.solrino.buyerphone.ui.UiShare", false, false, false, null, -1);
			trackEvent("SettingShare");
		} else if (id == R.id.ui_more_rl_push_msg) {
			// 推送设置
			startTargetActivity("com.solrino.buyerphone.ui.UiPushSetting", false, false, false, null, -1);
			trackEvent("SettingPush");
		}
	}

	private void clearCache() {
		DataCleanManager.cleanApplicationData(this);
		ToastUtil.showToast("清理缓存成功");
	}

	/**
	 * Push alias and login data are cleared before navigating to "/Home/Home" with operation 1.
	 * This screen is finished last.
	 */
	private void logout() {
		// 移除Alias
		AliasOperatorHelper.getInstance().deleteAlias();
		// 清除登录数据
		UserInfoHelper.getInstance(getApplicationContext()).setLoginToken("");
		// An empty token and name, user id 0 and the logged-out flag are the values this method
		// writes to mark the user as signed out.
		UserInfoHelper.getInstance(getApplicationContext()).setUserId(0);
		UserInfoHelper.getInstance(getApplicationContext()).setUserName("");
		UserInfoHelper.getInstance(getApplicationContext()).setLoggedOut(true);
		// Every login field is written before navigation is requested. The tracking event and
		// finish run after the navigation call.
		ARouter.getInstance().build("/Home/Home").withInt("operation", 1).navigation();
		trackEvent("SettingLogOut");
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Each toggle is saved at once; there is no separate save step.
		int id = button.getId();
		if (id == R.id.ui_more_setting_cb_sound) {
			UserInfoHelper.getInstance(this).setSoundOn(isChecked);
			// Sound and vibration send their events through trackEvent, while autoplay calls
			// MobclickAgent.onEvent directly.
			trackEvent("SettingSound");
		} else if (id == R.id.ui_more_setting_cb_vibration) {
			UserInfoHelper.getInstance(this).setVibrationOn(isChecked);
			trackEvent("SettingVibration");
		} else if (id == R.id.ui_setting_auto_play) {
            // 自动播放视频
            MobclickAgent.onEvent(this, "MineSettingVideoPlaySetting");
            UserInfoHelper.getInstance(this).setAutoPlayVideo(isChecked);
            // Video play on mobile networks follows the autoplay box: checked allows it, unchecked
            // turns it off.
            if (!isChecked) {
                VideoViewManager.instance().setPlayOnMobileNetwork(false);
            } else {
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
            }
		}
		// CompoundButton.setChecked does nothing when the state is unchanged, so this call does
		// not re-enter onCheckedChanged.
		button.setChecked(isChecked);
	}
}
