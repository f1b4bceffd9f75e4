/*
 * Form screen for a maintenance-service listing, driven by MaintenancePresenter through the
 * IMaintenance methods. The presenter reads the fields through the get methods, fills them through
 * the refresh methods, and is given the click listener for the machine type, city, save-draft and
 * publish controls. The host activity must implement IEngineeringVanFragmentToActivity; it
 * supplies the pictures and can pass modify or draft data, which the fragment hands to the
 * presenter. The two factories put an enter type in the arguments Bundle that initPresenter
 * receives. Modify mode hides the draft button and the identity row and locks the purchase-note
 * checkboxes.
 */
package car.wuba.saas.publish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import car.wuba.saas.publish.interfaces.IMaintenance;
import car.wuba.saas.publish.presenter.MaintenancePresenter;
import car.wuba.saas.publish.view.PublishDraftDialog;
import car.wuba.saas.tools.EditTextInputUtil;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaintenanceFragment extends BaseFragment<MaintenancePresenter, IMaintenance> implements IEngineeringVanActivityToFragment, IMaintenance {

    /**
     * Bundle key for the ICommonPublish.EnterType value passed to the presenter.
     */
    public static final String ENTER_TYPE_KEY = "enterType";

    /**
     * Created on the first showDraftDialog call and reused afterwards.
     */
    private PublishDraftDialog draftDialog;

    private View rootView;

    private TextView mTextViewMachineType;
    private EditText mEditTextServiceContent;
    private EditText mEditTextDetailLocation;
    private RadioButton mRadioButtonSupportVisitYes;
    private RadioButton mRadioButtonSupportVisitNo;
    private EditText mEditTextPrice;
    private EditText mEditTextSlogan;
    private EditText mEditTextAddExplain;
    private EditText mEditTextContact;
    private EditText mEditTextPhoneNumber;
    private TextView mTextViewPublishCity;
    private RelativeLayout mRelativeLayoutIdentity;
    private RadioButton mRadioButtonIdentityPersonal;
    private RadioButton mRadioButtonIdentityMerchant;
    private Button mButtonSaveDraft, mButtonPublish;
    private RelativeLayout rl_onsaleguarantee_content;
    private RelativeLayout rl_gouvheshuoming_content;

    private CheckBox cb_not_sell_shangjia;
    private CheckBox cb_not_sell_other_place;
    private RadioButton mOnSaleGuaranteeYesRBtn;
    private RadioButton mOnSaleGuaranteeNoRBtn;

    public MaintenanceFragment() {
    }

    /**
     * The two factories differ only in the enter type; the bare constructor sets no arguments, so
     * getArguments would be null in onCreateView.
     */
    public static MaintenanceFragment newWorkbenchFragment() {
        Bundle args = new Bundle();
        args.putSerializable(ENTER_TYPE_KEY, ICommonPublish.EnterType.WORKBENCH);
        MaintenanceFragment fragment = new MaintenanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MaintenanceFragment newModifyFragment() {
        Bundle args = new Bundle();
        args.putSerializable(ENTER_TYPE_KEY, ICommonPublish.EnterType.MODIFY);
        MaintenanceFragment fragment = new MaintenanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails at once with IllegalStateException when the activity lacks the callback interface,
     * since getPictureData depends on mCallback.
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

    /**
     * Host activity, set in onAttach and used for the picture list.
     */
    private IEngineeringVanFragmentToActivity mCallback;

    /**
     * Order matters here. Views are looked up before listeners and input limits use them, and the
     * presenter is initialized last so every view it may touch already exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publish_fragment_engineering_van_maintenance, null);

        initView();
        setListener();
        setInputLimits();

        mPresenter.initPresenter(getArguments());
        return rootView;
    }

    /**
     * The dialog cannot be closed by tapping outside it. Cancel closes it and finishes the
     * activity, while confirm goes to the presenter's click listener, so that choice is handled
     * there.
     */
    @Override
    public void showDraftDialog() {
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

    private void initView() {
        mTextViewMachineType = (TextView) rootView.findViewById(R.id.tv_maintenance_machine_type);
        mEditTextServiceContent = (EditText) rootView.findViewById(R.id.et_service_content);
        mEditTextDetailLocation = (EditText) rootView.findViewById(R.id.et_maintenance_detail_location);
        mRadioButtonSupportVisitYes = (RadioButton) rootView.findViewById(R.id.rb_maintenance_support_visit_yes);
        mRadioButtonSupportVisitNo = (RadioButton) rootView.findViewById(R.id.rb_maintenance_support_visit_no);
        mEditTextPrice = (EditText) rootView.findViewById(R.id.et_maintenance_price);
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
        rl_gouvheshuoming_content = (RelativeLayout) rootView.findViewById(R.id.rl_gouvheshuoming_content);
        rl_onsaleguarantee_content = (RelativeLayout) rootView.findViewById(R.id.rl_on_sale_guarantee_content);
        cb_not_sell_shangjia = (CheckBox) rootView.findViewById(R.id.cb_not_sell_shangjia);
        cb_not_sell_other_place = (CheckBox) rootView.findViewById(R.id.cb_not_sell_other_place);
        mOnSaleGuaranteeYesRBtn = (RadioButton) rootView.findViewById(R.id.rb_yes);
        mOnSaleGuaranteeNoRBtn = (RadioButton) rootView.findViewById(R.id.rb_no);
    }


    /**
     * Each control gets the listener the presenter returns; this class handles none of these
     * clicks itself.
     */
    private void setListener() {
        mTextViewMachineType.setOnClickListener(mPresenter.getClickListener());
        mTextViewPublishCity.setOnClickListener(mPresenter.getClickListener());
        mButtonSaveDraft.setOnClickListener(mPresenter.getClickListener());
        mButtonPublish.setOnClickListener(mPresenter.getClickListener());
    }

    /**
     * Service content and location get 60, slogan 15 and contact 6 as the limits passed to the
     * special-character filter. Price gets only the number-decimal filter, and the add-explain and
     * phone fields get none here.
     */
    private void setInputLimits() {
        EditTextInputUtil.doSpecialCharFilt(mEditTextServiceContent, 60);
        EditTextInputUtil.doSpecialCharFilt(mEditTextDetailLocation, 60);
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextPrice);
        EditTextInputUtil.doSpecialCharFilt(mEditTextSlogan, 15);
        EditTextInputUtil.doSpecialCharFilt(mEditTextContact, 6);
    }

    @Override
    public MaintenancePresenter createPresenter() {
        return new MaintenancePresenter(this);
    }

    /**
     * Passes every result on to the presenter after the base class has seen it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only non-empty contact and phone values overwrite the fields, so a blank value leaves any
     * text already there. Only the exact string "1" for isbiz hides the identity choice; any other
     * value leaves it as it is.
     */
    @Override
    public void setUserInfo(ContactBean contactBean) {
        String contactPerson = contactBean.getRespData().getContactPerson();
        String phone = contactBean.getRespData().getPhone();
        String isbiz = contactBean.getRespData().getIsbiz();
        if (!TextUtils.isEmpty(contactPerson)) {
            mEditTextContact.setText(contactPerson);
        }
        if (!TextUtils.isEmpty(phone)) {
            mEditTextPhoneNumber.setText(phone);
        }
        if (!TextUtils.isEmpty(isbiz) && "1".equals(isbiz)) {
            mRelativeLayoutIdentity.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshCity(String city) {
        mTextViewPublishCity.setText(city);
    }

    /**
     * Only hides and disables; nothing in this class restores these, so the switch is one-way for
     * this view.
     */
    @Override
    public void changeToModify() {
        mButtonSaveDraft.setVisibility(View.GONE);
        mRelativeLayoutIdentity.setVisibility(View.GONE);
        cb_not_sell_shangjia.setEnabled(false);
        cb_not_sell_other_place.setEnabled(false);
    }

    /**
     * The get methods return the text as shown, untrimmed and possibly empty; no checking is done
     * here.
     */
    @Override
    public String getMachineTypeText() {
        return mTextViewMachineType.getText().toString();
    }

    @Override
    public String getServiceContentText() {
        return mEditTextServiceContent.getText().toString();
    }

    @Override
    public String getDetailLocationText() {
        return mEditTextDetailLocation.getText().toString();
    }

    /**
     * Reads only the yes button, so this returns false when neither button is checked.
     */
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

    /**
     * False whenever the merchant button is unchecked, including when the identity row has been
     * hidden.
     */
    @Override
    public boolean isMerchant() {
        return mRadioButtonIdentityMerchant.isChecked();
    }

    /**
     * The picture list comes from the host activity, not from this fragment.
     */
    @Override
    public ArrayList<LocalImage> getPictureData() {
        return mCallback.getPictureData();
    }

    /**
     * The refresh methods overwrite a field with the given value, including an empty one.
     */
    @Override
    public void refreshMachineType(String machineType) {
        mTextViewMachineType.setText(machineType);
    }

    @Override
    public void refreshServiceContent(String serviceContent) {
        mEditTextServiceContent.setText(serviceContent);
    }

    @Override
    public void refreshDetailLocation(String detailLocation) {
        mEditTextDetailLocation.setText(detailLocation);
    }

    @Override
    public void refreshSupportVisit(boolean isVisit) {
        if (isVisit) {
            mRadioButtonSupportVisitYes.setChecked(true);
        } else {
            mRadioButtonSupportVisitNo.setChecked(true);
        }
    }

    @Override
    public void refreshOnSaleGuarantee(boolean isVisit) {
        if (isVisit) {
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
    public void refreshContact(String contact) {
        mEditTextContact.setText(contact);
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

    /**
     * Clears the text fields and sets both yes/no choices to no. The identity choice, the
     * purchase-note checkboxes and any changes made by changeToModify are left as they are.
     */
    @Override
    public void resetUI() {
        mTextViewMachineType.setText("");
        mEditTextServiceContent.setText("");
        mEditTextDetailLocation.setText("");
        mRadioButtonSupportVisitNo.setChecked(true);
        mOnSaleGuaranteeNoRBtn.setChecked(true);
        mEditTextPrice.setText("");
        mEditTextSlogan.setText("");
        mEditTextAddExplain.setText("");
        mEditTextContact.setText("");
        mEditTextPhoneNumber.setText("");
        mTextViewPublishCity.setText("");
    }

    /**
     * Both data setters only hand the bean to the presenter.
     */
    @Override
    public void setModifyData(PublishParamBean.PramsBean pramsBean) {
        mPresenter.setModifyData(pramsBean);
    }

    @Override
    public void setDraftData(PublishParamBean.PramsBean pramsBean) {
        mPresenter.setDraftData(pramsBean);
    }

    /**
     * Returns the container whose visibility getGouCheShuoMing checks.
     */
    @Override
    public RelativeLayout getGouCheShuoMingRL() {
        return rl_gouvheshuoming_content;
    }

    @Override
    public RelativeLayout getOnSaleGuaranteeRL() {
        return rl_onsaleguarantee_content;
    }

    /**
     * Builds a comma-separated list of the checked boxes' tags, and returns an empty string when
     * the container is not visible or nothing is checked. With tags a and b both checked the
     * result is "a,b"; with only b checked it is "b". Each tag is turned into a string with + "".
     */
    @Override
    public String getGouCheShuoMing() {
        StringBuffer sb = new StringBuffer();
        if (rl_gouvheshuoming_content.getVisibility() == View.VISIBLE) {
            if (cb_not_sell_shangjia.isChecked()) {
                sb.append(cb_not_sell_shangjia.getTag() + "");
            }
            if (cb_not_sell_other_place.isChecked()) {
                // A comma goes in only when the first tag was already added, so the result never
                // starts with a comma.
                if (sb.length() > 0) {
                    sb.append(",");
                    sb.append(cb_not_sell_other_place.getTag() + "");
                } else {
                    sb.append(cb_not_sell_other_place.getTag() + "");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public boolean hasOnSaleGuarantee() {
        return mOnSaleGuaranteeYesRBtn.isChecked();
    }

    /**
     * Reverse of getGouCheShuoMing: splits on commas and checks each box whose tag appears, so
     * "a,b" checks both. Boxes are only ever checked here, never unchecked, and an empty or null
     * string changes nothing.
     */
    @Override
    public void refreshGouCheExplain(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Tags are matched exactly, so a value with spaces around the comma would not match.
            List<String> list = Arrays.asList(str.split(","));
            if (list.contains(cb_not_sell_shangjia.getTag() + "")) {
                cb_not_sell_shangjia.setChecked(true);
            }
            if (list.contains(cb_not_sell_other_place.getTag() + "")) {
                cb_not_sell_other_place.setChecked(true);
            }
        }
    }
}
