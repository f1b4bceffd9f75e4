/*
 * Collects an email address for resetting a forgotten password, checks its format locally and
 * sends it through a FindPwdProxy. onCreateView builds the view, creates the proxy and then wires
 * the listeners. A tap on the next-step button locks that button and shows a busy state until
 * onResponse arrives. onResponse always unlocks the button and clears the busy state, then passes
 * a reset-by-email result to resetPwdByEamil, which maps its error code to a success alert or an
 * error message.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.proxy.FindPwdProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyFactory;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.utils.RegexUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 忘记密码
 */
public class PwdEmailFragment extends BaseFragment {

	private IMEditText et_email_number;
	private IMImageView iv_clear_all_number;  //清空输入的邮箱
	private IMButton bt_comm_nextstep;

	/**
	 * A plain factory that sets no arguments, so getArgument has nothing of its own to read.
	 */
	public static PwdEmailFragment getInstance() {
		PwdEmailFragment fragment = new PwdEmailFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The order matters: the views must exist before setListener touches them, and mProxy is
		// created before any click can start a request.
		View view = initializeView(inflater, container, savedInstanceState);
		initializeData();
		setListener();
		return view;
	}

	/**
	 * 初始化视图
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	private View initializeView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.common_getpwd_email_fragment, null);
		et_email_number = (IMEditText) view.findViewById(R.id.et_email_number);
		iv_clear_all_number = (IMImageView) view.findViewById(R.id.iv_clear_all_number);
		bt_comm_nextstep = (IMButton) view.findViewById(R.id.bt_comm_nextstep);
		return view;
	}

	@Override
	protected void getArgument() {
		super.getArgument();
	}

	/**
	 * 视图关联监听器
	 */
	private void setListener() {
		// The fragment itself handles both clicks, which relies on the base class being a click
		// listener; onClick below also calls super.onClick first.
		iv_clear_all_number.setOnClickListener(this);
		bt_comm_nextstep.setOnClickListener(this);
		et_email_number.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is shown only while the field has text, so an empty field hides
				// it, including right after the clear icon sets the text to an empty string.
				if(s.length()>0){
					iv_clear_all_number.setVisibility(View.VISIBLE);
				}
				else{
					iv_clear_all_number.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * 初始化数据 
	 */
	private void initializeData() {
		mProxy = ProxyFactory.createProxy(FindPwdProxy.class, this.getProxyCallbackHandler());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_clear_all_number:
			et_email_number.setText("");
		break;
		
		case R.id.bt_comm_nextstep:
			AndroidUtil.hideSoftKeyboard(mActivity);
			// An address that fails RegexUtil.checkEmail only gets an alert message; the button
			// stays clickable and no request is sent.
			if(!RegexUtil.checkEmail(et_email_number.getText().toString())){
				Crouton.makeText(mActivity, getIMResources().getString(R.string.common_email_format_error), Style.ALERT).show();
			}else{
				//显示加载框
				AndroidUtil.hideSoftKeyboard(mActivity);
				// The button stays disabled and grey until onResponse restores it, which keeps a
				// second tap from sending a duplicate request.
				bt_comm_nextstep.setClickable(false);
				bt_comm_nextstep.setBackgroundResource(R.drawable.gray_button_background);
				setOnBusy(true);
				((FindPwdProxy) mProxy).resetPwdByEmail(et_email_number.getText().toString());
			}				
		break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		
		// The button is restored and the busy state cleared for every response, whatever its
		// action, before the action is checked.
		bt_comm_nextstep.setClickable(true);
		bt_comm_nextstep.setBackgroundResource(R.drawable.light_red_button_background);
		setOnBusy(false);
		
		// Only the reset-by-email action is handled; any other action is ignored after the reset
		// above.
		if (entity.getAction().equals("air.com.wuba.cardealertong.common.proxy.FindPwdProxy.action_reset_pwd_by_email")) {
			resetPwdByEamil(entity);
		}
	}

	private void resetPwdByEamil(ProxyEntity proxyEntity) {
	     int code = proxyEntity.getErrorCode();  
	     String strnumber = ((String) proxyEntity.getData());
	    // Codes 2, 3, 4 and 99 each show their own alert message. Any other code shows nothing, so
	    // the user only sees the button unlocked.
	    if (code == 1) { //发送邮件成功	    			    	
	    	IMAlert alert = IMAlertUtil.createAlert(
					mActivity,
					getIMResources().getString(
							R.string.common_send_emal_success), "确定",
					new IMAlertClickListener(true, null) {
						@Override
						protected void alertClick(View view, int which,
								Object data) {
							// The success trace is logged only when the user taps the confirm
							// button of the alert, not when the alert appears.
							Logger.trace(CommonReportLogData.COMMON_FORGET_EMAILRESET_SUCCEED);;
						}
					});
			alert.show();
	    }
	    else if (code == 2) { //邮箱格式不正确
	       Crouton.makeText(mActivity, getIMResources().getString(R.string.common_email_format_error), Style.ALERT).show();
	    }
	    else if (code == 3) { //邮箱不存在
	    	Crouton.makeText(mActivity, getIMResources().getString(R.string.common_email_noexist), Style.ALERT).show();
	    }    
	    else if (code == 4) { //该帐号只能手机找回密码
	    	Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_only), Style.ALERT).show();
	    }
	    else if (code == 99) { //服务器错误
	    	Crouton.makeText(mActivity, getIMResources().getString(R.string.common_system_error), Style.ALERT).show();
	    }
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
