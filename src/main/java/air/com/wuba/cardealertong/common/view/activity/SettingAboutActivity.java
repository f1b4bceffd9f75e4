/*
 * Shows the app's version name and version code, and opens the user agreement screen when that
 * entry is tapped.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;

public class SettingAboutActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,View.OnClickListener{

	private IMHeadBar mHeadBar;
	private IMTextView mVersionTextView;
	private IMTextView mVersionCodeTextView;
	private IMTextView mAgreenmentButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_view);
		mAgreenmentButton = (IMTextView) findViewById(R.id.user_agreement);
		mHeadBar = (IMHeadBar) findViewById(R.id.about_headbar);
		mHeadBar.setOnBackClickListener(this);
		mAgreenmentButton.setOnClickListener(this);
		mVersionTextView = (IMTextView) findViewById(R.id.about_version);
		mVersionCodeTextView = (IMTextView) findViewById(R.id.about_version_code);
		String version = null;
		int code = 0;
		try {
			// The package info is fetched twice, once per field. If the lookup fails, version
			// stays null and code stays 0, and the text views are still filled with those values.
			version = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
			code = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mVersionTextView.setText("V"+version+" Beta");
		mVersionCodeTextView.setText("版本号:"+code);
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
	public void onClick(View v) {
		// Only the agreement view has a handler; clicks on other views are ignored.
		switch (v.getId()) {
			case R.id.user_agreement:
				startActivity(new Intent(this, UserAgreementActivity.class));
				break;
		}
	}


}
