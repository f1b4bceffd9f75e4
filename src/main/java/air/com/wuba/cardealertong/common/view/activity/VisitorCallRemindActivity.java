/*
 * Shows a popup for an incoming caller, filling its title and source text from the "title" and
 * "from" intent extras. The extras are read in onResume unless onNewIntent has already delivered
 * newer ones. Any button tap first stores the "do not remind" choice if that box is checked. The
 * detail button then opens a main screen chosen by App.isLive and the industry ID, and the close
 * button stops VisitorCallRemindService. Both buttons finish the popup.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.LaunchActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.visitorremind.VisitorCallRemindService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

/**
 * 电话提醒界面
 * 
 * 
 */
public class VisitorCallRemindActivity extends Activity implements
		View.OnClickListener {
	/** 来电者的访问标题 */
	public IMTextView visitor_title_IMTextView;
	/** 来电者来源 */
	public IMTextView visitor_from_IMTextView;

	public IMButton look_detail_IMButton;
	/** “关闭弹框” */
	public IMImageView close_remind_IMImageView;
	/** “不再提醒” */
	public IMCheckBox visitor_call_remind_off_IMCheckBox;
	/** “来自58同城的来电” */
	public IMTextView visitor_call_from_58_IMTextView;

	public String title;
	public String from;
	/**
	 * Once onNewIntent runs, this stays true for the instance. Later onResume calls then skip
	 * getIntent(), which still returns the original launch intent.
	 */
	public boolean onNewIntentFunction_excute;
	/**
	 * This is static, so it is shared by all instances. initView resets it on each create, and
	 * only the detail button sets it.
	 */
	public static boolean toFootprintActivity = false;

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, otherwise Android throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_activity_visitor_call_remind);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		visitor_call_from_58_IMTextView = (IMTextView) findViewById(R.id.visitor_call_form_58_text);
		visitor_call_from_58_IMTextView.setText(Html.fromHtml(getResources()
				.getString(R.string.call_from_58)));

		visitor_title_IMTextView = (IMTextView) findViewById(R.id.visitor_title);

		visitor_from_IMTextView = (IMTextView) findViewById(R.id.visitor_from);

		visitor_call_remind_off_IMCheckBox = (IMCheckBox) findViewById(R.id.visitor_call_not_remind_checkbox);
		visitor_call_remind_off_IMCheckBox
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This listener only logs the tap. The checked state itself is read later
						// in onClick.
						Logger.trace(CommonReportLogData.VISITOR_CALL_REMIND_ONCLIC_OFF);
					}
				});

		look_detail_IMButton = (IMButton) findViewById(R.id.look_detail_btn);
		look_detail_IMButton.setOnClickListener(this);

		close_remind_IMImageView = (IMImageView) findViewById(R.id.close_visitor_call_remind);
		close_remind_IMImageView.setOnClickListener(this);

		// The fields are reset on every create so an earlier popup's values are not reused.
		title = "";
		from = "";
		onNewIntentFunction_excute = false;
		toFootprintActivity = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntentFunction_excute = true;
		getIntentInfo(intent);
	}

	/**
	 * 未经onNewIntent时从启动Intent读取信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!onNewIntentFunction_excute) {
			getIntentInfo(getIntent());
		}
	}

	/**
	 * 获取Intent信息
	 */
	private void getIntentInfo(Intent intent) {
		title = intent.getStringExtra("title");
		from = intent.getStringExtra("from");
		// Null extras become empty strings because String.replace throws NullPointerException on a
		// null replacement.
		if (title == null) {
			title = "";
		}
		if (from == null) {
			from = "";
		}
		// The literal "words" in each resource string is replaced by the extra, and the result is
		// parsed as HTML.
		visitor_from_IMTextView.setText(Html.fromHtml(getResources()
				.getString(R.string.visitor_from).replace("words", from)));
		visitor_title_IMTextView.setText(Html.fromHtml(getResources()
				.getString(R.string.visitor_title).replace("words", title)));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The flag is written before the switch, so it is saved whichever button was tapped. The
		// key joins uid, industry ID and a fixed suffix, so it applies per user and industry.
		if (visitor_call_remind_off_IMCheckBox.isChecked()) {
			SharedPreferencesUtil.getInstance(this).setBoolean(
					User.getInstance().getUid()
							+ User.getInstance().getIndustryID()
							+ "visitor_call_remind_off", true);
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.look_detail_btn:// “查看访客详情”
			toFootprintActivity = true;
			// When App.isLive is true, industry 1 opens the car main screen and industry 3 opens
			// MainInterfaceActivity. Any other ID starts nothing, but the popup still finishes.
			// When it is false, LaunchActivity starts instead.
			if (App.isLive) {
				switch (User.getInstance().getIndustryID()) {
				case 1:
					Intent toCarMainInterfaceActivity = new Intent(this,
							CarMainInterfaceActivity.class);
					startActivity(toCarMainInterfaceActivity);
					break;
				case 3:
					Intent toMainInterfaceActivity = new Intent(this,
							MainInterfaceActivity.class);
					startActivity(toMainInterfaceActivity);
					break;
				}
			} else {
				Intent toMainInterfaceActivity = new Intent(this,
						LaunchActivity.class);
				startActivity(toMainInterfaceActivity);
			}
			Logger.trace(CommonReportLogData.VISITOR_CALL_REMIND_ONCLICK_DETAIL);
			this.finish();
			break;
		case R.id.close_visitor_call_remind:// "关闭"
			// Closing stops the reminder service, while viewing the details does not.
			intent = new Intent(this, VisitorCallRemindService.class);
			stopService(intent);
			Logger.trace(CommonReportLogData.VISITOR_CALL_REMIND_ONCLICK_CLOSE);
			this.finish();
			break;
		}
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
