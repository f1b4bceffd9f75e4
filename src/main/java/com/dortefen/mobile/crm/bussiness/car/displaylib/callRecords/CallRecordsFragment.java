package com.dortefen.mobile.crm.bussiness.car.displaylib.callRecords;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recent tab: the phone's call log, newest first, name (or number) and number.
 */
public class CallRecordsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.crm_car_fragment_list, container, false);
		ListView listView = (ListView) rootView.findViewById(R.id.crm_car_list);
		listView.setEmptyView(rootView.findViewById(R.id.crm_car_list_empty));
		List<Map<String, String>> rows = new ArrayList<>();
		String[] projection = {CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER};
		try (Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
				null, null, CallLog.Calls.DATE + " DESC")) {
			while (cursor != null && cursor.moveToNext()) {
				Map<String, String> row = new HashMap<>();
				String number = cursor.getString(1);
				row.put("name", cursor.getString(0) != null ? cursor.getString(0) : number);
				row.put("phone", number);
				rows.add(row);
			}
		} catch (RuntimeException e) {
			// no permission or no call log provider: no records
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
		return rootView;
	}
}
