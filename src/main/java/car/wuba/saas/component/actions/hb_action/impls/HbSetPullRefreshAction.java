/*
 * Handles "/pullRefresh": it reads pullDownRefresh, pullUpLoadMore and callback from the query and
 * configures the fragment's refresh layout for one of four combinations. Each flag counts as on
 * only when it is exactly the string "true". Every attached listener sends a PullCallBackBean
 * under the same callback name, so the page tells refresh from load-more by the result field.
 * Listeners hold the action and the context weakly and send nothing once the action has been
 * collected.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

@Action(key = "/pullRefresh")
public class HbSetPullRefreshAction extends HBAction {


    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        try {
            String query = pageJumpBean.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // The query is parsed again for each key. A query that is not a JSON object throws
                // here, and the catch swallows it.
                String pullDownRefresh = JSON.parseObject(query).getString("pullDownRefresh");
                String pullUpLoadMore = JSON.parseObject(query).getString("pullUpLoadMore");
               final String callback = JSON.parseObject(query).getString("callback");
                // A context that is not an HBActivity makes this cast throw, which also ends in
                // the catch.
                HBBizFragment hybridBaseFragment = ((HBActivity) context).fragment;
                // Refresh only: setEnableLoadMore(false) turns load-more off, and only the refresh
                // listener is set.
                if("true".equals(pullDownRefresh) && !"true".equals(pullUpLoadMore)){
                    hybridBaseFragment.getRefreshLayout().cb(true);
                    hybridBaseFragment.getRefreshLayout().setEnableLoadMore(false);
                    hybridBaseFragment.getRefreshLayout().setOnRefreshListener(new WebviewOnRefreshListener(context,callback,this));
                }else if(!"true".equals(pullDownRefresh) && "true".equals(pullUpLoadMore)){
                    hybridBaseFragment.getRefreshLayout().cb(false);
                    hybridBaseFragment.getRefreshLayout().setEnableLoadMore(true);
                    hybridBaseFragment.getRefreshLayout().setOnLoadMoreListener(new WebviewLoadMoreListener(context, callback,this));
                }else if("true".equals(pullDownRefresh) && "true".equals(pullUpLoadMore)){
                    hybridBaseFragment.getRefreshLayout().cb(true);
                    hybridBaseFragment.getRefreshLayout().setEnableLoadMore(true);
                    hybridBaseFragment.getRefreshLayout().setOnRefreshListener(new WebviewOnRefreshListener(context, callback,this));
                    hybridBaseFragment.getRefreshLayout().setOnLoadMoreListener(new WebviewLoadMoreListener(context, callback,this));
                }else{
                    // Any other input, such as "false", "1" or missing keys, disables load-more,
                    // and this call attaches no listener.
                    hybridBaseFragment.getRefreshLayout().cb(false);
                    hybridBaseFragment.getRefreshLayout().setEnableLoadMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Answers a pull-down with result 1 under the callback name.
     */
    private static class WebviewOnRefreshListener implements OnRefreshListener {


        String callBackName;
        WeakReference<HBAction> mAction;
        WeakReference<Context> mContext;

        public WebviewOnRefreshListener(Context context, String callBackName, HBAction hybridBaseAction) {
            this.callBackName = callBackName;
            this.mAction = new WeakReference<>(hybridBaseAction);
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            PullCallBackBean pullCallBackBean = new PullCallBackBean();
            pullCallBackBean.result = 1;
            String s = JsonParser.parseToJson(pullCallBackBean);
            // If the query had no "callback" key, callBackName is null and is passed through
            // unchanged.
            if(mAction != null && mAction.get()!= null){
                HBResponse hbResponse = new HBResponse(callBackName, s);
                mAction.get().send(mContext.get(), hbResponse);
            }


        }
    }

    /**
     * Answers a pull-up with result 2 under the same callback name the refresh listener uses.
     */
    private static class WebviewLoadMoreListener implements OnLoadMoreListener {

        String callBackName;
        WeakReference<HBAction> mAction;
        WeakReference<Context> mContext;

        public WebviewLoadMoreListener(Context context, String callBackName, HBAction hybridBaseAction) {
            this.callBackName = callBackName;
            this.mAction = new WeakReference<>(hybridBaseAction);
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            PullCallBackBean pullCallBackBean = new PullCallBackBean();
            pullCallBackBean.result = 2;
            String s = JsonParser.parseToJson(pullCallBackBean);
            if(mAction != null && mAction.get()!= null) {
                HBResponse hbResponse = new HBResponse(callBackName, s);
                mAction.get().send(mContext.get(), hbResponse);
            }

        }
    }



    /**
     * Response body for both listeners; the value of result is the only thing that tells them
     * apart.
     */
    public static class PullCallBackBean {
        /**
         * result : 1 下拉刷新, 2 上拉加载
         */

        public int result;

    }

}
