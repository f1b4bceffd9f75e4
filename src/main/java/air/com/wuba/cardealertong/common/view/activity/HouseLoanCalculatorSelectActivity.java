/*
 * Lets the user pick one value from a list (loan years, rate or repayment method) and returns it
 * to the caller. The "type" extra, 1 to 3, chooses the string array and title in init, and
 * "selectContent" is handed to the adapter. A tap in onItemClick writes the chosen entry into the
 * launching Intent under a key that depends on the type, sets a result code equal to the type, and
 * finishes.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.adapter.HouseLoanCalculatorAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

public class HouseLoanCalculatorSelectActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,AdapterView.OnItemClickListener{
	/**
	 * The result codes equal the type values, so the caller can tell from resultCode which field
	 * was chosen.
	 */
	private static final int YEAR_RESULT_CODE = 1,RATE_RESULT_CODE = 2,TYPE_RESULT_CODE = 3;
	private IMHeadBar mHeadBar;
	private Intent mIntent;
	private TextView mTitle;	
	private ListView mListView;
	private String[] mData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_house_loan_select);
		init();
	}

	private void init(){
		mIntent = getIntent();
		int type = mIntent.getIntExtra("type", -1);
		String content = mIntent.getStringExtra("selectContent");
		mHeadBar = (IMHeadBar) findViewById(R.id.normal_house_loan_calculator_select_headbar);
		mHeadBar.setOnBackClickListener(this);
		mTitle = (TextView) mHeadBar.findViewById(R.id.head_bar_text_view);
		//选择贷款年限，利率，还款方式
		switch(type){
		case 1:
			mData = getResources().getStringArray(R.array.loan_year);
			mTitle.setText(getResources().getString(R.string.normal_commercial_loan_years));
			break;
		case 2:
			mData = getResources().getStringArray(R.array.loan_rate);
			mTitle.setText(getResources().getString(R.string.normal_commercial_loan_rates));
			break;
		case 3:
			mData = getResources().getStringArray(R.array.pay_type);
			mTitle.setText(getResources().getString(R.string.normal_commercial_loan_types));
			break;
		}
		HouseLoanCalculatorAdapter adapter = new HouseLoanCalculatorAdapter(this,R.layout.normal_house_loan_calculator_select_list_item,mData,content);
		mListView = (ListView) findViewById(R.id.normal_house_loan_list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The type is read again from the Intent, not stored, so it matches the value init used.
		int type = mIntent.getIntExtra("type", -1);
		switch(type){
		case 1:
			mIntent.putExtra("selectYear", mData[position]);
			// Only the year choice also returns its list position.
			mIntent.putExtra("position", position);
			// The result reuses the launching Intent, so its original extras go back to the caller
			// along with the selection.
			setResult(YEAR_RESULT_CODE,mIntent); 
			break;
		case 2:
			mIntent.putExtra("selectRate", mData[position]);
			setResult(RATE_RESULT_CODE,mIntent);
			break;
		case 3:
			mIntent.putExtra("selectType", mData[position]);
			setResult(TYPE_RESULT_CODE,mIntent);
			break;
		}
		// Every tap closes the screen; if the type matched no case, no result was set first.
		finish();
	}

}
