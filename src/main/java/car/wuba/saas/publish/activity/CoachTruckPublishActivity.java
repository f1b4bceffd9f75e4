/*
 * Shows and runs the form for publishing a new coach or truck listing, or editing an existing one,
 * acting as a passive view for CoachTruckPublishPresenter. onCreate finds the views, routes the
 * clicks to one shared presenter listener, applies the input filters and only then calls
 * initPresenter with the launch Intent, so the presenter can fill the form at once. The presenter
 * pushes data in through the refresh*, changeTitle, changeToModify and resetUI methods. It reads
 * the user's input back through the get*, is* and has* methods, which trim text and report only
 * the "yes" radio button of each pair. Activity results and permission results are passed on to
 * the presenter after the base class handles them.
 */
package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.ContactBean;
import car.wuba.saas.publish.interfaces.ICoachTruckPublish;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.presenter.CoachTruckPublishPresenter;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.publish.view.PublishDraftDialog;
import car.wuba.saas.tools.EditTextInputUtil;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoachTruckPublishActivity extends BaseActivity<CoachTruckPublishPresenter, ICoachTruckPublish>
        implements ICoachTruckPublish {

    /** 认证请求码*/
    public static final int CERTIFY_REQUESTCODE = 22022;
    /** 预认证请求码*/
    public static final int CERTIFY_PRE_REQUESTCODE = 11011;

    /**
     * Returned to the presenter by getScrollView, so the presenter can move or inspect the form's
     * scroll position.
     */
    private ScrollView mSV;
    private HeaderView mHV;
    private PublishDraftDialog draftDialog;
    private TextView mPublishTipsTV;
    /**
     * Picture picker handed to the presenter through getCarPublishSelectView; resetUI empties it.
     */
    private CarPublishSelectView mCPSV;
    private TextView mBrandTV;
    private TextView mVehicleColorTV;
    private TextView mLicenseDateTV;
    private TextView mAnnualSurveyExpireTV;
    private TextView mSALIExpireTV;
    private TextView mBusinessInsuranceExpireTV;
    private RadioButton m4SYesRBtn;
    private RadioButton m4SNoRBtn;
    private RadioButton mMajorAccidentYesRBtn;
    private RadioButton mMajorAccidentNoRBtn;
    private RadioButton mOnSaleGuaranteeYesRBtn;
    private RadioButton mOnSaleGuaranteeNoRBtn;
    private EditText mDriveMileageET;
    private EditText mPriceET;
    private EditText mSloganET;
    private EditText mAddExplainET;
    private EditText mContactET;
    private EditText mPhoneNumberET;
    private TextView mPublishCityTV;
    private RelativeLayout mIdentityRL;
    private RadioButton mIdentityPersonalRBtn;
    private RadioButton mIdentityMerchantRBtn;
    private Button mSaveDraftBtn;
    private Button mPublishBtn;
    /**
     * Its visibility decides whether getGouCheShuoMing reports any checkbox tags at all.
     */
    private RelativeLayout rl_gouvheshuoming_content;
    private RelativeLayout rl_onsaleguarantee_content;
    private RelativeLayout rl_onsaleguarantee;
    /**
     * This checkbox and cb_not_sell_other_place each carry a tag. The tag is what gets sent and
     * matched, not the checkbox label, and changeToModify disables both checkboxes.
     */
    private CheckBox cb_not_sell_shangjia;
    private CheckBox cb_not_sell_other_place;

    /**
     * Entry point for a fresh listing: marks the launch as WORKBENCH with vehicle type COACH.
     * Nothing opens if the user has no bound phone number.
     */
    public static void goCoachPublishActivity(Activity context) {
        if(!isBindPhoneNumber(context)){
            return;
        }
        Intent intent = new Intent(context, CoachTruckPublishActivity.class);
        intent.putExtra("enterType", ICommonPublish.EnterType.WORKBENCH);
        intent.putExtra("vehicleType", VehicleType.COACH);
        context.startActivity(intent);
    }

    /**
     * Entry point for editing: marks the launch as MODIFY and passes postId so the presenter,
     * which receives this Intent in initPresenter, can tell which post to load.
     */
    public static void goCoachPublishActivity(Activity context, String postId) {
        if(!isBindPhoneNumber(context)){
            return;
        }
        Intent intent = new Intent(context, CoachTruckPublishActivity.class);
        intent.putExtra("enterType", ICommonPublish.EnterType.MODIFY);
        intent.putExtra("postId", postId);
        intent.putExtra("vehicleType", VehicleType.COACH);
        context.startActivity(intent);
    }

    /**
     * 判断是否绑定手机号
     */
    private static boolean isBindPhoneNumber(Activity context){
        // A null or empty bound phone number shows a failure toast and stops the launch, so
        // neither starter opens the page for such a user.
        if(TextUtils.isEmpty(User.getInstance().getBindPhoneNumber())){
            WBToast.make(context, R.string.publish_fail_tip, Style.FAIL).show();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is set before the layout is inflated, so the area around the form
        // uses this color.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.publish_activity_coach_truck_publish);
        // The order matters: every view field must be found before setListener uses them, and both
        // must run before initPresenter, whose refresh calls write into these views.
        initView();
        setListener();
        setInputLimits();
        mPresenter.initPresenter(getIntent());
    }

    private void initView() {
        mSV = (ScrollView) findViewById(R.id.sv_publish);
        mHV = (HeaderView) findViewById(R.id.hv);
        mPublishTipsTV = (TextView) findViewById(R.id.tv_free_publish_tips);
        mCPSV = (CarPublishSelectView) findViewById(R.id.car_publish_select_view);
        mBrandTV = (TextView) findViewById(R.id.tv_brand_coach_truck);
        mVehicleColorTV = (TextView) findViewById(R.id.tv_vehicle_color);
        mLicenseDateTV = (TextView) findViewById(R.id.tv_register_license_date);
        mAnnualSurveyExpireTV = (TextView) findViewById(R.id.tv_annual_survey_expire);
        mSALIExpireTV = (TextView) findViewById(R.id.tv_SALI_expire);
        mBusinessInsuranceExpireTV = (TextView) findViewById(R.id.tv_business_insurance_expire);
        m4SYesRBtn = (RadioButton) findViewById(R.id.rb_4S_maintenance_yes);
        m4SNoRBtn = (RadioButton) findViewById(R.id.rb_4S_maintenance_no);
        mMajorAccidentYesRBtn = (RadioButton) findViewById(R.id.rb_major_accident_yes);
        mMajorAccidentNoRBtn = (RadioButton) findViewById(R.id.rb_major_accident_no);
        mOnSaleGuaranteeYesRBtn = (RadioButton) findViewById(R.id.rb_on_sale_guarantee_yes);
        mOnSaleGuaranteeNoRBtn = (RadioButton) findViewById(R.id.rb_on_sale_guarantee_no);
        mDriveMileageET = (EditText) findViewById(R.id.et_drive_mileage);
        mPriceET = (EditText) findViewById(R.id.et_price);
        mSloganET = (EditText) findViewById(R.id.et_slogan);
        mAddExplainET = (EditText) findViewById(R.id.et_add_explain);
        mContactET = (EditText) findViewById(R.id.et_contact);
        mPhoneNumberET = (EditText) findViewById(R.id.et_phone_number);
        mPublishCityTV = (TextView) findViewById(R.id.tv_publish_city);
        mIdentityRL = (RelativeLayout) findViewById(R.id.rl_identity);
        mIdentityPersonalRBtn = (RadioButton) findViewById(R.id.rb_identity_personal);
        mIdentityMerchantRBtn = (RadioButton) findViewById(R.id.rb_identity_merchant);
        mSaveDraftBtn = (Button) findViewById(R.id.bt_save_draft);
        mPublishBtn = (Button) findViewById(R.id.bt_publish);
        rl_gouvheshuoming_content = (RelativeLayout) findViewById(R.id.rl_gouvheshuoming_content);
        rl_onsaleguarantee_content = (RelativeLayout) findViewById(R.id.rl_on_sale_guarantee_content);
        // Starts hidden; nothing else in this class changes its visibility.
        rl_onsaleguarantee_content.setVisibility(View.GONE);//默认隐藏
        rl_onsaleguarantee = (RelativeLayout) findViewById(R.id.on_sale_guarantee_rl);
        cb_not_sell_shangjia = (CheckBox) findViewById(R.id.cb_not_sell_shangjia);
        cb_not_sell_other_place = (CheckBox) findViewById(R.id.cb_not_sell_other_place);

    }

    private void setListener() {
        // One presenter listener serves the header's right button, every picker text field and
        // both bottom buttons, so the presenter must tell them apart by the clicked view.
        mHV.setRightClickListener(mPresenter.getClickListener());
        // The back button does not leave directly; it asks through the draft dialog first.
        mHV.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDraftDialog();
            }
        });
        mBrandTV.setOnClickListener(mPresenter.getClickListener());
        mVehicleColorTV.setOnClickListener(mPresenter.getClickListener());
        mLicenseDateTV.setOnClickListener(mPresenter.getClickListener());
        mAnnualSurveyExpireTV.setOnClickListener(mPresenter.getClickListener());
        mSALIExpireTV.setOnClickListener(mPresenter.getClickListener());
        mBusinessInsuranceExpireTV.setOnClickListener(mPresenter.getClickListener());
        mPublishCityTV.setOnClickListener(mPresenter.getClickListener());
        mSaveDraftBtn.setOnClickListener(mPresenter.getClickListener());
        mPublishBtn.setOnClickListener(mPresenter.getClickListener());
    }


    /**
     * Builds the dialog only once and reuses it afterwards. Touching outside cannot dismiss it.
     * Cancel closes it and finishes the page, while confirm goes to the presenter's shared click
     * listener.
     */
    public void showDraftDialog(){
        if (draftDialog == null){
            draftDialog = new PublishDraftDialog(CoachTruckPublishActivity.this);
            draftDialog.setCancelByOut(false);
            draftDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draftDialog.dimiss();
                    CoachTruckPublishActivity.this.finishPage();
                }
            });
            draftDialog.setConFirmOnClickListener(mPresenter.getClickListener());
        }
        draftDialog.show();
    }


    private void setInputLimits() {
        // Mileage and price accept only decimal numbers. The slogan and contact fields get a
        // special-character filter, with 15 and 6 passed to EditTextInputUtil respectively.
        EditTextInputUtil.doNumberDecimaltFilt(mDriveMileageET);
        EditTextInputUtil.doNumberDecimaltFilt(mPriceET);
        EditTextInputUtil.doSpecialCharFilt(mSloganET, 15);
        EditTextInputUtil.doSpecialCharFilt(mContactET, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees each result first; the presenter then handles it with the same
        // request and result codes.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public CoachTruckPublishPresenter createPresenter() {
        // Binds the new presenter to this Activity as its ICoachTruckPublish view.
        return new CoachTruckPublishPresenter(this);
    }

    @Override
    public CarPublishSelectView getCarPublishSelectView() {
        return this.mCPSV;
    }

    @Override
    public ScrollView getScrollView() {
        return this.mSV;
    }

    @Override
    public void changeTitle(VehicleType vehicleType) {
        // Only the two VehicleType values exist, so every value maps to its own title.
        switch (vehicleType) {
            case COACH:
                mHV.setTitleText(R.string.publish_coach_publish_title);
                break;
            case TRUCK:
                mHV.setTitleText(R.string.publish_truck_publish_title);
                break;
        }
    }

    @Override
    public void refreshUserInfo(ContactBean bean) {
        // getRespData() must not be null here, or these calls throw.
        String userName = bean.getRespData().getContactPerson();
        String phoneNum = bean.getRespData().getPhone();
        String isBiz = bean.getRespData().getIsbiz();
        // An empty name or phone leaves whatever the field already holds, so existing input is not
        // wiped by a blank server value.
        if (!TextUtils.isEmpty(userName)) {
            mContactET.setText(userName);
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            mPhoneNumberET.setText(phoneNum);
        }
        // When isBiz equals "1" the identity row is hidden, but isMerchant still reads the
        // merchant radio button, whose state is kept.
        if (!TextUtils.isEmpty(isBiz) && "1".equals(isBiz)) {
            mIdentityRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopTips(String publishTips) {
        mPublishTipsTV.setText(publishTips);
        mPublishTipsTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshCity(String cityName) {

        mPublishCityTV.setText(cityName);
    }

    /**
     * 变化为编辑状态
     */
    @Override
    public void changeToModify() {
        // The right header text becomes a single space, not empty. The identity row and save-draft
        // button are hidden, and the two checkboxes are locked so their loaded state is what
        // getGouCheShuoMing returns.
        mHV.setTitleText(R.string.publish_modify_info_text);
        mHV.setRightText(" ");
        mIdentityRL.setVisibility(View.GONE);
        mSaveDraftBtn.setVisibility(View.GONE);
        cb_not_sell_shangjia.setEnabled(false);
        cb_not_sell_other_place.setEnabled(false);

    }

    @Override
    public void refreshBrand(String brand) {
        mBrandTV.setText(brand);
    }

    @Override
    public void refreshVehicleColor(String color) {
        mVehicleColorTV.setText(color);
    }

    @Override
    public void refreshRegisterLicenseDate(String date) {
        mLicenseDateTV.setText(date);
    }

    @Override
    public void refreshAnnualSurveyExpire(String expire) {
        mAnnualSurveyExpireTV.setText(expire);
    }

    @Override
    public void refreshSALIExpire(String expire) {
        mSALIExpireTV.setText(expire);
    }

    @Override
    public void refreshBusinessInsuranceExpire(String expire) {
        mBusinessInsuranceExpireTV.setText(expire);
    }

    @Override
    public void refresh4SMaintenance(boolean is) {
        // Checks the yes or the no button of the pair; the matching getter later reads only the
        // yes button.
        if (is) {
            m4SYesRBtn.setChecked(true);
        } else {
            m4SNoRBtn.setChecked(true);
        }
    }

    @Override
    public void refreshMajorAccident(boolean is) {
        if (is) {
            mMajorAccidentYesRBtn.setChecked(true);
        } else {
            mMajorAccidentNoRBtn.setChecked(true);
        }
    }

    @Override
    public void refreshOnSaleGuarantee(boolean is) {
        if (is) {
            mOnSaleGuaranteeYesRBtn.setChecked(true);
        } else {
            mOnSaleGuaranteeNoRBtn.setChecked(true);
        }
    }

    @Override
    public void refreshDriveMileage(String driveMileage) {
        mDriveMileageET.setText(driveMileage);
    }

    @Override
    public void refreshPrice(String price) {
        mPriceET.setText(price);
    }

    @Override
    public void refreshSlogan(String slogan) {
        mSloganET.setText(slogan);
    }

    @Override
    public void refreshAddExplain(String explain) {
        mAddExplainET.setText(explain);
    }

    @Override
    public void refreshContact(String contact) {
        mContactET.setText(contact);
    }

    @Override
    public void refreshPhoneNumber(String phoneNumber) {
        mPhoneNumberET.setText(phoneNumber);
    }

    @Override
    public void refreshIdentity(boolean isBiz) {
        if (isBiz) {
            mIdentityMerchantRBtn.setChecked(true);
        } else {
            mIdentityPersonalRBtn.setChecked(true);
        }
    }

    @Override
    public String getBrandText() {
        // Each text getter returns trimmed text, so a field holding only spaces reads as "".
        return mBrandTV.getText().toString().trim();
    }

    @Override
    public String getVehicleColorText() {
        return mVehicleColorTV.getText().toString().trim();
    }

    @Override
    public String getRegisterLicenseDateText() {
        return mLicenseDateTV.getText().toString().trim();
    }

    @Override
    public String getAnnualSurveyExpireText() {
        return mAnnualSurveyExpireTV.getText().toString().trim();
    }

    @Override
    public String getSALIExpireText() {
        return mSALIExpireTV.getText().toString().trim();
    }

    @Override
    public boolean is4SMaintenance() {
        return m4SYesRBtn.isChecked();
    }

    @Override
    public boolean hasMajorAccident() {
        return mMajorAccidentYesRBtn.isChecked();
    }

    @Override
    public boolean hasOnSaleGuarantee() {
        return mOnSaleGuaranteeYesRBtn.isChecked();
    }

    @Override
    public String getDriveMileageText() {
        return mDriveMileageET.getText().toString().trim();
    }

    @Override
    public String getPriceText() {
        return mPriceET.getText().toString().trim();
    }

    @Override
    public String getSloganText() {
        return mSloganET.getText().toString().trim();
    }

    @Override
    public String getAddExplainText() {
        return mAddExplainET.getText().toString().trim();
    }

    @Override
    public String getContactText() {
        return mContactET.getText().toString().trim();
    }

    @Override
    public String getPhoneNumberText() {
        return mPhoneNumberET.getText().toString().trim();
    }


    @Override
    public String getCityText() {
        return mPublishCityTV.getText().toString().trim();
    }

    @Override
    public boolean isMerchant() {
        // True only while the merchant button is checked; a false result may mean personal or
        // neither.
        return mIdentityMerchantRBtn.isChecked();
    }

    @Override
    public void resetUI(){
        // An empty list with true clears the picture picker.
        mCPSV.addPictureData(new ArrayList<>(),true);
        mBrandTV.setText("");
        mVehicleColorTV.setText("");
        mLicenseDateTV.setText("");
        mAnnualSurveyExpireTV.setText("");
        mSALIExpireTV.setText("");
        mBusinessInsuranceExpireTV.setText("");
        // The yes/no pairs go back to "no" and the identity goes back to merchant. The two
        // checkboxes and the top tips are not touched.
        m4SNoRBtn.setChecked(true);
        mMajorAccidentNoRBtn.setChecked(true);
        mOnSaleGuaranteeNoRBtn.setChecked(true);
        mDriveMileageET.setText("");
        mPriceET.setText("");
        mSloganET.setText("");
        mAddExplainET.setText("");
        mContactET.setText("");
        mPhoneNumberET.setText("");
        mPublishCityTV.setText("");
        mIdentityMerchantRBtn.setChecked(true);

    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public RelativeLayout getGouCheShuoMingRL() {
        return rl_gouvheshuoming_content;
    }

    @Override
    public RelativeLayout getOnSaleGuaranteeRL() {
        return rl_onsaleguarantee;
    }

    /**
     * <p>购车说明</p>
     */
    @Override
    public String getGouCheShuoMing() {
        // Joins the tags of the checked boxes with a comma, in a fixed order. With tags A and B
        // and both boxes checked the result is "A,B"; with only the second checked it is "B". When
        // the content layout is not VISIBLE the result is "" whatever is checked. A missing tag
        // would be added as the text "null".
        StringBuffer sb = new StringBuffer();
        if (rl_gouvheshuoming_content.getVisibility() == View.VISIBLE) {
            if (cb_not_sell_shangjia.isChecked()) {
                sb.append("" + cb_not_sell_shangjia.getTag());
            }
            if (cb_not_sell_other_place.isChecked()) {
                if (sb.length() > 0) {
                    sb.append(",");
                    sb.append("" + cb_not_sell_other_place.getTag());
                } else {
                    sb.append("" + cb_not_sell_other_place.getTag());
                }
            }
            return sb.toString();
        }
        return sb.toString();
    }

    @Override
    public void refreshGouCheExplain(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Splits the saved value on commas and checks each box whose tag appears. For example
            // "A,B" checks both boxes. Boxes whose tag is absent are left as they are, and a null
            // or empty value does nothing.
            String[] tags = tag.split(",");
            List<String> list = Arrays.asList(tags);
            if (list.contains(cb_not_sell_shangjia.getTag() + "")) {
                cb_not_sell_shangjia.setChecked(true);
            }
            if (list.contains(cb_not_sell_other_place.getTag() + "")) {
                cb_not_sell_other_place.setChecked(true);
            }
        }

    }


    /**
     * Put into the launch Intent as a Serializable extra under "vehicleType", and used by
     * changeTitle to pick the header title.
     */
    public enum VehicleType {
        COACH,
        TRUCK
    }
}
