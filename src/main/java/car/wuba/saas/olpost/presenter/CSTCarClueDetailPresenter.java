/*
 * Drives a used-listing detail screen: it picks which view variant to show from an intent tag and
 * the user's membership in the current category, turns taps into analytics events, page jumps and
 * backend calls, and feeds each response back to the view through an inner callback class. Most
 * requests carry the listing id from the constructor as "infoid". Listing details arrive in
 * mDetailData only after doRequestInfo succeeds, and delete, title, refresh and push handling read
 * it or return early without it. The push flow runs from the day sheet to checkBatchPush, then
 * DoCheckPushCallback, doPushRequest and DoPushRequestCallback. A response asking for phone
 * verification resumes later through onEvent, so events are registered in the constructor and
 * unregistered in detachView.
 */
package car.wuba.saas.olpost.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.eventbus.model.BizPopularAndRefreshEvent;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.action.ClueDetailShareAction;
import car.wuba.saas.olpost.activity.CSTCertifyListActivity;
import car.wuba.saas.olpost.bean.CSTOrderBean;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarClueRefreshConditionBean;
import car.wuba.saas.olpost.bean.CarCluesBatchResultBean;
import car.wuba.saas.olpost.bean.OrderDataBean;
import car.wuba.saas.olpost.bean.RefreshBean;
import car.wuba.saas.olpost.bean.ShareResultInfo;
import car.wuba.saas.olpost.bean.StringBean;
import car.wuba.saas.olpost.bean.TuiGuangBean;
import car.wuba.saas.olpost.bean.ZMRZInfoBean;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.common.PayValidateFlow;
import car.wuba.saas.olpost.interfaces.CarClueView;
import car.wuba.saas.olpost.router.OLPostRouterParams;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.olpost.view.VipPromptDialog;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.obnotra.pay.OnPayCallback;
import com.telnetor.sdk.base.common.PayResult;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for a CarClueView. getView() comes from BasePresenter, and several callbacks check it
 * for null because responses can arrive after the view is gone.
 */
public class CSTCarClueDetailPresenter extends BasePresenter<CarClueView> {
    /**
     * Starts at -1, is replaced by the constructor argument, and may be replaced again when the
     * router answer arrives. isVip returns false for any value other than 29, 4291, 4292 or 4293,
     * including -1.
     */
    private int cateId = -1;

    /**
     * 上架中
     */
    public static final int SHOWING_TAG = 1;
    /**
     * 审核中
     */
    public static final int AUDITING_TAG = 2;
    /**
     * 已删除
     */
    public static final int DELECT_TAG = 3;

    /**
     * 选择的推送天数
     */
    private int selectDays;
    /**
     * 选择的推送天数
     */
    private String days;

    /**
     * intent中界面类型的key
     */
    public static final String TAG_KEY = "tag_key";
    /**
     * Cast to Activity for toasts and finish(), and to FragmentActivity for the day sheet, so it
     * has to be a FragmentActivity.
     */
    private Context context;
    /**
     * Rebuilt on every share tap, so it holds only the latest share request.
     */
    private ClueDetailShareAction action;
    /**
     * Null until RequestCallback gets a response with code 0. Every method that reads bizstate or
     * the page type depends on that load having finished.
     */
    private CarClueDetailBean.RespDataBean mDetailData;
    /**
     * Fixed at construction and returned by getCarInfoId. All request maps except getRequestParam
     * take the id from here.
     */
    private String infoId;

    /**
     * Stores the arguments, then asks the main provider for the selected category. That answer
     * comes back asynchronously on the main thread, so cateId can change after the constructor
     * returns and before or after the first showViews call.
     */
    public CSTCarClueDetailPresenter(Context ctx, int cateId,String infoId) {
        this.context = ctx;
        this.cateId = cateId;
        this.infoId=infoId;
        // The subscriber ignores errors and completion. Only a non-empty result string can
        // overwrite cateId.
        Router.get().route("CarRouter://mainProvider/mainForMarket", "getSelectCateId", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RouterResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RouterResult routerResult) {
                        String res = routerResult.getResult();
                        if (!StringUtils.isEmpty(res)) {
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                // A result of {"id":4292} sets 4292, and {} sets 29. A result that
                                // is not JSON throws JSONException, which is caught, so the
                                // constructor's cateId is kept.
                                setCateId(jsonObject.has("id") ? jsonObject.getInt("id") : 29);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        //注册事件分发
        EventDispater.getDefault().register(this);
    }

    /**
     * Unregistering before the parent detach stops onEvent from starting a verification request
     * that would call getView() after detachment.
     */
    @Override
    public void detachView() {
        EventDispater.getDefault().unRegister(this);
        super.detachView();
    }

    /**
     * 根据intent传过来的type展示界面视图
     *
     * @param intent
     */
    public void showViews(Intent intent) {
        // Defaults to -1 when the intent has no tag. -1 and any other unknown tag fall into the
        // last branch.
        int showTag = intent.getIntExtra(TAG_KEY, -1);
        if (showTag == SHOWING_TAG) {// 上架中
            // isVip reads cateId, which may still hold the constructor value if the router answer
            // has not arrived yet.
            if (isVip()) { //是会员
                getView().vipShowingView();
            } else { // 非会员
                getView().noVipShowingView();
            }
        } else if (showTag == AUDITING_TAG) { // 审核中
            if (isVip()) {
                getView().vipAuditingView();
            } else {
                getView().noVipAuditingView();
            }
        } else if (showTag == DELECT_TAG) { // 已删除
            if (isVip()) {
                getView().vipDelView();
            } else {
                getView().noVipDelView();
            }
        } else {
            // Unknown tags select no view at all. They only ask the main service to refresh the
            // remaining count.
            Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL, OLPostRouterParams.REFRESH_REMAIN_COUNT, "");
        }
    }

    /**
     * 判断当前类目下是否是vip
     *
     * @return
     */
    private boolean isVip() {
        // Each category reads its own membership flag, and only a flag equal to 1 counts. For
        // example, cateId 4292 with getIsHcVip() returning 2 gives false. A category outside the
        // four cases leaves flag false.
        boolean flag = false;
        switch (getCateId()) {
            case 29:
                if (User.getInstance().isVip() == 1) {
                    flag = true;
                } else {
                    flag = false;
                }
                break;
            case 4291:
                if (User.getInstance().getIsGccVip() == 1) {
                    flag = true;
                } else {
                    flag = false;
                }
                break;
            case 4292:
                if (User.getInstance().getIsHcVip() == 1) {
                    flag = true;
                } else {
                    flag = false;
                }
                break;
            case 4293:
                if (User.getInstance().getIsKcVip() == 1) {
                    flag = true;
                } else {
                    flag = false;
                }
                break;
        }
        return flag;
    }

    /**
     * Dispatches on the tapped view's id. Sync management casts the view's context to Activity, so
     * that view must be hosted in an activity.
     */
    public void onViewClick(View v) {
        int id = v.getId();
        if(id == R.id.modifyButton) { // 修改
            goModifyActivity(v.getContext(), getCarInfoId());
        } else if(id == R.id.pushButton) { // 立即刷新
            doRefreshClick();
        } else if(id == R.id.buyerItemView) { // 求购条目
            goBuyerActivity(v.getContext());
        } else if(id == R.id.shareItemView) { // 分享条目
            doShareClick();
        } else if(id == R.id.carTitle) { // 车源标题
            doTitleClick();
        } else if(id == R.id.header_right_text) { // 删除按钮
            doDeleteClick();
        } else if(id == R.id.jzItemView) { // 金车条目
            // Type "1" and type "3" select the two branches of goBusinessWebPage and
            // businessAnalytics.
            goBusinessWebPage("1");
        } else if(id == R.id.ZDItemView) { // 置顶条目
            goBusinessWebPage("3");
        } else if(id == R.id.LDTItemView) { // 联动条条目
            doLDTClick();
        } else if(id == R.id.rl_sync_management) { // 同步管理条目
            doSyncManagementClick((Activity) v.getContext());
        } else if (id == R.id.resetButton) { // 立即上架
            doResetOpt();
        } else if (id == R.id.payButton) { // 支付认证
            doClickPayBtn();
        } else if (id == R.id.certifyButton) { // 实名认证
            doClickCertifyBtn();
        } else if (id == R.id.JXTGItemView) { // 精选推广条目
            doJXTGOption(v.getContext());
        } else if(id == R.id.promotionItemView) {  // 营销推广
            jumpPromotionPage(v.getContext());
        } else if(id == R.id.fxcCheckItemView) { // 发现车车标识
            doFXCCheck();
        } else if (id == R.id.PTJXTGItemView) { // 平铺jx推广条目
            // The two tiles open the same management page with the same source and differ only in
            // product id.
            doJXTGOptionNew(v.getContext(), "121110014", "10024");
        } else if (id == R.id.GJJXTGItemView) { // 告警精选推广
            doJXTGOptionNew(v.getContext(), "121110014", "10025");
        }
    }

    /**
     * Sends a GET with only infoid. On code 0 it shows the server's respData, on any other code
     * the server's errMsg, and on a network error a fixed message. All three toasts use the
     * SUCCESS style.
     */
    private void doFXCCheck() {
        final String url = ConfigUrl.BOOK_CHECK_PAGE;
        Map<String, String> mMap = new HashMap<>();
        mMap.put("infoid", String.valueOf(getCarInfoId()));
        // The URL is the book check page constant, and the callback reports the result only as a
        // toast.
        CarHttpClient.getInstance().get(url, getResetParam(), new JsonCallback<StringBean>() {
            @Override
            public void onError(int code, Exception ex) {
                WBToast.make((Activity) context, "网络好像有问题哦，请检查再试试吧", Style.SUCCESS).show();
            }

            @Override
            public void onResponse(StringBean response) {
                if (response.getRespCode() == 0) {
                    WBToast.make((Activity) context, response.getRespData(), Style.SUCCESS).show();
                } else {
                    WBToast.make((Activity) context, response.getErrMsg(), Style.SUCCESS).show();
                }
            }
        });

    }

    /**
     * Logs the marketing tap against the given context, then asks the main service's jump manager
     * to open a fixed, URL-encoded native-page URI.
     */
    private void jumpPromotionPage(Context v) {
            AnalyticsAgent.getInstance().onEvent(v,"ESCcyxqmarketing", AnalyticsEvent.MARKET.YXTG.toHashMap());

        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL,
                OLPostRouterParams.JUMP_WITH_JMPMANAGER,"wubacst://jumppage/content_nativepage?query=%7B%22data%22%3A%7B%22desPage%22%3A%22_marketingPage%22%2C%22isDestoryBeforePage%22%3A0%7D%2C%22elements%22%3A%7B%22pullRefresh%22%3Afalse%2C%22title%22%3A%7B%22text%22%3A%22%E8%90%A5%E9%94%80%E6%8E%A8%E5%B9%BF%22%7D%7D%7D");
    }

