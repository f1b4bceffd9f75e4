/*
 * Image captcha step of a login: when created, the dialog fetches a captcha image for vcodekey,
 * lets the user type the code, and resends the stored login url and parameters with that code
 * through the proxy. Answers reach onResponse through the base dialog's handler. A successful
 * login goes to callBack and closes the dialog; error 786 shows the error line and fetches a new
 * image; other failures show an alert. Cancel closes the dialog and notifies the optional
 * listener.
 */
package air.com.wuba.cardealertong.common.login.dialog;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.login.proxy.JobLoginValidateImageProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

public class JobLoginValidateImageDlg extends BaseDialog implements View.OnClickListener{
	private IMEditText validateCodeEt;
	private IMImageView validateCodeImg;
	private IMTextView errorCodeView;
	private IMTextView cancel;
	private IMTextView publish;
	private CallBack callBack;
	private String url = null;
	private RequestParams httpParams = null;
	private OnCancelListener listener;
	private IMImageView clear_text;
	private String vcodekey;
	/** 登录业务代理 */
	private JobLoginValidateImageProxy jobLoginValidateImageProxy;

	public JobLoginValidateImageDlg(Context context,String url,RequestParams httpParams,String vcodekey, CallBack callBack, OnCancelListener listener) {
		super(context, R.style.dialog_goku);
		this.url=url;
		this.httpParams=httpParams;
		this.vcodekey=vcodekey;
		this.callBack = callBack;
		this.listener = listener;
		jobLoginValidateImageProxy = new JobLoginValidateImageProxy(mProxyCallbackHandler, context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Views are set up first, because the captcha response fills validateCodeImg.
		jobLoginValidateImageProxy.getValidcode(vcodekey);
		
	}
	public void initView(){
		setContentView(R.layout.dialog_login_validate_image);
		// The back key and outside touches do not close the dialog; within this class it closes on
		// cancel or on a successful login.
		setCancelable(false);
		this.validateCodeEt = (IMEditText) findViewById(R.id.validateCodeEt);
		this.validateCodeImg = (IMImageView) findViewById(R.id.validateCodeImg);
		this.errorCodeView = (IMTextView) findViewById(R.id.errorCodeView);
		this.cancel = (IMTextView) findViewById(R.id.cancel);
		this.publish = (IMTextView) findViewById(R.id.publish);
		this.clear_text = (IMImageView) findViewById(R.id.clear_text);
		cancel.setOnClickListener(this);
		clear_text.setOnClickListener(this);
		publish.setOnClickListener(this);
		validateCodeImg.setOnClickListener(this);
	}
	public void setValidateCodeImg(android.graphics.Bitmap bitmap){
		// A null bitmap shows the failure placeholder, which is also shown while a new image is
		// being requested.
		if(bitmap==null)
			validateCodeImg.setImageResource(R.drawable.icon_goku_imgcode_fail);
		else
			validateCodeImg.setImageBitmap(bitmap);
	}
	public String getInputValidateCode(){
		return validateCodeEt.getText().toString();
	}
	public void clearInputValidateCode(){
		validateCodeEt.setText("");
	}
	public void setValidateErrorViewVisiable(boolean b){
		if(b){
			errorCodeView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the error line's space, so hiding it does not shift the layout.
			errorCodeView.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		if ("JobLoginValidateImageProxy.action_get_valid_code" == proxyEntity
				.getAction()) {
			if (proxyEntity.getErrorCode() != 0) {
				// 获取验证码失败:
				setValidateCodeImg(null);
				toastError(proxyEntity.getErrorCode(),
						(String) proxyEntity.getData());
			} else {
				// 获取验证码成功
				setValidateCodeImg((Bitmap) proxyEntity.getData());
			}
		} else if ("JobLoginValidateImageProxy.action_login_with_image" == proxyEntity
				.getAction()) {
			// The busy indicator is cleared for every login answer before the answer is checked.
			closeLoading();
			if (proxyEntity.getErrorCode() != 0) {
				// Error code 786 gets the error line, the placeholder image and a new captcha
				// request; any other nonzero code only raises an alert with the returned text.
				if(786==proxyEntity.getErrorCode()){
					setValidateErrorViewVisiable(true);
					setValidateCodeImg(null);
					jobLoginValidateImageProxy.getValidcode(vcodekey);
				}else{
					toastError(proxyEntity.getErrorCode(),
							(String) proxyEntity.getData());
				}
			} else {
				callBack.onBack((JobLoginValidateImageProxy.LoginWithImageEntity) proxyEntity.getData());
				this.dismiss();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.clear_text:
			clearInputValidateCode();
			break;
		case R.id.validateCodeImg:
			// Tapping the image requests a new captcha.
			jobLoginValidateImageProxy.getValidcode(vcodekey);
			break;
		case R.id.cancel:
			closeLoading();
			this.dismiss();
			// The listener is optional, and cancel works without it.
			if(listener!=null)listener.onClick();
			break;
		case R.id.publish:
			confirmClick();
			break;
		}
	}
	private void confirmClick() {
		String value=getInputValidateCode();
		// Empty input is rejected here with an alert, and no request is sent.
		if (TextUtils.isEmpty(value)) {
			toastError(0, "请输入图片验证码");
			return;
		}
		jobLoginValidateImageProxy.loginWithImage(url,httpParams,value,vcodekey);
		showLoading();
	}

	public interface CallBack {
		void onBack(JobLoginValidateImageProxy.LoginWithImageEntity data);
	}
	public interface OnCancelListener {
		void onClick();
	}
}
