/*
 * Drives the form for listing a piece of equipment for sale, acting as the passive view of
 * SellEquipmentPresenter. The presenter supplies the click listener for every tappable field and
 * button, and calls back into the show, hide and refresh methods to lay out and fill the form. It
 * then reads the user's input back through the getter methods. The hosting activity must implement
 * IEngineeringVanFragmentToActivity, which supplies the picture list. onCreateView binds views
 * first, then wires listeners and input filters, and only then hands the arguments Bundle (holding
 * the entry type) to the presenter.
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
import android.widget.RadioGroup;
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
import car.wuba.saas.publish.interfaces.ISellEquipment;
import car.wuba.saas.publish.presenter.SellEquipmentPresenter;
import car.wuba.saas.publish.view.PublishDraftDialog;
import car.wuba.saas.tools.EditTextInputUtil;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  出售设备UI类
 */

public class SellEquipmentFragment extends BaseFragment<SellEquipmentPresenter, ISellEquipment> implements IEngineeringVanActivityToFragment, ISellEquipment {
    /**
     * Bundle key for the ICommonPublish.EnterType stored by the two factory methods; the whole
     * arguments Bundle is passed to the presenter in onCreateView.
     */
    public static final String ENTER_TYPE_KEY = "enterType";

    /**
     * Built on the first showDraftDialog call and reused afterwards, so its listeners are set only
     * once.
     */
    private PublishDraftDialog draftDialog;

    private RadioButton mRadioButtonIdentityPersonal;
    private RadioButton mRadioButtonIdentityMerchant;
    private TextView mTextViewMachineType;
    private TextView mTextViewBrand;
    private TextView mTextViewDeliveryTime;
    private TextView mTextViewPublishCity;
    private EditText mEditTextLoadCapacity;
    private EditText mEditTextTonnage;
    private EditText mEditTextOperatingWeight;
    private EditText mEditTextLiftingWeight;
    private EditText mEditTextDriveMileage;
    private EditText mEditTextHour;
    private EditText mEditTextPrice;
    private EditText mEditTextSlogan;
    private EditText mEditTextAddExplain;
    private EditText mEditTextContact;
    private EditText mEditTextPhoneNumber;
    private RelativeLayout mRelativeLayoutBrand;
    private RelativeLayout mRelativeLayoutLoadCapacity;
    private RelativeLayout mRelativeLayoutTonnage;
    private RelativeLayout mRelativeLayoutOperatingWeight;
    private RelativeLayout mRelativeLayoutLiftingWeight;
    private RelativeLayout mRelativeLayoutDriveMileage;
    private RelativeLayout mRelativeLayoutHour;
    private RelativeLayout mRelativeLayoutIdentity;
    private Button mButtonPublish;
    private Button mButtonSaveDraft;
    /**
     * Set in onAttach to the host activity; getPictureData delegates to it, so pictures can be
     * read only while attached.
     */
    private IEngineeringVanFragmentToActivity mCallback;
    private View rootView;

    // 勾车说明
    private RelativeLayout rl_gouvheshuoming_content;
    // 在售保障
    private RelativeLayout rl_onsaleguarantee_content;

    /**
     * Their view tags, not their labels, are the values written by getGouCheShuoMing and matched
     * by refreshGouCheExplain.
     */
    private CheckBox cb_not_sell_shangjia, cb_not_sell_other_place;
    private RadioGroup rg_xinjiu,rg_zaishoubaozhang;
    /**
     * The tags of rb_yes and rb_no are the values returned by getCheckedZaiShouBaoZhang.
     */
    private RadioButton rb_ershou,rb_quanxin,rb_yes,rb_no;

