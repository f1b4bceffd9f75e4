/*
 * Form for a combined commercial and fund loan, with two amount fields and three selectors for
 * years, rate and loan type. Tapping a selector opens HouseLoanCalculatorSelectActivity with a
 * type code of 1, 2 or 3 and the current text. The returned choice is written to the selector,
 * merged into the shared mIntent and passed to the host activity through
 * IFragmentCallbackListener. The calculate button runs checkInput and, when both amounts are
 * non-zero, opens HouseLoanCalculatorResultsActivity with loan type 3 and the form values.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.activity.HouseLoanCalculatorResultsActivity;
import air.com.wuba.cardealertong.common.view.activity.HouseLoanCalculatorSelectActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;

/**
 * 组合贷款
 */
public class CombinationLoanFragment extends BaseFragment implements View.OnClickListener {

    //组合贷款容器布局
    private View mLayoutRoot;
    //商业贷款款数
    private TextView mCommercialLoan;
    //公积金贷款款数
    private TextView mFundLoan;
    //贷款年限选择
    private TextView mYearSelect;
    //贷款利率选择
    private TextView mRateSelect;
    //贷款类型选择
    private TextView mTypeSelect;
    //计算结果展示按钮
    private Button mButton;

    //当更改贷款年限、利率、类型有回调值传出时，存入mIntent，通过mListener回传
    private Intent mIntent;

    //贷款年限选择弹框--返回值
    public static final int YEAR = 1;
    /**
     * The request codes equal the result constants, but onActivityResult dispatches on resultCode,
     * so the selection screen must return 1, 2 or 3 as its result code.
     */
    private static final int YEAR_REQUEST_CODE = 1;

    //贷款利率选择弹框--返回值
    public static final int RATE = 2;
    private static final int RATE_REQUEST_CODE = 2;

    //贷款类型选择弹框--返回值
    public static final int TYPE = 3;
    private static final int TYPE_REQUEST_CODE = 3;

    //选择贷款年限
    private int mSelectYear = 20;


