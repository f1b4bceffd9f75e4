/*
 * Shows a letter-indexed city list and hands the chosen City back to the launching screen through
 * setResult(RESULT_OK) under EXTRA_KEY_OUT. onCreate builds the views first and then loads data,
 * because the loaders write into the buttons and layout that intializeView looks up. The list
 * request goes out through CityProxy and arrives later in onResponse, which sorts it and loads it
 * into the letter-sort view. Meanwhile two shortcut buttons are filled: the located city from
 * shared preferences and, optionally, a service city from the Intent. A list tap or either button
 * ends in setSelectedResult, which finishes the activity.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.CityComparator;
import car.wuba.saas.clue.common.proxy.CityProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.model.vo.City;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends ClueBaseActivity implements View.OnClickListener {
	public static final String EXTRA_KEY_IN = "city_in";
	/**
	 * Key under which setSelectedResult always puts the chosen City in the result Intent.
	 */
	public static final String EXTRA_KEY_OUT = "city_out";
	public static final int REQUEST_CODE = 1;

	private IMLetterSortView mCityListView;
	private CityProxy mCityProxy;
	/**
	 * Stays null until a successful "city" response arrives, so getCityByName returns null for any
	 * tap before that.
	 */
	private List<City> mCityListData;
	private SelectCityActivity self = this;
	private IMButton mSelectBtn;
	private IMButton mServiceBtn;
	/**
	 * Always set by getLocateCity during onCreate, falling back to a fixed default when no id is
	 * stored.
	 */
	private City mLocatedCity = null;
	/**
	 * Stays null unless the Intent carries a non-empty "serviceCityId". A service-button click
	 * then reaches setSelectedResult with null and does nothing.
	 */
	private City mServiceCity = null;
	private LinearLayout serviceCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intializeView();
		intializeData();
	}

	private void intializeData() {
		// The busy state is cleared in onResponse for any response action, not only "city".
		setOnBusy(true);
		// The proxy reports through the handler from getProxyCallbackHandler, which is how results
		// reach onResponse.
		mCityProxy = new CityProxy(getProxyCallbackHandler(), self);
		mCityProxy.getCityList();
		getLocateCity();
		getServiceCity();

	}

	private void intializeView() {
		setContentView(R.layout.clue_common_select_city_activity);

		IMHeadBar headView = (IMHeadBar) findViewById(R.id.common_select_city_activity_header);
		serviceCity = (LinearLayout) findViewById(R.id.service_city_layout);
		headView.enableDefaultBackEvent(this);

		mCityListView = (IMLetterSortView) findViewById(R.id.common_select_city_activity_lv);

		mCityListView.setSelector(android.R.color.transparent);
		mCityListView.setDivider(null);

		mSelectBtn = (IMButton) findViewById(R.id.common_select_city_activity_locate_city);
		mServiceBtn = (IMButton) findViewById(R.id.common_select_city_activity_service_city);



		mCityListView.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {

			@Override
			public void onItemSelect(Object arg0, Object arg1, View arg2) {
				if (arg1 != null) {
					// arg1 is the displayed name, which is the city name set as entity content in
					// onResponse. The name is mapped back to a City here.
					mCityListView.setSelected((String) arg1);
					City city = getCityByName((String) arg1);
					onCitySelected(city);
				}
			}
		});

	}

	/**
	 * Linear scan by exact name over the sorted list. If two cities share a name, the first in
	 * sort order wins. Returns null for a null name or before the list has loaded.
	 */
	private City getCityByName(String name) {
		if (name == null || mCityListData == null) {
			return null;
		}
		for (City city : mCityListData) {
			if (name.equals(city.getName())) {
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
		mServiceBtn.setOnClickListener(this);
		// The id extra must be present and non-empty for the layout to be shown and the service
		// City built. The name extra is used as given and may be null.
		if (getIntent().hasExtra("serviceCityId")&&!getIntent().getStringExtra("serviceCityId").isEmpty()) {
			serviceCity.setVisibility(View.VISIBLE);
			mServiceBtn.setText(getIntent().getStringExtra("serviceCityName"));
			mServiceCity = new City(getIntent().getStringExtra("serviceCityId"), getIntent().getStringExtra("serviceCityName"),"");
		}
	}

	private void getLocateCity() {
		String cityName = SharedPreferencesUtil.getInstance(this).getString("locate_city");
		String cityId = SharedPreferencesUtil.getInstance(this).getString("locate_city_id");
		// A blank or missing stored id replaces both the id and the name, even if a name was
		// stored, so the button and mLocatedCity always agree.
		if (StringUtils.isBlank(cityId) || StringUtils.isEmpty(cityId)) {
				cityName = "北京";
				cityId = "1";

		}
		mLocatedCity = new City(cityId, cityName,"");
		mSelectBtn.setText(cityName);
		mSelectBtn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		setOnBusy(false);
		// Responses for other actions, or with a non-zero error code, change nothing here beyond
		// clearing the busy state.
		if (entity.getAction().equals("city")&& entity.getErrorCode() == 0) {
			mCityListData = (List<City>) entity.getData();
			// The sort is skipped for a null data list, which then reaches the alert branch.
			if (mCityListData != null)
				Collections.sort(mCityListData, new CityComparator());
			if (mCityListData != null && mCityListData.size() > 0) {
				List<LetterSortEntity> data = new ArrayList<LetterSortEntity>();
				for (City city : mCityListData) {
					LetterSortEntity entity2 = new LetterSortEntity();
					entity2.setContent(city.getName());
					entity2.setFirstLetter(city.getLetter());
					data.add(entity2);
				}
				// Each entry's content is the city name and its first letter comes from
				// City.getLetter. The list is already sorted by CityComparator, and NoneSort is
				// passed so that order is kept.
				mCityListView.loadData(this, data, new NoneSort());
			} else {
				Crouton.makeText(this, "获取城市失败", Style.ALERT).show();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// Both checks run, but a view has only one id, so at most one result is set.
		if (arg0.getId() == R.id.common_select_city_activity_locate_city)
			setSelectedResult(mLocatedCity);
		if (arg0.getId() == R.id.common_select_city_activity_service_city)
			setSelectedResult(mServiceCity);
	}

	protected void setSelectedResult(City city) {
		// A null city or one without an id is ignored and the activity stays open.
		if (city == null||TextUtils.isEmpty(city.getId()))
			return;

		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_OUT, city);
		// When the caller passed "sessionId", the city is also placed under "resultVo" and the
		// session id is echoed back, so the caller can match the reply.
		if(getIntent().hasExtra("sessionId")){
			intent.putExtra("resultVo", city);
			intent.putExtra("sessionId",getIntent().getStringExtra("sessionId"));
		}
		setResult(RESULT_OK, intent);
		finish();
	}

}
