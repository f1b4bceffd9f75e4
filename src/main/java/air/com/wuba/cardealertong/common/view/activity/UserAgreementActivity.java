/*
 * Shows a fixed user agreement layout and closes when the head bar's back button is tapped. It
 * holds no other state.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;

import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

/**
 * 用户协议界面
 * 
 */
public class UserAgreementActivity extends BaseActivity implements
		IMHeadBar.IOnBackClickListener {

	private IMHeadBar mHeadBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement_view);
		mHeadBar = (IMHeadBar) findViewById(R.id.agreement_headbar);
		mHeadBar.setOnBackClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
}