    //贷款年限、利率、类型的回传对象：宿主Activity
    private IFragmentCallbackListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the host implements the interface; otherwise it stays
        // null.
        if (activity instanceof IFragmentCallbackListener) {
            mListener = (IFragmentCallbackListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutRoot = inflater.inflate(R.layout.normal_combination_loan_fragment, container, false);

        mCommercialLoan = (TextView)mLayoutRoot.findViewById(R.id.normal_house_calculator_combination_commercial_loan_text);
        mFundLoan = (TextView)mLayoutRoot.findViewById(R.id.normal_house_calculator_combination_fund_loan_text);


        mYearSelect = (TextView)mLayoutRoot.findViewById(R.id.normal_combination_loan_year_select);
        mYearSelect.setOnClickListener(this);
        mRateSelect = (TextView)mLayoutRoot.findViewById(R.id.normal_combination_loan_rate_select);
        mRateSelect.setOnClickListener(this);
        mTypeSelect = (TextView)mLayoutRoot.findViewById(R.id.normal_combination_loan_type_select);
        mTypeSelect.setOnClickListener(this);
        mButton = (Button)mLayoutRoot.findViewById(R.id.normal_combination_loan_calculate_bt);
        mButton.setOnClickListener(this);
        // A fresh mIntent for each view creation; later selections accumulate in it.
        mIntent = new Intent();
        return mLayoutRoot;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The selection screen gets a type code, the same values as YEAR, RATE and TYPE, plus the
        // current text under selectContent.
        Intent intent = new Intent(getActivity(), HouseLoanCalculatorSelectActivity.class);
        switch (resId) {
            case R.id.normal_combination_loan_year_select:
                intent.putExtra("type", 1);
                intent.putExtra("selectContent", mYearSelect.getText().toString());
                startActivityForResult(intent, YEAR_REQUEST_CODE);
                break;
            case R.id.normal_combination_loan_rate_select:
                intent.putExtra("type", 2);
                intent.putExtra("selectContent", mRateSelect.getText().toString());
                startActivityForResult(intent, RATE_REQUEST_CODE);
                break;
            case R.id.normal_combination_loan_type_select:
                intent.putExtra("type", 3);
                intent.putExtra("selectContent", mTypeSelect.getText().toString());
                startActivityForResult(intent, TYPE_REQUEST_CODE);
                break;
            case R.id.normal_combination_loan_calculate_bt:
                // The year reaches the results screen only as the index mSelectYear, which is 20
                // until a selection or setmSelectYear changes it; the year text is not sent.
                if (checkInput()) {
                    Intent intent1 = new Intent(getActivity(), HouseLoanCalculatorResultsActivity.class);
                    intent1.putExtra("loanType", 3);
                    intent1.putExtra("commercialLoanAccount", mCommercialLoan.getText().toString());
                    intent1.putExtra("fundLoanAccount", mFundLoan.getText().toString());
                    intent1.putExtra("rateSelect", mRateSelect.getText().toString());
                    intent1.putExtra("typeSelect", mTypeSelect.getText().toString());
                    intent1.putExtra("position", mSelectYear);
                    startActivity(intent1);
                }
                break;

        }
    }

    /**
     * 进行计算器计算结果展示前的键入检验，如果未输入相关信息则提示用户输入相关信息
     * @return
     */
    private boolean checkInput() {

        // Text that is empty or not a number throws NumberFormatException and leaves the amount at
        // 0, so it counts as missing. For example, commercial "50" with an empty fund field gives
        // 50 and 0, and the fund alert.
        String strCommercialLoan = mCommercialLoan.getText().toString();
        String strFundLoan = mFundLoan.getText().toString();
        double dbCommercialLoan = 0;
        double dbFundLoan = 0;
        try {
            dbCommercialLoan = Double.parseDouble(strCommercialLoan);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            dbFundLoan = Double.parseDouble(strFundLoan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The commercial amount is checked first, so at most one alert shows. Only exactly 0
        // fails, and negative amounts pass.
        if (0 == dbCommercialLoan) {
            IMAlert mIMAlert = new IMAlert.Builder(getActivity())
                    .setEditable(false)
                    .setTitle(R.string.please_input_account_of_commercial_loan)
                    .setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
                        @Override
                        public void onClick(View v, int which) {
                        }
                    })
                    .create();
            mIMAlert.show();
            return false;
        } else if (0 == dbFundLoan) {
            IMAlert mIMAlert = new IMAlert.Builder(getActivity())
                    .setEditable(false)
                    .setTitle(R.string.please_input_account_of_fund_loan)
                    .setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
                        @Override
                        public void onClick(View v, int which) {
                        }
                    })
                    .create();
            mIMAlert.show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. Any other code, such as a cancelled
        // selection, changes no field but still sends mIntent to the listener as it stands.
        switch (resultCode) {
            case YEAR:
                // Both the year index and its label are kept: the index for the results screen,
                // the label for the selector and the callback.
                mSelectYear = data.getIntExtra("position", 0);
                String selectYear = data.getStringExtra("selectYear");
                mYearSelect.setText(selectYear);
                mIntent.putExtra("selectYear", selectYear);
                // Keys from earlier selections stay in mIntent and only type is overwritten, so a
                // year and then a rate leave selectYear, position and selectRate, with type 2.
                mIntent.putExtra("type", 1);
                mIntent.putExtra("position", mSelectYear);
                break;

            case RATE:
                String selectRate = data.getStringExtra("selectRate");
                mRateSelect.setText(selectRate);
                mIntent.putExtra("selectRate", selectRate);
                mIntent.putExtra("type", 2);
                break;

            case TYPE:
                String selectType = data.getStringExtra("selectType");
                mTypeSelect.setText(selectType);
                mIntent.putExtra("selectType", selectType);
                mIntent.putExtra("type", 3);
                break;
        }

        // Needs a host that implements IFragmentCallbackListener, because mListener is used here
        // without a null check.
        mListener.onFragmentCallback(mIntent);
    }


    /**
     * Sets the year index sent with a calculation and leaves the year text unchanged.
     */
    public void setmSelectYear(int mSelectYear) {
        this.mSelectYear = mSelectYear;
    }

    /**
     * These return null until onCreateView has run.
     */
    public TextView getmYearSelect() {
        return mYearSelect;
    }

    public TextView getmRateSelect() {
        return mRateSelect;
    }

    public TextView getmTypeSelect() {
        return mTypeSelect;
    }
}
