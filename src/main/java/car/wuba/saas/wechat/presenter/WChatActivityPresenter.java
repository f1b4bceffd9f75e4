/*
 * Drives a chat activity as a lifecycle observer. setupFromIntent creates the WChatViewModel and
 * starts the conversation from intent extras. On ON_CREATE, the presenter observes the view
 * model's refer and talk live data, but only if setupFromIntent has already run, and it always
 * requests the phone-number switch. Click listeners built here open or close the sliding post
 * panel through ToggleHandler messages 1001 and 1002, show the more-menu popup and send quick
 * replies. The send methods post card, location and shop-card requests for the other chat user.
 * Each callback re-reads the activity from a weak reference and returns quietly once it is gone.
 */
package car.wuba.saas.wechat.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.imcore.event.AnalyticsEvent;
import car.wuba.saas.wechat.imcore.event.IMEvent;
import car.wuba.saas.wechat.imcore.view.SendMsgLayout;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import car.wuba.saas.wechat.model.VoteParamsBean;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import car.wuba.saas.wechat.subscribe.PhoneSwitchCallBack;
import car.wuba.saas.wechat.subscribe.ReferObserver;
import car.wuba.saas.wechat.subscribe.VisitorObserver;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.view.fragment.ChatReplyFragment;
import car.wuba.saas.wechat.viewmodel.WChatViewModel;

