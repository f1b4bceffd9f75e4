/*
 * Form for a commercial loan, with one editable amount and three selectors for years, rate and
 * loan type. An amount passed to setPrice before the view exists is kept in mPrice and written
 * into the field when the view is created. A selector opens HouseLoanCalculatorSelectActivity; the
 * returned choice is shown, merged into mIntent and sent to the host through
 * IFragmentCallbackListener. The calculate button opens HouseLoanCalculatorResultsActivity with
 * loan type 1, but only for a non-zero amount.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.activity.HouseLoanCalculatorResultsActivity;
import air.com.wuba.cardealertong.common.view.activity.HouseLoanCalculatorSelectActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;

/**
 * 商业贷款Fragment
 */
public class CommercialLoanFragment extends BaseFragment implements View.OnClickListener {

    //商业贷款容器布局
    private View mLayoutRoot;
    //商业贷款款数
    private EditText mLoan;
    //贷款年限选择
    private TextView mYearSelect;
    //贷款利率选择
    private TextView mRateSelect;
     //贷款类型选择
    private TextView mTypeSelect;
    //计算结果展示按钮
    private Button mButton;

    //贷款年限选择弹框--返回值
    public static final int YEAR = 1;
    /**
     * The request code equals YEAR, while onActivityResult matches resultCode against YEAR, RATE
     * and TYPE.
     */
    private static final int YEAR_REQUEST_CODE = 1;

    //贷款利率选择弹框--返回值
    public static final int RATE = 2;
    private static final int RATE_REQUEST_CODE = 2;

    //贷款类型选择弹框--返回值
    public static final int TYPE = 3;
    private static final int TYPE_REQUEST_CODE = 3;

    //当更改贷款年限、利率、类型有回调值传出时，存入mIntent，通过mListener回传
    private Intent mIntent;
    //选择贷款年限
    private int mSelectYear = 20;
    //标的物价格
    private String mPrice = "";


    public CommercialLoanFragment() {

    }

    //贷款年限、利率、类型的回传对象：宿主Activity
    private IFragmentCallbackListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener stays null unless the host implements the interface.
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
        // Inflate the layout for this fragment
        mLayoutRoot = inflater.inflate(R.layout.normal_commercial_loan_fragment, container, false);

        mLoan = (EditText)mLayoutRoot.findViewById(R.id.normal_commercial_loan_account_et);
        // Only a non-empty stored price is copied into the field; otherwise the layout's own text
        // remains.
        if (!StringUtils.isNullOrEmpty(mPrice)) {
            mLoan.setText(mPrice);
        }


        mYearSelect = (TextView)mLayoutRoot.findViewById(R.id.normal_commercial_loan_year_select);
        mYearSelect.setOnClickListener(this);
        mRateSelect = (TextView)mLayoutRoot.findViewById(R.id.normal_commercial_loan_rate_select);
        mRateSelect.setOnClickListener(this);
        mTypeSelect = (TextView)mLayoutRoot.findViewById(R.id.normal_commercial_loan_type_select);
        mTypeSelect.setOnClickListener(this);
        mButton = (Button)mLayoutRoot.findViewById(R.id.normal_commercial_loan_calculate_bt);
        mButton.setOnClickListener(this);
        mIntent = new Intent();
        return mLayoutRoot;
    }

    /**
     * 设置价格
     * @param price
     */
    public void setPrice(String price) {
        // The price is stored for a later view creation and, if the field already exists, shown at
        // once.
        mPrice = price;
        if (mLoan != null) {
            mLoan.setText(mPrice);
        }
    }

    /**
     * 获取价格
     * @return
     */
    public String getPrice() {
        // Reads the live field, not mPrice, so before onCreateView this returns an empty string
        // even after setPrice.
        if (mLoan != null) {
            return mLoan.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        Intent intent = new Intent(getActivity(), HouseLoanCalculatorSelectActivity.class);
        switch (resId) {
            case R.id.normal_commercial_loan_year_select:
                // The type extra uses the same constants the result handler expects back.
                intent.putExtra("type", YEAR);
                intent.putExtra("selectContent", mYearSelect.getText().toString());
                startActivityForResult(intent, YEAR_REQUEST_CODE);
                break;

            case R.id.normal_commercial_loan_rate_select:
                intent.putExtra("type", RATE);
                intent.putExtra("selectContent", mRateSelect.getText().toString());
                startActivityForResult(intent, RATE_REQUEST_CODE);
                break;

            case R.id.normal_commercial_loan_type_select:
                intent.putExtra("type", TYPE);
                intent.putExtra("selectContent", mTypeSelect.getText().toString());
                startActivityForResult(intent, TYPE_REQUEST_CODE);
                break;

            case R.id.normal_commercial_loan_calculate_bt:
                // Empty text skips parsing and non-numeric text is caught, both leaving 0. So "",
                // "abc" and "0" all show the alert, while "35.5" opens the results.
                String str = mLoan.getText().toString();
                Double lon = 0.0;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        lon = Double.parseDouble(str);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        lon = 0.0;
                    }
                }
                // Only exactly zero fails, and negative amounts pass.
                if (0 == lon) {
                    IMAlert mIMAlert = new IMAlert.Builder(getActivity())
                            .setEditable(false)
                            .setTitle(R.string.please_input_account_of_loan)
                            .setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                }
                            })
                            .create();
                    mIMAlert.show();
                }
                else {
                    Intent intent1 = new Intent(getActivity(), HouseLoanCalculatorResultsActivity.class);
                    intent1.putExtra("loanType", 1);
                    // The raw field text is sent rather than the parsed value.
                    intent1.putExtra("loanAccount", mLoan.getText().toString());
                    intent1.putExtra("rateSelect", mRateSelect.getText().toString());
                    intent1.putExtra("typeSelect", mTypeSelect.getText().toString());
                    // The year goes only as the position index, which is 20 until a selection or
                    // setmSelectYear changes it.
                    intent1.putExtra("position", mSelectYear);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode. Any other code leaves the fields unchanged but still passes
        // mIntent to the listener.
        switch (resultCode) {
            case YEAR:
                String selectYear = data.getStringExtra("selectYear");
                // Defaults to 0 when the selection screen sends no position.
                mSelectYear = data.getIntExtra("position", 0);
                mYearSelect.setText(selectYear);
                // mIntent keeps keys from earlier selections and type names only the latest. After
                // a year and then a type, it holds selectYear, position and selectType, with type
                // 3.
                mIntent.putExtra("type", YEAR);
                mIntent.putExtra("selectYear", selectYear);
                mIntent.putExtra("position", mSelectYear);
                break;

            case RATE:
                String selectRate = data.getStringExtra("selectRate");
                mRateSelect.setText(selectRate);
                mIntent.putExtra("type", RATE);
                mIntent.putExtra("selectRate", selectRate);
                break;

            case TYPE:
                String selectType = data.getStringExtra("selectType");
                mTypeSelect.setText(selectType);
                mIntent.putExtra("type", TYPE);
                mIntent.putExtra("selectType", selectType);
                break;

        }
        // Needs a host implementing IFragmentCallbackListener, since mListener is not checked for
        // null here.
        mListener.onFragmentCallback(mIntent);
    }

    /**
     * Sets the year index sent with a calculation; the year text is left as it is.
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
