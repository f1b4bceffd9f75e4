/*
 * Runs the coach and truck listing form for both new posts and edits of existing posts.
 * initPresenter reads the enter type and vehicle type from the intent. It then either loads
 * contact info, tips and a default city, or fetches the post to edit and fills the form from it.
 * Pickers, sub-activity results, restored drafts and server data all write into mDataBean, which
 * doPublish and doSaveDraft later read back along with the view's text fields. Callers must
 * construct the presenter, call initPresenter before any click or result arrives, and call
 * detachView to drop the event-bus registration. Every network call here goes through
 * PublishBaseCallback, which toggles the activity's busy state.
 */
package car.wuba.saas.publish.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseActivity;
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
import car.wuba.saas.publish.actions.PublishPicAction;
import car.wuba.saas.publish.activity.CSTBrandMutiLevelListActivity;
import car.wuba.saas.publish.activity.CSTCarPublishZMRZActivity;
import car.wuba.saas.publish.activity.CSTDraftActivity;
import car.wuba.saas.publish.activity.CSTSiderBarActivity;
import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.ContactBean;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.bean.SelectListItemVo;
import car.wuba.saas.publish.bean.SeriesListBean;
import car.wuba.saas.publish.bean.ShowData;
import car.wuba.saas.publish.bean.TopTipBean;
import car.wuba.saas.publish.bean.VehicleTypeListBean;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.interfaces.ICoachTruckPublish;
import car.wuba.saas.publish.interfaces.ICommonPublish;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.publish.view.PublishDialogFactory;
import car.wuba.saas.publish.viewmodel.PreCheckAuthViewModel;
import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 客车，货车通用发帖页Presenter
 */
public class CoachTruckPublishPresenter extends BasePresenter<ICoachTruckPublish>{
    /**
     * Request codes this presenter passes to startActivityForResult. onActivityResult dispatches
     * on these and also on literal codes for the picture, draft and certification flows, so a new
     * code must not collide with any of them.
     */
    private interface RequestCode {
        int SELECT_CITY = 11;
        int SELECT_BRAND = 101;
        int SELECT_VEHICLE_COLOR = 102;
    }

    /**
     * Either COACH or TRUCK, read from the intent in initData. Category ids, VIP checks, city
     * sources and draft routing all switch on it, so it has to be set before any click or result
     * is handled.
     */
    private CoachTruckPublishActivity.VehicleType mVehicleType; // 车辆类型
    /**
     * Holds every field of the post being built. It is replaced outright when modify data or a
     * draft arrives, so any reference to the old bean taken before then becomes stale.
     */
    private PublishParamBean.PramsBean mDataBean; // 发布，编辑用到的实体
    /**
     * WORKBENCH means a new post and MODIFY means editing one. The value locks city selection,
     * picks the certification flag and decides which source and infoid keys getParams sends.
     */
    private ICommonPublish.EnterType mEnterType;
    private BaseActivity mActivity;
    private PublishPicAction mPublishPicAction;

    // 当前年月
    private int mCurrentYear;
    /**
     * Year and 1-based month, captured once in the constructor. Every picker range and every
     * derived expiry date uses this snapshot, so a page left open across a month boundary keeps
     * the old month.
     */
    private int mCurrentMonth;
    // 年检到期
    private String mAnnualSurveyExpireDefaultStr;
    // 交强险到期
    private String mSALIExpireDefaultStr;
    // 商业险到期
    private String mBusinessInsuranceExpireDefaultStr;


    /**
     * Tells showDoubleRoller's confirm callback which refresh method should receive the chosen
     * year and month rows.
     */
    private enum DoubleRollerType {
        // 首次上牌日期
        REGISTER_LICENSE_DATE,
        // 年检到期
        ANNUAL_SURVEY_EXPIRE,
        // 交强险到期
        SALI_EXPIRE,
        // 商业险到期
        BUSINESS_INSURANCE_EXPIRE,
    }

    /**
     * One listener shared by all clickable form views, routed by view id in doClick. The
     * constructor is private, so getClickListener is the only way to obtain it.
     */
    public class PublishClickListener extends OnAnalyticsClickListener {
        private PublishClickListener() {}

        @Override
        protected void doClick(View v) {
            int id = v.getId();
            if (id == R.id.header_right_text) { // 草稿箱
                goToDrafts();
            } else if (id == R.id.tv_brand_coach_truck) { // 品牌/车系/车型
                doSelectBrand();
            } else if (id == R.id.tv_vehicle_color) { // 车辆颜色
                doSelectVehicleColor();
            } else if (id == R.id.tv_register_license_date) { // 首次上牌日期
                doSelectRegisterLicenseDate();
            } else if (id == R.id.tv_annual_survey_expire) { // 年检到期
                doSelectAnnualSurveyExpire();
            } else if (id == R.id.tv_SALI_expire) { // 交强险到期
                doSelectSALIExpire();
            } else if (id == R.id.tv_business_insurance_expire) { // 商业险到期
                doSelectBusinessInsuranceExpire();
            } else if (id == R.id.tv_publish_city) { // 城市
                doSelectCity();
            } else if (id == R.id.bt_save_draft || id == R.id.draft_tv_confirm) { // 保存草稿
                doSaveDraft();
            } else if (id == R.id.bt_publish) { // 发布
                doPublish();
            }
        }
    }
    /**
     * Reacts to the pre-check authentication model. Each flag equal to 1 shows its row and any
     * other value hides it. The visibility of the on-sale guarantee row later decides whether
     * getParams sends the zsbaozhang pair at all.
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
    };
    private PublishClickListener mPublishClickListener;

    /**
     * Creates an empty bean so pickers can write into it before any data loads. It also reads the
     * three default expiry strings once; these strings serve both as the label and as the stored
     * value of the "default" picker row.
     */
    public CoachTruckPublishPresenter(BaseActivity activity) {
        mActivity = activity;
        mDataBean = new PublishParamBean.PramsBean();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 turns it into a human month: March comes back
        // as 2 and is stored as 3.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;

        // These strings are compared by equality in the refresh methods and in backfillModifyData,
        // so a server value must match the resource text exactly to be treated as the default
        // choice.
        mAnnualSurveyExpireDefaultStr = mActivity.getString(R.string.publish_annual_survey_expire_default);
        mSALIExpireDefaultStr = mActivity.getString(R.string.publish_SALI_expire_default);
        mBusinessInsuranceExpireDefaultStr = mActivity.getString(R.string.publish_business_insurance_expire_default);
    }

    /**
     * Order matters here. Event registration comes first, then initData sets mEnterType and
     * mVehicleType, which initPublishPicAction (through isVip) and checkCertify both read.
     */
    public void initPresenter(Intent intent) {
        // The guard keeps a second initPresenter call from registering this presenter twice with
        // the event bus.
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }

