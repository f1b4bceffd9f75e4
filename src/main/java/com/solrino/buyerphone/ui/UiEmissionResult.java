/*
 * Shows the emission-standard results for one car model, passed in through the intent extras
 * "carType", "carTrimID", "carTrimName" and "history". It posts the query as request 13026 while
 * the view is set up. The reply is routed through handleErrorWhat to parseResult, which fills the
 * list through a CommonAdapter or shows the no-data views. When results come back and the page was
 * not opened from history, the query is also stored as a local Emission record through DaoProxy.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.dao.Emission;
import com.solrino.buyerphone.dao.EmissionDao;
import com.solrino.buyerphone.ui.bean.ReqEmissionResult;
import com.solrino.buyerphone.ui.bean.RespEmissionResult;
import com.solrino.buyerphone.ui.bean.RespEmissionResultData;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 查排放-查询结果页面
 */
public class UiEmissionResult extends BaseUi {

	private static final String pageName = "查排放-查询结果";

	private TextView promptText;// 提示内容
	private ImageView noNetImage;// 无网络时显示的imageview
	private TextView noNetText;// 无网络时显示的textview
	private ImageView noDataImage;
	private TextView noDataText;
	private ListView listView;// 显示查询结果的列表
	private Button checkNextButton;// 继续查询按钮
	private View promptView;// 上边提示框
	private View exclamationView;
	private View lineView;
	private RelativeLayout contentLayout;

	// 上个页面传过来的参数
	private String carType = "";
	private String carTrimId = "";
	private String carTrimName = "";
	/**
	 * True when opened from a history entry. In that case a successful lookup is not stored again.
	 */
	private Boolean isHistory;

