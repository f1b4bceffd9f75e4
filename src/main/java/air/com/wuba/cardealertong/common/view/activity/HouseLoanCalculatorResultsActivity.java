/*
 * Shows the outcome of a house-loan calculation. onCreate binds the views, then hands the
 * launching Intent to HouseLoanCalculatorResultsProxy, whose answer returns through onResponse as
 * a HouseLoan object. onResponse reads the loan type and repayment method from the same Intent,
 * chooses which layout blocks are visible, and fills the text views with amounts formatted to two
 * decimals. The head bar's back button closes the screen.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.proxy.HouseLoanCalculatorResultsProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class HouseLoanCalculatorResultsActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener{
	private IMHeadBar mHeadBar;
	/**
	 * Launching Intent, read twice: by the proxy for its calculation, and by onResponse for
	 * loanType, typeSelect and the raw loan amounts as strings.
	 */
	private Intent mIntent;
	private HouseLoanCalculatorResultsProxy mProxy;
	private TextView mLoanAccount,mPayType,mMonths,mLoanRate,mTotalPrice,mTotalInterest,mPayMonth,
					 mCommercialLoan,mFundLoan,mCombinationMonths,mCommercialRate,mCombinationType,mFundRate,
			         mPayFirstMonth,mPaySecondMonth,mPayPenultimateMonth,mPayLastMonth,mPenultimateMonthText,mLastMonthText;
	private LinearLayout mLoanLayout,mCombinationLinearLayout;
	private RelativeLayout mLoanRelativeLayout,mCombinationRelativeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_house_calculator_results);
		// init must run first: it sets mIntent, which getResults reads, and binds the views that
		// onResponse writes to.
		init();
		mProxy = new HouseLoanCalculatorResultsProxy(getProxyCallbackHandler(),this);
		mProxy.getResults(mIntent);
	}

	private void init(){	
		mIntent = getIntent();
		mHeadBar = (IMHeadBar) findViewById(R.id.normal_house_loan_calculator_results_headbar);
		mHeadBar.setOnBackClickListener(this);
		mLoanLayout = (LinearLayout) findViewById(R.id.normal_house_loan_ll);
		mLoanAccount = (TextView) findViewById(R.id.normal_house_calculator_loan_account);
		mPayType = (TextView) findViewById(R.id.normal_house_calculator_pay_type);
		mMonths = (TextView) findViewById(R.id.normal_house_calculator_months);
		mLoanRate = (TextView) findViewById(R.id.normal_house_calculator_loan_rate);		
		mTotalPrice = (TextView) findViewById(R.id.normal_house_calculator_total_account_text);
		mTotalInterest = (TextView)findViewById(R.id.normal_house_calculator_total_interest_text);		
		mPayMonth = (TextView) findViewById(R.id.normal_house_calculator_pay_monty_text);		
		mLoanRelativeLayout = (RelativeLayout) findViewById(R.id.normal_house_calculator_equal_installments);		
		mCombinationLinearLayout = (LinearLayout) findViewById(R.id.normal_house_loan_combination_ll);		
		mCommercialLoan = (TextView) findViewById(R.id.normal_house_calculator_commercial_loan);		
		mFundLoan = (TextView) findViewById(R.id.normal_house_calculator_fund_loan);		
		mCombinationMonths = (TextView) findViewById(R.id.normal_house_calculator_combination_months);		
		mCommercialRate = (TextView) findViewById(R.id.normal_house_calculator_commercial_rate);		
		mCombinationType = (TextView) findViewById(R.id.normal_house_calculator_combination_type);		
		mFundRate = (TextView) findViewById(R.id.normal_house_calculator_fund_rate);		
		mCombinationRelativeLayout = (RelativeLayout) findViewById(R.id.normal_house_calculator_equal_principle);		
		mPayFirstMonth = (TextView)findViewById(R.id.normal_house_calculator_first_month_text);		
		mPaySecondMonth = (TextView) findViewById(R.id.normal_house_calculator_second_month_text);		
		mPayPenultimateMonth = (TextView)findViewById(R.id.normal_house_calculator_penultimate_month_text);		
		mPayLastMonth = (TextView) findViewById(R.id.normal_house_calculator_last_monty_text);		
		mPenultimateMonthText = (TextView) findViewById(R.id.normal_house_loan_penultimate_month);		
		mLastMonthText = (TextView) findViewById(R.id.normal_house_loan_last_month);
		
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		// The cast assumes the proxy always delivers a HouseLoan as the entity's data.
		HouseLoanCalculatorResultsProxy.HouseLoan data = (HouseLoanCalculatorResultsProxy.HouseLoan) entity.getData();
		// A missing extra yields -1, so no case below matches and every view keeps its layout
		// defaults.
		int loanType = mIntent.getIntExtra("loanType", -1);
		String typeSelect = mIntent.getStringExtra("typeSelect");
		Resources resources = getResources();
		// Always two decimals and at least one integer digit, e.g. 1234.5 becomes "1234.50" and
		// 0.5 becomes "0.50".
		DecimalFormat df = new DecimalFormat("##0.00");
		NumberFormat nf = NumberFormat.getInstance();
		// Grouping is off so amounts print without separators, e.g. 1000000 prints as "1000000";
		// the default fraction handling drops a trailing zero, so "50.0" shows as "50".
		nf.setGroupingUsed(false);
		switch(loanType){
		//商业贷款
		case 1:
			mLoanLayout.setVisibility(View.VISIBLE);
			mCombinationLinearLayout.setVisibility(View.GONE);
			// The amount arrives as a string extra and is reparsed here; Double.parseDouble throws
			// if the extra is absent or not numeric.
			mLoanAccount.setText(nf.format(Double.parseDouble(mIntent.getStringExtra("loanAccount")))+resources.getString(R.string.normal_house_loan_wan));		
			mPayType.setText(typeSelect);
			// Casting to int truncates the month count, e.g. 240.0 becomes "240".
			mMonths.setText(String.valueOf((int)data.mLoanMonth)+resources.getString(R.string.normal_house_loan_month));
			// The rate is held as a fraction and scaled to a percentage, e.g. 0.049 becomes
			// "4.90%".
			mLoanRate.setText(df.format(data.mCommercialRate*100)+"%");
			mTotalPrice.setText(String.valueOf(df.format(data.mTotalMoney)));
			mTotalInterest.setText(String.valueOf(df.format(data.mTotalInterest)));
			// The repayment method is chosen by comparing its display text with string resources,
			// so both sides must come from the same strings; a null typeSelect throws here, and
			// text matching neither branch leaves both payment blocks as they were.
			if(typeSelect.equals(resources.getString(R.string.normal_commercial_loan_default_type))){
				 mLoanRelativeLayout.setVisibility(View.VISIBLE);
				 mCombinationRelativeLayout.setVisibility(View.GONE);	
				 // Equal installments have one repeated monthly payment, so a single figure is
				 // shown.
				 mPayMonth.setText(String.valueOf(df.format(data.mPayMonth)));
			}else if(typeSelect.equals(resources.getString(R.string.normal_commercial_loan_equal_principal))){
				 mLoanRelativeLayout.setVisibility(View.GONE);
				 mCombinationRelativeLayout.setVisibility(View.VISIBLE);	
				 // Equal principal payments change every month, so four sample months are shown
				 // instead of one figure.
				 mPayFirstMonth.setText(String.valueOf(df.format(data.mfirstMonthPay)));
				 mPaySecondMonth.setText(String.valueOf(df.format(data.msecondMonthPay)));
				 mPayPenultimateMonth.setText(String.valueOf(df.format(data.mpenultimateMonthPay)));
				 mPayLastMonth.setText(String.valueOf(df.format(data.mlastMonthPay)));
				 // The labels are built from the month count, e.g. 240 months gives labels for
				 // months 239 and 240 between the "di" and "month" strings.
				 mPenultimateMonthText.setText(resources.getString(R.string.normal_house_loan_di)+((int)data.mLoanMonth-1)+resources.getString(R.string.normal_house_loan_month));
				 mLastMonthText.setText(resources.getString(R.string.normal_house_loan_di)+((int)data.mLoanMonth)+resources.getString(R.string.normal_house_loan_month));
			}			
			break;
		//公积金贷款
		case 2:
			// Same flow as the commercial case; only the rate shown differs.
			mLoanLayout.setVisibility(View.VISIBLE);
			mCombinationLinearLayout.setVisibility(View.GONE);
			mLoanAccount.setText(nf.format(Double.parseDouble(mIntent.getStringExtra("loanAccount")))+getResources().getString(R.string.normal_house_loan_wan));		
			mPayType.setText(typeSelect);
			mMonths.setText(String.valueOf((int)data.mLoanMonth)+resources.getString(R.string.normal_house_loan_month));
			// Uses the fund rate, scaled the same way as the commercial rate.
			mLoanRate.setText(df.format(data.mFundRate*100)+"%");
			mTotalPrice.setText(String.valueOf(df.format(data.mTotalMoney)));
			mTotalInterest.setText(String.valueOf(df.format(data.mTotalInterest)));
			if(typeSelect.equals(resources.getString(R.string.normal_commercial_loan_default_type))){
				 mLoanRelativeLayout.setVisibility(View.VISIBLE);
				 mCombinationRelativeLayout.setVisibility(View.GONE);	
				 mPayMonth.setText(String.valueOf(df.format(data.mPayMonth)));
			}else if(typeSelect.equals(resources.getString(R.string.normal_commercial_loan_equal_principal))){
				 mLoanRelativeLayout.setVisibility(View.GONE);
				 mCombinationRelativeLayout.setVisibility(View.VISIBLE);	
				 mPayFirstMonth.setText(String.valueOf(df.format(data.mfirstMonthPay)));
				 mPaySecondMonth.setText(String.valueOf(df.format(data.msecondMonthPay)));
				 mPayPenultimateMonth.setText(String.valueOf(df.format(data.mpenultimateMonthPay)));
				 mPayLastMonth.setText(String.valueOf(df.format(data.mlastMonthPay)));
				 mPenultimateMonthText.setText(resources.getString(R.string.normal_house_loan_di)+((int)data.mLoanMonth-1)+resources.getString(R.string.normal_house_loan_month));
				 mLastMonthText.setText(resources.getString(R.string.normal_house_loan_di)+((int)data.mLoanMonth)+resources.getString(R.string.normal_house_loan_month));
			}			
			break;
		//组合贷款
		case 3:
			// The combined loan hides the single-loan block and shows both loan amounts and both
			// rates; the totals and payment blocks are shared with the other cases.
			mLoanLayout.setVisibility(View.GONE);
			mCombinationLinearLayout.setVisibility(View.VISIBLE);
			// Each part has its own string extra, parsed and formatted like the single loan
			// amount.
			mCommercialLoan.setText(nf.format(Double.parseDouble(mIntent.getStringExtra("commercialLoanAccount")))+getResources().getString(R.string.normal_house_loan_wan));		
			mFundLoan.setText(nf.format(Double.parseDouble(mIntent.getStringExtra("fundLoanAccount")))+getResources().getString(R.string.normal_house_loan_wan));		
			mCombinationType.setText(typeSelect);
			mCombinationMonths.setText(String.valueOf((int)data.mLoanMonth)+getResources().getString(R.string.normal_house_loan_month));
			mCommercialRate.setText(df.format(data.mCommercialRate*100)+"%");
			mFundRate.setText(df.format(data.mFundRate*100)+"%");
			mTotalPrice.setText(String.valueOf(df.format(data.mTotalMoney)));
			mTotalInterest.setText(String.valueOf(df.format(data.mTotalInterest)));
			// The payment-block selection repeats the single-loan logic.
			if(typeSelect.equals(resources.getString(R.string.normal_commercial_loan_default_type))){
				 mLoanRelativeLayout.setVisibility(View.VISIBLE);
				 mCombinationRelativeLayout.setVisibility(View.GONE);	
				 mPayMonth.setText(String.valueOf(df.format(data.mPayMonth)));
			}else if(typeSelect.equals(resources.getString(R.string.normal_commercial_loan_equal_principal))){
				 mLoanRelativeLayout.setVisibility(View.GONE);
				 mCombinationRelativeLayout.setVisibility(View.VISIBLE);	
				 mPayFirstMonth.setText(String.valueOf(df.format(data.mfirstMonthPay)));
				 mPaySecondMonth.setText(String.valueOf(df.format(data.msecondMonthPay)));
				 mPayPenultimateMonth.setText(String.valueOf(df.format(data.mpenultimateMonthPay)));
				 mPayLastMonth.setText(String.valueOf(df.format(data.mlastMonthPay)));
				 mPenultimateMonthText.setText(resources.getString(R.string.normal_house_loan_di)+((int)data.mLoanMonth-1)+resources.getString(R.string.normal_house_loan_month));
				 mLastMonthText.setText(resources.getString(R.string.normal_house_loan_di)+((int)data.mLoanMonth)+resources.getString(R.string.normal_house_loan_month));
			}			
			break;
		}
	}
	
	@Override
	public void onBackClick(View v) {
		// Closing returns to whichever screen started this one.
		finish();
	}

}