        initData(intent);
        initPublishPicAction();
        // The observer is bound to the activity's lifecycle, so row visibility updates only while
        // the activity is active.
        ViewModelProviders.of(mActivity).get(PreCheckAuthViewModel.class).getData().observe(mActivity,new AuthObserver());
        checkCertify();
    }

    /**
     * Passes "0" when editing and "1" otherwise, together with the city from getCheckCity.
     * onSelectCityResult repeats the same check with the newly chosen city.
     */
    private void checkCertify() {
        PreCertifyPresenter preCertifyPresenter = new PreCertifyPresenter();
        boolean isNeedCertifyFlag = (mEnterType == ICommonPublish.EnterType.MODIFY);
        preCertifyPresenter.checkCoachTruckCertify(mActivity, isNeedCertifyFlag ? "0" : "1", getCheckCity());
    }

    /**
     * Uses the first passenger-car display city when the user has passenger-car info with a city
     * list, and returns an empty string when that list is empty. Only when the info or its list is
     * missing does it fall back to the stored "cityId" preference. The passenger-car info is
     * consulted for both vehicle types.
     */
    private String getCheckCity() {
        String xmlCityId;
        if (User.getInstance().getPassengercar() != null && User.getInstance().getPassengercar().getDispcityList() != null) {
            if (User.getInstance().getPassengercar().getDispcityList().size() > 0) {
                xmlCityId = String.valueOf(User.getInstance().getPassengercar().getDispcityList().get(0));
            } else {
                xmlCityId = "";
            }
        } else {
            xmlCityId = SharedPreferencesUtil.getInstance(mActivity).getString("cityId");
        }
        return xmlCityId;
    }

    /**
     * Unregisters from the event bus before the base class detaches the view, mirroring the
     * registration done in initPresenter.
     */
    @Override
    public void detachView() {
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    /**
     *  初始化进入页面的数据，根据不同的入口做不同的处理
     */
    private void initData(Intent intent) {
        // The intent must carry enterType, because switching on a null enum reference throws
        // NullPointerException. Enter types other than the two cases below leave the form empty.
        mEnterType = (ICommonPublish.EnterType)intent.getSerializableExtra("enterType");
        mVehicleType = (CoachTruckPublishActivity.VehicleType)intent.getSerializableExtra("vehicleType");
        // WORKBENCH sets the title, loads contact info (which then chains the tips request) and
        // fills in a default city. MODIFY switches the UI to edit mode and loads the post by its
        // postId extra.
        switch(mEnterType) {
            case WORKBENCH:
                getView().changeTitle(mVehicleType);
                getUserInfo();
                initCityInfo();
                break;
            case MODIFY:
                getView().changeToModify();
                getModifyInfo(intent.getStringExtra("postId"));
                break;
        }
    }

    /**
     * 初始图片选择工具
     */
    private void  initPublishPicAction() {
        // The picture tool is bound to the view's picture selector and scroll view. Permission and
        // activity results for pictures are forwarded to it later.
        mPublishPicAction = new PublishPicAction(mActivity, getView().getCarPublishSelectView());
        mPublishPicAction.init(getView().getScrollView());
        // VIP users may attach 16 pictures and others 8. isVip depends on mVehicleType, so
        // initData must have run first.
        int maxNum = isVip() ? 16 : 8;
        mPublishPicAction.setMaxPicture(maxNum);
    }

    /**
     * Forwards permission results to the picture tool, which only exists once initPresenter has
     * run.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPublishPicAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取联系人信息
     */
    private void getUserInfo() {
        // Requests contact info for the current category and display category. A respCode of 0
        // refreshes the view and then starts getTopTips, so tips only appear after contact info
        // loads successfully.
        Map<String, String> params= new HashMap<>();
        params.put("cateid", String.valueOf(getCateId()));
        params.put("dispcateid", getDispcateId());
        CarHttpClient.getInstance().get(ConfigUrl.GET_USER_INFO_URL, params, new PublishBaseCallback<ContactBean>() {
            @Override
            public void onResponse(ContactBean response) {
                // The super call clears the activity's busy state before the response is
                // inspected.
                super.onResponse(response);
                if (response.getRespCode() == 0) {
                    getView().refreshUserInfo(response);
                    getTopTips();
                }
            }
        });
    }

    /**
     * 获取提示语
     */
    private void getTopTips() {
        // Asks for the add-mode tips. The display city comes from getDisplocalId, not from the
        // city already stored in mDataBean.
        Map<String, String> params= new HashMap<>();
        params.put("isadd", "true");
        params.put("cateid", String.valueOf(getCateId()));
        params.put("dispcateid", getDispcateId());
        params.put("displocalid", getDisplocalId());
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_TOP_TIPS, params, new PublishBaseCallback<TopTipBean>() {
            @Override
            public void onResponse(TopTipBean response) {
                super.onResponse(response);
                if (0 == response.getRespCode()) {
                    getView().showTopTips(response.getRespData().getPrompt());
                }
            }
        });
    }

    /**
     * 获取城市信息，非vip则使用定位城市
     */
    private void initCityInfo() {
        // VIP users start with the first display city of the matching vehicle type's info. Non-VIP
        // users start with the stored "cityId" and "location_city" preferences. refreshCity writes
        // either choice into mDataBean, where checkLocalInput later expects an id.
        if (isVip()) {
            switch (mVehicleType) {
                case COACH:
                    refreshCity(User.getInstance().getPassengercar().getDispcityList().get(0), User.getInstance().getPassengercar().getDispcityNameList().get(0));
                    break;
                case TRUCK:
                    refreshCity(User.getInstance().getTruck().getDispcityList().get(0), User.getInstance().getTruck().getDispcityNameList().get(0));
                    break;
            }
        } else {
            refreshCity(SharedPreferencesUtil.getInstance(mActivity).getString("cityId"), SharedPreferencesUtil.getInstance(mActivity).getString("location_city"));
        }
    }

    /**
     * 进入修改页面的时候，会调这个接口获取要修改的内容
     */
    private void getModifyInfo(String postId) {
        // Loads the post to edit. On respCode 0 the fetched bean replaces mDataBean and the form
        // is backfilled from it; any other code shows an error toast and closes the activity.
        Map<String, String> params= new HashMap<>();
        params.put("infoid", postId);
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_MODIFY_URL, params, new PublishBaseCallback<PublishParamBean>() {
            @Override
            public void onResponse(PublishParamBean response) {
                super.onResponse(response);
                if (response.getRespCode() == 0) {
                    mDataBean = response.getRespData();
                    backfillModifyData();
                } else {
                    WBToast.make(mActivity, R.string.publish_get_info_error, Style.FAIL).show();
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 修改时回填数据
     */
    private void backfillModifyData() {
        // 品牌/车系/车型
        StringBuilder sb = new StringBuilder();
        // Joins brand, series and model with single spaces. The model is added only when a
        // non-blank series exists, so brand "A", series "B" and model "C" give "A B C", while a
        // blank series gives just "A".
        sb.append(mDataBean.getBrand().getText());
        if (mDataBean.getChexi() != null && !TextUtils.isEmpty(mDataBean.getChexi().getText())) {
            sb.append(" ");
            sb.append(mDataBean.getChexi().getText());
            if (mDataBean.getCarchexing() != null && !TextUtils.isEmpty(mDataBean.getCarchexing().getText())) {
                sb.append(" ");
                sb.append(mDataBean.getCarchexing().getText());
            }
        }
        getView().refreshBrand(sb.toString());

        // 车辆颜色
        getView().refreshVehicleColor(mDataBean.getCheshenyanse().getText());

        // 首次上牌日期
        getView().refreshRegisterLicenseDate(mDataBean.getBuytime()+mDataBean.getShangpaiyuefen().getText());

        // 年检到期日期
        if (!TextUtils.isEmpty(mDataBean.getCjshijian())) {
            // The stored expiry is either the default string verbatim or "year|month". A value of
            // "Y|6" becomes labels "Y年" and "6月" with raw values "Y" and "6", and the refresh
            // method then stores the text "Y年6月" and the value "Y6".
            if (mDataBean.getCjshijian().equals(mAnnualSurveyExpireDefaultStr)) {
                refreshAnnualSurveyExpire(new ShowData(mAnnualSurveyExpireDefaultStr, mAnnualSurveyExpireDefaultStr), new ShowData(mAnnualSurveyExpireDefaultStr, mAnnualSurveyExpireDefaultStr));
            } else {
                // String.split takes a regex, so the pipe has to be escaped; an unescaped "|"
                // would split between every character.
                String[] aStrings = mDataBean.getCjshijian().split("\\|");
                refreshAnnualSurveyExpire(new ShowData(aStrings[0] + "年", aStrings[0]), new ShowData(aStrings[1] + "月", aStrings[1]));
            }
        }

        // 交强险到期日期
        if (!TextUtils.isEmpty(mDataBean.getQxshijian())) {
            if (mDataBean.getQxshijian().equals(mSALIExpireDefaultStr)) {
                refreshSALIExpire(new ShowData(mSALIExpireDefaultStr, mSALIExpireDefaultStr), new ShowData(mSALIExpireDefaultStr, mSALIExpireDefaultStr));
            } else {
                String[] aStrings = mDataBean.getQxshijian().split("\\|");
                refreshSALIExpire(new ShowData(aStrings[0] + "年", aStrings[0]), new ShowData(aStrings[1] + "月", aStrings[1]));
            }
        }

        // 商业险到期日期
        if (!TextUtils.isEmpty(mDataBean.getSyshijian())) {
            if (mDataBean.getSyshijian().equals(mBusinessInsuranceExpireDefaultStr)) {
                refreshBusinessInsuranceExpire(new ShowData(mBusinessInsuranceExpireDefaultStr, mBusinessInsuranceExpireDefaultStr), new ShowData(mBusinessInsuranceExpireDefaultStr, mBusinessInsuranceExpireDefaultStr));
            } else {
                String[] aStrings = mDataBean.getSyshijian().split("\\|");
                refreshBusinessInsuranceExpire(new ShowData(aStrings[0] + "年", aStrings[0]), new ShowData(aStrings[1] + "月", aStrings[1]));
            }
        }

        // 4S店保养
        getView().refresh4SMaintenance(mDataBean.getBaoyang().equals("515673"));

        // 车辆事故
        getView().refreshMajorAccident(mDataBean.getShiguqk().equals("515712"));

        // 在售保证
        getView().refreshOnSaleGuarantee(mDataBean.getZsBaoZhang().equals("1"));

        // 行驶里程
        getView().refreshDriveMileage(mDataBean.getRundistance());

        // 转让价格
        getView().refreshPrice(mDataBean.getMinprice().replace("万元", ""));

        // 广告语
        getView().refreshSlogan(mDataBean.getAdvertisement());

        // 补充说明
        getView().refreshAddExplain(mDataBean.getContent());

        // 联系人
        getView().refreshContact(mDataBean.getGoblianxiren());

        // 手机号
        getView().refreshPhoneNumber(mDataBean.getPhone());

        //所在城市
        getView().refreshCity(mDataBean.getDisplocalname());

        //车商标记
        getView().refreshIdentity(mDataBean.getIsbiz().equals("1"));
        //编辑图片
        if(!TextUtils.isEmpty(mDataBean.getPic())){
            // Server paths that are not full network URLs get a fixed host prefix. "/big/" and
            // "/tiny/" segments are switched to "/small/" for the thumbnails. Each entry is marked
            // as already uploaded so that saving and publishing keep it, and empty segments from a
            // trailing "|" are skipped.
            String[] urls = mDataBean.getPic().split("\\|");
            ArrayList<LocalImage> localImages = new ArrayList<>();
            for (String url : urls) {
                if(!TextUtils.isEmpty(url)) {
                    if (!GeneralUtils.isNetUrl(url)) {
                        url = "https://pic2.58cdn.com.cn" + url;
                    }
                    url = url.replace("/big/","/small/").replace("/tiny/","/small/");
                    LocalImage imageWithUrl = new LocalImage();
                    imageWithUrl.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                    imageWithUrl.networkUrl = url;
                    localImages.add(imageWithUrl);
                }
            }
            // Replaces the picture tool's current set with the images from the fetched post.
            mPublishPicAction.setPictureData(localImages);
        }

        // 购车说明
        getView().refreshGouCheExplain(mDataBean.getMerchantagreementlabel());

    }

    /**
     * Created lazily and cached, so every view shares one listener instance.
     */
    public PublishClickListener getClickListener() {
        if (mPublishClickListener == null) {
            mPublishClickListener = new PublishClickListener();
        }
        return mPublishClickListener;
    }

    /**
     * 跳到草稿箱
     */
    private void goToDrafts() {
        // Opens the draft list with the category id for the vehicle type, using the same 4293 and
        // 4292 values as getCateId. The draft screen's result comes back under request code 2099.
        switch(mVehicleType) {
            case COACH:
                CSTDraftActivity.GoDraftActivity(mActivity, 4293);
                break;
            case TRUCK:
                CSTDraftActivity.GoDraftActivity(mActivity, 4292);
                break;
        }
    }

    /**
     * 选择品牌，车系，车型
     */
    private void doSelectBrand() {
        // Any vehicle type other than the two listed hits the default branch and returns without
        // launching the brand picker.
        Intent intent = new Intent(mActivity, CSTBrandMutiLevelListActivity.class);
        switch(mVehicleType) {
            case COACH:
                intent.putExtra("cateid", String.valueOf(4293));
                break;
            case TRUCK:
                intent.putExtra("cateid", String.valueOf(4292));
                break;
            default:
                return;
        }
        mActivity.startActivityForResult(intent, RequestCode.SELECT_BRAND);
    }

    /**
     * 选择车辆颜色
     */
    private void doSelectVehicleColor() {
        // Opens the shared side-bar list in color mode, with a per-vehicle-type colorid extra. The
        // chosen item comes back under SELECT_VEHICLE_COLOR.
        Intent intent = new Intent(mActivity, CSTSiderBarActivity.class);
        intent.putExtra("title", mActivity.getString(R.string.publish_vehicle_color));
        intent.putExtra("type", CSTSiderBarActivity.Type.COLOR);
        switch(mVehicleType) {
            case COACH:
                intent.putExtra("colorid", "11465");
                break;
            case TRUCK:
                intent.putExtra("colorid", "11556");
                break;
        }
        mActivity.startActivityForResult(intent, RequestCode.SELECT_VEHICLE_COLOR);
    }

    /**
     * 选择首次上牌日期
     */
    protected void doSelectRegisterLicenseDate() {
        // Builds year rows from mCurrentYear down to 1994, each holding its own month rows. The
        // current year offers only months 1 to mCurrentMonth, 1994 offers only month 1, and every
        // other year offers 1 to 12. With mCurrentMonth 4, the top row lists 1月 through 4月.
        ArrayList<ShowData> yearDataList = new ArrayList<>();
        // mCurrentYear 倒序返回1994到mCurrentYear
        for (int i = mCurrentYear; i >= 1994; i--) {
            ShowData showData = new ShowData();
            showData.mLabel = i + "年";
            showData.mValue = i;

            // list里面的月应该为1月--当前月
            ArrayList<ShowData> monthList = new ArrayList<>();
            // 1994 carries a single month row, and refreshRegisterLicenseDate shows only the year
            // label for it.
            if (i == 1994) {
                // 1994特殊处理
                ShowData monthShowData = new ShowData();
                monthShowData.mLabel = "1月";
                monthShowData.mValue = 1;
                monthList.add(monthShowData);
            } else {
                for (int j = 1; j < 13; j++) {
                    // 非今年判断小于13即可，其余大于当前月不显示
                    if (i != mCurrentYear || j <= mCurrentMonth) {
                        ShowData monthShowData = new ShowData();
                        monthShowData.mLabel = j + "月";
                        monthShowData.mValue = j;
                        monthList.add(monthShowData);
                    }
                }
            }
            showData.mList = monthList;
            yearDataList.add(showData);
        }
        showDoubleRoller(yearDataList, DoubleRollerType.REGISTER_LICENSE_DATE);
    }

    /**
     * 选择年检到期
     */
    protected void doSelectAnnualSurveyExpire() {
        // Builds three date rows, mCurrentYear+2 down to mCurrentYear, each with months 1 to 12. A
        // final fourth row has the default string as both year and month; picking it stores the
        // default text instead of a date.
        ArrayList<ShowData> yearDataList = new ArrayList<>();
        // mCurrentYear 倒序返回mCurrentYear到mCurrentYear + 2
        for (int i = mCurrentYear + 2; i >= mCurrentYear; i--) {
            ShowData showData = new ShowData();
            showData.mLabel = i + "年";
            showData.mValue = i;
            ArrayList<ShowData> monthList = new ArrayList<>();
            for (int j = 1; j < 13; j++) {
                ShowData monthShowData = new ShowData();
                monthShowData.mLabel = j + "月";
                monthShowData.mValue = j;
                monthList.add(monthShowData);
            }
            showData.mList = monthList;
            yearDataList.add(showData);
        }
        // 默认条目
        ShowData showData = new ShowData();
        showData.mLabel = mAnnualSurveyExpireDefaultStr;
        showData.mValue = mAnnualSurveyExpireDefaultStr;
        ArrayList<ShowData> monthList = new ArrayList<>();
        ShowData monthShowData = new ShowData();
        monthShowData.mLabel = mAnnualSurveyExpireDefaultStr;
        monthShowData.mValue = mAnnualSurveyExpireDefaultStr;
        monthList.add(monthShowData);
        showData.mList = monthList;
        yearDataList.add(showData);

        showDoubleRoller(yearDataList, DoubleRollerType.ANNUAL_SURVEY_EXPIRE);
    }

    /**
     * 选择交强险到期
     */
    protected void doSelectSALIExpire() {
        // Offers two date rows, mCurrentYear+1 and mCurrentYear, each with 12 months, followed by
        // the default row built from mSALIExpireDefaultStr.
        ArrayList<ShowData> yearDataList = new ArrayList<>();
        // mCurrentYear 倒序返回mCurrentYear到mCurrentYear + 1
        for (int i = mCurrentYear + 1; i >= mCurrentYear; i--) {
            ShowData showData = new ShowData();
            showData.mLabel = i + "年";
            showData.mValue = i;
            ArrayList<ShowData> monthList = new ArrayList<>();
            for (int j = 1; j < 13; j++) {
                ShowData monthShowData = new ShowData();
                monthShowData.mLabel = j + "月";
                monthShowData.mValue = j;
                monthList.add(monthShowData);
            }
            showData.mList = monthList;
            yearDataList.add(showData);
        }
        // 默认条目
        ShowData showData = new ShowData();
        showData.mLabel = mSALIExpireDefaultStr;
        showData.mValue = mSALIExpireDefaultStr;
        ArrayList<ShowData> monthList = new ArrayList<>();
        ShowData monthShowData = new ShowData();
        monthShowData.mLabel = mSALIExpireDefaultStr;
        monthShowData.mValue = mSALIExpireDefaultStr;
        monthList.add(monthShowData);
        showData.mList = monthList;
        yearDataList.add(showData);

        showDoubleRoller(yearDataList, DoubleRollerType.SALI_EXPIRE);
    }

    /**
     * 选择商业险到期
     */
    protected void doSelectBusinessInsuranceExpire() {
        // Has the same shape as the compulsory-insurance picker: two date rows and then the
        // default row, this time built from mBusinessInsuranceExpireDefaultStr.
        ArrayList<ShowData> yearDataList = new ArrayList<>();
        // mCurrentYear 倒序返回mCurrentYear到mCurrentYear + 1
        for (int i = mCurrentYear + 1; i >= mCurrentYear; i--) {
            ShowData showData = new ShowData();
            showData.mLabel = i + "年";
            showData.mValue = i;
            ArrayList<ShowData> monthList = new ArrayList<>();
            for (int j = 1; j < 13; j++) {
                ShowData monthShowData = new ShowData();
                monthShowData.mLabel = j + "月";
                monthShowData.mValue = j;
                monthList.add(monthShowData);
            }
            showData.mList = monthList;
            yearDataList.add(showData);
        }
        // 默认条目
        ShowData showData = new ShowData();
        showData.mLabel = mBusinessInsuranceExpireDefaultStr;
        showData.mValue = mBusinessInsuranceExpireDefaultStr;
        ArrayList<ShowData> monthList = new ArrayList<>();
        ShowData monthShowData = new ShowData();
        monthShowData.mLabel = mBusinessInsuranceExpireDefaultStr;
        monthShowData.mValue = mBusinessInsuranceExpireDefaultStr;
        monthList.add(monthShowData);
        showData.mList = monthList;
        yearDataList.add(showData);

        showDoubleRoller(yearDataList, DoubleRollerType.BUSINESS_INSURANCE_EXPIRE);
    }

    /**
     * Shows two linked wheels. The first lists the year labels and the second starts with the
     * months of row 0. Scrolling the first wheel swaps in the chosen row's months. On confirm, the
     * returned labels are matched back to ShowData rows and routed to the refresh method for the
     * given type.
     */
    private void showDoubleRoller(final ArrayList<ShowData> dateList, final DoubleRollerType type) {
        String[] Earr = new String[dateList.size()];
        for (int i = 0; i < dateList.size(); i++) {
            Earr[i] = dateList.get(i).mLabel;
        }
        PickerDialog dialog = new PickerDialog(mActivity);
        dialog.setViewType(2);
        dialog.setTitle("");
        dialog.setConfirmText("完成");
        dialog.setPickerMode(PickerDialog.PickerMode.CONNECT);
        dialog.setFirstPickerAdapter(new ArrayWheelAdapter<String>(mActivity, Earr));
        // Row 0 is the newest year, so the month wheel opens with that year's months, which for
        // the license picker are limited to the current month.
        dialog.setSecondPickerAdapter(new ArrayWheelAdapter<String>(mActivity, getShowDataArrays(dateList.get(0).mList)));
        dialog.setFirstPickerConnect(new PickerScrollListener() {
            @Override
            public void onConnectNextPicker(WheelView first, WheelView second) {  //年   first后面的second  月
                if (first == null || second == null) {
                    return;
                }
                //日期
                int yearPosition = first.getCurrentItem();
                second.setViewAdapter(new ArrayWheelAdapter<>(mActivity, getShowDataArrays(dateList.get(yearPosition).mList)));
                // The one-item month lists belong to 1994 and to the default rows. For them the
                // selection is set to index 0, the only valid position.
                if (getShowDataArrays(dateList.get(yearPosition).mList).length == 1) {
                    second.setCurrentItem(0);
                }
            }
        });
        dialog.setCloseClickListener(new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnPickerSelectedListener(new PickerDialog.OnPickerSelectedListener() {
            @Override
            public void onSelected(Dialog dialog, Object left, Object middle, Object right) {
                // Finds the year row whose label equals the chosen text; the labels are distinct,
                // so at most one row matches. When nothing matches, both parent and children stay
                // null.
                ShowData parent = null;
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).mLabel.equals(left.toString())) {
                        parent = dateList.get(i);
                    }
                }
                ShowData children = null;
                if (parent != null) {
                    for (int i = 0; i < parent.mList.size(); i++) {
                        // The middle object is compared through String.equals, so it matches only
                        // when the picker hands back the label as a String.
                        if (parent.mList.get(i).mLabel.equals(middle)) {
                            children = parent.mList.get(i);
                        }
                    }
                }
                switch (type) {
                    case REGISTER_LICENSE_DATE:
                        refreshRegisterLicenseDate(parent, children);
                        break;
                    case ANNUAL_SURVEY_EXPIRE:
                        refreshAnnualSurveyExpire(parent, children);
                        break;
                    case SALI_EXPIRE:
                        refreshSALIExpire(parent, children);
                        break;
                    case BUSINESS_INSURANCE_EXPIRE:
                        refreshBusinessInsuranceExpire(parent, children);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the labels in list order, so wheel positions line up with list indices, which
     * onConnectNextPicker relies on.
     */
    private String[] getShowDataArrays(List<ShowData> dateList) {
        String[] Marr = new String[dateList.size()];
        for (int i = 0; i < dateList.size(); i++) {
            Marr[i] = dateList.get(i).mLabel;
        }
        return Marr;
    }

    /**
     * Stores the year value as buytime and the month as shangpaiyuefen text and value. For 1994 it
     * shows only the year label. The Integer casts assume numeric values, which every registration
     * row holds.
     */
    private void refreshRegisterLicenseDate(ShowData left, ShowData right) {
        mDataBean.setBuytime(String.valueOf(left.mValue));
        mDataBean.setShangpaiyuefen(new PublishParamBean.TextValueObj(right.mLabel, String.valueOf(right.mValue)));
        if (1994 == (Integer) left.mValue) {
            getView().refreshRegisterLicenseDate(left.mLabel);
        } else {
            getView().refreshRegisterLicenseDate(left.mLabel + right.mLabel);
        }
        // 更新年检和交强险
        updateAnnualSurveyExpire((Integer) left.mValue, (Integer) right.mValue);
        updateSALIExpire((Integer) right.mValue);
    }

    /**
     * 自动计算并显示年检到期
     * @param year 首次上牌年
     * @param month 首次上牌月
     */
    private void updateAnnualSurveyExpire(int year, int month) {
        int showYear = 0;
        // 首次上牌年小于6年前
        if (year < mCurrentYear - 6) {
            if (month < mCurrentMonth) { // 上牌月小于current月，年检到期为current年+1年
                showYear = mCurrentYear + 1;
            } else { // 上牌月>=current月，年检到期为current年
                showYear = mCurrentYear;
            }
        }
        // 首次上牌年为前6年至current年
        if (year >= mCurrentYear - 6 && year <= mCurrentYear) {
            if (month < mCurrentMonth) { // 上牌月小于current月，年检到期为current+奇偶年
                if ((mCurrentYear - year) % 2 == 0) {
                    showYear = mCurrentYear + 2;
                } else {
                    showYear = mCurrentYear + 1;
                }
            } else { //上牌月>=current月
                if (year == mCurrentYear) { // 上牌年为current年，年检到期为current+2年
                    showYear = mCurrentYear + 2;
                } else { // 上牌年不为current年，年检到期为current + 奇偶年
                    if ((mCurrentYear - year) % 2 == 0) {
                        showYear = mCurrentYear;
                    } else {
                        showYear = mCurrentYear + 1;
                    }
                }
            }
        }
        ShowData left = new ShowData();
        left.mLabel = showYear + "年";
        left.mValue = showYear;
        ShowData right = new ShowData();
        right.mLabel = month + "月";
        right.mValue = month;
        refreshAnnualSurveyExpire(left, right);
    }

    /**
     * 自动计算并显示交强险到期
     * @param month 首次上牌月
     */
    private void updateSALIExpire(int month) {
        int showYear = 0;
        // 上牌月小于current月，到期年为current+1年
        if (month < mCurrentMonth) {
            showYear = mCurrentYear + 1;
        } else { // 上牌月>=current月，到期年为current年
            showYear = mCurrentYear;
        }
        ShowData left = new ShowData();
        left.mLabel = showYear + "年";
        left.mValue = showYear;
        ShowData right = new ShowData();
        right.mLabel = month + "月";
        right.mValue = month;
        refreshSALIExpire(left, right);
    }

    /**
     * The default row stores its label as the text and the same string as the value. A date row
     * stores "Y年M月" as the text and the year and month concatenated without padding as the value,
     * so month 6 gives "Y6" and month 11 gives "Y11". getParams sends that value under cjshijian.
     */
    private void refreshAnnualSurveyExpire(ShowData left, ShowData right) {
        if (left.mLabel.equals(mAnnualSurveyExpireDefaultStr)) {
            mDataBean.setAnnualSurvey(new PublishParamBean.TextValueObj(left.mLabel, String.valueOf(left.mValue)));
            getView().refreshAnnualSurveyExpire(left.mLabel);
        } else {
            mDataBean.setAnnualSurvey(new PublishParamBean.TextValueObj(left.mLabel + right.mLabel, "" + left.mValue + right.mValue));
            getView().refreshAnnualSurveyExpire(left.mLabel + right.mLabel);
        }
    }

    /**
     * Uses the same two encodings as the annual survey refresh; getParams sends the stored value
     * under qxshijian.
     */
    private void refreshSALIExpire(ShowData left, ShowData right) {
        if (left.mLabel.equals(mSALIExpireDefaultStr)) {
            mDataBean.setSALI(new PublishParamBean.TextValueObj(left.mLabel, String.valueOf(left.mValue)));
            getView().refreshSALIExpire(left.mLabel);
        } else {
            mDataBean.setSALI(new PublishParamBean.TextValueObj(left.mLabel + right.mLabel, "" + left.mValue + right.mValue));
            getView().refreshSALIExpire(left.mLabel + right.mLabel);
        }
    }

    /**
     * Uses the same two encodings again. getParams sends this value under syshijian, or an empty
     * value when nothing was ever chosen.
     */
    private void refreshBusinessInsuranceExpire(ShowData left, ShowData right) {
        if (left.mLabel.equals(mBusinessInsuranceExpireDefaultStr)) {
            mDataBean.setBusinessInsurance(new PublishParamBean.TextValueObj(left.mLabel, String.valueOf(left.mValue)));
            getView().refreshBusinessInsuranceExpire(left.mLabel);
        } else {
            mDataBean.setBusinessInsurance(new PublishParamBean.TextValueObj(left.mLabel + right.mLabel, "" + left.mValue + right.mValue));
            getView().refreshBusinessInsuranceExpire(left.mLabel + right.mLabel);
        }
    }

    /**
     * 选择发帖城市
     */
    private void doSelectCity() {
        // Editing locks the city, so clicks on the city field are ignored in MODIFY mode.
        if (mEnterType == ICommonPublish.EnterType.MODIFY ) {
            return;
        }
        // VIP users open the picker seeded with the first display city of their vehicle type.
        // Non-VIP users pass empty values and pick from the located city.
        if (isVip()) {
            switch(mVehicleType) {
                case COACH:
                    PublishRouterJumpHelper.startSelectCity(User.getInstance().getPassengercar().getDispcityList().get(0), User.getInstance().getPassengercar().getDispcityNameList().get(0));
                    break;
                case TRUCK:
                    PublishRouterJumpHelper.startSelectCity(User.getInstance().getTruck().getDispcityList().get(0), User.getInstance().getTruck().getDispcityNameList().get(0));
                    break;
            }
        } else {
            // 非vip传空，从定位城市中选择
            PublishRouterJumpHelper.startSelectCity("", "");
        }
    }

    /**
     * 保存草稿
     */
    private void doSaveDraft() {
        // Copies the view into the bean, saves it for the current category, shows a toast and
        // closes the page. No validation runs first, so incomplete drafts are allowed.
        saveData4Draft();
        DraftAction draftAction = new DraftAction(getCateId());
        draftAction.saveDraft(mDataBean);
        WBToast.make(mActivity, "保存草稿成功",Style.SUCCESS).show();
        mActivity.finish();
    }

    /**
     * Draft toggles are stored as "1" or "0", which is the encoding backfillDraftData reads back,
     * not the option codes that getParams sends.
     */
    private void saveData4Draft() {
        // A restored draft keeps its id, so saving again updates the same entry; a new draft gets
        // a random UUID.
        mDataBean.setDraftId(TextUtils.isEmpty(mDataBean.getDraftId()) ? UUID.randomUUID().toString() : mDataBean.getDraftId()); // 设置草稿箱id
        // The title is built from the brand text and the registration date text. When both are
        // empty, the trimmed result is empty and "无标题" is used instead.
        String strTemp = getView().getBrandText() + " " + getView().getRegisterLicenseDateText(); // 设置标题
        mDataBean.setTitle(TextUtils.isEmpty(strTemp.trim()) ? "无标题" : strTemp.trim());
        mDataBean.setDate(System.currentTimeMillis()); // 设置时间
        // 设置4S店保养
        mDataBean.setBaoyang(getView().is4SMaintenance() ? "1" : "0");
        // 设置车辆事故
        mDataBean.setShiguqk(getView().hasMajorAccident() ? "1" : "0");
        // 设置在售保障
        mDataBean.setZsBaoZhang(getView().hasOnSaleGuarantee() ? "1" : "0");
        // 设置行驶里程
        mDataBean.setRundistance(getView().getDriveMileageText());
        // 设置转让价格
        mDataBean.setMinprice(getView().getPriceText());
        // 设置广告语
        mDataBean.setAdvertisement(getView().getSloganText());
        // 设置补充说明
        mDataBean.setContent(getView().getAddExplainText());
        // 设置联系人
        mDataBean.setGoblianxiren(getView().getContactText());
        // 设置手机号
        mDataBean.setPhone(getView().getPhoneNumberText());
        // 设置是否车商
        mDataBean.setIsbiz(getView().isMerchant() ? "1" : "0");
        // 设置上传图片地址
        StringBuilder sb = new StringBuilder();
        // Keeps only images that finished uploading and have a URL, each followed by "|". The
        // trailing separator yields an empty segment that backfillDraftData skips.
        for (LocalImage img : getView().getCarPublishSelectView().getPictureData()) {
            if (img.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD && !TextUtils.isEmpty(img.networkUrl)) {
                sb.append(img.networkUrl);
                sb.append("|");
            }
        }
        mDataBean.setPic(sb.toString());
        // 购车说明
        mDataBean.setMerchantagreementlabel(getView().getGouCheShuoMing());
    }

    /**
     * Validation comes first: the first failing rule's tip is shown and nothing is sent. Otherwise
     * the city id comes from the bean and the phone from the view. The method is also re-entered
     * after contact authentication and after a successful pre-publish certification.
     */
    private void doPublish() {
        // 检查本地输入
        String tipsStr = checkLocalInput();
        if (!TextUtils.isEmpty(tipsStr)) {
            WBToast.make(mActivity, tipsStr, Style.FAIL).show();
            return;
        }

        CommonPublishAction customPublishAction = new CommonPublishAction(
                mDataBean.getDisplocalid(), getView().getPhoneNumberText(), mEnterType, getCateId()
        );
        customPublishAction.doPublish(getParams(), mActivity);
    }

    // 返回errorTips
    private String checkLocalInput() {
        // Returns null when every rule passes. Rules run in form order, so the topmost problem is
        // reported first. Picker fields are checked through the view's text, not through the bean.
        String errorTips = null;

        if (TextUtils.isEmpty(getView().getBrandText())) {
            return "请选择品牌";
        }
        if (TextUtils.isEmpty(getView().getVehicleColorText())) {
            return "请选择车辆颜色";
        }
        if (TextUtils.isEmpty(getView().getRegisterLicenseDateText())) {
            return "请选择首次上牌日期";
        }
        if (TextUtils.isEmpty(getView().getAnnualSurveyExpireText())) {
            return "请选择年检到期";
        }
        if (TextUtils.isEmpty(getView().getSALIExpireText())) {
            return "请选择交强险到期";
        }

        String mileageStr = getView().getDriveMileageText();
        if (TextUtils.isEmpty(mileageStr)) {
            return "请填写行驶里程";
        }
        // Mileage must lie strictly between 0 and 100. A value that is not numeric returns the
        // format tip.
        double mileage;
        // "12.5" passes, "100" and "abc" return the format tip, and "0" returns the zero tip.
        try {
            mileage = Double.parseDouble(mileageStr);
        } catch (NumberFormatException e) {
            return "行驶里程数最多2位整数和2位小数";
        }
        if (mileage >= 100) {
            return "行驶里程数最多2位整数和2位小数";
        }
        if (mileage <= 0) {
            return "行驶里程数不能为0";
        }

        String priceStr = getView().getPriceText();
        if (TextUtils.isEmpty(priceStr)) {
            return "请填写转让价格";
        }
        // Price must lie strictly between 0 and 1000. Text that is not a number returns the same tip.
        double price;
        // "999.99" passes, while "1000", "0" and "-1" all return the same tip.
        try {
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
            return "价格不能为0，最多3位整数和2位小数";
        }
        if (price <= 0 || price >= 1000) {
            return "价格不能为0，最多3位整数和2位小数";
        }

        String explainStr = getView().getAddExplainText();
        if (TextUtils.isEmpty(explainStr)) {
            return "请填写补充说明";
        }
        // The length is counted in chars, so an explanation of nine characters is rejected and one
        // of ten is accepted.
        if (explainStr.length() < 10) {
            return "补充说明内容不足10个字";
        }

        String contactStr = getView().getContactText();
        if (TextUtils.isEmpty(contactStr)) {
            return "请填写联系人";
        }
        // Names of two to six chars pass, so a single-character name or a seven-character name is
        // rejected.
        if (contactStr.length() < 2 || contactStr.length() > 6) {
            return "联系人只能为2-6个字";
        }

        String phoneStr = getView().getPhoneNumberText();
        if (TextUtils.isEmpty(phoneStr)) {
            return "请填写手机号码";
        }
        // Only the length is checked; any 11-character string passes this rule.
        if (phoneStr.length() != 11) {
            return "手机号码格式不正确";
        }

        // Both the displayed city name and the stored id are required, so a city name shown
        // without an id still blocks publishing.
        if (TextUtils.isEmpty(getView().getCityText())
                || TextUtils.isEmpty(mDataBean.getDisplocalid())) {
            return "请选择发布城市";
        }
        return errorTips;
    }

    /**
     * Builds the request map. WORKBENCH sends source from getSource, while MODIFY sends the
     * fetched infoid and source. Paras is a "$"-joined list of key|value pairs, such as
     * "brand|b$chexi|s$carchexing|$rundistance|…". A missing series or model still emits its key
     * with an empty value. zsbaozhang is added only while the guarantee row is visible, and
     * advertisement only when it is non-empty.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("dispcateid", getDispcateId());
        switch (mEnterType) {
            case WORKBENCH:
                params.put("source",getSource());
                break;
            case MODIFY:
                params.put("infoid", mDataBean.getInfoid());
                params.put("source",mDataBean.getSource());
                break;
            default:
                break;
        }
        params.put("cateid", String.valueOf(getCateId()));
        params.put("displocalid", mDataBean.getDisplocalid());
        params.put("content", getView().getAddExplainText());
        params.put("phone", getView().getPhoneNumberText());
        params.put("isbiz",getView().isMerchant() ?"1":"0");
        StringBuilder sb = new StringBuilder();

        for (LocalImage img : getView().getCarPublishSelectView().getPictureData()) {
            if (img.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD && !TextUtils.isEmpty(img.networkUrl)) {
                //只要大图
                String bigUrl = img.networkUrl.replace("https://pic2.58cdn.com.cn","").replace("https://pic2.58cdn.com.cn","").replace("/tiny/","/big/").replace("/small/","/big/");
                sb.append(bigUrl);
                sb.append("|");
            }
        }
        params.put("pic", sb.toString());
        params.put("postsourceid", "31");   // 固定值
        // paras
        sb.delete(0, sb.length());
        sb.append("brand|");
        sb.append(mDataBean.getBrand().getValue());
        if (mDataBean.getChexi() != null) {
            sb.append("$chexi|");
            sb.append(mDataBean.getChexi().getValue());
        } else {
            sb.append("$chexi|");
        }
        if (mDataBean.getCarchexing() != null && !TextUtils.isEmpty(mDataBean.getCarchexing().getValue())) {
            sb.append("$carchexing|");
            sb.append(mDataBean.getCarchexing().getValue());
        } else {
            sb.append("$carchexing|");
        }
        sb.append("$rundistance|");
        sb.append(getView().getDriveMileageText());

        String buytimeStr = mDataBean.getBuytime();
        // Strips any "年" so only the year digits are sent; registration picks already store digits
        // only.
        buytimeStr = buytimeStr.replace("年","");
        sb.append("$buytime|");
        sb.append(buytimeStr);

        sb.append("$shangpaiyuefen|");
        // Sends the month value stored by refreshRegisterLicenseDate, or the one that arrived with
        // modify data or a restored draft.
        sb.append(mDataBean.getShangpaiyuefen().getValue());

        sb.append("$goblianxiren|");
        sb.append(getView().getContactText());

        sb.append("$minprice|");
        sb.append(getView().getPriceText());

        sb.append("$cheshenyanse|");
        sb.append(mDataBean.getCheshenyanse().getValue());

        sb.append("$cjshijian|");
        // Sends either the default string or the concatenated year-month digits built in
        // refreshAnnualSurveyExpire.
        sb.append(mDataBean.getAnnualSurvey().getValue());

        sb.append("$qxshijian|");
        sb.append(mDataBean.getSALI().getValue());

        if (mDataBean.getBusinessInsurance() != null) {
            sb.append("$syshijian|");
            sb.append(mDataBean.getBusinessInsurance().getValue());
        } else {
            sb.append("$syshijian|");
        }
        sb.append("$baoyang|");
        // Sends option codes instead of "1"/"0". backfillModifyData compares against the same
        // codes, 515673 and 515712, to set the toggles.
        sb.append(getView().is4SMaintenance() ? "515673" : "515674");
        sb.append("$shiguqk|");
        sb.append(getView().hasMajorAccident() ? "515712" : "515713");
        sb.append("$merchantagreementlabel|");
        sb.append(getView().getGouCheShuoMing());

        // Row visibility is controlled by AuthObserver, so the pair is sent only when the server's
        // pre-check offered the guarantee.
        if(getView().getOnSaleGuaranteeRL().getVisibility() == View.VISIBLE){
            sb.append("$zsbaozhang|");
            sb.append(getView().hasOnSaleGuarantee() ? "1" : "0");
        }

        params.put("Paras", sb.toString());
        if (!TextUtils.isEmpty(getView().getSloganText())) {
            params.put("advertisement", getView().getSloganText());
        }
        return params;
    }

    /**
     * Returns "6" only for a VIP whose chosen city equals the first display city from
     * getDisplocalId; every other case returns "0".
     */
    protected String getSource() {
        if(!isVip()){
            return "0";
        }
        if(mDataBean.getDisplocalid().equals(getDisplocalId()) ){
            return "6";
        }
        return "0";
    }

    /**
     * Routes sub-activity results. Codes 990, 991 and 2 go to the picture tool and 2099 to the
     * draft handler. For 22022, certification before publishing, success means resultCode 8888
     * with certify_result "0", which triggers a toast and a new publish attempt; anything else
     * shows the failure dialog. For 11011, certification on entry, success keeps the page and
     * anything else closes it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode.SELECT_CITY:
                onSelectCityResult(resultCode, data);
                break;
            case RequestCode.SELECT_BRAND:
                onSelectBrandResult(resultCode, data);
                break;
            case 990: // 拍照
                mPublishPicAction.onTakePictureResult(resultCode);
                break;
            case 991: // 相册
                mPublishPicAction.onSelectPictureResult(resultCode, data);
                break;
            case 2: // 马赛克
                mPublishPicAction.onMosaicResult(resultCode, data);
                break;
            case RequestCode.SELECT_VEHICLE_COLOR:
                onSelectVehicleColorResult(resultCode, data);
                break;
            case 2099: // 草稿箱
                onDrafstActivityResult(resultCode, data);
                break;
            case 22022: // 发布前认证
                // Short-circuit evaluation reads data only when resultCode is 8888.
                if(resultCode == 8888 && "0".equals(data.getStringExtra("certify_result"))){
                    WBToast.make(mActivity, "认证成功",Style.SUCCESS).show();
                    doPublish();
                    break;
                }
                showCertifyFieldDialog();
                break;
            case 11011: // 进入页面时的认证
                if (resultCode == 8888 && "0".equals(data.getStringExtra("certify_result"))) {
                    break;
                }
                //取消后返回发帖首页
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Its single button closes the activity
     * and then dismisses the dialog, so a failed certification always leaves the page.
     */
    private void showCertifyFieldDialog(){
        GeneralDialog dialog = new GeneralDialog(mActivity);
        dialog.hiddenTitle();
        dialog.setContent(new SpannableString("认证失败"));
        dialog.setViewType(1);
        dialog.setCancelByOut(false);
        dialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                mActivity.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A resultCode of 2098 means a draft was chosen. The bean is replaced by the deserialized
     * draft, and the UI is reset before backfilling so fields left empty in the draft do not keep
     * old text.
     */
    private void onDrafstActivityResult(int resultCode, Intent data) {
        if (2098 == resultCode) { //草稿箱选择回来
            mDataBean = (PublishParamBean.PramsBean)data.getSerializableExtra("draftData");
            getView().resetUI();
            backfillDraftData();
        }
    }

    /**
     * Unlike the modify backfill, this one guards each object field against null and adds the
     * series and model whenever they are non-null. It inserts "年" between buytime and the month
     * text and shows expiry texts as stored without reparsing them. It reads toggles as "1", and
     * reuses picture URLs as saved without adding a host or changing the size segment.
     */
    private void backfillDraftData() {
        // 品牌/车系/车型
        StringBuilder sb = new StringBuilder();
        if (mDataBean.getBrand() != null) {
            sb.append(mDataBean.getBrand().getText());
            if (mDataBean.getChexi() != null) {
                sb.append(" ");
                sb.append(mDataBean.getChexi().getText());
                if (mDataBean.getCarchexing() != null) {
                    sb.append(" ");
                    sb.append(mDataBean.getCarchexing().getText());
                }
            }
        }
        // The brand text stays untouched when the draft had no brand, so the reset UI remains
        // empty.
        if (!TextUtils.isEmpty(sb.toString())) {
            getView().refreshBrand(sb.toString());
        }

        // 车辆颜色
        if (mDataBean.getCheshenyanse() != null && !TextUtils.isEmpty(mDataBean.getCheshenyanse().getText())) {
            getView().refreshVehicleColor(mDataBean.getCheshenyanse().getText());
        }

        // 首次上牌日期
        if (!TextUtils.isEmpty(mDataBean.getBuytime())){
            getView().refreshRegisterLicenseDate(mDataBean.getBuytime() + "年" + mDataBean.getShangpaiyuefen().getText());
        }

        // 年检到期日期
        if (mDataBean.getAnnualSurvey() != null) {
            getView().refreshAnnualSurveyExpire(mDataBean.getAnnualSurvey().getText());
        }

        // 交强险到期日期
        if (mDataBean.getSALI() != null) {
            getView().refreshSALIExpire(mDataBean.getSALI().getText());
        }

        // 商业险到期日期
        if (mDataBean.getBusinessInsurance() != null) {
            getView().refreshBusinessInsuranceExpire(mDataBean.getBusinessInsurance().getText());
        }

        // 4S店保养
        getView().refresh4SMaintenance(mDataBean.getBaoyang().equals("1"));

        // 车辆事故
        getView().refreshMajorAccident(mDataBean.getShiguqk().equals("1"));

        // 在售保证
        getView().refreshOnSaleGuarantee(mDataBean.getZsBaoZhang().equals("1"));

        // 行驶里程
        getView().refreshDriveMileage(mDataBean.getRundistance());

        // 转让价格
        getView().refreshPrice(mDataBean.getMinprice());

        // 广告语
        getView().refreshSlogan(mDataBean.getAdvertisement());

        // 补充说明
        getView().refreshAddExplain(mDataBean.getContent());

        // 联系人
        getView().refreshContact(mDataBean.getGoblianxiren());

        // 手机号
        getView().refreshPhoneNumber(mDataBean.getPhone());

        //所在城市
        getView().refreshCity(mDataBean.getDisplocalname());

        //车商标记
        getView().refreshIdentity(mDataBean.getIsbiz().equals("1"));
        //编辑图片
        if(!TextUtils.isEmpty(mDataBean.getPic())){
            // Draft picture strings end with "|", so the last split segment is empty and is
            // skipped below.
            String[] urls = mDataBean.getPic().split("\\|");
            ArrayList<LocalImage> localImages = new ArrayList<>();
            for (String url : urls) {
                if(!TextUtils.isEmpty(url)) {
                    LocalImage imageWithUrl = new LocalImage();
                    imageWithUrl.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                    imageWithUrl.networkUrl = url;
                    localImages.add(imageWithUrl);
                }
            }
            mPublishPicAction.setPictureData(localImages);
        }

        // 购车说明
        getView().refreshGouCheExplain(mDataBean.getMerchantagreementlabel());
    }

    private void onSelectBrandResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            StringBuilder sb = new StringBuilder();
            // Series and model are cleared first, so a result carrying only a brand does not leave
            // the previous brand's series or model in the bean.
            mDataBean.setChexi(null);
            mDataBean.setCarchexing(null);

            BrandListBean.BrandBean brandBean = (BrandListBean.BrandBean) data.getSerializableExtra("brandData");
            sb.append(brandBean.getBrandName());
            mDataBean.setBrand(new PublishParamBean.TextValueObj(brandBean.getBrandName(), brandBean.getBrandValue()));

            // Series and model extras are optional; each one that is present appends its name to
            // the display text and is stored with its value.
            if (data.hasExtra("seriesData")) {
                SeriesListBean.SeriesBean seriesBean = (SeriesListBean.SeriesBean) data.getSerializableExtra("seriesData");
                sb.append(" ");
                sb.append(seriesBean.getSeriesName());
                mDataBean.setChexi(new PublishParamBean.TextValueObj(seriesBean.getSeriesName(), seriesBean.getSeriesValue()));
            }

            if (data.hasExtra("vehicleTypeData")) {
                VehicleTypeListBean.VehicleTypeBean vehicleTypeBean = (VehicleTypeListBean.VehicleTypeBean) data.getSerializableExtra("vehicleTypeData");
                sb.append(" ");
                sb.append(vehicleTypeBean.getChexingName());
                mDataBean.setCarchexing(new PublishParamBean.TextValueObj(vehicleTypeBean.getChexingName(), vehicleTypeBean.getChexingValue()));
            }
            getView().refreshBrand(sb.toString());
        }
    }

    private void onSelectVehicleColorResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SelectListItemVo selectListItemVo = (SelectListItemVo) data.getSerializableExtra("resultVo");
            // The color's data is stored as its string form, which getParams sends under
            // cheshenyanse.
            mDataBean.setCheshenyanse(new PublishParamBean.TextValueObj(selectListItemVo.getName(), String.valueOf(selectListItemVo.getData())));
            getView().refreshVehicleColor(selectListItemVo.getName());
        }
    }

    private void onSelectCityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Round-trips the serializable extra through JSON to turn it into a City instance.
            String json = JsonParser.parseToJson(data.getSerializableExtra("city_out"));
            City city = JsonParser.parseToObj(json, City.class);
            mDataBean.setDisplocalid(city.getId());
            mDataBean.setDisplocalname(city.getName());
            getView().refreshCity(city.getName());
            // 城市变化后重新检查认证
            PreCertifyPresenter preCertifyPresenter = new PreCertifyPresenter();
            boolean isNeedCertifyFlag;
            isNeedCertifyFlag = (mEnterType == ICommonPublish.EnterType.MODIFY) ? true : false;
            preCertifyPresenter.checkCoachTruckCertify(mActivity, isNeedCertifyFlag ? "0" : "1", city.getId());
        }
    }

    /**
     * 根据不同的车辆类型判断是否是vip
     */
    private boolean isVip() {
        boolean b;
        switch(mVehicleType) {
            case COACH:
                b = (User.getInstance().getIsKcVip() > 0);
                break;
            case TRUCK:
                b = (User.getInstance().getIsHcVip() > 0);
                break;
            default:
                b = false;
        }
        return b;
    }

    /**
     * 根据不同的车辆类型返回对应的cateId
     */
    private int getCateId() {
        // Coach maps to 4293 and truck to 4292; any other type yields -1.
        int cateId;
        switch(mVehicleType) {
            case COACH:
                cateId = 4293;
                break;
            case TRUCK:
                cateId = 4292;
                break;
            default:
                cateId = -1;
        }
        return cateId;
    }

    /**
     * 根据不同的车辆类型返回对应的dispcateid
     */
    private String getDispcateId() {
        // The mapping runs in the opposite order from getCateId: truck gives "71951" and coach
        // gives "71952". Any other type returns null.
        String dispcateId;
        switch (mVehicleType) {
            case TRUCK:
                dispcateId = "71951";
                break;
            case COACH:
                dispcateId = "71952";
                break;
            default:
                dispcateId = null;
                break;
        }
        return dispcateId;
    }
    /**
     * A VIP gets the first display city of the vehicle type's info. Others get the stored
     * "cityId", read through the application context rather than the activity.
     */
    private String getDisplocalId() {
        if(isVip()){
            String displocalid;
            switch (mVehicleType) {
                case COACH:
                    displocalid = User.getInstance().getPassengercar().getDispcityList().get(0);
                    break;
                case TRUCK:
                    displocalid = User.getInstance().getTruck().getDispcityList().get(0);
                    break;
                default:
                    displocalid = null;
                    break;
            }
            return displocalid;
        }else{
            return SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString("cityId");
        }
    }
    /**
     * 城市赋值，更新UI
     */
    private void refreshCity(String id, String name) {
        // Writes both the id and the name, because checkLocalInput rejects a city whose id is
        // missing from the bean even when the name is shown.
        mDataBean.setDisplocalid(id);
        mDataBean.setDisplocalname(name);
        getView().refreshCity(name);
    }

    /**
     * When contact authentication completes, publishing is attempted again, and checkLocalInput
     * runs again before anything is sent.
     */
    @Subscribe
    public void onEvent(ContactAuthenticationAction.ContactAuthenticationEvent event) {
        doPublish();
    }

    /**
     * Either payment outcome shows a finishing dialog: one confirms the paid post and the other
     * says the result is still being processed.
     */
    @Subscribe
    public void onEvent(CSTCarPublishPayAuthAction.PublishPayEvent event) {
        if(event.isSuccess()) {
            PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "您已支付发帖成功", mActivity).show();
        } else {
            PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "支付结果处理中，详情请查看车源管理，或填写意见反馈我们将及时与您联系", mActivity).show();
        }
    }

    /**
     * Either certification outcome from the ZMRZ flow shows a finishing dialog with a success or
     * failure message.
     */
    @Subscribe
    public void onEvent(CSTCarPublishZMRZActivity.ZMRZEvent event) {
        if(event.isSuccess()) {
            PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "您已认证发帖成功", mActivity).show();
        } else {
            PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.FINISH, "认证发帖失败，请到车源管理审核中界面完成认证", mActivity).show();
        }
    }

    /**
     * An identity authentication event just closes the page.
     */
    @Subscribe
    public void onEvent(IdentityAuthenticationAction.IdentityAuthenticationEvent event) {
        mActivity.finish();
    }

    /**
     * Base callback for the JSON requests. It sets the busy state before the request, and clears
     * it with a network-error toast on failure. Subclasses overriding onResponse must call super
     * first, or the busy state is never cleared.
     */
    private abstract class PublishBaseCallback<T> extends JsonCallback<T> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            mActivity.setOnBusy(true);
        }

        @Override
        public void onError(int httpStatusCode, Exception e) {
            mActivity.setOnBusy(false);
            WBToast.make(mActivity, R.string.publish_common_net_error_text, Style.FAIL).show();
        }

        @Override
        public void onResponse(T entity) {
            mActivity.setOnBusy(false);
        }
    }
}
