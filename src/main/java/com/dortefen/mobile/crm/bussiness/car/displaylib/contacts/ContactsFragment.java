package com.dortefen.mobile.crm.bussiness.car.displaylib.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseFragment;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DAddressBook;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.ContactsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The address book tab: the phone's contacts as the CRM SDK's ContactsManager reads them.
 */
public class ContactsFragment extends BaseFragment implements ContactsManager.ContactListener {

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.crm_car_fragment_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.crm_car_list);
		listView.setEmptyView(rootView.findViewById(R.id.crm_car_list_empty));
		ContactsManager.getInstance().getContacts(getActivity(), this);
		return rootView;
	}

	@Override
	public void getContacts(ArrayList<DAddressBook> contacts) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (DAddressBook contact : contacts) {
			Map<String, String> row = new HashMap<>();
			row.put("name", contact.getName());
			row.put("phone", contact.getPhone());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
	}
}
