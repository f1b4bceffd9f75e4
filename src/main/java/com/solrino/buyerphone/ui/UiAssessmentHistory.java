/*
 * Shows the signed-in user's saved assessment records from the local DAO in a list that has a
 * browse mode and an edit mode (tag 0/1), switched by the title's right button. In browse mode,
 * tapping a row's arrow posts a curve request and stores that row's fields in activity fields. The
 * reply reaches handleErrorWhat under code 13035: msgCurve fills UiAssessment's static price and
 * stock values, and forward() then opens the result screen with the stored fields. In edit mode,
 * row taps and the select-all control keep selectedIds, mCount and allSelected in step. Delete
 * removes either every record of the user or only the selected ids, then calls startTargetActivity
 * with this screen's own class name.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.ViewHolder;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.dao.Assessment;
import com.solrino.buyerphone.dao.AssessmentDao;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.ui.bean.RespCurve;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询历史界面
 */
public class UiAssessmentHistory extends BaseUi {

	private static final String pageName = "";

	private Gson gson = null;

	/** 查看历史结果页面传值usid */
	private List<Long> selectedIds = new ArrayList<Long>();
	/**
	 * Filled only when a partial selection is deleted, sized to selectedIds at that moment.
	 */
	private Long selectedIdArray[];

	/** 提交数据 */
	private String carName;
	private String mMileage;
	private String provinceName;
	private String cityName;
	private String cityId;
	private String cartrimId;
	private String mBuycardate;
	private String mCarcondition;
	/**
	 * Number of checked rows, shown in the delete label; when it equals assessments.size(),
	 * allSelected becomes true.
	 */
	private int mCount = 0;

	/** 标记列表是否被选中 */
	private boolean allSelected = false;

	private ListView listView;
	private ImageView selectAllIcon;
	private View selectAllLayout;
	private View selectLine;
	private TextView selectAllText;
	private TextView deleteText;
	private View noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;

	private CommonAdapter<Assessment> adapter = null;

	private List<Assessment> assessments = new ArrayList<Assessment>();

