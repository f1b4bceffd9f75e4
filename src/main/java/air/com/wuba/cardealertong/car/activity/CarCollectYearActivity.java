/*
 * Lets the user pick a vehicle year range and returns it to the launching activity as result
 * extras. The range comes either from hot age buttons counted back from the current year or from
 * typed start and end years. onCreate reads the CarRequestCollectDataVo, init wires the views and
 * records currentYear, and setView copies the incoming years and the selected button onto the
 * screen. A hot age button returns its range at once; the Complete row validates the typed years
 * first.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.Calendar;

/**
 * 车源采集年份选择Activity
 */
public class CarCollectYearActivity extends BaseActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener {

    /**
     * Result code given to setResult in selectedOK along with the year extras.
     */
    public static final int RESULT_CODE = 0;

    /**
     * 标题控制栏
     */
    private IMHeadBar mHeadBar;

    /**
     * 根节点布局
     */
    private IMLinearLayout rootLayout;
    /**
     * 车源采集数据信息Vo
     */
    private CarRequestCollectDataVo requestData;
    /**
     * 不限按钮
     */
    private IMButton mUnlimited;

    /**
     * 车源采集——1年内热点车龄按钮
     */
    private IMButton oneYearButton;

    /**
     * 车源采集——2年内热点车龄按钮
     */
    private IMButton twoYearButton;

    /**
     * 车源收集——3年内热点车龄按钮
     */
    private IMButton threeYearButton;

    /**
     * 车源收集——5年内热点车龄按钮
     */
    private IMButton fiveYearButton;

    /**
     * 车源收集——8年内热点车龄按钮
     */
    private IMButton eightYearButton;

    /**
     * 车源收集最低年份框
     */
    private IMEditText startYearEdit;

    /**
     * 车源收集最高年份框
     */
    private IMEditText endYearEdit;

    /**
     * 车源收集完成布局
     */
    private IMLinearLayout yearCompleteLayout;

    /**
     * 当前年份
     */
    private int currentYear;

    /**
     * 年限区间标识
     */
    private int mYearSection = -1;

    /**
     * 开始年份
     */
    private String mStartYear;