    /**
     * 精选推广
     */
    private void doJXTGOption(Context context) {
        // Builds the featured-promotion URL from the listing id and the loaded select state. If
        // mDetailData or its bizstate is still null, the exception is caught and printed, and no
        // page opens.
        try {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_jx", MarketingEvent.MarketingJX.INSTANCE.getRK_CYXQESC());
            AnalyticsAgent.getInstance().onEvent(context, "ESCcyxqmarketing", AnalyticsEvent.MARKET.JX.toHashMap());
            StringBuffer jxVJ = new StringBuffer("https://featured.example/jingxuan/m_main.html#/manage?source=121113414&")
                    .append("infoId=" + getCarInfoId() + "&")
                    .append("state=" + mDetailData.getBizstate().getIsSelectState());
            Map<String, String> paramMap = new HashMap<>();
            // Passed as the hybrid page's open parameters. The same flag is set for the LDT,
            // refresh-purchase and new promotion pages, but not for sync management or the
            // business pages.
            paramMap.put("isAppendCommonParam", "false");
            String paramsJson = JsonParser.parseToJson(paramMap);
            RouterJumpHelper.startHybridActivity("精选推广", jxVJ.toString(), paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike doJXTGOption, this builds the URL without mDetailData, so it works before details
     * load. For infoId "123", source "121110014" and productid "10024" it opens
     * ...tgmanagedetail?infoId=123&source=121110014&productId=10024 with an empty title.
     */
    private void doJXTGOptionNew(Context context, String source, String productid) {
        try {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_jx", MarketingEvent.MarketingJX.INSTANCE.getRK_CYXQESC());
            AnalyticsAgent.getInstance().onEvent(context, "ESCcyxqmarketing", AnalyticsEvent.MARKET.JX.toHashMap());
            StringBuffer jxVJ = new StringBuffer("https://usedcarweb.example/m#/tgmanagedetail?")
                    .append("infoId=" + getCarInfoId() + "&")
                    .append("source=" + source + "&")
                    .append("productId=" + productid);
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("isAppendCommonParam", "false");
            String paramsJson = JsonParser.parseToJson(paramMap);
            RouterJumpHelper.startHybridActivity("", jxVJ.toString(), paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步管理
     */
    private void doSyncManagementClick(Activity v) {
        // Opens the sync-management hybrid page with infoid and the current cateid as open
        // parameters, so the page sees the category as it stands at tap time.
        AnalyticsAgent.getInstance().onEvent(v, "cardetail_tbmanage");
        Map<String, String> param = new HashMap<>();
        param.put("infoid", getCarInfoId());
        param.put("cateid", String.valueOf(getCateId()));
        // String.format puts 2 into the template's format specifier to choose the page.
        RouterJumpHelper.startHybridActivity(v.getString(R.string.post_manager_detail_text_15), String.format(ConfigUrl.SAAS_H5_MODEL_URL, 2), JsonParser.parseToJson(param));
    }

    /**
     * 联动条 点击
     */
    private void doLDTClick() {
        // Analytics run first. The branch then reads the loaded detail's page type, so this
        // expects details to have loaded.
        ldtAnalytics();
        Map<String, String> openParamMap = new HashMap<>();
        openParamMap.put("infoId", getCarInfoId());
        openParamMap.put("isAppendCommonParam", "false");
        if (mDetailData.getPageType() == 1) {
            // Page type 1 opens the same management page as doJXTGOptionNew, with product 10030.
            // For infoId "123" the URL is ...?infoId=123&source=121110014&productId=10030.
            StringBuffer ldtSb = new StringBuffer("https://usedcarweb.example/m#/tgmanagedetail?")
                    .append("infoId=" + getCarInfoId() + "&")
                    .append("source=" + 121110014 + "&")
                    .append("productId=" + 10030);
            RouterJumpHelper.startHybridActivity("", ldtSb.toString(), JsonParser.parseToJson(openParamMap));
        } else {
            // Other page types open a fixed URL, and the listing id reaches the page only through
            // the open parameters.
            RouterJumpHelper.startHybridActivity("", "https://vipcar.example/cpcall/putIn", JsonParser.parseToJson(openParamMap));
        }
    }

    /***
     * 联动通
     */
    private void ldtAnalytics() {
        // The label the view currently shows decides the event. The "used" label logs LDT_CLOSE
        // and the "unused" label logs LDT_OPEN. Any other label logs nothing, because of the early
        // return.
        String ldtState = getView().getLDTState();
        AnalyticsEvent.MARKET ldtBar = null;
        if (ldtState.equals(context.getString(R.string.post_vehicle_manager_business_opt_used))) {
            ldtBar = AnalyticsEvent.MARKET.LDT_CLOSE;
        } else if (ldtState.equals(context.getString(R.string.post_vehicle_manager_business_opt_unused))) {
            ldtBar = AnalyticsEvent.MARKET.LDT_OPEN;
        }
        if (ldtBar == null) {
            return;
        }
        // The local variable shadows the field but holds the same value. A category outside the
        // four branches logs no event.
        int cateId = getCateId();
        if (cateId == 29) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_ldt", MarketingEvent.MarketingLDT.INSTANCE.getRK_CYXQESC());
            AnalyticsAgent.getInstance().onEvent(context, "ESCcyxqmarketing", ldtBar.toHashMap());
        } else if (cateId == 4292) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_ldt", MarketingEvent.MarketingLDT.INSTANCE.getRK_CYXQHC());
            AnalyticsAgent.getInstance().onEvent(context, "HCcyxqmarketing", ldtBar.toHashMap());
        } else if (cateId == 4293) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_ldt", MarketingEvent.MarketingLDT.INSTANCE.getRK_CYXQKC());
            AnalyticsAgent.getInstance().onEvent(context, "KCcyxqmarketing", ldtBar.toHashMap());
        } else if (cateId == 4291) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_ldt", MarketingEvent.MarketingLDT.INSTANCE.getRK_CYXQGCC());
            AnalyticsAgent.getInstance().onEvent(context, "GCCcyxqmarketing", ldtBar.toHashMap());
        }
    }

    /**
     * 得到呼通专家不可用提示框
     *
     * @return
     */
    private Dialog getUnableCallMasterDialog() {
        IMAlert.Builder alertDialog = new IMAlert.Builder(context);
        alertDialog.setEditable(false);
        alertDialog.setTitle(context.getString(R.string.post_vehicle_manager_call_master_unable));
        alertDialog.setPositiveButton(context.getString(R.string.post_publish_dialog_confirm), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                final String url = ConfigUrl.VEHICLE_MANAGER_CALL_MASTER_UNABLE;
                CarHttpClient.getInstance().post(url, getInfoIdParam(), new UnableCallMasterCallback());
            }
        });
        alertDialog.setNegativeButton(context.getString(R.string.post_publish_dialog_cancel), null);
        return alertDialog.create();
    }

