/*
 * Shows a car's change history. It reads a serialized CarCollectDetailVo from the "carData" extra,
 * puts its car info text into an attribute view and lists its changed objects through
 * CarHistoryAdapter. Without that extra the activity closes at once, and the head bar's back
 * button also closes it.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarHistoryAdapter;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.other.AttributeValueView;

import java.util.ArrayList;

public class CarHistoryActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener {
	
	private String carInfo;
	/**
	 * Starts as an empty list and is replaced by the history list from the "carData" extra before
	 * init runs.
	 */
	private ArrayList<CarCollectDetailVo.ChangedObject> historyArr = new ArrayList<CarCollectDetailVo.ChangedObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.trace("car_collect_history_view");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_history_activity);

		Intent intent = getIntent();
		// The extra is required, because init reads carInfo and historyArr. Without it the screen
		// is never built and the activity finishes instead.
		if (intent != null && intent.getSerializableExtra("carData") != null) {
			carInfo = ((CarCollectDetailVo) intent.getSerializableExtra("carData")).getCarInfo();
            historyArr = ((CarCollectDetailVo) intent.getSerializableExtra("carData")).getHistoryArr();
			init();
		} else {
			finish();
		}

	}

	private void init() {
		IMHeadBar headBar = (IMHeadBar) findViewById(R.id.car_history_headbar);
		headBar.setOnBackClickListener(this);
		
		AttributeValueView carInfoView = (AttributeValueView) findViewById(R.id.car_history_info);
		carInfoView.setAttrValue(carInfo);
		
		IMListView historyList = (IMListView) findViewById(R.id.car_history_list);
		
		// The same list is handed to the adapter's constructor and then again through setListData
		// before the list view can show it.
		CarHistoryAdapter historyAdapter = new CarHistoryAdapter(CarHistoryActivity.this,historyArr);
		historyList.setAdapter(historyAdapter);
		historyAdapter.setListData(historyArr);
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
	

}
