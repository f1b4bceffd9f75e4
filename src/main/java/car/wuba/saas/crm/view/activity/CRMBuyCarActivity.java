/*
 * Edits a customer's car-buying preferences: a budget range, four body-type selectors, up to three
 * brand/series rows, and pickers for registration time, colour, mileage, gearbox and emission. The
 * presenter is initialised first with the customer card id and edit type from the intent, then
 * supplies one shared click listener and one budget filter. Picked values come back two ways:
 * through onActivityResult, keyed by result code (brand pick or car-type list), or through the
 * BuyCarView setters. Each setter updates a label and writes a dictionary code into the
 * presenter's buy-car info object. Brand rows exist both as children of brandContainer and as
 * entries in the presenter, kept in step by addBrand/removeBrand.
 */
package car.wuba.saas.crm.view.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.constant.CRMDictionary;
import car.wuba.saas.crm.contract.BuyCarView;
import car.wuba.saas.crm.presenter.BuyCarPresenter;
import car.wuba.saas.crm.model.CarBrandInfoVo;
import car.wuba.saas.crm.view.CSTBrandView;
import car.wuba.saas.crm.view.CSTSelectorView;
import car.wuba.saas.tools.StringUtil;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;

public class CRMBuyCarActivity extends BaseActivity<BuyCarPresenter, BuyCarView> implements BuyCarView {

    private HeaderView header;
    private EditText budgetMaxEdit;
    private EditText budgetMinEdit;
    private CSTSelectorView suvSelector;
    private CSTSelectorView threeSelector;
    private CSTSelectorView mpvSelector;
    private CSTSelectorView otherSelector;
    private LinearLayout brandAddLayout;
    private LinearLayout markTimeLayout;
    private LinearLayout colorLayout;
    private LinearLayout courseLayout;
    private LinearLayout gearBoxLayout;
    private LinearLayout dischargeLayout;
    private TextView markTimeText;
    private TextView colorText;
    private TextView courseText;
    private TextView gearBoxText;
    private TextView dischargeText;
    private LinearLayout brandContainer;


    @Override
    public BuyCarPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The three starters differ only in their extras. start sends editType "0" and jumpPage "0",
     * startFromPage sends editType "0" and jumpPage "1", and startForEdit sends editType "1" and
     * jumpPage "1". Each uses plain startActivity, so this screen returns no result to its caller.
     */
    public static void start(Context context, String customerCardId) {
        Intent intent = new Intent(context, CRMBuyCarActivity.class);
        intent.putExtra("customerCardId", customerCardId);
        intent.putExtra("editType", "0");
        intent.putExtra("jumpPage", "0");
        context.startActivity(intent);
    }

    public static void startFromPage(Context context, String customerCardId) {
        Intent intent = new Intent(context, CRMBuyCarActivity.class);
        intent.putExtra("customerCardId", customerCardId);
        intent.putExtra("editType", "0");
        intent.putExtra("jumpPage", "1");
        context.startActivity(intent);
    }

    /**
     * 编辑购车信息时需要传入 editType
     */
    public static void startForEdit(Context context, String customerCardId) {
        Intent intent = new Intent(context, CRMBuyCarActivity.class);
        intent.putExtra("customerCardId", customerCardId);
        intent.putExtra("editType", "1");
        intent.putExtra("jumpPage", "1");
        context.startActivity(intent);
    }

    public BuyCarPresenter buildPresenter() {
        return new BuyCarPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page event is logged before the layout is inflated, so it is recorded even if
        // inflation or initView later throws.
        AnalyticsAgent.getInstance().onEvent(this, "khgl_page_setbcar");
        setContentView(R.layout.crm_buy_car_activity);
        initView();
    }

