/*
 * Collects feedback text and a contact phone number and posts them as form fields with the loopj
 * client. checkContentAndUploadText runs on the head bar's right button and checks in order: phone
 * present, phone format, content not empty or blank, then content at least 15 characters. The
 * first failure shows a Crouton and focuses the field at fault. Only when all checks pass does it
 * show a confirm dialog, whose button closes the page, and send the request. Tapping the
 * customer-service number dials it.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.Date;

import org.apache.http.Header;

/**
 * 意见反馈页面
 *
 */
public class FeedbackActivity extends BaseActivity{

	private IMEditText phoneNumberEditText;
	private IMTextView common_link_cs_phonenumber;
	private IMEditText contentEditText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_bangbang_feedback);
		IMHeadBar mHeadBar = (IMHeadBar)findViewById(R.id.common_feedback_headbar);
		phoneNumberEditText = (IMEditText)findViewById(R.id.common_feedback_phonenumber);
		common_link_cs_phonenumber = (IMTextView)findViewById(R.id.common_link_cs_phonenumber);
		// The listener is the activity itself; its onClick override handles this view's id.
		common_link_cs_phonenumber.setOnClickListener(this);
		contentEditText = (IMEditText)findViewById(R.id.common_feedback_content);
		mHeadBar.enableDefaultBackEvent(this);
		Button mAdviceFeedBack = (Button)mHeadBar.findViewById(R.id.head_bar_right_button);
		mAdviceFeedBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkContentAndUploadText();		
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_link_cs_phonenumber:
			AndroidUtil.call(getString(R.string.setting_link_customer_services_phone_number), this);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 检查输入的意见是否合法
	 */
	private void checkContentAndUploadText(){
		// Text is read fresh through findViewById on the same ids the fields were bound to, so
		// each tap checks the current input.
		String phoneNumberStr = ((IMEditText)findViewById(R.id.common_feedback_phonenumber)).getText().toString();
		if(StringUtils.isEmpty(phoneNumberStr)){
			Crouton.makeText(this,R.string.common_feedback_phonenumber_error, Style.INFO).show();
		}else{
			boolean isMobileNo = StringUtils.isMobileNO(phoneNumberStr);
			if(isMobileNo){
				// The trace event is logged once the phone number passes, before the content is
				// checked, so it also fires for submits later rejected for short or empty content.
				Logger.trace("common_submit_feedback", "",
						"industryid", String.valueOf(User.getInstance().getIndustryID()),
						"hascontacts", "1");
				String content = ((IMEditText)findViewById(R.id.common_feedback_content)).getText().toString();
				if (!StringUtils.isEmpty(content)
						&& !StringUtils.isBlank(content)) {
						// Example: 14 characters shows the too-short alert and focuses the content
						// box; 15 proceeds to submit.
						if (content.length() < 15) {
							// Clearing any shown Crouton first keeps only the latest message on
							// screen.
							Crouton.cancelAllCroutons();
							Crouton.makeText(
									FeedbackActivity.this,
									R.string.common_feedback_too_short,
									Style.ALERT).show();
							
							contentEditText.setFocusable(true);
							contentEditText.setFocusableInTouchMode(true);
							contentEditText.requestFocus();
						} else {
							Crouton.cancelAllCroutons();
							
							String dialogText = getResources().getString(R.string.common_bangbang_team_advice_feedback_submit_tip);
							String buttonText = getResources().getString(R.string.confirm);
							// The dialog is shown before the request is sent, and its click
							// handler finishes the activity whatever the request's result.
							IMAlert.initializeAlert(FeedbackActivity.this, dialogText, null, buttonText,null,null, new IMAlertClickListener(true, null){

								@Override
								protected void alertClick(View view, int clickButtonType, Object Data) {
									FeedbackActivity.this.finish();
								}
								
							});
							
							HttpClient httpClient = new HttpClient();
							RequestParams param = new RequestParams();
							param.put("ddlCate",172);
							param.put("subCate", 25);
							param.put("termsource", 201);
							// The version name from getVersionName is appended to the user's text
							// inside the content field, and a version string from
							// getAppVersionName is sent separately under "version".
							param.put("txtContent", content+" [版本号:"+AndroidUtil.getVersionName(FeedbackActivity.this) + "]");
							param.put("hfxx", "phone");
							param.put("txtPhone",phoneNumberStr);
							param.put("replyType", "phone");
							param.put("version",AndroidUtil.getAppVersionName(this));
							// The token is the current time as Date.toString formats it.
							param.put("token",new Date().toString());
							String url = "http://feedback.example/leavewordsubmit/";
							// Success says nothing more; a failure is told in a toast, which outlives
							// the page that the confirm dialog may already have closed.
							httpClient.post(url, param , new HttpResponse() {

								@Override
								public void onSuccess(int statusCode,Header[] headers,byte[] responseBody) {
									
								}

								@Override
								public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
									ToastUtils.showToast(FeedbackActivity.this.getString(R.string.common_feedback_submit_fail));
								}
							});
						}
					} else {
						Crouton.cancelAllCroutons();
						Crouton.makeText(this,R.string.common_feedback_please_input,Style.ALERT).show();
						// Empty or whitespace-only content shows the please-input alert and puts
						// the cursor in the content box.
						contentEditText.setFocusable(true);
						contentEditText.setFocusableInTouchMode(true);
						contentEditText.requestFocus();
					}	
			}else{
				Crouton.cancelAllCroutons();
				Crouton.makeText(this,R.string.common_feedback_phonenumber_error, Style.INFO).show();
				phoneNumberEditText.setFocusable(true);
				phoneNumberEditText.setFocusableInTouchMode(true);
				phoneNumberEditText.requestFocus();
			}
		}
	}

}
