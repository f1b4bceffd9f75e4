/*
 * Computes mortgage repayment figures from an Intent filled by a calculator screen and passes them
 * back as a HouseLoan through the base proxy's callback. getResults reads the loan type and hands
 * off to the commercial, fund or combination routine. Each routine picks an annual rate from
 * HouseLoanRateVO by term length. calculate then chooses equal-installment or equal-principal
 * maths by comparing the repayment-type text with string resources. Results are added into the
 * shared mHouseLoan field with +=, so a combination loan sums its commercial and fund parts into
 * one set of totals.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.HouseLoanRateVO;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

public class HouseLoanCalculatorResultsProxy extends BaseProxy {
	/**
	 * Result object that the calculation routines fill and getResults sends; getResults replaces
	 * it on each call.
	 */
	private HouseLoan mHouseLoan;
	/**
	 * Source of the base annual rates, which are given in percent and divided by 100 before use.
	 */
	private HouseLoanRateVO mHouseloanRate;
	
	public HouseLoanCalculatorResultsProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler, context);
		this.mContext = context;
		// A HouseLoan is created here. getResults replaces it with a fresh one on each call, so
		// results written with += start from zero every time.
		mHouseLoan=new HouseLoan();
		mHouseLoan.mLoanAccount = 0;
		mHouseLoan.mCommercialAccount = 0;
		mHouseLoan.mFundAccount = 0;
		mHouseLoan.mLoanMonth = 0;
		mHouseLoan.mPayType = "";
		mHouseLoan.mCommercialRate = 0;
		mHouseLoan.mFundRate = 0;
		mHouseLoan.mTotalMoney = 0;
		mHouseLoan.mTotalInterest = 0;
		mHouseLoan.mPayMonth = 0;
		mHouseLoan.mfirstMonthPay = 0;
		mHouseLoan.msecondMonthPay = 0;
		mHouseLoan.mpenultimateMonthPay = 0;
		mHouseLoan.mlastMonthPay = 0;
		mHouseloanRate=new HouseLoanRateVO();
	}
	
	/**
	 * "position" is the term in whole years, with 0 meaning half a year. Double.parseDouble throws
	 * NullPointerException when an amount extra is absent and NumberFormatException when it is not
	 * numeric, and in either case no callback is made.
	 */
	public void getResults(Intent data) {
		int loanType;
		double commercialLoanAccount = 0;
		String commercialRateSelect = null;
		String commercialTypeSelect = null;
		double fundLoanAccount = 0;
		int fundYearSelect = -1;
		String fundTypeSelect = null;
		int combinationyearSelect = -1;
		String combinationRateSelect = null;
		String combinationTypeSelect = null;
		int commercialyearSelect = -1;
		
		// Type 1 is commercial, 2 is fund (公积金) and 3 is combination. Any other value skips every
		// branch, but the callback still posts the empty mHouseLoan.
		mHouseLoan = new HouseLoan();
		mHouseLoan.mPayType = "";
		loanType = data.getIntExtra("loanType", -1);
		switch (loanType) {
		case 1:
			commercialLoanAccount = Double.parseDouble(data
					.getStringExtra("loanAccount"));
			commercialyearSelect = data.getIntExtra("position", -1);
			commercialRateSelect = data.getStringExtra("rateSelect");
			commercialTypeSelect = data.getStringExtra("typeSelect");

			calculateBusiness(commercialLoanAccount, 
					commercialyearSelect, commercialRateSelect,
					commercialTypeSelect);
			break;
		case 2:

			fundLoanAccount = Double.parseDouble(data.getStringExtra("loanAccount"));
			fundYearSelect = data.getIntExtra("position", -1);
			fundTypeSelect = data.getStringExtra("typeSelect");
			calculateFund(fundLoanAccount, fundYearSelect,
					fundTypeSelect);
			break;
		case 3:

			commercialLoanAccount = Double.parseDouble(data
					.getStringExtra("commercialLoanAccount"));
			fundLoanAccount = Double.parseDouble(data
					.getStringExtra("fundLoanAccount"));
			combinationyearSelect = data.getIntExtra("position", -1);
			combinationRateSelect = data.getStringExtra("rateSelect");
			combinationTypeSelect = data.getStringExtra("typeSelect");

			calculateCombination(commercialLoanAccount,
					fundLoanAccount,combinationyearSelect,
					combinationRateSelect, combinationTypeSelect);
			break;
		}
		
		ProxyEntity proxyEntity = new ProxyEntity();
		proxyEntity.setData(mHouseLoan);
		// The same HouseLoan is posted whichever branch ran, so a receiver sees zeros for the
		// figures its repayment type did not compute.
		callback(proxyEntity);
	}
	
	/*
	 * 计算商业贷款
	 */
	private void calculateBusiness(double loanAccount,
			int yearSelect, String rateSelect, String typeSelect) {
		double year;
		// Position 0 stands for six months: year 0.5 gives mLoanMonth 6, the lowest tier. Any
		// other position counts as whole years, so 5 gives 60 months and the five-year tier.
		if(yearSelect == 0) year = 0.5;
		else year = yearSelect;
		mHouseLoan.mLoanMonth = (int) (year * 12);
		Resources resources = mContext.getResources();
		// 基准利率按贷款期限分档（单位：%/年）
		double rate;
		if (mHouseLoan.mLoanMonth <= 6) rate = mHouseloanRate.getCommercial_loan_less_than_six_month();
		else if (mHouseLoan.mLoanMonth <= 12) rate = mHouseloanRate.getCommercial_loan_less_than_one_year();
		else if (mHouseLoan.mLoanMonth <= 36) rate = mHouseloanRate.getCommercial_loan_less_than_three_year();
		else if (mHouseLoan.mLoanMonth <= 60) rate = mHouseloanRate.getCommercial_loan_less_than_five_year();
		else rate = mHouseloanRate.getCommercial_loan_more_than_five_year();
		rate = rate / 100.0;
		// The rate choice is matched against localized string resources. The default text and any
		// unmatched text both keep the base rate, while the others scale it; for example, a base
		// of 0.05 times 0.85 gives 0.0425.
		if (rateSelect.equals(resources
				.getString(R.string.normal_commercial_loan_default_rate))) {
		} else if (rateSelect.equals(resources
				.getString(R.string.normal_commercial_loan_eight_five_rate))) {
			rate = rate * 0.85;
		} else if (rateSelect.equals(resources
				.getString(R.string.normal_commercial_loan_nine_rate))) {
			rate = rate * 0.9;
		} else if (rateSelect.equals(resources
				.getString(R.string.normal_commercial_loan_one_one_rate))) {
			rate = rate * 1.1;
		}
		// The unrounded rate is stored here, while the repayment maths rounds it to four decimals.
		mHouseLoan.mCommercialRate = rate;
		calculate(rate, year, loanAccount, typeSelect);

		mHouseLoan.mCommercialAccount = loanAccount;
		mHouseLoan.mPayType = typeSelect;
	}
	
	/*
	 * 计算公积金贷款
	 */
	private void calculateFund(double loanAccount,
			int yearSelect, String typeSelect) {
		double year;
		if(yearSelect == 0) year = 0.5;
		else year = yearSelect;
		mHouseLoan.mLoanMonth = (int) (year*12);
		// Terms up to 60 months use the fund rate for five years or less, and longer terms use the
		// other fund rate; fund loans have no rate-discount choice.
		double rate = (mHouseLoan.mLoanMonth <= 60 ? mHouseloanRate.getProvident_fund_loan_less_than_five_year()
				: mHouseloanRate.getProvident_fund_loan_more_than_five_year()) / 100.0;
		mHouseLoan.mFundRate = rate;
		calculate(rate, year, loanAccount, typeSelect);
		mHouseLoan.mFundAccount = loanAccount;
		mHouseLoan.mPayType = typeSelect;
		mContext.getResources();
	}

	/*
	 * 按还款方式计算：等额本息或等额本金
	 */
	private void calculate(double rate, double years, double loanNumber, String typeSelect) {
		Resources resources = mContext.getResources();
		// A type text that matches neither resource runs no calculation, so the totals stay at
		// zero.
		if (typeSelect.equals(resources.getString(R.string.normal_commercial_loan_default_type))) {
			calculateEqualInstallments(rate, years, loanNumber);
		} else if (typeSelect.equals(resources.getString(R.string.normal_commercial_loan_equal_principal))) {
			calculateEqualPrincipal(rate, years, loanNumber);
		}
	}

	/*
	 * 计算组合贷款
	 */
	private void calculateCombination(double commercialLoanAccount,
			double fundLoanAccount, int yearSelect,
			String rateSelect, String typeSelect) {
		// Both parts share one term and one repayment type, and the rate choice applies only to
		// the commercial part. Each part calls calculate, so the totals and monthly figures are
		// sums of both parts; mLoanMonth and mPayType are written twice with the same values.
		calculateBusiness(commercialLoanAccount, 
				yearSelect, rateSelect, typeSelect);
		calculateFund(fundLoanAccount, yearSelect, typeSelect);
	}
	
	/*
	 * 计算等额本息
	 */
	private void calculateEqualInstallments(double rate, double years,
			double loanNumber) {
		// Rounds the annual rate to four decimals, so 0.045815 becomes 0.0458.
		double yearRate = Math.round(rate * 10000) / 10000.0;
		double monthRate = yearRate / 12.0;
		double tempNumber = Math.pow((1 + monthRate), (12.0 * years));
		// Annuity formula applied to the amount times 10000, so the monthly figure is on a scale
		// 10000 times finer than the loan amount. With loan 10, yearly rate 0.06 and 1 year,
		// tempNumber is about 1.06168 and the payment about 8606.6.
		double monthRepaymentNumber = monthRate * 10000.0 * loanNumber
				* tempNumber / (tempNumber - 1.0);
		// Dividing by 10000 brings the total back to the loan amount's unit: 8606.6 × 12 / 10000 ≈
		// 10.328, so interest ≈ 0.328.
		double totalRepaymentNumber = (monthRepaymentNumber * 12 * 
				years)/10000.0;
		double totalInterest = totalRepaymentNumber - loanNumber;
		mHouseLoan.mTotalMoney += totalRepaymentNumber;
		mHouseLoan.mTotalInterest += totalInterest;
		mHouseLoan.mPayMonth += monthRepaymentNumber;
	}

	/*
	 * 计算等额本金贷款
	 */
	private void calculateEqualPrincipal(double rate, double years,
			double loanNumber) {
		double yearRate = Math.round(rate * 10000) / 10000.0;
		double monthRate = yearRate / 12.0;
		// Interest on a balance that falls linearly over n months is loan × monthRate × (n+1)/2,
		// in the loan amount's unit. For example, loan 12, monthly rate 0.005 and 12 months give
		// 0.39.
		double totalInterest = loanNumber * monthRate * ((12.0 * years) + 1.0) / 2.0;
		double totalRepaymentNumber = totalInterest + loanNumber;
		double firstMonth = getPrincipalMonthRepaymentNumber(loanNumber, years,
				1.0, monthRate);
		double secondMonth = getPrincipalMonthRepaymentNumber(loanNumber, years,
				2.0, monthRate);
		// For a half-year term, the penultimate month is month 5 and the last month is month 6.
		double penultimateMonth = getPrincipalMonthRepaymentNumber(loanNumber, years,
				(12.0 * years) - 1.0, monthRate);
		double lastMonth = getPrincipalMonthRepaymentNumber(loanNumber, years,
				12.0 * years, monthRate);
		
		mHouseLoan.mTotalInterest += totalInterest;
		mHouseLoan.mTotalMoney += totalRepaymentNumber;
		mHouseLoan.mfirstMonthPay += firstMonth;
		mHouseLoan.msecondMonthPay += secondMonth;
		mHouseLoan.mpenultimateMonthPay += penultimateMonth;
		mHouseLoan.mlastMonthPay += lastMonth;
	}

	/*
	 * 计算等额本金贷款每月的还款数
	 */
	private double getPrincipalMonthRepaymentNumber(
			double loanNumber, double years, double monthNumber,
			double rate) {
		// Adds the monthly principal share to the interest on the balance left before month
		// monthNumber, all scaled by 10000. For loan 12, 1 year and monthly rate 0.005, month 1 is
		// 10000 + 120000 × 0.005 = 10600, month 2 is 10550 and month 12 is 10050.
		return (loanNumber * 10000.0 / (12.0 * years))
				+ ((loanNumber * 10000.0) - (loanNumber * 10000.0 / (12.0 * years))
						* (monthNumber - 1.0)) * rate;
	}

	/**
	 * mTotalMoney and mTotalInterest are in the loan amount's unit, while mPayMonth and the four
	 * month fields use the 10000-times scale. Only equal installments fill mPayMonth, and only
	 * equal principal fills the four month fields.
	 */
	public class HouseLoan {
		public double mLoanAccount;
		public double mCommercialAccount;
		public double mFundAccount;
		/**
		 * Term in months, which is 6 for the half-year choice.
		 */
		public double mLoanMonth;
		public String mPayType;
		public double mCommercialRate;
		public double mFundRate;
		public double mTotalMoney;		//总还款
		public double mTotalInterest;	//总利息
		public double mPayMonth;		//每月应付
		public double mfirstMonthPay;
		public double msecondMonthPay;
		public double mpenultimateMonthPay;
		public double mlastMonthPay;
	}
	
}