import com.android.gmacs.chat.view.GmacsChatActivity;
import com.common.gmacs.parse.contact.ShopParams;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WChatActivityPresenter implements LifecycleObserver {
    /**
     * Weak so that listeners and handlers created here do not keep a finished activity alive;
     * every use re-reads it and checks for null.
     */
    private final WeakReference<WChatActivity> activityRef;
    /**
     * Created once per presenter and shared by the toggle listener and onDestroy, so all pending
     * open and close messages live in one queue.
     */
    private final ToggleHandler toggleHandler;
    /**
     * Null until setupFromIntent runs; the send methods and dismissBanner return early while it is
     * null.
     */
    private WChatViewModel viewModel;

    public WChatActivityPresenter(WChatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.toggleHandler = new ToggleHandler(activity);
        // Registered last: an activity already created replays ON_CREATE here at once, and
        // onCreate reads the fields set above.
        activity.getLifecycle().addObserver(this);
    }

    public WChatActivity getActivity() {
        return this.activityRef.get();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
        WChatActivity activity = this.activityRef.get();
        if (activity == null) return;
        // If ON_CREATE arrives before setupFromIntent, which happens when the presenter is built
        // after the activity was created, no live-data observers are attached.
        if (this.viewModel != null) {
            this.viewModel.getReferLiveData().observe(owner, new ReferObserver(activity, toggleHandler));
            this.viewModel.getTalkLiveData().observe(owner, new VisitorObserver(activity));
        }
        // 大陆手机号开通开关
        CarHttpClient.getInstance().get(ConfigUrl.IM_PHONE_NUMBER_SWITCH, null, new PhoneSwitchCallBack(activity));
    }

    public View.OnClickListener getToggleClickListener() {
        // Bound to this presenter, so the listener works on the presenter's current handler and
        // activity at click time.
        return this::toggleShowPost;
    }

    private void toggleShowPost(View v) {
        WChatActivity activity = this.activityRef.get();
        if (activity == null) return;
        ToggleHandler handler = this.toggleHandler;
        // Clears any queued open, close or delayed auto-close message first, so an auto-close from
        // an earlier open cannot fire after this toggle.
        handler.removeCallbacksAndMessages(null);
        // The sliding menu's open state picks the message: open sends 1002 to close, closed sends
        // 1001 to open and schedule an auto-close.
        handler.sendEmptyMessage(activity.slidingMenu.isOpened() ? 1002 : 1001);
    }


    public void setupFromIntent(WChatActivity activity, Intent intent) {
        // Scoped to the activity, so a recreated activity gets the same WChatViewModel back
        // instead of a new one.
        viewModel = ViewModelProviders.of(activity).get(WChatViewModel.class);
        final String userId = intent.getStringExtra("userId");
        // Missing extras default to talkType 0 and userSource -1; userId and refer become null.
        final int talkType = intent.getIntExtra("talkType", 0);
        final int userSource = intent.getIntExtra("userSource", -1);
        final long focusId = intent.getLongExtra("focusId", -1);
        final String refer = intent.getStringExtra("refer");

        // The presence of visitorUid, not its value, selects the visitor path, which also passes
        // the serialized visitor and visitorType.
        if (intent.hasExtra("visitorUid")) {
            VisitorTalk visitor = (VisitorTalk) intent.getSerializableExtra("visitor");
            long vid = intent.getLongExtra("visitorUid", 0);
            String vType = intent.getStringExtra("visitorType");
            viewModel.startTalkWithTalk(userId, talkType, userSource, refer, visitor, vType);
        } else {
            viewModel.startTalk(userId, talkType, userSource, refer);
        }
    }

    /**
     * The returned listener builds a new popup on every click, and each popup holds two entries
     * that dismiss it after acting.
     */
    public View.OnClickListener createMoreMenuListener(GmacsChatActivity.b holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WChatActivity activity = activityRef.get();
                if (activity == null)
                    return;
                // Read when the more button is clicked, so both entries use the other user's id
                // from that moment.
                String customerId = viewModel.getTalkOtherUserId();
                View view = activity.getLayoutInflater().inflate(R.layout.wechat_ppw_chat_more, null);
                // The width is 140 dp converted to pixels for this screen, and the height wraps
                // the inflated menu.
                PopupWindow ppw = new PopupWindow(view, DensityUtil.dip2px(activity, 140), ViewGroup.LayoutParams.WRAP_CONTENT);
                ppw.setFocusable(true);
                ppw.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wechat_bg_ppw_chat_more));
                ppw.showAsDropDown(holder.aEM);
                view.findViewById(R.id.rl_vote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WChatActivity activity = activityRef.get();
                        if (activity == null) return;
                        AnalyticsAgent.getInstance().onEvent(activity, "chat_tipoffsup");
                        String myId = String.valueOf(User.getInstance().getUid());
                        // The current uid is passed as both reporter fields and customerId as both
                        // accused fields, then the bean is serialized into the bizjson query
                        // value.
                        String localUrl = "https://about.example/vote/weiliao/app?bizjson=" + JsonParser.parseToJson(new VoteParamsBean(myId, myId, customerId, customerId));
                        //举报点击
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("title", "举报");
                        params.put("url", localUrl);
                        // The report page opens in a hybrid activity with a title and a url entry.
                        RouterJumpHelper.startHybridActivity(params);
                        ppw.dismiss();
                    }
                });
                view.findViewById(R.id.rl_add_contact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WChatActivity activity = activityRef.get();
                        if (activity == null) return;
                        // Passes the popup holder's title text, an empty string and customerId to
                        // the add-customer route.
                        AnalyticsAgent.getInstance().onEvent(activity, "message_Customer");
                        //客户备注
                        RouterJumpHelper.startAddCustomer(holder.titleText.getText().toString(), "", customerId);
                        ppw.dismiss();
                    }
                });
            }
        };
    }


    public View.OnClickListener getDismissClickListener() {
        return this::dismissBanner;
    }

    /**
     * Needs both the activity and the view model; if either is missing, nothing is sent and the
     * banner stays visible.
     */
    private void dismissBanner(View v) {
        WChatActivity activity = activityRef.get();
        if (activity == null || viewModel == null) return;
        String content = viewModel.buildQuickReplyContent(activity);
        // An empty or null quick-reply text is not sent, but the banner below is still hidden.
        if (!StringUtils.isEmpty(content))
            activity.sendText(content, "");
        activity.visitorQuickResponseLayout.setVisibility(View.GONE);
    }

    /**
     * Both getters read the view model directly, so they require setupFromIntent to have run
     * first.
     */
    public String getRefer() {
        return viewModel.getRefer();
    }

    public String getCustomerType() {
        return viewModel.getReferSource();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Drops any delayed auto-close so it cannot run against the destroyed activity, then
        // detaches this observer.
        toggleHandler.removeCallbacksAndMessages(null);
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Its no-arg super() binds the handler to the Looper of the thread that builds the presenter,
     * and it keeps only a weak reference to the activity.
     */
    public static class ToggleHandler extends Handler {
        private final WeakReference<WChatActivity> activityRef;

        public ToggleHandler(WChatActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WChatActivity activity = activityRef.get();
            if (activity == null) return;
            //显示访客信息浮层
            if (msg.what == 1001) {
                activity.referHandlerView.setVisibility(View.VISIBLE);
                activity.referInfoLayout.setVisibility(View.VISIBLE);
                activity.slidingMenu.open(true);
                // Schedules the auto-close 5000 ms after opening; a new toggle or onDestroy
                // removes it before it can run.
                sendEmptyMessageDelayed(1002, 5000);
                activity.referHandlerView.setImageResource(R.drawable.wechat_icon_im_showpost);
            }
            //关闭访客信息浮层
            if (msg.what == 1002) {
                activity.referHandlerView.setImageResource(R.drawable.wechat_icon_im_hiddenpost);
                activity.slidingMenu.open(false);
            }
        }
    }

    /**
     * Sends nothing unless both the post id and the other user's id are non-empty; the request is
     * fire-and-forget.
     */
    public void sendCard(PostInfo paramPostInfo) {
        if (viewModel == null) return;
        String paramString1 = paramPostInfo.getPostId();
        String paramString2 = viewModel.getTalkOtherUserId();

        if (!TextUtils.isEmpty(paramString1) && !TextUtils.isEmpty(paramString2)) {
            Map<String, String> localHashMap = new HashMap();
            localHashMap.put("infoid", paramString1);
            localHashMap.put("cid", paramString2);
            localHashMap.put("refer", viewModel.getRefer());
            CarHttpClient.getInstance().get(ConfigUrl.GET_SEND_CARD_URL, localHashMap, new EmptyStringCallBack());
        }
    }

    /**
     * Unlike sendCard, it does not check for empty values, and it formats latitude and longitude
     * with String.valueOf, e.g. 39.9 becomes "39.9".
     */
    public void sendLocation(double longitude, double latitude, String address) {
        if (viewModel == null) return;
        String targetId = viewModel.getTalkOtherUserId();
        Map<String, String> params = new HashMap();
        params.put("latitude", String.valueOf(latitude));
        params.put("cid", targetId);
        params.put("longitude", String.valueOf(longitude));
        params.put("map_source", "baidu");
        params.put("address", address);
        params.put("refer", viewModel.getRefer());
        CarHttpClient.getInstance().get(ConfigUrl.GET_SEND_LOCATION_URL, params, new EmptyStringCallBack());

    }

    /**
     * Keeps the activity strongly for the response toasts, because the local variable is captured
     * by the subscriber.
     */
    public void sendShopCard(ShopParams paramShopParams) {
        if (viewModel == null) return;
        WChatActivity activityRef = this.activityRef.get();
        String paramString = viewModel.getTalkOtherUserId();
        Map<String, String> localHashMap = new HashMap();
        localHashMap.put("receiveId", paramString);
        localHashMap.put("refer", viewModel.getRefer());
        // Null params, or a null shop id with a source other than 9999, send ToSource 2.
        // Everything else sends 9999: a null shop id with source 9999 gives 9999, and any non-null
        // shop id gives 9999.
        if ((paramShopParams == null) || ((paramShopParams.getShopId() == null) && (paramShopParams.getShopSource() != 9999))) {
            localHashMap.put("ToSource", "2");
        } else {
            localHashMap.put("ToSource", "9999");
        }

        localHashMap.put("customerType", viewModel.getReferSource());
        // The request runs on the io scheduler, and the result is handled on the main thread,
        // where the toasts must be shown.
        RxHttpClient.getInstance().rxGet(ConfigUrl.GET_SEND_CARD_MSG, localHashMap, String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // A respCode of 0 counts as success and stays silent, as does an
                        // unparsable body that yields null; any other code shows the server's
                        // error message.
                        BaseResult baseResult = JsonParser.parseToObj(s, BaseResult.class);
                        if (baseResult != null) {
                            final int respCode = baseResult.getRespCode();
                            if (respCode != 0)
                                WBToast.make(activityRef, baseResult.getErrMsg(), Style.FAIL).show();
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        WBToast.make(activityRef, errorMsg, Style.FAIL).show();
                    }
                });
    }

    /**
     * Discards every response and error, which suits the fire-and-forget GET calls above.
     */
    private static class EmptyStringCallBack extends BaseCallBack<String> {
        public EmptyStringCallBack() {
        }

        @Override
        public void onError(int paramInt, Exception paramException) {
        }

        @Override
        public void onResponse(String obj) {

        }

        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            // Returns an empty string without reading the response body.
            return "";
        }
    }

    /**
     * Holds the presenter weakly and reaches the activity through it, so a retained fragment
     * listener does not keep either alive.
     */
    public static class ChatReplyHandler implements ChatReplyFragment.ReplyListener {
        private final WeakReference<WChatActivityPresenter> presenterRef;

        public ChatReplyHandler(WChatActivityPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReplySelected(boolean fastReply, String content) {
            WChatActivityPresenter pre = this.presenterRef.get();
            if (pre == null) return;
            WChatActivity activity = pre.getActivity();
            if (activity == null) return;
            AnalyticsAgent.getInstance().onEvent(activity, "message_quickm");
            AnalyticsAgent.getInstance().onEvent(activity, AnalyticsEvent.WLStatisticsEvent.BUSINESS_KUAIJIE_HUIFU_LIEBIAO_DIANJI_EVENT.getEventId(), AnalyticsEvent.WLStatisticsEvent.BUSINESS_KUAIJIE_HUIFU_LIEBIAO_DIANJI_EVENT.toHashMap());
            // Customer type 1 or 2 logs the YX event, 3 logs the PT event, and 4 logs the SJ event
            // under another key; empty or other values log only the two events above.
            String customerType = pre.getCustomerType();
            if (!StringUtils.isEmpty(customerType)){
                switch (customerType){
                    case "1":
                    case "2":
                        AnalyticsAgent.getInstance().onEvent(activity, "fangkezuji", IMEvent.IMVisitorALLUV.INSTANCE.getYX_KJHF_LBDJ());
                        break;
                    case "3":
                        AnalyticsAgent.getInstance().onEvent(activity, "fangkezuji", IMEvent.IMVisitorALLUV.INSTANCE.getPT_KJHF_LBDJ());
                        break;
                    case "4":
                        AnalyticsAgent.getInstance().onEvent(activity,
                                "youxuanshangji", IMEvent.IMVisitorALLUV.INSTANCE.getSJ_KJHF_LBDJ());
                        break;
                }
            }
            // The text is sent only when sendMsgLayout is a SendMsgLayout; otherwise the selection
            // is only counted in analytics.
            if (activity.sendMsgLayout == null || !(activity.sendMsgLayout instanceof SendMsgLayout)) return;
            ((SendMsgLayout)activity.sendMsgLayout).appendAndSend(content);
        }

        @Override
        public void onDiyClick() {
            // Opens the quick-message editor from the current activity, and does nothing if either
            // weak reference has been cleared.
            WChatActivityPresenter pre = this.presenterRef.get();
            if (pre == null) return;
            WChatActivity activity = pre.getActivity();
            if (activity == null) return;
            RouterJumpHelper.startFastMsg(activity);
        }
    }
}
