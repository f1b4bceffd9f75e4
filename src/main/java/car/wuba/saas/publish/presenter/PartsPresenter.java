/*
 * Drives a parts-listing publish form for a fragment. It fills the form from a record being
 * modified or from a saved draft, opens picker screens and stores their results in a shared
 * PramsBean, saves drafts, and validates and publishes. mDataBean holds the picked ids (machine
 * type, parts name, city) and record fields such as infoid. Most other text is read straight from
 * the view when a draft is saved or a post is built. initPresenter must run first with a bundle
 * carrying "enterType". It registers the presenter on the event bus, which detachView undoes, and
 * hooks an activity-scoped auth observer that shows or hides optional rows.
 */
package car.wuba.saas.publish.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.actions.CSTCarPublishPayAuthAction;
import car.wuba.saas.publish.actions.CommonPublishAction;
import car.wuba.saas.publish.actions.ContactAuthenticationAction;
import car.wuba.saas.publish.actions.DraftAction;
import car.wuba.saas.publish.actions.IdentityAuthenticationAction;
import car.wuba.saas.publish.activity.CSTCarPublishZMRZActivity;
import car.wuba.saas.publish.activity.CSTSiderBarActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.bean.ContactBean;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.bean.SelectListItemVo;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.interfaces.IParts;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.publish.view.PublishDialogFactory;
import car.wuba.saas.publish.viewmodel.PreCheckAuthViewModel;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Works through the IParts view for every read and write of form state, so a view must be attached
 * whenever these methods run.
 */
public class PartsPresenter extends BasePresenter<IParts> {

    /**
     * Supplies the Activity for toasts, dialogs and startActivityForResult, and the visibility
     * check that gates the event handlers.
     */
    private BaseFragment mFragment;
    /**
     * Starts empty and is replaced as a whole by setModifyData or setDraftData. getParams reads
     * the machine-type and parts-name values, the city id, and in modify mode infoid and source
     * from it.
     */
    private PublishParamBean.PramsBean mDataBean;
    private MyClickListener mClickListener;
    /**
     * Read from the bundle in initPresenter. It picks the startup path, the source/infoid
     * parameters, whether the city can change, and the flag sent to the certify pre-check.
     */
    private ICommonPublish.EnterType mEnterType;


    public PartsPresenter(BaseFragment fragment) {
        this.mFragment = fragment;
        mDataBean = new PublishParamBean.PramsBean();
    }

    /**
     * The isRegistered guard stops a second call from registering the same subscriber twice. The
     * bundle must hold a non-null "enterType", because a Java switch on a null enum throws
     * NullPointerException.
     */
    public void initPresenter(Bundle bundle) {
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }

        mEnterType = (ICommonPublish.EnterType) bundle.getSerializable("enterType");

        // WORKBENCH fetches contact info and a default city. MODIFY only switches the UI, and its
        // fields are filled through setModifyData. Other enter types do nothing here.
        switch (mEnterType) {
            case WORKBENCH:
                getUserInfo();
                initCityInfo();
                break;
            case MODIFY:
                getView().changeToModify();
                break;
            default:
        }

