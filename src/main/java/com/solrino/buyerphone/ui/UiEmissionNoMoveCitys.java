/*
 * Shows, for one of four emission-standard tabs, the cities grouped by province that the server
 * returns. Tapping a tab slides the cursor view under it, and 500 ms later requests the city list
 * for that tab's standard code. The reply comes back through handleErrorWhat under request code
 * 13029. parseCitys then rebuilds five column layouts: province names, a vertical divider, and
 * three city columns that are filled row by row. The lookup for the first tab starts from
 * initView, and a tap on the no-network text starts the same lookup again.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespEmissionNoMoveCitys;
import com.solrino.buyerphone.ui.bean.RespEmissionNoMoveCitysData;
import com.solrino.buyerphone.ui.bean.RespEmissionNoMoveCitysDatas;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 限迁城市页面
 */
public class UiEmissionNoMoveCitys extends BaseUi {

	/**
	 * Reported to the analytics agent as the page name in onResume and onPause.
	 */
	private static final String pageName = "查排放-按环境排放标准查询页面";

	private ImageView noNetImage;// 无网络时显示的imageview
	private TextView noNetText;// 无网络时显示的textview
	private RadioButton guoRadio1;// 国5
	private RadioButton guoRadio2;// 国4
	private RadioButton guoRadio3;// 国3
	private RadioButton guoRadio4;// 国2
	private View cursorView;// 游标
	private LinearLayout provinceLayout;// 省份
	private LinearLayout lineLayout;// 分割线
	private LinearLayout city1Layout;// 城市1
	private LinearLayout city2Layout;// 城市2
	private LinearLayout city3Layout;// 城市3
	/**
	 * Tab index from 0 to 3, set by onClick and read by the delayed load and the cursor animation.
	 */
	private int selectedIndex;
	/**
	 * Width of one tab in pixels, a quarter of the screen width, as set by initCursor.
	 */
	private int cursorWidth;
	private RelativeLayout contentLayout;

