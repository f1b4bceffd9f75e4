/*
 * Lets the user choose a collection area, either by tapping one of twelve preset buttons (one of
 * them an unlimited choice) or by picking a province and city on a wheel and pressing complete. It
 * then hands the choice back to the caller as result extras. onCreate reads the earlier request
 * object from the intent, init wires the views, and setView restores that choice on the wheel and
 * the buttons. Each click fills four shared fields, directly for presets or through getCityIds for
 * the wheel, and selectedOK packs them into the result intent and finishes. Scrolling the wheel
 * clears the button highlight.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.component.SelectProvinceAndCityView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;

/**
 * Handles both clicks and head-bar back presses itself, so a single onClick serves all twelve
 * buttons and the complete layout.
 */
public class CarCollectAreaActivity extends BaseActivity implements View.OnClickListener,
		IMHeadBar.IOnBackClickListener {

	/**
	 * Previous selection passed in under the "requestvo" extra. It is read only by setView and may
	 * be null when the extra is absent.
	 */
	private CarRequestCollectDataVo mRequestVo;

	/**
	 * Wheel of provinces and cities; its selection is read only when complete is pressed.
	 */
	private SelectProvinceAndCityView mCity;

	/**
	 * Preset buttons. setButtonSelected clears all twelve before marking one, so at most one shows
	 * as selected.
	 */
	private IMButton mUnlimited;
	private IMButton mBeiJing;
	private IMButton mShenZhen;
	private IMButton mHaErBin;

	private IMButton mShangHai;
	private IMButton mShenYang;
	private IMButton mChengDu;
	private IMButton mChangChun;

	private IMButton mShiJiazhuang;
	private IMButton mJiNan;
	private IMButton mGuangZhou;
	private IMButton mChongQing;

	/**
	 * Result code passed to setResult on every return through selectedOK.
	 */
	public static final int RESULT_CODE_AREA = 0;
	
	/**
	 * The four values returned to the caller. They start null and are set only by onClick and
	 * getCityIds.
	 */
	private String mAreaName;
	private String mProvinceName;
	private String mCityName;
	private String mCityIds;

	/**
	 * A null intent finishes at once without calling init, so no view lookups or restoring happen.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_collect_area_activity);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// getSerializableExtra yields null when the extra is missing, which setView's null
			// check covers.
			mRequestVo = (CarRequestCollectDataVo) intent
					.getSerializableExtra("requestvo");
			init();
		}

	}

	/**
	 * Every button must be looked up before setView runs, because setButtonSelected touches all
	 * twelve. mWheelListener is a field initializer, so it already exists when it is passed to the
	 * wheel here.
	 */
	private void init() {
		
		IMHeadBar mHeadBar = (IMHeadBar) findViewById(R.id.car_collect_area_headbar);
		mHeadBar.setOnBackClickListener(this);
		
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
		IMLinearLayout mComplete = (IMLinearLayout) findViewById(R.id.car_collect_area_complete);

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
		mComplete.setOnClickListener(this);

		setView();
	}

	/**
	 * Moves the wheel only when a province name exists; the city name may be null and is passed on
	 * unchanged. The area name is then compared with each preset label. For example, a name equal
	 * to the Beijing label highlights that button, while a name chosen on the wheel that matches
	 * no label leaves every button unselected.
	 */
	private void setView() {
		if (mRequestVo != null) {
			String provinceName = mRequestVo.getProvinceName();
			String cityName = mRequestVo.getCityName();
			if (provinceName != null) {
				mCity.locateWheel(provinceName, cityName);
			}

			String areaName = mRequestVo.getAreaName();
			if (!StringUtils.isNullOrEmpty(areaName)) {
				if (areaName.equals(getString(R.string.car_collect_area_unlimited))) {
					setButtonSelected(mUnlimited);
				} else if (areaName.equals(getString(R.string.car_collect_area_beijing))) {
					setButtonSelected(mBeiJing);
				} else if (areaName.equals(getString(R.string.car_collect_area_shenzhen))) {
					setButtonSelected(mShenZhen);
				} else if (areaName.equals(getString(R.string.car_collect_area_haerbin))) {
					setButtonSelected(mHaErBin);
				} else if (areaName.equals(getString(R.string.car_collect_area_shanghai))) {
					setButtonSelected(mShangHai);
				} else if (areaName.equals(getString(R.string.car_collect_area_shenyang))) {
					setButtonSelected(mShenYang);
				} else if (areaName.equals(getString(R.string.car_collect_area_chengdu))) {
					setButtonSelected(mChengDu);
				} else if (areaName.equals(getString(R.string.car_collect_area_changchun))) {
					setButtonSelected(mChangChun);
				} else if (areaName.equals(getString(R.string.car_collect_area_shijiazhuang))) {
					setButtonSelected(mShiJiazhuang);
				} else if (areaName.equals(getString(R.string.car_collect_area_jinan))) {
					setButtonSelected(mJiNan);
				} else if (areaName.equals(getString(R.string.car_collect_area_guangzhou))) {
					setButtonSelected(mGuangZhou);
				} else if (areaName.equals(getString(R.string.car_collect_area_chongqing))) {
					setButtonSelected(mChongQing);
				}
			}
		}
	}

	/**
	 * Only scroll start is handled; the change and load callbacks do nothing.
	 */
	private SelectProvinceAndCityView.ViewListener mWheelListener = new SelectProvinceAndCityView.ViewListener() {

		@Override
		public void onScrollStart() {
			// Passing null clears all twelve buttons, so touching the wheel removes any preset
			// highlight. The four result fields are not reset here.
			setButtonSelected(null);
		}

		@Override
		public void onChange() {

		}

		@Override
		public void onLoadSuccess() {

		}

		@Override
		public void onLoadStart() {

		}

		@Override
		public void onLoadFail() {

		}
	};

	/**
	 * Finishes without calling setResult, so no area extras reach the caller on this path.
	 */
	@Override
	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Clears every preset, then selects the given button; null leaves all of them unselected.
	 */
	private void setButtonSelected(IMButton butt) {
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
		if (butt != null) {
			butt.setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Each preset case logs a trace with its own index, sets all four fields to fixed values,
		// highlights its button and returns at once through selectedOK. The complete case reads
		// the wheel instead.
		switch (v.getId()) {
		case R.id.car_collect_area_unlimited:
			Logger.trace("car_hot_city_click", "", "city", "0");
			// Unlimited sends only the area label; province, city and ids go back as null.
			mAreaName = getString(R.string.car_collect_area_unlimited);
			mProvinceName = null;
			mCityName = null;
			mCityIds = null;
			setButtonSelected(mUnlimited);
			selectedOK();
			break;
		case R.id.car_collect_area_beijing:
			Logger.trace("car_hot_city_click", "", "city", "1");
			mAreaName = getString(R.string.car_collect_area_beijing);
			// Beijing, Shanghai and Chongqing use their own label for area, province and city. The
			// other presets pair the city label with its province label, so Shenzhen and Guangzhou
			// both carry the Guangdong label but send ids "4" and "3".
			mProvinceName = getString(R.string.car_collect_area_beijing);
			mCityName = getString(R.string.car_collect_area_beijing);
			// Each preset sends a fixed id string as the "ids" extra.
			mCityIds = "1";
			setButtonSelected(mBeiJing);
			selectedOK();
			break;
		case R.id.car_collect_area_shenzhen:
			Logger.trace("car_hot_city_click", "", "city", "2");
			mAreaName = getString(R.string.car_collect_area_shenzhen);
			mProvinceName = getString(R.string.car_collect_area_guangdong);
			mCityName = getString(R.string.car_collect_area_shenzhen);
			mCityIds = "4";
			setButtonSelected(mShenZhen);
			selectedOK();
			break;
		case R.id.car_collect_area_haerbin:
			Logger.trace("car_hot_city_click", "", "city", "3");
			mAreaName = getString(R.string.car_collect_area_haerbin);
			mProvinceName = getString(R.string.car_collect_area_heilongjiang);
			mCityName = getString(R.string.car_collect_area_haerbin);
			mCityIds = "202";
			setButtonSelected(mHaErBin);
			selectedOK();
			break;
		case R.id.car_collect_area_shanghai:
			Logger.trace("car_hot_city_click", "", "city", "4");
			mAreaName = getString(R.string.car_collect_area_shanghai);
			mProvinceName = getString(R.string.car_collect_area_shanghai);
			mCityName = getString(R.string.car_collect_area_shanghai);
			mCityIds = "2";
			setButtonSelected(mShangHai);
			selectedOK();
			break;
		case R.id.car_collect_area_shenyang:
			Logger.trace("car_hot_city_click", "", "city", "5");
			mAreaName = getString(R.string.car_collect_area_shenyang);
			mProvinceName = getString(R.string.car_collect_area_liaoning);
			mCityName = getString(R.string.car_collect_area_shenyang);
			mCityIds = "188";
			setButtonSelected(mShenYang);
			selectedOK();
			break;
		case R.id.car_collect_area_chengdu:
			Logger.trace("car_hot_city_click", "", "city", "6");
			mAreaName = getString(R.string.car_collect_area_chengdu);
			mProvinceName = getString(R.string.car_collect_area_sichuan);
			mCityName = getString(R.string.car_collect_area_chengdu);
			mCityIds = "102";
			setButtonSelected(mChengDu);
			selectedOK();
			break;
		case R.id.car_collect_area_changchun:
			Logger.trace("car_hot_city_click", "", "city", "7");
			mAreaName = getString(R.string.car_collect_area_changchun);
			mProvinceName = getString(R.string.car_collect_area_jilin);
			mCityName = getString(R.string.car_collect_area_changchun);
			mCityIds = "319";
			setButtonSelected(mChangChun);
			selectedOK();
			break;
		case R.id.car_collect_area_shijiazhuang:
			Logger.trace("car_hot_city_click", "", "city", "8");
			mAreaName = getString(R.string.car_collect_area_shijiazhuang);
			mProvinceName = getString(R.string.car_collect_area_hebei);
			mCityName = getString(R.string.car_collect_area_shijiazhuang);
			mCityIds = "241";
			setButtonSelected(mShiJiazhuang);
			selectedOK();
			break;
		case R.id.car_collect_area_jinan:
			Logger.trace("car_hot_city_click", "", "city", "9");
			mAreaName = getString(R.string.car_collect_area_jinan);
			mProvinceName = getString(R.string.car_collect_area_shandong);
			mCityName = getString(R.string.car_collect_area_jinan);
			mCityIds = "265";
			setButtonSelected(mJiNan);
			selectedOK();
			break;
		case R.id.car_collect_area_guangzhou:
			Logger.trace("car_hot_city_click", "", "city", "10");
			mAreaName = getString(R.string.car_collect_area_guangzhou);
			mProvinceName = getString(R.string.car_collect_area_guangdong);
			mCityName = getString(R.string.car_collect_area_guangzhou);
			mCityIds = "3";
			setButtonSelected(mGuangZhou);
			selectedOK();
			break;
		case R.id.car_collect_area_chongqing:
			Logger.trace("car_hot_city_click", "", "city", "11");
			mAreaName = getString(R.string.car_collect_area_chongqing);
			mProvinceName = getString(R.string.car_collect_area_chongqing);
			mCityName = getString(R.string.car_collect_area_chongqing);
			mCityIds = "37";
			setButtonSelected(mChongQing);
			selectedOK();
			break;
		// getCityIds must run before selectedOK so the returned fields reflect the wheel rather
		// than an earlier preset tap.
		case R.id.car_collect_area_complete:
			Logger.trace("car_complete_city_click");
			getCityIds();
			selectedOK();
			break;
		}
		// These logs still run after selectedOK, because finish() does not end this method; they
		// print the values just returned.
		Logger.d(getTag(), "mAreaName:", mAreaName);
		Logger.d(getTag(), "mCityIds:", mCityIds);
	}

	/**
	 * Turns the wheel's province and city into the four result fields. There are three cases: the
	 * nationwide entry, the other entry, and a real province with either its unlimited city or a
	 * named city.
	 */
	private void getCityIds() {

		Province province = mCity.getSelectedProvince();
		City city = mCity.getSelectedCity();

		// If either selection is null the fields keep their earlier values, which are null when no
		// preset was tapped, and selectedOK still returns them.
		if (province == null || city == null)
			return;

		String provinceName = province.getName();
		String cityName = city.getName();
		String cityIds = city.getId();

		Logger.d(getTag(), "provinceName:", provinceName);
		Logger.d(getTag(), "cityName:", cityName);
		Logger.d(getTag(), "cityIds:", cityIds);

		// The nationwide entry behaves like the unlimited preset: only the area is set, and
		// province, city and ids are null.
		if (provinceName.equals(getString(R.string.car_collect_nationwide))) {
			mAreaName = getString(R.string.car_collect_nationwide);
			mProvinceName = null;
			mCityName = null;
			mCityIds = null;
		} else if (provinceName.equals(getString(R.string.car_collect_other))) {
			mAreaName = getString(R.string.car_collect_other);
			mProvinceName = getString(R.string.car_collect_other);
			mCityName = getString(R.string.car_collect_other);
			mCityIds = cityIds;
		} else {
			// A city equal to the unlimited label means the whole province. For province P that
			// gives area P, province P and city null, while ids still comes from the selected city
			// entry.
			if (cityName.equals(getString(R.string.car_collect_area_unlimited))) {
				mAreaName = provinceName;
				mProvinceName = provinceName;
				mCityName = null;
			} else {
				mAreaName = cityName;
				mProvinceName = provinceName;
				mCityName = cityName;
			}
			mCityIds = cityIds;
		}
	}

	/**
	 * Writes the four fields under the keys area, province, city and ids; null fields are written
	 * as null extras. It then sets the result and closes the screen.
	 */
	private void selectedOK() {
		Intent intent = new Intent();
		intent.putExtra("area", mAreaName);
		intent.putExtra("province", mProvinceName);
		intent.putExtra("city", mCityName);
		intent.putExtra("ids", mCityIds);
		setResult(RESULT_CODE_AREA, intent);
		finish();
	}
}
