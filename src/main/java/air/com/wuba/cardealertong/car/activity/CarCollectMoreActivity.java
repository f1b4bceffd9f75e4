/*
 * Lets the user pick a sort order, a seller identity and a price range for collected car listings,
 * then hands them back to the launching activity as result extras. onCreate reads the incoming
 * CarRequestCollectDataVo and init wires every view to the one onClick handler. setView then
 * copies the incoming choices into the check icons, price boxes and hot-price buttons. The fields
 * mSort, mIdentity, mPriceSection, mStartPrice and mEndPrice hold the current choice, and clicks
 * update them. A TextWatcher shared by both price boxes clears any hot-price selection, and the
 * Complete row validates the typed range before selectedOK returns everything.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarRequestCollectDataVo;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 车源采集更多Activity
 */
public class CarCollectMoreActivity extends BaseActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener {

    /**
     * Result code passed to setResult in selectedOK together with the chosen filters; the back
     * button finishes without setting any result here.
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
     * 发布时间布局
     */
    private IMLinearLayout publishLayout;

    /**
     * 发布时间选择图标
     */
    private IMImageView publishCheckIcon;

    /**
     * 价格层布局
     */
    private IMLinearLayout priceLayout;

    /**
     * 价格选择图标
     */
    private IMImageView priceCheckIcon;

    /**
     * 更新时间布局
     */
    private IMLinearLayout refreshLayout;

    /**
     * 更新时间选择图标
     */
    private IMImageView refreshCheckIcon;

    /**
     * 车主和经纪人布局
     */
    private IMLinearLayout allLayout;

    /**
     * 车主和经纪人选择图标
     */
    private IMImageView allCheckIcon;

    /**
     * 车主布局
     */
    private IMLinearLayout personageLayout;

    /**
     * 车主选择图标
     */
    private IMImageView personageCheckIcon;

    /**
     * 经纪人布局
     */
    private IMLinearLayout businessLayout;

    /**
     * 经纪人选择图标
     */
    private IMImageView businessCheckIcon;

    /**
     * 价格不限按钮
     */
    private IMButton mUnlimited;

    /**
     * 车源采集——3万以下
     */
    private IMButton price3MillionBelowButton;

    /**
     * 车源采集——3到5万热点价格按钮
     */
    private IMButton price3To5MillionButton;

    /**
     * 车源采集——5到10万热点价格按钮
     */
    private IMButton price5To10MillionButton;

    /**
     * 车源收集——10到20万热点价格按钮
     */
    private IMButton price10To20MillionButton;

    /**
     * 车源收集——20到30万热点价格按钮
     */
    private IMButton price20To30MillionButton;

    /**
     * 车源收集——30到50万热点价格按钮
     */
    private IMButton price30To50MillionButton;

    /**
     * 车源收集——50万以上热点价格按钮
     */
    private IMButton price50MillionAbove;

    /**
     * 车源收集最低价格框
     */
    private IMEditText startPriceEdit;

    /**
     * 车源收集最高价格框
     */
    private IMEditText endPriceEdit;

    /**
     * 车源收集完成布局
     */
    private IMLinearLayout yearCompleteLayout;

    /**
     * 排序方式
     */
    private String mSort = "adddate";

    /**
     * 身份
     */
    private String mIdentity = "0|1";

    /**
     * 价格区间标识
     */
    private int mPriceSection = -1;

    /**
     * 开始价格
     */
    private String mStartPrice;

