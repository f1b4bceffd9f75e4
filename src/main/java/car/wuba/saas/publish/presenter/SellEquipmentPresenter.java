/*
 * Runs a form for listing a piece of equipment for sale. It fills the form from an existing
 * listing or a saved draft, takes values back from picker screens and dialogs, checks the input,
 * and either saves a draft or builds the request parameters for publishing. initPresenter must run
 * first. It registers for bus events, reads the entry type, and observes an activity-wide auth
 * view model that shows or hides two optional sections. mDataBean is the shared state: pickers
 * write into it, while draft saving and parameter building read it together with live view values.
 * Results from other screens arrive through onActivityResult and bus events, which lead to
 * publishing, a dialog or closing the activity.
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
import car.wuba.saas.publish.bean.DeliveryTimeListBean;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.bean.SelectListItemVo;
import car.wuba.saas.publish.bean.ShowData;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.interfaces.ISellEquipment;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.publish.view.PublishDialogFactory;
import car.wuba.saas.publish.viewmodel.PreCheckAuthViewModel;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for an ISellEquipment view. Nearly every method calls getView(), so they assume a view
 * is attached between initPresenter and detachView.
 */
public class SellEquipmentPresenter extends BasePresenter<ISellEquipment>{

    /**
     * Created lazily by getClickListener, so one instance serves every clickable view it is
     * attached to.
     */
    private MyClickListener mClickListener ;
    /**
     * Host fragment. It supplies the activity for intents, dialogs and toasts, and the busy
     * indicator. Its visibility also decides whether bus events are handled.
     */
    private BaseFragment mFragment ;
    /**
     * Set only in initPresenter and null before then. getParams switches on it, and a Java switch
     * on a null enum throws a NullPointerException.
     */
    private ICommonPublish.EnterType mEnterType ;
    /**
     * Form model that starts empty. setModifyData and setDraftData replace it with the bean they
     * are given, so later edits go into that bean.
     */
    private PublishParamBean.PramsBean mDataBean ;
    public static String erShouValue = "858271";
    /**
     * setModifyData passes true to backFillingXinJiu only when the bean's xinjiu equals this
     * value.
     */
    public static String quanXinValue = "858270";

    /**
     * Creates an empty bean up front so picker results and draft saving have a target even when no
     * data is loaded.
     */
    public SellEquipmentPresenter(BaseFragment fragment){
        mFragment = fragment ;
        mDataBean = new PublishParamBean.PramsBean();
    }

    public void initPresenter(Bundle saveInstanceState){

        // The isRegistered check keeps a repeated initPresenter call from registering this
        // presenter twice.
        if(!EventDispater.getDefault().isRegistered(this)){
            EventDispater.getDefault().register(this);
        }
        // The bundle must be non-null and carry a serializable "enterType". Only WORKBENCH and
        // MODIFY get setup below; any other value skips straight to the observer.
        mEnterType = (ICommonPublish.EnterType) saveInstanceState.getSerializable("enterType");
        switch (mEnterType){
            case WORKBENCH:
                // Starts an async contact lookup, then presets the city before the view builds its
                // workbench layout.
                getUserInfo();
                initCityInfo();
                getView().initViewByWorkBench();
                break ;
            case MODIFY:
                // Only switches the view's mode here. The listing data comes later through
                // setModifyData.
                getView().changeToModify();
                break ;
        }
        // The view model is scoped to the activity and observed with the activity as lifecycle
        // owner. Its data is therefore shared with anything else in that activity, and the
        // observer lives as long as the activity.
        ViewModelProviders.of(mFragment.getActivity()).get(PreCheckAuthViewModel.class)
                .getData().observe(mFragment.getActivity(),new AuthObserver());
    }