    /**
     * Creates a fragment for a fresh listing, tagging the arguments with EnterType.WORKBENCH.
     */
    public static SellEquipmentFragment newWorkbenchFragment() {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ENTER_TYPE_KEY, ICommonPublish.EnterType.WORKBENCH);
        SellEquipmentFragment fragment = new SellEquipmentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Creates a fragment for editing an existing listing, tagging the arguments with
     * EnterType.MODIFY.
     */
    public static SellEquipmentFragment newModifyFragment() {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ENTER_TYPE_KEY, ICommonPublish.EnterType.MODIFY);
        SellEquipmentFragment fragment = new SellEquipmentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof IEngineeringVanFragmentToActivity) {
            this.mCallback = (IEngineeringVanFragmentToActivity) activity;
        } else {
            throw new IllegalStateException("出售设备Fragment所在的Activity必须实现IEngineFragmentToActivity接口");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container here.
        this.rootView = inflater.inflate(car.wuba.saas.publish.R.layout.publish_fragment_engineering_van_sell_equipment,null);
        // Order matters: setListener and setInputLimits use the fields bound here, and
        // initPresenter may call refresh methods that need the views already bound.
        initView();
        setListener();
        setInputLimits();
        // Runs last so that presenter callbacks made during initialisation find every view in
        // place.
        mPresenter.initPresenter(getArguments());
        return rootView;
    }

    private void initView(){
        rg_xinjiu = (RadioGroup) rootView.findViewById(R.id.rg_xinjiu);
        rb_ershou = (RadioButton) rootView.findViewById(R.id.rb_ershou);
        rb_quanxin =  (RadioButton) rootView.findViewById(R.id.rb_quanxin);
        mTextViewMachineType = (TextView)rootView.findViewById(car.wuba.saas.publish.R.id.tv_equipment_machine_type);
        mRelativeLayoutBrand = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_brand);
        mTextViewBrand = (TextView)rootView.findViewById(car.wuba.saas.publish.R.id.tv_brand);
        mRelativeLayoutLoadCapacity = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_load_capacity);
        mEditTextLoadCapacity = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_load_capacity);
        mRelativeLayoutTonnage = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_tonnage);
        mEditTextTonnage = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_tonnage);
        mRelativeLayoutOperatingWeight = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_operating_weight);
        mEditTextOperatingWeight = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_operating_weight);
        mRelativeLayoutLiftingWeight = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_lifting_weight);
        mEditTextLiftingWeight = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_lifting_weight);
        mRelativeLayoutDriveMileage = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_drive_mileage);
        mEditTextDriveMileage = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_drive_mileage);
        mRelativeLayoutHour = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_hour);
        mEditTextHour = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_hour);
        mTextViewDeliveryTime = (TextView)rootView.findViewById(car.wuba.saas.publish.R.id.tv_delivery_time);
        mEditTextPrice = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_equipment_price);
        mEditTextSlogan = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_slogan);
        mEditTextAddExplain = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_add_explain);
        mEditTextContact = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_contact);
        mEditTextPhoneNumber = (EditText)rootView.findViewById(car.wuba.saas.publish.R.id.et_phone_number);
        mTextViewPublishCity = (TextView)rootView.findViewById(car.wuba.saas.publish.R.id.tv_publish_city);
        mRelativeLayoutIdentity = (RelativeLayout)rootView.findViewById(car.wuba.saas.publish.R.id.rl_identity);
        mRadioButtonIdentityPersonal = (RadioButton)rootView.findViewById(car.wuba.saas.publish.R.id.rb_identity_personal);
        mRadioButtonIdentityMerchant = (RadioButton)rootView.findViewById(car.wuba.saas.publish.R.id.rb_identity_merchant);
        mButtonSaveDraft = (Button)rootView.findViewById(car.wuba.saas.publish.R.id.bt_save_draft);
        mButtonPublish = (Button)rootView.findViewById(car.wuba.saas.publish.R.id.bt_publish);
        rl_gouvheshuoming_content = (RelativeLayout) rootView.findViewById(R.id.rl_gouvheshuoming_content);
        rl_onsaleguarantee_content = (RelativeLayout) rootView.findViewById(R.id.rl_on_sale_guarantee_content);
        cb_not_sell_shangjia = (CheckBox) rootView.findViewById(R.id.cb_not_sell_shangjia);
        cb_not_sell_other_place = (CheckBox) rootView.findViewById(R.id.cb_not_sell_other_place);
        rg_zaishoubaozhang = (RadioGroup) rootView.findViewById(R.id.rg_zaishoubaozhang);
        rb_yes = (RadioButton) rootView.findViewById(R.id.rb_yes);
        rb_no = (RadioButton) rootView.findViewById(R.id.rb_no);
    }

    private void setListener(){
        // All six clickable views route to the presenter's listener, which must tell them apart by
        // the clicked view.
        mTextViewMachineType.setOnClickListener(mPresenter.getClickListener());
        mTextViewBrand.setOnClickListener(mPresenter.getClickListener());
        mTextViewDeliveryTime.setOnClickListener(mPresenter.getClickListener());
        mTextViewPublishCity.setOnClickListener(mPresenter.getClickListener());
        mButtonSaveDraft.setOnClickListener(mPresenter.getClickListener());
        mButtonPublish.setOnClickListener(mPresenter.getClickListener());

    }

    private void setInputLimits(){

        // Restricts price input to decimal numbers; the slogan and contact get special-character
        // filtering, with 15 and 6 as the utility's second argument.
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextPrice);
        EditTextInputUtil.doSpecialCharFilt(mEditTextSlogan,15);
        EditTextInputUtil.doSpecialCharFilt(mEditTextContact,6);

    }



    @Override
    public SellEquipmentPresenter createPresenter() {
        return new SellEquipmentPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 重置工程车item
     */
    private void resetEngineeringVanItems() {
        mEditTextLoadCapacity.setText("");
        mRelativeLayoutLoadCapacity.setVisibility(View.GONE);
        mEditTextTonnage.setText("");
        mRelativeLayoutTonnage.setVisibility(View.GONE);
        mEditTextOperatingWeight.setText("");
        mRelativeLayoutOperatingWeight.setVisibility(View.GONE);
        mEditTextLiftingWeight.setText("");
        mRelativeLayoutLiftingWeight.setVisibility(View.GONE);
        mEditTextDriveMileage.setText("");
        mRelativeLayoutDriveMileage.setVisibility(View.GONE);
        mEditTextHour.setText("");
        mRelativeLayoutHour.setVisibility(View.GONE);
    }

    @Override
    public void setUserInfo(ContactBean contactBean) {
        String contactPerson = contactBean.getRespData().getContactPerson();
        String phone = contactBean.getRespData().getPhone();
        String isbiz = contactBean.getRespData().getIsbiz();
        if (!TextUtils.isEmpty(contactPerson)){
            mEditTextContact.setText(contactPerson);
        }
        if (!TextUtils.isEmpty(phone)){
            mEditTextPhoneNumber.setText(phone);
        }
        if (!TextUtils.isEmpty(isbiz) && "1".equals(isbiz)){
            mRelativeLayoutIdentity.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDraftDialog() {
        if (draftDialog == null){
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
    public void refreshCity(String city) {
        mTextViewPublishCity.setText(city);
    }

    @Override
    public void initViewByWorkBench() {
        rb_ershou.setChecked(true);
    }

    @Override
    public void refreshXinJiu(String xinJiu){
        if(SellEquipmentPresenter.quanXinValue.equals(xinJiu)){
            rb_quanxin.setChecked(true);
        }else{
            rb_ershou.setChecked(true);
        }
    }

    @Override
    public String getXinJiu(){
        if(rg_xinjiu.getCheckedRadioButtonId() == rb_quanxin.getId()){
            return SellEquipmentPresenter.quanXinValue;
        }else{
            return SellEquipmentPresenter.erShouValue;
        }
    }

    @Override
    public void backFillingXinJiu(boolean isNew) {
        if(isNew) {
            rb_quanxin.setChecked(true);
        }else {
            rb_ershou.setChecked(true);
        }
    }

    @Override
    public void changeToModify() {
        mButtonSaveDraft.setVisibility(View.GONE);
        mRelativeLayoutIdentity.setVisibility(View.GONE);
        cb_not_sell_shangjia.setEnabled(false);
        cb_not_sell_other_place.setEnabled(false);
    }

    @Override
    public void refreshMachineType(String machineType) {
        mTextViewMachineType.setText(machineType);
    }

    @Override
    public void showBrand() {
        mTextViewBrand.setText("");
        mRelativeLayoutBrand.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBrand() {
        mTextViewBrand.setText("");
        mRelativeLayoutBrand.setVisibility(View.GONE);
    }

    @Override
    public void showByWJJ() {
        resetEngineeringVanItems();
        mRelativeLayoutTonnage.setVisibility(View.VISIBLE);
        mRelativeLayoutHour.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByZZJ() {
        resetEngineeringVanItems();
        mRelativeLayoutLoadCapacity.setVisibility(View.VISIBLE);
        mRelativeLayoutHour.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByQZJ() {
        resetEngineeringVanItems();
        mRelativeLayoutLiftingWeight.setVisibility(View.VISIBLE);
        mRelativeLayoutDriveMileage.setVisibility(View.VISIBLE);
        mRelativeLayoutHour.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByYLJ() {
        resetEngineeringVanItems();
        mRelativeLayoutOperatingWeight.setVisibility(View.VISIBLE);
        mRelativeLayoutHour.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByTTJorPDJ() {
        resetEngineeringVanItems();
        mRelativeLayoutHour.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByCC() {
        resetEngineeringVanItems();
        mRelativeLayoutLiftingWeight.setVisibility(View.VISIBLE);
        mRelativeLayoutHour.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByYGC() {
        resetEngineeringVanItems();
        mRelativeLayoutLoadCapacity.setVisibility(View.VISIBLE);
        mRelativeLayoutDriveMileage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showByOthers() {
        resetEngineeringVanItems();
    }

    @Override
    public void refreshBrand(String brand) {
        mTextViewBrand.setText(brand);
    }

    @Override
    public void refreshDeliveryTime(String date) {
        mTextViewDeliveryTime.setText(date);
    }

    @Override
    public String getMachineTypeText() {
        return mTextViewMachineType.getText().toString();
    }

    @Override
    public boolean isBrandShow() {
        return mRelativeLayoutBrand.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getBrandText() {
        return mTextViewBrand.getText().toString();
    }

    @Override
    public String getTonnageText() {
        return mEditTextTonnage.getText().toString();
    }

    @Override
    public String getHourText() {
        return mEditTextHour.getText().toString();
    }

    @Override
    public String getLoadCapacityText() {
        return mEditTextLoadCapacity.getText().toString();
    }

    @Override
    public String getLiftingWeightText() {
        return mEditTextLiftingWeight.getText().toString();
    }

    @Override
    public String getDriveMileageText() {
        return mEditTextDriveMileage.getText().toString();
    }

    @Override
    public String getOperatingWeightText() {
        return mEditTextOperatingWeight.getText().toString();
    }

    @Override
    public String getDelivertyTimeText() {
        return mTextViewDeliveryTime.getText().toString();
    }

    @Override
    public String getPriceText() {
        return mEditTextPrice.getText().toString();
    }

    @Override
    public String getAddExplainText() {
        return mEditTextAddExplain.getText().toString();
    }

    @Override
    public String getContactText() {
        return  mEditTextContact.getText().toString();
    }

    @Override
    public String getPhoneNumberText() {
        return  mEditTextPhoneNumber.getText().toString();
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
        return mCallback.getPictureData();
    }

    @Override
    public String getAdvertisementText() {
        return mEditTextSlogan.getText().toString();
    }

    @Override
    public void refreshTonnage(String tonnage) {
        mEditTextTonnage.setText(tonnage);
    }

    @Override
    public void refreshHour(String hour) {
        mEditTextHour.setText(hour);
    }

    @Override
    public void refreshLoadCapacity(String loadCapacity) {
        mEditTextLoadCapacity.setText(loadCapacity);
    }

    @Override
    public void refreshLiftingWeight(String liftingWeight) {
        mEditTextLiftingWeight.setText(liftingWeight);
    }

    @Override
    public void refreshDriveMileage(String driveMileage) {
        mEditTextDriveMileage.setText(driveMileage);
    }

    @Override
    public void refreshOperatingWeight(String operatingWeight) {
        mEditTextOperatingWeight.setText(operatingWeight);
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

    @Override
    public void resetUI() {
        mTextViewMachineType.setText("");
        mTextViewBrand.setText("");
        mEditTextLoadCapacity.setText("");
        mEditTextTonnage.setText("");
        mEditTextOperatingWeight.setText("");
        mEditTextLiftingWeight.setText("");
        mEditTextDriveMileage.setText("");
        mEditTextHour.setText("");
        mTextViewDeliveryTime.setText("");
        mEditTextPrice.setText("");
        mEditTextSlogan.setText("");
        mEditTextAddExplain.setText("");
        mEditTextContact.setText("");
        mEditTextPhoneNumber.setText("");
        mTextViewPublishCity.setText("");
        rb_no.setChecked(true);
    }

    @Override
    public void setModifyData(PublishParamBean.PramsBean modifyData) {
        mPresenter.setModifyData(modifyData);
    }

    @Override
    public void setDraftData(PublishParamBean.PramsBean draftData) {
        // Pass-through, like setModifyData, for a saved draft.
        mPresenter.setDraftData(draftData);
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
    public String getGouCheShuoMing() {
        StringBuffer sb = new StringBuffer();
        if(rl_gouvheshuoming_content.getVisibility() == View.VISIBLE){
            if(cb_not_sell_shangjia.isChecked()){
                sb.append(cb_not_sell_shangjia.getTag()+"");
            }


            if(cb_not_sell_other_place.isChecked()){
                // The comma is added only when the first tag is already present, so a lone second
                // tag has no leading comma.
                if(sb.length()>0){
                    sb.append(",");
                    sb.append(cb_not_sell_other_place.getTag()+"");
                }else{
                    sb.append(cb_not_sell_other_place.getTag()+"");
                }
            }
        }

        return sb.toString();
    }

    @Override
    public void refreshGouCheExplain(String values) {
        if(!TextUtils.isEmpty(values)){
            List<String> items = Arrays.asList(values.split(","));
            if(items.contains(cb_not_sell_shangjia.getTag()+"")){
                cb_not_sell_shangjia.setChecked(true);
            }
            if(items.contains(cb_not_sell_other_place.getTag()+"")){
                cb_not_sell_other_place.setChecked(true);
            }
        }
    }

    @Override
    public String getCheckedZaiShouBaoZhang() {
        if(rg_zaishoubaozhang.getCheckedRadioButtonId() == R.id.rb_yes){
            return rb_yes.getTag()+"";
        }else{
            return rb_no.getTag()+"";
        }
    }

    @Override
    public void refreshZaiShouBaoZhangView(String value) {
        if(((String) rb_yes.getTag()).equals(value)){
            rb_yes.setChecked(true);
        }else{
            rb_no.setChecked(true);
        }
    }
}
