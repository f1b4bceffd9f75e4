/*
 * Runs a vehicle publish form whose fields and behavior depend on the vehicle type passed in the
 * launching intent. The static launcher checks both enum arguments and the bound phone number
 * before it opens the screen. createPresenter reads the type and picks one of three presenters.
 * onCreate then inflates the matching view stub, binds the shared views, attaches the presenter's
 * listener to the clickable views, adds input filters and finally passes the intent to the
 * presenter. The activity gives the presenter its scroll view, itself and the select view through
 * the view interface, and it forwards activity results to the presenter.
 */
package air.com.wuba.cardealertong.car.android.view.publish.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishBasePresenter;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishCoachPresenter;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishEngineeringVanPresenter;
import air.com.wuba.cardealertong.car.android.presenter.publish.CSTPublishTruckPresenter;
import car.wuba.saas.tools.EditTextInputUtil;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.interfaces.PublishView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 通用车辆发布页，目前可注册的车辆类型包括挖机，叉车，二手教练车，二手货车
 */
public class CSTCommonPublishActivity extends BaseActivity<CSTPublishBasePresenter, PublishView> implements PublishView {

    // 发布车辆类型
    private PublishType mPublishType;


    // 教练车/货车布局元素
    private TextView mTextViewBrandCoachTruck;
    /**
     * Assigned only when the coach/truck stub is inflated; for ENGINEERING_VAN_PUBLISH these
     * fields stay null.
     */
    private TextView mTextViewVehicleColor;
    private TextView mTextViewLicenseDate;
    private EditText mEditTextDriveMileageCoachTruck;


    /**
     * Common to all publish types, looked up in initView after the type-specific stub is inflated.
     */
    private ScrollView mScrollView;
    private HeaderView mHeaderView;
    private TextView mTextViewPublishTips;
    private CarPublishSelectView mCarPublishSelectView;
    private EditText mEditTextPrice;
    private EditText mEditTextAddExplain;
    private EditText mEditTextContact;
    private EditText mEditTextPhoneNumber;
    private TextView mTextViewPublishCity;
    private RadioGroup mRadioGroupIdentity;
    private RadioButton mRadioButtonIdentityPersonal;
    private RadioButton mRadioButtonIdentityMerchant;
    private Button mButtonSaveDraft;
    private Button mButtonPublish;

    // 挖机布局元素
    private TextView mTextViewMachineType;
    /**
     * Assigned only for ENGINEERING_VAN_PUBLISH and null for the coach and truck types, so any use
     * must check mPublishType first.
     */
    private TextView mTextViewBrandEngineeringVan;
    private EditText mEditTextLoadCapacity;
    private EditText mEditTextTonnage;
    private EditText mEditTextOperatingWeight;
    private EditText mEditTextLiftingWeight;
    private EditText mEditTextHour;
    private EditText mEditTextDriveMileageEngineeringVan;
    private TextView mTextViewDelivertyTime;

    /**
     * 当前入口页面
     */
    public enum EntranceType {
        /**
         * 工作台
         */
        WORKBENCH,
        /**
         * 信息管理
         */
        MODIFY,
        /**
         * 草稿箱
         */
        DRAFTS
    }

    /**
     * 发布车辆类型,对应3个不同的Presenter
     */
    public enum PublishType {
        /**
         * 二手教练车发布
         */
        COACH_PUBLISH,
        /**
         * 二手货车发布
         */
        TRUCK_PUBLISH,
        /**
         * 二手叉车，挖机等
         */
        ENGINEERING_VAN_PUBLISH
    }

