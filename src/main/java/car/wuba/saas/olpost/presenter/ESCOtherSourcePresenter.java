/*
 * Backs a car detail screen for listings from other channels. It loads the detail over HTTP,
 * pushes the result into the attached ESCOtherSourceView, and routes clicks on that screen either
 * to a CarDetailAction or to a risk-check request. init must run after the view is attached and
 * before any click or request, because it creates the CarDetailAction from getView() and stores
 * the context that is later cast to Activity for toasts. The loaded detail is kept in mDetailData,
 * which stays null until a response succeeds. Delete, detail and refresh clicks made before then
 * pass null to the action.
 */
package car.wuba.saas.olpost.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.action.CarDetailAction;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.StringBean;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.interfaces.ESCOtherSourceView;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆管理 其他渠道类型的车辆详情presenter
 */
public class ESCOtherSourcePresenter extends BasePresenter<ESCOtherSourceView> {
    /**
     * Built in init with the current view. It is null until init runs, so a click before that
     * throws.
     */
    private CarDetailAction carDetailAction;
    private Context context;
    /**
     * Set only by RequestCallback on a zero response code, and replaced on each successful reload.
     */
    private CarClueDetailBean.RespDataBean mDetailData;

    public void init(Context context) {
        this.context = context;
        this.carDetailAction = new CarDetailAction(context,getView());
    }

    /**
     * Returns the same listener instance on every call, so one presenter serves every clickable
     * view on the screen.
     */
    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * 点击监听事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Dispatch is by view id. Ids that match none of the branches below are ignored
            // silently.
            int viewId = v.getId();

            if (viewId == R.id.header_right_text) {
                carDetailAction.doDeleteAction(mDetailData);
            } else if (viewId == R.id.carDetailView) {
                carDetailAction.doDetailAction(mDetailData);
            } else if (viewId == R.id.refreshButton) {
                carDetailAction.doRefreshAction(mDetailData);
            } else if (viewId == R.id.ZDItemView) {
                carDetailAction.doZDAction();
            } else if (viewId == R.id.shareItemView) {
                carDetailAction.doShareAction();
            } else if (viewId == R.id.buyerItemView) {
                carDetailAction.doBuyerAction();
            } else if (viewId == R.id.promotionItemView) {
                carDetailAction.doPromotionAction();
            } else if (viewId == R.id.modifyButton) {
                // Modify passes the category id read fresh from the view rather than anything from
                // the stored detail.
                carDetailAction.doModifyAction(getView().getCateId());
            } else if (viewId == R.id.resetButton) {
                carDetailAction.doResetAction();
            } else if (viewId == R.id.payButton) {
                carDetailAction.doPayAction();

            } else if (viewId == R.id.certifyButton) {
                carDetailAction.doCertifyAction();
            } else if (viewId == R.id.fxcCheckItemView) {//风险车检测
                // Unlike the other branches, this one does not go through CarDetailAction and
                // issues its own request instead.
                doFXCCheck();

            }

        }
    };

    private void doJXTGOptionNew(Context context, String sourceId, String productId) {
        try {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_jx", MarketingEvent.MarketingJX.INSTANCE.getRK_CYXQESC());//集客
            AnalyticsAgent.getInstance().onEvent(context, "ESCcyxqmarketing", AnalyticsEvent.MARKET.JX.toHashMap());//集客
            StringBuffer url = new StringBuffer("http://usedcar-web.example/m#/tgmanagedetail?");
            url.append("infoId=" + String.valueOf(getView().getCarInfoId()) + "&")
                    .append("source=" + sourceId + "&")
                    .append("productId=" + productId);

            Map<String, String> param = new HashMap<>();
            param.put("isAppendCommonParam", "false");

            String paramStr = JsonParser.parseToJson(param);
            RouterJumpHelper.startHybridActivity("", url.toString(), paramStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doLDTClick() {
        Map<String, String> param = new HashMap<>();
        param.put("infoId", String.valueOf(getView().getCarInfoId()));
        param.put("isAppendCommonParam", "false");
        if (mDetailData.getPageType() == 1) {
            StringBuffer ldtUrl = new StringBuffer("http://usedcar-web.example/m#/tgmanagedetail?");
            ldtUrl.append("infoId=" + String.valueOf(getView().getCarInfoId()) + "&")
                    .append("source=121110014&")
                    .append("productId=10030");
            RouterJumpHelper.startHybridActivity("", ldtUrl.toString(), JsonParser.parseToJson(param));
        } else {
            RouterJumpHelper.startHybridActivity("", "https://car-vip.example/cpcall/putIn", JsonParser.parseToJson(param));
        }
    }

    private void doFXCCheck() {
        // Sends a GET carrying only the infoid from getResetParam. Both outcomes are shown as a
        // toast, so context must be an Activity or the cast throws.
        String bookResetUrl = ConfigUrl.BOOK_CHECK_PAGE;
        Map<String, String> param = new HashMap<>();
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        CarHttpClient.getInstance().get(bookResetUrl, getResetParam(), new JsonCallback<StringBean>() {
            @Override
            public void onError(int errorCode, Exception e) {
                WBToast.make((Activity) context, "网络好像有问题哦，请检查再试试吧", Style.SUCCESS).show();
            }

            @Override
            public void onResponse(StringBean response) {
                // A response code of 0 shows respData as the toast text. Any other code shows the
                // server's errMsg.
                int res = response.getRespCode();
                if (res == 0) {
                    String str = response.getRespData();
                    WBToast.make((Activity) context, str, Style.SUCCESS).show();
                } else {
                    WBToast.make((Activity) context, response.getErrMsg(), Style.SUCCESS).show();
                }

            }
        });
    }

    /**
     * 请求车辆详情
     */
    public void doRequestInfo(String carInfoId) {
        // With no connection, no request is sent. The no-network view replaces the content and the
        // loading view never appears.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            getView().hideContentView();

            return;
        }
        String carDetailUrl = ConfigUrl.CAR_MANAGER_DETAIL;
        // The loading view is shown before the request. RequestCallback then either updates the
        // views or shows the failure view.
        getView().showLoadingView();
        CarHttpClient.getInstance().get(carDetailUrl, getRequestParam(carInfoId), new RequestCallback());
    }

    /**
     * 车辆详情请求回调
     */
    private class RequestCallback extends JsonCallback<CarClueDetailBean> {

        @Override
        public void onResponse(CarClueDetailBean response) {
            // Any nonzero code, for example 1, keeps the previous mDetailData and hides the
            // content behind the server's error message.
            if (response.getRespCode() != 0) {
                getView().showFailView(response.getErrMsg());
                getView().hideContentView();

            } else {

                mDetailData = response.getRespData();
                getView().updateViews(response);
            }
        }

        @Override
        public void onError(int errorCode, Exception e) {
            // Network or parse failures show a fixed message and use nothing from the exception.
            getView().showFailView("数据请求失败");
            getView().hideContentView();
        }
    }

    /**
     * Builds the detail query from infoid, taken from the caller, and cateid, read from the view
     * and turned into text, so a category id of 29 is sent as "29".
     */
    private Map<String, String> getRequestParam(String carInfoId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("infoid", carInfoId);
        param.put("cateid", String.valueOf(getView().getCateId()));
        return param;
    }

    /**
     * Reads the car info id from the view at call time, so the check always targets whatever id
     * the view currently holds.
     */
    private Map<String, String> getResetParam() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        return param;
    }
}
