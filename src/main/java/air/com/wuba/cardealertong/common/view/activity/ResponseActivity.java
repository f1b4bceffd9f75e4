/*
 * Collects feedback text and submits it through ResponseProxy when the header's right button is
 * tapped. Text that is empty, blank or shorter than 15 characters is rejected with an alert
 * instead. onResponse shows a success toast for error code 0 and a failure toast otherwise, then
 * closes the page for any response.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.ResponseProxy;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

/**
 * 反馈界面
 */
public class ResponseActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener {

	
	/** 标题和转正右侧横条 */
	private IMHeadBar mHeadBar;

	/** 意见 */
	private IMEditText mEditText;

	/**
	 * Set up in a field initializer, so it is created with the activity, before onCreate runs.
	 */
	private ResponseProxy mResponseProxy = new ResponseProxy(getProxyCallbackHandler(), this);

	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		int responseCode = entity.getErrorCode();
		if (action.equals("action_submit_response")) {
			if (responseCode == 0) {
				IMCustomToast.makeText(this, "提交成功", 1).show();
			} else {
				IMCustomToast.makeText(this, "提交失败", 2).show();
			}
		}
		// Closes the page for every response, whatever its action.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_setting_response);
		mHeadBar = (IMHeadBar) findViewById(R.id.response_headbar);
		mHeadBar.setOnBackClickListener(this);
		mEditText = (IMEditText) findViewById(R.id.response_text);
		mHeadBar.setOnRightBtnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	@Override
	public void onRightBtnClick(View v) {
		String content = mEditText.getText().toString();
		// Earlier croutons are cancelled so only the latest alert is on screen.
		if (StringUtils.isEmpty(content) || StringUtils.isBlank(content)) {
			Crouton.cancelAllCroutons();
			Crouton.makeText(this, R.string.common_feedback_please_input, Style.ALERT).show();
		} else if (content.length() < 15) {
			Crouton.cancelAllCroutons();
			Crouton.makeText(this, R.string.common_feedback_too_short, Style.ALERT).show();
		} else {
			mResponseProxy.submitResponse(content);
		}
	}

}