    /**
     * 跳转至此页面，传递发布类型和入口类型
     *
     * @param activity  来源Activity,必传
     * @param publishType 当前发布类型
     * @param entranceType 进入此页面时候的入口页面（目前共三个页面）
     * @throws Exception 参数缺失抛出异常
     */
    public static void goCommonPublishActivity(Activity activity , PublishType publishType , EntranceType entranceType) throws Exception{
        // Both arguments are required because the receiving screen switches on the publish type; a
        // missing one is reported to the caller as a checked Exception.
        if(publishType == null || entranceType == null){
            throw new Exception("进入发布页面必须指定车辆类型和入口类型！");
        }
        // Without a bound phone number the screen is not opened, and a Crouton alert with the
        // publish-failure text shows on the calling activity instead.
        if(TextUtils.isEmpty(User.getInstance().getBindPhoneNumber())){ // 未绑定
            Crouton.makeText(activity, activity.getResources().getString(R.string.cst_publish_fail_tip),
                    Style.ALERT).show();
        }else{ // 已经绑定
            Intent intent = new Intent(activity,CSTCommonPublishActivity.class);
            // Enums are Serializable, so they travel as extras. The key "publishType" must match
            // the one read in createPresenter; "entranceType" is not read in this class and
            // reaches the presenter only through the intent given to init.
            intent.putExtra("publishType" , publishType);
            intent.putExtra("entranceType" , entranceType);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView, setListener and setInputLimits all read mPublishType, which is assigned only
        // in createPresenter. The presenter must therefore exist before initView runs, or the
        // switch on a null type throws NullPointerException.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.cst_common_publish_layout);

        initView();

        setListener();

        setInputLimits();

        // Called last, once every view field for the current type is assigned and the listeners
        // and filters are in place.
        mPresenter.init(getIntent());
    }


    /**
     * 初始化布局
     */
    private void initView() {

        // Only one of the two stubs is inflated for a given type, which is why both branches can
        // look up R.id.et_drive_mileage: the id resolves to the field in whichever stub was
        // inflated.
        switch (mPublishType){
            case COACH_PUBLISH: // 二手教练车
            case TRUCK_PUBLISH: // 二手货车
                ViewStub viewStubCoachTruck = (ViewStub) findViewById(R.id.vs_coach_truck);
                // inflate replaces the stub in the hierarchy, so the stub's children can be found
                // with findViewById only after this call.
                viewStubCoachTruck.inflate();
                mTextViewBrandCoachTruck = (TextView) this.findViewById(R.id.tv_brand_coach_truck);
                mTextViewVehicleColor = (TextView) this.findViewById(R.id.tv_vehicle_color);
                mTextViewLicenseDate = (TextView) this.findViewById(R.id.tv_register_license_date);
                mEditTextDriveMileageCoachTruck = (EditText) this.findViewById(R.id.et_drive_mileage);
                break;
            case ENGINEERING_VAN_PUBLISH: // 二手叉车，挖机等
                ViewStub viewStubEngineeringVan = (ViewStub) findViewById(R.id.vs_engineering_van);
                viewStubEngineeringVan.inflate();
                mTextViewMachineType = (TextView) this.findViewById(R.id.tv_machine_type);
                mTextViewBrandEngineeringVan = (TextView) this.findViewById(R.id.tv_brand_engineering_van);
                mEditTextLoadCapacity = (EditText) this.findViewById(R.id.et_load_capacity);
                mEditTextTonnage = (EditText) this.findViewById(R.id.et_tonnage);
                mEditTextOperatingWeight = (EditText) this.findViewById(R.id.et_operating_weight);
                mEditTextLiftingWeight  = (EditText) this.findViewById(R.id.et_lifting_weight);
                // Uses the same id as the coach/truck mileage field; the lookup is unambiguous
                // because the other stub is never inflated in this branch.
                mEditTextDriveMileageEngineeringVan = (EditText) this.findViewById(R.id.et_drive_mileage);
                mEditTextHour = (EditText) this.findViewById(R.id.et_hour);
                mTextViewDelivertyTime = (TextView) this.findViewById(R.id.tv_delivery_time);
                break;
        }

        mScrollView = (ScrollView) findViewById(R.id.sv_publish);
        mHeaderView = (HeaderView) findViewById(R.id.hv);
        mTextViewPublishTips = (TextView) findViewById(R.id.tv_free_publish_tips);
        mCarPublishSelectView = (CarPublishSelectView) findViewById(R.id.car_publish_select_view);
        mEditTextPrice = (EditText) findViewById(R.id.et_price);
        mEditTextAddExplain = (EditText) findViewById(R.id.et_add_explain);
        mEditTextContact = (EditText) findViewById(R.id.et_contact);
        mEditTextPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mTextViewPublishCity = (TextView) findViewById(R.id.tv_publish_city);
        mRadioGroupIdentity = (RadioGroup) findViewById(R.id.rg_identity);
        mRadioButtonIdentityPersonal = (RadioButton) findViewById(R.id.rb_identity_personal);
        mRadioButtonIdentityMerchant = (RadioButton) findViewById(R.id.rb_identity_merchant);
        mButtonSaveDraft = (Button) findViewById(R.id.bt_save_draft);
        mButtonPublish = (Button) findViewById(R.id.bt_publish);

    }

    /**
     * 为需要的组件添加点击事件
     */
    private void setListener() {

        // Mirrors the switch in initView; touching a view of the other type here would hit a null
        // field.
        switch (mPublishType){
            case COACH_PUBLISH:
            case TRUCK_PUBLISH:
                mTextViewBrandCoachTruck.setOnClickListener(mPresenter.getClickListener());
                mTextViewVehicleColor.setOnClickListener(mPresenter.getClickListener());
                mTextViewLicenseDate.setOnClickListener(mPresenter.getClickListener());
                break;
            case ENGINEERING_VAN_PUBLISH:
                mTextViewMachineType.setOnClickListener(mPresenter.getClickListener());
                mTextViewBrandEngineeringVan.setOnClickListener(mPresenter.getClickListener());
                mTextViewDelivertyTime.setOnClickListener(mPresenter.getClickListener());
                break;
        }

        // The header's right action, the city picker and both bottom buttons get the presenter's
        // listener for every publish type.
        mHeaderView.setRightClickListener(mPresenter.getClickListener());

        mTextViewPublishCity.setOnClickListener(mPresenter.getClickListener());

        mButtonSaveDraft.setOnClickListener(mPresenter.getClickListener());

        mButtonPublish.setOnClickListener(mPresenter.getClickListener());

    }

    /**
     * 各种输入框添加合法输入限制
     */
    private void setInputLimits(){
        // 价格输入框
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextPrice);
        // 联系人输入框
        EditTextInputUtil.doSpecialCharFilt(mEditTextContact);
        // 行驶里程输入框
        if(mPublishType == PublishType.COACH_PUBLISH || mPublishType == PublishType.TRUCK_PUBLISH){
            // Guarded because this field exists only when the coach/truck stub was inflated; for
            // ENGINEERING_VAN_PUBLISH it is null.
            EditTextInputUtil.doNumberDecimaltFilt(mEditTextDriveMileageCoachTruck);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, so request codes are told apart in the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public CSTPublishBasePresenter createPresenter() {
        // This is where the type is stored on the activity, and the later layout steps depend on
        // it.
        mPublishType = (PublishType) getIntent().getSerializableExtra("publishType");
        CSTPublishBasePresenter cstPublishBasePresenter = null;
        // Each enum constant maps to exactly one presenter subclass, so the initial null is never
        // returned for a non-null type; a missing extra makes this switch throw
        // NullPointerException.
        switch (mPublishType){
            case COACH_PUBLISH:
                cstPublishBasePresenter = new CSTPublishCoachPresenter();
                break;
            case TRUCK_PUBLISH:
                cstPublishBasePresenter = new CSTPublishTruckPresenter();
                break;
            case ENGINEERING_VAN_PUBLISH:
                cstPublishBasePresenter = new CSTPublishEngineeringVanPresenter();
                break;
        }
        return cstPublishBasePresenter;
    }


    /**
     * 获取页面的ScrollView
     *
     * @return ScrollView
     */
    @Override
    public ScrollView getScrollView() {
        return mScrollView;
    }

    /**
     * 获取Activity
     *
     * @return Activity
     */
    @Override
    public CSTCommonPublishActivity getActivity() {
        // Declared with the concrete class as its return type, so the presenter can reach this
        // activity's own members.
        return this;
    }

    /**
     * 获取CarPublishSelectView
     */
    @Override
    public CarPublishSelectView getCarPublishSelectView() {
        return mCarPublishSelectView;
    }

}
