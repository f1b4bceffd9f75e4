/*
 * Area picker screen that shows a previous selection and returns a new one to the caller. onCreate
 * reads the previous selection from the "requestvo" extra, then init binds the views and setView
 * marks the matching wheel position and hot-city button. A hot-city tap fills the four result
 * fields from fixed values and finishes at once. A tap on the complete layout instead has
 * getCityIds read the province and city wheel, and then finishes. selectedOK is the only place
 * that sets a result, and setButtonSelected keeps at most one button highlighted.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;

/**
 * FileName: CarCollectAreaActivity Description: 地区选择
 */
public class CarCollectAreaActivity extends ClueBaseActivity implements
		View.OnClickListener, IMHeadBar.IOnBackClickListener {
	/**
	 * Selection passed in by the caller. It is null when the "requestvo" extra is missing, and
	 * setView then leaves the wheel and all buttons at their defaults.
	 */
	private CarRequestCollectDataVo mRequestVo;
	/**
	 * The value 0 equals Activity.RESULT_CANCELED, which is also the code the caller gets after
	 * onBackClick, where no result is set. A caller can tell the two apart only by whether the
	 * data intent is non-null.
	 */
	public final static int RESULT_CODE_AREA = 0;
	/**
	 * 不限
	 */
	private IMButton mUnlimited;
	/**
	 * 北京
	 */
	private IMButton mBeiJing;
	/**
	 * 深圳
	 */
	private IMButton mShenZhen;
	/**
	 * 哈尔滨
	 */
	private IMButton mHaErBin;
	/**
	 * 上海
	 */
	private IMButton mShangHai;
	/**
	 * 沈阳
	 */
	private IMButton mShenYang;
	/**
	 * 成都
	 */
	private IMButton mChengDu;
	/**
	 * 长春
	 */
	private IMButton mChangChun;
	/**
	 * 石家庄
	 */
	private IMButton mShiJiazhuang;
	/**
	 * 济南
	 */
	private IMButton mJiNan;
	/**
	 * 广州
	 */
	private IMButton mGuangZhou;
	/**
	 * 重庆
	 */
	private IMButton mChongQing;
	/**
	 * 城市选择控件
	 */
	private SelectProvinceAndCityView mCity;
	/**
	 * These four result fields start as null. onClick or getCityIds writes them, and selectedOK
	 * copies them into the result intent.
	 */
	private String mAreaName;
	private String mProvinceName;
	private String mCityName;
	private String mCityIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_car_collect_area_activity);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		} else {
			// If the extra is absent or not this type, the value is null or the cast throws. A
			// null mRequestVo is handled by setView.
			mRequestVo = (CarRequestCollectDataVo) intent
					.getSerializableExtra("requestvo");
		}
		// init must run after setContentView, because every findViewById in it looks in that
		// layout.
		init();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		((IMHeadBar) findViewById(R.id.car_collect_area_headbar))
				.setOnBackClickListener(this);

		mUnlimited = (IMButton) findViewById(R.id.car_collect_area_unlimited);
		mBeiJing = (IMButton) findViewById(R.id.car_collect_area_beijing);
		mShenZhen = (IMButton) findViewById(R.id.car_collect_area_shenzhen);
		mHaErBin = (IMButton) findViewById(R.id.car_collect_area_haerbin);
		mShangHai = (IMButton) findViewById(R.id.car_collect_area_shanghai);
		mShenYang = (IMButton) findViewById(R.id.car_collect_area_shenyang);
		mChengDu = (IMButton) findViewById(R.id.car_collect_area_chengdu);
		mChangChun = (IMButton) findViewById(R.id.car_collect_area_changchun);
		mShiJiazhuang = (IMButton) findViewById(R.id.car_collect_area_shijiazhuang);
		mJiNan = (IMButton) findViewById(R.id.car_collect_area_jinan);
		mGuangZhou = (IMButton) findViewById(R.id.car_collect_area_guangzhou);
		mChongQing = (IMButton) findViewById(R.id.car_collect_area_chongqing);
		mCity = (SelectProvinceAndCityView) findViewById(R.id.car_collect_area_city_select);
		mCity.setViewListener(mWheelListener);
		// The complete layout is a clickable container. Its click takes the last branch of
		// onClick, which reads the wheel rather than a hot city.
		IMLinearLayout layout = (IMLinearLayout) findViewById(R.id.car_collect_area_complete);

		mUnlimited.setOnClickListener(this);
		mBeiJing.setOnClickListener(this);
		mShenZhen.setOnClickListener(this);
		mHaErBin.setOnClickListener(this);
		mShangHai.setOnClickListener(this);
		mShenYang.setOnClickListener(this);
		mChengDu.setOnClickListener(this);
		mChangChun.setOnClickListener(this);
		mShiJiazhuang.setOnClickListener(this);
		mJiNan.setOnClickListener(this);
		mGuangZhou.setOnClickListener(this);
		mChongQing.setOnClickListener(this);
		layout.setOnClickListener(this);

		// setView runs last because it needs every button and mCity already assigned.
		setView();
	}

	/**
	 * 设置界面
	 */
	private void setView() {
		if (mRequestVo == null) {
			return;
		}

		// The wheel is positioned only when a province name exists. The city name is passed as is
		// and may be null.
		if (mRequestVo.getProvinceName() != null) {
			/* 选中传入的省份和城市 */
			mCity.locateWheel(mRequestVo.getProvinceName(),mRequestVo.getCityName());
		}

		// The button is chosen by exact equality with the localized string resources. An empty
		// area, or one that matches none of them, leaves every button unselected.
		String area = mRequestVo.getAreaName();
		if (StringUtils.isNullOrEmpty(area)) {
			return;
		}

		if (area.equals(getString(R.string.clue_car_collect_area_unlimited))) {
			setButtonSelected(mUnlimited);
		} else if (area.equals(getString(R.string.clue_car_collect_area_beijing))) {
			setButtonSelected(mBeiJing);
		} else if (area.equals(getString(R.string.clue_car_collect_area_shenzhen))) {
			setButtonSelected(mShenZhen);
		} else if (area.equals(getString(R.string.clue_car_collect_area_haerbin))) {
			setButtonSelected(mHaErBin);
		} else if (area.equals(getString(R.string.clue_car_collect_area_shanghai))) {
			setButtonSelected(mShangHai);
		} else if (area.equals(getString(R.string.clue_car_collect_area_shenyang))) {
			setButtonSelected(mShenYang);
		} else if (area.equals(getString(R.string.clue_car_collect_area_chengdu))) {
			setButtonSelected(mChengDu);
		} else if (area.equals(getString(R.string.clue_car_collect_area_changchun))) {
			setButtonSelected(mChangChun);
		} else if (area.equals(getString(R.string.clue_car_collect_area_shijiazhuang))) {
			setButtonSelected(mShiJiazhuang);
		} else if (area.equals(getString(R.string.clue_car_collect_area_jinan))) {
			setButtonSelected(mJiNan);
		} else if (area.equals(getString(R.string.clue_car_collect_area_guangzhou))) {
			setButtonSelected(mGuangZhou);
		} else if (area.equals(getString(R.string.clue_car_collect_area_chongqing))) {
			setButtonSelected(mChongQing);
		}
	}

	@Override
	public void onBackClick(View v) {
		// Finishes without setResult, so the caller receives no data intent.
		finish();
	}

	/**
	 * 设置按钮选中状态
	 */
	private void setButtonSelected(IMButton view) {
		// All twelve buttons are cleared first, so exactly one ends up selected, or none when view
		// is null.
		mUnlimited.setSelected(false);
		mBeiJing.setSelected(false);
		mShenZhen.setSelected(false);
		mHaErBin.setSelected(false);
		mShangHai.setSelected(false);
		mShenYang.setSelected(false);
		mChengDu.setSelected(false);
		mChangChun.setSelected(false);
		mShiJiazhuang.setSelected(false);
		mJiNan.setSelected(false);
		mGuangZhou.setSelected(false);
		mChongQing.setSelected(false);
		// A null view means clear only. The wheel listener uses this when scrolling starts.
		if (view != null) {
			view.setSelected(true);
		}
	}

	@Override
	public void onClick(View view) {
		// Each button branch logs its own index string ("0" to "11"), sets all four fields,
		// highlights itself and finishes immediately. "Unlimited" nulls province, city and ids,
		// the same result as the nationwide case in getCityIds.
		if (view.getId() == R.id.car_collect_area_unlimited) {
			Logger.trace("car_hot_city_click", "", "city", "0");
			mAreaName = getString(R.string.clue_car_collect_area_unlimited);
			mProvinceName = null;
			mCityName = null;
			mCityIds = null;
			setButtonSelected(mUnlimited);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_beijing) {
			Logger.trace("car_hot_city_click", "", "city", "1");
			mAreaName = getString(R.string.clue_car_collect_area_beijing);
			// For this city and for Shanghai and Chongqing, the province field is given the city
			// string.
			mProvinceName = getString(R.string.clue_car_collect_area_beijing);
			mCityName = getString(R.string.clue_car_collect_area_beijing);
			// Ids in these branches are fixed strings written here, not values read from the
			// wheel's City data.
			mCityIds = "1";
			setButtonSelected(mBeiJing);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_shenzhen) {
			Logger.trace("car_hot_city_click", "", "city", "2");
			mAreaName = getString(R.string.clue_car_collect_area_shenzhen);
			// Shenzhen and Guangzhou share the same province string, so they differ only in city
			// name and id.
			mProvinceName = getString(R.string.clue_car_collect_area_guangdong);
			mCityName = getString(R.string.clue_car_collect_area_shenzhen);
			mCityIds = "4";
			setButtonSelected(mShenZhen);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_haerbin) {
			Logger.trace("car_hot_city_click", "", "city", "3");
			mAreaName = getString(R.string.clue_car_collect_area_haerbin);
			mProvinceName = getString(R.string.clue_car_collect_area_heilongjiang);
			mCityName = getString(R.string.clue_car_collect_area_haerbin);
			mCityIds = "202";
			setButtonSelected(mHaErBin);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_shanghai) {
			Logger.trace("car_hot_city_click", "", "city", "4");
			mAreaName = getString(R.string.clue_car_collect_area_shanghai);
			mProvinceName = getString(R.string.clue_car_collect_area_shanghai);
			mCityName = getString(R.string.clue_car_collect_area_shanghai);
			mCityIds = "2";
			setButtonSelected(mShangHai);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_shenyang) {
			Logger.trace("car_hot_city_click", "", "city", "5");
			mAreaName = getString(R.string.clue_car_collect_area_shenyang);
			mProvinceName = getString(R.string.clue_car_collect_area_liaoning);
			mCityName = getString(R.string.clue_car_collect_area_shenyang);
			mCityIds = "188";
			setButtonSelected(mShenYang);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_chengdu) {
			Logger.trace("car_hot_city_click", "", "city", "6");
			mAreaName = getString(R.string.clue_car_collect_area_chengdu);
			mProvinceName = getString(R.string.clue_car_collect_area_sichuan);
			mCityName = getString(R.string.clue_car_collect_area_chengdu);
			mCityIds = "102";
			setButtonSelected(mChengDu);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_changchun) {
			Logger.trace("car_hot_city_click", "", "city", "7");
			mAreaName = getString(R.string.clue_car_collect_area_changchun);
			mProvinceName = getString(R.string.clue_car_collect_area_jilin);
			mCityName = getString(R.string.clue_car_collect_area_changchun);
			mCityIds = "319";
			setButtonSelected(mChangChun);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_shijiazhuang) {
			Logger.trace("car_hot_city_click", "", "city", "8");
			mAreaName = getString(R.string.clue_car_collect_area_shijiazhuang);
			mProvinceName = getString(R.string.clue_car_collect_area_hebei);
			mCityName = getString(R.string.clue_car_collect_area_shijiazhuang);
			mCityIds = "241";
			setButtonSelected(mShiJiazhuang);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_jinan) {
			Logger.trace("car_hot_city_click", "", "city", "9");
			mAreaName = getString(R.string.clue_car_collect_area_jinan);
			mProvinceName = getString(R.string.clue_car_collect_area_shandong);
			mCityName = getString(R.string.clue_car_collect_area_jinan);
			mCityIds = "265";
			setButtonSelected(mJiNan);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_guangzhou) {
			Logger.trace("car_hot_city_click", "", "city", "10");
			mAreaName = getString(R.string.clue_car_collect_area_guangzhou);
			mProvinceName = getString(R.string.clue_car_collect_area_guangdong);
			mCityName = getString(R.string.clue_car_collect_area_guangzhou);
			mCityIds = "3";
			setButtonSelected(mGuangZhou);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_chongqing) {
			Logger.trace("car_hot_city_click", "", "city", "11");
			mAreaName = getString(R.string.clue_car_collect_area_chongqing);
			mProvinceName = getString(R.string.clue_car_collect_area_chongqing);
			mCityName = getString(R.string.clue_car_collect_area_chongqing);
			mCityIds = "37";
			setButtonSelected(mChongQing);
			selectedOK();
		} else if (view.getId() == R.id.car_collect_area_complete) {
			Logger.trace("car_complete_city_click");
			// If the wheel has no province or city, getCityIds returns early and leaves the fields
			// unchanged. Every button branch finishes the screen, so the fields are normally still
			// null here, and the result then carries four null extras.
			getCityIds();
			selectedOK();
		}
	}

	/**
	 * 获取城市ids
	 */
	private void getCityIds() {
		Province province = mCity.getSelectedProvince();
		City city = mCity.getSelectedCity();
		// Either one missing means there is no usable wheel selection, so the caller's fields are
		// kept.
		if (province == null || city == null) {
			return;
		}
		String provinceName = province.getName();
		String cityName = city.getName();
		String cityIds = city.getId();
		Logger.d(getTag(), "provinceName:", provinceName);
		Logger.d(getTag(), "cityName:", cityName);
		Logger.d(getTag(), "cityIds:", cityIds);

		// The checks run in this order. The two province names "nationwide" and "other" are tested
		// before the city's "unlimited" name, so a province match wins whatever city is shown.
		if (provinceName.equals(getString(R.string.clue_car_collect_nationwide))) {
			/* 全国 */
			mAreaName = getString(R.string.clue_car_collect_nationwide);
			mProvinceName = null;
			mCityName = null;
			mCityIds = null;
		} else if (provinceName.equals(getString(R.string.clue_car_collect_other))) {
			/* 地区-其他 */
			mAreaName = getString(R.string.clue_car_collect_other);
			// For "other", area, province and city are all set to the "other" string, but ids
			// still take the selected City's id.
			mProvinceName = getString(R.string.clue_car_collect_other);
			mCityName = getString(R.string.clue_car_collect_other);
			mCityIds = cityIds;
		} else if (cityName.equals(getString(R.string.clue_car_collect_area_unlimited))) {
			/* 地区-省-不限 */
			mAreaName = provinceName;
			// In this case the province counts as the whole area. For example, a chosen province P
			// with city "unlimited" gives area P, province P, city null, and the id of that
			// "unlimited" entry.
			mProvinceName = provinceName;
			mCityName = null;
			mCityIds = cityIds;
		} else {
			/* 地区-省-城市 */
			mAreaName = cityName;
			// An ordinary city is named by itself. For example, province P with city C gives area
			// C, province P, city C and the id of C.
			mProvinceName = provinceName;
			mCityName = cityName;
			mCityIds = cityIds;
		}
	}

	/**
	 * 选区完毕
	 */
	private void selectedOK() {
		Intent intent = new Intent();
		// Null fields are put as null extras, so the caller must handle a missing province, city
		// or ids.
		intent.putExtra("area", mAreaName);
		intent.putExtra("province", mProvinceName);
		intent.putExtra("city", mCityName);
		intent.putExtra("ids", mCityIds);
		setResult(RESULT_CODE_AREA, intent);
		// setResult comes before finish so the result reaches the caller when the screen closes.
		finish();
	}

	/**
	 * 地区选择监听
	 */
	private SelectProvinceAndCityView.ViewListener mWheelListener = new SelectProvinceAndCityView.ViewListener() {

		// Only onScrollStart below does anything. Change and load events leave the button state
		// and result fields alone.
		@Override
		public void onChange() {
		}

		@Override
		public void onLoadStart() {
		}

		@Override
		public void onLoadSuccess() {
		}

		@Override
		public void onLoadFail() {
		}

		@Override
		public void onScrollStart() {
			// Once the user scrolls the wheel, no hot-city button should stay highlighted. The
			// complete layout then reads the wheel itself.
			setButtonSelected(null);
		}
	};

}