    private void initView() {
        // Presenter init runs before any view is bound and receives the raw extras. Both are null
        // if the activity was launched without one of the three starters.
        mPresenter.init(getIntent().getStringExtra("customerCardId"), getIntent().getStringExtra("editType"));
        View.OnClickListener analyticsClickListener = mPresenter.getClickListener();
        // One filter instance is shared by the minimum and maximum budget fields, so both accept
        // the same input.
        InputFilter filter = mPresenter.getBudgetFilter();
        header = findViewById(R.id.buy_car_header);
        budgetMaxEdit = findViewById(R.id.buy_car_budget_edit_right);
        budgetMinEdit = findViewById(R.id.buy_car_budget_edit_left);
        suvSelector = findViewById(R.id.cst_buy_car_type_suv);
        threeSelector = findViewById(R.id.cst_buy_car_type_three);
        mpvSelector = findViewById(R.id.cst_buy_car_type_mpv);
        otherSelector = findViewById(R.id.cst_buy_car_type_other);
        brandAddLayout = findViewById(R.id.cst_buy_car_brand_add);
        markTimeLayout = findViewById(R.id.cst_buy_car_mark_time);
        colorLayout = findViewById(R.id.cst_buy_car_color);
        courseLayout = findViewById(R.id.cst_buy_car_course);
        gearBoxLayout = findViewById(R.id.cst_buy_car_gear_box);
        dischargeLayout = findViewById(R.id.cst_buy_car_discharge);
        brandContainer = findViewById(R.id.cst_buy_car_brand_layout);
        markTimeText = findViewById(R.id.cst_buy_car_mark_time_text);
        colorText = findViewById(R.id.cst_buy_car_color_text);
        courseText = findViewById(R.id.cst_buy_car_course_text);
        gearBoxText = findViewById(R.id.cst_buy_car_gear_box_text);
        dischargeText = findViewById(R.id.cst_buy_car_discharge_text);

        // The transition animates brand rows as they are added to or removed from brandContainer.
        LayoutTransition layoutTransition = new LayoutTransition();
        budgetMaxEdit.setFilters(new InputFilter[]{filter});
        budgetMinEdit.setFilters(new InputFilter[]{filter});
        brandContainer.setLayoutTransition(layoutTransition);

        brandAddLayout.setOnClickListener(analyticsClickListener);
        suvSelector.setSelectorOnClickListener(analyticsClickListener);
        threeSelector.setSelectorOnClickListener(analyticsClickListener);
        mpvSelector.setSelectorOnClickListener(analyticsClickListener);
        otherSelector.setSelectorOnClickListener(analyticsClickListener);
        markTimeLayout.setOnClickListener(analyticsClickListener);
        colorLayout.setOnClickListener(analyticsClickListener);
        courseLayout.setOnClickListener(analyticsClickListener);
        gearBoxLayout.setOnClickListener(analyticsClickListener);
        dischargeLayout.setOnClickListener(analyticsClickListener);
        header.setRightClickListener(analyticsClickListener);
    }

    /**
     * The branch is chosen by resultCode, not requestCode. RESULT_OK (-1) is treated as a brand
     * pick, and 100 as the car-type list that CRMCarTypeActivity returns. Any other code,
     * including RESULT_CANCELED (0), only reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The serialisable extra is converted to JSON and parsed back as CarBrandInfoVo.
                // The extra only needs a JSON shape this class can read, not the same Java type.
                String json = JsonParser.parseToJson(data.getSerializableExtra("resultVo"));
                CarBrandInfoVo vo = JsonParser.parseToObj(json, CarBrandInfoVo.class);
                addBrandView(vo);
                break;
            case 100:
                ArrayList<String> datas = data.getStringArrayListExtra("datas");
                mPresenter.setCarTypes(datas);
                // The "other" selector is not set from the returned list directly. It mirrors
                // whatever the presenter decides after setCarTypes has stored the new list.
                if (mPresenter.isOtherSelected()) {
                    otherSelector.setSelect(true);
                } else {
                    otherSelector.setSelect(false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds a visible row labelled "brand series" and registers the same vo object with the
     * presenter. Delete removes the row from its parent and passes that exact instance to
     * removeBrand. This method does not check canAddBrand itself.
     */
    public void addBrandView(final CarBrandInfoVo vo) {
        String text = StringUtil.getInstance().buildString(vo.brandName, " ", vo.lineName);
        final CSTBrandView view = new CSTBrandView(CRMBuyCarActivity.this);
        view.setNameText(text);
        view.setDeleteOnClickListener(new CSTBrandView.DeleteClickListener() {
            @Override
            public void onDeleteClick(View view1, CSTBrandView view) {
                ((ViewGroup) view.getParent()).removeView(view);
                mPresenter.removeBrand(vo);
            }
        });
        brandContainer.addView(view);
        mPresenter.addBrand(vo);
    }


