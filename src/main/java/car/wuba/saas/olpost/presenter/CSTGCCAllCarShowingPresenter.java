/*
 * Drives a pull-to-refresh list of car posts for one category id, plus batch pushing of the
 * selected posts. onAttachView builds the adapter, wires the refresh listener and registers both
 * the adapter and this presenter on the EventDispater bus; detachView undoes those registrations.
 * Pages of twenty are fetched using pageNum, which refreshDatas resets to 1 and each successful
 * response advances. A push starts from a bus event and posts the ids selected in BatchPushBar. If
 * verification is required, a phone check runs, and its code comes back as a second bus event that
 * resends the push with the remembered days. After a successful push, pushed rows are marked, the
 * push button is reset and the remaining count is reloaded.
 */
package car.wuba.saas.olpost.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.action.CSTBuyYouXianTuiSongAction;
import car.wuba.saas.olpost.adapter.CSTGCCAllCarShowingAdapter;
import car.wuba.saas.olpost.bean.CarCluesBatchResultBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.bean.CarWorkbenchData;
import car.wuba.saas.olpost.bean.RemaindCountBean;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.common.PayValidateFlow;
import car.wuba.saas.olpost.interfaces.CSTGCCAllCarShowingView;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class CSTGCCAllCarShowingPresenter extends BasePresenter<CSTGCCAllCarShowingView> {
    private static final int PAGESIZE = 20;
    /**
     * Next page to request: set to 1 by refreshDatas and incremented after each successful list
     * response, so a load-more after page 1 sends pagenum=2.
     */
    private int pageNum = 1;
    private CSTGCCAllCarShowingAdapter mAdapter;
    private Context context;
    private View mNoDataView;
    /**
     * Push days of the most recent doPushRequest, kept so a successful verification-code check can
     * resend the same push.
     */
    private String days;
    /**
     * Bus tag: an AsyncEvent whose arg2 equals this starts a push with arg1 as the number of days.
     */
    public static final String ACTION_PUSH="push";
    /**
     * Used both as the PayValidateFlow action and as the bus tag whose event message carries the
     * entered verification code.
     */
    public static final String PAY_FLOW_BATCH_PUSH_ACTION="pay_flow_batch_push_action";

    public CSTGCCAllCarShowingPresenter(Context context) {

        this.context = context;
    }

    /**
     * Null until onAttachView has run.
     */
    public CSTGCCAllCarShowingAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Needs an attached view, and creates the adapter that every later method touching mAdapter
     * relies on, so it must be called before any load or click. Mode BOTH enables both pull-down
     * and pull-up.
     */
    public void onAttachView() {

        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTGCCAllCarShowingAdapter(context, getView().getCateId());
        getView().getRefreshView().setAdapter(mAdapter);
        // Registering the adapter and this presenter is what lets onEvent receive push and
        // verification events; detachView removes both.
        EventDispater.getDefault().register(mAdapter);
        EventDispater.getDefault().register(this);
    }

    /**
     * 下拉刷新 上拉加载监听
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A visible header means a pull-down, which reloads from page 1 without the full
            // loading view; a footer pull fetches the next page.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }

    @Override
    public void detachView() {
        // The isRegistered checks let detach run whether or not registration happened. The cached
        // no-data view is dropped along with the view.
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
     * Wraps the current rows in a CarCluesDatas under "datas" and stores the list status under
     * "state"; optSavedState reads both keys back.
     */
    public void onSavedIntance(Bundle bundle) {

        CarCluesDatas datas = new CarCluesDatas();
        datas.setRespData(mAdapter.getDatas());
        bundle.putSerializable("datas", datas);
        bundle.putInt("state", mAdapter.getListStatus());
    }

    /**
     * Expects a bundle written by onSavedIntance. Rows are re-added only when some were saved. If
     * the saved status was 2 (batch-select mode), clicking the push view re-enters that mode
     * through its click handling.
     */
    public void optSavedState(Bundle mBundle) {
        CarCluesDatas savedDatas = (CarCluesDatas) mBundle.getSerializable("datas");
        int state = mBundle.getInt("state");
        if (savedDatas.getRespData().size() > 0) {
            mAdapter.addDatas(savedDatas.getRespData());
            if (state == 2) {
                getView().getPushView().performClick();
            }
        }
    }

    /**
     * Built lazily from the context and reused until detachView clears it.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            int resId = R.string.post_all_clues_fragment_nodata_showing;
            mNoDataView = NullViewFactory.getNullView(context, resId);
        }
        return mNoDataView;
    }

    /**
     * 推送之后恢复
     */
    private void resetUi() {
        // Same end state as deselecting in onViewClick: default button text, not selected, list
        // status 1.
        getView().getPushView().setText(R.string.post_all_clues_fragment_batchpush_text);
        getView().getPushView().setSelected(false);
        mAdapter.setListStatus(1);
    }

    /**
     * 推送完成更新数据
     * */
    private void updataDatas(List<String> infoIds) {
        // Marks as pushed every row whose postid, turned into a string, equals a succeeded id; for
        // example, id "12" matches a row with postid 12. Each id is compared with every row, and
        // repeated ids only set the flag again.
        List<CarCluesDatas.RespDataBean> mDatas = mAdapter.getDatas();
        int idsSize = infoIds.size();
        int datasSize = mDatas.size();
        for (int i = 0; i < idsSize; i++) {
            for (int j = 0; j < datasSize; j++) {
                if (infoIds.get(i).equals(String.valueOf(mDatas.get(j).getPostid()))) {
                    mDatas.get(j).setIs_push(true);
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshDatas(boolean isShowLoadingView) {
        // Resetting the page makes RequestCallback clear the adapter before adding the new rows.
        pageNum = 1;
        loadDatas(isShowLoadingView);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * 加载列表数据
     */
    private void loadDatas(boolean isShowLoadingView) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(isShowLoadingView, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    private String getLoadDatasUrl() {
        String url = "";
        // Category ids outside these four cases leave the URL empty. For 29, isVip() > 0 selects
        // the full list and any other value selects the non-VIP list.
        switch (getView().getCateId()) {
            case 4291:

                url = ConfigUrl.CAR_MANAGER_GCC_URL;

                break;
            case 4292:

                url = ConfigUrl.CAR_MANAGER_HUOCHE_URL;

                break;
            case 4293:

                url = ConfigUrl.CAR_MANAGER_KECHE_URL;
                break;
            case 29:
                int iSVip = User.getInstance().isVip();
                if (iSVip > 0) {
                    url = ConfigUrl.CAR_MANAGER_ALL_CAR;
                } else {
                    url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;
                }
                break;
        }
        return url;
    }

    /**
     * 加载推送天数数据
     */
    public void loadDays() {
        // Only a VIP user on category 29 requests the remaining push count; otherwise the days
        // view is left as it is.
        int vip = User.getInstance().isVip();
        if (vip > 0 && getView().getCateId() == 29) {
            String urls = ConfigUrl.GET_REMAIND_COUNT;
            CarHttpClient.getInstance().get(urls, getDaysParams(), new LoadDaysCallback());
        }
    }

    /**
     * 推送
     */
    private void doPushRequest(String vipDays) {
        // Stored before the request so doCheckVerifyCode can resend with the same days if the
        // server asks for verification.
        days = vipDays;
        String url = ConfigUrl.BASE_URL + "/ershouche/postoperator/batchpush";
        getView().showLoadingView(true, "推送中");
        CarHttpClient.getInstance().post(url, getPushParams(vipDays), new DoPushRequestCallback());
    }

    /**
     * Sends the verification code from the pay validation flow. On respCode 0 it resends the push
     * with the stored days. On any other code it toasts errMsg when one is present, and on a parse
     * failure it toasts a server error.
     */
    private void doCheckVerifyCode(String verifycode){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("verifycode",verifycode);
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CHECK_VER_CODE, params,new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(int errCode, Exception e) {
                WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "网络异常", Style.FAIL).show();
            }


            @Override
            public void onResponse(String resp) {
                try{
                    JSONObject jsonObject= JSON.parseObject(resp);
                    // fastjson getIntValue yields 0 when the key is absent, which takes the
                    // success branch below.
                    int respCode=jsonObject.getIntValue("respCode");
                    String errMsg="";
                    if(jsonObject.containsKey("errMsg")){
                        errMsg=jsonObject.getString("errMsg");
                    }
                    if(respCode!=0){
                        if(!TextUtils.isEmpty(errMsg)){
                            WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), errMsg, Style.FAIL).show();
                        }

                    }else{
                        doPushRequest(days);
                    }
                }catch (Exception e){
                    WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "服务端异常", Style.FAIL).show();
                }

            }
        });
    }

    /**
     * Toggles batch-select mode and does nothing while the list is empty. Selecting sets list
     * status 2 and the cancel text; deselecting sets status 1 and the push text. v must be a
     * TextView.
     */
    public void onViewClick(View v) {
        if (mAdapter.getCount() == 0) {
            return;
        }
        if (v.isSelected()) {
            mAdapter.setListStatus(1);
            v.setSelected(false);
            TextView textView = (TextView) v;
            textView.setText(R.string.post_all_clues_fragment_batchpush_text);
        } else {
            mAdapter.setListStatus(2);
            v.setSelected(true);
            TextView textView = (TextView) v;
            textView.setText(R.string.post_all_clues_fragment_cancel_batchpush_text);
        }
    }

    /**
     * The category id picks the parameter builder, and unknown ids get an empty map, matching the
     * empty URL from getLoadDatasUrl.
     */
    private Map<String, String> getParamers() {
        Map<String, String> paramers = null;
        switch (getView().getCateId()) {
            case 4291:
                paramers = getGccParam();
                break;
            case 4292:
                paramers = getHcParam();
                break;
            case 4293:
                paramers = getKcParam();
                break;
            case 29:
                paramers = getEscParam();
                break;
            default:
                paramers = new HashMap<String, String>();
                break;
        }
        return paramers;
    }

    /**
     * Parameters for category 29: uid, type=all, page size and number, infoType=1, and the product
     * id of the first VIP info entry, or 0 when there is none.
     */
    private Map<String, String> getEscParam() {

        Map<String, String> paramers = new HashMap<>();
        User instance = User.getInstance();
        paramers.put("uid", String.valueOf(instance.getUid()));
        paramers.put("type", "all");
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        int productid = 0;
        if (instance.getVipInfos().size() > 0) {
            int productId = instance.getVipInfos().get(0).getProductId();
            productid = productId;
        }
        paramers.put("productid", String.valueOf(productid));
        paramers.put("infoType", String.valueOf(1));
        return paramers;
    }

    /**
     * The builders for 4291, 4292 and 4293 produce the same map, with isvip taken from the view's
     * getType().
     */
    private Map<String, String> getHcParam() {
        Map<String, String> paramers = new HashMap<String, String>();
        User.getInstance();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(1));
        paramers.put("isvip", String.valueOf(getView().getType()));
        return paramers;
    }

    private Map<String, String> getKcParam() {
        Map<String, String> paramers = new HashMap<String, String>();
        User.getInstance();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(1));
        paramers.put("isvip", String.valueOf(getView().getType()));
        return paramers;
    }

    private Map<String, String> getGccParam() {
        Map<String, String> paramers = new HashMap<String, String>();
        User.getInstance();
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put("infoType", String.valueOf(1));
        paramers.put("isvip", String.valueOf(getView().getType()));
        return paramers;
    }

    /**
     * Sends pushdays, the selected ids comma-joined (for example ["7","9"] gives "7,9"), and the
     * first VIP product id, or 0.
     */
    private Map<String, String> getPushParams(String vipDays) {
        Map<String, String> paramers = new HashMap<String, String>();

        List<String> selectors = BatchPushBar.getInstance().getSelectors();
        User instance = User.getInstance();
        paramers.put("pushdays", String.valueOf(vipDays));
        paramers.put("infoids", listToString(selectors));
        int productid = 0;
        if (instance.getVipInfos().size() > 0) {
            int productId = instance.getVipInfos().get(0).getProductId();
            productid = productId;
        }
        paramers.put("productid", String.valueOf(productid));
        return paramers;
    }

    /**
     * Handles list pages. On code 0, page 1 clears the adapter, the rows are appended and pageNum
     * advances, so a load-more after page 1 sends 2. The no-data view appears only when the
     * adapter is still empty afterwards. On a non-zero code pageNum is unchanged, so a retry asks
     * for the same page.
     */
    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public synchronized void onResponse(CarCluesDatas resp) {
            // Ends the pull animation whatever the outcome.
            getView().getRefreshView().onRefreshComplete();
            int code = resp.getRespCode();
            if (code == 0) {
                List<CarCluesDatas.RespDataBean> datas = resp.getRespData();
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(datas);
                pageNum++;
                getView().showDataView();
                if (mAdapter.getCount() == 0) {
                    getView().showNoDataView(getNullView());
                }
            } else {
                getView().showNetErrorView(resp.getErrMsg());
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

    }

    /**
     * Handles the push result. Code 2 opens a verification dialog for the bound phone, which later
     * reports back through the bus. Any other non-zero code toasts a failure. Code 0 marks
     * successes and shows a full or partial success toast, then resets the UI and reloads the
     * days. The context is cast to Activity, so the presenter must be built with an Activity
     * context.
     */
    private class DoPushRequestCallback extends JsonCallback<CarCluesBatchResultBean> {

        @Override
        public void onResponse(CarCluesBatchResultBean bean) {
            getView().showLoadingView(false, "推送中");
            int code = bean.getRespCode();
            if (2 == code) {
                String phone = bean.getRespData().getPhone();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.post_verification_code_dialog_content, null);
                new PayValidateFlow(CSTGCCAllCarShowingPresenter.PAY_FLOW_BATCH_PUSH_ACTION).showCheckBindMobilePhone(phone, context, dialogView);
            } else if (0 != code) {
                WBToast.make((Activity) context, "推送失败", Style.FAIL).show();
            } else {
                updataDatas(bean.getRespData().getSucc());
                if (bean.getRespData().getError().size() == 0) {
                    String resString = context.getString(R.string.post_car_management_push_succ);
                    WBToast.make((Activity) context, resString, Style.SUCCESS).show();
                } else {
                    // Partial message: for example, 3 successes and 1 error give front text + "3"
                    // + middle text + "1" + closing text.
                    String res = context.getString(R.string.post_car_management_push_part_succ_front) + String.valueOf(bean.getRespData().getSucc().size()) +
                            context.getString(R.string.post_car_management_push_part_succ_middle) + String.valueOf(bean.getRespData().getError().size()) +
                            context.getString(R.string.post_car_management_push_part_succ_behind);
                    WBToast.make((Activity) context, res, Style.ALERT).show();
                }
                resetUi();
                // Refreshes the remaining push count after the push has used some of it.
                loadDays();
            }

        }

        @Override
        public void onError(int errCode, Exception e) {
            getView().showLoadingView(false, "推送中");
            WBToast.make((Activity) context, "推送失败", Style.FAIL).show();
        }

    }

    /**
     * On code 0 it stores the remaining count in CarWorkbenchData and shows it. On a non-zero code
     * or a network error it shows 0, but only while the days view carries no tag; a tagged view
     * keeps its current text.
     */
    private class LoadDaysCallback extends JsonCallback<RemaindCountBean> {
        @Override
        public void onResponse(RemaindCountBean bean) {
            int code = bean.getRespCode();
            if (0 == code) {
                CarWorkbenchData.getInstance().setRemainingPushCount(bean.getRespData());
                getView().updateDays(String.valueOf(bean.getRespData()));
            } else {
                if (getView().getDaysView().getTag() == null) {
                    getView().updateDays(String.valueOf(0));
                }
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            if (getView().getDaysView().getTag() == null) {
                getView().updateDays(String.valueOf(0));
            }
        }
    }

    /**
     * 列表转字符串
     */
    private String listToString(List<String> selectors) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectors.size(); i++) {
            if (i != selectors.size() - 1) {
                sb.append(selectors.get(i)).append(",");
            } else {
                sb.append(selectors.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Parameters for the remaining-count request. Without VIP info they send productid 0 and
     * cateid "29". With VIP info they send the first entry's product id and its display categories
     * joined with "|".
     */
    private Map<String, String> getDaysParams() {
        HashMap<String, String> paramers = new HashMap<String, String>();
        User instance = User.getInstance();
        int productId = 0;
        String cateIdList = "29";
        if (instance.getVipInfos().size() > 0) {
            productId = instance.getVipInfos().get(0).getProductId();
            cateIdList = StringUtils.join(instance.getVipInfos().get(0).getDispcateList(), "|");
        }
        paramers.put("uid", String.valueOf(instance.getUid()));
        paramers.put("productid", String.valueOf(productId));
        paramers.put("cateid", cateIdList);
        paramers.put("cityid", String.valueOf(instance.getCityDefaultID()));
        return paramers;
    }

    /**
     * Opens the confirm dialog with the first VIP product id, or "0", and the current category id.
     */
    public void showConfirmBuyDialog() {
        String productId = "0";
        if (User.getInstance().getVipInfos().size() > 0) {
            productId = String.valueOf(User.getInstance().getVipInfos().get(0).getProductId());
        }
        String cateId = String.valueOf(getView().getCateId());
        new CSTBuyYouXianTuiSongAction(context, productId, cateId).showConfirmDialog();
    }

    /**
     * arg2 selects the action. For ACTION_PUSH, arg1 is the number of days; for
     * PAY_FLOW_BATCH_PUSH_ACTION, message must be the code as a String.
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        if (ACTION_PUSH.equals(event.arg2)){
            doPushRequest(String.valueOf(event.arg1));
        }else if(PAY_FLOW_BATCH_PUSH_ACTION.equals(event.arg2)){
            doCheckVerifyCode((String) event.message);
        }
    }

}