	/**
	 * Replaced wholesale by the response list in parseResult and handed back to the adapter.
	 */
	private List<RespEmissionResultData> resultList = new ArrayList<RespEmissionResultData>();
	private CommonAdapter<RespEmissionResultData> adapter = null;
	private Gson gson = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_emissionresult);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		title.setTitle(getResources().getString(R.string.us_check_result));

		gson = new Gson();

		contentLayout = (RelativeLayout) findViewById(R.id.uirl_all);

		// 网络错误页面
		noNetImage = (ImageView) findViewById(R.id.uiiv_no_net);
		noNetText = (TextView) findViewById(R.id.uitv_no_net);

		checkNextButton = (Button) findViewById(R.id.uibtn_checknext);
		listView = (ListView) findViewById(R.id.uilv_data);

		noDataImage = (ImageView) findViewById(R.id.uiiv_nodata);
		noDataText = (TextView) findViewById(R.id.uitv_nodata);

		promptView = findViewById(R.id.uiv_prompt);
		exclamationView = findViewById(R.id.uiv_exclamation);
		promptText = (TextView) findViewById(R.id.uitv_prompt);
		lineView = findViewById(R.id.uiv_line1);

		Intent intent = getIntent();
		carType = intent.getStringExtra("carType");
		carTrimId = intent.getStringExtra("carTrimID");
		carTrimName = intent.getStringExtra("carTrimName");
		// The query is sent as soon as the extras are read, using the code and the trim id.
		isHistory = intent.getBooleanExtra("history", false);
		requestResult(carType, carTrimId);
	}

	@Override
	protected void initListener() {
		noNetText.setOnClickListener(this);
		checkNextButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		title.setLeftBtnVisible(true);
		title.setRightBtnVisible(false);
		title.setRightTextVisible(false);
		title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onLeftClick() {
				UiEmissionResult.this.finish();// 返回按钮及响应动作
			}
		});
		adapter = new CommonAdapter<RespEmissionResultData>(
				getApplicationContext(), resultList,
				R.layout.ui_emissionresultitem) {
			@Override
			public void convert(ViewHolder helper, RespEmissionResultData item) {
				// Each row shows brand and production date separated by a space, then the emission
				// standard, then the name.
				helper.setText(R.id.uitv_brand, item.getBrand() + " " + item.getProductDate());
				helper.setText(R.id.uitv_guo, item.getEmissionStander());
				helper.setText(R.id.uitv_name, item.getName());
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.uitv_no_net) {
			// Retry repeats the same query with the values kept from the intent.
			requestResult(carType, carTrimId);
		} else if (id == R.id.uibtn_checknext) {
			// Opens the check-emission page by its class name to start a new query.
			startTargetActivity("com.solrino.buyerphone.ui.UiCheckEmission",
					true, false, true, null, -1);
		}
	}

	/**
	 * 数据解析
	 * 
	 * @param responseInfo
	 */
	private void parseResult(String responseInfo) {
		try {
			JSONObject head = new JSONObject(responseInfo);
			String data = head.getString("data");
			int state = head.getInt("result");
			if (state == 0) // 成功
			{
				RespEmissionResult resp = gson.fromJson(data,
						RespEmissionResult.class);
				// A reply needs both the outer integer result 0 and the inner string result "0".
				// An inner result other than "0" changes nothing on screen.
				if (resp.getResult().equals("0")) {
					resultList = resp.getData();
					// An empty list shows the no-data image and text and hides the prompt box, its
					// icon, its text and the line under it.
					if (resultList.size() == 0) {
						noDataImage.setVisibility(View.VISIBLE);
						noDataText.setVisibility(View.VISIBLE);
						promptView.setVisibility(View.GONE);
						exclamationView.setVisibility(View.GONE);
						promptText.setVisibility(View.GONE);
						lineView.setVisibility(View.GONE);
					} else {
						if (!isHistory) {
							// The stored record keeps trim id, code, title and the current user id
							// as a string.
							Emission carBean = new Emission();
							carBean.setCarTrimID(carTrimId);
							carBean.setCode(carType);
							carBean.setCarTitle(carTrimName);
							carBean.setUserid(""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
							// The two inserts differ only in the matching property and value: the
							// Code column with carType when a code was given, otherwise the
							// CarTrimID column with carTrimId.
							if(!carType.equals("")){
								DaoProxy.getInstance(getApplicationContext())
								.insert(carBean, 20, new Property[]{EmissionDao.Properties.Code},
										new String[]{carType},
										""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
							}else{
								DaoProxy.getInstance(getApplicationContext())
								.insert(carBean, 20, new Property[]{EmissionDao.Properties.CarTrimID},
										new String[]{carTrimId},
										""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
							}
						}
						// The adapter receives the new list and then redraws.
						adapter.setData(resultList);
						adapter.notifyDataSetChanged();
					}
				}
			} else if (state == 1012) {
				handleSessionInvalid(data);
			}
		} catch (Exception e) {
			AppLog.e("UiEmissionResult", e.getMessage());
			ToastUtil.showToast("数据异常，请稍后再试！");
		}

	}

	private void showLoading() {
		// Unlike the city page, this shows the dialog on the first call as well.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity, true);
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 发送查询排放结果的http请求
	 */
	private void requestResult(String carType, String carTypeID) {
		checkNetwork();
		if (!isNetworkOk) {
			ToastUtil.showToast(getResources().getString(
					R.string.us_result_failed));
			return;
		}
		showLoading();

		String url = ApiConstants.Api.EMISSION_RESULT;
		HashMap<String, String> map = new HashMap<String, String>();
		// The query fields are serialized to JSON and sent as "req", with the session id under
		// "sessionID".
		ReqEmissionResult req = new ReqEmissionResult();
		req.setCode(carType);
		req.setCarTrimID(carTypeID);
		req.setDealerId(""+UserInfoHelper.getInstance(getApplicationContext()).getUserId());
		req.setDealerUserId(""+UserInfoHelper.getInstance(getApplicationContext()).getDealerId());
		map.put("req", req.toJson());
		map.put("sessionID",UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
		// 13026 tags the request, and handleErrorWhat uses it to route the reply back to
		// parseResult.
		mPostWrapper.post(13026, url, map);
	}

	@Override
	public boolean handleErrorWhat(Message msg) {
		super.handleErrorWhat(msg);
		// The dialog is hidden for every message before the request code is checked.
		hideLoading();
		if (msg.what == 13026) {
			// The reply bytes are decoded with the platform default charset before parsing.
			parseResult(new String((byte[]) msg.obj).toString());
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	protected void isNetWorkOK(boolean isOk) {
		// Offline hides the whole content area and shows the no-network image and text, which act
		// as a retry.
		if (!isOk) {
			noNetText.setVisibility(View.VISIBLE);
			noNetImage.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			noNetText.setVisibility(View.GONE);
			noNetImage.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

}
