/*
 * Shows the result of a traffic-violation query for one car and stores it. initView reads the car
 * details from the intent extras, builds the list adapter and calls loadRecords. loadRecords posts
 * the query, and its success callback passes the parsed record to showResult. showResult fills
 * either the violation summary and list or an all-clear view, then saves an entity through
 * DaoProxy unless the page was opened from history. The no-network text also acts as the retry
 * control and, when nothing is unhandled, as the congratulation headline.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomListView;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.dao.Lllegal;
import com.solrino.buyerphone.dao.LllegalNew;
import com.solrino.buyerphone.ui.bean.RespLllegalQueryRecord;
import com.solrino.buyerphone.ui.bean.RespLllegalQueryRecordItem;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpManager;
import com.solrino.library.http.request.HttpRequestBuilder;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.CollectionUtil;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UiIllegalResult extends BaseUi {
	private Button nextButton;
	private TextView lllegalNumText;
	private TextView scoreText;
	private TextView fineText;
	private TextView carNoText;
	private TextView cityText;
	private CustomListView dataList;
	/**
	 * Holds the list the adapter was built on; showResult replaces this reference with the
	 * response list, so the adapter only sees the new rows after its setData call.
	 */
	private List<RespLllegalQueryRecordItem> recordList = new ArrayList<RespLllegalQueryRecordItem>();
	private CommonAdapter<RespLllegalQueryRecordItem> adapter = null;
	private View whiteBg;
	private ImageView noNetImage;
	private TextView noNetText;
	private RelativeLayout bgLayout;
	private RelativeLayout contentLayout;
	/**
	 * Car details come from the intent extras; loadRecords turns a null or empty carCityNo into ""
	 * in place, so the saved entity and the lookup key then use "".
	 */
	private String carNo;
	private String carCity;
	private String carCityNo;
	private String carEngine;
	private String carVin;
	private String mFrom;
	/**
	 * True when the page was opened with the history extra; it stops showResult from saving the
	 * result again.
	 */
	private Boolean fromHistory;
	private TextView prompt1Text;
	private TextView prompt2Text;
	// 页面名称
	private static final String pageName = "查违章-查询结果页面";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lllegalresult);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		title.setTitle(getResources().getString(R.string.us_check_result));

		Intent i = getIntent();
		carNo = i.getStringExtra("carNo");
		carCity = i.getStringExtra("carCity");
		carCityNo = i.getStringExtra("carCityNo");
		carEngine = i.getStringExtra("carEngine");
		carVin = i.getStringExtra("carVin");
		mFrom = i.getStringExtra("from");
		fromHistory = i.getBooleanExtra("history", false);

		nextButton = (Button) findViewById(R.id.uibtn_checknext);
		lllegalNumText = (TextView) findViewById(R.id.uitv_lllegalnum);
		scoreText = (TextView) findViewById(R.id.uitv_score);
		fineText = (TextView) findViewById(R.id.uitv_fine);
		carNoText = (TextView) findViewById(R.id.uitv_carno);
		cityText = (TextView) findViewById(R.id.uitv_city);
		dataList = (CustomListView) findViewById(R.id.uilv_data);
		whiteBg = findViewById(R.id.uiv_whitebg);
		bgLayout = (RelativeLayout) findViewById(R.id.uirl_bg);
		contentLayout = (RelativeLayout) findViewById(R.id.uirl_all);
		noNetImage = (ImageView) findViewById(R.id.uiiv_no_net);
		noNetText = (TextView) findViewById(R.id.uitv_no_net);
		prompt1Text = (TextView) findViewById(R.id.uitv_prompt1);
		prompt2Text = (TextView) findViewById(R.id.uitv_prompt2);
		adapter = new CommonAdapter<RespLllegalQueryRecordItem>(
				getApplicationContext(), recordList,
				R.layout.ui_lllegalresultitem) {

			@Override
			public void convert(ViewHolder helper,
					RespLllegalQueryRecordItem item) {
				// Fine and score are shown with their units appended, and the score goes into the
				// view named uitv_source.
				helper.setText(R.id.uitv_reason, item.getAction());
				helper.setText(R.id.uitv_time, item.getDate());
				helper.setText(R.id.uitv_place, item.getArea());
				helper.setText(R.id.uitv_fine, item.getFine() + "元");
				helper.setText(R.id.uitv_source, item.getScore() + "分");
			}
		};
		dataList.setAdapter(adapter);
		// The dialog is shown before the first query; loadRecords shows it again and closes it on
		// each outcome, including a failed network check.
		showCommonProgressDialog(true);
		loadRecords();
	}

	@Override
	protected void initListener() {
		noNetText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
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
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// The no-network text doubles as the retry control and re-runs the whole query.
		if (id == R.id.uitv_no_net) {
			loadRecords();
		} else if (id == R.id.uibtn_checknext) {
			startTargetActivity("com.solrino.buyerphone.ui.UiCheckIllegal",
					true, false, true, null, -1);
		}
	}

	private void showResult(RespLllegalQueryRecord lllegalQueryRecord) {
		lllegalNumText.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		carNoText.setVisibility(View.VISIBLE);
		Lllegal lllegal = new Lllegal();// 保存查询结果的实体类
		lllegal.setCarCity(carCity);
		lllegal.setCarCityNo(carCityNo);
		lllegal.setCarEngine(carEngine);
		lllegal.setCarVin(carVin);
		lllegal.setCarNo(carNo);
		lllegal.setTime(getTime());
		lllegal.setUserid(UserInfoHelper.getInstance(getApplicationContext())
				.getUserId() + "");
		lllegal.setFrom(mFrom);
		// The field now points at the response list, which the adapter does not know about yet.
		recordList = lllegalQueryRecord.getViolationRecordList();
		carNoText.setText(lllegal.getCarNo());
		cityText.setText(lllegal.getCarCity());
		// Only entries with status 0 count as unhandled; the fine and score totals below are taken
		// from the response as given, not summed from these entries.
		int count = countUnhandled(recordList);
		// With no unhandled entries, the content layout is hidden and the no-network image and
		// text are reused for an all-clear message; the saved entity gets a count, fine and score
		// of "0".
		if (count == 0) {
			contentLayout.setVisibility(View.GONE);
			noNetImage.setVisibility(View.VISIBLE);
			noNetText.setVisibility(View.VISIBLE);
			prompt1Text.setVisibility(View.VISIBLE);
			prompt2Text.setVisibility(View.VISIBLE);
			bgLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_lgrey));
			noNetText.setText("恭喜您！");
			// The plate and city are wrapped in font tags so that Html.fromHtml colours them.
			String appraiseTotalHigherAndLowerLevelStr = "车牌<font color='#ff5a37'>"
					+ lllegal.getCarNo()
					+ "</font>在<font color='#ff5a37'>"
					+ lllegal.getCarCity()
					+ "</font>行驶记录良好，";
			prompt1Text
					.setText(Html.fromHtml(appraiseTotalHigherAndLowerLevelStr));
			lllegal.setCount("0");
			lllegal.setFine("0");
			lllegal.setScore("0");
			lllegalNumText.setText("您没有未处理的违章记录");
			scoreText.setText(Html
					.fromHtml("<font color='#2c2c2c'>共扣 </font><font color='#ff5a37'>0分</font>"));
			fineText.setText(Html
					.fromHtml("<font color='#2c2c2c'>共罚款 </font><font color='#ff5a37'>0元</font>"));
		} else {
			lllegal.setCount(count + "");
			lllegal.setFine(lllegalQueryRecord.getTotalFine() + "");
			lllegal.setScore(lllegalQueryRecord.getScore() + "");
			lllegalNumText.setText("您有" + count + "条未处理的违章记录");
			scoreText.setText(Html
					.fromHtml("<font color='#2c2c2c'>共扣 </font><font color='#ff5a37'>"
							+ lllegalQueryRecord.getScore() + "分</font>"));
			fineText.setText(Html
					.fromHtml("<font color='#2c2c2c'>共罚款 </font><font color='#ff5a37'>"
							+ lllegalQueryRecord.getTotalFine() + "元</font>"));
			// The list must be handed over because recordList now references a different list than
			// the adapter was built with; the all-clear branch leaves the adapter untouched.
			adapter.setData(recordList);
			adapter.notifyDataSetChanged();
		}

		// Builds the lookup key for the saved entity: each property is paired by index with its
		// value (car number, current user id, city code), and the insert also receives the user id
		// and the number 20.
		Property[] propertys = new Property[3];
		String[] ss = new String[3];
		propertys[0] = LllegalNew.Properties.CarNo;
		propertys[1] = LllegalNew.Properties.Userid;
		propertys[2] = LllegalNew.Properties.CarCityNo;
		ss[0] = carNo;
		ss[1] = UserInfoHelper.getInstance(getApplicationContext())
				.getUserId() + "";
		ss[2] = carCityNo;
		// Results opened from history are displayed but not saved again.
		if (!fromHistory)
			DaoProxy.getInstance(getApplicationContext()).insert(
					lllegal, 20, propertys,
					ss,
					UserInfoHelper.getInstance(getApplicationContext()).getUserId() + "");

	}

	/**
	 * 统计未处理的违章条数
	 * 
	 * @param lllegalRecords
	 * @return count
	 */
	private int countUnhandled(List<RespLllegalQueryRecordItem> lllegalRecords) {
		// For example, statuses 0, 1, 0 give 2, and a list the helper reports as empty returns 0
		// before the loop runs.
		int count = 0;
		if (CollectionUtil.isEmpty(lllegalRecords)) {
			return 0;
		}
		for (RespLllegalQueryRecordItem lllegalRecord : lllegalRecords) {
			int status = lllegalRecord.getStatus();
			if (status == 0) {
				count++;
			}
		}
		return count;
	}

	@SuppressWarnings("deprecation")
	private String getTime() {
		String mYear;
		String mMonth;
		String mDay;
		// Time.month is zero-based, hence the +1; the parts are not zero-padded, so a month field
		// of 2 and a monthDay of 5 end in "/3/5".
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int date = t.monthDay;
		mYear = year + "/";
		mMonth = month + "/";
		mDay = date + "";
		return mYear + mMonth + mDay;
	}

	/**
	 * Only closes the progress dialog if the network check fails. Every field is sent, as ""
	 * when missing, so the key set is always the same.
	 */
	private void loadRecords() {
		// checkNetwork sets the inherited isNetworkOk flag that the next line reads.
		checkNetwork();
		if (!isNetworkOk) {
			cancelCommonProgressDialog();
			return;
		}
		showCommonProgressDialog(true);
		HashMap<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("sessionId", UserInfoHelper.getInstance(
				AppContext.getContext()).getSessionId());
		if(!TextUtils.isEmpty(carNo)){
			// The middle dot is stripped only from the value that is sent; the field keeps it for
			// display and storage.
			queryMap.put("carNo", carNo.replace("·", ""));
		}else{
			queryMap.put("carNo", "");
		}
		// The value is written back to the field, so the later save and lookup key use the
		// normalised value.
		carCityNo = TextUtils.isEmpty(carCityNo)?"":carCityNo;
		queryMap.put("cityCode", carCityNo);
		if(!TextUtils.isEmpty(carEngine)){
			queryMap.put("engineNo",carEngine);
		}else{
			queryMap.put("engineNo", "");
		}
		if(!TextUtils.isEmpty(carVin)){
			queryMap.put("vin",carVin);
		}else{
			queryMap.put("vin", "");
		}
		// The source key is added only for the attentionList caller, so the parameter set differs
		// by caller.
		if("attentionList".equals(mFrom)){
			queryMap.put("source", "1");
		}
		// The same map serves as the request parameters and as the input to HeaderUtil.getHeaders,
		// so every parameter must be put before this call.
		HttpManager.getInstance().request(
				new HttpRequestBuilder()
						.setMethod(2)
						.setUrl(ApiConstants.Api.URL_ILLEGAL_QUERY)
						.setRequestCode(16089)
						.setParams(queryMap)
						.setHeaders(HeaderUtil.getHeaders(queryMap))
						.setResponseClass(RespLllegalQueryRecord.class)
						.setTag(this).build(),new HttpCallback() {

					@Override
					public void onResponse(BaseGlobalBean respInfo,int requestCode) {
						cancelCommonProgressDialog();
						showResult((RespLllegalQueryRecord) respInfo.getData());
					}
					@Override
					public void onFailure(Exception exception, String msg,
										  int requestCode) {
						cancelCommonProgressDialog();
						whiteBg.setVisibility(View.VISIBLE);
						noNetImage.setVisibility(View.VISIBLE);
						noNetText.setVisibility(View.VISIBLE);
						noNetImage.setBackgroundResource(R.drawable.ud_lllegal_no_result);

						noNetText.setText("暂无查询结果，请检查您的查询信息是否有误");
					}

					@Override
					public void onSessionInvalid(String message,
												 int requestCode) {
						cancelCommonProgressDialog();
						handleSessionInvalid(message);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired with the same pageName in onResume and onPause so the page
		// time is tracked.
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
	protected void isNetWorkOK(boolean isNetWorkOk) {
		if (!isNetWorkOk) {
			noNetText.setVisibility(View.VISIBLE);
			noNetImage.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			bgLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_lgrey));

		} else {
			noNetText.setVisibility(View.GONE);
			noNetImage.setVisibility(View.GONE);
		}
	}
}
