/*
 * Shows an introduction web page with a title and a next-step button, all read from intent extras
 * that the static getIntent builds. The button starts the activity named in the next_activity
 * extra and closes this one, or only closes this one when no name was given.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

public class IntroduceFunctionActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener {
	
	/**
	 * Extra keys shared by getIntent and by the readers in init and transferNextActivity.
	 */
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String BUTTON_TITLE = "button_title";
	public static final String NEXT_ACTIVITY = "next_activity";
	
	private IMHeadBar mHeaderBar = null;
	private IMWebView mIntroduceWebView = null;
	private IMButton mNextStepButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_function_introduce_activity);
		init();
	}
	
	private void init(){
		mHeaderBar = (IMHeadBar) findViewById(R.id.common_function_intro_headbar);
		mHeaderBar.setTitle(getIntent().getStringExtra(TITLE));
		mHeaderBar.setOnBackClickListener(this);
		
		mIntroduceWebView = (IMWebView) findViewById(R.id.common_introduce_webview);
		// JavaScript is enabled before loading; a null or empty url leaves the web view blank.
		mIntroduceWebView.getSettings().setJavaScriptEnabled(true);
		String url = getIntent().getStringExtra(URL);
		if (!StringUtils.isNullOrEmpty(url)) {
			mIntroduceWebView.loadUrl(url);
		}
		
		mNextStepButton = (IMButton) findViewById(R.id.common_transfer_btn);
		String nextStepButtonText = getIntent().getStringExtra(BUTTON_TITLE);
		// A null or empty button title keeps the text set in the layout.
		if (!StringUtils.isNullOrEmpty(nextStepButtonText)) {
			mNextStepButton.setText(nextStepButtonText);
		}
		
		this.initNextStepTransfer();
		
	}
	
	private void initNextStepTransfer(){
		mNextStepButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				transferNextActivity();
			}
		});
	}
	
	/**
	 * 打开指定的下一步界面并关闭当前界面；未指定下一步界面时只关闭当前界面
	 */
	private void transferNextActivity(){
		String nextStepActivityName = getIntent().getStringExtra(NEXT_ACTIVITY);
		if(StringUtils.isNullOrEmpty(nextStepActivityName)){
			String btText = mNextStepButton.getText().toString();
			if (getResources().getString(R.string.common_sign_in_function_introduce_btn).equals(btText)) {
			}
			finish();
		}else {
			String btText = mNextStepButton.getText().toString();
			if (getResources().getString(R.string.common_sign_in_function_introduce_btn).equals(btText)
					|| getResources().getString(R.string.common_house_recommend_function_introduce_btn).equals(btText)) 
			{
			}else if (getResources().getString(R.string.common_foot_print_function_introduce_btn).equals(btText)) {
            }
			
			Intent intent = new Intent();
			// ComponentName resolves the class name against this app's package, so the stored name
			// must be the full name of a class inside this app.
			intent.setComponent(new ComponentName(getApplicationContext(), nextStepActivityName));
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Builds the launch intent and stores the full class name that transferNextActivity resolves.
	 * A null nextStepActivity stores a null name, so the button then only closes the screen.
	 */
	public static Intent getIntent(Context context, String title, String nextStepButtonText, Class<?> nextStepActivity, String url){
		Intent intent = new Intent(context,IntroduceFunctionActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, title);
        intent.putExtra(BUTTON_TITLE, nextStepButtonText);
        intent.putExtra(NEXT_ACTIVITY, nextStepActivity==null?null:nextStepActivity.getName());
        return intent;
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
