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
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.RequestCore;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer tab: the customer cards, name and phone, through the CRM SDK's card list (the first
 * load brings the user's cards from the server into its database; later ones read the database).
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
		HashMap<String, String> params = new HashMap<>();
		params.put("pageNum", "0");
		params.put("pageSize", "10");
		params.put("keyword", "");
		RequestCore.getInstance().getCustomerCardList(getActivity(), params, new ResultListener() {
			@Override
			public void onSuccess(String url, Object datas, HashMap from) {
				if (getActivity() == null) {
					return;
				}
				List<Map<String, String>> rows = new ArrayList<>();
				for (PCustomer customer : (List<PCustomer>) datas) {
					Map<String, String> row = new HashMap<>();
					row.put("name", customer.getName());
					row.put("phone", customer.getPhone());
					rows.add(row);
				}
				listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
						new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
			}

			@Override
			public void onFail(String url, String msg, String code, Object datas) {
			}
		});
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
