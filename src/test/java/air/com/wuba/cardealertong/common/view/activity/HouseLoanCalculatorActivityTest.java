package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;

@RunWith(RobolectricTestRunner.class)
public class HouseLoanCalculatorActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** a commercial loan of 100 (wan) over the default 20 years at the base rate: equal installments */
    @Test
    public void commercialLoanShowsTheMonthlyPayment() {
        HouseLoanCalculatorActivity calculator = Robolectric.buildActivity(HouseLoanCalculatorActivity.class,
                new Intent(App.getApp(), HouseLoanCalculatorActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) calculator.findViewById(R.id.normal_commercial_loan_account_et)).setText("100");
        calculator.findViewById(R.id.normal_commercial_loan_calculate_bt).performClick();
        Intent sent = shadowOf(calculator).getNextStartedActivity();
        assertEquals(HouseLoanCalculatorResultsActivity.class.getName(), sent.getComponent().getClassName());

        HouseLoanCalculatorResultsActivity results = Robolectric.buildActivity(HouseLoanCalculatorResultsActivity.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100万", text(results, R.id.normal_house_calculator_loan_account));
        assertEquals("240个月", text(results, R.id.normal_house_calculator_months));
        assertEquals("5.40%", text(results, R.id.normal_house_calculator_loan_rate));
        assertEquals("6822.52", text(results, R.id.normal_house_calculator_pay_monty_text));
        assertEquals("163.74", text(results, R.id.normal_house_calculator_total_account_text));
        assertEquals("63.74", text(results, R.id.normal_house_calculator_total_interest_text));
    }

    /** a combination loan adds both parts; the 8.5 discount applies to the commercial rate only; equal principal shows the months */
    @Test
    public void combinationLoanWithEqualPrincipal() {
        Intent sent = new Intent(App.getApp(), HouseLoanCalculatorResultsActivity.class)
                .putExtra("loanType", 3)
                .putExtra("commercialLoanAccount", "60")
                .putExtra("fundLoanAccount", "40")
                .putExtra("rateSelect", App.getApp().getString(R.string.normal_commercial_loan_eight_five_rate))
                .putExtra("typeSelect", App.getApp().getString(R.string.normal_commercial_loan_equal_principal))
                .putExtra("position", 10);
        HouseLoanCalculatorResultsActivity results = Robolectric.buildActivity(HouseLoanCalculatorResultsActivity.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, results.findViewById(R.id.normal_house_loan_combination_ll).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.normal_house_calculator_equal_principle).getVisibility());
        assertEquals("4.59%", text(results, R.id.normal_house_calculator_commercial_rate));
        assertEquals("4.20%", text(results, R.id.normal_house_calculator_fund_rate));
        assertEquals("120个月", text(results, R.id.normal_house_calculator_combination_months));
        // first month: 600000/120 + 600000*0.0459/12 + 400000/120 + 400000*0.042/12
        assertEquals("12028.33", text(results, R.id.normal_house_calculator_first_month_text));
        assertEquals("第120个月", text(results, R.id.normal_house_loan_last_month));
        // interest: 60*0.0459/12*121/2 + 40*0.042/12*121/2
        assertEquals("22.35", text(results, R.id.normal_house_calculator_total_interest_text));
    }

    /** the tax calculator sends price and area to its results page, which shows the fees */
    @Test
    public void taxCalculatorShowsTheFees() {
        TaxCalculatorActivity calculator = Robolectric.buildActivity(TaxCalculatorActivity.class,
                new Intent(App.getApp(), TaxCalculatorActivity.class)).setup().get();
        ((EditText) calculator.findViewById(R.id.normal_tax_calculator_price_et)).setText("20000");
        ((EditText) calculator.findViewById(R.id.normal_tax_calculator_square_et)).setText("100");
        calculator.findViewById(R.id.normal_tax_calculator_bt).performClick();
        Intent sent = shadowOf(calculator).getNextStartedActivity();

        TaxCalculatorResultsActivity results = Robolectric.buildActivity(TaxCalculatorResultsActivity.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000000.00", text(results, R.id.normal_tax_calculator_total_price_text));
        assertEquals("30000.00", text(results, R.id.normal_tax_calculator_deed_tax_text));
        assertEquals("2000.00", text(results, R.id.normal_calculator_assessment_tax_text));
    }

    /** a lone decimal point typed as the price counts as no price: the results page opens and shows no fees */
    @Test
    public void taxCalculatorTakesALoneDecimalPointAsNoPrice() {
        TaxCalculatorActivity calculator = Robolectric.buildActivity(TaxCalculatorActivity.class,
                new Intent(App.getApp(), TaxCalculatorActivity.class)).setup().get();
        ((EditText) calculator.findViewById(R.id.normal_tax_calculator_price_et)).setText(".");
        ((EditText) calculator.findViewById(R.id.normal_tax_calculator_square_et)).setText("100");
        calculator.findViewById(R.id.normal_tax_calculator_bt).performClick();
        Intent sent = shadowOf(calculator).getNextStartedActivity();

        // before the mend Double.parseDouble(".") throws in onCreate and the results page crashes
        TaxCalculatorResultsActivity results = Robolectric.buildActivity(TaxCalculatorResultsActivity.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(results, R.id.normal_tax_calculator_results_price));
        assertEquals("100", text(results, R.id.normal_tax_calculator_results_square));
        assertEquals("0.00", text(results, R.id.normal_tax_calculator_total_price_text));
        assertEquals("0.00", text(results, R.id.normal_tax_calculator_deed_tax_text));
    }
}
