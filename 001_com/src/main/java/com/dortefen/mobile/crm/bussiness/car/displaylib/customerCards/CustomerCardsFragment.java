package com.dortefen.mobile.crm.bussiness.car.displaylib.customerCards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseFragment;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer tab: the customer cards the CRM SDK keeps in its database, name and phone.
 */
public class CustomerCardsFragment extends BaseFragment {

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.crm_car_fragment_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.crm_car_list);
		listView.setEmptyView(rootView.findViewById(R.id.crm_car_list_empty));
		loadCards();
		return rootView;
	}

	private void loadCards() {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Customer customer : DaoManager.getDaoSession(getActivity()).getCustomerDao().loadAll()) {
			Map<String, String> row = new HashMap<>();
			row.put("name", customer.getCustomerName());
			row.put("phone", customer.getTelephone());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
	}

	/**
	 * Request 257 comes back when a card was added or edited: the list is read again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 257 && listView != null) {
			loadCards();
		}
	}
}