    /**
     * 结束价格
     */
    private String mEndPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_collect_more_activity);
        // Finishes at once when there is no intent; otherwise the requestvo extra may still be
        // null, which setView tolerates by keeping the field defaults.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        requestData = (CarRequestCollectDataVo) intent.getSerializableExtra("requestvo");
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Looks up every view, routes all clicks through onClick and attaches one shared
        // TextWatcher to both price boxes. setView must run last because it writes into the views
        // found here, and its setText calls already reach that watcher.
        mHeadBar = (IMHeadBar) findViewById(R.id.car_collect_more_headbar);
        mHeadBar.setOnBackClickListener(this);
        rootLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_layout);
        publishLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_publish);
        publishCheckIcon = (IMImageView) findViewById(R.id.car_collect_more_publish_check_icon);
        priceLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_price);
        priceCheckIcon = (IMImageView) findViewById(R.id.car_collect_more_price_check_icon);
        refreshLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_refresh);
        refreshCheckIcon = (IMImageView) findViewById(R.id.car_collect_more_refresh_check_icon);
        allLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_all);
        allCheckIcon = (IMImageView) findViewById(R.id.car_collect_more_all_check_icon);
        personageLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_personage);
        personageCheckIcon = (IMImageView) findViewById(R.id.car_collect_more_personage_check_icon);
        businessLayout = (IMLinearLayout) findViewById(R.id.car_collect_more_business);
        businessCheckIcon = (IMImageView) findViewById(R.id.car_collect_more_business_check_icon);
        mUnlimited = (IMButton) findViewById(R.id.car_collect_more_unlimited);
        price3MillionBelowButton = (IMButton) findViewById(R.id.car_collect_3_million_below);
        price3To5MillionButton = (IMButton) findViewById(R.id.car_collect_3_5_million);
        price5To10MillionButton = (IMButton) findViewById(R.id.car_collect_5_10_million);
        price10To20MillionButton = (IMButton) findViewById(R.id.car_collect_10_20_million);
        price20To30MillionButton = (IMButton) findViewById(R.id.car_collect_20_30_million);
        price30To50MillionButton = (IMButton) findViewById(R.id.car_collect_30_50_million);
        price50MillionAbove = (IMButton) findViewById(R.id.car_collect_50_million_above);
        startPriceEdit = (IMEditText) findViewById(R.id.car_collect_start_price);
        endPriceEdit = (IMEditText) findViewById(R.id.car_collect_end_price);
        yearCompleteLayout = (IMLinearLayout) findViewById(R.id.car_collect_year_complete);
        // The root layout is clickable so that a tap on empty space reaches onClick, which hides
        // the keyboard.
        rootLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        personageLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        mUnlimited.setOnClickListener(this);
        price3MillionBelowButton.setOnClickListener(this);
        price3To5MillionButton.setOnClickListener(this);
        price5To10MillionButton.setOnClickListener(this);
        price10To20MillionButton.setOnClickListener(this);
        price20To30MillionButton.setOnClickListener(this);
        price30To50MillionButton.setOnClickListener(this);
        price50MillionAbove.setOnClickListener(this);
        yearCompleteLayout.setOnClickListener(this);
        // The hints show the bounds, 0 and 9999, that checkPriceInput enforces; a hint is not
        // text, so an untouched box still reads as empty on Complete.
        startPriceEdit.setHint("0");
        startPriceEdit.addTextChangedListener(mTextWatcher);
        endPriceEdit.setHint("9999");
        endPriceEdit.addTextChangedListener(mTextWatcher);
        setView();
    }

    /**
     * 设置初始化界面显示
     */
    private void setView() {
        // Without a request value object every field keeps its declared default: sort adddate,
        // identity 0|1, price section -1, and no box text.
        if (requestData == null) {
            return;
        }
        // Only the three known sort keys change the screen; any other value leaves mSort at
        // adddate and the group A icons untouched.
        if (requestData.getSort() != null) {
            if (requestData.getSort().equals("adddate")) {
                updateOptionIcons("groupA", 0);
                mSort = "adddate";
            } else if (requestData.getSort().equals("param10126")) {
                updateOptionIcons("groupA", 1);
                mSort = "param10126";
            } else if (requestData.getSort().equals("postdate")) {
                updateOptionIcons("groupA", 2);
                mSort = "postdate";
            }
        }
        // Identity 0|1 maps to the first group B row, 0 to the personage row and 1 to the business
        // row, the same values onClick stores for those rows.
        if (requestData.getIdentity() != null) {
            if (requestData.getIdentity().equals("0|1")) {
                updateOptionIcons("groupB", 0);
                mIdentity = "0|1";
            } else if (requestData.getIdentity().equals("0")) {
                updateOptionIcons("groupB", 1);
                mIdentity = "0";
            } else if (requestData.getIdentity().equals("1")) {
                updateOptionIcons("groupB", 2);
                mIdentity = "1";
            }
        }
        // These setText calls fire mTextWatcher, which clears every hot-price button and resets
        // mPriceSection to -1. The section must therefore be restored after them, as the following
        // lines do.
        if (!StringUtils.isNullOrEmpty(requestData.getStartPrice())) {
            startPriceEdit.setText(requestData.getStartPrice());
        }
        if (!StringUtils.isNullOrEmpty(requestData.getEndPrice())) {
            endPriceEdit.setText(requestData.getEndPrice());
        }
        // Section 0 is the unlimited button and 1 to 7 are the hot-price buttons in ascending
        // price order; any other value, such as -1, selects nothing.
        mPriceSection = requestData.getPriceSection();
        switch (requestData.getPriceSection()) {
            case 0:
                mUnlimited.setSelected(true);
                break;
            case 1:
                price3MillionBelowButton.setSelected(true);
                break;
            case 2:
                price3To5MillionButton.setSelected(true);
                break;
            case 3:
                price5To10MillionButton.setSelected(true);
                break;
            case 4:
                price10To20MillionButton.setSelected(true);
                break;
            case 5:
                price20To30MillionButton.setSelected(true);
                break;
            case 6:
                price30To50MillionButton.setSelected(true);
                break;
            case 7:
                price50MillionAbove.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClick(View v) {
        // Ends the screen without calling setResult, so none of the choices made here are sent
        // back.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新option选项状态
     *
     * @param group 组(groupA, groupB)
     * @param index 组内选中项下标
     */
    private void updateOptionIcons(String group, int index) {
        // Resets all three icons of the group to unchecked, then checks the one at index. An index
        // outside 0 to 2 leaves the whole group unchecked, and an unknown group name changes
        // nothing.
        if (group.equals("groupA")) {
            publishCheckIcon.setImageResource(R.drawable.option_check);
            priceCheckIcon.setImageResource(R.drawable.option_check);
            refreshCheckIcon.setImageResource(R.drawable.option_check);
            switch (index) {
                case 0:
                    publishCheckIcon.setImageResource(R.drawable.option_checked);
                    break;
                case 1:
                    priceCheckIcon.setImageResource(R.drawable.option_checked);
                    break;
                case 2:
                    refreshCheckIcon.setImageResource(R.drawable.option_checked);
                    break;
            }
        } else if (group.equals("groupB")) {
            allCheckIcon.setImageResource(R.drawable.option_check);
            personageCheckIcon.setImageResource(R.drawable.option_check);
            businessCheckIcon.setImageResource(R.drawable.option_check);
            switch (index) {
                case 0:
                    allCheckIcon.setImageResource(R.drawable.option_checked);
                    break;
                case 1:
                    personageCheckIcon.setImageResource(R.drawable.option_checked);
                    break;
                case 2:
                    businessCheckIcon.setImageResource(R.drawable.option_checked);
                    break;
            }
        }
    }

    /**
     * 当输入数字之后，清空所有按钮状态
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every change to either box, including setText calls from setView and
            // onClick. Any edit therefore drops the hot-price highlight and marks the range as
            // custom with -1.
            Logger.d(getTag(), "s:", s);
            setButtonSelected(null);
            mPriceSection = -1;
        }
    };

    /**
     * 设置热点价格按钮选中状态
     */
    private void setButtonSelected(IMButton button) {
        // Clears all eight hot-price buttons first so at most one stays selected; passing null, as
        // the TextWatcher does, leaves none selected.
        mUnlimited.setSelected(false);
        price3MillionBelowButton.setSelected(false);
        price3To5MillionButton.setSelected(false);
        price5To10MillionButton.setSelected(false);
        price10To20MillionButton.setSelected(false);
        price20To30MillionButton.setSelected(false);
        price30To50MillionButton.setSelected(false);
        price50MillionAbove.setSelected(false);
        if (button != null) {
            button.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Group A rows set the sort key, group B rows set the identity and hot-price buttons fill
        // both boxes. Only the Complete row validates and returns a result.
        switch (v.getId()) {
            case R.id.car_collect_more_layout:// 点击空白
                Logger.d(getTag(), "点击空白区域");
                // Hiding the keyboard and moving focus to the root takes focus away from the price
                // boxes.
                hideIMSoftKeyboard();
                rootLayout.requestFocus();
                break;
            case R.id.car_collect_more_publish:// 发布时间
                Logger.trace("car_shouche_more_sort_click", "", "sort", "0");
                updateOptionIcons("groupA", 0);
                mSort = "adddate";
                break;
            case R.id.car_collect_more_price:// 每层价格
                Logger.trace("car_shouche_more_sort_click", "", "sort", "1");
                updateOptionIcons("groupA", 1);
                mSort = "param10126";
                break;
            case R.id.car_collect_more_refresh:// 最近更新时间
                Logger.trace("car_shouche_more_sort_click", "", "sort", "2");
                updateOptionIcons("groupA", 2);
                mSort = "postdate";
                break;
            case R.id.car_collect_more_all:// 车主和经纪人
                Logger.trace("car_shouche_more_identity_click", "", "identity", "0");
                updateOptionIcons("groupB", 0);
                mIdentity = "0|1";
                break;
            case R.id.car_collect_more_personage:// 车主
                Logger.trace("car_shouche_more_identity_click", "", "identity", "1");
                updateOptionIcons("groupB", 1);
                mIdentity = "0";
                break;
            case R.id.car_collect_more_business:// 经纪人
                Logger.trace("car_shouche_more_identity_click", "", "identity", "2");
                updateOptionIcons("groupB", 2);
                mIdentity = "1";
                break;
            case R.id.car_collect_more_unlimited:// 不限
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "0");
                // Emptying both boxes lets Complete take the both-empty branch of checkPriceInput
                // and return an open range.
                mStartPrice = "";
                mEndPrice = "";
                startPriceEdit.setText("");
                endPriceEdit.setText("");
                mPriceSection = 0;
                setButtonSelected(mUnlimited);
                break;
            case R.id.car_collect_3_million_below:// 3万以下
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "1");
                mStartPrice = "0";
                mEndPrice = "3";
                // setText triggers the watcher, which sets mPriceSection to -1 and clears the
                // buttons. The section and the highlight must therefore be assigned after the
                // text, never before it.
                startPriceEdit.setText("0");
                endPriceEdit.setText("3");
                mPriceSection = 1;
                setButtonSelected(price3MillionBelowButton);
                break;
            case R.id.car_collect_3_5_million:// 3-5万
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "2");
                mStartPrice = "3";
                mEndPrice = "5";
                startPriceEdit.setText("3");
                endPriceEdit.setText("5");
                mPriceSection = 2;
                setButtonSelected(price3To5MillionButton);
                break;
            case R.id.car_collect_5_10_million:// 5-10万
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "3");
                mStartPrice = "5";
                mEndPrice = "10";
                startPriceEdit.setText("5");
                endPriceEdit.setText("10");
                mPriceSection = 3;
                setButtonSelected(price5To10MillionButton);
                break;
            case R.id.car_collect_10_20_million:// 10-20万
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "4");
                mStartPrice = "10";
                mEndPrice = "20";
                startPriceEdit.setText("10");
                endPriceEdit.setText("20");
                mPriceSection = 4;
                setButtonSelected(price10To20MillionButton);
                break;
            case R.id.car_collect_20_30_million:// 20-30万
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "5");
                mStartPrice = "20";
                mEndPrice = "30";
                startPriceEdit.setText("20");
                endPriceEdit.setText("30");
                mPriceSection = 5;
                setButtonSelected(price20To30MillionButton);
                break;
            case R.id.car_collect_30_50_million:// 30-50万
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "6");
                mStartPrice = "30";
                mEndPrice = "50";
                startPriceEdit.setText("30");
                endPriceEdit.setText("50");
                mPriceSection = 6;
                setButtonSelected(price30To50MillionButton);
                break;
            case R.id.car_collect_50_million_above:// 50万以上
                Logger.trace("car_shouche_more_hot_price_click", "", "price", "7");
                mStartPrice = "50";
                // The upper end is 9999, the largest value checkPriceInput accepts.
                mEndPrice = "9999";
                startPriceEdit.setText("50");
                endPriceEdit.setText("9999");
                mPriceSection = 7;
                setButtonSelected(price50MillionAbove);
                break;
            case R.id.car_collect_year_complete:// 完成
                Logger.trace("car_complete_more_click");
                // The boxes, not the values stored by hot-price clicks, are the source of the
                // returned range, so a hand-edited box overrides an earlier hot-price choice.
                mStartPrice = startPriceEdit.getText().toString();
                mEndPrice = endPriceEdit.getText().toString();
                // On failure checkPriceInput has already shown an alert, and the screen stays open
                // for correction.
                if (checkPriceInput()) {
                    selectedOK();
                }
                break;
        }
        // Runs after every click, including ones that only hide the keyboard.
        Logger.d(getTag(), "mSort:", mSort);
        Logger.d(getTag(), "mIdentity:", mIdentity);
        Logger.d(getTag(), "mStartPrice:", mStartPrice);
        Logger.d(getTag(), "mEndPrice:", mEndPrice);
    }

    /**
     * 检查价格输入是否正确
     */
    private boolean checkPriceInput() {
        try {
            // Exactly one empty box is rejected; for example, start 5 with an empty end shows the
            // unfilled alert.
            if ((mStartPrice.equals("") && !mEndPrice.equals("")) || (!mStartPrice.equals("") && mEndPrice.equals(""))) {
                Crouton.makeText(this, getString(R.string.car_collect_price_unfilled_alert), Style.ALERT).show();
                return false;
            }
            // Both boxes empty means no price limit and is accepted without parsing.
            if (mStartPrice.equals("") && mEndPrice.equals("")) {
                return true;
            }
            // A non-numeric entry such as 5.5 or abc makes parseInt throw, which lands in the
            // catch and shows the format alert.
            int startPriceInt = Integer.parseInt(mStartPrice);
            int endPriceInt = Integer.parseInt(mEndPrice);
            // The bounds are inclusive: 0 and 9999 pass, while 10000 fails with the range alert.
            if (startPriceInt < 0 || startPriceInt > 9999 || endPriceInt < 0 || endPriceInt > 9999) {// 检查是否非法，最低0，最高9999
                Crouton.makeText(this, getString(R.string.car_collect_price_range_alert), Style.ALERT).show();
                return false;
            }
            // The start must be strictly lower than the end: 3 to 5 passes, while 5 to 5 or 5 to 3
            // shows the value alert.
            if (startPriceInt >= endPriceInt) {// 检查大小
                Crouton.makeText(this, getString(R.string.car_collect_price_value_alert), Style.ALERT).show();
                return false;
            }
            Logger.d(getTag(), "checkPrice:", startPriceInt, endPriceInt);
            return true;
        } catch (Exception e) {
            Logger.d(getTag(), "e:", e);
            Crouton.makeText(this, getString(R.string.car_collect_price_format_alert), Style.ALERT).show();
            return false;
        }
    }

    /**
     * 成功选择了车源条件
     */
    private void selectedOK() {
        // The caller reads back the keys sort, identity, startprice, endprice and pricesection.
        // startprice and endprice are the box texts, which may both be empty.
        Intent mIntent = new Intent();
        mIntent.putExtra("sort", mSort);
        mIntent.putExtra("identity", mIdentity);
        mIntent.putExtra("startprice", mStartPrice);
        mIntent.putExtra("endprice", mEndPrice);
        mIntent.putExtra("pricesection", mPriceSection);
        setResult(RESULT_CODE, mIntent);
        finish();
    }

}
