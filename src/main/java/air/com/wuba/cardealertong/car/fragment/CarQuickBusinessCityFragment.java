package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import air.com.wuba.cardealertong.common.proxy.CityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-business list's city picker: provinces, then the chosen province's cities (with their
 * "unlimited" entries). A chosen city goes to the screen (OnCitySelectedListener) and the picker
 * closes.
 */
public class CarQuickBusinessCityFragment extends BaseFragment {

	public interface OnCitySelectedListener {
		void onCitySelected(Province province, City city);
	}

	private IMLinkageListView mListView;
	private List<Province> mProvinces = new ArrayList<Province>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mListView = new IMLinkageListView(getActivity());
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setClickable(true);
		mListView.setmChangedViewListener(new IChangeListViewListener() {
			@Override
			public void onFirstListItemClick(int firstIndex, String firstText) {
				Province province = findProvince(firstText);
				if (province != null) {
					List<String> names = new ArrayList<String>();
					for (City city : province.getCities()) {
						names.add(city.getName());
					}
					mListView.loadSecondListView(2, names);
				}
			}

			@Override
			public void onSecondListItemClick(int secondIndex, String secondText) {
			}

			@Override
			public void onSelectItem(int firstIndex, String firstText, int secondIndex, String secondText,
					int thirdIndex, String thirdText) {
				Province province = findProvince(firstText);
				City city = null;
				if (province != null) {
					for (City c : province.getCities()) {
						if (TextUtils.equals(c.getName(), secondText)) {
							city = c;
						}
					}
				}
				if (getActivity() instanceof OnCitySelectedListener) {
					((OnCitySelectedListener) getActivity()).onCitySelected(province, city);
				}
				getParentFragmentManager().popBackStack();
			}
		});
		CityProxy proxy = new CityProxy(getProxyCallbackHandler(), getActivity());
		mProxy = proxy;
		proxy.getProvinceList("0");
		setOnBusy(true);
		return mListView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		super.onResponse(proxyEntity);
		setOnBusy(false);
		if (CityProxy.ACTION_PROVINCES.equals(proxyEntity.getAction()) && proxyEntity.getErrorCode() == 0) {
			mProvinces = (List<Province>) proxyEntity.getData();
			List<String> names = new ArrayList<String>();
			for (Province province : mProvinces) {
				names.add(province.getName());
			}
			mListView.setmFirstData(names);
			mListView.setmLevel(2);
		}
	}

	private Province findProvince(String name) {
		for (Province province : mProvinces) {
			if (TextUtils.equals(province.getName(), name)) {
				return province;
			}
		}
		return null;
	}
}
