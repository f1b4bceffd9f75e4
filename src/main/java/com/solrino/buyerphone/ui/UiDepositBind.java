/*
 * Runs the screen where a user binds a bank card for a deposit. On start it fetches the user's
 * identity details and the lists of banks and regions. The user then picks a bank, a region and a
 * branch through dialogs, requests an SMS code and submits. Every server call goes through
 * requestHttpData with a numeric request code, and handleResponseData switches on that code to
 * fill fields and build dialogs. A branch list is fetched only once both a bank and a region are
 * chosen, and each new fetch clears the earlier branch. The SMS button countdown is a Handler that
 * posts messages to itself.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.BindDialog;
import com.solrino.buyerphone.custom.CustomBankSelectDialog;
import com.solrino.buyerphone.custom.CustomCitySelectDialog;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespBank;
import com.solrino.buyerphone.ui.bean.RespBindAux;
import com.solrino.buyerphone.ui.bean.RespBranch;
import com.solrino.buyerphone.ui.bean.RespBranchList;
import com.solrino.buyerphone.ui.bean.RespIdentifyCard;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 定金绑定银行卡
 */
public class UiDepositBind extends BaseUi implements MyCommonTitle.OnTitleClickListener {

	/**
	 * Log tag used for the diagnostic output in this screen.
	 */
	private static final String TAG = UiDepositBind.class.getSimpleName();

	/**
	 * Page name passed to MobclickAgent in onResume and onPause, so page start and end are always
	 * reported in pairs.
	 */
	private static final String pageName = "绑定银行卡页面";

	/**
	 * 选择银行
	 */
	public static final int REQ_SELECT_BANK = 1;

	/**
	 * 选择城市
	 */
	public static final int REQ_SELECT_CITY = 2;

	/**
	 * 选择分行
	 */
	public static final int REQ_SELECT_BRANCH = 3;

	private ScrollView mScrollView;
	private LinearLayout containerLayout;

	private TextView mTvName;

	/**
	 * 银行卡号
	 */
	private EditText etCardNumber;

	/**
	 * 开户银行
	 */
	private TextView tvBank;

	/**
	 * 开户银行后面的 《 图标
	 */
	private ImageView ivGoto;

	/**
	 * 所在地
	 */
	private TextView tvCity;

	/**
	 * 开户支行
	 */
	private TextView tvBranch;

	/**
	 * 手机验证码
	 */
	private EditText etIdentifyCode;

	/**
	 * 发送验证码
	 */
	private TextView tvIdentifySend;

	/**
	 * 确定绑定
	 */
	private TextView tvSubmit;

	/**
	 * 身份证号码
	 */
	private TextView tvIdNo;

	/**
	 * 无数据提示layout
	 */
	private LinearLayout noDataLayout;

	/**
	 * 网络异常layout
	 */
	private LinearLayout networkErrorLayout;

	/**
	 * Launch intent, captured in onCreate; nothing else in this class reads it.
	 */
	private Intent mIntent;

	/**
	 * Created in initData before any request is sent.
	 */
	private Gson gson;

	/**
	 * Filled only by a successful 14014 response. submitBind sends its unmasked name and ID
	 * number, not the masked text shown in tvIdNo.
	 */
	private RespIdentifyCard identifyCard;

	/**
	 * Phone number that gets the SMS code. It is checked with StringUtils.isPhoneNoValid before
	 * sending and again in checkInput.
	 */
	private EditText etPhone;

	/**
	 * 省份名字
	 */
	private String provinceName = "";

	/**
	 * 城市名字
	 */
	private String cityName = "";

	/**
	 * 县区名字
	 */
	private String districtName = "";

	/**
	 * 省份id
	 */
	private String provinceId;

	/**
	 * 城市id
	 */
	private String cityId;

	/**
	 * 县区id
	 */
	private String areaId;

	/**
	 * Set by the branch dialog or a REQ_SELECT_BRANCH result, and reset to null in
	 * requestBranchList. submitBind reads its id, code and name, and the confirm dialog is reached
	 * only when tvBranch, filled alongside it, is non-empty.
	 */
	private RespBranch selectedBranch;

	/**
	 * Set by the bank dialog or a REQ_SELECT_BANK result. Its id is sent both in the branch-list
	 * request and in the bind request.
	 */
	private RespBank selectedBank;

