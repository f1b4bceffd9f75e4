/*
 * Binds one card in a scrolling business list. The card has a title row, a two-tab radio group
 * and, under them, either a bar-chart statistics panel or a list of unhandled visitor
 * conversations. updateData stores the card bean and its adapter position. updateConnectionStatus
 * then picks the header form, and updateVisitorView draws whichever tab the bean records as
 * current. A tab click only writes the new tab index into the bean and asks the outer adapter to
 * rebind this row, so the redraw always goes through updateData. A visitor click posts a
 * subscription check, and its response either opens the visitor chat or shows a dialog chosen by
 * the response code.
 */
package com.car.wuba.saas.business.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.charting.charts.BarChart;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.imcore.event.IMEvent;
import car.wuba.saas.wechat.model.ConfigParamBean;
import car.wuba.saas.wechat.model.VisitorSubscriptionBean;
import car.wuba.saas.wechat.router.WechatForMainService;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.utils.MessageConfigUtils;
import car.wuba.saas.wechat.vo.Invitation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;
import com.car.wuba.saas.business.view.adapter.BusinessVisitorAdapter;
import com.car.wuba.saas.business.view.adapter.ChartManager;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusinessVisitorHolder extends BusinessBaseHolder {
    /**
     * Container that receives the inflated statistics panel; its height is switched between
     * wrap-content and a fixed empty-state height depending on the tab and data.
     */
    private LinearLayout ll_item;
    RelativeLayout rl_item_top_bar;
    private RadioGroup business_rg;
    private TextView tv_title;
    private TextView tv_success_rate;
    TextView tv_rigtht_title;
    private RadioButton business_tab_rb_statistics;
    private RadioButton business_tab_rb_not_reply;
    View tab1 = null;
    /**
     * Statistics panel, inflated on the first statistics-tab bind and then kept in ll_item across
     * rebinds, only toggled visible or gone.
     */
    RelativeLayout tab0 = null;
    RecyclerView recyclerView;
    private View view_divide;
    RecyclerView.Adapter mAdapter;
    /**
     * Adapter position from the latest bind; tab clicks use it so only this row of the outer list
     * is rebound.
     */
    int mPosition;
    BusinessCardNewBean businessCardBean;//在holder绑定数据的时候，同时绑定bean,因为有条目点击事件回调只能传递TalkVisitor,所以这里用此来解决
    /**
     * mAdapter is the outer list's adapter, not the inner visitor list's; it is needed so tab
     * clicks can trigger a rebind of this row.
     */
    public BusinessVisitorHolder(View itemView, RecyclerView.Adapter mAdapter) {
        super(itemView);
        this.mAdapter = mAdapter;
        initView(itemView);
    }

    private void initView(View itemView){
        ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        rl_item_top_bar = (RelativeLayout) itemView.findViewById(R.id.rl_item_top_content);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_rigtht_title = (TextView) itemView.findViewById(R.id.tv_rigtht_title);
        tv_success_rate = (TextView) itemView.findViewById(R.id.tv_success_rate);
        business_rg = (RadioGroup) itemView.findViewById(R.id.business_rg);
        business_tab_rb_statistics = (RadioButton) itemView.findViewById(R.id.business_tab_rb_statistics);
        business_tab_rb_not_reply = (RadioButton) itemView.findViewById(R.id.business_tab_rb_not_reply);
        view_divide = itemView.findViewById(R.id.view_divide);

        // The inner list is stacked vertically and has nested scrolling turned off, so it does not
        // run its own nested scroll inside the outer list.
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        //线性显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Each child of the radio group gets a click listener rather than the group getting a
        // check-change listener. MyOnClickListener filters by view id, so any other child does
        // nothing.
        for (int i = 0;i < business_rg.getChildCount();i++){
            business_rg.getChildAt(i).setOnClickListener(new MyOnClickListener());
        }
    }
    /**
     * Logs an analytics event and stores the chosen tab in the bound bean: 0 for statistics, 1 for
     * unhandled. The row is then rebound, and updateVisitorView reads that index back. It requires
     * updateData to have run first so businessCardBean is set.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.business_tab_rb_statistics) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_TONGJITU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_TONGJITU_EVENT.toHashMap());
                businessCardBean.setCurrentTab(0);
                mAdapter.notifyItemChanged(mPosition);
            } else if (id == R.id.business_tab_rb_not_reply) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_WEICHULI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_WEICHULI_EVENT.toHashMap());
                businessCardBean.setCurrentTab(1);
                mAdapter.notifyItemChanged(mPosition);
            }
        }
    }
    @Override
    public void updateData(BusinessAdapterItemBean bean, int position) {
        // Any exception while binding, such as a bean whose data is not a BusinessCardNewBean, is
        // printed, and the list and statistics views are hidden so no content from an earlier card
        // stays on this row.
        try {
            // A data object of another type throws ClassCastException here, which the catch below
            // handles.
            businessCardBean = (BusinessCardNewBean) bean.getData();
            this.mPosition = position;
            tv_title.setText(businessCardBean.getTitle());
            tv_success_rate.setText("回复率"+businessCardBean.getSuccessRate());
            tv_success_rate.setVisibility(View.GONE);
            updateConnectionStatus(businessCardBean,position);
            updateVisitorView(businessCardBean,position);
        }catch (Exception e){
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            if (tab0 != null){
                tab0.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A non-empty connection status description puts the header into status mode: the tabs are
     * hidden, the description is shown, and both the header and the description only run the
     * kicked-off login check. Otherwise the tabs are shown with fixed labels, and a header click
     * logs two events and routes to the card's clickUrl. Listeners are replaced on every bind
     * because the holder is reused for different cards.
     */
    public void updateConnectionStatus(final BusinessCardNewBean data, int position){
        if(!TextUtils.isEmpty(data.getConnnectStatusDesc())){
            business_rg.setVisibility(View.GONE);
            tv_rigtht_title.setVisibility(View.VISIBLE);
            tv_rigtht_title.setText(data.getConnnectStatusDesc());
            TextOnClickListener listener = new TextOnClickListener();
            rl_item_top_bar.setOnClickListener(listener);
            tv_rigtht_title.setOnClickListener(listener);
        }else{
            tv_rigtht_title.setVisibility(View.GONE);
            business_rg.setVisibility(View.VISIBLE);
            business_tab_rb_statistics.setText("统计图");
            business_tab_rb_not_reply.setText("未处理");
            //设置标题点击监听
           rl_item_top_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.getInstance().onEvent(v.getContext(),
                            AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_BIAOTI_EVENT.getEventId(),
                            AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_BIAOTI_EVENT.toHashMap());
                    AnalyticsAgent.getInstance().onEvent(v.getContext(),
                            AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_BIAOTI_EVENT.getEventId(),
                            AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_BIAOTI_EVENT.toHashMap());
                    RouterJumpHelper.jumpWithJMPManager(data.getClickUrl());

                }
            });
        }
    }

    /**
     * Acts only when the IM layer reports this client as kicked off, in which case it shows the
     * login dialog; in any other state the click has no effect.
     */
    private class TextOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if(MessageConfigUtils.newInstance().isIMKickOff(view.getContext())){
                MessageConfigUtils.newInstance().showLoginDialog(view.getContext());
            }
        }
    }

    /**
     * Tab 1 shows the inner visitor list and tab 0 shows the statistics panel. Any value other
     * than 1 takes the statistics branch for the layout work.
     */
    public void updateVisitorView(BusinessCardNewBean bean,int position){
        recyclerView.setVisibility(bean.getCurrentTab() == 1? View.VISIBLE : View.GONE);
        if (tab0 != null){
            tab0.setVisibility(bean.getCurrentTab() == 0? View.VISIBLE : View.GONE);
        }
        if (bean.getCurrentTab() == 1){
            // The bean's list is copied so that the placeholder added below does not change the
            // bean's own data. A null list throws here and is caught in updateData.
            List temp = new ArrayList(bean.getNotDealInfo());
            business_tab_rb_not_reply.setChecked(true);
            business_tab_rb_statistics.getPaint().setFakeBoldText(false);
            business_tab_rb_not_reply.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
            // With no unhandled visitors, the divider is hidden but keeps its space, and the
            // container gets a fixed 120dp height for the empty state.
            if (temp.size() == 0){
                view_divide.setVisibility(View.INVISIBLE);
                layoutParams.height = DensityUtil.dip2px(itemView.getContext(),120f);
                ll_item.setLayoutParams(layoutParams);
            }else {
                view_divide.setVisibility(View.VISIBLE);
                // The height goes back to wrap-content only when it still equals the exact 120dp
                // value set by the empty case, so any other explicit height is left alone.
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == DensityUtil.dip2px(itemView.getContext(),120f)){
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ll_item.setLayoutParams(layoutParams);
                }
                // When the total unhandled count exceeds two, an empty VisitorTalk is appended as
                // an extra trailing row for the adapter. For example, a total of 5 with two listed
                // talks gives three rows.
                if (bean.getNoReadTotal() > 2)
                    temp.add(new VisitorTalk());
            }
            updateVisitorItemUI(temp,tab1);
        }else {
            // Switching to statistics resets the container to wrap-content, undoing any 120dp
            // empty-state height left from the unhandled tab.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_item.setLayoutParams(layoutParams);
            business_tab_rb_statistics.setChecked(true);
            business_tab_rb_statistics.getPaint().setFakeBoldText(true);
            business_tab_rb_not_reply.getPaint().setFakeBoldText(false);
            if (tab1 != null){
                ll_item.removeView(tab1);
                tab1 = null;
            }
            // The panel is inflated with a null parent, which discards its root layout params.
            // That is why explicit params with a 189.5dp height are set right after.
            if (tab0 == null){
                tab0 = (RelativeLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.business_viewpager_statistics_item,null);
                ll_item.addView(tab0);
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(itemView.getContext(), 189.5f));
            tab0.setLayoutParams(layoutParams1);
            BarChart barChart = (BarChart) tab0.findViewById(R.id.barChart);
            TextView tv_time_range = (TextView) tab0.findViewById(R.id.tv_time_range);
            // Reads the field businessCardBean rather than the parameter; these are the same
            // object when called from updateData.
            tv_time_range.setText(businessCardBean.getStatisticsInfo().getDateRange());
            TextView tv_phone_sum = (TextView) tab0.findViewById(R.id.tv_phone_sum);
            tv_phone_sum.setText(itemView.getContext().getResources().getString(R.string.business_tv_visitor_statistics_title));
            // The shared ChartManager instance is loaded with this card's data and then draws into
            // this row's chart, so the data must be set before showChart.
            ChartManager.getInstance().setDatas(businessCardBean.getStatisticsInfo().getDatas()).showChart(barChart);
        }
    }
    /**
     * Items may already be VisitorTalk objects or fastjson JSONObjects left from parsed JSON
     * arrays; the JSONObjects are converted here. Any other type fails the cast and ends in
     * updateData's catch. A new adapter is created on every bind.
     */
    private void updateVisitorItemUI(List<Object> data, View view){
        List<VisitorTalk> temp = new ArrayList<>(data.size());
        for (int i = 0;i < data.size();i++){
            Object object = data.get(i);
            if(object instanceof VisitorTalk){
               temp.add((VisitorTalk) object);
            }else {
                //如果是json数组Object对象，则解析
                VisitorTalk visitorTalk = com.alibaba.fastjson.JSON.toJavaObject((JSONObject) data.get(i),VisitorTalk.class);
                temp.add(visitorTalk);
            }

        }
        BusinessVisitorAdapter businessVisitorAdapter = new BusinessVisitorAdapter(temp);
        // The adapter gets the server's total unhandled count, which can be larger than the number
        // of rows passed in.
        businessVisitorAdapter.setNotDealCount(businessCardBean.getNoReadTotal());
        businessVisitorAdapter.setOnClickListener(new BusinessVisitorAdapter.VisitorClickListener() {
            @Override
            public void onItemClick(View view, VisitorTalk bean, int position) {
                //需要显示登陆框(被踢)
                if(!TextUtils.isEmpty(businessCardBean.getConnnectStatusDesc())){
                    if(MessageConfigUtils.newInstance().isIMKickOff(view.getContext())){
                        MessageConfigUtils.newInstance().showLoginDialog(view.getContext());
                        return;
                    }
                }else {
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_XIAOXI_EVENT.toHashMap());
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_XIAOXI_EVENT.toHashMap());

                    //订阅，只处理点击消息
                    getSubscription(view.getContext(),Arrays.asList(bean));
                }
            }
        });

        // The view-all click logs two events and routes to the same clickUrl as the header.
        businessVisitorAdapter.setAllTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_CHAKAN_QUANBU_EVENT.toHashMap());
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_CHAKAN_QUANBU_EVENT.toHashMap());
                RouterJumpHelper.jumpWithJMPManager(businessCardBean.getClickUrl());
            }
        });
        recyclerView.setAdapter(businessVisitorAdapter);
    }

    /**
     * Captures a card and a single talk at construction. It applies the same status-mode check,
     * analytics and subscription request as the inner list's item click, but on its own captured
     * objects.
     */
    private class JumpListener implements View.OnClickListener{
        private VisitorTalk bean;
        private BusinessCardNewBean businessCardBean;
        public JumpListener(BusinessCardNewBean bean, VisitorTalk mBean){
            this.businessCardBean = bean;
            this.bean = mBean;
        }
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(businessCardBean.getConnnectStatusDesc())){
                if(MessageConfigUtils.newInstance().isIMKickOff(v.getContext())){
                    MessageConfigUtils.newInstance().showLoginDialog(v.getContext());
                }
            }else {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXFK_XIAOXI_EVENT.toHashMap());
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXFK_XIAOXI_EVENT.toHashMap());
                getSubscription(v.getContext(),Arrays.asList(bean));
            }
        }
    }

    /**
     * Routes to the visitor chat with the talk serialized as JSON. Only onNext acts: a non-empty
     * error message becomes a short toast, while errors and completion are ignored.
     */
    public void goToVisitorWChatActivityForResult(final Context context,String talkJson) {
        RouterJumpHelper.goToVisitorWChatActivityForResult(talkJson).subscribe(new Subscriber<RouterResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RouterResult routerResult) {
                if (!TextUtils.isEmpty(routerResult.getErrMsg())){
                    Toast.makeText(context,routerResult.getErrMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * The context must be a BaseActivity because of the cast; it is put into the busy state until
     * the subscriber clears it. For each talk with no post id, the id is taken from the invitation
     * parsed out of its refer JSON and written back into the talk. The data parameter is the list
     * serialized after this loop, so the written-back id is what carries the resolved value to the
     * server.
     */
    private void getSubscription(final Context context, List<VisitorTalk> list) {
        HashMap<String, String> params = new HashMap<>();
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.setOnBusy(true);
        if(list != null ){
            //订阅
            JSONArray jsonArray = new JSONArray();
            for (VisitorTalk talk:list){
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("uidb", talk.getUserId());
                    jsonObject.put("uidc", talk.getCId());
                    jsonObject.put("visitTime", talk.getTime());
                    if (TextUtils.isEmpty(talk.getPostId())){
                        String temp = talk.getRefer();
                        if (!TextUtils.isEmpty(temp)){
                            Invitation invitation = JsonParser.parseToObj(temp,Invitation.class);
                            if (invitation != null && invitation.invitation != null)
                                talk.setPostId(invitation.invitation.id);
                        }
                    }
                    jsonObject.put("infoid",TextUtils.isEmpty(talk.getPostId()) ? "" : talk.getPostId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            params.put("data", JsonParser.parseToJson(list));
            params.put("active", "1");
        }


        baseActivity.setOnBusy(true);
        // The request runs on the io scheduler and its result comes back on the main thread. Only
        // the first talk is handed to the subscriber, matching the single-item lists built by the
        // click handlers.
        RxHttpClient.getInstance().rxPost(ConfigUrl.GET_TRADE_CHECK_SUBS_URL,params,ConfigParamBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GetSubscriptionSubscriber(context,this,list.get(0)));
    }

    /**
     * Simple JSON shape with a nested data object holding a url.
     */
    static class Query {
        public Data data;
    }

    static class Data {
        public String url;
    }

    /**
     * Parses the response payload into a VisitorSubscriptionBean and returns silently on an empty
     * or unparseable payload. Code 0 opens the chat at once with the talk as JSON. Codes 101 to
     * 103 label the confirm button 订阅, and 104 or any other code labels it 选择. The dialog body is
     * the server message.
     */
    private void showSubscriptionDialog(final Context mContext, String data, final VisitorTalk talk) {
        String temp = "",ok = "";
        if (TextUtils.isEmpty(data)){
            return ;
        }
        final VisitorSubscriptionBean visitorSubscriptionBean = JsonParser.parseToObj(data,VisitorSubscriptionBean.class);
        if (visitorSubscriptionBean == null){
            return ;
        }

        temp = visitorSubscriptionBean.getMessage();

        switch (visitorSubscriptionBean.getCode()){
            case 0: goToVisitorWChatActivityForResult(mContext,JSON.toJSONString(talk));return;
            case 101:
            case 102:
            case 103: ok = "订阅";break;
            case 104: ok = "选择"; break;
            default:  ok = "选择"; break;
        }
        GeneralDialog generalDialog = new GeneralDialog(mContext);
        generalDialog.setTitle(mContext.getString(car.wuba.saas.wechat.R.string.cst_publish_dialog_alert));
        generalDialog.hiddenTitle();
        SpannableString spannableString = new SpannableString(temp);
        generalDialog.setContent(spannableString);
        // Touching outside does not close the dialog, so the user must pick one of the two
        // buttons, each of which logs its own event.
        generalDialog.setCancelByOut(false);
        generalDialog.setNegativeButton(mContext.getString(car.wuba.saas.wechat.R.string.cst_publish_dialog_cancel), new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dia, View v) {
                //埋点
                if (104 == visitorSubscriptionBean.getCode()){
                    AnalyticsAgent.getInstance().onEvent(mContext, "yxfk", IMEvent.IMVisitorALLUV.INSTANCE.getYXFK_TE_QUAN_ZL_QUXIAO());
                }else {
                    AnalyticsAgent.getInstance().onEvent(mContext, "yxfk", IMEvent.IMVisitorALLUV.INSTANCE.getYXFK_TE_QUAN_QUXIAO());
                }
                dia.dismiss();
            }
        });

        generalDialog.setPositiveButton(ok, new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dia, View v) {
                dia.dismiss();
                if (104 == visitorSubscriptionBean.getCode()){
                    AnalyticsAgent.getInstance().onEvent(mContext, "yxfk", IMEvent.IMVisitorALLUV.INSTANCE.getYXFK_TE_QUAN_ZL_DINGYUE());
                }else {
                    AnalyticsAgent.getInstance().onEvent(mContext, "yxfk", IMEvent.IMVisitorALLUV.INSTANCE.getYXFK_TE_QUAN_DINGYUE());
                }
                WechatForMainService.VisitorTalkSubscriptionBean subscriptionBean = new WechatForMainService.VisitorTalkSubscriptionBean();
                subscriptionBean.talk = talk;
                subscriptionBean.visitorSubscriptionBean = visitorSubscriptionBean;
                // The talk and the server's subscription bean are sent together as JSON to the
                // chat module's goToSubscription route, which carries on the subscription flow.
                Router.get().route("CarRouter://wechatProvider/wechatForMain","goToSubscription", JsonParser.parseToJson(subscriptionBean));
            }
        });
        generalDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));

        generalDialog.show();
        return ;
    }

    /**
     * Holds the context through a WeakReference, so the activity can be collected while a request
     * is pending. In that case both callbacks do nothing, including not clearing the busy state.
     * The holder and talk are held strongly.
     */
    private static class GetSubscriptionSubscriber extends RxHttpSubscribe<ConfigParamBean> {
        private WeakReference<Context> wf;
        private BusinessVisitorHolder mHolder ;
        private VisitorTalk mTalk;

        public GetSubscriptionSubscriber(Context mContext, BusinessVisitorHolder holder, VisitorTalk talk) {
            wf = new WeakReference<>(mContext);
            mHolder = holder;
            mTalk = talk;
        }

        @Override
        protected void onSuccess(ConfigParamBean configParamBean) {
            if (wf != null && wf.get() != null){
                ((BaseActivity)wf.get()).setOnBusy(false);
                // A response code of 0 passes the response data string on to the dialog logic. Any
                // other code, like a network failure, only shows a retry toast after clearing the
                // busy state.
                if (configParamBean.getRespCode() == 0){
                    mHolder.showSubscriptionDialog(wf.get(),configParamBean.getRespData(),mTalk);
                } else {
                    WBToast.make((Activity) wf.get(),"请重试",Style.FAIL).show();
                }
            }
        }

        @Override
        protected void onFail(int reCode, String msg) {
            if (wf != null && wf.get() != null){
                ((BaseActivity)wf.get()).setOnBusy(false);
                WBToast.make((Activity) wf.get(),"请重试",Style.FAIL).show();
            }
        }
    }

}