    /**
     * Builds a row from plain values, such as data being edited. Unlike addBrandView, it never
     * calls mPresenter.addBrand. Its delete handler passes the newly built object to removeBrand,
     * so whether an existing entry is removed depends on how removeBrand matches entries.
     */
    @Override
    public void addBrandFromValues(String brandName, String lineName, String brandVid, String lineVid) {
        final CSTBrandView view = new CSTBrandView(CRMBuyCarActivity.this);
        view.setNameText(StringUtil.getInstance().buildString(brandName, " ", lineName));
        final CarBrandInfoVo brandInfoVo = new CarBrandInfoVo();
        brandInfoVo.brandVid = brandVid;
        brandInfoVo.brandName = brandName;
        brandInfoVo.lineVid = lineVid;
        brandInfoVo.lineName = lineName;
        view.setDeleteOnClickListener(new CSTBrandView.DeleteClickListener() {
            @Override
            public void onDeleteClick(View view1, CSTBrandView view) {
                ((ViewGroup) view.getParent()).removeView(view);
                mPresenter.removeBrand(brandInfoVo);
            }
        });
        brandContainer.addView(view);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * "0-0" is shown as "不限" and stored as an empty buy time. Any other text is stored with dashes
     * turned into underscores, so "3-5" becomes "3_5". The stored-value check reads the label, so
     * passing "不限" itself also stores "".
     */
    @Override
    public void setBuyTime(String text) {
        if ("0-0".equals(text)) {
            markTimeText.setText("不限");
        } else {
            markTimeText.setText(text);
        }
        if ("不限".equals(markTimeText.getText().toString())) {
            mPresenter.getBuyCarInfo().setBuytime("");
        } else {
            mPresenter.getBuyCarInfo().setBuytime(text.replace(String.valueOf("-"), String.valueOf("_")));
        }

    }

    @Override
    public void setColor(String text) {
        if (TextUtils.isEmpty(text)) {
            colorText.setText("不限");
        } else {
            colorText.setText(text);
        }
        if ("不限".equals(text)) {
            mPresenter.getBuyCarInfo().setColorText("");
        } else {
            mPresenter.getBuyCarInfo().setColorText(text);
        }
        mPresenter.getBuyCarInfo().setColor(mPresenter.getCode(colorText.getText().toString(), CRMDictionary.CRMConstants.COLOR));
    }

    /**
     * Counts every child of brandContainer, so it returns true with 0 to 2 rows and false from 3
     * on.
     */
    @Override
    public boolean canAddBrand() {
        if (brandContainer.getChildCount() < 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This setter and the next two show the label and store the presenter's dictionary code for it
     * in the matching buy-car field.
     */
    @Override
    public void setMileage(String text) {
        courseText.setText(text);
        mPresenter.getBuyCarInfo().setRundistance(mPresenter.getCode(text, CRMDictionary.CRMConstants.RUN_DISTANCE));
    }

    @Override
    public void setGearbox2(String text) {
        gearBoxText.setText(text);
        mPresenter.getBuyCarInfo().setGearbox(mPresenter.getCode(text, CRMDictionary.CRMConstants.GEARBOX));
    }

    @Override
    public void setDischarge(String text) {
        dischargeText.setText(text);
        mPresenter.getBuyCarInfo().setPaifang(mPresenter.getCode(text, CRMDictionary.CRMConstants.EMISSION));
    }

    /**
     * The budget getters return raw field text, which may be empty. Any numeric check is left to
     * the caller.
     */
    @Override
    public String getBudgetMax() {
        return budgetMaxEdit.getText().toString();
    }

    @Override
    public void setBudgetMax(String text) {
        budgetMaxEdit.setText(text);
    }

    @Override
    public String getBudgetMin() {
        return budgetMinEdit.getText().toString();
    }

    @Override
    public void setBudgetMin(String text) {
        budgetMinEdit.setText(text);
    }

    @Override
    public void setBusy(boolean isBusy) {
        setOnBusy(isBusy);
    }

    @Override
    public void setMpvSelected(boolean select) {
        mpvSelector.setSelect(select);
    }

    @Override
    public void setThreeSelected(boolean select) {
        threeSelector.setSelect(select);
    }

    @Override
    public void setSuvSelected(boolean select) {
        suvSelector.setSelect(select);
    }

    @Override
    public void setOtherSelected(boolean select) {
        otherSelector.setSelect(select);
    }

    /**
     * Returns "0" or "1" as set by the starter used, or null if the activity was launched some
     * other way.
     */
    @Override
    public String getJumpPage() {
        return getIntent().getStringExtra("jumpPage");
    }

}
