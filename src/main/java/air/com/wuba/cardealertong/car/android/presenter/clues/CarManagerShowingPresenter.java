/*
 * Runs the list of cars on sale (infoType 1) and their batch push. Paging works through the shared
 * pageNum field: refreshDatas resets it, getParamers sends it, and RequestCallback increments it.
 * onAttachView registers both the adapter and this presenter with EventDispater, and detachView
 * unregisters them. An ACTION_PUSH event calls doPushRequest with the day count. If the push
 * response has respCode 2, PayValidateFlow is started under PAY_FLOW_BATCH_PUSH_ACTION, and the
 * code sent back with that action goes through doCheckVerifyCode, which repeats the push with the
 * stored days when the code checks out. A successful push marks the pushed rows, shows a message,
 * resets batch mode and reloads the remaining days.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.CarCluesBatchResultBean;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.bean.RemaindCountBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTAllCarShowingAdapter;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.BatchPushBar;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.android.widgets.NullViewFactory;
import air.com.wuba.cardealertong.car.interfaces.CarManagerShowingView;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class CarManagerShowingPresenter extends BasePresenter<CarManagerShowingView> {
    /**
     * Tag that onEvent compares against event.arg2; for this action, event.arg1 carries the number
     * of days.
     */
    public static final String ACTION_PUSH = "push";
    /**
     * Passed to PayValidateFlow and matched in onEvent; for this action, event.message carries the
     * verification code.
     */
    public static final String PAY_FLOW_BATCH_PUSH_ACTION = "pay_flow_batch_push_action";

    private static final int PAGESIZE = 20;

    private Context context;

    private CSTAllCarShowingAdapter mAdapter;

    private View mNoDataView;

    /**
     * Day count of the last push request, kept so that doCheckVerifyCode can resend the push with
     * the same value after verification.
     */
    private String days;

    private int pageNum = 1;

    private class DoPushRequestCallback extends JsonCallback<CarCluesBatchResultBean> {

        @Override
        public void onResponse(final CarCluesBatchResultBean response) {
            // Hides the loading overlay that doPushRequest showed, whatever the outcome.
            getView().showLoadingView(false, "推送中");
            // For respCode 2, the phone number from the response is handed to PayValidateFlow. The
            // result comes back later as a PAY_FLOW_BATCH_PUSH_ACTION event, so nothing else
            // happens here.
            if (2 == response.getRespCode()) {
                String phone = response.getRespData().getPhone();
                View view = LayoutInflater.from(context).inflate(R.layout.cst_verification_code_dialog_content, null);
                PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_BATCH_PUSH_ACTION);
                payValidateFlow.showCheckBindMobilePhone(phone, context, view);
            } else if (0 != response.getRespCode()) {
                Crouton.makeText((Activity) context, "推送失败", Style.CONFIRM).show();
            } else {
                // Only the ids the server lists as succeeded are marked as pushed in the adapter's
                // rows.
                updataDatas(response.getRespData().getSucc()); // 推送成功的
                if (response.getRespData().getError().size() == 0) {
                    String succStr = context.getString(R.string.car_management_push_succ);
                    Crouton.makeText((Activity) context, succStr, Style.CONFIRM).show();
                } else {
                    // Example: 3 succeeded and 1 failed gives front text + "3" + middle text + "1"
                    // + back text.
                    String str = context.getString(R.string.car_management_push_part_succ_front) + String.valueOf(response
                            .getRespData().getSucc().size()) + context.getString(R.string.car_management_push_part_succ_middle)
                            + String.valueOf(response.getRespData().getError().size()) + context.getString(R.string
                            .car_management_push_part_succ_behind);
                    Crouton.makeText((Activity) context, str, Style.CONFIRM).show();
                }
                // The list leaves batch mode only after a respCode 0 response; after a failure,
                // the selection stays as it was.
                resetUi(); // 恢复列表选中状态
                loadDays(); // 刷新天数
            }

        }

        @Override
        public void onError(int code, Exception e) {
            getView().showLoadingView(false, "推送中");
            Crouton.makeText((Activity) context, "推送失败", Style.CONFIRM).show();
        }
    }


    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int code, Exception e) {
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(final CarCluesDatas response) {
            // Same paging handling as the deleted-list presenter: a response for page 1 clears the
            // adapter, and every success increments pageNum.
            getView().getRefreshView().onRefreshComplete();
            if (response.getRespCode() != 0) {
                getView().showNetErrorView(response.getErrMsg());
            } else {
                List<CarCluesDatas.RespDataBean> datas = response.getRespData();
                // 第一页,刷新数据，清空列表
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(datas);
                pageNum++;
                getView().showDataView();
                if (mAdapter.getCount() == 0) {
                    getView().showNoDataView(getNullView());
                }

            }
        }
    }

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

    public CarManagerShowingPresenter(Context context) {
        this.context = context;
    }

    public CSTAllCarShowingAdapter getAdapter() {
        return mAdapter;
    }

    public void onAttachView() {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTAllCarShowingAdapter(context);
        getView().getRefreshView().setAdapter(mAdapter);
        // Both objects receive events. detachView must undo both registrations, or they would keep
        // receiving events after the view is gone.
        EventDispater.getDefault().register(mAdapter);
        EventDispater.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Each unregister is guarded by isRegistered, so detachView only unregisters what is
        // currently registered.
        if(EventDispater.getDefault().isRegistered(mAdapter)) {
            EventDispater.getDefault().unRegister(mAdapter);
        }
        if(EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        // The cached empty view was built with this context, so it is dropped and rebuilt on the
        // next attach.
        mNoDataView = null;
        super.detachView();
    }

    public void onSavedIntance(Bundle outState) {
        CarCluesDatas datas = new CarCluesDatas();
        datas.setRespData(mAdapter.getDatas());
        outState.putSerializable("datas", datas);
        // Saves the adapter's list status, where 2 is the batch-select mode that onViewClick sets.
        outState.putInt("state", mAdapter.getListStatus());
    }

    public void optSavedState(Bundle savedInstanceState) {
        CarCluesDatas datas = (CarCluesDatas) savedInstanceState
                .getSerializable("datas");
        int states = savedInstanceState.getInt("state");
        if (datas.getRespData().size() > 0) {
            mAdapter.addDatas(datas.getRespData());
            // Batch mode is restored by replaying a tap on the push view, and only when there are
            // restored rows, which mirrors onViewClick's non-empty check.
            if (states == 2) {
                getView().getPushView().performClick();
            }
        }
    }

    /**
     * 有数据为空时
     */
    private View getNullView() {
        if (mNoDataView == null) {
            int showMsg = R.string.cst_all_clues_fragment_nodata_showing;
            mNoDataView = NullViewFactory.getNullView(context, showMsg);
        }
        return mNoDataView;
    }

    /**
     * Puts the button text, its selected flag and the adapter status (1) back to the same state as
     * cancelling in onViewClick.
     */
    private void resetUi() {
        getView().getPushView().setText(R.string.cst_all_clues_fragment_batchpush_text);
        getView().getPushView().setSelected(false);
        mAdapter.setListStatus(1);
    }

    /**
     * Compares every returned id with every row's postid as a string, so the cost is ids times
     * rows. Rows that do not match are left as they are, and duplicate ids just set the same flag
     * again.
     */
    private void updataDatas(List<String> ids) {
        List<CarCluesDatas.RespDataBean> data = mAdapter.getDatas();
        int len = ids.size();
        int dataLen = data.size();
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < dataLen; j++) {
                if (ids.get(i).equals(String.valueOf(data.get(j).getPostid()))) {
                    data.get(j).setIs_push(true);
                }
            }
        }

    }

    public void refreshDatas(boolean showLoading) {
        pageNum = 1;
        loadDatas(showLoading);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        String url;
        if (User.getInstance().isVip() > 0) {
            url = Config.CAR_MANAGER_ALL_CAR;
        } else {
            url = Config.CAR_MANAGER_NOVIP_LIST;
        }
        getView().showLoadingView(isShowLoading, "");
        CarHttpClient.getInstance().get(url, getParamers(),
                new RequestCallback());
    }

    /**
     * 加载天数
     */
    public void loadDays() {
        // Result handled by LoadDaysCallback, which also updates the days view.
        String url = Config.GET_REMAIND_COUNT;
        CarHttpClient.getInstance().get(url, getDaysParams(), new LoadDaysCallback());
    }

    private void doPushRequest(String days) {
        // Stored before sending, so a verification round-trip can resend the same day count.
        this.days = days;
        // The ids to push come from BatchPushBar's selection (see getPushParams), not from the
        // adapter.
        String url = Config.BASE_URL + "/ershouche/postoperator/batchpush";
        getView().showLoadingView(true, "推送中");
        CarHttpClient.getInstance().post(url, getPushParams(days),
                new DoPushRequestCallback());
    }

    /**
     * Checks the verification code; on respCode 0 the last push is sent again with the stored
     * days.
     */
    private void doCheckVerifyCode(String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("verifycode", code);
        CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE, params
                , new JsonCallback<String>() {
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
                        ToastUtils.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not JSON, or any other exception while handling it,
                            // ends in the catch block's toast.
                            JSONObject jo = JSON.parseObject(response);
                            int code = jo.getIntValue("respCode");
                            String errMsg = "";
                            if (jo.containsKey("errMsg")) {
                                errMsg = jo.getString("errMsg");
                            }
                            switch (code) {
                                case 0:
                                    // Resends the push with the days stored by the earlier
                                    // doPushRequest call.
                                    doPushRequest(days);
                                    break;
                                default:
                                    // For any non-zero code, a toast appears only if the server
                                    // sent a non-empty errMsg.
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        ToastUtils.showToast(errMsg);
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast("服务端异常");
                        }
                    }
                });
    }

    public void onViewClick(View v) {
        // With an empty list, tapping the push view does nothing, and batch mode cannot be
        // entered.
        if (mAdapter.getCount() != 0) {
            // 已经选中,取消批量推送
            if (v.isSelected()) {
                // Status 1 is the normal list and status 2 is batch select; the button text and
                // selected flag follow the status.
                mAdapter.setListStatus(1);
                v.setSelected(false);
                ((TextView) v)
                        .setText(R.string.cst_all_clues_fragment_batchpush_text);
            } else {
                // 设置批量推送
                mAdapter.setListStatus(2);
                v.setSelected(true);
                ((TextView) v)
                        .setText(R.string.cst_all_clues_fragment_cancel_batchpush_text);
            }
        }
    }

    private class LoadDaysCallback extends JsonCallback<RemaindCountBean> {

        @Override
        public void onError(int code, Exception e) {
            // "0" is written only while the days view has no tag; when a tag is set, the current
            // display is left unchanged on failure.
            if (getView().getDaysView().getTag() == null) {
                // 默认显示0天
                getView().updateDays("0");
            }
        }

        @Override
        public void onResponse(final RemaindCountBean response) {
            if (response.getRespCode() == 0) {
                // The count is also stored in CarWorkbenchData so other screens can read it.
                CarWorkbenchData.getInstance().setRemainingPushCount(response.getRespData());
                // 显示实际获取的天数
                getView().updateDays(String.valueOf(response.getRespData()));
            } else if (getView().getDaysView().getTag() == null) {
                // 默认显示0天
                getView().updateDays("0");
            }
        }
    }

    private Map<String, String> getParamers() {
        Map<String, String> params = new HashMap<String, String>();
        User user = User.getInstance();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("type", "all");
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        // Product id of the first VIP entry, or 0 for a user with none.
        params.put(
                "productid",
                String.valueOf(user.getVipInfos().size() > 0 ? user
                        .getVipInfos().get(0).getProductId() : 0));
        // 1是在售车源。2待审车源。3删除车源
        params.put("infoType", String.valueOf(1));
        return params;
    }

    private Map<String, String> getPushParams(String mDays) {
        Map<String, String> params = new HashMap<String, String>();
        // Selected post ids are read from the BatchPushBar singleton and sent as a single
        // comma-joined string.
        List<String> poids = BatchPushBar.getInstance().getSelectors();
        User user = User.getInstance();
        params.put("pushdays", String.valueOf(mDays));
        params.put("infoids", listToString(poids));
        params.put(
                "productid",
                String.valueOf(user.getVipInfos().size() > 0 ? user
                        .getVipInfos().get(0).getProductId() : 0));

        return params;
    }

    /**
     * Joins the ids with commas and no trailing separator: ["11","12","13"] becomes "11,12,13",
     * and an empty list gives "".
     */
    private String listToString(List<String> poids) {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < poids.size(); i++) {
            if (i == poids.size() - 1) {
                bf.append(poids.get(i));
            } else {
                bf.append(poids.get(i));
                bf.append(",");
            }
        }
        return bf.toString();
    }

    private Map<String, String> getDaysParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        int productId = 0;
        // Category "29" is used when the user has no VIP entries; otherwise the first entry's
        // display categories are joined with "|".
        String cateid = "29";
        User user = User.getInstance();
        if (user.getVipInfos().size() > 0) {
            productId = user.getVipInfos().get(0).getProductId();
            cateid = StringUtils.join(user.getVipInfos().get(0).getDispcateList(), "|");
        }
        params.put("uid", String.valueOf(user.getUid()));
        params.put("productid", String.valueOf(productId));
        params.put("cateid", cateid);
        params.put("cityid", String.valueOf(user.getCityDefaultID()));
        return params;
    }

    @Subscribe
    public void onEvent(AsyncEvent event) {
        // equals is called on the constant, so an event with a null arg2 matches neither branch
        // and is ignored.
        if (ACTION_PUSH.equals(event.arg2)) {
            doPushRequest(String.valueOf(event.arg1));
        } else if (PAY_FLOW_BATCH_PUSH_ACTION.equals(event.arg2)) {
            String verCode = (String) event.message;
            doCheckVerifyCode(verCode);
        }
    }
}
