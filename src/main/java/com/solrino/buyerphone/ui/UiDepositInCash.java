/*
 * Runs the deposit-withdrawal screen: it loads the withdrawable amount, then the user's bound bank
 * cards, picks a card, requests an SMS check code and submits an amount. Each request goes out
 * through requestHttpData with a numeric id, and its reply comes back to handleResponseData under
 * that same id. A successful 14007 (deposit detail) starts 14010 (card list), whose reply selects
 * the card, while 14012 and 14018 answer the code and submit requests. depositDetail, cashShop and
 * bankCard are filled along this chain, and countdownHandler drives the resend countdown on the
 * code button.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.resp.RespBankCard;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.IncashSuccessDialog;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespCashShop;
import com.solrino.buyerphone.ui.bean.RespDepositDetail;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UiDepositInCash extends BaseUi implements
		MyCommonTitle.OnTitleClickListener {
	private static final String TAG = "UiDepositInCash";
	
	/**PAGE_NAME:页面名称*/
	private static final String PAGE_NAME = "提取保证金页面";

	// ============ 界面上的控件{包括引用和定义}{
	private LinearLayout noDataLayout;
	
	private RelativeLayout row1Layout;
	private View row1Line;
	private TextView row1Value;
	/**
	 * 存放模块界面
	 */
	private LinearLayout container;
	/**
	 * 网络连接断开
	 */
	private LinearLayout networkErrorLayout;

	/**
	 * 提款金额 item
	 */

	private RelativeLayout row2Layout;
	private EditText row2Value;

	/**
	 * 银行卡 item
	 */
	private RelativeLayout row3Layout;
	private TextView row3Value;

	/**
	 * 验证码 item
	 */

	private LinearLayout row4Layout;
	private EditText row4Value;

	/**
	 * 发送验证码按钮
	 */
	private TextView identifySendView;

	/**
	 * 确定按钮
	 */
	private TextView submitView;
	// ============ 界面上的控件}{

	private Gson gson;

	/**
	 * Set only from a successful 14007 reply with data; the amount label, the hint and the range
	 * check in checkInput read it.
	 */
	private RespDepositDetail depositDetail = null;
	/**
	 * Card list from the 14010 reply; while it is null, tapping the card row opens the binding
	 * screen instead of the card manager.
	 */
	private RespCashShop cashShop;
	/**
	 * Card the withdrawal is submitted against, set by selectDefaultBankCard or by the card
	 * manager's result; null means no card is chosen, and checkInput then blocks submission.
	 */
	private RespBankCard bankCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_incash);
		initView();
		initListener();
		// initData runs last because it starts the first request, whose reply writes into views
		// that initView looks up.
		initData();

	}

	@Override
	protected void initView() {
		super.initView();
		title.setTitle(getResources().getString(R.string.us_incash));
		title.setLeftBtnVisible(true);
		title.setRightTextVisible(false);
		title.setRightBtnVisible(false);
		container = (LinearLayout) findViewById(R.id.uill_container);
		networkErrorLayout = (LinearLayout) findViewById(R.id.uiic_networkerror);
		loadingDialog = new LoadingDialog(mActivity,false);

		noDataLayout = (LinearLayout) findViewById(R.id.uiic_no_data);
		row1Value = (TextView) findViewById(R.id.uitv_row1_value);
		row3Value = (TextView) findViewById(R.id.uitv_row3_value);
		
		row2Value = (EditText) findViewById(R.id.uiet_row2_value);
		row4Value = (EditText) findViewById(R.id.uiet_row4_value);

		identifySendView = (TextView) findViewById(R.id.uitv_identify_send);
		submitView = (TextView) findViewById(R.id.uitv_submit);
		
		row1Layout = (RelativeLayout) findViewById(R.id.uill_row1);
		row2Layout = (RelativeLayout) findViewById(R.id.uill_row2);
		row3Layout = (RelativeLayout) findViewById(R.id.uill_row3);
		row4Layout = (LinearLayout) findViewById(R.id.uill_row4);
		row1Line = findViewById(R.id.uiv_row1_line);

	}

	@Override
	protected void initListener() {
		super.initListener();
		title.setmOnClickCallBackListener(this);
		container.setOnClickListener(this);
		row3Value.setOnClickListener(this);
		identifySendView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		// Tapping the network-error area restarts the whole load chain from the deposit detail.
		networkErrorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadDepositDetail();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		gson = new Gson();
		loadDepositDetail();

	}

	/**
	 * get:保证金信息
	 */
	private void loadDepositDetail() {
		// With no network the method returns before showing the progress dialog, so no dialog is
		// left open.
		checkNetwork();
		if (!isNetworkOk) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		showCommonProgressDialog(false);
		requestHttpData(ApiConstants.Urls.DEPOSIT_DETAIL, 14007,
				StringUtils.joinJson(params),false,
				RespDepositDetail.class);
	}

	/**
	 * get:根据TVAid获取 实体店铺信息
	 */
	private void loadCashShop() {
		checkNetwork();
		if (!isNetworkOk) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The reply arrives as id 14010 and is handled only when its code is 0.
		params.put("tvaId", UserInfoHelper.getInstance(getApplicationContext()).getTvaId());
		showCommonProgressDialog(false);
		requestHttpData(ApiConstants.Urls.CASH_SHOP, 14010,
				StringUtils.joinJson(params),false,
				RespCashShop.class);
	}

	/**
	 * 提交提现
	 */
	private void submitCash() {
		checkNetwork();
		if (!isNetworkOk) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Amount and code go as the raw field text; checkInput has already rejected empty,
		// leading-zero and out-of-range amounts, and has ensured bankCard is set.
		params.put("amount", row2Value.getText().toString());
		params.put("checkCode", row4Value.getText().toString());
		params.put("bankId", bankCard.getCardId());
		showCommonProgressDialog(false);
		requestHttpData(ApiConstants.Urls.SUBMIT_INCASH, 14018,
				StringUtils.joinJson(params),false, Map.class);
	}

	/**
	 * get:获取短信验证码
	 */
	private void sendIdentifyCode() {
		checkNetwork();
		if (!isNetworkOk) {
			// The countdown was started by the click before this call, so without network it is
			// stopped and the button gets back its initial send text, which checkInput reads as
			// "code never requested".
			cancelCommonProgressDialog();
			countdownHandler.removeMessages(0);
			identifySendView.setEnabled(true);
			identifySendView.setText(getResources().getString(
					R.string.us_identify_code_send));
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("codeType", "AUTH");
		params.put("mobile", "");
		requestHttpData(ApiConstants.Urls.SEND_CHECK_CODE, 14012,
				StringUtils.joinJson(params), false, Map.class);
	}

	protected void showCashSuccessDialog() {

		// Shows the entered amount; pressing the dialog's button closes this screen.
		new IncashSuccessDialog(getContext(), "提取成功！", "您已成功提取保证金"
				+ row2Value.getText().toString() + "元"+",退保提现日期为3个工作日(频繁退保申请,将延长至10个工作日);每月退保上限金额为15万元,请您知悉!", "我知道了", new IncashSuccessDialog.ClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		}).show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.uitv_row3_value) {
			// Without a loaded card list or a chosen card, the user goes to binding (request 101);
			// otherwise to the card manager (request 102) with the current card id stored in the
			// row's tag.
			if (cashShop == null || cashShop.getBindBankList() == null
					|| bankCard == null) {
				startTargetActivity(
						"com.solrino.buyerphone.ui.UiDepositBind",
						false, true, false, null, 101);
				return;
			}
			Bundle mBDIC = new Bundle();
			mBDIC.putString("card_id",(String) row3Value.getTag() );
			startTargetActivity("com.solrino.buyerphone.ui.UiBankCardManager", false, true, false, mBDIC, 102);
		} else if (v.getId() == R.id.uitv_identify_send) {
			row4Value.requestFocus();
			showSoftKeyboard();

			// The countdown starts before the request is sent; a failed send is undone by
			// sendIdentifyCode or by the 14012 branch of handleResponseData.
			countdownSeconds = 59;
			identifySendView.setEnabled(false);
			countdownHandler.sendEmptyMessage(0);
			row4Value.requestFocus();
			sendIdentifyCode();
		} else if (v.getId() == R.id.uitv_submit) {

			// The analytics event is logged on every confirm tap, including taps that then fail
			// validation.
			HashMap<String, String> getMap=new HashMap<String, String>();//数据统计的map
			getMap.put("moneyC", "提取-确认提取");
			trackEventWithParams("yxpsdk",getMap);//自定义事件

			if (checkInput()) {
				submitCash();
			}

		} else if (v.getId() == R.id.uill_container) {
			UIUtils.closeKeyBoard(mActivity);
		}
	}


	protected void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard onto the code field unless the window's soft-input state is already
		// set to visible.
		if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE){
			imm.showSoftInput(row4Value, InputMethodManager.SHOW_FORCED);
		}		
	}

	protected void selectDefaultBankCard() {
		// With no card list, the selection is cleared and the labels keep their current text.
		if (cashShop == null) {
			bankCard = null;
			return;
		}

		// depositDetail is non-null here, because loadCashShop is only reached after a 14007 reply
		// that carried data.
		row1Value.setText(depositDetail.getExtractedAmount()+"元");
		row2Value.setHint("您最多可提" + depositDetail.getExtractedAmount() + "元");
		LogUtil.e(TAG, "mEtMoneyInCash.length="+row2Value.getText().length());
		if (cashShop.getBindBankList() == null
				|| cashShop.getBindBankList().size() <= 0) {
			row3Value.setText(getResources().getString(
					R.string.us_incash_bind_card_please));
			row3Value.setTextColor(getResources().getColor(R.color.uc_b7b7b7));
			bankCard = null;
			return;
		}
		if (cashShop.getBindBankList().size() == 1) {
			bankCard = cashShop.getBindBankList().get(0);
			showBankCard();
			return;
		}

		// With several cards, the first one flagged isDefault == 1 wins; if none is flagged, the
		// first card in the list is used.
		boolean isDefaultExist = false;
		for (int index = 0; index < cashShop.getBindBankList().size(); index++) {
			RespBankCard item = cashShop.getBindBankList().get(index);
			if (item.getIsDefault() == 1) {
				isDefaultExist = true;
				bankCard = item;
				showBankCard();
				break;
			}
		}
		if (!isDefaultExist) {
			bankCard = cashShop.getBindBankList().get(0);
			showBankCard();
		}
	}

	private boolean checkInput() {
        boolean range= false;
		String tmp = row2Value.getText().toString();
		if(!StringUtils.isEmpty(tmp)) {
			try {
				// The whole-number input is compared with the decimal withdrawable amount; for
				// example, "100" against "100.5" gives 100 <= 100.5, so range is true. range stays
				// false when the field is empty or depositDetail is null.
				if (depositDetail != null && Long.parseLong(tmp)<= Double.parseDouble(depositDetail.getExtractedAmount())) {
					range = true;
				}
			} catch (NumberFormatException e) {
				ToastUtil.showToast("您输入的金额过大，请重新输入");
				return false;
			}
		}
		// The checks run in this fixed order, so the user sees only the first failing rule's
		// toast.
		if (row2Value.getText().length() == 0) {
			ToastUtil.showToast(getResources().getString(
					R.string.us_incash_input_money_please));
			return false;
		}
		// Rejects inputs such as "0" or "05" before the range check is reported.
		if (row2Value.getText().toString().startsWith("0")) {
			ToastUtil.showToast(getResources().getString(R.string.us_deposit_incash_format_wrong));
			return false;
		}
		if (!range) {
			ToastUtil.showToast(getResources().getString(
					R.string.us_deposit_incash_over_flow));
			return false;
		}
		if (bankCard == null) {
			ToastUtil.showToast("请先添加银行卡");
			return false;
		}
		if (row4Value.getText().length() == 0) {
			ToastUtil.showToast(getResources().getString(
					R.string.us_identify_code_input));
			return false;
		}
		// If the button still shows its initial send text, no code was ever requested, because a
		// click replaces that text with the countdown and later with the resend text.
		if (identifySendView.getText().toString()
				.equals(getResources().getString(R.string.us_identify_code_send))) {
			ToastUtil.showToast(getResources().getString(
					R.string.us_send_code_not_clicked));
			return false;
		}
		return true;
	}

	protected void showNoData(int srcId, int strId) {
		ImageView imageView = (ImageView) noDataLayout
				.findViewById(R.id.id_no_data_iv);
		TextView textView = (TextView) noDataLayout
				.findViewById(R.id.id_no_data_tv_text);
		imageView.setImageResource(srcId);
		textView.setText(getResources().getString(strId));
		noDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void handleResponseData(BaseRespBean baseRespBean, int id) {
		Map<String,Object> mapRet;
		// The progress dialog is closed for every reply id before the branches run, including ids
		// that started no dialog, such as 14012.
		cancelCommonProgressDialog();
		switch (id) {
		case 14007:// 获取保证金信息
			if (baseRespBean.getCode() == 0) {
				depositDetail = (RespDepositDetail) baseRespBean.getData();
				if (depositDetail != null) {
					// Loading the card list only after the deposit detail arrives ensures
					// selectDefaultBankCard can read depositDetail.
					row1Value.setText(depositDetail.getExtractedAmount()+"元");
					loadCashShop();
				}
			} else {
				ToastUtil.showToast(baseRespBean.getMsg());
			}
			break;
		case 14010:// 请求银行卡信息列表
			if (baseRespBean.getCode() == 0) {
				cashShop = (RespCashShop) baseRespBean.getData();
				selectDefaultBankCard();
			}
			break;
		case 14012:// 获取短信
			mapRet = (Map<String, Object>) baseRespBean.getData();
			// Only a reply whose data contains result = true counts as sent; any other reply stops
			// the countdown and re-enables the send button.
			if(null!=mapRet&&((boolean) mapRet.get("result")))
				ToastUtil.showToast("验证码已发送到您的手机上");
			else{
				countdownHandler.removeMessages(0);
				identifySendView.setEnabled(true);
				identifySendView.setText(getResources().getString(
						R.string.us_identify_code_send));
				ToastUtil.showToast("发送失败，请重试。");
			}
			break;
		case 14018:// 提交退款
			mapRet = (Map<String, Object>)baseRespBean.getData();
			// The submit reply carries its own code and msg inside the data map; code 0 shows the
			// success dialog, and any other code shows msg.
			if (null!=mapRet && (Integer.parseInt(mapRet.get("code").toString())==0)) {
				showCashSuccessDialog();
			} else if (null != mapRet) {
				ToastUtil.showToast(mapRet.get("msg").toString());
			}
		default:
			break;
		}
	}

	/**
	 * Seconds shown on the code button; each send click resets it to 59.
	 */
	private int countdownSeconds = 59;
	private Handler countdownHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// After the "(1)" tick, the counter reaches 0, so the next message re-enables the
				// button with the resend text and stops rescheduling.
				if (countdownSeconds <= 0) {
					identifySendView.setEnabled(true);
					identifySendView.setText(getResources().getString(
							R.string.us_identify_code_resend));
					return;
				}
				LogUtil.e(TAG, "=======");
				// The post-decrement shows the current value before lowering it: 59 is displayed
				// first, then 58 a second later, ending with 1.
				identifySendView.setText("重新发送" + "(" + (countdownSeconds--)
						+ ")");
				sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	@Override
	protected void isNetWorkOK(boolean isNetWorkOK) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the handler does not update the button after the screen is
		// destroyed.
		countdownHandler.removeMessages(0);
	}

	@Override
	public void onLeftClick() {

		finish();
	}

	@Override
	public void onRightClick() {

	}
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, or results without an Intent, leave the current state unchanged.
		if (resultCode != RESULT_OK||null == data) {
			return;
		}
		switch (requestCode) {
		case 101:
			// After binding a card, the whole chain (detail, then card list, then selection) is
			// reloaded so the new card is picked up.
			loadDepositDetail();
			break;
		case 102:
			// The card manager returns the chosen card as a serializable extra under
			// "RespBankCard".
			bankCard = (RespBankCard)data.getSerializableExtra("RespBankCard");
			showBankCard();
		default:
			break;
		}
	}
	protected void showBankCard(){
		try{
			// With no card, the row shows the bind prompt in grey.
			if(bankCard==null){
				row3Value.setText(getResources().getString(
						R.string.us_incash_bind_card_please));
				row3Value.setTextColor(getResources().getColor(R.color.uc_b7b7b7));
				return;
			}
			String strCardId = bankCard.getBankCode();
			// Keeps only the last four characters: "6222001234" becomes "1234", while a code
			// shorter than four characters is shown whole.
			strCardId = strCardId.length()>=4?strCardId.substring(strCardId.length()-4):strCardId;
			String strt1 = StringUtils.joinStr(bankCard.getBankName(),bankCard.getBankType(), "（", strCardId, "）");
			// The size (16 dp) and dark-colour spans cover the first strt11 characters, the
			// combined length of the bank name and bank type; the bracketed card suffix keeps the
			// default style.
			int strt11 = bankCard.getBankName().length()+bankCard.getBankType().length();
			SpannableString singNumberStr = new SpannableString(strt1);
			singNumberStr.setSpan(new AbsoluteSizeSpan(16, true), 0, strt11,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			singNumberStr.setSpan(new ForegroundColorSpan(Color.parseColor("#272727")), 0, strt11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			row3Value.setText(singNumberStr);
			// The card id is stored in the row's tag so onClick can pass it to the card manager.
			row3Value.setTag(bankCard.getCardId());
		}catch (Exception e) {
			// Any failure here, such as a missing field, is only logged, and the row keeps its
			// previous text.
			LogUtil.e(TAG,e.getMessage(),e);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
}
