/*
 * Lets the user pick a city and hands it back to the calling screen as an activity result.
 * onCreate builds the views first. It then starts the server request for the city list, shows a
 * cached or default located city, and shows a service city only when the caller supplied one.
 * Cities arrive through onResponse, are sorted and fed to the letter-indexed list. A tap on the
 * list, the located-city button or the service-city button goes through setSelectedResult, which
 * returns the City under EXTRA_KEY_OUT and closes the screen.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.CityComparator;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;
import air.com.wuba.cardealertong.common.proxy.CityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_KEY_OUT = "city_out";
	public static final String EXTRA_KEY_IN = "city_in";
	public static final int REQUEST_CODE = 1;

	private CityProxy mCityProxy;

	private IMLetterSortView mCityListView;
	private IMButton mSelectBtn;
	private IMButton mServiceBtn;
	private LinearLayout serviceCity;
	private SelectCityActivity self = SelectCityActivity.this;
	/**
	 * Filled from preferences in getLocateCity and replaced later if the location callback
	 * succeeds, so a tap before the callback returns the cached or default city.
	 */
	private City mLocatedCity = null;
	/**
	 * Stays null when the caller passed no service city id, and then a tap on the service button
	 * does nothing.
	 */
	private City mServiceCity = null;

	/**
	 * Null until the city response arrives; getCityByName returns null before then.
	 */
	private List<City> mCityListData;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must exist before intializeData, which sets text and listeners on the buttons and
		// the service layout.
		intializeView();
		intializeData();
	}

	private void intializeData() {

		// Cleared in onResponse whatever action arrives.
		setOnBusy(true);
		// 告诉ACTIVITY，正在执行的行为为获取城市列表

		mCityProxy = new CityProxy(getProxyCallbackHandler(), this);
		// 与服务器交互，获取城市列表
		mCityProxy.getCityList();

		// 获取定位城市
		getLocateCity();
		// 获取业务范围城市(没有的就不显示)
		getServiceCity();




	}

	private void intializeView() {
		setContentView(R.layout.common_select_city_activity);

		IMHeadBar mHeadBar = (IMHeadBar) findViewById(R.id.common_select_city_activity_header);
		serviceCity = (LinearLayout)findViewById(R.id.service_city_layout);
		mHeadBar.enableDefaultBackEvent(this);
		mCityListView = (IMLetterSortView) findViewById(R.id.common_select_city_activity_lv);
		mCityListView.setSelector(android.R.color.transparent);// 去除ListView的黄边
		mCityListView.setDivider(null);
		mSelectBtn = (IMButton) findViewById(R.id.common_select_city_activity_locate_city);
		mServiceBtn = (IMButton)findViewById(R.id.common_select_city_activity_service_city);
		mCityListView
				.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {

					@Override
					public void onItemSelect(Object adapterView, Object obj,
							View view) {
						if (obj != null) {
							// The list reports the tapped entry's display name, so the City is
							// recovered by a name lookup.
							mCityListView.setSelected((String) obj);
							City city = getCityByName((String) obj);
							onCitySelected(city);
						}
					}
				});
	}

	/**
	 * Linear scan by exact name. With duplicate names the first match in sorted order wins, and no
	 * match yields null, which onCitySelected only logs.
	 */
	private City getCityByName(String obj) {
		if(obj==null||mCityListData==null){
			return null;
		}
		for(City city:mCityListData){
			if(obj.equals(city.getName())){
				return city;
			}
		}
		return null;
	}

	private void onCitySelected(City city) {
		if (city != null) {
			setSelectedResult(city);
		} else {
			Logger.e(getTag(), "用户选择的城市为空");
		}
	}

	private void getServiceCity() {
		// The listener is attached even when the service row stays hidden; with mServiceCity null,
		// setSelectedResult ignores the click.
		mServiceBtn.setOnClickListener(this);
		if(getIntent().hasExtra("serviceCityId")&&!getIntent().getStringExtra("serviceCityId").isEmpty()){
			serviceCity.setVisibility(View.VISIBLE);
			mServiceBtn.setText(getIntent().getStringExtra("serviceCityName"));
			mServiceCity = new City(getIntent().getStringExtra("serviceCityId"),getIntent().getStringExtra("serviceCityName"),"");
		}
	}

	private void getLocateCity() {
		String cityName = SharedPreferencesUtil.getInstance(this).getString("locate_city");

		String cityId = SharedPreferencesUtil.getInstance(this).getString("locate_city_id");

		// Fallback used when no located id was cached: a fixed city with id "1", so mLocatedCity
		// has a non-empty id and can be returned.
		if (StringUtils.isBlank(cityId) || StringUtils.isEmpty(cityId)) {
			cityName = "北京";
			cityId = "1";
		}
		mLocatedCity = new City(cityId, cityName, "");

		mSelectBtn.setText(cityName);
		mSelectBtn.setOnClickListener(this);

		// 触发重定位

		IMLocaltionService.getInstance().getLocation(new IMLocaltionService.OnLocationListener() {
			@Override
			public void onSuccess(LocationInfo locationInfo) {
				String cityName = locationInfo.getCityName();
				String cityId = locationInfo.getCityId();

				SharedPreferencesUtil.getInstance().setString("location_city",cityName);
				SharedPreferencesUtil.getInstance().setString("cityId", cityId);

				mLocatedCity = new City(cityId, cityName, "");
				mSelectBtn.setText(cityName);

			}

			@Override
			public void onFailure(int errCode) {
				IMCustomToast.makeText(SelectCityActivity.this,SelectCityActivity.this.getResources().getString(R.string.location_error), 2).show();
			}
		});

	}



	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		// Busy state ends for every response, but only the "city" action with error code 0 changes
		// the list; a nonzero code leaves the list empty with no message.
		setOnBusy(false);
		String action = entity.getAction();
		if (action.equals("city")) {

			int resultCode = entity.getErrorCode();
			// 成功获取城市的信息
			if (resultCode == 0) {
				// The sort is skipped for null data, which then reaches the "获取城市失败" message.
				mCityListData = (List<City>) entity.getData();
				if (mCityListData != null)
					Collections.sort(mCityListData, new CityComparator());

				if (mCityListData != null && mCityListData.size() > 0) {
					// Each City becomes one entry holding its name and its index letter. The order
					// set by CityComparator is kept, since the list is handed over with NoneSort.
					ArrayList<LetterSortEntity> listData = new ArrayList<LetterSortEntity>();
					for (City cityEntity : mCityListData) {
						LetterSortEntity tempModel = new LetterSortEntity();
						tempModel.setContent(cityEntity.getName());
						tempModel.setFirstLetter(cityEntity.getLetter());
						listData.add(tempModel);
					}
					mCityListView.loadData(this, listData, new NoneSort());

				}else{
					Crouton.makeText(self, "获取城市失败", Style.ALERT).show();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.common_select_city_activity_locate_city){
			setSelectedResult(mLocatedCity);
		}
		if(v.getId()==R.id.common_select_city_activity_service_city){
			setSelectedResult(mServiceCity);
		}
	}

	protected void setSelectedResult(City city) {
		// A null city, or one without an id, leaves the screen open with no result set.
		if (city != null && !TextUtils.isEmpty(city.getId())) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_KEY_OUT, city);

			// When the caller passed a sessionId, the same City is also returned as "resultVo" and
			// the sessionId is echoed back so the caller can match the result.
			if(getIntent().hasExtra("sessionId")){
				intent.putExtra("resultVo",city);
				intent.putExtra("sessionId",getIntent().getStringExtra("sessionId"));
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}





}