    /**
     * Public, and also called from the constructor's router subscriber. Changing it alters which
     * membership flag, analytics names and modify page apply from then on.
     */
    public void setCateId(int id) {
        cateId = id;
    }

    public int getCateId() {
        return cateId;
    }

    /**
     * Returns the constructor id, which may differ from the id later passed to doRequestInfo.
     */
    public String getCarInfoId() {
        return infoId;
    }

    /**
     * 得到呼通专家可用提示框
     *
     * @return
     */
    private Dialog getEnableCallMasterDialog() {
        IMAlert.Builder alertDialog = new IMAlert.Builder(context);
        alertDialog.setEditable(false);
        alertDialog.setTitle(context.getString(R.string.post_vehicle_manager_call_master_enable));
        alertDialog.setPositiveButton(context.getString(R.string.post_publish_dialog_confirm), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                final String url = ConfigUrl.VEHICLE_MANAGER_CALL_MASTER_ENABLE;
                CarHttpClient.getInstance().post(url, getInfoIdParam(), new EnableCallMasterCallback());
            }
        });
        alertDialog.setNegativeButton(context.getString(R.string.post_publish_dialog_cancel), null);
        return alertDialog.create();
    }

    /**
     * 得到infoid集合
     *
     * @return
     */
    private Map<String, String> getInfoIdParam() {
        Map<String, String> infoIdParam = new HashMap<>();
        infoIdParam.put("infoid", getCarInfoId());
        return infoIdParam;
    }

    /**
     * 0 is the pay mode of getOrderInfoRequest and GetOrderRequestCallback.
     */
    private void doClickPayBtn() {
        getOrderInfoRequest(0);
    }

    /**
     * When the view already has auth info, order state 10 shows a wait toast, and any other state
     * opens the certify list with request code 6667, whose result returns to the hosting activity.
     * Without auth info it fetches an order in mode 1. The state is read from the view's bean, not
     * mDetailData.
     */
    private void doClickCertifyBtn() {
        if (getView().getAuthInfo() != null) {
            if (getView().getRespDataBean().getBizstate().getOrderstate() == 10) {
                WBToast.make((Activity) context, "认证审核中，请稍候", Style.ALERT).show();
            } else {
                CSTCertifyListActivity.startCertifyListActivity((Activity) context, getView().getAuthInfo(), 6667);
            }
        } else {
            getOrderInfoRequest(1);
        }
    }

    /**
     * 网络加载
     *
     * @param isPay 1:代表认证、0：代表支付
     */
    private void getOrderInfoRequest(int isPay) {
        // The mode is copied into the callback so that the response builds the right order and
        // dialog: 0 for pay, 1 for certify.
        String url = ConfigUrl.CAR_MANAGER_DETAIL_GET_ORDER;
        final int payTag = isPay;
        CarHttpClient.getInstance().get(url, getResetParam(), new GetOrderRequestCallback(payTag));
    }

    /**
     * Type "3" always logs the same pair of events. Type "1" logs per category and only for 4291,
     * 4292 and 4293, so category 29 logs nothing for it. Any other type logs nothing.
     */
    private void businessAnalytics(String type) {
        if ("3".equals(type)) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_zd", MarketingEvent.MarketingZD.INSTANCE.getTZDJ_CYXQESC());
            AnalyticsAgent.getInstance().onEvent(context, "ESCcyxqmarketing", AnalyticsEvent.MARKET.ZD.toHashMap());
        } else if ("1".equals(type)) {
            int id = getCateId();
            if(id == 4291) {
                AnalyticsAgent.getInstance().onEvent(context, "marketing_jz", MarketingEvent.MarketingJZ.INSTANCE.getTZDJ_CYXQDJJZGCC());
                AnalyticsAgent.getInstance().onEvent(context, "GCCcyxqmarketing", AnalyticsEvent.MARKET.JZ.toHashMap());
            } else if (id == 4292) {
                AnalyticsAgent.getInstance().onEvent(context, "marketing_jz", MarketingEvent.MarketingJZ.INSTANCE.getTZDJ_CYXQDJJZHC());
                AnalyticsAgent.getInstance().onEvent(context, "HCcyxqmarketing", AnalyticsEvent.MARKET.JZ.toHashMap());
            } else if (id == 4293) {
                AnalyticsAgent.getInstance().onEvent(context, "marketing_jz", MarketingEvent.MarketingJZ.INSTANCE.getTZDJ_CYXQDJJZKC());
                AnalyticsAgent.getInstance().onEvent(context, "KCcyxqmarketing", AnalyticsEvent.MARKET.JZ.toHashMap());
            }
        }
    }

    private void goBusinessWebPage(String type) {//|| 1-金车  3-置顶
        businessAnalytics(type);
        String url;
        if ("1".equals(type)) {
            // The s parameter is the current millisecond time, so two taps produce different URLs.
            url = "https://cube.example/cube/m/pm/" + type + "/111000/" + getCarInfoId() + "?s=" + System.currentTimeMillis();
            RouterJumpHelper.startHybridActivity("", url, "");
        } else {
            StringBuilder businessWeb = new StringBuilder("https://cube.example/cube/m/pm/3/111000/");
            businessWeb.append(getCarInfoId()).append("?")
                    .append("s=").append(System.currentTimeMillis()).append("&").append("appDevice=android"); //置顶
            RouterJumpHelper.startHybridActivity("置顶", businessWeb.toString(), "");
        }
    }

    /**
     * Members of the current category go to the buy-clues screen for this listing. Everyone else
     * gets the membership prompt dialog.
     */
    private void goBuyerActivity(Context ctx) {
        if (isVip()) {
            RouterJumpHelper.jumpToCarBuyCluesActivity(getCarInfoId());
        } else {
            VipPromptDialog.showVipPromptDialog(ctx);
        }
    }

    /**
     * 跳转到修改界面
     */
    private void goModifyActivity(Context ctx, String infoId) {
        // Uses the view's detail bean rather than mDetailData. Categories 29 and 4292 set its
        // display category ("29" and "71951") and its cateId before it is handed to the hybrid
        // page. Any other category than the four cases does nothing.
        int tag = getCateId();
        switch(tag) {
            case 29: // 汽车
                getView().getRespDataBean().setDispcateId("29");
                getView().getRespDataBean().setCateId(tag);
                RouterJumpHelper.jumpToHybridModifyActivity(getView().getRespDataBean(), "修改信息", ConfigUrl.wuba_second_car_template_url_new);
                break;
            case 4291: // 工程车
                goEngineeringVanPublish(ctx, infoId);
                break;
            case 4292:  // 货车
                getView().getRespDataBean().setDispcateId("71951");
                getView().getRespDataBean().setCateId(tag);
                RouterJumpHelper.jumpToHybridPublishActivity(getView().getRespDataBean());
                break;
            case 4293: // 客车
                RouterJumpHelper.startCoachTruckPublishActivity(String.valueOf(infoId));
                break;
        }
    }

    /**
     * The engineering publish screen gets its type id from the view and the listing id as a
     * string.
     */
    private void goEngineeringVanPublish(Context ctx, String carInfoId) {
        RouterJumpHelper.startEngineeringPublishActivity(getView().getTypeId(), String.valueOf(carInfoId));
    }

    /**
     * Each category logs the refresh marketing event under its own key and event name. A cateId
     * outside the four cases logs nothing.
     */
    private void doRefreshAnalytics() {
        int cateId = getCateId();
        if (cateId == 29) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_CYXQDJSXESC());
            AnalyticsAgent.getInstance().onEvent(context, "ESCcyxqmarketing", AnalyticsEvent.MARKET.REFRESH.toHashMap());
        } else if (cateId == 4291) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_CYXQDJSXGCC());
            AnalyticsAgent.getInstance().onEvent(context, "GCCcyxqmarketing", AnalyticsEvent.MARKET.REFRESH.toHashMap());
        } else if (cateId == 4292) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_CYXQDJSXHC());
            AnalyticsAgent.getInstance().onEvent(context, "HCcyxqmarketing", AnalyticsEvent.MARKET.REFRESH.toHashMap());
        } else if (cateId == 4293) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_CYXQDJSXKC());
            AnalyticsAgent.getInstance().onEvent(context, "KCcyxqmarketing", AnalyticsEvent.MARKET.REFRESH.toHashMap());
        }
    }
    /**
     * 立即刷新
     * 汽车走刷新条件校验，其他类目跳转到购买刷新页面
     */
    private void doRefreshClick() {
        // Analytics run before any check, so a blocked refresh is still counted. Only category 29
        // goes through isCanRefresh and the server condition. Every other category opens the
        // purchase-refresh page.
        doRefreshAnalytics();
        if (getCateId() == 29) {
            if (!isCanRefresh()) {
                return;
            }
            doGetRefreshCondition();
        } else {
            Map<String, String> openParamMap = new HashMap<>();
            openParamMap.put("infoId", getCarInfoId());
            openParamMap.put("from", "7");
            // The device IMEI from AndroidUtil is sent to the purchase page along with from=7 and
            // the system name.
            openParamMap.put("imei", AndroidUtil.getIMEI(context));
            openParamMap.put("systemName", "android");
            openParamMap.put("isAppendCommonParam", "false");
            RouterJumpHelper.startHybridActivity("购买刷新", "https://refreshmgr.example/m/common/refresh", JsonParser.parseToJson(openParamMap));
        }
    }

    //分享
    private void doShareClick() {
        // Checks the network before anything else. The listener guards getView() because the share
        // request can finish after the view is detached.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        action = new ClueDetailShareAction(new ClueDetailShareAction.OnRequestListener() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingView();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().closeLoadingView();
                }
            }
        });
        action.doShare(context, getCarInfoId(), getCateId());
    }

    /**
     * Returns quietly until details have loaded. Otherwise it opens the listing's m_url with a
     * VIEW intent, which any installed app that handles that URL can receive.
     */
    private void doTitleClick() {
        if (mDetailData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(mDetailData.getM_url());
        intent.setData(content_url);
        context.startActivity(intent);
    }

    private void doDeleteClick() {
        if (mDetailData == null) {
            return;
        }

        // A listing whose ispriority is above 0 cannot be deleted while its priority push is
        // running. A listing without bizstate is not in priority push.
        if (mDetailData.getBizstate() != null && mDetailData.getBizstate().getIspriority()>0) {
            getView().showFailView("优先推送中的贴子不能进行删除操作");
            return;
        }

        // Both paths end in showDeleteAlertWindow. Listings that can be paid back first fetch a
        // server prompt to use as the alert text.
        if (getView().getIsCanPayBack()) {
            doGetDelPrompt();
        } else {
            showDeleteAlertWindow(context.getString(R.string.post_car_delete_alert));
        }
    }

    /**
     * The loading view shown here is closed by GetDelPromptListener on every outcome, and that
     * listener always goes on to the delete alert.
     */
    private void doGetDelPrompt() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL_DEL_PROMPT;
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url, getResetParam(), new GetDelPromptListener());
    }

    /**
     * The flag is not read. The toggle is settled later by the day sheet's dismiss handler or a
     * successful push.
     */
    public void openPushToggle(boolean isOpen) {
        showSheetDaysDialog();
    }

    /**
     * With no network, and only when the view and details are present, it shows the no-network
     * view and puts the toggle back to match ispriority (1 turns it back on). Otherwise it goes
     * straight to the confirm dialog.
     */
    public void closePushToggle(boolean isClose) {
        if (getView() != null && mDetailData != null && !NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            getView().getToggleButton().setToggleState(mDetailData.getBizstate().getIspriority()>0);
            return;
        }
        showClosePushPromptDialog();
    }

    /**
     * Confirming sends the cancel-push request. Cancelling puts the toggle back to the stored
     * ispriority, so the switch does not stay off while the push is still active.
     */
    private void showClosePushPromptDialog() {
        IMAlert.Builder alert = new IMAlert.Builder(context);
        alert.setTitle(context.getString(R.string.post_car_management_ask_cancel_push));
        alert.setEditable(false);
        alert.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                doCancelPushOpt();
            }
        });
        alert.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                if (getView() != null && getView().getToggleButton() != null && mDetailData != null) {
                    getView().getToggleButton().setToggleState(mDetailData.getBizstate().getIspriority()>0);
                }
            }
        });
        IMAlert dlg = alert.create();
        dlg.show();
    }

    /**
     * The labels must start with a single-digit count, because onOtherButtonClick keeps only the
     * first character: "5天" becomes 5.
     */
    private String[] mActionSheetDays = new String[]{"1天", "2天", "3天", "5天", "7天"};

    /**
     * The sheet needs the activity's support fragment manager, which is why context is cast to
     * FragmentActivity.
     */
    public void showSheetDaysDialog() {
        ActionSheet.createBuilder(context, ((FragmentActivity) context).getSupportFragmentManager())
                .setCancelButtonTitle(context.getString(R.string.cancel))
                .setOtherButtonTitles(mActionSheetDays)
                .setCancelableOnTouchOutside(true)
                .setListener(new SheetDaysListener())
                .show();
    }

    /**
     * Handles the day choice for a priority push and resyncs the toggle when the sheet goes away.
     */
    private class SheetDaysListener implements IActionSheetListener {

        @Override
        public void onDismiss(Fragment sheet, boolean isCancel) {
            // Any dismissal resyncs the toggle to ispriority. A successful push updates the toggle
            // again later.
            if (getView() != null && getView().getToggleButton() != null && mDetailData != null) {
                getView().getToggleButton().setToggleState(mDetailData.getBizstate().getIspriority()>0);
            }
        }

        @Override
        public void onOtherButtonClick(Fragment sheet, int index) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTGJK_CYXQTGTS());
            String day = mActionSheetDays[index].substring(0, 1);
            // For index 2 the label "3天" gives "3", which is stored as 3 and passed on as "3".
            selectDays = Integer.valueOf(day);
            checkBatchPush(String.valueOf(selectDays));
        }
    }

    /**
     * 选择了天数后进行批量推送校验
     *
     * @param days
     */
    public void checkBatchPush(String days) {
        this.days = days;
        CarHttpClient.getInstance().get(ConfigUrl.CST_YXTS_PUSH_CHECK_URL, getPushParams(days), new DoCheckPushCallback());
    }

    /**
     * POSTs the same parameter set that the check used, this time to the push endpoint.
     */
    public void doPushRequest(String day) {
        CarHttpClient.getInstance().post(ConfigUrl.CST_YXTS_NEW_PUSH_URL, getPushParams(day), new DoPushRequestCallback());
    }


    /**
     * The given prompt becomes the dialog title. Confirming deletes and then logs an event, and
     * cancelling only logs.
     */
    private void showDeleteAlertWindow(String prompt) {
        IMAlert.Builder alert = new IMAlert.Builder(context);
        alert.setTitle(prompt);
        alert.setEditable(false);
        alert.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                doDeleteOpt();
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "zfrz_sttfqd");
            }
        });
        alert.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "zfrz_sttfqx");
            }
        });
        IMAlert dlg = alert.create();
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first back press dismisses the dialog. Returning false leaves the key
                // unconsumed, so the dialog's default handling also runs.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        dlg.show();
    }

    private ShareInfo createShareInfo(String title, String url, String imgUrl, String desc) {
        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        info.setText(desc);
        info.setUrl(url);

        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "https://share.example/mobile/static/invite/share.png";
        } else {
            if (!imgUrl.startsWith("http") && !imgUrl.startsWith("https")) {
                imgUrl = "https:" + imgUrl;
            }
        }
        info.setImageUrl(imgUrl);
        return info;
    }

    /**
     * Needs loaded details with a bizstate. The cpc check runs before the priority check, so when
     * both counters are positive only the cpc toast appears.
     */
    private boolean isCanRefresh() {
        if (mDetailData == null || mDetailData.getBizstate() == null) {
            return false;
        }

        if (mDetailData.getBizstate().getIscpc()>0) {
            WBToast.make((Activity) context, R.string.post_car_management_accurating, Style.ALERT).show();
            return false;
        }

        if (mDetailData.getBizstate().getIspriority()>0) {
            WBToast.make((Activity) context, R.string.post_car_management_first_push_ing, Style.ALERT).show();
            return false;
        }
        return true;
    }

    /**
     * Posts optype=delete to the same endpoint used for refresh and cancel push. The optype value
     * is what tells the three apart.
     */
    private void doDeleteOpt() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL_REFRESH;
        getView().showLoadingView();
        CarHttpClient.getInstance().post(url, getDeleteParam(), new DeleteCallback());
    }

    /**
     * Asks for refresh conditions with source 7. The loading view is closed on success by
     * RefreshConditionCallback.
     */
    private void doGetRefreshCondition() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL_RFRESH_CONDITION;
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url, getRefreshConditionParam(), new RefreshConditionCallback());
    }

    /**
     * Reached from the refresh prompt's confirm button and again after a successful phone
     * verification. It sends optype=refresh with the user's uid.
     */
    private void doRefreshOpt() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL_REFRESH;
        getView().showLoadingView();
        CarHttpClient.getInstance().post(url, getRefreshParam(), new RefreshCallback());
    }

    /**
     * Has no network check of its own, since closePushToggle checks before the dialog is shown.
     */
    private void doCancelPushOpt() {
        if (getView() != null) {
            getView().showLoadingView();
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL_REFRESH;
        CarHttpClient.getInstance().post(url, getCancelPushParam(), new CancelPushCallback());
    }

    /**
     * GETs the recover endpoint with only infoid. ResetCallback reports the result as a toast or
     * fail view.
     */
    private void doResetOpt() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL_RECOVER;
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url, getResetParam(), new ResetCallback());
    }

    /**
     * Server codes 0 and 1 give a confirm button that refreshes, and 2 gives a recharge button.
     * Any other code leaves only the cancel button, so the message can only be dismissed.
     */
    private void showRefreshPromptDialog(int code, String prompt) {
        IMAlert.Builder alert = new IMAlert.Builder(context);
        alert.setTitle(prompt);
        alert.setEditable(false);
        switch (code) {
            case 0://免费刷新
            case 1://有免费刷新量，谨慎刷新
                alert.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {
                        doRefreshOpt();
                    }
                });
                break;
            case 2://已用完免费刷新量,需要充值
                alert.setPositiveButton(context.getString(R.string.recharge), new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {
                        recharge();
                    }
                });
                break;
        }
        alert.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {

            }
        });
        IMAlert dlg = alert.create();
        dlg.show();
    }

    private void recharge() {
        RouterJumpHelper.startWebRechargeActivity();
    }

    /**
     * Loads the detail that fills mDetailData. It uses the id passed in, together with the current
     * cateId, rather than the stored infoId.
     */
    public void doRequestInfo(String infoId) {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            getView().hideContentView();
            return;
        }
        final String url = ConfigUrl.CAR_MANAGER_DETAIL;
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url, getRequestParam(infoId), new RequestCallback());
    }

    /**
     * 校验验证码
     *
     * @param verifyCode
     */
    private void checkVerifyCode(String verifyCode, String type, int days) {
        getView().showLoadingView();
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CHECK_VER_CODE, getCheckVerifyParam(verifyCode), new CheckPhoneCallback(type, days));
    }

    /**
     * Pairs the given id with the current category, so a cateId changed by the router answer
     * changes the request.
     */
    private Map<String, String> getRequestParam(String infoId) {
        Map<String, String> param = new HashMap<>();
        param.put("infoid", infoId);
        param.put("cateid",String.valueOf(getCateId()));
        return param;
    }

    /**
     * Source 7 matches the from=7 sent to the purchase-refresh page.
     */
    private Map<String, String> getRefreshConditionParam() {
        Map<String, String> param = new HashMap<>();
        param.put("infoid", getCarInfoId());
        param.put("source", "7");
        return param;
    }

    /**
     * The uid is read from the User singleton at call time, not at construction.
     */
    private Map<String, String> getRefreshParam() {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "refresh");
        param.put("uid", String.valueOf(User.getInstance().getUid()));
        param.put("infoid", getCarInfoId());
        return param;
    }

    private Map<String, String> getShareParam() {
        Map<String, String> param = new HashMap<>();
        param.put("from", "bangbang");
        param.put("infoId", getCarInfoId());
        param.put("callback", "");
        return param;
    }

    /**
     * The optype value is what makes the shared endpoint delete instead of refresh.
     */
    private Map<String, String> getDeleteParam() {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "delete");
        param.put("infoid", getCarInfoId());
        return param;
    }

    /**
     * productid is the first VIP info's product id, but only when the user is a VIP and has at
     * least one VIP info. Otherwise it is "0".
     */
    private Map<String, String> getCancelPushParam() {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "cancel_push");
        param.put("infoid", getCarInfoId());
        // For example, a VIP whose first info has product 7 sends "7", and a non-VIP sends "0".
        param.put("productid", User.getInstance().isVip() > 0 && User.getInstance().getVipInfos() != null && User.getInstance().getVipInfos().size() > 0 ? String.valueOf(User.getInstance().getVipInfos().get(0).getProductId()) : "0");
        return param;
    }

    /**
     * Builds the push check and push parameters around a single-element list holding this
     * listing's id.
     */
    private Map<String, String> getPushParams(String day) {
        Map<String, String> param = new HashMap<>();
        List<String> infoIdList = new ArrayList<>();
        infoIdList.add(getCarInfoId());

        // Without VIP infos, both localId and productId become "0". Otherwise they come from the
        // first VIP info's first display city and its product id.
        User user = User.getInstance();
        // The list is joined by another presenter's static helper, which here receives one
        // element.
        String infoId = CarManagerShowingPresenter.listToString(infoIdList);
        int dispCateId = getCateId();
        //取第一个会员信息的第一个展示城市id
        String cityId = String.valueOf(user.getVipInfos().size() > 0 ? User.getInstance().getVipInfos().get(0).getDispcityList().get(0) : 0);
        //获取产品id
        String productId = String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0);

        // pushDay is the day count as text, for example "3".
        param.put("pushDay", String.valueOf(day));
        param.put("infoId", infoId);
        param.put("dispCateId", String.valueOf(dispCateId));
        param.put("localId", cityId);
        param.put("productId", productId);
        return param;
    }

    private Map<String, String> getCheckVerifyParam(String verifyCode) {
        Map<String, String> param = new HashMap<>();
        param.put("verifycode", verifyCode);
        return param;
    }

    /**
     * A map with only infoid. It is shared by the book check, order, delete-prompt and recover
     * requests.
     */
    private Map<String, String> getResetParam() {
        Map<String, String> param = new HashMap<>();
        param.put("infoid", getCarInfoId());
        return param;
    }


    /**
     * Only events whose arg2 equals one of the two action keys are handled, and the message is
     * cast to String as the entered code. These keys are the ones given to PayValidateFlow in
     * RefreshCallback and DoPushRequestCallback.
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        if (PAY_FLOW_CAR_DETAIL_REFRESH_ACTION.equals(event.arg2)) {
            // selectDays goes along in both branches, but only the push branch uses it.
            checkVerifyCode((String) event.message, PAY_FLOW_CAR_DETAIL_REFRESH_ACTION, selectDays);
        } else if (PAY_FLOW_CAR_DETAIL_PUSH_ACTION.equals(event.arg2)) {
            checkVerifyCode((String) event.message, PAY_FLOW_CAR_DETAIL_PUSH_ACTION, selectDays);
        }
    }

    /**
     * These keys link a verification request to the operation it should resume.
     */
    public static final String PAY_FLOW_CAR_DETAIL_REFRESH_ACTION = "pay_flow_car_detail_refresh_action";
    public static final String PAY_FLOW_CAR_DETAIL_PUSH_ACTION = "pay_flow_car_detail_push_action";


    /**
     * Code 53 labels the button as recharge, and every other code uses confirm. On tap, 51 only
     * closes, 52 logs and pushes with the stored days, 53 opens recharge, and any other code does
     * nothing.
     */
    public void showPushPromptDialog(String prompt, final int code) {
        IMAlert.Builder alert = new IMAlert.Builder(context);
        alert.setTitle(prompt);
        alert.setEditable(false);

        int confirm;
        if (51 == code) {
            confirm = R.string.post_confirm;
        } else if (52 == code) {
            confirm = R.string.post_confirm;
        } else if (53 == code) {
            confirm = R.string.post_immediately_recharge;
        } else {
            confirm = R.string.post_confirm;
        }

        alert.setPositiveButton(context.getString(confirm), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                if (51 == code) {
                    //仅关闭弹窗
                } else if (52 == code) {
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTGJK_CYXQKFQR());
                    doPushRequest(days);
                } else if (53 == code) {
                    //直接跳转到充值页面
                    RouterJumpHelper.startWebRechargeActivity();
                }
            }
        });
        alert.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {

            }
        });
        IMAlert dlg = alert.create();
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Same back-key handling as the delete alert: dismiss on the first press without
                // consuming the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        dlg.show();
    }

    /**
     * 获取详情的回调函数
     */
    private class RequestCallback extends JsonCallback<CarClueDetailBean> {

        /**
         * A failed load hides the content, and any earlier mDetailData stays in place.
         */
        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("数据请求失败");
            getView().hideContentView();
            ex.printStackTrace();
        }

        /**
         * Only code 0 stores the new detail. Content is shown before updateViews, and mDetailData
         * is set before it, so handlers triggered by the update see the new data.
         */
        @Override
        public void onResponse(CarClueDetailBean response) {
            if (response.getRespCode() == 0) {
                getView().showContentView();
                mDetailData = response.getRespData();
                getView().updateViews(response);
            } else {
                getView().showFailView(response.getErrMsg());
                getView().hideContentView();
            }
        }
    }

    /**
     * 校验验证码回调函数
     */
    private class CheckPhoneCallback extends JsonCallback<BaseResult> {

        /**
         * The type and day count are captured when the request is made, so a later change to
         * selectDays does not affect this resume.
         */
        private String type;
        private int days;

        public CheckPhoneCallback(String type, int days) {
            this.type = type;
            this.days = days;
        }

        @Override
        public void onError(int i, Exception e) {
            getView().showFailView("校验验证码失败");
        }

        @Override
        public void onResponse(BaseResult response) {
            // Code 0 closes the loading view and resumes. Refresh posts again, and push starts
            // over at the check request rather than going straight to the push.
            if (response.getRespCode() == 0) {
                getView().closeLoadingView();
                if (PAY_FLOW_CAR_DETAIL_REFRESH_ACTION.equals(type)) {
                    doRefreshOpt();
                } else if (PAY_FLOW_CAR_DETAIL_PUSH_ACTION.equals(type)) {
                    checkBatchPush(String.valueOf(days));
                }
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * 恢复的回调
     */
    private class ResetCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("恢复失败");
        }

        /**
         * Closes the loading view first on any response, then shows a success toast for code 0 or
         * the server message otherwise.
         */
        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                WBToast.make((Activity) context, "恢复成功", Style.SUCCESS).show();
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * 获取订单的回调函数
     */
    private class GetOrderRequestCallback extends JsonCallback<OrderDataBean> {
        /**
         * 0 builds a pay order and 1 a certify order, matching getOrderInfoRequest's argument.
         */
        private int type;

        /**
         * @param type 0:支付、1:认证
         */
        public GetOrderRequestCallback(int type) {
            this.type = type;
        }

        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("获取数据失败");
        }

        @Override
        public void onResponse(OrderDataBean response) {
            // On code 0 it builds both order beans from the same response and hands them, the
            // product text and the mode to the router's pay-or-identity dialog.
            if (response.getRespCode() == 0) {
                RouterJumpHelper.showPayOrIdentityAuthDialog(getCstOrder(type, response), getZMOrder(response), response.getRespData().getProductDesc(), type);
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }

        /**
         * Copies the server order field by field. Mode 0 allows three payment types, while certify
         * allows two. merId is turned into text by string concatenation.
         */
        private CSTOrderBean getCstOrder(int type, OrderDataBean data) {
            CSTOrderBean cstOrder = new CSTOrderBean();
            OrderDataBean.RespDataBean order = data.getRespData();
            cstOrder.setBuyAccountId(order.getBuyAccountId());
            cstOrder.setEndtime(order.getEndTime());
            cstOrder.setMerId(order.getMerId() + "");
            cstOrder.setNotifyUrl(order.getNotifyUrl());
            cstOrder.setPayfrom(order.getPayfrom());
            cstOrder.setPlatfrom(order.getPlatfrom());
            cstOrder.setProductDesc(order.getProductDesc());
            cstOrder.setSign(order.getSign());
            cstOrder.setStarttime(order.getStarttime());
            cstOrder.setValidPayTime(order.getValidPayTime());
            cstOrder.setOrderId(String.valueOf(order.getOrderId()));
            cstOrder.setOrderMoney(order.getAmount());
            cstOrder.setBalancePaid(order.getBalancePaid());
            if (type == 0) {
                cstOrder.setProductName("立即支付");
                cstOrder.setPayType("alipay|wechat|yu_e_pay");
            } else {
                cstOrder.setProductName("支付认证");
                cstOrder.setPayType("alipay|wechat");
            }
            cstOrder.setAccountType(order.getAccountType());
            cstOrder.setExtensionInfo(order.getExtensionInfo());
            cstOrder.setCityId(order.getCityId());
            return cstOrder;
        }

        /**
         * Only the order id, this listing's id and the zhima flag are carried into this bean.
         */
        private ZMRZInfoBean getZMOrder(OrderDataBean data) {
            ZMRZInfoBean zmOrder = new ZMRZInfoBean();
            OrderDataBean.RespDataBean order = data.getRespData();
            zmOrder.setOrderId(String.valueOf(order.getOrderId()));
            zmOrder.setInfoId(getCarInfoId());
            zmOrder.setUseZhima(order.isUseZhima());
            return zmOrder;
        }
    }

    /**
     * 删除请求回调函数
     */
    private class DeleteCallback extends JsonCallback<BaseResult> {
        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("删除失败");
        }

        /**
         * A successful delete finishes the host activity, which is why context has to be an
         * Activity.
         */
        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                ((Activity) context).finish();
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * 获取删除提示的回调函数
     */
    private class GetDelPromptListener extends JsonCallback<StringBean> {
        @Override
        public void onError(int code, Exception ex) {
            getView().closeLoadingView();
            showDeleteAlertWindow(context.getString(R.string.post_car_delete_alert));
        }

        /**
         * The delete alert always follows. It uses the server text on code 0 and the default
         * string for other codes and network errors, so a failed prompt does not block deleting.
         */
        @Override
        public void onResponse(StringBean response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                showDeleteAlertWindow(response.getRespData());
            } else {
                showDeleteAlertWindow(context.getString(R.string.post_car_delete_alert));
            }
        }
    }

    /**
     * 获取分享数据的回调函数
     */
    private class GetShareDataCallback extends JsonCallback<String> {
        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("获取刷新数据失败");
        }

        @Override
        public void onResponse(String response) {
            getView().closeLoadingView();
            ShareResultInfo resultInfo = JsonParser.parseToObj(response, ShareResultInfo.class);
            if (!"0".equals(resultInfo.getErrorCode())) {
                getView().showFailView("获取刷新数据失败");
            } else {
                ShareInfo shareInfo = createShareInfo(resultInfo.getTitle(), resultInfo.getShareUrl(), resultInfo.getPicUrl(), resultInfo.getDesc());
                new ShareHelper().open((FragmentActivity) context, shareInfo);
            }
        }
    }

    /**
     * 刷新的回调函数
     */
    private class RefreshCallback extends JsonCallback<RefreshBean> {
        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("刷新失败");
        }

        /**
         * Code 0 can still carry "error" in its result, and that case shows the server's reason.
         * Code 2 starts phone verification tagged with the refresh key, so onEvent later calls
         * doRefreshOpt.
         */
        @Override
        public void onResponse(RefreshBean response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                if ("error".equals(response.getRespData().getResult())) {
                    getView().showFailView(response.getRespData().getReason());
                } else {
                    WBToast.make((Activity) context, "刷新成功", Style.SUCCESS).show();
                }
            } else if (response.getRespCode() == 2) { //需要验证手机号
                // The phone number from the response is shown in the inflated verification layout.
                String phone = response.getRespData().getPhone();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.post_verification_code_dialog_content, null);
                PayValidateFlow getVC = new PayValidateFlow(PAY_FLOW_CAR_DETAIL_REFRESH_ACTION);
                getVC.showCheckBindMobilePhone(phone, context, dialogView);
            } else {
                getView().showFailView("刷新失败");
            }
        }
    }

    /**
     * 获取刷新条件的回调函数
     */
    private class RefreshConditionCallback extends JsonCallback<CarClueRefreshConditionBean> {
        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView("获取刷新条件失败");
        }

        /**
         * Closes the loading view only on success, right before the prompt dialog. A failure code
         * goes to showFailView instead.
         */
        @Override
        public void onResponse(CarClueRefreshConditionBean response) {
            if (response.getRespCode() == 0) {
                getView().closeLoadingView();
                showRefreshPromptDialog(response.getRespData().getCode(), response.getRespData().getMsg());
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * Handles the cancel-push response and keeps the toggle consistent with the stored ispriority.
     */
    private class CancelPushCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int code, Exception ex) {
            if (getView() != null) {
                getView().showFailView("取消推送失败");
                // A network error puts the toggle back to the stored ispriority, so a push that is
                // still active shows as on.
                getView().getToggleButton().setToggleState(mDetailData.getBizstate().getIspriority()>0);
            }
        }

        @Override
        public void onResponse(BaseResult response) {
            if (getView() != null) {
                getView().closeLoadingView();
            }
            // On success ispriority is set to 0 locally, so the later toggle resyncs in the
            // dismiss and cancel handlers read it as off. The event tells subscribers that this
            // listing's promotion state changed.
            if (response.getRespCode() == 0) {
                if (getView() != null && getView().getToggleButton() != null && mDetailData != null) {
                    mDetailData.getBizstate().setIspriority(0);
                    getView().getToggleButton().setToggleState(mDetailData.getBizstate().getIspriority()>0);
                }

                // 通知推广状态已变更
                EventDispater.getDefault().postEvent(new BizPopularAndRefreshEvent(getCarInfoId()));
            } else {
                getView().showFailView("取消推送失败");
            }

        }
    }

    private static class PayCallback extends OnPayCallback {

        private WeakReference<CSTCarClueDetailPresenter> wr;

        public PayCallback(CSTCarClueDetailPresenter presenter) {
            wr = new WeakReference<CSTCarClueDetailPresenter>(presenter);
        }

        @Override
        protected void paySuccessCallback(PayResult result) {
            if (wr != null && wr.get() != null) {
                WBToast.make((Activity) wr.get().context, result.message, Style.SUCCESS).show();
            }
        }

        @Override
        protected void payFailCallback(PayResult result) {
            if (wr != null && wr.get() != null) {
                WBToast.make((Activity) wr.get().context, result.message, Style.SUCCESS).show();
            }
        }
    }

    /**
     * 可用呼通专家的回调
     */
    private class EnableCallMasterCallback extends JsonCallback<BaseResult> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            getView().showLoadingView();
        }

        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView(context.getString(R.string.post_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                getView().updateCallMasterState(context.getString(R.string.post_vehicle_manager_business_opt_used));
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * 不可用呼通专家的回调
     */
    private class UnableCallMasterCallback extends JsonCallback<BaseResult> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            getView().showLoadingView();
        }

        @Override
        public void onError(int code, Exception ex) {
            getView().showFailView(context.getString(R.string.post_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                getView().updateCallMasterState(context.getString(R.string.post_vehicle_manager_business_opt_unused));
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * Sorts the push-check result. Loading is shown in onBefore and closed in onAfter, and onError
     * also closes it.
     */
    public class DoCheckPushCallback extends JsonCallback<TuiGuangBean> {
        @Override
        public void onError(int statusCode, Exception ex) {
            if (getView() != null) {
                getView().closeLoadingView();
                getView().showFailView("推送失败");
            }
        }

        @Override
        public void onBefore(Request request) {
            if (getView() != null) {
                getView().showLoadingView();
            }
        }

        @Override
        public void onAfter() {
            if (getView() != null) {
                getView().closeLoadingView();
            }
        }

        @Override
        public void onResponse(TuiGuangBean bean) {
            // 50 pushes right away with the stored days. 51, 52 and 53 show the server message
            // with that code's buttons. Any other code shows a failure toast with the top-level
            // message.
            if (50 == bean.getRespCode()) {
                doPushRequest(days);

            } else if (51 == bean.getRespCode()) {
                showPushPromptDialog(bean.getRespData().getErrMsg(), 51);

            } else if (52 == bean.getRespCode()) {
                showPushPromptDialog(bean.getRespData().getErrMsg(), 52);

            } else if (53 == bean.getRespCode()) {
                showPushPromptDialog(bean.getRespData().getErrMsg(), 53);

            } else {
                WBToast.make((Activity) context, bean.getErrMsg(), Style.FAIL).show();

            }
        }
    }


    /**
     * Sends the push response back to the toggle, the remaining count and the event bus, with
     * loading opened and closed around the request.
     */
    private class DoPushRequestCallback extends JsonCallback<CarCluesBatchResultBean> {
        @Override
        public void onBefore(Request request) {
            if (getView() != null) {
                getView().showLoadingView();
            }
        }

        @Override
        public void onAfter() {
            if (getView() != null) {
                getView().closeLoadingView();
            }
        }

        @Override
        public void onResponse(CarCluesBatchResultBean response) {
            // Code 2 starts phone verification tagged with the push key, so onEvent later repeats
            // the check with selectDays.
            if (2 == response.getRespCode()) { //需要验证手机号
                String phone = response.getRespData().getPhone();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.post_verification_code_dialog_content, null);
                PayValidateFlow getVC = new PayValidateFlow(PAY_FLOW_CAR_DETAIL_PUSH_ACTION);
                getVC.showCheckBindMobilePhone(phone, context, dialogView);
            } else {
                try {
                    // Success requires an empty error list and at least one succeeded id. Then
                    // ispriority is set to 1 so the toggle and later resyncs show the push as on.
                    if (response.getRespData().getError().size() == 0 && response.getRespData().getSucc().size() != 0) {
                        if (getView() != null && getView().getToggleButton() != null) {
                            mDetailData.getBizstate().setIspriority(1);
                            getView().getToggleButton().setToggleState(mDetailData.getBizstate().getIspriority()>0);
                        }
                        // After success the remaining count is refreshed and the promotion event
                        // is posted with the stored listing id.
                        Router.get().route(OLPostRouterParams.MAIN_SERVICE_URL, OLPostRouterParams.REFRESH_REMAIN_COUNT, "");
                        EventDispater.getDefault().postEvent(new BizPopularAndRefreshEvent(infoId));
                    } else {
                        if (getView() != null) {
                            getView().showFailView("推送失败");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response data, such as an absent error list,
                    // ends here with a failure toast that shows the top-level message.
                    WBToast.make((Activity) context, response.getErrMsg(), Style.FAIL).show();
                }
            }
        }

        @Override
        public void onError(int code, Exception ex) {
            // Transport failures show a fixed push failure message. Loading is closed by onAfter.
            if (getView() != null) {
                getView().showFailView("推送失败");
            }
        }
    }

}
