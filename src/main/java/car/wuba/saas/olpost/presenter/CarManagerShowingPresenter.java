/*
 * Drives a paged list of the user's vehicle listings for one category and a batch "push" action on
 * selected rows. onAttachView must run first: it builds the adapter, wires pull-to-refresh and
 * registers the adapter and the presenter on the event bus, which detachView undoes. Refresh and
 * load-more choose a URL and parameters from the view's cate id, and RequestCallback fills the
 * adapter while advancing the shared pageNum. A push starts from an AsyncEvent carrying the day
 * count, goes through a check request whose codes decide between pushing, prompting or recharging,
 * and may detour through phone verification before the push request runs.
 */
package car.wuba.saas.olpost.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.action.CSTBuyYouXianTuiSongAction;
import car.wuba.saas.olpost.adapter.CSTAllCarShowingAdapter;
import car.wuba.saas.olpost.bean.CarCluesBatchResultBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.bean.CarWorkbenchData;
import car.wuba.saas.olpost.bean.RemaindCountBean;
import car.wuba.saas.olpost.bean.TuiGuangBean;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.common.PayValidateFlow;
import car.wuba.saas.olpost.interfaces.CarManagerShowingView;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.olpost.view.BatchPushBar;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class CarManagerShowingPresenter extends BasePresenter<CarManagerShowingView> {
    /**
     * Sent as pagesize on every list request, whatever the category.
     */
    private static final int PAGESIZE = 20;
    private Context context;
    private CSTAllCarShowingAdapter mAdapter;
    private View mNoDataView;
    /**
     * One-based page the next list request asks for; refreshDatas resets it to 1 and each
     * successful page advances it, so after a refresh and two load-mores the next request asks for
     * page 4.
     */
    private int pageNum = 1;
    /**
     * Tags matched against AsyncEvent.arg2 in onEvent; PAY_FLOW_BATCH_PUSH_ACTION is also handed
     * to PayValidateFlow, and its event's message is read as the verification code.
     */
    public static final String ACTION_PUSH = "push";
    public static final String PAY_FLOW_BATCH_PUSH_ACTION = "pay_flow_batch_push_action";
    /**
     * Day count from the last checkBatchPush call, reused by the check callback, the prompt dialog
     * and the verification path, which all run after that call has returned.
     */
    private String days;

    public CarManagerShowingPresenter() {
    }

    /**
     * Used for the adapter, dialogs, inflation and strings; the push callbacks cast it to Activity
     * for toasts, so it must be an Activity there.
     */
    public CarManagerShowingPresenter(Context context) {
        this.context = context;
    }

    public CSTAllCarShowingAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Mode.BOTH enables both pull-down and pull-up; RefreshListener tells them apart. The adapter
     * is created here with the cate id, so every later method that uses mAdapter depends on this
     * call having run.
     */
    public void onAttachView() {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTAllCarShowingAdapter(context, getView().getCateId());
        getView().getRefreshView().setAdapter(mAdapter);
        EventDispater.getDefault().register(mAdapter);
        EventDispater.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // The isRegistered checks let this run safely when onAttachView never registered, or when
        // it runs twice; mNoDataView is dropped so a later attach builds a fresh empty view.
        if (EventDispater.getDefault().isRegistered(mAdapter)) {
            EventDispater.getDefault().unRegister(mAdapter);
        }
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        mNoDataView = null;
        super.detachView();
    }

    /**
     * Saves the current rows and the list status; status 2 is the batch-selection mode set by
     * onViewClick.
     */
    public void onSavedIntance(Bundle outState) {
        CarCluesDatas carCluesDatas = new CarCluesDatas();
        carCluesDatas.setRespData(mAdapter.getDatas());
        outState.putSerializable("datas", carCluesDatas);
        outState.putInt("state", mAdapter.getListStatus());
    }

    /**
     * Rows and status are restored only when the saved list is non-empty; with status 2 a click is
     * replayed on the push view.
     */
    public void optSavedState(Bundle savedInstanceState) {
        CarCluesDatas carCluesDatas = (CarCluesDatas) savedInstanceState.getSerializable("datas");
        int status = savedInstanceState.getInt("state");
        if (carCluesDatas.getRespData().size() > 0) {
            mAdapter.addDatas(carCluesDatas.getRespData());
            if (status == 2) {
                getView().getPushView().performClick();
            }
        }
    }

    /**
     * Built lazily once and cached until detachView clears it.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            mNoDataView = NullViewFactory.getNullView(context, R.string.post_all_clues_fragment_nodata_showing);
        }
        return mNoDataView;
    }

    /**
     * Resetting pageNum to 1 makes RequestCallback clear old rows before adding the new page; b is
     * passed on as the cleanView flag of the loading view.
     */
    public void refreshDatas(boolean b) {
        pageNum = 1;
        loadDatas(b);
    }

    /**
     * Leaves pageNum as RequestCallback last advanced it, so this asks for the following page.
     */
    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * Parameters are built at call time, so they carry the current pageNum.
     */
    private void loadDatas(boolean cleanView) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(cleanView, "");
        Map<String, String> params = getParamers();
        CarHttpClient.getInstance().get(url, params, new RequestCallback());
    }

    private String getLoadDatasUrl() {
        String url;
        // Cate ids 4293, 4291 and 4292 each map to their own URL; 29 picks between two URLs by
        // whether the view type is above 0; any other id gives an empty URL.
        switch (getView().getCateId()) {
            case 4293:
                url = ConfigUrl.CAR_MANAGER_KECHE_URL;
                break;
            case 4291:
                url = ConfigUrl.CAR_MANAGER_GCC_URL;
                break;
            case 4292:
                url = ConfigUrl.CAR_MANAGER_HUOCHE_URL;
                break;
            case 29:
                if (getView().getType() > 0) {
                    url = ConfigUrl.CAR_MANAGER_ALL_CAR;
                }else{
                    url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;
                }
                break;
            default:
                url = "";
        }
        return url;
    }

    /**
     * Only VIP users (isVip above 0) in cate 29 fetch the remaining count; otherwise no request is
     * made and the days view is left as it is.
     */
    public void loadDays() {
        if (User.getInstance().isVip() > 0 && getView().getCateId() == 29) {
            String url = ConfigUrl.GET_REMAIND_COUNT;
            Map<String, String> params = getDaysParams();
            CarHttpClient.getInstance().get(url, params, new LoadDaysCallback());
        }
    }

    /**
     * The field is set before the request because DoCheckPushCallback and the prompt dialog read
     * days rather than this argument.
     */
    public void checkBatchPush(String days) {
        this.days = days;
        CarHttpClient.getInstance().get(ConfigUrl.CST_YXTS_PUSH_CHECK_URL, getPushParams(days), new DoCheckPushCallback());
    }

    /**
     * The selected info ids are read from BatchPushBar when this runs, so a selection changed
     * between check and push is what gets sent.
     */
    public void doPushRequest(String days) {
        CarHttpClient.getInstance().post(ConfigUrl.CST_YXTS_NEW_PUSH_URL, getPushParams(days), new DoPushRequestCallback());

    }

    /**
     * Sends the code from the phone-verification flow; respCode 0 goes on to the push with the
     * stored days. A failure with an empty errMsg shows nothing, and a response that fails to
     * parse shows a server-error toast.
     */
    private void doCheckVerifyCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("verifycode", code);
        String url = ConfigUrl.CAR_CHECK_VER_CODE;
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(int code, Exception e) {
                WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "网络异常", Style.FAIL).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    int respCode = jsonObject.getIntValue("respCode");
                    String errMsg = "";
                    if (jsonObject.containsKey("errMsg")) {
                        errMsg = jsonObject.getString("errMsg");
                    }

                    if (respCode == 0) {
                        doPushRequest(days);
                    } else {
                        if (!TextUtils.isEmpty(errMsg)) {
                            WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), errMsg, Style.FAIL).show();
                        }

                    }

                } catch (Exception e) {
                    WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "服务端异常", Style.FAIL).show();

                }
            }
        });
    }

    /**
     * Does nothing while the list is empty. Otherwise it toggles between status 1 (normal) and 2
     * (batch selection), flipping the selected state and the label, and logs an analytics event
     * with a different parameter for each direction.
     */
    public void onViewClick(View view) {
        if (mAdapter.getCount() == 0) return;

        if (view.isSelected()) {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc",
                    MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_QXTS());
            mAdapter.setListStatus(1);
            view.setSelected(false);
            ((TextView) view).setText(R.string.post_all_clues_fragment_batchpush_text);
        } else {
            AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc",
                    MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_PLTS());
            mAdapter.setListStatus(2);
            view.setSelected(true);
            ((TextView) view).setText(R.string.post_all_clues_fragment_cancel_batchpush_text);
        }

    }

    /**
     * Handles list pages for both refresh and load-more.
     */
    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int code, Exception e) {
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(CarCluesDatas carCluesDatas) {
            // The pull indicator is stopped first, on success and on error alike.
            getView().getRefreshView().onRefreshComplete();
            // A non-zero respCode shows the error view and leaves pageNum unchanged, so the next
            // load asks for the same page again.
            if (carCluesDatas.getRespCode() != 0) {
                getView().showNetErrorView(carCluesDatas.getErrMsg());
                return;
            }

            List<CarCluesDatas.RespDataBean> datas = carCluesDatas.getRespData();
            // Page 1 means a refresh, so the previous rows are cleared before the new ones are
            // appended.
            if (pageNum == 1) {
                mAdapter.clearDatas();
            }
            mAdapter.addDatas(datas);
            pageNum++;
            getView().showDataView();

            // Checked after adding, so an empty first page, or a list that is still empty, shows
            // the cached null view.
            if (mAdapter.getCount() == 0) {
                getView().showNoDataView(getNullView());
            }
        }
    }


    /**
     * Returns the push button and the list to normal mode after a push outcome other than code 2.
     */
    private void resetUi() {
        getView().getPushView().setText(R.string.post_all_clues_fragment_batchpush_text);
        getView().getPushView().setSelected(false);
        mAdapter.setListStatus(1);
    }


    /**
     * 刷新状态
     *
     * @param succDatas 成功的list
     */
    private void updataDatas(List<String> succDatas) {
        // Marks each row whose postid, as a string, equals a succeeded id; for example a succ list
        // of "101" sets is_push on the row with postid 101. Rows not listed are left unchanged,
        // and each pair of ids is compared, so the cost grows with both sizes.
        List<CarCluesDatas.RespDataBean> datas = mAdapter.getDatas();
        int size = succDatas.size();
        int datasSize = datas.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < datasSize; j++) {
                if (succDatas.get(i).equals(String.valueOf(datas.get(j).getPostid()))) {
                    datas.get(j).setIs_push(true);
                }
            }
        }
    }

    /**
     * Picks a parameter builder by cate id; an unknown id sends an empty map.
     */
    private Map<String, String> getParamers() {
        Map<String, String> params = null;
        switch (getView().getCateId()) {
            case 29:
                params = getEscParam();
                break;
            case 4292:
                params = getHcParam();
                break;
            case 4291:
                params = getGccParam();
                break;
            case 4293:
                params = getKcParam();
                break;
            default:
                params = new HashMap<>();
                break;
        }
        return params;
    }

    /**
     * productid comes from the first VIP entry, or 0 when the user has none.
     */
    private Map<String, String> getEscParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("type", "all");
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("productid", String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0));
        params.put("infoType", String.valueOf(1));
        return params;
    }

    /**
     * The truck, bus and construction builders send the same keys; isvip carries the view type.
     */
    private Map<String, String> getHcParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("infoType", String.valueOf(1));
        params.put("isvip", String.valueOf(getView().getType()));
        return params;
    }

    private Map<String, String> getKcParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("infoType", String.valueOf(1));
        params.put("isvip", String.valueOf(getView().getType()));
        return params;
    }

    private Map<String, String> getGccParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("infoType", String.valueOf(1));
        params.put("isvip", String.valueOf(getView().getType()));
        return params;
    }

    /**
     * infoId is the comma-joined selection; String.valueOf turns a null days into the text "null".
     */
    private Map<String, String> getPushParams(String days) {
        Map<String, String> params = new HashMap<>();

        List<String> list = BatchPushBar.getInstance().getSelectors();
        User user = User.getInstance();
        params.put("pushDay", String.valueOf(days));
        params.put("infoId", listToString(list));
        params.put("dispCateId", String.valueOf(getView().getCateId()));
        // Like productId on the next line, localId reads the first VIP entry and its first
        // display city only when they exist, else it falls back to the user's default city.
        params.put("localId", String.valueOf(user.getVipInfos().size() > 0 && user.getVipInfos().get(0).getDispcityList().size() > 0 ? user.getVipInfos().get(0).getDispcityList().get(0) : user.getCityDefaultID()));
        params.put("productId", String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0));
        return params;
    }

    /**
     * Joins with commas and no trailing separator: a, b, c becomes "a,b,c", and an empty list
     * gives an empty string.
     */
    public static String listToString(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                stringBuffer.append(list.get(i));
                stringBuffer.append(",");
            } else {
                stringBuffer.append(list.get(i));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * With a VIP entry, productid and the "|"-joined display categories come from the first entry;
     * without one they default to 0 and "29". cityid is always the user's default city.
     */
    private Map<String, String> getDaysParams() {
        Map<String, String> maps = new HashMap<>();
        User user = User.getInstance();
        int productId = 0;
        String cateIds = "29";
        if (user.getVipInfos().size() > 0) {
            productId = user.getVipInfos().get(0).getProductId();
            cateIds = StringUtils.join(user.getVipInfos().get(0).getDispcateList(), "|");
        }
        maps.put("uid", String.valueOf(user.getUid()));
        maps.put("productid", String.valueOf(productId));
        maps.put("cateid", cateIds);
        maps.put("cityid", String.valueOf(user.getCityDefaultID()));
        return maps;
    }

    /**
     * productId falls back to 0 without VIP entries; after a purchase the callback reloads the
     * remaining days.
     */
    public void showConfirmBuyDialog() {
        User user = User.getInstance();
        String productId = String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0);
        String cateId = String.valueOf(getView().getCateId());
        MyBuyYXBcallback callback = new MyBuyYXBcallback();
        CSTBuyYouXianTuiSongAction buyer = new CSTBuyYouXianTuiSongAction(context, productId, cateId);
        buyer.setCb(callback);
        buyer.showConfirmDialog();
    }

    /**
     * arg1 becomes the day count through String.valueOf; for the verification tag, message is cast
     * to String, so another type there would throw.
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        if (ACTION_PUSH.equals(event.arg2)) {
            checkBatchPush(String.valueOf(event.arg1));
        } else if (PAY_FLOW_BATCH_PUSH_ACTION.equals(event.arg2)) {
            String code = (String) event.message;
            doCheckVerifyCode(code);
        }
    }

    /**
     * A shown header means a pull-down, which reloads page 1 without clearing the view; a pull-up
     * loads the next page.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }

    /**
     * Shows the loading view around the push request and handles the result.
     */
    private class DoPushRequestCallback extends JsonCallback<CarCluesBatchResultBean> {

        @Override
        public void onBefore(Request request) {
            getView().showLoadingView(true, "推送中");
        }

        @Override
        public void onAfter() {
            getView().showLoadingView(false, "推送中");
        }

        @Override
        public void onResponse(CarCluesBatchResultBean carCluesBatchResultBean) {
            // Code 2 starts phone verification with the returned phone number; this branch skips
            // resetUi and the days reload, so batch mode stays on while the user verifies.
            if (2 == carCluesBatchResultBean.getRespCode()) {
                String phone = carCluesBatchResultBean.getRespData().getPhone();
                View itemTv = LayoutInflater.from(context).inflate(R.layout.post_verification_code_dialog_content, null);
                PayValidateFlow payUtils = new PayValidateFlow(PAY_FLOW_BATCH_PUSH_ACTION);
                //显示填写要手机验证码提示界面
                payUtils.showCheckBindMobilePhone(phone, context, itemTv);
            } else {
                try {
                    // Succeeded ids are marked first; an empty error list gives the full-success
                    // toast, and otherwise the toast is built from three strings with the counts,
                    // such as 3 succeeded and 2 failed.
                    updataDatas(carCluesBatchResultBean.getRespData().getSucc());
                    if (carCluesBatchResultBean.getRespData().getError().size() == 0) {
                        String string = context.getString(R.string.post_car_management_push_succ);
                        WBToast.make((Activity) context, string, Style.SUCCESS).show();
                    } else {
                        String string = context.getString(R.string.post_car_management_push_part_succ_front) + String.valueOf(carCluesBatchResultBean.getRespData().getSucc().size()) +
                                context.getString(R.string.post_car_management_push_part_succ_middle) + String.valueOf(carCluesBatchResultBean.getRespData().getError().size()) +
                                context.getString(R.string.post_car_management_push_part_succ_behind);
                        WBToast.make((Activity) context, string, Style.ALERT).show();
                    }
                } catch (Exception e) {
                    WBToast.make((Activity) context, carCluesBatchResultBean.getErrMsg(), Style.ALERT).show();
                } finally {
                    resetUi();
                    loadDays();
                }
            }
        }

        @Override
        public void onError(int code, Exception e) {
            WBToast.make((Activity) context, "推送失败", Style.ALERT).show();
        }
    }

    private class LoadDaysCallback extends JsonCallback<RemaindCountBean> {

        /**
         * On error, or on a non-zero respCode below, "0" is written only when the days view has no
         * tag; a tagged view keeps its current text.
         */
        @Override
        public void onError(int code, Exception e) {
            if (getView().getDaysView().getTag() == null) {
                getView().updateDays("0");
            }
        }

        @Override
        public void onResponse(RemaindCountBean remaindCountBean) {
            if (remaindCountBean.getRespCode() == 0) {
                // A successful count is also stored in the CarWorkbenchData singleton before the
                // view shows it.
                CarWorkbenchData.getInstance().setRemainingPushCount(remaindCountBean.getRespData());
                getView().updateDays(String.valueOf(remaindCountBean.getRespData()));
            } else {
                if (getView().getDaysView().getTag() == null) {
                    getView().updateDays("0");
                }
            }
        }
    }


    /**
     * 购买优先推送后刷新剩余天数
     */
    class MyBuyYXBcallback implements CSTBuyYouXianTuiSongAction.BuyYXBcallback {

        /**
         * The result code is ignored; the remaining days are reloaded after any purchase outcome.
         */
        @Override
        public void updateUI(int code) {
            loadDays();
        }
    }

    /**
     * Code 50 pushes at once; 51, 52 and 53 show a prompt with the message from respData; any
     * other code toasts the top-level errMsg.
     */
    public class DoCheckPushCallback extends JsonCallback<TuiGuangBean> {

        @Override
        public void onBefore(Request request) {
            getView().showLoadingView(true, "推送中");
        }

        @Override
        public void onAfter() {
            getView().showLoadingView(false, "推送中");
        }

        @Override
        public void onResponse(TuiGuangBean tuiGuangBean) {
            if (50 == tuiGuangBean.getRespCode()) {
                doPushRequest(days);
            } else if (51 == tuiGuangBean.getRespCode()) {
                showPushPromptDialog(tuiGuangBean.getRespData().getErrMsg(), 51);
            } else if (52 == tuiGuangBean.getRespCode()) {
                showPushPromptDialog(tuiGuangBean.getRespData().getErrMsg(), 52);
            } else if (53 == tuiGuangBean.getRespCode()) {
                showPushPromptDialog(tuiGuangBean.getRespData().getErrMsg(), 53);
            } else {
                WBToast.make((Activity) context, tuiGuangBean.getErrMsg(), Style.ALERT).show();
            }
        }

        @Override
        public void onError(int code, Exception e) {
            WBToast.make((Activity) context, "推送失败", Style.ALERT).show();
        }
    }


    /**
     * Only code 52 pushes on confirm and only 53 opens recharge, with a recharge label instead of
     * confirm; for 51 confirm just closes. Cancel does nothing beyond closing.
     */
    public void showPushPromptDialog(String message, final int code) {

        IMAlert.Builder b = new IMAlert.Builder(context);
        b.setTitle(message);
        b.setEditable(false);

        int id = R.string.post_confirm;
        if (53 == code) {
            id = R.string.post_immediately_recharge;
        }
        b.setPositiveButton(context.getString(id), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                if (52 == code) {
                    doPushRequest(days);
                } else if (53 == code) {
                    //充值
                    RouterJumpHelper.startWebRechargeActivity();
                }
            }
        });
        b.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
            }
        });
        IMAlert alert = b.create();
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on the first back press only, ignoring key repeats; returning false
                // leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        alert.show();
    }
}
