/*
 * Collects a new bank card number, phone number and verification code and submits a bank card
 * change for the cardholder shown from the intent extras. A tap on the code text sends the phone
 * number through requestVerificationCode. When handleResponseData receives that request code, it
 * starts countdownRunnable on mHandler, which keeps the code text unclickable for about 60
 * seconds. A tap on confirm runs checkInput and then submitChange, and the matching response sets
 * RESULT_OK and closes the screen. The request code passed to requestHttpData is what selects each
 * branch in handleResponseData.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

public class UiLaPayChangeBankCard extends BaseUi {
	private ImageView backImage;
	private TextView cardholderText;
	private TextView idCardText;
	private EditText bankCardEdit;
	private EditText phoneEdit;
	private TextView getCodeText;
	private EditText verifyCodeEdit;
	private TextView supportBankText;
	private CheckBox agreementCheck;
	private TextView protocolText;
	private TextView confirmText;

	/**
	 * Seconds left in the resend countdown; it is reset to 60 on each code-text tap and
	 * decremented by countdownRunnable.
	 */
	private int countdown = 60;
	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run shows the remaining seconds, keeps the text unclickable and reposts itself
			// one second later. Starting from 60 it shows 60 down to 1, and the run after that
			// restores the clickable resend state and stops.
			if (countdown > 0) {
				getCodeText.setText("重新发送(" + countdown + ")");
				getCodeText.setClickable(false);
				getCodeText.setTextColor(getResources().getColor(
						R.color.get_verification_code_press));
				getCodeText
						.setBackgroundResource(R.drawable.ud_get_verification_press);
				countdown--;
				mHandler.postDelayed(this, 1000);
			} else {
				getCodeText.setText("重发验证码");
				getCodeText.setClickable(true);
				getCodeText.setTextColor(getResources().getColor(
						R.color.uc_ff5a37));
				getCodeText
						.setBackgroundResource(R.drawable.base_location_checked_9);
				mHandler.removeCallbacks(this);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_large_amount_pay_change_bank_card_layout);

		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Removing pending runs stops the countdown from touching views after the screen is
		// destroyed.
		mHandler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}
	
	@Override
	protected void initView() {
		backImage = (ImageView) findViewById(R.id.id_change_bank_card_iv_back);
		cardholderText = (TextView) findViewById(R.id.id_change_bank_card_tv_cardholder);
		idCardText = (TextView) findViewById(R.id.id_change_bank_card_tv_ID_card);
		bankCardEdit = (EditText) findViewById(R.id.id_change_bank_card_et_bank_card);
		phoneEdit = (EditText) findViewById(R.id.id_change_bank_card_et_phone_number);
		getCodeText = (TextView) findViewById(R.id.id_change_bank_card_tv_get_verification_code);
		verifyCodeEdit = (EditText) findViewById(R.id.id_change_bank_card_et_verification_code);
		supportBankText = (TextView) findViewById(R.id.id_change_bank_card_tv_support_bank);
		agreementCheck = (CheckBox) findViewById(R.id.id_change_bank_card_cb_consignment_agreement);
		protocolText = (TextView) findViewById(R.id.id_change_bank_card_tv_protocol);
		confirmText = (TextView) findViewById(R.id.id_change_bank_card_tv_confirm);
	}

	@Override
	protected void initData() {
		// Requires the launching intent to carry extras with cardHolder and IDCard; the ID number
		// passes through StringUtils.IDCardNoDecode before display.
		Bundle bundle=getIntent().getExtras();
		cardholderText.setText(bundle.getString("cardHolder"));
		idCardText.setText(StringUtils.IDCardNoDecode(bundle.getString("IDCard")));
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		supportBankText.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
	}
	
	/**
	 * Checks the fields in order and stops at the first failure: bank card non-empty, phone
	 * accepted by StringUtils.isPhoneNoValid (this method shows no toast for that case), code
	 * non-empty, agreement ticked.
	 */
	private boolean checkInput(){		
		if("".equals(bankCardEdit.getText().toString().trim())){
			ToastUtil.showToast("请输入银行卡号！");
			return false;
		}
		if(false == StringUtils.isPhoneNoValid(phoneEdit.getText().toString().trim()))
			return false;
		if("".equals(verifyCodeEdit.getText().toString().trim())){
			ToastUtil.showToast("请输入验证码！");
			return false;
		}
		if(!agreementCheck.isChecked()){
			ToastUtil.showToast("请先阅读并同意授权书信息");
			return false;
		}		
		return true;
	}

	private void requestVerificationCode(String mobileNumber) {
		showCommonProgressDialog(true);
		HashMap<String, Object> paras=new HashMap<String,Object>();
		paras.put("mobile", mobileNumber);
		paras.put("validate_type",1);    //换卡操作，参数为1
		paras.put("source_type",2);
		// Request code 12011 routes the response to the countdown branch of handleResponseData.
		requestHttpData(ApiConstants.Api.URL_LA_PAY_VALIDATE_CODE,
                12011,StringUtils.joinJson(paras),false,Object.class);		
	}
	
	private void submitChange(){
		showCommonProgressDialog(true);
		HashMap<String, Object> paras=new HashMap<String,Object>();
		paras.put("bankNo", bankCardEdit.getText().toString().trim());
		paras.put("bankPhone",phoneEdit.getText().toString().trim());
		// The bank number and phone are trimmed, but the verification code is sent as typed.
		paras.put("checkCode", verifyCodeEdit.getText().toString());
		paras.put("pageChannel", "2");
		// Request code 12015 routes the response to the branch that reports success and closes the
		// screen.
		requestHttpData(ApiConstants.Api.URL_LA_PAY_CHANGE_CARD,
                12015,StringUtils.joinJson(paras),false,Object.class);
	}

	@Override
	public void handleResponseData(BaseRespBean respInfo, int requestCode) {
		cancelCommonProgressDialog();
		switch (requestCode) {
		case 12011:
			ToastUtil.showToast("验证码已成功发送到您的手机上，请查收！");			
			// The countdown starts only when the code request's response reaches this branch, not
			// on the tap itself.
			mHandler.post(countdownRunnable);
			break;	
		case 12015:
			ToastUtil.showToast("换卡成功！");
			// RESULT_OK tells the calling screen that the card was changed.
			setResult(RESULT_OK);
			finish();		
			break;			
		default:
			break;
		}		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.id_change_bank_card_iv_back) {
			finish();
		} else if (id == R.id.id_change_bank_card_tv_get_verification_code) {
			// The reset happens before the empty-phone check, so the next countdown always starts
			// from 60.
			countdown = 60;
			if("".equals(phoneEdit.getText().toString().trim())){
				ToastUtil.showToast("手机号不能为空！");
				return;
			}
			requestVerificationCode(phoneEdit.getText().toString().trim());
		} else if (id == R.id.id_change_bank_card_tv_support_bank) {
			Bundle supportBundle = new Bundle();
			supportBundle.putString("title", "支持银行");
			supportBundle.putString("url",
					"https://cdn.example/events/buyer/v6_1/app/support_bank.html");
			startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false,
					supportBundle, -1);
		} else if (id == R.id.id_change_bank_card_tv_protocol) {
			Bundle protocolBundle = new Bundle();
			protocolBundle.putString("title", "委托扣款授权书");
			protocolBundle.putString("url","https://cdn.example/events/buyer/v6_1/app/koukuan.html");
			startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false,
					protocolBundle, -1);
		} else if (id == R.id.id_change_bank_card_tv_confirm) {
			if(checkInput()){
				submitChange();
			}
		}

	}

}