	/**
	 * 开户银行选择dialog
	 */
	private CustomBankSelectDialog bankDialog;

	/**
	 * 开户支行选择dialog
	 */
	private CustomBankSelectDialog branchDialog;

	/**
	 * 城市选择
	 */
	private CustomCitySelectDialog cityDialog;

	/**
	 * 绑定银行卡辅助数据（银行列表、省市区列表）
	 */
	private RespBindAux bindAux;

	/**
	 * 支行列表
	 */
	private RespBranchList branchList;

	/**
	 * 60秒倒计时
	 */
	private int countdown = 59;

	/**
	 * Each message 0 either shows the remaining seconds and posts itself again in 1000 ms, or
	 * re-enables the button once countdown reaches 0. Starting from 59, the label goes 59, 58 … 1,
	 * and the next tick restores the resend text.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (countdown <= 0) {
					tvIdentifySend.setEnabled(true);
					tvIdentifySend.setText(getResources().getString(R.string.us_identify_code_resend));
				} else {
					AppLog.e(TAG, "******");
					// The post-decrement shows the current value first, so countdown 59 displays
					// "(59)" and leaves 58 for the next tick.
					tvIdentifySend.setText("重新发送(" + countdown-- + ")");
					sendEmptyMessageDelayed(0, 1000);
				}
			}
		}

	};

	/**
	 * initView must run before initListener because the listeners attach to the views it looks up.
	 * initData then starts the first network requests.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_bind);
		mIntent = getIntent();
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		// Only the left back button is shown; onLeftClick finishes the screen.
		title.setTitle(getResources().getString(R.string.us_deposit_bind_title));
		title.setLeftBtnVisible(true);
		title.setRightTextVisible(false);
		title.setRightBtnVisible(false);

		mScrollView = (ScrollView) findViewById(R.id.uisv);
		containerLayout = (LinearLayout) findViewById(R.id.uill_container);
		networkErrorLayout = (LinearLayout) findViewById(R.id.uiic_networkerror);
		// Non-cancelable loading dialog for the inherited field that the base progress helpers
		// use.
		loadingDialog = new LoadingDialog(mActivity, false);
		noDataLayout = (LinearLayout) findViewById(R.id.uiic_no_data);

		mTvName = (TextView) findViewById(R.id.uiet_name_value);
		etCardNumber = (EditText) findViewById(R.id.uiet_cardnumber_value);
		tvBank = (TextView) findViewById(R.id.uitv_bank_value);
		ivGoto = (ImageView) findViewById(R.id.uiiv_goto);
		tvCity = (TextView) findViewById(R.id.uitv_city_value);
		tvBranch = (TextView) findViewById(R.id.uitv_branch_value);
		etIdentifyCode = (EditText) findViewById(R.id.uiet_identify_value);
		tvIdentifySend = (TextView) findViewById(R.id.uitv_identify_send);
		tvSubmit = (TextView) findViewById(R.id.uitv_submit);
		tvIdNo = (TextView) findViewById(R.id.uiet_idNo_value);
		etPhone = (EditText) findViewById(R.id.uiet_phone_value);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Routes title button clicks to onLeftClick and onRightClick in this class.
		title.setmOnClickCallBackListener(this);

		tvBank.setOnClickListener(this);
		ivGoto.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvBranch.setOnClickListener(this);
		tvIdentifySend.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		// A tap on the blank container area only hides the keyboard.
		containerLayout.setOnClickListener(this);

		networkErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCommonProgressDialog(false);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		gson = new Gson();
		// Two requests are started back to back. handleResponseData cancels the progress dialog on
		// each response.
		requestIdentifyCard();
		requestBindAux();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The bank text and its arrow icon open the same dialog. bankDialog is built only after
		// the aux data arrives, so an empty or missing bank list stops here with a toast instead.
		if (v.getId() == R.id.uitv_bank_value || v.getId() == R.id.uiiv_goto) {
			try {
				UIUtils.closeKeyBoard(mActivity);
				if (bindAux == null || bindAux.getAccountBankList() == null || bindAux.getAccountBankList().size() == 0) {
					ToastUtil.showToast(getResources().getString(R.string.us_deposit_bind_data_error));
					return;
				}
				bankDialog.show();
			} catch (Exception e) {
				AppLog.e(TAG, e.getMessage(), e);
			}
		}
		else if (v.getId() == R.id.uitv_city_value) {
			try {
				UIUtils.closeKeyBoard(mActivity);
				// Unlike the bank check, this accepts an empty region list as long as the list
				// exists.
				if (bindAux == null || bindAux.getProCityAreaList() == null) {
					ToastUtil.showToast(getResources().getString(R.string.us_deposit_bind_data_error));
					return;
				}

				cityDialog.show();
			} catch (Exception e) {
				AppLog.e(TAG, e.getMessage(), e);
			}
		}
		else if (v.getId() == R.id.uitv_branch_value) {
			try {
				UIUtils.closeKeyBoard(mActivity);
				// A branch needs both a bank and a region. branchList is cleared on every new
				// fetch, so this check also blocks use of a branch dialog left over from an
				// earlier bank or region.
				if (tvBank.getText().length() == 0) {
					ToastUtil.showToast(getResources().getString(R.string.us_deposit_bind_bank_hint));
					return;
				}

				if (tvCity.getText().length() == 0) {
					ToastUtil.showToast(getResources().getString(R.string.us_deposit_bind_city_hint));
					return;
				}

				if (branchList == null || branchList.getBranchBankList() == null
						|| branchList.getBranchBankList().size() == 0) {
					ToastUtil.showToast(getResources().getString(R.string.us_deposit_bind_branch_not_support));
					return;
				}

				branchDialog.show();
			} catch (Exception e) {
				AppLog.e(TAG, e.getMessage(), e);
			}

		}
		else if (v.getId() == R.id.uitv_identify_send) {
			// If the phone number is invalid, this method does nothing further.
			if (StringUtils.isPhoneNoValid(etPhone.getText().toString().trim())) {
				etIdentifyCode.requestFocus();
				showInputMethod();
				// Resetting to 59 before the first message restarts the countdown from the top on
				// each send.
				countdown = 59;
				tvIdentifySend.setEnabled(false);
				countdownHandler.sendEmptyMessage(0);

				// Scrolls to the bottom after 200 ms, once the keyboard request made above has
				// been issued.
				mScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);

					}
				}, 200);
				requestIdentifyCode();
			}
		}
		else if (v.getId() == R.id.uitv_submit) {// 点击确定绑定
			// checkInput(true) shows a toast for the first missing field; the confirm dialog opens
			// only when every check passes.
			if (checkInput(true)) {
				UIUtils.closeKeyBoard(mActivity);
				showBindConfirmDialog();
			}
		}
		else if (v.getId() == R.id.uill_container) {
			UIUtils.closeKeyBoard(mActivity);
		}
	}

	/**
	 * 弹出手机验证码输入框，同时键盘升起
	 */
	protected void showInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		int soft_mode = getWindow().getAttributes().softInputMode;
		// The keyboard is forced up only when the window's soft input mode is not exactly
		// SOFT_INPUT_STATE_VISIBLE.
		if (soft_mode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			imm.showSoftInput(etIdentifyCode, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * 显示绑定银行卡确认窗口
	 */
	private void showBindConfirmDialog() {
		try {
			// Summarises name, card number and bank so the user can check them before binding.
			StringBuffer msgContent = new StringBuffer().append("开户姓名：" + mTvName.getText().toString()).append("\n")
					.append("银行卡号：" + etCardNumber.getText().toString()).append("\n")
					.append("开户银行：" + tvBank.getText().toString());
			String msgTip = getResources().getString(R.string.us_deposit_bind_notice_tip);

			BindDialog dialog = new BindDialog(mActivity, "确定绑定该卡", msgContent.toString(), msgTip, "取消", null,
					"确定", new BindDialog.OnButtonClickListener() {
						@Override
						public void onClick() {
							try {
								// Binding is submitted only from the confirm button; cancel has no
								// listener.
								submitBind();
							} catch (Exception e) {
								AppLog.e(TAG, e.getMessage(), e);
							}
						}
					});

			dialog.show();
		} catch (Exception e) {
			AppLog.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 获取证件信息
	 */
	private void requestIdentifyCard() {
		// Same pattern in each request method: offline means drop the progress dialog and skip the
		// call; otherwise show progress and send with a request code that handleResponseData
		// matches.
		checkNetwork();
		if (!isNetworkOk) {
			cancelCommonProgressDialog();
			return;
		}
		showCommonProgressDialog(false);
		requestHttpData(ApiConstants.Api.IDENTIFY_CARD, 14014, "", false, RespIdentifyCard.class);
	}

	/**
	 * 提交绑定银行卡
	 */
	private void submitBind() throws Exception {
		checkNetwork();
		if (!isNetworkOk) {
			cancelCommonProgressDialog();
			return;
		}
		// The name and ID number come from identifyCard; the card number, code and phone come
		// straight from the inputs.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("accountBankName", selectedBank.getAccountBankName());
		map.put("accountBankId", selectedBank.getAccountBankId());
		map.put("idCard", identifyCard.getVendorCre().trim());
		map.put("checkCode", etIdentifyCode.getText().toString());
		map.put("proName", provinceName);
		map.put("cityName", cityName);
		// Region names and ids come from the last city selection. provinceId is not sent.
		map.put("cityId", cityId);
		map.put("areaId", areaId);
		map.put("areaName", districtName);
		map.put("bankNo", selectedBank.getBankNo());
		map.put("name", identifyCard.getVendorName());
		map.put("branchBankId", selectedBranch.getBranchBankId());
		map.put("branchBankCode", selectedBranch.getBranchBankCode());
		map.put("bankCardNumber", etCardNumber.getText().toString());
		map.put("branchBankName", selectedBranch.getBranchBankName());
		map.put("mobile", etPhone.getText().toString());
		showCommonProgressDialog(false);
		// The map is sent as a JSON body and the response is parsed as a Map, handled in case
		// 14013.
		requestHttpData(ApiConstants.Api.BIND_BANK_CARD, 14013, StringUtils.joinJson(map), false, Map.class);
	}

	/**
	 * 辅助数据
	 */
	private void requestBindAux() {
		checkNetwork();
		if (!isNetworkOk) {
			cancelCommonProgressDialog();
			return;
		}
		showCommonProgressDialog(false);
		requestHttpData(ApiConstants.Api.BIND_AUX_DATA, 14015, "", false, RespBindAux.class);
	}

	/**
	 * 支行信息
	 */
	private void requestBranchList() {
		// The old branch and list are cleared before the network check, so changing the bank or
		// region always drops the branch, even when offline.
		selectedBranch = null;
		tvBranch.setText("");
		branchList = null;
		checkNetwork();
		if (!isNetworkOk) {
			cancelCommonProgressDialog();
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The "cityId" key carries the district id from areaId.
		map.put("cityId", areaId);
		map.put("accountBankId", selectedBank.getAccountBankId());
		showCommonProgressDialog(false);
		requestHttpData(ApiConstants.Api.BRANCH_BANK_LIST, 14016, StringUtils.joinJson(map), false, RespBranchList.class);
	}

	/**
	 * 发送验证码
	 */
	private void requestIdentifyCode() {
		checkNetwork();
		if (!isNetworkOk) {
			cancelCommonProgressDialog();
			// Offline, no response will come, so the countdown is stopped and the send button
			// restored right here.
			countdownHandler.removeMessages(0);
			tvIdentifySend.setEnabled(true);
			tvIdentifySend.setText(getResources().getString(R.string.us_identify_code_send));
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("codeType", "BIND");
		map.put("mobile", etPhone.getText().toString().trim());
		// No progress dialog is shown for this request; the countdown gives the feedback.
		requestHttpData(ApiConstants.Api.SEND_CHECK_CODE, 14012, StringUtils.joinJson(map), false, Map.class);

	}

	/**
	 * 初始化选择银行和所在地dialog
	 */
	protected void initBankAndCityDialogs() {
		// Pre-selects the current bank name. This runs on each successful 14015 response and
		// rebuilds both dialogs.
		String bankName = selectedBank == null ? "" : selectedBank.getAccountBankName();
		bankDialog = new CustomBankSelectDialog(getContext(), bankName, bindAux.getAccountBankList(), null,
				new CustomBankSelectDialog.OnBankSelectListener() {

					@Override
					public void onBranchSelected(RespBranch branch) {

					}

					@Override
					public void onBankSelected(RespBank bank) {
						selectedBank = bank;
						tvBank.setText(selectedBank.getAccountBankName());
						AppLog.e(TAG, selectedBank.toString());
						// A bank change fetches branches only when a region is already shown.
						if (tvCity.getText().length() != 0) {
							requestBranchList();
						}
					}
				});
		bankDialog.setCanceledOnTouchOutside(true);
		bankDialog.setCancelable(true);

		// Seeds the dialog with the current province, city and district names. These start as
		// empty strings.
		cityDialog = new CustomCitySelectDialog(getContext(), provinceName, cityName, districtName, bindAux
				.getProCityAreaList(), new CustomCitySelectDialog.OnCitySelectListener() {

			@Override
			public void onSelect(String proId, String proName, String cityId, String cityName, String districtId,
					String districtName) {
				provinceName = proName;
				UiDepositBind.this.cityName = cityName;
				UiDepositBind.this.districtName = districtName;
				provinceId = proId;
				UiDepositBind.this.cityId = cityId;
				UiDepositBind.this.areaId = districtId;
				// The region is shown as province, city and district joined by spaces. A non-empty
				// value here is what the branch and submit checks look for.
				tvCity.setText(provinceName + " " + UiDepositBind.this.cityName + " " + UiDepositBind.this.districtName);
				if (tvBank.getText().length() != 0) {
					requestBranchList();
				}
			}

		});
		cityDialog.setCanceledOnTouchOutside(true);
		cityDialog.setCancelable(true);
	}

	/**
	 * 初始化分行dialog
	 */
	protected void initBranchDialog() {
		// Rebuilt on each non-empty branch response, so the list always matches the latest bank
		// and region.
		String branchName = selectedBranch == null ? "" : selectedBranch.getBranchBankName();
		branchDialog = new CustomBankSelectDialog(getContext(), branchName, null, branchList.getBranchBankList(),
				new CustomBankSelectDialog.OnBankSelectListener() {

					@Override
					public void onBranchSelected(RespBranch branch) {
						selectedBranch = branch;
						tvBranch.setText(selectedBranch.getBranchBankName());
						AppLog.e(TAG, selectedBranch.toString());

					}

					@Override
					public void onBankSelected(RespBank bank) {

					}
				});
		branchDialog.setCanceledOnTouchOutside(true);
		branchDialog.setCancelable(true);
	}

	/**
	 * 检查输入数据合法性
	 */
	private boolean checkInput(boolean isToast) {
		// Checks run in screen order and the first empty field wins. An invalid phone returns
		// false with no message, so no toast comes from here in that case.
		String message = null;

		if (mTvName.getText().length() == 0) {
			message = getResources().getString(R.string.us_deposit_bind_name_hint);
		}
		else if (tvIdNo.getText().length() == 0) {
			message = getResources().getString(R.string.us_deposit_bind_idNo_hint);
		}
		else if (etCardNumber.getText().length() == 0) {
			message = getResources().getString(R.string.us_deposit_bind_number_hint);
		}
		else if (tvBank.getText().length() == 0) {
			message = getResources().getString(R.string.us_deposit_bind_bank_hint);
		}
		else if (tvCity.getText().length() == 0) {
			message = getResources().getString(R.string.us_deposit_bind_city_hint);
		}
		else if (tvBranch.getText().length() == 0) {
			message = getResources().getString(R.string.us_deposit_bind_branch_hint);
		}
		else if (!StringUtils.isPhoneNoValid(etPhone.getText().toString().trim())) {
			return false;
		}
		else if (etIdentifyCode.getText().length() == 0) {
			message = getResources().getString(R.string.us_identify_code_input);
		}

		if (message != null) {
			if (isToast) {
				ToastUtil.showToast(message);
			}
			return false;
		}

		return true;
	}

	/**
	 * 展示缺省提示
	 */
	protected void showNoData(int imgResId, int messageId) {
		// Fills the shared empty-state layout with the given image and string resource, then shows
		// it.
		ImageView iv = (ImageView) noDataLayout.findViewById(R.id.id_no_data_iv);
		TextView tv = (TextView) noDataLayout.findViewById(R.id.id_no_data_tv_text);
		iv.setImageResource(imgResId);
		tv.setText(getResources().getString(messageId));
		noDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 数据返回时处理
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void handleResponseData(BaseRespBean resp, int requestCode) {
		// The progress dialog is dismissed first for every request code.
		cancelCommonProgressDialog();

		switch (requestCode) {
		case 14012: // 发送验证码
			// The data is read as a Map whose "result" entry is a Boolean. On false, the countdown
			// is undone just as in the offline path of requestIdentifyCode.
			if ((Boolean) ((Map) resp.getData()).get("result")) {
				ToastUtil.showToast("验证码已发送到您的手机上");
			} else {
				countdownHandler.removeMessages(0);
				tvIdentifySend.setEnabled(true);
				tvIdentifySend.setText(getResources().getString(R.string.us_identify_code_send));
				ToastUtil.showToast("发送失败，请重试。");
			}
			break;
		case 14013: // 提交绑定银行卡
			Map respenity = (Map) resp.getData();
			// The bind result code arrives inside the data map and is parsed from its string form.
			// Only 0 closes the screen; any other code shows the server's "msg".
			if (Integer.parseInt(respenity.get("code").toString()) == 0) {
				ToastUtil.showToast("银行卡绑定成功。");
				finish();
			} else {
				ToastUtil.showToast(respenity.get("msg").toString());
			}
			break;
		case 14014: // 证件信息
			if (resp.getCode() == 0) {
				identifyCard = (RespIdentifyCard) resp.getData();
				mTvName.setText(identifyCard.getVendorName());
				StringBuffer idNo = new StringBuffer();
				// Keeps the first 4 and last 4 characters and masks the rest. For 18 characters,
				// indices 0–3 and 14–17 stay and 10 become '*'. At 8 characters or fewer, nothing
				// is masked.
				int len = identifyCard.getVendorCre().length();
				char[] chs = identifyCard.getVendorCre().toCharArray();
				for (int i = 0; i < len; i++) {
					if ((i < 4 || i > len - 5)) {
						idNo.append(chs[i]);
					} else {
						idNo.append("*");
					}
				}
				tvIdNo.setText(idNo.toString());
			}
			break;
		case 14015: // 辅助数据
			if (resp.getCode() == 0) {
				bindAux = (RespBindAux) resp.getData();
				// The bank and city dialogs can exist only after this point; onClick guards on
				// bindAux for that reason.
				initBankAndCityDialogs();
			}
			break;
		case 14016: // 支行数据
			if (resp.getCode() == 0) {
				branchList = (RespBranchList) resp.getData();
				// An empty list leaves branchDialog unbuilt, and onClick then shows the
				// not-supported toast.
				if (branchList != null && branchList.getBranchBankList() != null
						&& branchList.getBranchBankList().size() > 0) {
					initBranchDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking, ended in onPause.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown ticks so the handler does not update views after the screen is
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
		// Back finishes the screen directly, the same as the title back button.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result path for the REQ_SELECT_* codes. It applies a selection the same way the dialog
		// listeners do, reading keys "select" and the province, city and district name and id
		// keys.
		if ((requestCode == REQ_SELECT_BANK) && (resultCode == RESULT_OK)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				selectedBank = (RespBank) bundle.getSerializable("select");
				tvBank.setText(selectedBank.getAccountBankName());
				AppLog.e(TAG, selectedBank.toString());
				if (tvCity.getText().length() != 0) {
					requestBranchList();
				}
			}
		}
		else if ((requestCode == REQ_SELECT_CITY) && (resultCode == RESULT_OK)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				provinceName = bundle.getString("province_name");
				cityName = bundle.getString("city_name");
				districtName = bundle.getString("district_name");
				provinceId = bundle.getString("province_id");
				cityId = bundle.getString("city_id");
				areaId = bundle.getString("district_id");
				tvCity.setText(provinceName + " " + cityName + " " + districtName);
				AppLog.e(TAG, bundle.toString());
				if (tvBank.getText().length() != 0) {
					requestBranchList();
				}
			}
		}
		else if ((requestCode == REQ_SELECT_BRANCH) && (resultCode == RESULT_OK)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				selectedBranch = (RespBranch) bundle.getSerializable("select");
				tvBranch.setText(selectedBranch.getBranchBankName());
				AppLog.e(TAG, selectedBranch.toString());
			}
		}
	}

	@Override
	public Context getContext() {
		// Returns the activity itself; the dialogs are built with this context.
		return this;
	}

	protected void onRetry() {
	}

	@Override
	protected void isNetWorkOK(boolean isOk) {
	}
}
