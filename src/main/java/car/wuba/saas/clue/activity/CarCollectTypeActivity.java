/*
 * Lets the user pick a car brand and then one of its series from a two-level linked list, and
 * hands the choice back to the caller as a result intent. On start, an optional earlier selection
 * is read from the intent and the brand list is fetched over HTTP. Each network callback wraps its
 * outcome in a ProxyEntity tagged with an action string and posts it through the proxy callback
 * handler via callback(). onResponse then fills the first level or, after a brand tap has fetched
 * that brand's series, fills the second level with an "unlimited" entry at index 0. Picking a
 * series, or tapping the "all" button, runs selectedOK(), which sets the result and finishes.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarBrandVo;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCollectTypeActivity extends ClueBaseActivity implements
		View.OnClickListener, IMHeadBar.IOnBackClickListener {
	/**
	 * These action strings tag each ProxyEntity so onResponse can tell which request finished and
	 * whether it succeeded.
	 */
	public static final String GET_COLLECT_BRAND_RESULT = "GET_COLLECT_BRAND_RESULT";
	public static final String GET_COLLECT_BRAND_FAIL = "GET_COLLECT_BRAND_FAIL";
	public static final String GET_COLLECT_LINE_RESULT = "GET_COLLECT_LINE_RESULT";
	public static final String GET_COLLECT_LINE_FAIL = "GET_COLLECT_LINE_FAIL";

	public static final int RESULT_CODE_TYPE = 0x00000;

	private IMLinkageListView mList;

	/**
	 * Returned as "name". It holds the series name, or the brand name when the unlimited series is
	 * picked, or the "all" text.
	 */
	private String mBrandOrLineName;

	private String mBrandVid;

	private String mBrandName;

	private String mLineName;

	private String mLineVid;

	/**
	 * Position in mBrandVoArr. It is also passed to loadSecondListView to attach the series list
	 * under that brand.
	 */
	private int mBrandListIndex;

	/**
	 * Position in mLineVoArr, where index 0 is always the prepended unlimited entry.
	 */
	private int mLineListIndex;

	private ArrayList<CarBrandVo> mBrandVoArr;

	/**
	 * Replaced on each series response. The fail and empty paths swap in a new list, so after any
	 * series response it is non-null.
	 */
	private ArrayList<CarBrandVo> mLineVoArr;

	/**
	 * The earlier selection from the caller, or null. It is only used to preselect names in
	 * showBrandList.
	 */
	private CarRequestCollectDataVo mRequestVo;

	private IChangeListViewListener mChangedViewListener = new IChangeListViewListener() {

		@Override
		public void onSelectItem(int firstIndex, String firstName,
				int secondIndex, String secondName, int thirdIndex,
				String thirdName) {
			Logger.d(getTag(), "最后一级列表点击：", "firstPos=" + firstIndex + firstName
					+ " secondPos=" + secondIndex + secondName + " thirdPos="
					+ thirdIndex + thirdName);
			// The brand is found by its name rather than firstIndex. A name not in mBrandVoArr
			// falls back to index 0.
			mBrandListIndex = getBrandIndex(firstName);
			// secondIndex is used as-is because showLineList builds the second level from
			// mLineVoArr in the same order.
			mLineListIndex = secondIndex;
			setBrandLineVid();
		}

		@Override
		public void onFirstListItemClick(int arg0, String arg1) {
			Logger.d(getTag(), "一级列表点击：", arg0, arg1);
			int index = getBrandIndex(arg1);
			mBrandListIndex = index;
			mBrandName = arg1;
			mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();
			CarBrandVo carBrandVo = mBrandVoArr.get(index);
			String brandId = carBrandVo.getBrandId();
			String brandName = carBrandVo.getBrandName();
			Logger.d(getTag(), "selecte brand:", brandId, brandName);
			// Busy stays on until onResponse handles the series result or failure.
			setOnBusy(true);
			getLineData(brandId, brandName);

		}

		@Override
		public void onSecondListItemClick(int arg0, String arg1) {
			Logger.d(getTag(), "二级列表点击：", arg0, arg1);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_car_collect_type_activity);

		Intent intent = getIntent();

		// With no intent the screen closes at once without setting a result.
		if (intent == null) {
			finish();
			return;
		}
		// A missing "requestvo" extra gives null, and showBrandList then skips preselection.
		mRequestVo = (CarRequestCollectDataVo) intent
				.getSerializableExtra("requestvo");

		init();
	}

	private void init() {
		IMHeadBar imHeadBar = (IMHeadBar) findViewById(R.id.car_collect_type_headbar);
		imHeadBar.setOnBackClickListener(this);

		IMTextView mAllButton = (IMTextView) findViewById(R.id.car_collect_type_all);
		mList = (IMLinkageListView) findViewById(R.id.car_collect_type_list);
		mList.setmChangedViewListener(mChangedViewListener);

		mAllButton.setOnClickListener(this);

		// Busy is cleared in onResponse on both the brand result and the brand failure.
		setOnBusy(true);
		getBrandData();
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		Logger.d(getTag(), "action:", action);

		// Entity data is set only on the RESULT actions, and always as an ArrayList<CarBrandVo>,
		// which makes this cast hold.
		if (action.equals(GET_COLLECT_BRAND_RESULT)) {
			// 获得品牌列表数据
			mBrandVoArr = (ArrayList<CarBrandVo>) entity.getData();
			if (mBrandVoArr != null && mBrandVoArr.size() > 0) {
				Logger.d(getTag(), "获得列表数据并更新列表:", mBrandVoArr.size());
				showBrandList();
			} else {
				Logger.d(getTag(), "没有获取到品牌列表数据！");
				Crouton.makeText(this,
						getString(R.string.clue_car_load_brand_fail),
						Style.ALERT).show();
			}
			setOnBusy(false);
		} else if (action.equals(GET_COLLECT_BRAND_FAIL)) {
			Logger.d(getTag(), "获取品牌列表失败！");
			Crouton.makeText(this, getString(R.string.clue_car_load_brand_fail),
					Style.ALERT).show();
			setOnBusy(false);
		} else if (action.equals(GET_COLLECT_LINE_RESULT)) {
			// 获得车系列表数据
			mLineVoArr = (ArrayList<CarBrandVo>) entity.getData();
			if (mLineVoArr != null && mLineVoArr.size() > 0) {
				Logger.d(getTag(), "获得车系数据并更新列表:", mLineVoArr.size());
			} else {
				// An empty series list still gets the unlimited entry, so the user can finish with
				// just a brand.
				mLineVoArr = new ArrayList<CarBrandVo>();
				Logger.d(getTag(), "没有获取到车系列表数据！");
				Crouton.makeText(this,
						getString(R.string.clue_car_load_line_fail),
						Style.ALERT).show();
			}
			// This must run before showLineList so that list index 0 lines up with the unlimited
			// entry.
			addUnlimitedLine();
			showLineList();
			setOnBusy(false);
		} else if (action.equals(GET_COLLECT_LINE_FAIL)) {
			Logger.d(getTag(), "获取车系列表失败！");
			Crouton.makeText(this, getString(R.string.clue_car_load_line_fail),
					Style.ALERT).show();
			mLineVoArr = new ArrayList<CarBrandVo>();
			addUnlimitedLine();
			showLineList();
			setOnBusy(false);
		}
	}

	private void addUnlimitedLine() {
		// 添加不限车系
		CarBrandVo nolimitedVo = new CarBrandVo();
		// The unlimited entry gets id and vid "0". setBrandLineVid checks its index, not these
		// values.
		nolimitedVo.setBrandId("0");
		nolimitedVo.setBrandVid("0");
		nolimitedVo.setBrandName(getString(R.string.clue_car_collect_unlimited_line));
		mLineVoArr.add(0, nolimitedVo);
	}

	private void showBrandList() {
		List<String> firstData = new ArrayList<String>();
		for (int i = 0; i < mBrandVoArr.size(); i++) {
			firstData.add(mBrandVoArr.get(i).getBrandName());
		}
		mList.setmFirstData(firstData);
		// Level 2 means only brand and series levels are shown.
		mList.setmLevel(2);

		if (mRequestVo == null) {
			return;
		}
		// Reselects the brand and series names chosen last time.
		mList.setSelected(mRequestVo.getBrandName(), mRequestVo.getLineName());
	}

	private void showLineList() {
		List<String> brands = new ArrayList<String>();
		for (int i = 0; i < mLineVoArr.size(); i++) {
			brands.add(mLineVoArr.get(i).getBrandName());
		}
		mList.loadSecondListView(mBrandListIndex, brands);
	}

	/**
	 * Turns the two indices into result fields. Example: series list [unlimited, A, B] and a tap
	 * on B gives index 2, so name and linename are B and linevid is B's vid. Tapping index 0
	 * instead returns the brand name as name, a null linevid and the unlimited text as linename.
	 */
	private void setBrandLineVid() {
		CarBrandVo brandVo = mBrandVoArr.get(mBrandListIndex);
		CarBrandVo lineVo = mLineVoArr.get(mLineListIndex);
		mBrandVid = brandVo.getBrandVid();
		mBrandName = brandVo.getBrandName();

		if (mLineListIndex == 0) {
			mBrandOrLineName = brandVo.getBrandName();
			mLineVid = null;
			mLineName = getString(R.string.clue_car_collect_unlimited_line);
		} else {
			mBrandOrLineName = lineVo.getBrandName();
			mLineVid = lineVo.getBrandVid();
			mLineName = lineVo.getBrandName();
		}
		selectedOK();
	}

	private int getBrandIndex(String brandname) {
		int index = 0;
		// Linear search where the first name match wins. With no match the result is 0, the first
		// brand.
		for (int i = 0; i < mBrandVoArr.size(); i++) {
			if (mBrandVoArr.get(i).getBrandName().equals(brandname)) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void onBackClick(View arg0) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.car_collect_type_all) {
			// "All" clears every id and name, so the caller gets nulls for all but "name".
			mBrandOrLineName = getString(R.string.clue_car_collect_all_no_blank);
			mBrandVid = null;
			mBrandName = null;
			mLineVid = null;
			mLineName = null;
			selectedOK();
		}
	}

	/**
	 * Every selection path ends here: it writes five extras, sets RESULT_CODE_TYPE and closes the
	 * screen.
	 */
	private void selectedOK() {
		Intent intent = new Intent();
		intent.putExtra("name", mBrandOrLineName);
		intent.putExtra("brandvid", mBrandVid);
		intent.putExtra("brandname", mBrandName);
		intent.putExtra("linevid", mLineVid);
		intent.putExtra("linename", mLineName);
		setResult(RESULT_CODE_TYPE, intent);
		finish();
	}

	/**
	 * Sends the brand id as "i" and the brand name as "txt". The reply is parsed into CarBrandVo
	 * entries and posted back through callback().
	 */
	public void getLineData(String brandId, String brandname) {
		String url = ConfigUrl.CAR_COLLECT_CHEXI;
		Map<String, String> param = new HashMap<String, String>();
		param.put("i", brandId);
		param.put("txt", brandname);
		CarHttpClient.getInstance().get(url, param,
				new JsonCallback<String>() {
					// Each request builds its own entity, so overlapping requests don't share
					// state.
					private ProxyEntity mEntity = new ProxyEntity();

					@Override
					public void onError(int errorCode, Exception e) {
						mEntity.setAction(GET_COLLECT_LINE_FAIL);
						callback(mEntity);
					}

					@Override
					public void onResponse(String response) {
						ArrayList<CarBrandVo> results = new ArrayList<CarBrandVo>();
						try {
							JSONObject jObject = new JSONObject(response);
							Logger.d(getTag(), "brandData:", jObject);
							// Only respCode "0" counts as success. Any other code, or a missing
							// key or bad JSON (a JSONException), is reported as
							// GET_COLLECT_LINE_FAIL.
							if (jObject.getString("respCode").equals("0")) {
								JSONArray data = jObject
										.getJSONArray("respData");
								for (int i = 0; i < data.length(); i++) {
									CarBrandVo vo = CarBrandVo.parse(data
											.getJSONObject(i));
									results.add(vo);
								}
								mEntity.setAction(GET_COLLECT_LINE_RESULT);
								mEntity.setData(results);
							} else {
								mEntity.setAction(GET_COLLECT_LINE_FAIL);
							}
						} catch (JSONException e) {
							mEntity.setAction(GET_COLLECT_LINE_FAIL);
						}
						callback(mEntity);
					}
				});
	}

	/**
	 * Hands the entity to the proxy handler, which delivers it to onResponse. If there is no
	 * handler, the entity is dropped and nothing is shown.
	 */
	protected void callback(final ProxyEntity data) {
		if (getProxyCallbackHandler() != null) {
			Message msg = Message.obtain(getProxyCallbackHandler());
			msg.obj = data;
			msg.sendToTarget();
		}
	}

	/**
	 * Same parsing rules as getLineData, with no query parameters and the brand action strings.
	 */
	public void getBrandData() {
		String url = ConfigUrl.CAR_COLLECT_BRAND;
		CarHttpClient.getInstance().get(url, new HashMap<String, String>(),
				new JsonCallback<String>() {
					private ProxyEntity mEntity = new ProxyEntity();

					@Override
					public void onError(int errorCode, Exception e) {
						mEntity.setAction(GET_COLLECT_BRAND_FAIL);
						callback(mEntity);
					}

					@Override
					public void onResponse(String response) {
						ArrayList<CarBrandVo> results = new ArrayList<CarBrandVo>();
						try {
							JSONObject jObject = new JSONObject(response);
							if (jObject.getString("respCode").equals("0")) {
								JSONArray data = jObject
										.getJSONArray("respData");
								for (int i = 0; i < data.length(); i++) {
									CarBrandVo vo = CarBrandVo.parse(data
											.getJSONObject(i));
									results.add(vo);
								}
								mEntity.setAction(GET_COLLECT_BRAND_RESULT);
								mEntity.setData(results);
							} else {
								mEntity.setAction(GET_COLLECT_BRAND_FAIL);
							}
						} catch (JSONException e) {
							mEntity.setAction(GET_COLLECT_BRAND_FAIL);
						}
						callback(mEntity);
					}
				});
	}

}
