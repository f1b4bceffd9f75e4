/*
 * Collects a price and an area from two text fields and opens the results screen with them. The
 * raw text is passed as the string extras "price" and "area"; no check or conversion happens here,
 * so empty input is forwarded as is.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

public class TaxCalculatorActivity extends BaseActivity implements View.OnClickListener,IMHeadBar.IOnBackClickListener{

	private IMHeadBar              mHeadBar;
	private EditText               mPriceEditText;
	private EditText               mSquareEditText;
	private Button                 mCalculateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.normal_tax_calculator);
		init();
	}

	private void init(){
		mHeadBar = (IMHeadBar) findViewById(R.id.normal_tax_calculator_headbar);
		mHeadBar.setOnBackClickListener(this);
		mPriceEditText = (EditText) findViewById(R.id.normal_tax_calculator_price_et);
		mSquareEditText = (EditText) findViewById(R.id.normal_tax_calculator_square_et);
		mCalculateButton = (Button) findViewById(R.id.normal_tax_calculator_bt);
		mCalculateButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
			// The calculate button is the only view with a click handler here, so this is the only
			// branch.
			case R.id.normal_tax_calculator_bt:
				Intent intent = new Intent(this,TaxCalculatorResultsActivity.class);
				// The values are sent as strings exactly as typed, and the results screen has to
				// parse them; the area field's text goes under the key "area".
				intent.putExtra("price", mPriceEditText.getText().toString());
				intent.putExtra("area", mSquareEditText.getText().toString());
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
}