        // The ViewModel is scoped to the host activity and observed with the activity as lifecycle
        // owner. The optional rows therefore follow whatever pre-check data that activity holds.
        ViewModelProviders.of(mFragment.getActivity()).get(PreCheckAuthViewModel.class).getData().observe(mFragment.getActivity(), new AuthObserver());
    }

    @Override
    public void detachView() {
        // Unregistering before the base detach keeps bus events from reaching the presenter after
        // its view is gone.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }

        super.detachView();
    }

    //获取OnClick监听器
    public MyClickListener getClickListener() {
        // Created lazily, so every caller gets the same listener instance.
        if (mClickListener == null) {
            mClickListener = new MyClickListener();
        }

        return mClickListener;
    }

    //根据已有数据填充UI
    public void setModifyData(PublishParamBean.PramsBean data) {
        // Replacing the bean makes infoid, source and displocalid from the record the values
        // getParams later sends. Yes/no fields here arrive as server option codes, matched against
        // "679533" and "679535", not the "1"/"0" that drafts store.
        mDataBean = data;

        getView().refreshMachineType(data.getPeijianjixing().getText());
        // The parts-name row is shown only when the record carries a non-empty name. This differs
        // from drafts, which restore the row from a saved flag.
        if (data.getPeijianmingcheng() != null && !TextUtils.isEmpty(data.getPeijianmingcheng().getText())) {
            getView().showPartsName();
            getView().refreshPartsName(data.getPeijianmingcheng().getText());
        } else {
            getView().hidePartsName();
        }

        getView().refreshApplyVehicle(data.getShiyongcheliang());
        getView().refreshDetailLocation(data.getDizhishuru());
        getView().refreshSupportPost(data.getShifouyouji().equals("679533"));//679533是   679534否
        getView().refreshSupportVisit(data.getShifougenghuan().equals("679535"));
        getView().refreshOnSaleGuarantee(data.getZsBaoZhang().equals("1"));
        getView().refreshPrice(data.getMinprice());
        getView().refreshSlogan(data.getAdvertisement());
        getView().refreshAddExplain(data.getContent());
        getView().refreshContact(data.getGoblianxiren());
        getView().refreshPhoneNumber(data.getPhone());
        getView().refreshCity(data.getDisplocalname());
        getView().refreshIdentity(data.getIsbiz().equals("1"));
        getView().refreshGouCheExplain(data.getMerchantagreementlabel());
    }


    //根据草稿恢复UI数据
    public void setDraftData(PublishParamBean.PramsBean paramsBean) {
        // Restores a bean written by setDraftData(). The view is reset before any field is
        // refilled.
        mDataBean = paramsBean;
        getView().resetUI();

        // Machine type and parts name are refreshed only when their text is non-empty, so missing
        // values leave the field as resetUI left it.
        if (paramsBean.getPeijianjixing() != null) {
            String text = paramsBean.getPeijianjixing().getText();
            if (!TextUtils.isEmpty(text)) {
                getView().refreshMachineType(text);
            }
        }
        // Visibility comes from the saved flag, not from whether a name exists. A draft saved with
        // the row visible but no name chosen therefore shows the row again.
        if (paramsBean.isPartsnameflag()) {
            getView().showPartsName();
        } else {
            getView().hidePartsName();
        }

        if (paramsBean.getPeijianmingcheng() != null) {
            String text = paramsBean.getPeijianmingcheng().getText();
            if (!TextUtils.isEmpty(text)) {
                getView().refreshPartsName(text);
            }
        }
        getView().refreshApplyVehicle(paramsBean.getShiyongcheliang());
        getView().refreshDetailLocation(paramsBean.getDizhishuru());
        // Compared with "1" because setDraftData() writes these flags as "1"/"0".
        getView().refreshSupportPost(paramsBean.getShifouyouji().equals("1"));//1 是  0 否
        getView().refreshSupportVisit(paramsBean.getShifougenghuan().equals("1"));
        getView().refreshOnSaleGuarantee(paramsBean.getZsBaoZhang().equals("1"));
        getView().refreshPrice(paramsBean.getMinprice());
        getView().refreshSlogan(paramsBean.getAdvertisement());
        getView().refreshAddExplain(paramsBean.getContent());
        getView().refreshContact(paramsBean.getGoblianxiren());
        getView().refreshPhoneNumber(paramsBean.getPhone());
        getView().refreshCity(paramsBean.getDisplocalname());
        getView().refreshIdentity(paramsBean.getIsbiz().equals("1"));
        getView().refreshGouCheExplain(paramsBean.getMerchantagreementlabel());

    }


    /**
     * Pickers are started from the host activity, so that activity's results must be passed in
     * here to update the form.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case RequestCode.SELECT_MACHINE_TYPE:
                onSelectMachineTypeResult(resultCode, result);
                break;

            case RequestCode.SELECT_PARTS_NAME:
                onSelectPartsNameResult(resultCode, result);
                break;

            case RequestCode.SELECT_CITY:
                onSelectCityResult(resultCode, result);
                break;

            // Success needs both resultCode 8888 and certify_result "0", and then the publish is
            // retried. Any other combination shows the failure dialog, which closes the screen.
            case 22022:// 认证页返回
                if (resultCode == 8888
                        && "0".equals(result.getStringExtra("certify_result"))) {
                    WBToast.make(mFragment.getActivity(), "认证成功",Style.SUCCESS).show();
                    doPublish();
                } else {
                    showCertifyFieldDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Outside taps cannot dismiss the dialog, so its single button is the only exit, and that
     * button finishes the activity.
     */
    private void showCertifyFieldDialog() {
        GeneralDialog dialog = new GeneralDialog(mFragment.getActivity());
        dialog.hiddenTitle();
        SpannableString spannableString = new SpannableString("认证失败");
        dialog.setContent(spannableString);
        dialog.setViewType(1);
        dialog.setCancelByOut(false);
        dialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                mFragment.getActivity().finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A cancelled pick changes nothing. A new machine type clears the stored parts name, because
     * the name list depends on the machine type passed by doSelectPartsName.
     */
    private void onSelectMachineTypeResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            SelectListItemVo selectListItemVo = (SelectListItemVo) result.getSerializableExtra("resultVo");
            mDataBean.setPeijianjixing(new PublishParamBean.IVTextObj(selectListItemVo.getId(), String.valueOf(selectListItemVo.getData()), selectListItemVo.getName()));
            mDataBean.setPeijianmingcheng(null);

            getView().refreshMachineType(selectListItemVo.getName());
            // The row appears only when the picked item carries an extra value. Once shown,
            // checkLocalInput requires a parts name.
            if (selectListItemVo.getExtra() != null) {
                getView().showPartsName();
            } else {
                getView().hidePartsName();
            }
        }
    }

    private void onSelectPartsNameResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            SelectListItemVo selectListItemVo = (SelectListItemVo) result.getSerializableExtra("resultVo");
            // getParams sends this object's getV() value as peijianmingcheng in Paras.
            mDataBean.setPeijianmingcheng(new PublishParamBean.IVTextObj(selectListItemVo.getId(), String.valueOf(selectListItemVo.getData()), selectListItemVo.getName()));
            getView().refreshPartsName(selectListItemVo.getName());
        }
    }

    private void onSelectCityResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Object object = result.getSerializableExtra("city_out");
            // Serializes the returned extra to JSON and parses it back, turning whatever object
            // the picker returned into a City.
            City city = JsonParser.parseToObj(JsonParser.parseToJson(object), City.class);
            mDataBean.setDisplocalid(city.getId());
            mDataBean.setDisplocalname(city.getName());
            getView().refreshCity(city.getName());

            //参数表示接口调用是不是来自修改回来的。
            new PreCertifyPresenter().checkEngineeringCertify(mFragment.getActivity(), mEnterType == ICommonPublish.EnterType.MODIFY ? "0" : "1", city.getId());
        }
    }

    /**
     * Sends a GET with fixed category parameters. The busy state is set in onBefore and cleared on
     * both error and response. The view is filled only when respCode is 0; any other code is
     * ignored without a message.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("cateid", String.valueOf(4291));
        params.put("dispcateid", "70185");
        CarHttpClient.getInstance().get(ConfigUrl.GET_USER_INFO_URL, params, new JsonCallback<ContactBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mFragment.setOnBusy(true);
            }

            @Override
            public void onError(int e, Exception exception) {
                mFragment.setOnBusy(false);
                WBToast.make(mFragment.getActivity(), R.string.publish_common_net_error_text, Style.FAIL).show();
            }

            @Override
            public void onResponse(ContactBean response) {
                mFragment.setOnBusy(false);
                if (response.getRespCode() == 0) {
                    getView().setUserInfo(response);
                }
            }
        });
    }

    /**
     * Users with getIsGccVip() above 0 get the first city of their engineering-car dispatch lists.
     * Others get the city name and id last saved in shared preferences.
     */
    private void initCityInfo() {
        if (User.getInstance().getIsGccVip() > 0) {
            mDataBean.setDisplocalid(User.getInstance().getEngineeringcar().getDispcityList().get(0));
            mDataBean.setDisplocalname(User.getInstance().getEngineeringcar().getDispcityNameList().get(0));
            getView().refreshCity(User.getInstance().getEngineeringcar().getDispcityNameList().get(0));
        } else {
            String cityName = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("location_city");
            String cityId = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("cityId");
            mDataBean.setDisplocalid(cityId);
            mDataBean.setDisplocalname(cityName);
            getView().refreshCity(cityName);
        }
    }

    /**
     * Uses request code 17 so onActivityResult routes the result to onSelectMachineTypeResult.
     */
    private void doSelectMachineType() {
        Intent intent = new Intent(mFragment.getActivity(), CSTSiderBarActivity.class);
        intent.putExtra("title", "机型");
        intent.putExtra("type", CSTSiderBarActivity.Type.ENGINEERING_VAN_PARTS_MACHINE_TYPE);

        mFragment.getActivity().startActivityForResult(intent, RequestCode.SELECT_MACHINE_TYPE);
    }

    /**
     * Reads the machine type from the view, not the bean. It passes that name as jixingName so the
     * picker can list names for that type.
     */
    private void doSelectPartsName() {
        if (TextUtils.isEmpty(getView().getMachineTypeText())) {
            WBToast.make(mFragment.getActivity(), "请先选择机型", Style.FAIL).show();
        } else {
            Intent intent = new Intent(mFragment.getActivity(), CSTSiderBarActivity.class);
            intent.putExtra("title", "配件名称");
            intent.putExtra("jixingName", getView().getMachineTypeText());
            intent.putExtra("type", CSTSiderBarActivity.Type.ENGINEERING_VAN_PARTS_NAME);
            mFragment.getActivity().startActivityForResult(intent, RequestCode.SELECT_PARTS_NAME);
        }
    }

    /**
     * The city cannot change in modify mode. VIP users open the picker with their first dispatch
     * city as the current choice.
     */
    private void doSelectCity() {
        if (mEnterType == ICommonPublish.EnterType.MODIFY) {
            return;
        }

        if (User.getInstance().getIsGccVip() > 0) {
            PublishRouterJumpHelper.startSelectCity(User.getInstance().getEngineeringcar().getDispcityList().get(0), User.getInstance().getEngineeringcar().getDispcityNameList().get(0));
        } else {
            PublishRouterJumpHelper.startSelectCity(null, null);
        }
    }

    /**
     * Fills the bean from the form, saves it through DraftAction, then closes the screen.
     */
    private void doSaveDraft() {
        setDraftData();
        new DraftAction(4291).saveDraft(mDataBean);

        WBToast.make(mFragment.getActivity(), "保存草稿成功", Style.SUCCESS).show();
        mFragment.getActivity().finish();
    }

    private void setDraftData() {
        // Reuses an existing draft id and generates a UUID only when none is set, so later saves
        // of a restored draft keep the same id.
        mDataBean.setDraftId(TextUtils.isEmpty(mDataBean.getDraftId()) ? UUID.randomUUID().toString() : mDataBean.getDraftId());
        // Example: machine type "A" with an empty parts name gives "A ", trimmed to "A". Both
        // empty give " ", which trims to empty and becomes "无标题".
        String title = getView().getMachineTypeText() + " " + getView().getPartsNameText();
        mDataBean.setTitle(TextUtils.isEmpty(title.trim()) ? "无标题" : title.trim());
        // The flag follows the current visibility of the parts-name row each time a draft is saved.
        mDataBean.setPartsnameflag(getView().isPartsNameShow());
        mDataBean.setLeibie(new PublishParamBean.TextValueObj("配件", "679530"));//配件
        mDataBean.setDate(System.currentTimeMillis());
        mDataBean.setShiyongcheliang(getView().getApplyVehicleText());
        mDataBean.setDizhishuru(getView().getDetailLocationText());
        // Stored as "1"/"0", the values setDraftData(PramsBean) compares against when restoring.
        mDataBean.setShifouyouji(getView().isSupportPost() ? "1" : "0");
        mDataBean.setShifougenghuan(getView().isSupportVisit() ? "1" : "0");
        mDataBean.setMinprice(getView().getPriceText());
        mDataBean.setAdvertisement(getView().getAdvertisementText());
        mDataBean.setContent(getView().getAddExplainText());
        mDataBean.setGoblianxiren(getView().getContactText());
        mDataBean.setPhone(getView().getPhoneNumberText());
        mDataBean.setIsbiz(getView().isMerchant() ? "1" : "0");
        Log.e("配件", "hasOnSaleGuarantee" + getView().hasOnSaleGuarantee());
        mDataBean.setZsBaoZhang(getView().hasOnSaleGuarantee() ? "1" : "0");

        // Keeps only successfully uploaded images with a non-empty URL and puts "|" after each.
        // Two images give "u1|u2|", and none gives "". Drafts keep full URLs, unlike getParams.
        StringBuilder picStr = new StringBuilder();
        for (LocalImage localImage : getView().getPictureData()) {
            if (localImage.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
                if (!TextUtils.isEmpty(localImage.networkUrl)) {
                    picStr.append(localImage.networkUrl);
                    picStr.append("|");
                }
            }
        }
        mDataBean.setPic(picStr.toString());
        mDataBean.setMerchantagreementlabel(getView().getGouCheShuoMing());
    }

    /**
     * Also runs after a successful certification result and after a contact-authentication event.
     * The host activity must be a BaseActivity for the cast to succeed.
     */
    private void doPublish() {
        String result = checkLocalInput();
        if (!TextUtils.isEmpty(result)) {
            WBToast.make(mFragment.getActivity(), result, Style.FAIL).show();
        } else {
            new CommonPublishAction(mDataBean.getDisplocalid(), getView().getPhoneNumberText(), mEnterType, EngineeringVanPublishActivity.Category.PARTS)
                    .doPublish(getParams(), (BaseActivity) mFragment.getActivity());
        }
    }

    /**
     * Checks fields in a fixed order and returns the first failing message. It returns an empty
     * string when every check passes, which doPublish treats as valid.
     */
    private String checkLocalInput() {
        String machineType = getView().getMachineTypeText();
        if (TextUtils.isEmpty(machineType)) {
            return "请选择机型";
        }

        // A parts name is required only while its row is visible.
        if (getView().isPartsNameShow()) {
            String partsName = getView().getPartsNameText();
            if (TextUtils.isEmpty(partsName)) {
                return "请选择配件名称";
            }
        }

        String applyVehicle = getView().getApplyVehicleText();
        if (TextUtils.isEmpty(applyVehicle)) {
            return "请填写适用车辆";
        }

        String price = getView().getPriceText();
        if (TextUtils.isEmpty(price)) {
            return "请填写价格";
        } else {
            // Text that does not parse as a number returns the price message.
            double priceDouble;
            try {
                priceDouble = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                return "价格不能为0，最多6位整数和2位小数";
            }
            // Example: "0" and "-5" fail, "999999.99" passes, "1000000" fails. Decimal places are
            // not counted in this step.
            if (priceDouble <= 0 || priceDouble >= 1000000) {
                return "价格不能为0，最多6位整数和2位小数";
            }
        }

        String addExplain = getView().getAddExplainText();
        if (TextUtils.isEmpty(addExplain)) {
            return "请填写补充说明";
        } else if (addExplain.length() < 10) {
            return "补充说明内容不足10个字";
        }

        String contact = getView().getContactText();
        if (TextUtils.isEmpty(contact)) {
            return "请填写联系人";
        } else if (contact.length() < 2 || contact.length() > 6) {
            return "联系人只能为2-6个字";
        }

        String phoneNumber = getView().getPhoneNumberText();
        if (TextUtils.isEmpty(phoneNumber)) {
            return "请填写手机号码";
        } else if (phoneNumber.length() != 11) {
            return "手机号码格式不正确";
        }

        String city = getView().getCityText();
        // Needs both the displayed city name and the city id stored in the bean by initCityInfo,
        // the city picker or the restored record.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(mDataBean.getDisplocalid())) {
            return "请选择发布城市";
        }

        return "";
    }

    /**
     * Sends fixed category, dispcateid and postsourceid values. Source is computed for WORKBENCH,
     * while MODIFY copies infoid and source from the loaded record. Other enter types send
     * neither.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("cateid", String.valueOf(4291));
        params.put("dispcateid", "70185");
        params.put("displocalid", mDataBean.getDisplocalid());

        switch (mEnterType) {
            case WORKBENCH:
                params.put("source", getSource());//线索来源
                break;
            case MODIFY:
                params.put("infoid", mDataBean.getInfoid());
                params.put("source", mDataBean.getSource());
                break;
            default:
        }

        params.put("content", getView().getAddExplainText());
        params.put("phone", getView().getPhoneNumberText());
        params.put("isbiz", getView().isMerchant() ? "1" : "0");

        StringBuilder picStr = new StringBuilder();
        for (LocalImage localImage : getView().getPictureData()) {
            if (localImage.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
                if (!TextUtils.isEmpty(localImage.networkUrl)) {
                    // Strips a fixed host prefix and rewrites "/tiny/" and "/small/" path segments
                    // to "/big/", so big-size relative paths are sent, each followed by "|".
                    String netPicUrl = localImage.networkUrl.replace("https://pic2.images.example", "").replace("/tiny/", "/big/").replace("/small/", "/big/");
                    picStr.append(netPicUrl);
                    picStr.append("|");
                }
            }
        }
        params.put("pic", picStr.toString());

        params.put("postsourceid", "31");

        // Builds "key|value" pairs joined by "$". With no parts name the output reads
        // "leibie|679530$peijianjixing|v$peijianmingcheng|$shiyongcheliang|...", because the key
        // is always present even when its value is empty.
        StringBuilder paras = new StringBuilder();
        paras.append("leibie|");
        paras.append("679530");

        paras.append("$");
        paras.append("peijianjixing|");
        // Reads the bean's machine-type object, not the view text checked by checkLocalInput. It
        // comes from the picker or the loaded record.
        paras.append(mDataBean.getPeijianjixing().getV());

        if (mDataBean.getPeijianmingcheng() != null && !TextUtils.isEmpty(mDataBean.getPeijianmingcheng().getV())) {
            paras.append("$");
            paras.append("peijianmingcheng|");
            paras.append(mDataBean.getPeijianmingcheng().getV());
        } else {
            paras.append("$");
            paras.append("peijianmingcheng|");
        }

        paras.append("$");
        paras.append("shiyongcheliang|");
        paras.append(getView().getApplyVehicleText());

        paras.append("$");
        paras.append("dizhishuru|");
        paras.append(getView().getDetailLocationText());

        paras.append("$");
        paras.append("shifouyouji|");
        // Yes/no choices go out as option codes: 679533/679534 here and 679535/679536 for visit.
        // These are the same codes setModifyData matches when reading a record.
        paras.append(getView().isSupportPost() ? "679533" : "679534");

        paras.append("$");
        paras.append("shifougenghuan|");
        paras.append(getView().isSupportVisit() ? "679535" : "679536");

        paras.append("$");
        paras.append("minprice|");
        paras.append(getView().getPriceText());

        paras.append("$");
        paras.append("goblianxiren|");
        paras.append(getView().getContactText());

        paras.append("$");
        paras.append("merchantagreementlabel|");
        paras.append(getView().getGouCheShuoMing());

        // zsbaozhang is sent only while AuthObserver has made the guarantee row visible.
        if (getView().getOnSaleGuaranteeRL().getVisibility() == View.VISIBLE) {
            paras.append("$");
            paras.append("zsbaozhang|");
            paras.append(getView().hasOnSaleGuarantee() ? "1" : "0");
        }


        params.put("Paras", paras.toString());

        // The advertisement key is left out entirely when the slogan is empty.
        if (!TextUtils.isEmpty(getView().getAdvertisementText())) {
            params.put("advertisement", getView().getAdvertisementText());
        }
        return params;
    }

    /**
     * Non-VIP users always get "0". A VIP gets "6" only when the publish city id equals their
     * first dispatch city. Example: first city "1" with chosen city "2" gives "0".
     */
    private String getSource() {
        //来源   0基础版（未入驻） 6意向
        if (User.getInstance().getIsGccVip() == 0) {//未入驻0基础版
            return "0";
        } else {
            if (mDataBean.getDisplocalid().equals(User.getInstance().getEngineeringcar().getDispcityList().get(0))) {
                return "6";//意向
            } else {
                return "0";//自主非意向录入
            }
        }
    }

    /**
     * The private constructor limits creation to getClickListener. Two draft-related view ids both
     * lead to saving a draft.
     */
    public class MyClickListener extends OnAnalyticsClickListener {
        private MyClickListener() {
        }

        @Override
        protected void doClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_parts_machine_type) {
                doSelectMachineType();
            } else if (id == R.id.tv_parts_name) {
                doSelectPartsName();
            } else if (id == R.id.tv_publish_city) {
                doSelectCity();
            } else if (id == R.id.bt_save_draft || id == R.id.draft_tv_confirm) {
                doSaveDraft();
            } else if (id == R.id.bt_publish) {
                doPublish();
            }
        }
    }

    /**
     * Request codes for this presenter's pickers. The certification result code 22022 is matched
     * as a literal in onActivityResult.
     */
    public interface RequestCode {
        int SELECT_MACHINE_TYPE = 17;
        int SELECT_PARTS_NAME = 18;
        int SELECT_CITY = 11;
    }


    /**
     * Every registered presenter receives bus events, so the isVisible check lets only a visible
     * fragment react. Here that reaction is retrying the publish after contact authentication.
     */
    @Subscribe
    public void onEvent(ContactAuthenticationAction.ContactAuthenticationEvent event) {
        if (mFragment.isVisible()) {
            doPublish();
        }
    }

    /**
     * Shows a finish dialog with either the paid-success text or the still-processing text.
     */
    @Subscribe
    public void onEvent(CSTCarPublishPayAuthAction.PublishPayEvent event) {
        if (mFragment.isVisible()) {
            if (event.isSuccess()) {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "您已支付发帖成功", mFragment.getActivity()).show();
            } else {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "支付结果处理中，详情请查看车源管理，或填写意见反馈我们将及时与您联系", mFragment.getActivity()).show();
            }
        }
    }

    /**
     * Shows a finish dialog reporting whether the certification and publish succeeded.
     */
    @Subscribe
    public void onEvent(CSTCarPublishZMRZActivity.ZMRZEvent event) {
        if (mFragment.isVisible()) {
            if (event.isSuccess()) {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "您已认证发帖成功", mFragment.getActivity()).show();
            } else {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "认证发帖失败，请到车源管理审核中界面完成认证", mFragment.getActivity()).show();
            }
        }
    }

    /**
     * Closes the host activity when the identity-authentication event arrives while the fragment
     * is visible.
     */
    @Subscribe
    public void onEvent(IdentityAuthenticationAction.IdentityAuthenticationEvent event) {
        if (mFragment.isVisible()) {
            mFragment.getActivity().finish();
        }
    }

    /**
     * A flag of 1 shows each optional row and any other value hides it. The guarantee row's
     * visibility also decides whether getParams sends zsbaozhang.
     */
    class AuthObserver implements Observer<PreCheckAuthViewModel.PreCheckAuthModel> {
        @Override
        public void onChanged(@Nullable PreCheckAuthViewModel.PreCheckAuthModel preCheck) {
            if (preCheck.getShowBuyCarDesc() == 1) {
                getView().getGouCheShuoMingRL().setVisibility(View.VISIBLE);
            } else {
                getView().getGouCheShuoMingRL().setVisibility(View.GONE);
            }

            if (preCheck.getShowSaleGuarantee() == 1) {
                getView().getOnSaleGuaranteeRL().setVisibility(View.VISIBLE);
            } else {
                getView().getOnSaleGuaranteeRL().setVisibility(View.GONE);
            }
        }
    }


}