    /**
     * 结束年份
     */
    private String mEndYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_collect_year_activity);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The requestvo extra may be absent; setView then leaves both boxes empty and no button
        // selected.
        requestData = (CarRequestCollectDataVo) intent.getSerializableExtra("requestvo");
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.car_collect_year_headbar);
        mHeadBar.setOnBackClickListener(this);
        rootLayout = (IMLinearLayout) findViewById(R.id.car_collect_year_layout);
        mUnlimited = (IMButton) findViewById(R.id.car_collect_year_unlimited);
        oneYearButton = (IMButton) findViewById(R.id.car_collect_one_year);
        twoYearButton = (IMButton) findViewById(R.id.car_collect_two_year);
        threeYearButton = (IMButton) findViewById(R.id.car_collect_three_year);
        fiveYearButton = (IMButton) findViewById(R.id.car_collect_five_year);
        eightYearButton = (IMButton) findViewById(R.id.car_collect_eight_year);
        startYearEdit = (IMEditText) findViewById(R.id.car_collect_start_year);
        endYearEdit = (IMEditText) findViewById(R.id.car_collect_end_year);
        yearCompleteLayout = (IMLinearLayout) findViewById(R.id.car_collect_year_complete);
        rootLayout.setOnClickListener(this);
        mUnlimited.setOnClickListener(this);
        oneYearButton.setOnClickListener(this);
        twoYearButton.setOnClickListener(this);
        threeYearButton.setOnClickListener(this);
        fiveYearButton.setOnClickListener(this);
        eightYearButton.setOnClickListener(this);
        yearCompleteLayout.setOnClickListener(this);
        // Read once from the default Calendar, so the hints, the hot-age ranges and the upper
        // bound in checkYearInput all use the same year while the screen lives.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        startYearEdit.setHint(String.valueOf(currentYear));
        endYearEdit.setHint(String.valueOf(currentYear));
        setView();
    }

    /**
     * 设置初始化界面显示
     */
    private void setView() {
        if (requestData == null) {
            return;
        }
        // Prefills a box only when a non-empty year came in. These boxes have no watcher, so text
        // set here leaves button selection alone.
        if (requestData.getStartYear() != null && !requestData.getStartYear().equals("")) {
            startYearEdit.setText(requestData.getStartYear());
        }
        if (requestData.getEndYear() != null && !requestData.getEndYear().equals("")) {
            endYearEdit.setText(requestData.getEndYear());
        }
        // Highlights the button for the incoming section, 0 for unlimited and 1 to 5 for the hot
        // ages. It does not copy the section into mYearSection, which stays -1 until a hot-age
        // click.
        switch (requestData.getYearSection()) {
            case 0:
                mUnlimited.setSelected(true);
                break;
            case 1:
                oneYearButton.setSelected(true);
                break;
            case 2:
                twoYearButton.setSelected(true);
                break;
            case 3:
                threeYearButton.setSelected(true);
                break;
            case 4:
                fiveYearButton.setSelected(true);
                break;
            case 5:
                eightYearButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置热点车龄按钮选中状态
     */
    private void setButtonSelected(IMButton button) {
        // Clears all six buttons so at most one stays selected; null leaves none selected.
        mUnlimited.setSelected(false);
        oneYearButton.setSelected(false);
        twoYearButton.setSelected(false);
        threeYearButton.setSelected(false);
        fiveYearButton.setSelected(false);
        eightYearButton.setSelected(false);
        if (button != null) {
            button.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click except the empty-area one and a failed Complete ends in selectedOK, so a
        // hot-age button closes the screen right away.
        boolean isOK = true;
        switch (v.getId()) {
            case R.id.car_collect_year_layout:// 点击空白
                Logger.d(getTag(), "点击空白区域");
                // Hiding the keyboard and moving focus to the root takes focus away from the year
                // boxes.
                hideIMSoftKeyboard();
                rootLayout.requestFocus();
                isOK = false;
                break;
            case R.id.car_collect_year_unlimited:// 不限
                Logger.trace("car_hot_cheling_click", "", "age", "0");
                // Empty strings mean no year limit; the caller receives both startyear and endyear
                // empty.
                mStartYear = "";
                mEndYear = "";
                mYearSection = 0;
                setButtonSelected(mUnlimited);
                break;
            case R.id.car_collect_one_year:// 1年内
                Logger.trace("car_hot_cheling_click", "", "age", "1");
                // Each hot range runs from currentYear minus the age up to currentYear. For
                // example, with currentYear Y the one-year button returns Y-1 to Y and the
                // eight-year button returns Y-8 to Y.
                mStartYear = String.valueOf(currentYear - 1);
                mEndYear = String.valueOf(currentYear);
                mYearSection = 1;
                setButtonSelected(oneYearButton);
                break;
            case R.id.car_collect_two_year:// 2年内
                Logger.trace("car_hot_cheling_click", "", "age", "2");
                mStartYear = String.valueOf(currentYear - 2);
                mEndYear = String.valueOf(currentYear);
                mYearSection = 2;
                setButtonSelected(twoYearButton);
                break;
            case R.id.car_collect_three_year:// 3年内
                Logger.trace("car_hot_cheling_click", "", "age", "3");
                mStartYear = String.valueOf(currentYear - 3);
                mEndYear = String.valueOf(currentYear);
                mYearSection = 3;
                setButtonSelected(threeYearButton);
                break;
            case R.id.car_collect_five_year:// 5年内
                Logger.trace("car_hot_cheling_click", "", "age", "4");
                mStartYear = String.valueOf(currentYear - 5);
                mEndYear = String.valueOf(currentYear);
                mYearSection = 4;
                setButtonSelected(fiveYearButton);
                break;
            case R.id.car_collect_eight_year:// 8年内
                Logger.trace("car_hot_cheling_click", "", "age", "5");
                mStartYear = String.valueOf(currentYear - 8);
                mEndYear = String.valueOf(currentYear);
                mYearSection = 5;
                setButtonSelected(eightYearButton);
                break;
            case R.id.car_collect_year_complete:// 完成
                Logger.trace("car_complete_cheling_click");
                // The typed text is what gets returned, while mYearSection keeps whatever value it
                // already held.
                mStartYear = startYearEdit.getText().toString();
                mEndYear = endYearEdit.getText().toString();
                isOK = checkYearInput();
                break;
        }
        Logger.d(getTag(), "mStartYear:", mStartYear);
        Logger.d(getTag(), "mEndYear:", mEndYear);
        if (isOK) {
            selectedOK();
        }
    }

    /**
     * 检查年份输入是否正确
     */
    private boolean checkYearInput() {
        try {
            // Exactly one empty box is rejected with the unfilled alert.
            if ((mStartYear.equals("") && !mEndYear.equals("")) || (!mStartYear.equals("") && mEndYear.equals(""))) {
                Crouton.makeText(this, getString(R.string.car_collect_year_unfilled_alert), Style.ALERT).show();
                return false;
            }
            // Both boxes empty means no year limit and is accepted without parsing.
            if (mStartYear.equals("") && mEndYear.equals("")) {
                return true;
            }
            // Non-numeric input makes parseInt throw and ends in the format alert, which appends
            // currentYear to its message.
            int startYearInt = Integer.parseInt(mStartYear);
            int endYearInt = Integer.parseInt(mEndYear);
            // The bounds are inclusive: 1970 and currentYear pass, while 1969 or any later year
            // fails with the range alert.
            if (startYearInt < 1970 || startYearInt > currentYear || endYearInt < 1970 || endYearInt > currentYear) {// 检查非法，最低年1970，最高为当前年
                Crouton.makeText(this, getString(R.string.car_collect_year_range_alert) + currentYear, Style.ALERT).show();
                return false;
            }
            // Equal years are allowed, so 2010 to 2010 passes while 2015 to 2012 fails;
            // checkPriceInput, by contrast, requires the start to be strictly below the end.
            if (startYearInt > endYearInt) {// 检查大小
                Crouton.makeText(this, getString(R.string.car_collect_year_value_alert), Style.ALERT).show();
                return false;
            }
            Logger.d(getTag(), "checkYear:", startYearInt, endYearInt);
            return true;
        } catch (Exception e) {
            Logger.d(getTag(), "e:", e);
            Crouton.makeText(this, getString(R.string.car_collect_year_format_alert) + currentYear, Style.ALERT).show();
            return false;
        }
    }

    /**
     * 成功选择了车源条件
     */
    private void selectedOK() {
        // The caller reads startyear, endyear and yearsection. After a hot-age click the years are
        // computed strings; after Complete they are the box texts.
        Intent mIntent = new Intent();
        mIntent.putExtra("startyear", mStartYear);
        mIntent.putExtra("endyear", mEndYear);
        mIntent.putExtra("yearsection", mYearSection);
        setResult(RESULT_CODE, mIntent);
        finish();
    }

}
