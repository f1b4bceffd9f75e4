/*
 * Lets the user pick a car brand and, optionally, one of its series, and returns the choice to the
 * calling activity as a result Intent. onCreate reads the caller's request object, and init asks
 * the proxy for brands; the proxy answers through onResponse with action strings. Brands fill the
 * first level of a two-level linkage list. Clicking a brand requests its series, which fill the
 * second level behind an "unlimited" entry at position 0. Picking a final item, or tapping the
 * "all" view, fills the result fields and calls selectedOK.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarBrandVo;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.car.proxy.CarCollectTypeActivityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CarCollectTypeActivity extends BaseActivity implements
		View.OnClickListener, IMHeadBar.IOnBackClickListener {

	/**
	 * Caller's earlier choice, used only to preselect brand and series in showBrandList; stays
	 * null if the "requestvo" extra is absent.
	 */
	private CarRequestCollectDataVo mRequestVo;

	public static final int RESULT_CODE_TYPE = 0;

	/**
	 * Brand list from the proxy; entries are looked up by first-level position or by name.
	 */
	private ArrayList<CarBrandVo> mBrandVoArr;
	/**
	 * Series of the last clicked brand, with the "unlimited" entry at index 0, so indices match
	 * second-level list positions.
	 */
	private ArrayList<CarBrandVo> mLineVoArr;

	/**
	 * Returned under "name": the brand name when the series is unlimited, the series name
	 * otherwise, or the "all" text.
	 */
	private String mBrandOrLineName;
	private String mBrandName;
	private String mBrandVid;
	private String mLineName;
	private String mLineVid;

	private IMLinkageListView mList;

	/**
	 * Index into mBrandVoArr, also passed to loadSecondListView to say which first-level item the
	 * series belong to.
	 */
	private int mBrandListIndex;
	private int mLineListIndex;

	private CarCollectTypeActivityProxy mProxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_collect_type_activity);
		mProxy = new CarCollectTypeActivityProxy(getProxyCallbackHandler(),
				this);
		Intent intent = getIntent();
		// Without an intent the activity closes before init, so no request is sent.
		if (intent == null) {
			finish();
		} else {
			mRequestVo = (CarRequestCollectDataVo) intent
					.getSerializableExtra("requestvo");
			init();
		}
	}

	private void init() {
		IMHeadBar mHeadBar = (IMHeadBar) findViewById(R.id.car_collect_type_headbar);
		mHeadBar.setOnBackClickListener(this);
		IMTextView mTypeAll = (IMTextView) findViewById(R.id.car_collect_type_all);
		mList = (IMLinkageListView) findViewById(R.id.car_collect_type_list);
		mList.setmChangedViewListener(mChangedViewListener);
		mTypeAll.setOnClickListener(this);
		setOnBusy(true);
		mProxy.getBrandData();
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		Logger.d(getTag(), "action:", action);
		// Every handled branch ends with setOnBusy(false), clearing the busy state set before each
		// proxy request.
		if (action.equals("GET_COLLECT_BRAND_RESULT")) {
			mBrandVoArr = (ArrayList<CarBrandVo>) entity.getData();
			if (mBrandVoArr != null && mBrandVoArr.size() > 0) {
				Logger.d(
						getTag(),
						"获得列表数据并更新列表:", mBrandVoArr.size());
				showBrandList();
			} else {
				Logger.d(getTag(), "没有获取到品牌列表数据！");
				Crouton.makeText(this, getString(R.string.car_load_brand_fail),
						Style.ALERT).show();
			}
			setOnBusy(false);
		} else if (action.equals("GET_COLLECT_BRAND_FAIL")) {
			Logger.d(getTag(), "获取品牌列表失败！");
			Crouton.makeText(this, getString(R.string.car_load_brand_fail),
					Style.ALERT).show();
			setOnBusy(false);
		} else if (action.equals("GET_COLLECT_LINE_RESULT")) {
			mLineVoArr = (ArrayList<CarBrandVo>) entity.getData();
			if (mLineVoArr != null && mLineVoArr.size() > 0) {
				Logger.d(
						getTag(),
						"获得车系数据并更新列表:", mLineVoArr.size());
			} else {
				// A null or empty result becomes an empty list so the unlimited entry can still be
				// inserted and shown.
				mLineVoArr = new ArrayList<CarBrandVo>();
				Logger.d(getTag(), "没有获取到车系列表数据！");
				Crouton.makeText(this, getString(R.string.car_load_line_fail), Style.ALERT)
						.show();
			}
			addUnlimitedLine();
			showLineList();
			setOnBusy(false);
		} else if (action.equals("GET_COLLECT_LINE_FAIL")) {
			Logger.d(getTag(), "获取车系列表失败！");
			Crouton.makeText(this, getString(R.string.car_load_line_fail), Style.ALERT).show();
			// A failed series load still shows a second level holding only the unlimited entry.
			mLineVoArr = new ArrayList<CarBrandVo>();
			addUnlimitedLine();
			showLineList();
			setOnBusy(false);
		}
	}

	/**
	 * Inserts at index 0 and shifts server entries by one: with three series returned, the list
	 * holds four, and position 2 maps to the second series returned.
	 */
	private void addUnlimitedLine() {
		CarBrandVo unlimitedVo = new CarBrandVo();
		unlimitedVo.setBrandId("0");
		unlimitedVo.setBrandVid("0");
		unlimitedVo.setBrandName(getString(R.string.car_collect_unlimited_line));
		mLineVoArr.add(0, unlimitedVo);
	}

	private void showBrandList() {
		List<String> brandNameArr = new ArrayList<String>();
		for (int i = 0; i < mBrandVoArr.size(); i++) {
			brandNameArr.add(mBrandVoArr.get(i).getBrandName());
		}
		mList.setmFirstData(brandNameArr);
		// Two levels: brands, then series.
		mList.setmLevel(2);
		if (mRequestVo != null)
			mList.setSelected(mRequestVo.getBrandName(), mRequestVo.getLineName());
	}

	private void showLineList() {
		List<String> lineNameArr = new ArrayList<String>();
		for (int i = 0; i < mLineVoArr.size(); i++) {
			lineNameArr.add(mLineVoArr.get(i).getBrandName());
		}
		// Uses the brand index stored in onFirstListItemClick before the series request was sent.
		mList.loadSecondListView(mBrandListIndex, lineNameArr);
	}

	private IChangeListViewListener mChangedViewListener = new IChangeListViewListener() {

		@Override
		public void onSelectItem(int mFirstListIndex, String mFirstListTag,
				int mSecondListIndex, String mSecondListTag,
				int mThirdListIndex, String mThirdListTag) {

			// 最后一级列表点击
			Logger.d(getTag(), "最后一级列表点击：", "firstPos=" + mFirstListIndex  + mFirstListTag
					+ " secondPos=" + mSecondListIndex + mSecondListTag
					+ " thirdPos=" + mThirdListIndex  + mThirdListTag);
			// The brand is resolved from the tag's name rather than from mFirstListIndex.
			mBrandListIndex = getBrandIndex(mFirstListTag);
			// The second-level position is used directly as an index into mLineVoArr, which holds
			// because showLineList built that list from mLineVoArr in the same order.
			mLineListIndex = mSecondListIndex;
			setBrandLineVid();
		}

		@Override
		public void onSecondListItemClick(int pos, String tag) {
			Logger.d(getTag(), "二级列表点击：", pos, tag);
		}

		@Override
		public void onFirstListItemClick(int pos, String tag) {
			Logger.d(getTag(), "一级列表点击：", pos, tag);
			int index = getBrandIndex(tag);
			mBrandListIndex = index;
			mBrandName = tag;
			mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();

			CarBrandVo vo = mBrandVoArr.get(index);
			String brandId = vo.getBrandId();
			String brandName = vo.getBrandName();
			Logger.d(getTag(), "selecte brand:", brandId, brandName);
			setOnBusy(true);
			// The result arrives in onResponse as GET_COLLECT_LINE_RESULT or
			// GET_COLLECT_LINE_FAIL.
			mProxy.getLineData(brandId, brandName);

		}
	};

	/**
	 * 车系列表第一项为“不限”：选中时显示品牌名，不传车系vid；否则显示并传所选车系。
	 * */
	private void setBrandLineVid() {
		CarBrandVo brandVo = mBrandVoArr.get(mBrandListIndex);
		CarBrandVo lineVo = mLineVoArr.get(mLineListIndex);
		mBrandVid = brandVo.getBrandVid();
		mBrandName = brandVo.getBrandName();
		// LINE
		if (mLineListIndex == 0) {
			mBrandOrLineName = brandVo.getBrandName();
			mLineVid = null;
			mLineName = getString(R.string.car_collect_unlimited_line);
		} else {
			mBrandOrLineName = lineVo.getBrandName();
			mLineVid = lineVo.getBrandVid();
			mLineName = lineVo.getBrandName();
		}
		selectedOK();
	}

	/**
	 * Linear search returning the first brand whose name equals the given one; when none matches
	 * it returns 0, so an unknown name falls back to the first brand.
	 */
	private int getBrandIndex(String brandName) {
		int index = 0;
		for (int i = 0; i < mBrandVoArr.size(); i++) {
			CarBrandVo vo = mBrandVoArr.get(i);
			if (vo.getBrandName().equals(brandName)) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_collect_type_all:
			// ALL
			mBrandOrLineName = getString(R.string.car_collect_all_no_blank);
			mBrandVid = null;
			mBrandName = null;
			mLineVid = null;
			mLineName = null;
			selectedOK();
			break;
		default:
			break;
		}
	}

	/**
	 * Puts all five fields as extras, null where unset, sets the result and closes the activity.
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

}
