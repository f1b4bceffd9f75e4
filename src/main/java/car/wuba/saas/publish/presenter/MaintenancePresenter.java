/*
 * Backs a form for publishing a maintenance-service listing: it keeps the form state in a
 * PramsBean, fills the view from modify or draft data, and checks and submits the form.
 * initPresenter subscribes to the event bus and reads the enter type. For a workbench entry it
 * loads the contact and the default city, and for a modify entry it switches the view into modify
 * mode. It also observes an activity-scoped PreCheckAuthViewModel, which shows or hides two
 * optional rows. Clicks go through MyClickListener to the machine-type picker, the city picker,
 * draft saving or publishing. Picker results come back through onActivityResult, and bus events
 * act only while the fragment is visible.
 */
package car.wuba.saas.publish.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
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
import car.wuba.saas.publish.interfaces.IMaintenance;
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

public class MaintenancePresenter extends BasePresenter<IMaintenance> {

    /**
     * Host fragment; it supplies the activity, the busy indicator and the visibility check that
     * every bus handler applies.
     */
    private BaseFragment mFragment;
    /**
     * Form state that is built up as the user works. setModifyData and setDraftData replace the
     * whole object, and getParams reads the city id and machine type from it.
     */
    private PublishParamBean.PramsBean mDataBean;
    /**
     * Set only in initPresenter and null before that; switching on a null enum throws
     * NullPointerException, so initPresenter must run before getParams.
     */
    private ICommonPublish.EnterType mEnterType;
    private MyClickListener mClickListener;

    public MaintenancePresenter(BaseFragment mFragment) {
        this.mFragment = mFragment;
        this.mDataBean = new PublishParamBean.PramsBean();
    }