	private Gson gson = null;
	/**
	 * Tab the cursor currently sits under, used as the start point of the next slide.
	 */
	private int lastIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_emissionnomovecitys);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		title.setTitle("限迁城市");

		gson = new Gson();

		contentLayout = (RelativeLayout) findViewById(R.id.uirl_all);

		// 网络错误页面
		noNetImage = (ImageView) findViewById(R.id.uiiv_no_net);
		noNetText = (TextView) findViewById(R.id.uitv_no_net);

		guoRadio1 = (RadioButton) findViewById(R.id.uirbtn_guo1);
		guoRadio2 = (RadioButton) findViewById(R.id.uirbtn_guo2);
		guoRadio3 = (RadioButton) findViewById(R.id.uirbtn_guo3);
		guoRadio4 = (RadioButton) findViewById(R.id.uirbtn_guo4);
		cursorView = findViewById(R.id.uiv_cursor);

		provinceLayout = (LinearLayout) findViewById(R.id.uily_sheng);
		lineLayout = (LinearLayout) findViewById(R.id.uily_line);
		city1Layout = (LinearLayout) findViewById(R.id.uily_city1);
		city2Layout = (LinearLayout) findViewById(R.id.uily_city2);
		city3Layout = (LinearLayout) findViewById(R.id.uily_city3);

		guoRadio1.setSelected(true);

		// Must run before the onClick call below, because the first animation multiplies by
		// cursorWidth.
		initCursor();
		// Calls the click handler directly to load the first tab. This works before initListener
		// because it does not go through a listener.
		onClick(guoRadio1);
	}

	@Override
	protected void initListener() {
		noNetText.setOnClickListener(this);
		guoRadio1.setOnClickListener(this);
		guoRadio2.setOnClickListener(this);
		guoRadio3.setOnClickListener(this);
		guoRadio4.setOnClickListener(this);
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
				UiEmissionNoMoveCitys.this.finish();// 返回按钮及响应动作
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clears all five columns at once, so the old list disappears while the new request is in
		// flight.
		provinceLayout.removeAllViews();
		lineLayout.removeAllViews();
		city1Layout.removeAllViews();
		city2Layout.removeAllViews();
		city3Layout.removeAllViews();
		int id = v.getId();
		// The no-network text acts as a retry: it recurses into the first-tab branch, which clears
		// the columns again and reloads index 0.
		if (id == R.id.uitv_no_net) {
			guoRadio1.setSelected(true);
			onClick(guoRadio1);
		} else if (id == R.id.uirbtn_guo1) {
			selectedIndex = 0;
			// Only guoRadio1's text color is changed here: highlighted for tab 0, and set back to
			// the normal color for any other tab.
			guoRadio1.setTextColor(getResources().getColor(
					R.color.uc_ff5a37));
		} else if (id == R.id.uirbtn_guo2) {
			guoRadio1.setTextColor(getResources().getColor(
					R.color.text_radiobutton));
			selectedIndex = 1;
		} else if (id == R.id.uirbtn_guo3) {
			guoRadio1.setTextColor(getResources().getColor(
					R.color.text_radiobutton));
			selectedIndex = 2;
		} else if (id == R.id.uirbtn_guo4) {
			guoRadio1.setTextColor(getResources().getColor(
					R.color.text_radiobutton));
			selectedIndex = 3;
		}

		// 设置偏移动画，偏移宽度为一个item的宽度
		TranslateAnimation animation = new TranslateAnimation(lastIndex
				* cursorWidth , selectedIndex * cursorWidth , 0, 0);
		// 把最后一个位置设置为当前位置
		lastIndex = selectedIndex;
		// 动画播放完后，是否保留动画后的状态
		animation.setFillAfter(true);
		// 动画持续时间，单位毫秒
		animation.setDuration(500);
		cursorView.startAnimation(animation);
		// Waits as long as the animation. selectedIndex is read when the runnable runs, so two
		// quick taps both load the latest tab.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadCitysByIndex(selectedIndex);
			}
		}, 500);
	}

	/**
	 * Maps tab index to the standard code sent as "req": 0→"5", 1→"4", 2→"3", 3→"2". Any other
	 * index sends no request.
	 */
	private void loadCitysByIndex(int index) {
		if (index == 0) {
			requestCitys("5");
		} else if (index == 1) {
			requestCitys("4");
		} else if (index == 2) {
			requestCitys("3");
		} else if (index == 3) {
			requestCitys("2");
		}
	}

	/**
	 * Sizes the cursor to one tab and centers an 80dp visible part inside it. Example: a 1080px
	 * screen at density 3 gives itemWidth 270, 80dp = 240px, so the padding on each side is 15.
	 */
	private void initCursor() {
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int itemWidth  = width / 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		int padding = (itemWidth - DensityUtil.dip2px(getContext(), 80))/2;
		AppLog.i("BaseUi", "padding="+padding);
		cursorView.setLayoutParams(params);
		cursorView.setPadding(padding, 0, padding, 0);
		cursorWidth =  itemWidth;
		cursorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 数据解析
	 * 
	 * @param responseInfo
	 */
	private void parseCitys(String responseInfo) {
		try {
			// The outer JSON carries an integer "result" and a string "data". The data string is
			// parsed again by Gson, and its own result must be the string "0".
			JSONObject head = new JSONObject(responseInfo);
			String data = head.getString("data");
			int state = head.getInt("result");
			// On any exception (bad JSON, missing key, null field) the error is logged and a toast
			// is shown, and the columns stay as they were.
			if (state == 0) // 成功
			{
				RespEmissionNoMoveCitys resp = gson.fromJson(data,
						RespEmissionNoMoveCitys.class);
				if (resp.getResult().equals("0")) {
					provinceLayout.removeAllViews();
					lineLayout.removeAllViews();
					city1Layout.removeAllViews();
					city2Layout.removeAllViews();
					city3Layout.removeAllViews();
					// Each province adds one block to every column, so the blocks line up across
					// the five layouts.
					int provinceNum = resp.getData().size();
					for (int j = 0; j < provinceNum; j++) {
						// Row count is the city count divided by 3, rounded up. The integer
						// division happens before Math.floor. Example: 7 cities gives (7+2)/3 = 3
						// rows, and 6 cities gives 2.
						int cityNum = (int) Math.floor((resp.getData().get(j)
								.getCitys().size() + 2) / 3);
						// 绘制城市的分割线
						TextView chengshi = new TextView(this);
						chengshi.setWidth(1);
						chengshi.setBackgroundColor(getResources().getColor(
								R.color.line));
						// The divider spans all rows of the province plus 1px for the bottom line
						// under that province.
						chengshi.setHeight(dipToPx(49) * cityNum + 1);
						// 绘制省份的分割线
						TextView provinceline = new TextView(this);
						provinceline.setBackgroundColor(getResources().getColor(
								R.color.line));
						provinceline.setHeight(1);
						// 绘制省份
						TextView sheng = new TextView(this);
						sheng.setText(resp.getData().get(j).getProvinceName());
						sheng.setTextColor(getResources().getColor(
								R.color.text_radiobutton));
						sheng.setTextSize(16);
						// The province label is as tall as its rows, so it sits beside its cities.
						// A province with no cities gets height 0.
						sheng.setHeight(cityNum * dipToPx(49));
						sheng.setGravity(Gravity.CENTER);
						int cityCnt = 0;
						// 判断是几列循环
						if (resp.getData().get(j).getCitys().size() % 3 == 0) {
							cityCnt = resp.getData().get(j).getCitys().size();
						} else {
							int line = (int) Math.floor(resp.getData().get(j)
									.getCitys().size() / 3 + 1);
							cityCnt = 3 * line;
						}
						for (int i = 0; i < cityCnt; i++) {
							// Each cell is followed by a 1px line that stays hidden except in the
							// last row. i > cityCnt-4 selects the final three indices, for example
							// 6, 7 and 8 when cityCnt is 9.
							TextView daline = new TextView(this);
							daline.setBackgroundColor(getResources().getColor(
									R.color.line));
							daline.setHeight(1);
							daline.setVisibility(View.GONE);
							// Cell i goes to column i%3, so row r shows cities 3r, 3r+1 and 3r+2.
							// Column 0 never needs a bounds check, because 3r is always below the
							// city count.
							if (i % 3 == 0) {
								TextView cityNme = new TextView(this);
								// When the first city has the province's own name, its cell is
								// left blank so the name does not appear twice in the row.
								if (i == 0 && resp.getData().get(j).getProvinceName()
										.toString().equals(
												resp.getData().get(j).getCitys()
														.get(0).getValue()
														.toString())) {
									cityNme.setText("");
								} else {
									cityNme.setText(resp.getData().get(j)
											.getCitys().get(i).getValue());
								}
								cityNme.setTextColor(getResources().getColor(
										R.color.text_radiobutton));
								cityNme.setTextSize(16);
								cityNme.setHeight(dipToPx(49));
								cityNme.setGravity(Gravity.CENTER);
								if (i > cityCnt - 4) {
									daline.setVisibility(View.VISIBLE);
								}
								city1Layout.addView(cityNme);// 添加城市名称到城市1布局中
								city1Layout.addView(daline);// 添加分割线到城市1布局中
							}
							if (i % 3 == 1) {
								TextView cityNme1 = new TextView(this);
								// Cells past the end of the list are padding and get empty text.
								if (resp.getData().get(j).getCitys().size() <= i) {
									cityNme1.setText("");
								} else {
									cityNme1.setText(resp.getData().get(j)
											.getCitys().get(i).getValue());
								}
								cityNme1.setTextColor(getResources().getColor(
										R.color.text_radiobutton));
								cityNme1.setTextSize(16);
								cityNme1.setHeight(dipToPx(49));
								cityNme1.setGravity(Gravity.CENTER);
								if (i > cityCnt - 4) {
									daline.setVisibility(View.VISIBLE);
								}
								city2Layout.addView(cityNme1);
								city2Layout.addView(daline);
							}
							if (i % 3 == 2) {
								TextView cityNme2 = new TextView(this);
								if (resp.getData().get(j).getCitys().size() <= i) {
									cityNme2.setText("");
								} else {
									cityNme2.setText(resp.getData().get(j)
											.getCitys().get(i).getValue());
								}
								cityNme2.setTextColor(getResources().getColor(
										R.color.text_radiobutton));
								cityNme2.setTextSize(16);
								cityNme2.setHeight(dipToPx(49));
								cityNme2.setGravity(Gravity.CENTER);
								if (i > cityCnt - 4) {
									daline.setVisibility(View.VISIBLE);
								}
								city3Layout.addView(cityNme2);
								city3Layout.addView(daline);
							}
						}
						// The province label and its 1px underline are added after its city cells.
						provinceLayout.addView(sheng);
						provinceLayout.addView(provinceline);
						lineLayout.addView(chengshi);
					}
				}
			} else if (state == 1012) {
				handleSessionInvalid(data);
			}
		} catch (Exception e) {
			AppLog.e("UiEmissionNoMoveCitys", e.getMessage());
			ToastUtil.showToast("数据异常，请稍后再试！");
		}

	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel. Example: 49dp at density 2.75 is
	 * 134.75, plus 0.5 gives 135.
	 */
	public int dipToPx(float dip) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	private void showLoading() {
		// The first call only constructs the dialog here. show() is called only when a dialog
		// already exists and the activity is not finishing.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity, true);
		} else {
			if (!this.isFinishing()) {
				loadingDialog.show();
			}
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
	 * 发送获取城市列表的http请求
	 */
	private void requestCitys(String guo) {
		// checkNetwork updates the inherited isNetworkOk flag. When offline, only a toast is shown
		// and no loading dialog appears.
		checkNetwork();
		if (!isNetworkOk) {
			ToastUtil.showToast(getResources().getString(
					R.string.us_result_failed));
			return;
		}
		showLoading();

		String url = ApiConstants.Api.EMISSION_NO_MOVE_CITYS;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sessionid", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
		map.put("req", guo);
		// 13029 tags the request, and handleErrorWhat uses it to route the reply back to
		// parseCitys.
		mPostWrapper.post(13029, url, map);
	}

	@Override
	public boolean handleErrorWhat(Message msg) {
		super.handleErrorWhat(msg);
		// The dialog is hidden for any message, not only for this page's request.
		hideLoading();
		if (msg.what == 13029) {
			// The reply body arrives as bytes in msg.obj and is decoded with the platform default
			// charset.
			parseCitys(new String((byte[]) msg.obj).toString());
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
		// Offline swaps the whole content area for the no-network image and text. The text is also
		// the retry button.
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
