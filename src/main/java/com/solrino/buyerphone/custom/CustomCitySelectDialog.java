/*
 * Shows a full-width dialog at the bottom of the screen with three linked wheels for province,
 * city and area, filled from a list of ProvinceModel. onCreate finds the views, registers
 * listeners, then initWheels loads every name into an array and two maps and puts each wheel on
 * the default selection. Turning or tapping the province wheel rebuilds the city wheel, which then
 * rebuilds the area wheel, each starting at its first item. Confirm reads the three wheel
 * positions back into the same model list and passes IDs and names to OnCitySelectListener before
 * dismissing. Cancel only dismisses.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.CityModel;
import com.solrino.buyerphone.ui.bean.DistrictModel;
import com.solrino.buyerphone.ui.bean.ProvinceModel;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.base.widget.wheel.OnWheelChangedListener;
import com.solrino.base.widget.wheel.OnWheelClickedListener;
import com.solrino.base.widget.wheel.WheelView;
import com.solrino.base.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCitySelectDialog extends Dialog implements OnWheelChangedListener, OnWheelClickedListener {

	private WheelView provinceWheel;// 省
	private WheelView cityWheel;// 市
	private WheelView areaWheel;// 区

	private TextView cancelButton;
	private TextView confirmButton;

	private String[] provinceNames;// 省列表

	/**
	 * Keyed by province name, and the map below by province and city name together, so a city name
	 * that repeats under several provinces keeps each area array.
	 */
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();// 市列表

	protected Map<String, String[]> areaNamesByCity = new HashMap<String, String[]>();// 区列表

	/**
	 * Joins the two names with "/" to form the area map key. For example, province "A" and city
	 * "X" give "A/X", so a city "X" under province "B" gets its own entry "B/X".
	 */
	private static String cityKey(String province, String city) {
		return province + "/" + city;
	}

	private String selectedProvince;
	private String selectedCity;
	private String selectedArea;

	/**
	 * Filled by loadCityData when a loaded name equals the default name. They stay 0 when nothing
	 * matches, so that wheel opens on its first item.
	 */
	private int selectedProvinceIndex;
	private int selectedCityIndex;
	private int selectedAreaIndex;

	private Context mContext;
	private List<ProvinceModel> proCityAreaList;

	private OnCitySelectListener selectListener;

	/**
	 * The defaults may be null or empty, and then loadCityData picks the first entries. data is
	 * kept and indexed again on confirm, so it must keep the same order while the dialog is open.
	 */
	public CustomCitySelectDialog(Context context, String defaultProvince, String defaultCity, String defaultArea, List<ProvinceModel> data,
			OnCitySelectListener listener) {
		super(context, R.style.ui_grid_numberplate_theme);
		this.mContext = context;
		this.selectedProvince = defaultProvince;
		this.selectedCity = defaultCity;
		this.selectedArea = defaultArea;
		this.proCityAreaList = data;
		this.selectListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.ui_city_select);
		// initView must run first because setListener and initWheels use the view fields it sets.
		initView();
		setListener();
		initWheels();
	}

	/**
	 * Builds provinceNames, cityNamesByProvince and areaNamesByCity in list order. On a null list
	 * it returns at once and leaves provinceNames null.
	 */
	private void loadCityData(List<ProvinceModel> pcaList) {
		if (pcaList == null) {
			return;
		}

		// Any exception inside this block ends the load with nothing reported, and the maps keep
		// only the entries added before it.
		try {

			// 默认选中第一条数据
			if (pcaList != null && !pcaList.isEmpty()) {
				// An empty default falls back to the first province, then that province's first
				// city, then that city's first area.
				if (StringUtils.isEmpty(selectedProvince)) {
					selectedProvince = pcaList.get(0).getProName();
				}
				List<CityModel> cities = pcaList.get(0).getCityList();
				if (cities != null && !cities.isEmpty()) {
					if (StringUtils.isEmpty(selectedCity)) {
						selectedCity = cities.get(0).getCityName();
					}
					List<DistrictModel> areas = cities.get(0).getAreaList();
					if (areas != null && !areas.isEmpty() && StringUtils.isEmpty(selectedArea)) {
						selectedArea = areas.get(0).getAreaName();
					}
				}
			}

			// Wheel positions later index proCityAreaList directly, so this array must follow the
			// list's order one to one.
			provinceNames = new String[pcaList.size()];
			// 遍历省
			for (int i = 0; i < pcaList.size(); i++) {
				// 省的名字
				provinceNames[i] = pcaList.get(i).getProName();
				if (provinceNames[i].equals(selectedProvince)) {
					selectedProvinceIndex = i;
				}
				List<CityModel> citiesList = pcaList.get(i).getCityList();
				String[] cityNames = new String[citiesList.size()];
				// 遍历市
				for (int j = 0; j < citiesList.size(); j++) {
					// 市的名字
					cityNames[j] = citiesList.get(j).getCityName();
					if (cityNames[j].equals(selectedCity)) {
						selectedCityIndex = j;
					}
					List<DistrictModel> areaList = citiesList.get(j).getAreaList();
					// A null area list becomes an empty array, so that city's key maps to an area
					// wheel with no entries.
					String[] areaArray = new String[areaList == null ? 0 : areaList.size()];
					// 遍历地区
					for (int k = 0; k < areaArray.length; k++) {
						// 区域的名称
						areaArray[k] = areaList.get(k).getAreaName();
						if (areaArray[k].equals(selectedArea)) {
							selectedAreaIndex = k;
						}
					}
					// 市-地区的数据
					areaNamesByCity.put(cityKey(provinceNames[i], cityNames[j]), areaArray);
				}
				// 省-市的数据
				cityNamesByProvince.put(pcaList.get(i).getProName(), cityNames);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 初始化wheel view
	 */
	private void initWheels() {
		// Window attributes are set before the adapters are attached.
		initWindow();

		loadCityData(proCityAreaList);
		// 省
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), provinceNames));
		provinceWheel.setVisibleItems(7);// 设置可见条目数量
		// 市
		cityWheel.setVisibleItems(7);// 设置可见条目数量
		// 县级
		areaWheel.setVisibleItems(7);// 设置可见条目数量
		provinceWheel.setCurrentItem(selectedProvinceIndex);
		// 市
		String[] cities = cityNamesByProvince.get(selectedProvince);
		// A single empty string stands in when the province has no city array, so the wheel still
		// has one item to show.
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), cities));
		cityWheel.setCurrentItem(selectedCityIndex);
		// 区
		String[] area = areaNamesByCity.get(cityKey(selectedProvince, selectedCity));
		if (area == null) {
			area = new String[] { "" };
		}
		areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), area));
		areaWheel.setCurrentItem(selectedAreaIndex);
	}

	/**
	 * 更新县级城市
	 */
	private void updateAreaWheel() {
		// 获取当前选中条目的位置
		int provinceCurrent = provinceWheel.getCurrentItem();
		int currentCity = cityWheel.getCurrentItem();
		// The city name is read from the same array the city adapter was built from, so the
		// current city index is in range for it.
		String selectedCity = cityNamesByProvince.get(provinceNames[provinceCurrent])[currentCity];
		String[] area = areaNamesByCity.get(cityKey(provinceNames[provinceCurrent], selectedCity));
		if (area == null) {
			area = new String[] { "" };
		}
		areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), area));
		// Each new area list starts at its first entry. The previous area index may not exist in
		// the new list.
		areaWheel.setCurrentItem(0);
	}

	/**
	 * 更新所有市
	 */
	private void updateCityWheel() {
		int provinceCurrent = provinceWheel.getCurrentItem();
		String selectedProvince = provinceNames[provinceCurrent];
		String[] cities = cityNamesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), cities));
		// Resetting the city to 0 before updateAreaWheel makes the area list come from the first
		// city of the new province.
		cityWheel.setCurrentItem(0);
		updateAreaWheel();
	}

	/**
	 * Registers this dialog for both change and click events on all three wheels. onChanged and
	 * onItemClicked tell the wheels apart by reference.
	 */
	private void setListener() {
		// 省列表
		provinceWheel.addChangingListener((OnWheelChangedListener) this);// 滚动时改变
		// 市列表
		cityWheel.addChangingListener((OnWheelChangedListener) this);

		// 县级列表
		areaWheel.addChangingListener((OnWheelChangedListener) this);

		// 设置三个WheelView的事件
		provinceWheel.addClickingListener((OnWheelClickedListener) this);
		cityWheel.addClickingListener((OnWheelClickedListener) this);
		areaWheel.addClickingListener((OnWheelClickedListener) this);

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectListener != null) {
					// Wheel positions map straight back into proCityAreaList. For example,
					// positions 1, 2, 0 read
					// proCityAreaList.get(1).getCityList().get(2).getAreaList().get(0) for the
					// area ID and name.
					int provinceCurrent = provinceWheel.getCurrentItem();
					int currentCity = cityWheel.getCurrentItem();
					int currentArea = areaWheel.getCurrentItem();
					String provinceId = proCityAreaList.get(provinceCurrent).getProId();
					String provinceName = proCityAreaList.get(provinceCurrent).getProName();
					String cityId = proCityAreaList.get(provinceCurrent).getCityList().get(currentCity).getCityId();
					String cityName = proCityAreaList.get(provinceCurrent).getCityList().get(currentCity).getCityName();
					String areaId = proCityAreaList.get(provinceCurrent).getCityList().get(currentCity).getAreaList().get(currentArea)
							.getAreaId();
					String areaName = proCityAreaList.get(provinceCurrent).getCityList().get(currentCity).getAreaList().get(currentArea)
							.getAreaName();
					selectListener.onSelect(provinceId, provinceName, cityId, cityName, areaId, areaName);
				}
				// The dialog closes whether or not a listener was given.
				dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void initView() {
		provinceWheel = (WheelView) findViewById(R.id.uiwv_select1);
		cityWheel = (WheelView) findViewById(R.id.uiwv_select2);
		areaWheel = (WheelView) findViewById(R.id.uiwv_select3);
		cancelButton = (TextView) findViewById(R.id.uitv_cancel);
		confirmButton = (TextView) findViewById(R.id.uitv_ok);
	}

	/**
	 * Places the dialog at the bottom at full width with content height, using a custom animation
	 * and a black background.
	 */
	public void initWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.ui_dialogWindowAnim); // 添加动画
		dialogWindow.setBackgroundDrawableResource(R.color.black);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
	}

	// 选中某个条目时回调，带动画滚动到该条目
	@Override
	public void onItemClicked(WheelView wheel, int oldNewValue) {
		// The tapped item is scrolled into place with animation, then the wheels below it are
		// rebuilt in the same way as in onChanged.
		int newValue = oldNewValue;
		if (wheel == provinceWheel) {
			provinceWheel.setCurrentItem(newValue, true);// 设置选中条目
			updateCityWheel();
		} else if (wheel == cityWheel) {
			cityWheel.setCurrentItem(newValue, true);
			updateAreaWheel();
		} else if (wheel == areaWheel) {
			areaWheel.setCurrentItem(newValue, true);// 设置选中条目
		}
	}

	// 选中条目改变时回调
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A change on the area wheel needs no other wheel rebuilt, so that branch does nothing.
		if (wheel == provinceWheel) {
			updateCityWheel();
		} else if (wheel == cityWheel) {
			updateAreaWheel();
		} else if (wheel == areaWheel) {

		}
	}

	/**
	 * Receives the IDs and names taken from the model objects at the confirmed positions.
	 */
	public interface OnCitySelectListener {
		public void onSelect(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName);
	}

}