    /**
     * The bundle must hold an EnterType under "enterType", because the switch below throws on
     * null. The isRegistered check stops a second call from registering the same subscriber twice.
     */
    public void initPresenter(Bundle bundle) {
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }
        mEnterType = (ICommonPublish.EnterType) bundle.getSerializable("enterType");
        switch (mEnterType) {
            case WORKBENCH:
                getUserInfo();
                initCityInfo();
                break;
            case MODIFY:
                getView().changeToModify();
                break;
            default:
                break;
        }
        // The view model is scoped to the activity, so it is shared with anything else in that
        // activity, and the observer lives as long as the activity.
        PreCheckAuthViewModel preCheckAuthViewModel
                = ViewModelProviders.of(mFragment.getActivity()).get(PreCheckAuthViewModel.class);
        preCheckAuthViewModel.getData().observe(mFragment.getActivity(), new AuthObserver());
    }

    @Override
    public void detachView() {
        // Unregisters before the base detach so that no bus event reaches a presenter whose view
        // is gone.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    /**
     * Lazily creates one listener, and every later call returns that same instance.
     */
    public MyClickListener getClickListener() {
        if (mClickListener == null) {
            mClickListener = new MyClickListener();
        }
        return mClickListener;
    }

    /**
     * Expects the machine type, shifougenghuan, zsBaoZhang and isbiz to be non-null, since each is
     * dereferenced directly.
     */
    public void setModifyData(PublishParamBean.PramsBean modifyData) {
        mDataBean = modifyData;
        getView().refreshMachineType(modifyData.getBaoyangjixing().getText());
        getView().refreshServiceContent(modifyData.getBaoyangxiangmu());
        getView().refreshDetailLocation(modifyData.getDizhishuru());
        // Modify data holds server codes: "679535" is the value getParams sends when on-site
        // visits are supported.
        getView().refreshSupportVisit(modifyData.getShifougenghuan().equals("679535"));
        getView().refreshOnSaleGuarantee(modifyData.getZsBaoZhang().equals("1"));
        getView().refreshPrice(modifyData.getMinprice());
        getView().refreshSlogan(modifyData.getAdvertisement());
        getView().refreshAddExplain(modifyData.getContent());
        getView().refreshContact(modifyData.getGoblianxiren());
        getView().refreshPhoneNumber(modifyData.getPhone());
        getView().refreshCity(modifyData.getDisplocalname());
        getView().refreshIdentity(modifyData.getIsbiz().equals("1"));
        getView().refreshGouCheExplain(modifyData.getMerchantagreementlabel());
    }

    /**
     * resetUI runs first so nothing from the previous form stays visible. The machine type is
     * refreshed only when the draft has a non-empty name.
     */
    public void setDraftData(PublishParamBean.PramsBean draftData) {
        mDataBean = draftData;
        getView().resetUI();
        if (draftData.getBaoyangjixing() != null) {
            String name = draftData.getBaoyangjixing().getText();
            if (!TextUtils.isEmpty(name)) {
                getView().refreshMachineType(name);
            }
        }
        getView().refreshServiceContent(draftData.getBaoyangxiangmu());
        getView().refreshDetailLocation(draftData.getDizhishuru());
        // A draft stores "1" or "0" (see the no-argument setDraftData) instead of the server codes
        // that setModifyData compares against.
        getView().refreshSupportVisit(draftData.getShifougenghuan().equals("1"));
        getView().refreshOnSaleGuarantee(draftData.getZsBaoZhang().equals("1"));
        getView().refreshPrice(draftData.getMinprice());
        getView().refreshSlogan(draftData.getAdvertisement());
        getView().refreshAddExplain(draftData.getContent());
        getView().refreshContact(draftData.getGoblianxiren());
        getView().refreshPhoneNumber(draftData.getPhone());
        getView().refreshCity(draftData.getDisplocalname());
        getView().refreshIdentity(draftData.getIsbiz().equals("1"));
        getView().refreshGouCheExplain(draftData.getMerchantagreementlabel());
    }

    /**
     * Dispatches results by request code. 22022 is the certification flow: result code 8888 with
     * certify_result "0" counts as success and retries doPublish, and any other outcome shows the
     * failure dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode.SELECT_CITY:
                onSelectCityResult(resultCode, data);
                break;
            case RequestCode.SELECT_MACHINE_TYPE:
                onSelectMachineTypeResult(resultCode, data);
                break;
            case 22022:
                if (resultCode == 8888) {//认证返回的数据
                    String certify_result = data.getStringExtra("certify_result");
                    if ("0".equals(certify_result)) {
                        WBToast.make(mFragment.getActivity(), "认证成功", Style.SUCCESS).show();
                        doPublish();
                    } else {
                        showCertifyFieldDialog();
                    }
                } else {
                    showCertifyFieldDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be closed by touching outside it. Its only button finishes the whole
     * activity, so a failed certification ends the publish screen.
     */
    private void showCertifyFieldDialog() {
        GeneralDialog dialog = new GeneralDialog(mFragment.getActivity());
        dialog.hiddenTitle();
        SpannableString cancelContent = new SpannableString("认证失败");
        dialog.setContent(cancelContent);
        dialog.setViewType(1);
        dialog.setCancelByOut(false);
        dialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                mFragment.getActivity().finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores id, data and name as an IVTextObj. getParams later sends that object's getV() inside
     * the Paras string.
     */
    private void onSelectMachineTypeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SelectListItemVo listItemVo = (SelectListItemVo) data.getSerializableExtra("resultVo");
            mDataBean.setBaoyangjixing(new PublishParamBean.IVTextObj(listItemVo.getId(), String.valueOf(listItemVo.getData()), listItemVo.getName()));
            getView().refreshMachineType(listItemVo.getName());
        }
    }

    private void onSelectCityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The extra is serialized to JSON and parsed back into a City, which turns whatever
            // Serializable the picker returned into this package's City type.
            Object serializableExtra = data.getSerializableExtra("city_out");
            String json = JsonParser.parseToJson(serializableExtra);
            City city = JsonParser.parseToObj(json, City.class);
            mDataBean.setDisplocalid(city.getId());
            mDataBean.setDisplocalname(city.getName());
            getView().refreshCity(city.getName());
            // After the city changes, certification is checked again for the new city, with "0"
            // sent for a modify entry and "1" otherwise.
            new PreCertifyPresenter().checkEngineeringCertify(mFragment.getActivity(), mEnterType == ICommonPublish.EnterType.MODIFY ? "0" : "1", city.getId());
        }
    }

    /**
     * Fetches the contact details under the same fixed category ids that getParams sends. The busy
     * flag is set in onBefore and cleared in both onError and onResponse. A non-zero respCode is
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
            public void onError(int statusCode, Exception e) {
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

    private void initCityInfo() {
        // A value greater than zero marks a VIP, whose first dispatch city becomes the default. A
        // value of 0 falls back to the location city and id stored in SharedPreferences.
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

    private void doSelectMachineType() {
        Intent intent = new Intent(mFragment.getActivity(), CSTSiderBarActivity.class);
        intent.putExtra("title", "机型");
        intent.putExtra("type", CSTSiderBarActivity.Type.ENGINEERING_VAN_MAINTENANCE_MACHINE_TYPE);
        // Started from the activity, so the result comes back there with request code 25, and
        // onActivityResult here dispatches on that code.
        mFragment.getActivity().startActivityForResult(intent, RequestCode.SELECT_MACHINE_TYPE);
    }

    private void doSelectCity() {
        // The city cannot be changed while modifying an existing listing, so the click does
        // nothing.
        if (mEnterType == ICommonPublish.EnterType.MODIFY) {
            return;
        }
        // A VIP gets the picker preset to their first dispatch city, and everyone else gets it
        // with no preset.
        if (User.getInstance().getIsGccVip() > 0) {
            PublishRouterJumpHelper.startSelectCity(User.getInstance().getEngineeringcar().getDispcityList().get(0),
                    User.getInstance().getEngineeringcar().getDispcityNameList().get(0));
        } else {
            PublishRouterJumpHelper.startSelectCity(null, null);
        }
    }

    /**
     * Saves without running checkLocalInput, so an incomplete form can be kept as a draft. The
     * activity is finished right after the toast.
     */
    private void doSaveDraft() {
        setDraftData();
        DraftAction action = new DraftAction(4291);
        action.saveDraft(mDataBean);
        WBToast.make(mFragment.getActivity(), "保存草稿成功", Style.SUCCESS).show();
        mFragment.getActivity().finish();
    }

    /**
     * Copies the current view state into mDataBean. An existing draftId is kept and a new UUID is
     * assigned only when the id is empty, so the draft keeps one identity across saves.
     */
    private void setDraftData() {
        mDataBean.setDraftId(TextUtils.isEmpty(mDataBean.getDraftId()) ? UUID.randomUUID().toString() : mDataBean.getDraftId());
        // When both texts are empty, the title is just " ", which trims to "" and becomes "无标题".
        // "挖掘机" with empty content gives "挖掘机 ", which trims to "挖掘机".
        String title = getView().getMachineTypeText() + " " + getView().getServiceContentText();
        mDataBean.setTitle(TextUtils.isEmpty(title.trim()) ? "无标题" : title.trim());
        mDataBean.setLeibie(new PublishParamBean.TextValueObj("维修保养", "679531"));
        mDataBean.setDate(System.currentTimeMillis());
        mDataBean.setBaoyangxiangmu(getView().getServiceContentText());
        mDataBean.setDizhishuru(getView().getDetailLocationText());
        mDataBean.setShifougenghuan(getView().isSupportVisit() ? "1" : "0");
        mDataBean.setMinprice(getView().getPriceText());
        mDataBean.setAdvertisement(getView().getAdvertisementText());
        mDataBean.setContent(getView().getAddExplainText());
        mDataBean.setGoblianxiren(getView().getContactText());
        mDataBean.setPhone(getView().getPhoneNumberText());
        mDataBean.setIsbiz(getView().isMerchant() ? "1" : "0");
        // Only images that uploaded successfully and have a URL are kept, each followed by "|".
        // Two images give "a|b|", and none gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (LocalImage value : getView().getPictureData()) {
            if (value.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD &&
                    !TextUtils.isEmpty(value.networkUrl)) {
                stringBuilder.append(value.networkUrl).append("|");
            }
        }
        mDataBean.setPic(stringBuilder.toString());
        mDataBean.setMerchantagreementlabel(getView().getGouCheShuoMing());
        mDataBean.setZsBaoZhang(getView().hasOnSaleGuarantee() ? "1" : "0");
    }

    /**
     * Also called again after certification succeeds and after a contact-authentication event. The
     * first validation error is shown, and nothing is sent.
     */
    private void doPublish() {
        String error = checkLocalInput();
        if (!TextUtils.isEmpty(error)) {
            WBToast.make(mFragment.getActivity(), error, Style.FAIL).show();
            return;
        }
        // The action gets the stored city id and the phone number as typed, together with the
        // enter type and the maintenance category.
        CommonPublishAction action = new CommonPublishAction(mDataBean.getDisplocalid(), getView().getPhoneNumberText(),
                mEnterType, EngineeringVanPublishActivity.Category.MAINTENANCE);
        action.doPublish(getParams(), (BaseActivity) mFragment.getActivity());
    }

    /**
     * Returns the message for the first rule that fails, or "" when all rules pass, so the order
     * of the checks decides which single message the user sees.
     */
    private String checkLocalInput() {
        if (TextUtils.isEmpty(getView().getMachineTypeText())) {
            return "请选择机型";
        } else if (TextUtils.isEmpty(getView().getServiceContentText())) {
            return "请填写服务内容";
        }
        String price = getView().getPriceText();
        if (TextUtils.isEmpty(price)) {
            return "请填写价格";
        }
        try {
            // The price must parse as a double strictly between 0 and 1000000. "0" and "1000000"
            // fail, "999999.99" passes, and "abc" throws NumberFormatException, which is mapped to
            // the same message.
            double priceValue = Double.parseDouble(price);
            if (priceValue <= 0 || priceValue >= 1000000) {
                return "价格不能为0，最多6位整数和2位小数";
            }
        } catch (NumberFormatException e) {
            return "价格不能为0，最多6位整数和2位小数";
        }
        String input = getView().getAddExplainText();
        if (TextUtils.isEmpty(input)) {
            return "请填写补充说明";
        } else if (input.length() < 10) {
            return "补充说明内容不足10个字";
        }
        String name = getView().getContactText();
        if (TextUtils.isEmpty(name)) {
            return "请填写联系人";
        } else if (name.length() < 2 || name.length() > 6) {
            return "联系人只能为2-6个字";
        }
        String phone = getView().getPhoneNumberText();
        if (TextUtils.isEmpty(phone)) {
            return "请填写手机号码";
        } else if (phone.length() != 11) {
            return "手机号码格式不正确";
        }
        String cityName = getView().getCityText();
        // The city needs both the visible name and a stored id. The id is set by initCityInfo, by
        // onSelectCityResult or by loaded modify or draft data.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(mDataBean.getDisplocalid())) {
            return "请选择发布城市";
        }
        return "";
    }

    /**
     * Builds the publish request from both the live view and mDataBean. A modify entry sends the
     * stored infoid and source, a workbench entry computes its source, and any other enter type
     * sends neither.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cateid", String.valueOf(4291));
        map.put("dispcateid", "70185");
        map.put("displocalid", mDataBean.getDisplocalid());
        switch (mEnterType) {
            case MODIFY:
                map.put("infoid", mDataBean.getInfoid());
                map.put("source", mDataBean.getSource());
                break;
            case WORKBENCH:
                map.put("source", getSource());
                break;
            default:
                break;
        }
        map.put("content", getView().getAddExplainText());
        map.put("phone", getView().getPhoneNumberText());
        map.put("isbiz", getView().isMerchant() ? "1" : "0");
        StringBuilder stringBuilder = new StringBuilder();
        for (LocalImage value : getView().getPictureData()) {
            if (value.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD &&
                    !TextUtils.isEmpty(value.networkUrl)) {
                // Each URL loses its CDN host prefix, and its tiny or small path segment becomes
                // big. A URL ending in "/tiny/x.jpg" is sent as "/big/x.jpg", so the server gets
                // the relative path of the large image.
                stringBuilder.append(
                        value.networkUrl.replace("https://pic.cdn.example", "").replace("/tiny/", "/big/").replace("/small/", "/big/"))
                        .append("|");
            }
        }
        map.put("pic", stringBuilder.toString());
        map.put("postsourceid", "31");

        // The builder is cleared and reused for Paras, a list of key|value pairs joined by "$",
        // for example "leibie|679531$baoyangjixing|…".
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append("leibie").append("|").append("679531").append("$");
        // Relies on mDataBean holding a machine type, set by onSelectMachineTypeResult or by
        // loaded modify or draft data.
        stringBuilder.append("baoyangjixing").append("|").append(mDataBean.getBaoyangjixing().getV()).append("$");
        stringBuilder.append("baoyangxiangmu").append("|").append(getView().getServiceContentText()).append("$");
        stringBuilder.append("dizhishuru").append("|").append(getView().getDetailLocationText()).append("$");
        // "679535" means visits are supported and "679536" means they are not; setModifyData reads
        // the first code back.
        stringBuilder.append("shifougenghuan").append("|").append(getView().isSupportVisit() ? "679535" : "679536").append("$");
        stringBuilder.append("minprice").append("|").append(getView().getPriceText()).append("$");
        stringBuilder.append("goblianxiren").append("|").append(getView().getContactText()).append("$");
        // The last fixed pair has no trailing "$", so the optional zsbaozhang pair below adds its
        // own leading "$".
        stringBuilder.append("merchantagreementlabel").append("|").append(getView().getGouCheShuoMing());
        // The guarantee pair is sent only while AuthObserver keeps its row visible.
        if (getView().getOnSaleGuaranteeRL().getVisibility() == View.VISIBLE) {
            stringBuilder.append("$zsbaozhang").append("|").append(getView().hasOnSaleGuarantee() ? "1" : "0");
        }
        map.put("Paras", stringBuilder.toString());
        // The advertisement key is left out entirely when the slogan is empty.
        if (!TextUtils.isEmpty(getView().getAdvertisementText())) {
            map.put("advertisement", getView().getAdvertisementText());
        }
        return map;
    }

    /**
     * Returns "6" only for a VIP publishing in their first dispatch city, and "0" otherwise. For
     * example, a VIP publishing in a second city gets "0".
     */
    private String getSource() {
        if (User.getInstance().getIsGccVip() == 0) {
            return "0";
        } else if (mDataBean.getDisplocalid().equals(User.getInstance().getEngineeringcar().getDispcityList().get(0))) {
            return "6";
        } else {
            return "0";
        }
    }

    /**
     * Contact authentication has finished, so publishing is retried. The visibility check keeps
     * hidden fragments' presenters from acting on the same broadcast.
     */
    @Subscribe
    public void onEvent(ContactAuthenticationAction.ContactAuthenticationEvent event) {
        if (mFragment.isVisible()) {
            doPublish();
        }
    }

    /**
     * Reports the payment outcome in a FINISH-type dialog; the failure text tells the user the
     * payment is still being processed.
     */
    @Subscribe
    public void onEvent(CSTCarPublishPayAuthAction.PublishPayEvent event) {
        if (mFragment.isVisible()) {
            if (event.isSuccess()) {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH,
                        "您已支付发帖成功", mFragment.getActivity()).show();
            } else {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH,
                        "支付结果处理中，详情请查看车源管理，或填写意见反馈我们将及时与您联系", mFragment.getActivity())
                        .show();
            }
        }
    }

    /**
     * Reports the outcome of authenticating and publishing in a FINISH-type dialog.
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
     * Identity authentication closes the publish screen.
     */
    @Subscribe
    public void onEvent(IdentityAuthenticationAction.IdentityAuthenticationEvent event) {
        if (mFragment.isVisible()) {
            mFragment.getActivity().finish();
        }
    }

    /**
     * Request codes for the two pickers; the certification code 22022 is matched as a literal in
     * onActivityResult.
     */
    public interface RequestCode {
        int SELECT_CITY = 11;
        int SELECT_MACHINE_TYPE = 25;
    }

    /**
     * A flag equal to 1 shows its row, and any other value hides it with GONE. The guarantee row's
     * visibility also decides whether getParams sends zsbaozhang.
     */
    class AuthObserver implements Observer<PreCheckAuthViewModel.PreCheckAuthModel> {

        @Override
        public void onChanged(@Nullable PreCheckAuthViewModel.PreCheckAuthModel preCheckAuthModel) {
            if (preCheckAuthModel.getShowBuyCarDesc() == 1) {
                getView().getGouCheShuoMingRL().setVisibility(View.VISIBLE);
            } else {
                getView().getGouCheShuoMingRL().setVisibility(View.GONE);
            }
            if (preCheckAuthModel.getShowSaleGuarantee() == 1) {
                getView().getOnSaleGuaranteeRL().setVisibility(View.VISIBLE);
            } else {
                getView().getOnSaleGuaranteeRL().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The private constructor means instances come only from getClickListener. Both draft buttons
     * save the draft, and ids not listed here are ignored.
     */
    public class MyClickListener extends OnAnalyticsClickListener {
        private MyClickListener() {
        }

        @Override
        protected void doClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_maintenance_machine_type) {
                doSelectMachineType();
            } else if (id == R.id.tv_publish_city) {
                doSelectCity();
            } else if (id == R.id.bt_save_draft || id == R.id.draft_tv_confirm) {
                doSaveDraft();
            } else if (id == R.id.bt_publish) {
                doPublish();
            }
        }
    }
}
