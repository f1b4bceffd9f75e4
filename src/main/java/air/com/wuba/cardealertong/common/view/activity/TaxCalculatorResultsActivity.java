/*
 * Reads the price and area strings from the launching intent and turns each into a double. A
 * missing, empty or unparseable value becomes 0. It passes both numbers to
 * TaxCalculatorResultsProxy to get the fees. The result comes back through onResponse, which casts
 * the entity data to TaxFee and fills the eight text views. init must run before the proxy call so
 * the views exist when the response arrives, and onDestroy releases the proxy.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.TaxCalculatorResultsProxy;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 完税价格计算器
 * 
 */
public class TaxCalculatorResultsActivity extends BaseActivity implements
		IMHeadBar.IOnBackClickListener {

	private Intent mIntent;
	private IMHeadBar mHeadBar;
	private TaxCalculatorResultsProxy mProxy;

	private TextView mPrice;
	private TextView mArea;
	private TextView mTotalPrice;
	private TextView mDeedTax;
	private TextView mAssessmentTax;
	private TextView mValidateTax;
	private TextView mOtherFee;
	private TextView mTotalTax;

	/**
	 * These keep the parsed inputs so onResponse can show the same values that were sent to the
	 * proxy.
	 */
	private double mFPrice;
	private double mFArea;

	/** 默认的成交价 */
	private final static String DEFAULT_PRICE = "0";

	/** 默认的面积 */
	private final static String DEFAULT_AREA = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_tax_calculator_results);
		init();

		mProxy = new TaxCalculatorResultsProxy(getProxyCallbackHandler(), this);
		mIntent = getIntent();
		String price = mIntent.getStringExtra("price");
		String area = mIntent.getStringExtra("area");
		// A null or empty extra falls back to "0". Text such as "abc" throws NumberFormatException
		// and also ends up as 0.0, so the proxy is always called with a number.
		if (StringUtils.isNullOrEmpty(price)) {
			price = DEFAULT_PRICE;
		}
		try {
			mFPrice = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			mFPrice = Double.parseDouble(DEFAULT_PRICE);
		}
		if (StringUtils.isNullOrEmpty(area)) {
			area = DEFAULT_AREA;
		}
		try {
			mFArea = Double.parseDouble(area);
		} catch (NumberFormatException e) {
			mFArea = Double.parseDouble(DEFAULT_AREA);
		}
		// This is called only after both fields are set, so the proxy never sees an unparsed
		// value.
		mProxy.getResults(mFPrice, mFArea);
	}

	private void init() {
		mHeadBar = (IMHeadBar) findViewById(R.id.normal_tax_calculator_results_headbar);
		mHeadBar.setOnBackClickListener(this);

		mPrice = (TextView) findViewById(R.id.normal_tax_calculator_results_price);
		mArea = (TextView) findViewById(R.id.normal_tax_calculator_results_square);
		mTotalPrice = (TextView) findViewById(R.id.normal_tax_calculator_total_price_text);
		mDeedTax = (TextView) findViewById(R.id.normal_tax_calculator_deed_tax_text);
		mAssessmentTax = (TextView) findViewById(R.id.normal_calculator_assessment_tax_text);
		mValidateTax = (TextView) findViewById(R.id.normal_tax_calculator_validate_tax_tex);
		mOtherFee = (TextView) findViewById(R.id.normal_tax_calculator_other_fee_text);
		mTotalTax = (TextView) findViewById(R.id.normal_tax_calculator_total_tax_text);
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		// Grouping is off, so 1234567 shows as "1234567" rather than with separators. The default
		// fraction limit of three digits leaves 85.5 as "85.5".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		super.onResponse(entity);
		// The cast assumes every response delivered to this activity carries a TaxFee. Any other
		// data type throws ClassCastException.
		TaxCalculatorResultsProxy.TaxFee taxFee = (TaxCalculatorResultsProxy.TaxFee) entity.getData();
		mPrice.setText(nf.format(mFPrice));
		mArea.setText(nf.format(mFArea));
		// The pattern always prints two decimals and at least one integer digit. With the default
		// half-even rounding, 0.5 becomes "0.50" and 1234.567 becomes "1234.57".
		DecimalFormat df = new DecimalFormat("##0.00");
		mTotalPrice.setText(String.valueOf(df.format(taxFee.mTotalPrice)));
		mDeedTax.setText(String.valueOf(df.format(taxFee.mDeedTax)));
		mAssessmentTax.setText(String.valueOf(df.format(taxFee.mAssessmentTax)));
		mValidateTax.setText(String.valueOf(df.format(taxFee.mValidateTax)));
		mOtherFee.setText(String.valueOf(df.format(taxFee.mOtherFee)));
		mTotalTax.setText(String.valueOf(df.format(taxFee.mTotalTax)));
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The proxy is destroyed after the superclass teardown and then dropped.
		mProxy.destroy();
		mProxy = null;
	}

}
