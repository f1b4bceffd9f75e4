/*
 * A fragment that serves as the form view for publishing or editing a parts listing, working in a
 * presenter/view pair with PartsPresenter. onCreateView inflates the layout, binds the widgets,
 * routes clicks to the presenter's listener and then hands the fragment arguments to the
 * presenter. The presenter drives the form through the IParts methods: getters read the current
 * input, refresh methods fill fields, and show/hide methods toggle the parts-name row. The host
 * activity must implement IEngineeringVanFragmentToActivity, which supplies the picture list;
 * modify and draft data reach the fragment through the activity-facing interface and are passed
 * straight to the presenter.
 */
package car.wuba.saas.publish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.ContactBean;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.interfaces.IEngineeringVanActivityToFragment;
import car.wuba.saas.publish.interfaces.IEngineeringVanFragmentToActivity;
import car.wuba.saas.publish.interfaces.IParts;
import car.wuba.saas.publish.presenter.PartsPresenter;
import car.wuba.saas.publish.view.PublishDraftDialog;
import car.wuba.saas.tools.EditTextInputUtil;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartsFragment extends BaseFragment<PartsPresenter, IParts> implements IEngineeringVanActivityToFragment, IParts {

    /**
     * Argument key under which the factory methods store the EnterType; the presenter receives the
     * whole arguments bundle in initPresenter.
     */
    public static final String ENTER_TYPE_KEY = "enterType";
    /**
     * Created on the first showDraftDialog call and reused after that, so its listeners are
     * attached only once.
     */
    private PublishDraftDialog draftDialog;
    /**
     * Set in onAttach; getPictureData reads the pictures through it, so the fragment keeps no
     * image list of its own.
     */
    private IEngineeringVanFragmentToActivity mCallback;

    private View rootView;
    private TextView mTextViewMachineType;
    private RelativeLayout mRelativeLayoutPartsName;
    private TextView mTextViewPartsName;
    private EditText mEditTextApplyVehicle;
    private EditText mEditTextDetailLocation;
    private RadioButton mRadioButtonSupportPostYes;
    private RadioButton mRadioButtonSupportPostNo;
    private RadioButton mRadioButtonSupportVisitYes;
    private RadioButton mRadioButtonSupportVisitNo;
    private RadioButton mOnSaleGuaranteeYesRBtn,mOnSaleGuaranteeNoRBtn;
    private EditText mEditTextPrice;
    private EditText mEditTextSlogan;
    private EditText mEditTextAddExplain;
    private EditText mEditTextContact;
    private EditText mEditTextPhoneNumber;
    private TextView mTextViewPublishCity;
    private RelativeLayout mRelativeLayoutIdentity;
    private RadioButton mRadioButtonIdentityPersonal;
    private RadioButton mRadioButtonIdentityMerchant;
    private Button mButtonSaveDraft;
    private Button mButtonPublish;

    /**
     * Sections exposed to the presenter through getGouCheShuoMingRL and getOnSaleGuaranteeRL; the
     * checkboxes' tags are the values that getGouCheShuoMing joins and refreshGouCheExplain
     * matches.
     */
    private RelativeLayout rl_gouvheshuoming_content,rl_onsaleguarantee_content;
    private CheckBox cb_not_sell_shangjia,cb_not_sell_other_place;


    /**
     * Builds a fragment whose arguments carry EnterType.WORKBENCH; newModifyFragment below differs
     * only in passing EnterType.MODIFY.
     */
    public static PartsFragment newWorkbenchFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTER_TYPE_KEY, ICommonPublish.EnterType.WORKBENCH);
        PartsFragment partsFragment = new PartsFragment();
        partsFragment.setArguments(bundle);
        return partsFragment;
    }

    public static PartsFragment newModifyFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTER_TYPE_KEY, ICommonPublish.EnterType.MODIFY);
        PartsFragment partsFragment = new PartsFragment();
        partsFragment.setArguments(bundle);
        return partsFragment;
    }


    /**
     * Fails fast with IllegalStateException when the host does not implement the callback
     * interface, so mCallback is non-null once attach succeeds.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IEngineeringVanFragmentToActivity) {
            mCallback = (IEngineeringVanFragmentToActivity) context;
        } else {
            throw new IllegalStateException("出售设备Fragment所在的Activity必须实现IEngineFragmentToActivity接口");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("pubdebug", "PartsFragment.onCreate");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the layout root's layout_ attributes are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.publish_fragment_engineering_van_parts, null);

        // Order matters: widgets must be looked up before listeners and filters attach to them,
        // and presenter init runs last so any view methods it calls find every field already
        // bound.
        initView();
        setListener();
        setInputLimits();
        mPresenter.initPresenter(getArguments());

        return rootView;
    }

    private void initView() {
        mTextViewMachineType = (TextView) rootView.findViewById(R.id.tv_parts_machine_type);
        mRelativeLayoutPartsName = (RelativeLayout) rootView.findViewById(R.id.rl_parts_name);
        mTextViewPartsName = (TextView) rootView.findViewById(R.id.tv_parts_name);
        mEditTextApplyVehicle = (EditText) rootView.findViewById(R.id.et_apply_vehicle);
        mEditTextDetailLocation = (EditText) rootView.findViewById(R.id.et_parts_detail_location);
        mRadioButtonSupportPostYes = (RadioButton) rootView.findViewById(R.id.rb_support_post_yes);
        mRadioButtonSupportPostNo = (RadioButton) rootView.findViewById(R.id.rb_support_post_no);
        mRadioButtonSupportVisitYes = (RadioButton) rootView.findViewById(R.id.rb_parts_support_visit_yes);
        mRadioButtonSupportVisitNo = (RadioButton) rootView.findViewById(R.id.rb_parts_support_visit_no);
        mEditTextPrice = (EditText) rootView.findViewById(R.id.et_parts_price);
        mEditTextSlogan = (EditText) rootView.findViewById(R.id.et_slogan);
        mEditTextAddExplain = (EditText) rootView.findViewById(R.id.et_add_explain);
        mEditTextContact = (EditText) rootView.findViewById(R.id.et_contact);
        mEditTextPhoneNumber = (EditText) rootView.findViewById(R.id.et_phone_number);
        mTextViewPublishCity = (TextView) rootView.findViewById(R.id.tv_publish_city);
        mRelativeLayoutIdentity = (RelativeLayout) rootView.findViewById(R.id.rl_identity);
        mRadioButtonIdentityPersonal = (RadioButton) rootView.findViewById(R.id.rb_identity_personal);
        mRadioButtonIdentityMerchant = (RadioButton) rootView.findViewById(R.id.rb_identity_merchant);
        mButtonSaveDraft = (Button) rootView.findViewById(R.id.bt_save_draft);
        mButtonPublish = (Button) rootView.findViewById(R.id.bt_publish);

        rl_gouvheshuoming_content=(RelativeLayout)rootView.findViewById(R.id.rl_gouvheshuoming_content);
        rl_onsaleguarantee_content =(RelativeLayout)rootView.findViewById(R.id.rl_on_sale_guarantee_content);
        mOnSaleGuaranteeYesRBtn=(RadioButton)rootView.findViewById(R.id.rb_yes);
        mOnSaleGuaranteeNoRBtn=(RadioButton) rootView.findViewById(R.id.rb_no);
        cb_not_sell_shangjia=(CheckBox)rootView.findViewById(R.id.cb_not_sell_shangjia);
        cb_not_sell_other_place=(CheckBox)rootView.findViewById(R.id.cb_not_sell_other_place);
    }

    private void setListener() {
        // These five views, plus the draft dialog's confirm button, all hand their clicks to the
        // listener the presenter returns.
        mTextViewMachineType.setOnClickListener(mPresenter.getClickListener());
        mTextViewPartsName.setOnClickListener(mPresenter.getClickListener());
        mTextViewPublishCity.setOnClickListener(mPresenter.getClickListener());
        mButtonSaveDraft.setOnClickListener(mPresenter.getClickListener());
        mButtonPublish.setOnClickListener(mPresenter.getClickListener());
    }

    private void setInputLimits() {
        // Length caps are 60 for the applicable vehicles and detail location, 15 for the slogan
        // and 6 for the contact name; the price field uses a decimal-number filter with no cap
        // given here.
        EditTextInputUtil.doSpecialCharFilt(mEditTextApplyVehicle, 60);
        EditTextInputUtil.doSpecialCharFilt(mEditTextDetailLocation, 60);
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextPrice);
        EditTextInputUtil.doSpecialCharFilt(mEditTextSlogan, 15);
        EditTextInputUtil.doSpecialCharFilt(mEditTextContact, 6);
    }

    @Override
    public PartsPresenter createPresenter() {
        return new PartsPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserInfo(ContactBean contactBean) {
        // contactBean and its getRespData() must be non-null; an empty name or phone leaves
        // whatever the field already holds.
        String contactPerson = contactBean.getRespData().getContactPerson();
        String phone = contactBean.getRespData().getPhone();
        String isbiz = contactBean.getRespData().getIsbiz();
        if (!TextUtils.isEmpty(contactPerson)) {
            mEditTextContact.setText(contactPerson);
        }
        if (!TextUtils.isEmpty(phone)) {
            mEditTextPhoneNumber.setText(phone);
        }
        if(!TextUtils.isEmpty(isbiz)){
            // Only the value "1" hides the identity row; any other value leaves the row as it is
            // and never makes it visible again.
            if("1".equals(isbiz)){
                //商户
                mRelativeLayoutIdentity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDraftDialog() {
        // The dialog cannot be dismissed by touching outside it; cancel dismisses it and finishes
        // the host activity, while confirm is left to the presenter's listener.
        if (draftDialog == null) {
            draftDialog = new PublishDraftDialog(getActivity());
            draftDialog.setCancelByOut(false);
            draftDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draftDialog.dimiss();
                    getActivity().finish();
                }
            });
            draftDialog.setConFirmOnClickListener(mPresenter.getClickListener());
        }
        draftDialog.show();
    }

    @Override
    public void refreshCity(String cityName) {
        mTextViewPublishCity.setText(cityName);
    }

    @Override
    public void changeToModify() {
        // In modify mode the save-draft button and identity row are hidden and both checkboxes are
        // locked, but getGouCheShuoMing still reads their checked state when the section is
        // visible.
        mButtonSaveDraft.setVisibility(View.GONE);
        mRelativeLayoutIdentity.setVisibility(View.GONE);

        cb_not_sell_shangjia.setEnabled(false);
        cb_not_sell_other_place.setEnabled(false);

    }

    @Override
    public String getMachineTypeText() {
        return mTextViewMachineType.getText().toString();
    }

    @Override
    public String getPartsNameText() {
        return mTextViewPartsName.getText().toString();
    }

    @Override
    public String getApplyVehicleText() {
        return mEditTextApplyVehicle.getText().toString();
    }

    @Override
    public String getDetailLocationText() {
        return mEditTextDetailLocation.getText().toString();
    }

    @Override
    public boolean isSupportPost() {
        // Reads only the "yes" button, so the result is false whenever "yes" is unchecked,
        // including when neither button is checked; isSupportVisit, isMerchant and
        // hasOnSaleGuarantee follow the same rule.
        return mRadioButtonSupportPostYes.isChecked();
    }

    @Override
    public boolean isSupportVisit() {
        return mRadioButtonSupportVisitYes.isChecked();
    }

    @Override
    public String getPriceText() {
        return mEditTextPrice.getText().toString();
    }

    @Override
    public String getAdvertisementText() {
        return mEditTextSlogan.getText().toString();
    }

    @Override
    public String getAddExplainText() {
        return mEditTextAddExplain.getText().toString();
    }

    @Override
    public String getContactText() {
        return mEditTextContact.getText().toString();
    }

    @Override
    public String getPhoneNumberText() {
        return mEditTextPhoneNumber.getText().toString();
    }

    @Override
    public String getCityText() {
        return mTextViewPublishCity.getText().toString();
    }

    @Override
    public boolean isMerchant() {
        return mRadioButtonIdentityMerchant.isChecked();
    }

    @Override
    public ArrayList<LocalImage> getPictureData() {
        // Pictures are owned by the host activity; this call simply forwards to it.
        return mCallback.getPictureData();
    }

    @Override
    public void refreshMachineType(String name) {
        // Changing the machine type also clears the part name, so a name chosen under the previous
        // type is not kept.
        mTextViewMachineType.setText(name);
        mTextViewPartsName.setText("");
    }

    @Override
    public void showPartsName() {
        // The part name is cleared both when the row is shown and when it is hidden, so each
        // toggle starts the row empty.
        mTextViewPartsName.setText("");
        mRelativeLayoutPartsName.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePartsName() {
        mTextViewPartsName.setText("");
        mRelativeLayoutPartsName.setVisibility(View.GONE);
    }

    @Override
    public boolean isPartsNameShow() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return mRelativeLayoutPartsName.getVisibility() == View.VISIBLE;
    }

    @Override
    public void refreshPartsName(String name) {
        mTextViewPartsName.setText(name);
    }

    @Override
    public void refreshApplyVehicle(String vehicleName) {
        mEditTextApplyVehicle.setText(vehicleName);
    }

    @Override
    public void refreshDetailLocation(String detailAddress) {
        mEditTextDetailLocation.setText(detailAddress);
    }

    @Override
    public void refreshSupportPost(boolean isSupport) {
        // Only checks the chosen button and never unchecks the other one directly.
        if (isSupport) {
            mRadioButtonSupportPostYes.setChecked(true);
        } else {
            mRadioButtonSupportPostNo.setChecked(true);
        }
    }

    @Override
    public void refreshSupportVisit(boolean isSupport) {
        if (isSupport) {
            mRadioButtonSupportVisitYes.setChecked(true);
        } else {
            mRadioButtonSupportVisitNo.setChecked(true);
        }
    }


    @Override
    public void refreshOnSaleGuarantee(boolean hasOnSaleGuarantee) {
        if (hasOnSaleGuarantee) {
            mOnSaleGuaranteeYesRBtn.setChecked(true);
        } else {
            mOnSaleGuaranteeNoRBtn.setChecked(true);
        }
    }

    @Override
    public void refreshPrice(String price) {
        mEditTextPrice.setText(price);
    }

    @Override
    public void refreshSlogan(String slogan) {
        mEditTextSlogan.setText(slogan);
    }

    @Override
    public void refreshAddExplain(String addExplain) {
        mEditTextAddExplain.setText(addExplain);
    }

    @Override
    public void refreshContact(String contactPerson) {
        mEditTextContact.setText(contactPerson);
    }

    @Override
    public void refreshPhoneNumber(String phoneNumber) {
        mEditTextPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void refreshIdentity(boolean isMerchant) {
        if (isMerchant) {
            mRadioButtonIdentityMerchant.setChecked(true);
        } else {
            mRadioButtonIdentityPersonal.setChecked(true);
        }
    }

    @Override
    public void resetUI() {
        // Clears text fields and sets the post, visit and guarantee choices to "no", but leaves
        // the identity radios, both checkboxes and the parts-name row visibility unchanged.
        mTextViewMachineType.setText("");
        mTextViewPartsName.setText("");
        mEditTextApplyVehicle.setText("");
        mEditTextDetailLocation.setText("");
        mRadioButtonSupportPostNo.setChecked(true);
        mRadioButtonSupportVisitNo.setChecked(true);
        mOnSaleGuaranteeNoRBtn.setChecked(true);
        mEditTextPrice.setText("");
        mEditTextSlogan.setText("");
        mEditTextAddExplain.setText("");
        mEditTextContact.setText("");
        mEditTextPhoneNumber.setText("");
        mTextViewPublishCity.setText("");
    }

    @Override
    public void setModifyData(PublishParamBean.PramsBean pramsBean) {
        // The presenter decides how the bean maps onto the form, calling the refresh methods
        // above.
        mPresenter.setModifyData(pramsBean);
    }

    @Override
    public void setDraftData(PublishParamBean.PramsBean pramsBean) {
        Log.d("pubdebug","PartsFragment.setDraftData");

        mPresenter.setDraftData(pramsBean);
    }

    @Override
    public RelativeLayout getGouCheShuoMingRL() {
        return rl_gouvheshuoming_content;
    }

    @Override
    public RelativeLayout getOnSaleGuaranteeRL() {
        return rl_onsaleguarantee_content;
    }

    @Override
    public boolean hasOnSaleGuarantee() {
        return mOnSaleGuaranteeYesRBtn.isChecked();
    }

    @Override
    public String getGouCheShuoMing() {
        // Builds a comma-separated list of the tags of checked boxes; with tags X and Y, both
        // checked gives "X,Y", only the second gives "Y", and a hidden section gives "" whatever
        // is checked.
        StringBuffer buffer=new StringBuffer();

        if(rl_gouvheshuoming_content.getVisibility()== View.VISIBLE) {
            if (cb_not_sell_shangjia.isChecked()) {
                // String concatenation turns a null tag into the text "null" instead of failing.
                buffer.append(""+cb_not_sell_shangjia.getTag());
            }
            if (cb_not_sell_other_place.isChecked()) {
                // A comma is added only when something is already in the buffer, so the result
                // never starts with a comma.
                if (buffer.length() > 0) {
                    buffer.append(",");
                    buffer.append(""+cb_not_sell_other_place.getTag());
                } else {
                    buffer.append(""+cb_not_sell_other_place.getTag());
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public void refreshGouCheExplain(String gouCheExplain) {
        if(!TextUtils.isEmpty(gouCheExplain)){
            // Tokens must match a tag exactly; for "X,Y" both boxes get checked, while " Y" with a
            // leading space matches nothing.
            List<String> carType=Arrays.asList(gouCheExplain.split(","));
            if(carType.contains(""+cb_not_sell_shangjia.getTag())){
                // Boxes are only ever checked here, never unchecked, so a box already checked
                // stays checked when its tag is absent.
                cb_not_sell_shangjia.setChecked(true);
            }
            if(carType.contains(""+cb_not_sell_other_place.getTag())){
                cb_not_sell_other_place.setChecked(true);
            }
        }
    }
}