    @Override
    public void detachView() {
        // Unregisters before the base class detaches the view, so no bus event can reach a handler
        // that calls getView() afterwards.
        if(EventDispater.getDefault().isRegistered(this)){
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    /**
     * Lazy creation: the first call builds the listener and later calls return the same one.
     */
    public MyClickListener getClickListener(){
        if(mClickListener == null){
            mClickListener = new MyClickListener() ;
        }
        return mClickListener ;
    }
    /**
     * Refills the form from an existing listing. The object type and its text must be non-null
     * because they are dereferenced without checks. The brand row is shown only when the brand has
     * text. The machine type decides which spec fields are shown and refilled; for example, the
     * crane branch refills three fields (lifting weight, mileage, hours).
     */
    public void setModifyData(PublishParamBean.PramsBean dataBean) {
        mDataBean = dataBean;

        getView().refreshMachineType(dataBean.getObjecttype().getText());
        if (dataBean.getBrand() != null && !TextUtils.isEmpty(dataBean.getBrand().getText())) {
            getView().showBrand();
            getView().refreshBrand(dataBean.getBrand().getText());
        }
        // These branches use the same type names as showByMachineType(String), but each also
        // refills its own fields. When a type is added, both places need the same change.
        if (dataBean.getObjecttype().getText().equals("挖掘机")) {
            getView().showByWJJ();
            getView().refreshTonnage(dataBean.getDunwei());
            getView().refreshHour(dataBean.getXiaoshishu());
        } else if (dataBean.getObjecttype().getText().equals("装载机")) {
            getView().showByZZJ();
            getView().refreshLoadCapacity(dataBean.getZaizhongliang());
            getView().refreshHour(dataBean.getXiaoshishu());
        } else if (dataBean.getObjecttype().getText().equals("起重机")) {
            getView().showByQZJ();
            getView().refreshLiftingWeight(dataBean.getQizhongji());
            getView().refreshDriveMileage(dataBean.getXingshilicheng());
            getView().refreshHour(dataBean.getXiaoshishu());
        } else if (dataBean.getObjecttype().getText().equals("压路机")) {
            getView().showByYLJ();
            getView().refreshOperatingWeight(dataBean.getCaozuozhongliang());
            getView().refreshHour(dataBean.getXiaoshishu());
        } else if (dataBean.getObjecttype().getText().equals("推土机") || dataBean.getObjecttype().getText().equals("平地机")) {
            getView().showByTTJorPDJ();
            getView().refreshHour(dataBean.getXiaoshishu());
        } else if (dataBean.getObjecttype().getText().equals("叉车")) {
            getView().showByCC();
            getView().refreshLiftingWeight(dataBean.getChache());
            getView().refreshHour(dataBean.getXiaoshishu());
        } else if (dataBean.getObjecttype().getText().equals("油罐车")) {
            getView().showByYGC();
            getView().refreshLoadCapacity(dataBean.getZaizhongliang());
            getView().refreshDriveMileage(dataBean.getXingshilicheng());
        }else {
            getView().showByOthers();
        }

        getView().refreshDeliveryTime(dataBean.getChuchangnianxian().getText());
        // Strips the unit suffix so the price field holds only the number: "12.5万元" becomes
        // "12.5". The draft path restores the price as saved.
        getView().refreshPrice(dataBean.getMinprice().replace("万元",""));
        getView().refreshSlogan(dataBean.getAdvertisement());
        getView().refreshAddExplain(dataBean.getContent());
        getView().refreshContact(dataBean.getGoblianxiren());
        getView().refreshPhoneNumber(dataBean.getPhone());
        getView().refreshCity(dataBean.getDisplocalname());
        // "1" marks a merchant. setDraftData and getParams use the same encoding.
        getView().refreshIdentity(dataBean.getIsbiz().equals("1"));
        // This path converts xinjiu to a boolean by comparing it with quanXinValue, while the
        // draft path hands the raw value to refreshXinJiu.
        getView().backFillingXinJiu(dataBean.getXinjiu().equals(quanXinValue));
        getView().refreshGouCheExplain(dataBean.getMerchantagreementlabel());
        getView().refreshZaiShouBaoZhangView(dataBean.getZsBaoZhang());
    }

    /**
     * Restores a saved draft. Unlike the modify path, it resets the UI first and null-checks the
     * object type, brand and delivery time. It then refills every spec field whatever the type,
     * and leaves visibility to showByMachineType.
     */
    public void setDraftData(PublishParamBean.PramsBean dataBean) {
        mDataBean = dataBean;
        // Clears values left over from earlier input so that fields absent from the draft don't
        // keep stale text.
        getView().resetUI();
        if(dataBean.getObjecttype() != null){
            String mText = dataBean.getObjecttype().getText();
            if(!TextUtils.isEmpty(mText)){
                getView().refreshMachineType(mText);
                showByMachineType(mText);
            }
        }
        // showByMachineType(String) never changes brand visibility, so the brandflag saved by
        // setDraftData() is the only way this path knows to show the brand row.
        if(dataBean.isBrandflag()){
            getView().showBrand();
        }
        if(dataBean.getBrand() != null){
            String mText = dataBean.getBrand().getText();
            if(!TextUtils.isEmpty(mText)){
                getView().refreshBrand(mText);
            }
        }
        if(dataBean.getChuchangnianxian() != null){
            String mText = dataBean.getChuchangnianxian().getText();
            if(!TextUtils.isEmpty(mText)){
                getView().refreshDeliveryTime(mText);
            }
        }

        getView().refreshTonnage(dataBean.getDunwei());
        getView().refreshHour(dataBean.getXiaoshishu());
        getView().refreshLoadCapacity(dataBean.getZaizhongliang());
        // The lifting field is restored only from chache, because that is where setDraftData()
        // stores it for every type.
        getView().refreshLiftingWeight(dataBean.getChache());
        getView().refreshOperatingWeight(dataBean.getCaozuozhongliang());
        getView().refreshDriveMileage(dataBean.getXingshilicheng());
        // Restored as saved, with no unit stripping, because setDraftData() stores the raw view
        // text.
        getView().refreshPrice(dataBean.getMinprice());
        getView().refreshSlogan(dataBean.getAdvertisement());
        getView().refreshAddExplain(dataBean.getContent());
        getView().refreshContact(dataBean.getGoblianxiren());
        getView().refreshPhoneNumber(dataBean.getPhone());
        getView().refreshCity(dataBean.getDisplocalname());
        getView().refreshIdentity(dataBean.getIsbiz().equals("1"));
        getView().refreshXinJiu(dataBean.getXinjiu());
        getView().refreshGouCheExplain(dataBean.getMerchantagreementlabel());
        getView().refreshZaiShouBaoZhangView(dataBean.getZsBaoZhang());
    }

    /**
     * Routes results by request code. The pickers are started through the activity's
     * startActivityForResult, so the host must forward its results here for any of these branches
     * to run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode.SELECT_MACHINE_TYPE:
                onSelectMachineTypeResult(resultCode,data);
                break;
            case RequestCode.SELECT_BRAND:
                onSelectBrandResult(resultCode,data);
                break;
            case RequestCode.SELECT_CITY:
                onSelectCityResult(resultCode,data);
                break;
            // certification check result
            case 22022 :
                // resultCode is checked first, so the certify_result extra is read only when it is
                // 8888. Anything else, including a cancel, shows the failure dialog, and that
                // dialog closes the activity.
                if ((resultCode == 8888 && "0".equals(data.getStringExtra("certify_result"))) ){
                    WBToast.make(mFragment.getActivity(),"认证成功", Style.SUCCESS).show();
                    doPublish();
                }else {
                    showCertifyFieldDialog();
                }
                break ;
        }
    }

    /**
     * The failure dialog can't be dismissed by tapping outside it. Its only button finishes the
     * host activity and then dismisses the dialog.
     */
    private void showCertifyFieldDialog() {
        GeneralDialog dialog = new GeneralDialog(mFragment.getActivity());
        dialog.hiddenTitle();
        dialog.setContent(new SpannableString("认证失败"));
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
     * Stores the type as a text/value pair and clears the brand. The brand picker is opened with
     * the type's value, so a brand chosen under the old type no longer matches.
     */
    private void onSelectMachineTypeResult(int resultCode, Intent data){
        if(resultCode == Activity.RESULT_OK){
            SelectListItemVo machine = (SelectListItemVo) data.getSerializableExtra("resultVo");
            mDataBean.setObjecttype(new PublishParamBean.TextValueObj(machine.getName(),String.valueOf(machine.getData())));
            mDataBean.setBrand(null);
            getView().refreshMachineType(machine.getName());
            showByMachineType(machine);
        }
    }

    /**
     * Brand visibility comes from whether the picked item has an extra, not from the type name.
     * The field layout is then chosen by name.
     */
    private void showByMachineType(SelectListItemVo machine) {
        if(machine.getExtra() != null){
            getView().showBrand();
        }else{
            getView().hideBrand();
        }
        showByMachineType(machine.getName());
    }

    /**
     * Maps a machine-type name to a layout using exact string comparison. Any name not listed,
     * including an empty one, gets the generic layout. text must be non-null.
     */
    private void showByMachineType(String text){
        if(text.equals("挖掘机")){
            getView().showByWJJ();
        }else if(text.equals("装载机")){
            getView().showByZZJ();
        }else if(text.equals("起重机")){
            getView().showByQZJ();
        }else if(text.equals("压路机")){
            getView().showByYLJ();
        }else if(text.equals("推土机") || text.equals("平地机")){
            getView().showByTTJorPDJ();
        }else if(text.equals("叉车")){
            getView().showByCC();
        }else if(text.equals("油罐车")){
            getView().showByYGC();
        }else{
            getView().showByOthers();
        }
    }

    /**
     * Only RESULT_OK updates anything. A cancelled picker leaves the previous brand in place.
     */
    private void onSelectBrandResult(int resultCode, Intent data){
        if(resultCode == Activity.RESULT_OK){
            SelectListItemVo brand = (SelectListItemVo) data.getSerializableExtra("resultVo");
            mDataBean.setBrand(new PublishParamBean.TextValueObj(brand.getName(),String.valueOf(brand.getData())));
            getView().refreshBrand(brand.getName());
        }
    }

    /**
     * On RESULT_OK, stores the chosen city id and name, then runs the engineering certification
     * pre-check for that city. The flag passed is "0" in modify mode and "1" otherwise.
     */
    private void onSelectCityResult(int resultCode, Intent data){
        if(resultCode == Activity.RESULT_OK){
            Object object = data.getSerializableExtra("city_out");
            // Converts the extra to City by serializing it to JSON and parsing it back, so the
            // extra's runtime class need not be City itself.
            String json = JsonParser.parseToJson(object);
            City city = JsonParser.parseToObj(json,City.class);
            mDataBean.setDisplocalid(city.getId());
            mDataBean.setDisplocalname(city.getName());
            getView().refreshCity(city.getName());
            new PreCertifyPresenter().checkEngineeringCertify(
                    mFragment.getActivity(),
                    mEnterType == ICommonPublish.EnterType.MODIFY ? "0" : "1",
                    city.getId());
        }
    }


    /**
     * Fetches contact info for the workbench entry. The busy indicator turns on in onBefore and
     * off in both onError and onResponse. Only respCode 0 reaches the view; any other code is
     * ignored without a message.
     */
    private void getUserInfo() {
        final Map<String,String> params = new HashMap<>();
        // The same category pair is sent by getParams.
        params.put("cateid", String.valueOf(4291));
        params.put("dispcateid","70185");
        CarHttpClient.getInstance().get(ConfigUrl.GET_USER_INFO_URL, params, new JsonCallback<ContactBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mFragment.setOnBusy(true);
            }

            @Override
            public void onError(int code, Exception e) {
                mFragment.setOnBusy(false);
                WBToast.make(mFragment.getActivity(), R.string.publish_common_net_error_text,Style.FAIL).show();
            }

            @Override
            public void onResponse(ContactBean bean) {
                mFragment.setOnBusy(false);
                if(bean.getRespCode() == 0){
                    getView().setUserInfo(bean);
                }

            }
        });
    }


    /**
     * For a VIP user (getIsGccVip above 0), takes the first entry of the two display-city lists,
     * which must both be non-empty. Everyone else gets the name and id stored in shared
     * preferences. If those are empty, checkLocalInput later rejects the form with the city
     * message.
     */
    private void initCityInfo() {

        if(User.getInstance().getIsGccVip()>0){
            mDataBean.setDisplocalid(User.getInstance().getEngineeringcar().getDispcityList().get(0));
            mDataBean.setDisplocalname(User.getInstance().getEngineeringcar().getDispcityNameList().get(0));
            getView().refreshCity(User.getInstance().getEngineeringcar().getDispcityNameList().get(0));
        }else{
            String cityName = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("location_city");
            String cityId =  SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("cityId");
            mDataBean.setDisplocalid(cityId);
            mDataBean.setDisplocalname(cityName);
            getView().refreshCity(cityName);
        }
    }

    /**
     * Started through the activity rather than the fragment, so the result comes back through the
     * activity's onActivityResult with SELECT_MACHINE_TYPE.
     */
    private void doSelectMachineType(){
        Intent intent = new Intent(mFragment.getActivity(), CSTSiderBarActivity.class);
        intent.putExtra("title","机型");
        intent.putExtra("type", CSTSiderBarActivity.Type.ENGINEERING_VAN_MACHINE_TYPE);
        mFragment.getActivity().startActivityForResult(intent, RequestCode.SELECT_MACHINE_TYPE);
    }

    /**
     * The object type must already be set, because its value is passed as "cmcstype" to the brand
     * picker.
     */
    private void doSelectBrand(){
        Intent intent = new Intent(mFragment.getActivity(), CSTSiderBarActivity.class);
        intent.putExtra("title","品牌");
        intent.putExtra("type", CSTSiderBarActivity.Type.ENGINEERING_VAN_BRAND);
        intent.putExtra("cmcstype",mDataBean.getObjecttype().getValue());
        mFragment.getActivity().startActivityForResult(intent, RequestCode.SELECT_BRAND);
    }

    /**
     * Fetches the delivery-time options on every tap and opens the picker only on respCode 0. The
     * busy indicator is cleared at the end of onResponse on both branches, and in onError.
     */
    private void doSelectDeliveryTime(){
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_DELIVERY_TIME_URL,null ,new JsonCallback<DeliveryTimeListBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mFragment.setOnBusy(true);
            }

            @Override
            public void onError(int code, Exception e) {
                mFragment.setOnBusy(false);
                WBToast.make(mFragment.getActivity(), R.string.publish_common_net_error_text, Style.FAIL).show();
            }

            @Override
            public void onResponse(DeliveryTimeListBean bean) {
                if(bean.getRespCode() == 0){
                    ArrayList<ShowData> dateList = new ArrayList<ShowData>();
                    // getRespData() must be non-null here. An empty list still opens a picker,
                    // with no rows.
                    for(DeliveryTimeListBean.DeliveryTimeBean item : bean.getRespData()){
                        ShowData selectItemVo = new ShowData();
                        selectItemVo.mLabel = item.getText();
                        selectItemVo.mValue = item.getValue();
                        dateList.add(selectItemVo);
                    }
                    showSingleRoller(dateList);
                }else {
                    WBToast.make(mFragment.getActivity(), "获取出厂年限失败",Style.FAIL).show();
                }
                mFragment.setOnBusy(false);
            }
        });
    }

    /**
     * The wheel shows only labels. The chosen label is matched back to its ShowData to recover the
     * value stored in mDataBean.
     */
    private void showSingleRoller(final ArrayList<ShowData> dataList) {

        String[] resultValues = new String[dataList.size()];
        for (int i = 0; i < resultValues.length; i++) {
            ShowData data = dataList.get(i);
            resultValues[i] = data.mLabel;
        }

        PickerDialog dialog = new PickerDialog<>(mFragment.getActivity());
        dialog.setViewType(1);
        dialog.setTitle("");
        dialog.setConfirmText("确认");
        dialog.setFirstPickerAdapter(new ArrayWheelAdapter<>(mFragment.getActivity(), resultValues));
        dialog.setCloseClickListener(new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnPickerSelectedListener(new PickerDialog.OnPickerSelectedListener() {
            @Override
            public void onSelected(Dialog dialog, Object first, Object second, Object third) {

                // The loop does not stop at the first match, so if two entries share a label the
                // later one is stored. A label that matches nothing just closes the dialog.
                for(int i = 0 ; i < dataList.size() ; ++i){
                    if(first.toString().equals(dataList.get(i).mLabel)){
                        ShowData resultValue = dataList.get(i);
                        mDataBean.setChuchangnianxian(new PublishParamBean.TextValueObj(resultValue.mLabel,
                                String.valueOf(resultValue.mValue)));
                        getView().refreshDeliveryTime(resultValue.mLabel);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The city can't be changed when modifying a listing. VIP users open the city picker with
     * their first display city preselected.
     */
    private void doSelectCity(){
        if(mEnterType == ICommonPublish.EnterType.MODIFY){
            return ;
        }
        if(User.getInstance().getIsGccVip()>0){

            PublishRouterJumpHelper.startSelectCity(User.getInstance().getEngineeringcar().getDispcityList().get(0),
                    User.getInstance().getEngineeringcar().getDispcityNameList().get(0));

        }else{

            PublishRouterJumpHelper.startSelectCity(null,null);
        }
    }

    /**
     * Copies the view into mDataBean, saves it as a draft under category 4291, then closes the
     * activity. No validation runs, so incomplete forms can be saved.
     */
    private void doSaveDraft() {
        setDraftData();

        new DraftAction(4291).saveDraft(mDataBean);
        WBToast.make(mFragment.getActivity(),"保存草稿成功",Style.SUCCESS).show();
        mFragment.getActivity().finish();
    }

    private void setDraftData() {
        // Keeps an existing draft id and generates a random UUID only the first time, so repeated
        // saves of one draft carry the same id.
        mDataBean.setDraftId(TextUtils.isEmpty(mDataBean.getDraftId()) ? UUID.randomUUID().toString() : mDataBean.getDraftId());
        String machineTypeText = getView().getMachineTypeText();
        String brandText = getView().getBrandText();
        String delivertyTimeText = getView().getDelivertyTimeText();
        // Joins type, brand and delivery time with single spaces. trim() strips only the ends:
        // "X", "" and "Y" give "X  Y" with a double space, and three empty parts give the fallback
        // title.
        String title = machineTypeText + " " +  brandText+ " " +  delivertyTimeText;
        mDataBean.setTitle(TextUtils.isEmpty(title.trim()) ? "无标题" : title.trim());

        // This only ever sets the flag to true. A bean loaded with true keeps it even if the brand
        // row is now hidden.
        if(getView().isBrandShow()){
            mDataBean.setBrandflag(true);
        }
        mDataBean.setDate(System.currentTimeMillis());
        mDataBean.setDunwei(getView().getTonnageText());
        mDataBean.setXiaoshishu(getView().getHourText());
        mDataBean.setZaizhongliang(getView().getLoadCapacityText());
        mDataBean.setChache(getView().getLiftingWeightText());
        mDataBean.setXingshilicheng(getView().getDriveMileageText());
        mDataBean.setCaozuozhongliang(getView().getOperatingWeightText());
        mDataBean.setMinprice(getView().getPriceText());
        mDataBean.setAdvertisement(getView().getAdvertisementText());
        mDataBean.setContent(getView().getAddExplainText());
        mDataBean.setGoblianxiren(getView().getContactText());
        mDataBean.setPhone(getView().getPhoneNumberText());
        mDataBean.setIsbiz(getView().isMerchant() ? "1" : "0");
        mDataBean.setXinjiu(getView().getXinJiu());

        // Keeps only uploaded images that have a URL, each followed by "|", so two images give
        // "u1|u2|". Unlike getParams, the URLs are stored unchanged.
        final StringBuilder pictures = new StringBuilder();
        List<LocalImage> images = getView().getPictureData();
        for (LocalImage image : images) {
            if (image.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD && !TextUtils.isEmpty(image.networkUrl)) {
                pictures.append(image.networkUrl);
                pictures.append("|");
            }
        }
        mDataBean.setPic(pictures.toString());
        mDataBean.setMerchantagreementlabel(getView().getGouCheShuoMing());
        mDataBean.setZsBaoZhang(getView().getCheckedZaiShouBaoZhang());
    }

    /**
     * Reached from the publish button, the contact-auth event and a successful certification
     * result. The first validation message is shown as a toast and stops publishing. The host
     * activity must be a BaseActivity because of the cast.
     */
    private void doPublish(){

        String result = checkLocalInput();

        if(!TextUtils.isEmpty(result)){
            WBToast.make(mFragment.getActivity(),result,Style.FAIL).show();
            return ;
        }
        CommonPublishAction action = new CommonPublishAction(mDataBean.getDisplocalid(), getView().getPhoneNumberText(), mEnterType, EngineeringVanPublishActivity.Category.SELL_EQUIPMENT);
        action.doPublish(getParams(),(BaseActivity) mFragment.getActivity());
    }

    /**
     * Runs checks in form order and returns the first failing message, or an empty string when
     * everything passes.
     */
    private String checkLocalInput(){

        if(TextUtils.isEmpty(getView().getMachineTypeText())){
            return "请选择机型";
        }
        if(getView().isBrandShow() && TextUtils.isEmpty(getView().getBrandText())){
            return "请选择品牌";
        }

        //根据机型进行筛选
        String result;
        // Any NumberFormatException from a spec field maps to the single whole-number message,
        // whichever field caused it.
        try {
            result = checkLocalInputByType();
        } catch (NumberFormatException e) {
            return "请填写整数";
        }
        // checkLocalInputByType returns null on success. TextUtils.isEmpty treats null as empty,
        // so validation continues.
        if(!TextUtils.isEmpty(result)){
            return result;
        }
        //出厂年限
        if(TextUtils.isEmpty(getView().getDelivertyTimeText())){
            return "请选择出厂年限";
        }
        //转让价格
        String price = getView().getPriceText();
        if(TextUtils.isEmpty(price)){
            return "请填写转让价格";
        }
        // The price is parsed as a double and must fall in the open range 0 to 1000, so 0.01 and
        // 999.99 pass while 0 and 1000 fail. Text that is not a number returns the same message.
        double priceValue;
        try {
            priceValue = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return "价格不能为0，最多3位整数和2位小数";
        }
        if(priceValue <= 0 || priceValue>=1000){
            return "价格不能为0，最多3位整数和2位小数";
        }
        //补充说明
        String explainContent = getView().getAddExplainText();
        if(TextUtils.isEmpty(explainContent)){
            return "请填写补充说明";
        }
        // length() counts UTF-16 units, so ten Chinese characters meet the minimum.
        if(explainContent.length() < 10){
            return "补充说明内容不足10个字";
        }
        //联系人
        String contacts = getView().getContactText();
        if(TextUtils.isEmpty(contacts)){
            return "请填写联系人";
        }
        // Accepts 2 to 6 characters inclusive: 2 and 6 pass, 1 and 7 fail.
        if(contacts.length() < 2 || contacts.length() > 6){
            return "联系人只能为2-6个字";
        }
        //手机号码
        String phoneNumber = getView().getPhoneNumberText();
        if(TextUtils.isEmpty(phoneNumber)){
            return "请填写手机号码";
        }else if(phoneNumber.length() != 11){
            return "手机号码格式不正确";
        }
        //发帖城市
        if(TextUtils.isEmpty(getView().getCityText()) || TextUtils.isEmpty(mDataBean.getDisplocalid())){
            return "请选择发布城市";
        }

        return "";
    }

    /**
     * For the selected type, each required spec field must be non-empty and parse to a positive
     * int, checked in the order shown. A type not listed here needs no spec fields. Returns null
     * when all checks pass.
     */
    private String checkLocalInputByType(){
        //根据机型进行筛选
        String machineType = getView().getMachineTypeText();
        if(machineType.equals("挖掘机")){
            //吨位
            String tonnage = getView().getTonnageText();
            if(TextUtils.isEmpty(tonnage)){
                return "请填写吨位";
            }

            // Integer.parseInt throws on decimals or values beyond the int range; the caller
            // turns that into a message.
            if(Integer.parseInt(tonnage) <= 0){
                return "吨位不能为0";
            }
            //小时数
            String hour = getView().getHourText();
            if(TextUtils.isEmpty(hour)){
                return "请填写小时数";
            }

            // For example, "0" returns the zero message, while "1.5" throws and becomes the
            // whole-number message in the caller.
            if(Integer.parseInt(hour) <= 0){
                return "小时数不能为0";
            }
        }else if(machineType.equals("装载机")){
            //载重量
            String loadCapacity = getView().getLoadCapacityText();
            if(TextUtils.isEmpty(loadCapacity)){
                return "请填写载重量";
            }

            if(Integer.parseInt(loadCapacity) <= 0){
                return "载重量不能为0";
            }
            //小时数
            String hour = getView().getHourText();
            if(TextUtils.isEmpty(hour)){
                return "请填写小时数";
            }

            if(Integer.parseInt(hour) <= 0){
                return "小时数不能为0";
            }
        }else if( machineType.equals("起重机") ){
            //起重量
            String liftingWeight = getView().getLiftingWeightText();
            if(TextUtils.isEmpty(liftingWeight)){
                return "请填写起重量";
            }

            if(Integer.parseInt(liftingWeight) <= 0){
                return "起重量不能为0";
            }
            //行驶里程
            String driveMileage = getView().getDriveMileageText();
            if(TextUtils.isEmpty(driveMileage)){
                return "请填写行驶里程";
            }

            if(Integer.parseInt(driveMileage) <= 0){
                return "行驶里程不能为0";
            }
            //小时数
            String hour = getView().getHourText();
            if(TextUtils.isEmpty(hour)){
                return "请填写小时数";
            }

            if(Integer.parseInt(hour) <= 0){
                return "小时数不能为0";
            }
        }else if( machineType.equals("压路机") ){
            //操作重量
            String operatingWeight = getView().getOperatingWeightText();
            if(TextUtils.isEmpty(operatingWeight)){
                return "请填写操作重量";
            }

            if(Integer.parseInt(operatingWeight) <= 0){
                return "操作重量不能为0";
            }
            //小时数
            String hour = getView().getHourText();
            if(TextUtils.isEmpty(hour)){
                return "请填写小时数";
            }

            if(Integer.parseInt(hour) <= 0){
                return "小时数不能为0";
            }
        }else if( machineType.equals("推土机") || machineType.equals("平地机") ){
            //小时数
            String hour = getView().getHourText();
            if(TextUtils.isEmpty(hour)){
                return "请填写小时数";
            }

            if(Integer.parseInt(hour) <= 0){
                return "小时数不能为0";
            }
        }else if(machineType.equals("叉车")){
            //起重量
            String liftingWeight = getView().getLiftingWeightText();
            if(TextUtils.isEmpty(liftingWeight)){
                return "请填写起重量";
            }

            if(Integer.parseInt(liftingWeight) <= 0){
                return "起重量不能为0";
            }
            //小时数
            String hour = getView().getHourText();
            if(TextUtils.isEmpty(hour)){
                return "请填写小时数";
            }

            if(Integer.parseInt(hour) <= 0){
                return "小时数不能为0";
            }
        }else if( machineType.equals("油罐车") ){
            //载重量
            String loadCapacity = getView().getLoadCapacityText();
            if(TextUtils.isEmpty(loadCapacity)){
                return "请填写载重量";
            }

            if(Integer.parseInt(loadCapacity) <= 0){
                return "载重量不能为0";
            }
            //行驶里程
            String driveMileage = getView().getDriveMileageText();
            if(TextUtils.isEmpty(driveMileage)){
                return "请填写行驶里程";
            }

            if(Integer.parseInt(driveMileage) <= 0){
                return "行驶里程不能为0";
            }
        }

        return null ;
    }

    /**
     * Builds the publish request: fixed category ids, city and source, then the basic fields, the
     * picture list, a "Paras" string of key|value pairs joined by "$", and the optional
     * advertisement.
     */
    private Map<String,String> getParams(){

        Map<String,String> params = new HashMap<>();
        params.put("cateid", String.valueOf(4291));
        params.put("dispcateid","70185");
        params.put("displocalid",mDataBean.getDisplocalid());

        //来源
        switch (mEnterType){
            case WORKBENCH:
                params.put("source",getSource());
                break ;
            case MODIFY:
                params.put("infoid",mDataBean.getInfoid());
                params.put("source",mDataBean.getSource());
                break ;
        }
        params.put("xinjiu",getView().getXinJiu());
        params.put("content",getView().getAddExplainText());

        params.put("content",getView().getAddExplainText());

        params.put("phone",getView().getPhoneNumberText());

        params.put("isbiz",getView().isMerchant() ? "1" : "0");

        //图片
        final StringBuilder pictures = new StringBuilder();
        List<LocalImage> images = getView().getPictureData();
        for (LocalImage image : images) {
            if (image.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD && !TextUtils.isEmpty(image.networkUrl)) {
                // Removes a fixed host prefix and swaps the tiny and small path segments for big
                // before each URL is appended.
                pictures.append(image.networkUrl.replace("https://pic.cdn.example","").
                        replace("/tiny/","/big/").replace("/small/","/big/"));
                pictures.append("|");
            }
        }
        params.put("pic",pictures.toString());

        params.put("postsourceid","31");

        // pic has already been copied out by toString(), so the same builder can be cleared and
        // reused for Paras.
        pictures.delete(0,pictures.length()) ;

        // Example result: "objecttype|5$pinpigcc|12$xiaoshishu|300$chuchangnianxian|…". The brand
        // key is always written, with an empty value when there is no brand.
        pictures.append("objecttype|");
        pictures.append(mDataBean.getObjecttype().getValue());
        if(mDataBean.getBrand() != null && !TextUtils.isEmpty(mDataBean.getBrand().getValue())){
            pictures.append("$pinpigcc|");
            pictures.append(mDataBean.getBrand().getValue());
        }else{
            pictures.append("$pinpigcc|");
        }
        if(!TextUtils.isEmpty(getView().getLoadCapacityText())){
            pictures.append("$zaizhongliang|");
            // Integer.valueOf normalizes the text, so "0050" is sent as 50. Non-integer text
            // throws a NumberFormatException.
            pictures.append(Integer.valueOf(getView().getLoadCapacityText()));
        }
        if(!TextUtils.isEmpty(getView().getHourText())){
            pictures.append("$xiaoshishu|");
            pictures.append(Integer.valueOf(getView().getHourText()));
        }
        if(!TextUtils.isEmpty(getView().getTonnageText())){
            pictures.append("$dunwei|");
            pictures.append(Integer.valueOf(getView().getTonnageText()));
        }
        // The lifting value goes under chache or qizhongji depending on the type. For any other
        // type a filled lifting field is not sent.
        if(!TextUtils.isEmpty(getView().getLiftingWeightText())){
            if(mDataBean.getObjecttype().getText().equals("叉车")){
                pictures.append("$chache|");
                pictures.append(Integer.valueOf(getView().getLiftingWeightText()));
            }else if(mDataBean.getObjecttype().getText().equals("起重机")){
                pictures.append("$qizhongji|");
                pictures.append(Integer.valueOf(getView().getLiftingWeightText()));
            }
        }
        if(!TextUtils.isEmpty(getView().getDriveMileageText())){
            pictures.append("$xingshilicheng|");
            pictures.append(Integer.valueOf(getView().getDriveMileageText()));
        }
        if(!TextUtils.isEmpty(getView().getOperatingWeightText())){
            pictures.append("$caozuozhongliang|");
            pictures.append(Integer.valueOf(getView().getOperatingWeightText()));
        }

        pictures.append("$chuchangnianxian|");
        // Requires chuchangnianxian to be set in mDataBean, either by the delivery-time picker or
        // by loaded data.
        pictures.append(mDataBean.getChuchangnianxian().getValue());

        pictures.append("$goblianxiren|");
        pictures.append(getView().getContactText());

        pictures.append("$minprice|");
        pictures.append(getView().getPriceText());

        pictures.append("$merchantagreementlabel|");
        pictures.append(getView().getGouCheShuoMing());
        // zsbaozhang is included only while AuthObserver keeps that section visible.
        if (getView().getOnSaleGuaranteeRL().getVisibility()== View.VISIBLE){
            pictures.append("$zsbaozhang|");
            pictures.append(getView().getCheckedZaiShouBaoZhang());
        }
        params.put("Paras",pictures.toString());

        //口号
        if(!TextUtils.isEmpty(getView().getAdvertisementText())){
            params.put("advertisement",getView().getAdvertisementText());
        }

        return params ;
    }

    /**
     * Returns "6" only for a VIP user whose chosen city equals their first display city. Every
     * other case returns "0". For VIP users displocalid must be non-null.
     */
    private String getSource() {
        if(User.getInstance().getIsGccVip() == 0){
            return "0";
        }else{
            if(mDataBean.getDisplocalid().equals(User.getInstance().getEngineeringcar().getDispcityList().get(0))){
                return "6";
            }else{
                return  "0";
            }
        }
    }

    /**
     * 电子联系人认证
     */
    @Subscribe
    public void onEvent(ContactAuthenticationAction.ContactAuthenticationEvent event) {
        // Each bus handler acts only while the fragment is visible; events that arrive while it is
        // hidden are dropped. This one runs doPublish again, which revalidates the form.
        if (mFragment.isVisible()) {
            doPublish();
        }
    }


    /**
     * 支付结果
     */
    @Subscribe
    public void onEvent(CSTCarPublishPayAuthAction.PublishPayEvent event) {
        if (mFragment.isVisible()) {
            // Both outcomes show a FINISH dialog; only the message differs.
            if (event.isSuccess()) {

                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "您已支付发帖成功", mFragment.getActivity()).show();
            } else {

                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "支付结果处理中，详情请查看车源管理，或填写意见反馈我们将及时与您联系", mFragment.getActivity()).show();
            }
        }
    }

    /**
     * 认证发帖结果
     */
    @Subscribe
    public void onEvent(CSTCarPublishZMRZActivity.ZMRZEvent event){
        // As with payment, success and failure both end in a FINISH dialog with different text.
        if (mFragment.isVisible()) {
            if (event.isSuccess()) {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "您已认证发帖成功", mFragment.getActivity()).show();
            } else {
                PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "认证发帖失败，请到车源管理审核中界面完成认证", mFragment.getActivity()).show();
            }
        }
    }

    /**
     * 个人认证
     */
    @Subscribe
    public void onEvent(IdentityAuthenticationAction.IdentityAuthenticationEvent event) {
        // Identity authentication simply closes the host activity.
        if (mFragment.isVisible()) {
            mFragment.getActivity().finish();
        }
    }

    /**
     * Dispatches clicks by view id. The private constructor means only getClickListener creates
     * it. Two ids lead to saving a draft.
     */
    public class MyClickListener extends OnAnalyticsClickListener {

        private MyClickListener() {
        }

        @Override
        protected void doClick(View v) {

            // Ids with no branch below are ignored.
            int i = v.getId();
            if (i == R.id.tv_equipment_machine_type) {
                doSelectMachineType();

            } else if (i == R.id.tv_brand) {
                doSelectBrand();

            } else if (i == R.id.tv_delivery_time) {
                doSelectDeliveryTime();

            } else if (i == R.id.tv_publish_city) {
                doSelectCity();

            } else if (i == R.id.bt_save_draft || i == R.id.draft_tv_confirm) {
                doSaveDraft();

            } else if (i == R.id.bt_publish) {
                doPublish();

            }
        }
    }

    /**
     * Shows or hides the two optional sections from the model's flags. A flag of 1 shows its
     * section and any other value hides it. The model is dereferenced without a null check.
     */
    class AuthObserver implements Observer<PreCheckAuthViewModel.PreCheckAuthModel> {

        @Override
        public void onChanged(@Nullable PreCheckAuthViewModel.PreCheckAuthModel preCheckAuthModel) {

            if (preCheckAuthModel.getShowBuyCarDesc() == 1){
                getView().getGouCheShuoMingRL().setVisibility(View.VISIBLE);
            }else {
                getView().getGouCheShuoMingRL().setVisibility(View.GONE);
            }
            if (preCheckAuthModel.getShowSaleGuarantee() == 1){
                getView().getOnSaleGuaranteeRL().setVisibility(View.VISIBLE);
            }else {
                getView().getOnSaleGuaranteeRL().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request codes for the picker screens. They are matched in onActivityResult next to 22022, so
     * each must stay distinct from the others and from 22022.
     */
    public interface RequestCode {
        int SELECT_MACHINE_TYPE = 9;
        int SELECT_BRAND = 10;
        int SELECT_CITY = 11;
    }
}