	/**
	 * 0 is browse and 1 is edit; it starts at 0, so onCreate shows browse mode.
	 */
	private int tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_assessmenthistory);
		// initView must run before refreshList, because refreshList reads assessments and the
		// views that initView looks up.
		initView();
		initListener();
		refreshList(0);
	}

	@Override
	protected void initView() {
		super.initView();
		gson = new Gson();

		isNetWorkOK(isNetworkOk);
		listView = (ListView) findViewById(R.id.uilv_data);
		selectAllIcon = (ImageView) findViewById(R.id.uiiv_selectedall);
		selectAllLayout = findViewById(R.id.uily_selectedall);
		selectLine = findViewById(R.id.uiv_selectedline);
		selectAllText = (TextView) findViewById(R.id.uitv_all);
		deleteText = (TextView) findViewById(R.id.uitv_delete);

		noDataImage = (ImageView) findViewById(R.id.id_no_data_iv);
		noDataImage.setImageResource(R.drawable.ud_no_maintenance_query_history);
		noDataText = (TextView) findViewById(R.id.id_no_data_tv_text);
		noDataText.setText(getResources().getString(R.string.us_history_null));
		noDataLayout = findViewById(R.id.uill_pick_car_no_data);

		DaoProxy mDaoProxy = DaoProxy.getInstance(getApplicationContext());
		int userId = UserInfoHelper.getUserInfo(getApplicationContext()).getUserId();
		// The user id is passed as a string; this replaces the assessments list with the DAO's
		// result for that user.
		assessments = mDaoProxy.getAllDatas(Assessment.class, "" + userId);

		title.setLeftBtnVisible(true);
		title.setRightBtnVisible(false);
		title.setRightTextVisible(true);
		title.setRightText("编辑");
		title.getTvRight().setTextColor(
				getResources().getColor(R.color.uc_ff5a37));
		title.setTitle("查询历史");
	}

	@Override
	protected void initListener() {
		selectAllIcon.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				// The cast assumes the list's parent is a RelativeLayout.
				RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) listView
						.getLayoutParams();
				if (tag == 0) {
					tag = 1;
					// Re-running initView reloads the records from the DAO and resets the title
					// before edit mode is laid out.
					initView();
					
					title.setRightText("取消");
					title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));

					mCount = 0;
					// The bottom margin leaves room for the select-all bar made visible below; at
					// density 2.0, dpToPx(76) gives 152 px.
					mParams.setMargins(0, 0, 0, dpToPx(76f));
					listView.setLayoutParams(mParams);
					selectAllLayout.setVisibility(View.VISIBLE);
					selectLine.setVisibility(View.VISIBLE);
					refreshList(tag);

					deleteText.setText("确认删除（0）");
					allSelected = false;
					selectAllIcon
							.setBackgroundResource(R.drawable.ud_feedback_box_normal);
					selectedIds.clear();
				} else {
					// Leaving edit mode does not clear selectedIds, mCount or the rows' selected
					// flags; entering edit mode again clears the first two.
					tag = 0;
					title.setRightText("编辑");
					mParams.setMargins(0, 0, 0, 0);
					listView.setLayoutParams(mParams);
					selectAllLayout.setVisibility(View.GONE);
					selectLine.setVisibility(View.GONE);
					refreshList(tag);
				}
			}
		});
	}

	/**
	 * 列表刷新
	 *
	 * @param tag
	 *            ：0/1 查询/编辑
	 */
	protected void refreshList(final int tag) {
		// With no records, the no-data views show, the edit button is hidden and no adapter is
		// built.
		if (assessments.size() == 0) {
			noDataImage.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.VISIBLE);
			title.setRightTextVisible(false);
		} else {
			// A new adapter is built on every call and captures tag, so one refreshList call
			// switches every row's mode.
			adapter = new CommonAdapter<Assessment>(this,
					assessments, R.layout.ui_assessmenthistoryitem) {

				@Override
				public void convert(final ViewHolder holder, final Assessment obj) {
					ImageView selectedIcon = (ImageView) holder
							.getView(R.id.uiiv_selected);
					String city;
					// A row shows checked when select-all is on, even if its own flag is false.
					if (allSelected || obj.isSelected()) {
						selectedIcon
								.setBackgroundResource(R.drawable.ud_feedback_box_checked);
					} else {
						selectedIcon
								.setBackgroundResource(R.drawable.ud_feedback_box_normal);
					}

					// Equal province and city names are shown once; "A"/"B" gives "A  B", while
					// "A"/"A" gives "A".
					if (obj.getProvincename().equals(obj.getCityname())) {
						city = obj.getCityname();
					} else {
						city = obj.getProvincename() + "  " + obj.getCityname();
					}

					holder.setText(
							R.id.uitv_carname,
							obj.getCarname());
					// A purchase date shorter than seven characters shows the unregistered label;
					// a longer one shows its first seven characters followed by 上牌.
					if (obj.getBuycardate().length() < 7) {
						holder.setText(
								R.id.uitv_carinfo,
								"未上牌" + "  "
										+ getMileageLabel(obj.getMileage()) + "  "
										+ city);
					} else {
						holder.setText(
								R.id.uitv_carinfo,
								obj.getBuycardate().substring(0, 7)
										+ "上牌" + "  "
										+ getMileageLabel(obj.getMileage()) + "  "
										+ city);
					}

					setCheckVisible(selectedIcon, tag);

					// The click is bound to the arrow layout uirl_arrow, not to the whole row.
					bindItemClick(holder,
							(RelativeLayout) holder.getView(R.id.uirl_arrow),
							selectedIcon, obj.getCarname(), obj.getMileage(),
							obj.getProvincename(), obj.getCityname(),
							obj.getCityid(), obj.getCartrimid(),
							obj.getBuycardate(), obj.getCarcondition(),
							obj.getId(), holder.getPosition(), tag, obj);
				}

				/**
				 * 设置选择框是否可见
				 * 
				 * @param selectedIcon
				 *            ：图标
				 * @param tag
				 *            ：0/1 查询/编辑
				 */
				private void setCheckVisible(ImageView selectedIcon, int tag) {
					if (tag == 0) {
						selectedIcon.setVisibility(View.GONE);
					} else {
						selectedIcon.setVisibility(View.VISIBLE);
					}
				}

				/**
				 * 点击事件
				 */
				private void bindItemClick(ViewHolder holder,
						RelativeLayout relativeLayout,
						final ImageView selectedIcon, final String carName,
						final String mileage, final String provinceName,
						final String cityName, final String cityid,
						final String cartrimid, final String buycardate,
						final String carcondition, final long usid,
						final int position, final int tag, final Assessment obj) {
					relativeLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (tag == 0) {

								// The request is posted before the fields are stored; forward()
								// reads those fields only after the reply has been parsed.
								requestCurve(mileage, cityName, buycardate, carcondition, cartrimid, cityid);
								UiAssessmentHistory.this.carName = carName;
								mMileage = mileage;
								UiAssessmentHistory.this.provinceName = provinceName;
								UiAssessmentHistory.this.cityName = cityName;
								cityId = cityid;
								UiAssessmentHistory.this.cartrimId = cartrimid;
								mBuycardate = buycardate;
								mCarcondition = carcondition;
							} else {

								if (obj.isSelected()) {
									selectedIcon
											.setBackgroundResource(R.drawable.ud_feedback_box_normal);
									obj.setSelected(false);
									mCount = mCount - 1;
									// Long.valueOf makes this List.remove(Object), so the id is
									// removed rather than the element at an index.
									selectedIds.remove(Long.valueOf(usid));
								} else {
									mCount = mCount + 1;
									selectedIcon
											.setBackgroundResource(R.drawable.ud_feedback_box_checked);
									selectedIds.add(usid);
									selectedIcon.setTag(usid);
									obj.setSelected(true);
								}

								int count = mCount;
								deleteText.setText("确认删除（" + count + "）");
								// Checking the last unchecked row turns select-all on, and
								// unchecking any row turns it off.
								if (count == assessments.size()) {
									selectAllIcon
											.setBackgroundResource(R.drawable.ud_feedback_box_checked);
									allSelected = true;
								} else {
									selectAllIcon
											.setBackgroundResource(R.drawable.ud_feedback_box_normal);
									allSelected = false;
								}
							}
						}
					});
				}
			};
			listView.setAdapter(adapter);
			adapter.setData(assessments);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Select-all sets every row's flag and rebuilds selectedIds from all ids, or clears both,
		// then repaints in edit mode.
		if (id == R.id.uitv_all || id == R.id.uiiv_selectedall) {
			int count = assessments.size();
			if (!allSelected) {
				selectAllIcon
						.setBackgroundResource(R.drawable.ud_feedback_box_checked);
				allSelected = true;
				deleteText.setText("确认删除（" + assessments.size() + "）");
				selectedIds.clear();
				for (int i = 0; i < count; i++) {
					assessments.get(i).setSelected(true);
					selectedIds.add(assessments.get(i).getId());
				}
				mCount = count;
			} else {
				selectAllIcon
						.setBackgroundResource(R.drawable.ud_feedback_box_normal);
				allSelected = false;
				deleteText.setText("确认删除（0）");
				for (int i = 0; i < count; i++) {
					assessments.get(i).setSelected(false);
				}
				selectedIds.clear();
				mCount = 0;
			}
			refreshList(1);
		} else if (id == R.id.uitv_delete) {
			// With nothing selected, only a toast is shown.
			if (selectedIds.size() == 0) {
				ToastUtil.showToast("请选择要删除的记录");
			} else {
				DaoProxy mDaoProxy = DaoProxy.getInstance(getApplicationContext());
				// When everything is selected, the user's records are deleted by the Userid
				// property instead of by the id list.
				if (allSelected) {
					int userId = UserInfoHelper.getUserInfo(getApplicationContext()).getUserId();
					mDaoProxy.deleteAll(Assessment.class,
							AssessmentDao.Properties.Userid, "" + userId);
				} else {
					int count = selectedIds.size();

					// 将选中的id转换为数组
					selectedIdArray = new Long[count];
					for (int i = 0; i < count; i++) {
						selectedIdArray[i] = selectedIds.get(i);
					}

					mDaoProxy.deleteSelected(Assessment.class, selectedIdArray);
				}
				startTargetActivity(
						"com.solrino.buyerphone.ui.UiAssessmentHistory", true,
						false, true, null, -1);
			}
		}
	}

	/**
	 * 查询历史点击item跳转
	 */
	private void forward(){
		Bundle bundle = new Bundle();
		// These keys and the history flag are what the result screen receives; the values come
		// from the last browse-mode tap.
		bundle.putString("carname", carName);
		bundle.putString("mileage", mMileage);
		bundle.putString("provincename", provinceName);
		bundle.putString("cityname", cityName);
		bundle.putString("cityid", cityId);
		bundle.putString("cartrimid", cartrimId);
		bundle.putString("buycardate", mBuycardate);
		bundle.putString("carcondition", mCarcondition);
		bundle.putBoolean("history", true);
		startTargetActivity(
				"com.solrino.buyerphone.ui.UiAssessmentResult", false,
				false, false, bundle, -1);
	}

	private void msgCurve(String msg) {
		try {
			AppLog.e("@@@@@@@@@@", msg);
			JSONObject byeJson = new JSONObject(msg);
			// Only result 0 goes on to parse data and open the result screen; any other result
			// does nothing more, since loading is already hidden.
			if (byeJson.getInt("result") == 0) {
				String dataString = byeJson.getString("data");
				RespCurve data = gson.fromJson(dataString, new TypeToken<RespCurve>() {
				}.getType());
				
				UiAssessment.maxPrice = Double.valueOf(data.getMaxPrice());
				// Stock values are scaled down by 100; a maximum stock of "500" gives 500 × 1.2 /
				// 100 = 6.0.
				UiAssessment.maxStock = Double.valueOf(data.getMaxStock()) * 1.2 / 100;

				// Values are appended to UiAssessment's static lists; nothing in this method
				// clears them first.
				for (int i = 0; i < data.getResidual().size(); i++) {
					UiAssessment.b2cPrices.add(Double.valueOf(data.getResidual().get(i).getResidualB2CPrice()));
					UiAssessment.b2bPrices.add(Double.valueOf(data.getResidual().get(i).getResidualB2BPrice()));
				}

				for (int i = 0; i < data.getStock().size(); i++) {
					// Each stock number is divided by 100, so "250" becomes 2.5.
					UiAssessment.stockValues.add(Double.valueOf(data.getStock().get(i).getStockNumber()) / 100);
				}
				
				forward();
			}

		} catch (Exception e) {
			// Any parse or number error is logged and toasted, and no navigation happens.
			AppLog.e("UiEmissionResult", e.getMessage());
			ToastUtil.showToast("数据异常，请稍后再试！");
		}
	}
	
	/**
	 * 得到行驶里程说明
	 * 
	 * @param mileage 里程档位（"1"-"6"）
	 * @return 里程说明，未知档位返回空串
	 */
	private String getMileageLabel(String mileage) {
		// Codes "1"–"6" map to the labels UiAssessmentMileage offers; any other code gives ""; a
		// null mileage throws in equals.
		String msg = "";
		if (mileage.equals("1")) {
			msg = "1万公里以内";
		} else if (mileage.equals("2")) {
			msg = "1-3万公里";
		} else if (mileage.equals("3")) {
			msg = "3-6万公里";
		} else if (mileage.equals("4")) {
			msg = "6-10万公里";
		} else if (mileage.equals("5")) {
			msg = "10-20万公里";
		} else if (mileage.equals("6")) {
			msg = "20万公里以上";
		}
		return msg;
	}

	// 取dip 转换 px
	public int dpToPx(float dip) {
		float scaledDensity = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results; 76 dp at density 3.0 gives 228.5,
		// which becomes 228.
		return (int) (dip * scaledDensity + 0.5f);
	}

	private void showLoading() {
		// The dialog is created once, then reused on later calls.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity, true);
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 请求残值及库存曲线数据
	 */
	private void requestCurve(String mileage, String cityname, String buycardate, String carcondition, String cartrimid, String cityid){

		// When offline, a toast is shown and neither the loading dialog nor the request starts.
		checkNetwork();
        if (!isNetworkOk) {
        	ToastUtil.showToast(getResources().getString(R.string.us_result_failed));
            return;
        }
		
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mileage", mileage);
		params.put("cityname", cityname);
		params.put("buycardate", buycardate);
		params.put("cartrimid", cartrimid);
		params.put("cityid", cityid);
		params.put("carcondition", carcondition);
		params.put("sessionID", UserInfoHelper.getUserInfo(getApplicationContext()).getSessionId());
		// Request code 13035 must match the case in handleErrorWhat that parses the reply.
		mPostWrapper.post(13035, ApiConstants.Api.ASSESSMENT_CURVE, params, true);
	}
	
	@Override
    public boolean handleErrorWhat(Message msg) {
        super.handleErrorWhat(msg);
        hideLoading();
        switch (msg.what) {
            case 13035:
            	// The reply body arrives as a byte[] in msg.obj and is decoded with the platform
            	// default charset.
            	String resultStr = new String((byte[]) msg.obj);
            	msgCurve(resultStr);
                break;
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
}
