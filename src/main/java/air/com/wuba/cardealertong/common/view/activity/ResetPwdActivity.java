/*
 * Finishes a password reset using the mobile number and auth code passed in through the intent
 * extras. The reset button's click goes to resetPwd, which requires both passwords to match and
 * pass RegexUtil.checkSecurity before asking FindPwdProxy to reset. The result returns through
 * onResponse to resetPwdResp, which maps the error code to a message and, on success, queues a
 * KEY_ACTION_JUMP entity on the callback handler after 2000 ms. onStop empties both password
 * fields.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.FindPwdProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyFactory;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.RegexUtil;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/** 
 * 重置密码页面
 */
public class ResetPwdActivity extends BaseActivity {

	private IMHeadBar headbar_findPwd ;
	private IMEditText et_common_new_pwd, et_comm_confirm_pwd ;
	private IMButton bt_conmmon_reset_pwd ;
	
	private String mMobileNum;
	private String mAuthToken; //验证码
	/**
	 * Delay in milliseconds before the jump message is delivered.
	 */
	private static final int KEY_TIME_JUMP = 2000 ;
	private static final String KEY_ACTION_JUMP = "ResetPwdActivity.key_action_jump" ;
	private boolean isResetSuccess = false ; // 是否密码重置成功

	public static final String FROM_RESET_PWD = "air.com.wuba.cardealertong.common.view.activity.ResetPwdActivity.from_reset_pwd";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_reset_pwd_activity);
		
		// Data is set up before the listener, so the proxy exists by the time a click can reach
		// resetPwd.
		initializeView();
		initializeData();
		setListener();
	}
	
	/**
	 * 初始化视图组件
	 */
	private void initializeView(){
		
		headbar_findPwd = (IMHeadBar) findViewById(R.id.headbar_findPwd);
		headbar_findPwd.enableDefaultBackEvent(this);
		
		et_common_new_pwd = (IMEditText) findViewById(R.id.et_common_new_pwd);
		et_comm_confirm_pwd = (IMEditText) findViewById(R.id.et_comm_confirm_pwd);
		bt_conmmon_reset_pwd = (IMButton) findViewById(R.id.bt_conmmon_reset_pwd);
		
	}
	
	/**
	 * 设置相关监听事件
	 */
	private void setListener(){
		// The activity itself is the listener, so clicks arrive in onClick below.
		bt_conmmon_reset_pwd.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initializeData(){
		
		mMobileNum = getIntent().getStringExtra("common_mobile_number") ;
		mAuthToken = getIntent().getStringExtra("common_auth_code") ;
		// Kept in the inherited mProxy field and cast back to FindPwdProxy when the reset is sent.
		mProxy = ProxyFactory.createProxy(FindPwdProxy.class, getProxyCallbackHandler());
		
	}
	
	
	@Override
	public void onClick(View v) {
		// Base click handling runs first for every view before the reset button is checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_conmmon_reset_pwd:
			resetPwd() ;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重置密码
	 */
	private void resetPwd(){
		
		AndroidUtil.hideSoftKeyboard(ResetPwdActivity.this);
		final String newPwd = et_common_new_pwd.getText().toString()  ;
		final String confirNewPwd = et_comm_confirm_pwd.getText().toString()  ;
		// Mismatch is checked first: "abc123" against "abc124" shows the mismatch alert without
		// testing strength. The busy state is set only when the request is actually sent.
		if( !newPwd.equals(confirNewPwd) ){
			Crouton.makeText( this, getResources().getString( R.string.invalidate_new_pwd ) , Style.ALERT).show();
		}else if(!RegexUtil.checkSecurity(newPwd)){
			Crouton.makeText( this, getResources().getString( R.string.newpwd_error ) , Style.ALERT).show();
		}else{
			setOnBusy(true);
			((FindPwdProxy)mProxy).resetPwd(mMobileNum, mAuthToken, newPwd);
		}
		
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		// Cleared for every response, including the delayed jump entity.
		setOnBusy(false) ;
		String action = entity.getAction() ;
		if( action.equals( "air.com.wuba.cardealertong.common.proxy.FindPwdProxy.action_reset_pwd" ) ){
			resetPwdResp(entity);
		}
		if( action.equals(KEY_ACTION_JUMP) ){
		}
	}
	
	/**
	 * 重置响应
	 * @param entity
	 */
	private void resetPwdResp( ProxyEntity entity ){
		// The data is read as a String and is only shown for codes 32 to 34.
		String errMsg = (String) entity.getData()  ;
		int errorCode = entity.getErrorCode()  ;
		switch (errorCode) {
		case 31:
			Crouton.makeText( this, getString( R.string.comm_resetPwd_OK ), Style.CONFIRM).show();
			// Built with error code -1 and no data, then queued on the proxy callback handler with
			// the 2000 ms delay.
			ProxyEntity proxyEntity = new ProxyEntity( KEY_ACTION_JUMP , -1, null) ;
			Message msg = new Message() ;
			msg.obj = proxyEntity ;
			getProxyCallbackHandler().sendMessageDelayed( msg, KEY_TIME_JUMP )  ;
			break ;
			
		case 32 :
		case 33 :
		case 34 :
			Crouton.makeText( this  ,  errMsg  , Style.ALERT).show(); // 服务器返回相关错误提示信息
			break ;
		case 35 :
		// Codes 35 and 99 show a generic system error, 13 says the mobile number does not exist,
		// and any code not listed shows nothing.
		case 99 :
			Crouton.makeText( this  , 
							getResources().getString( R.string.common_system_error ), 
							Style.ALERT).show(); 
			break ;
		case 13 :
			Crouton.makeText( this , 
							getResources().getString( R.string.common_mobile_noexist ), 
							Style.ALERT).show();
			break ;
			
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Both passwords are wiped whenever the page stops being visible, so returning to it means
		// typing them again.
		et_common_new_pwd.setText(""); 
		et_comm_confirm_pwd.setText("");
		
	}
	
}
