/*
 * Chat screen built on the library chat activity: it adds launch helpers, a custom "more" panel,
 * media, call and location actions, and message sending through an IM client. The static start
 * methods all go through buildLaunchIntent, which turns a ChatLaunchParams into a chat intent.
 * They then add extras such as sendData, refer, visitorUid and visitorType, which initData and the
 * presenter read back. Album, capture and map screens are opened with request codes 301, 302 and
 * 303, and onActivityResult turns their results into image, video or location messages. The text,
 * image, audio and video send methods all end in sendMessage, which uses the client picked by the
 * static clientIndex.
 */
package car.wuba.saas.wechat.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.widgets.SlidingMenuVertical;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.imcore.album.GmacsAlbumActivity;
import car.wuba.saas.wechat.imcore.album.ImageUrlArrayListWrapper;
import car.wuba.saas.wechat.imcore.event.IMEvent;
import car.wuba.saas.wechat.imcore.msg.WChatExceptionMsgLogic;
import car.wuba.saas.wechat.imcore.view.ChatPageEvent;
import car.wuba.saas.wechat.messagev5.helper.MsgCategoryHelper;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import car.wuba.saas.wechat.presenter.WChatActivityPresenter;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import car.wuba.saas.wechat.utils.MessageConfigUtils;
import car.wuba.saas.wechat.view.fragment.ChatReplyFragment;

import com.android.gmacs.R;
import com.android.gmacs.activity.GmacsMapActivity;
import com.android.gmacs.chat.upload.MediaUploadListener;
import com.android.gmacs.chat.view.GmacsChatActivity;
import com.android.gmacs.logic.CallLogic;
import com.android.gmacs.record.RecordAndCaptureActivity;
import com.android.gmacs.record.VideoModel;
import com.android.gmacs.registry.ChatPageRegistry;
import com.android.gmacs.utils.AppContextHolder;
import com.android.gmacs.utils.FileUtil;
import com.android.gmacs.utils.PermissionUtil;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.utils.ThreadUtil;
import com.android.gmacs.utils.ToastUtils;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMUniversalCard2Msg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.msg.data.ImQuoteContent;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.GLog;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;

import java.util.ArrayList;
import java.util.HashMap;

public class WChatActivity extends GmacsChatActivity {

    /**
     * Shared by every instance and by the static launch helpers; it selects both the client used
     * for the chat intent and the client that sendImageMsg, sendVideoMsg and sendMessage use.
     */
    private static int clientIndex;
    /**
     * These public views are looked up in bindViews, which runs from initView, so they stay null
     * until the superclass has called initView.
     */
    public SlidingMenuVertical    slidingMenu;
    public ViewGroup              referInfoLayout;
    public ImageView              referHandlerView;
    public RelativeLayout         visitorQuickResponseLayout;
    private Button                quickResponseConfirmButton;
    /**
     * Holds this activity so that anonymous callbacks and analytics calls can use it as their
     * Context; it is set in onCreate right after the super call.
     */
    private Activity              hostActivity;
    /**
     * Built while the field initialisers run, so the presenter receives this activity before
     * onCreate has run; it is configured later from the intent in parseExtraObjects.
     */
    private WChatActivityPresenter presenter    = new WChatActivityPresenter(this);
    /**
     * Found in the layout by initSendMsgLayout; until that method runs it is null.
     */
    private ChatReplyFragment      chatReplyFragment;

    /**
     * 启动聊天页
     *
     * @param context            请尽量保证非空
     */
    public static void start(Context context, ChatLaunchParams chatLaunchParams) {
        // Same as startWithData with no initial text, so initData sends nothing.
        startWithData(context, chatLaunchParams, null);
    }


    /**
     * 进入默认聊天页接口，可发送初次消息
     *
     * @param context            请尽量保证非空
     * @param sendData           进入聊天会话附带的数据，若存在就应该作为一条文本消息进行发送
     */
    public static void startWithData(Context context, ChatLaunchParams chatLaunchParams, String sendData) {
        // Passes a null refer, so the "refer" extra is stored as null.
        startWithDataAndRefer(context, chatLaunchParams, sendData, null);
    }


    /**
     * 进入默认聊天页接口，可发送初次消息
     *
     * @param context            请尽量保证非空
     * @param sendData           进入聊天会话附带的数据，若存在就应该作为一条文本消息进行发送
     */
    public static void startWithDataAndRefer(Context context, ChatLaunchParams chatLaunchParams, String sendData, String refer) {

        // buildLaunchIntent returns null when the params are null, so the extras below are only
        // added to an intent that was actually built.
        Intent intent = buildLaunchIntent(context, chatLaunchParams);

        if (intent != null) {
            intent.putExtra("sendData", sendData);
            intent.putExtra("refer", refer);
            // Long.parseLong requires mTalkOtherUserId to be a decimal number such as "123456";
            // any other text throws NumberFormatException before the activity starts.
            intent.putExtra("visitorUid", Long.parseLong(chatLaunchParams.mTalkOtherUserId));
            intent.putExtra("visitorType", chatLaunchParams.visitorType);
        }

        context.startActivity(intent);
    }

    /**
     * Same as startWithDataAndRefer but without the visitorUid extra, so it also works when the
     * other user id is not numeric.
     */
    public static void startWithoutVisitorUid(Context context, ChatLaunchParams chatLaunchParams, String sendData, String refer) {
        Intent intent = buildLaunchIntent(context, chatLaunchParams);
        if (intent != null) {
            intent.putExtra("sendData", sendData);
            intent.putExtra("refer", refer);
            intent.putExtra("visitorType", chatLaunchParams.visitorType);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Context context, HashMap<String, String> params, ChatLaunchParams chatLaunchParams, String sendData, String refer) {
        // The request code is read from the "requestCode" entry of params, so {"requestCode":"12"}
        // gives 12; a missing map or key gives 0, and text that is not a number throws
        // NumberFormatException.
        int requestCode = params != null && params.containsKey("requestCode") ? Integer.parseInt(params.get("requestCode")) : 0;

        Intent intent = buildLaunchIntent(context, chatLaunchParams);

        if (intent != null) {
            intent.putExtra("sendData", sendData);
            intent.putExtra("refer", refer);

            // visitorUid and visitorType are added together and only when params has a
            // "visitorUid" entry. The uid comes from the map, not from chatLaunchParams.
            if (params != null && params.containsKey("visitorUid")) {
                intent.putExtra("visitorUid", Long.parseLong(params.get("visitorUid")));
                intent.putExtra("visitorType", chatLaunchParams.visitorType);
            }
        }

        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * 进入历史会话
     *
     * @param context 请尽量保证非空
     * @param talk    历史会话对象
     */
    public static void startFromTalk(Context context, Talk talk) {
        if (talk == null) {
            return;
        }

        // Builds launch params from the stored talk's type, other user id, source and shop params;
        // no visitor type or device id is set.
        ChatLaunchParams chatLaunchParams = new ChatLaunchParams(talk.mTalkType, talk.mTalkOtherUserId,
                talk.mTalkOtherUserSource, talk.mShopParams);

        Intent intent = buildLaunchIntent(context, chatLaunchParams);

        if (intent != null) {
            intent.putExtra("", "");
        }
        context.startActivity(intent);
    }

    /**
     * 进入默认聊天页接口
     */
    public static Intent buildLaunchIntent(Context context, ChatLaunchParams chatLaunchParams) {

        // Null params return null before anything is registered, so no page event is registered
        // for a launch that cannot be built.
        if (chatLaunchParams == null) {
            return null;
        }

        // A new ChatPageEvent is registered on every intent build, before the chat intent is
        // created.
        ChatPageRegistry.getInstance().register(new ChatPageEvent());

        Intent intent = RouteConfig.createChatIntent(context, clientIndex,
                chatLaunchParams.mTalkType,
                chatLaunchParams.mTalkOtherUserId,
                chatLaunchParams.mTalkOtherUserSource,
                chatLaunchParams.mShopParams
        );

        // visitorTalk is only set by assigning the public field, since no constructor takes it, so
        // this extra is often null.
        intent.putExtra("visitor", chatLaunchParams.visitorTalk);
        return intent;
    }


    /**
     * 聊天页启动所需要的数据
     */
    public static class ChatLaunchParams {
        /**
         * Only the first four fields are set by every constructor; visitorType is set only by the
         * five-argument constructor that takes it, deviceId only by the one that takes it, and
         * visitorTalk by none.
         */
        public int                      mTalkType;
        public String                   mTalkOtherUserId;
        public int                      mTalkOtherUserSource;
        public ShopParams               mShopParams;
        public String                   deviceId;
        public String                   visitorType;
        public VisitorTalk visitorTalk;

        public ChatLaunchParams(int talkType, String talkOtherUserId, int talkOtherUserSource, ShopParams shopParams) {
            this.mTalkType = talkType;
            this.mTalkOtherUserId = talkOtherUserId;
            this.mTalkOtherUserSource = talkOtherUserSource;
            this.mShopParams = shopParams;
        }

        public ChatLaunchParams(int talkType, String talkOtherUserId, int talkOtherUserSource, ShopParams shopParams, String visitorType) {
            this.mTalkType = talkType;
            this.mTalkOtherUserId = talkOtherUserId;
            this.mTalkOtherUserSource = talkOtherUserSource;
            this.mShopParams = shopParams;
            this.visitorType = visitorType;
        }

        public ChatLaunchParams(int talkType, String talkOtherUserId, int talkOtherUserSource, String deviceId, ShopParams shopParams) {
            this.mTalkType = talkType;
            this.mTalkOtherUserId = talkOtherUserId;
            this.mTalkOtherUserSource = talkOtherUserSource;
            this.deviceId = deviceId;
            this.mShopParams = shopParams;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so the permission callbacks and analytics calls below have a Context.
        this.hostActivity = this;

        setTitleBarDelegateResId(R.layout.gmacs_activity_chat_titlebar_delegate);
        setContentView(car.wuba.saas.wechat.R.layout.wechat_activity_chat_new);

        // Registered after the content view is set; it is not unregistered anywhere in this class.
        registerHeadsetReceiver();
    }


    @Override
    protected void initView() {
        super.initView();
        // Views are bound right after the superclass builds its views. showConnectionStatus then
        // shows a toast for the current client connection state as the screen opens.
        bindViews();
        showConnectionStatus(ClientManager.getInstance().getConnectionStatus());
    }


    @Override
    protected void initData() {
        super.initData();

        // A non-empty "sendData" extra is sent as a plain text message with an empty refer each
        // time initData runs.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sendData"))) {
            this.sendText(getIntent().getStringExtra("sendData"), "");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns initData, so a non-empty sendData extra returned by getIntent() is sent again
        // when the activity is brought back with a new intent.
        initData();
    }

    @Override
    protected void initSendMsgLayout() {
        super.initSendMsgLayout();
        // The quick-reply fragment must be in the layout under f_quick_message; its card button is
        // hidden and its events go to the presenter through ChatReplyHandler.
        chatReplyFragment = (ChatReplyFragment) this.getSupportFragmentManager().findFragmentById(car.wuba.saas.wechat.R.id.f_quick_message);
        chatReplyFragment.setSendCardVisible(false);
        chatReplyFragment.setListener(new WChatActivityPresenter.ChatReplyHandler(presenter));
    }

    @Override
    protected boolean parseExtraObjects(Intent intent) {
        // The superclass result is returned unchanged; the extra work below does not affect
        // whether parsing counts as successful.
        boolean parsed = super.parseExtraObjects(intent);

        // The exception message logic is bound to the same client index used for sending, with
        // this activity passed in for all three listener roles.
        exceptionMsgLogic = new WChatExceptionMsgLogic(clientIndex, this, this, this);

        // The presenter reads its own extras, such as refer and visitor data, from the same intent
        // the superclass just parsed.
        presenter.setupFromIntent(this, intent);

        return parsed;
    }


    @Override
    protected void resetViewState(int talkType) {
        // Group chats hide the right icon and enable at-mentions; the system talk type then hides
        // both the icon and the input area, and any other type shows them again, keeping the
        // group branch's GONE for the icon.
        shouldShowInputSoftAuto = getShouldShowInputSoftAutoConfig();
        // Text input mode is switched off before the per-type visibility rules below are applied.
        sendMsgLayout.switchSendText(false);
        if (talkType == Gmacs.TalkType.TALKTYPE_GROUP.getValue()) {
            mTitleBar.rightImageView.setImageResource(R.drawable.gmacs_ic_group);
            mTitleBar.rightImageView.setVisibility(View.GONE);
            sendMsgLayout.setAtSwitch(true);
        } else {
            mTitleBar.rightImageView.setImageResource(car.wuba.saas.wechat.R.drawable.wechat_ic_chat_more);
            mTitleBar.rightImageView.setVisibility(View.VISIBLE);
            sendMsgLayout.setAtSwitch(false);
        }

        if (talkType == Gmacs.TalkType.TALKTYPE_SYSTEM.getValue()) {
            mTitleBar.rightImageView.setVisibility(View.GONE);
            setSendMsgLayoutVisible(View.GONE);
        } else {
            mTitleBar.rightImageView.setVisibility(talkType == Gmacs.TalkType.TALKTYPE_GROUP.getValue() ? View.GONE : View.VISIBLE);
            setSendMsgLayoutVisible(View.VISIBLE);
        }

        /**更改titlebar样式**/
        mTitleBarDelegate.findViewById(car.wuba.saas.wechat.R.id.layout_widget_title_bar).setBackgroundColor(Color.parseColor("#FEFEFE"));//更改背景
        mTitleBar.backImageView.setImageResource(car.wuba.saas.wechat.R.drawable.back_icon);//返回按钮
        mTitleBar.backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTitleBar.titleText.setTextColor(Color.parseColor("#666666"));//标题字体颜色

        // The listener is attached whatever the talk type, including types where the icon is
        // hidden.
        mTitleBar.rightImageView.setOnClickListener(presenter.createMoreMenuListener(mTitleBar));

    }

    /**
     * 更新发送列表选项
     */
    public void updateSendMoreItems(boolean showShareCar) {

        // Item order must match the positions handled in onMoreItemClick: 0 vehicle list, 1 album,
        // 2 camera, 3 video call, 4 audio call, 5 location, 6 card. Without the card the list ends
        // at position 5.
        if(!showShareCar){
            int[] iconResIds = new int[]{
                    car.wuba.saas.wechat.R.drawable.wechat_ic_car_normal,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_image,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_camera,
                    car.wuba.saas.wechat.R.drawable.wchat_ic_send_video,
                    car.wuba.saas.wechat.R.drawable.wechat_ic_send_audio,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_location
            };
            String[] textItems = new String[]{
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_vehicle_info),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_pic),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_take_camera),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_video),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_audio),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_locaiton)
            };
            // Icons and labels are passed as parallel arrays, so both must have the same length
            // and order.
            sendMsgLayout.setSendMoreItemResources(iconResIds, textItems);
        }else{
            int[] iconResIds = new int[]{
                    car.wuba.saas.wechat.R.drawable.wechat_ic_car_normal,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_image,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_camera,
                    car.wuba.saas.wechat.R.drawable.wchat_ic_send_video,
                    car.wuba.saas.wechat.R.drawable.wechat_ic_send_audio,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_location,
                    car.wuba.saas.wechat.R.drawable.wechat_ic_send_card
            };
            String[] textItems = new String[]{
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_vehicle_info),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_pic),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_take_camera),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_video),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_audio),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_locaiton),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_card)
            };
            // The seventh entry adds the card item, which onMoreItemClick handles at position 6.
            sendMsgLayout.setSendMoreItemResources(iconResIds, textItems);
        }
    }

    @Override
    public void setSendMoreItemResources(String talkItemPresenter) {

        // Business type 29 builds and passes a seven-item list in this block; other types use the
        // six-item list below.
        if (MsgCategoryHelper.getBusinessType(this) == 29) {
            int[] iconResIds = new int[]{
                    car.wuba.saas.wechat.R.drawable.wechat_ic_car_normal,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_image,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_camera,
                    car.wuba.saas.wechat.R.drawable.wchat_ic_send_video,
                    car.wuba.saas.wechat.R.drawable.wechat_ic_send_audio,
                    car.wuba.saas.wechat.R.drawable.gmacs_ic_send_location,
                    car.wuba.saas.wechat.R.drawable.wechat_ic_send_card
            };
            String[] textItems = new String[]{
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_vehicle_info),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_pic),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_take_camera),
                    getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_video),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_audio),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_locaiton),
                    getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_card)
            };
            // Returning here keeps the six-item list below from replacing the seven-item one.
            sendMsgLayout.setSendMoreItemResources(iconResIds, textItems);
            return;
        }
        // Same order as the seven-item list without the final card entry, so positions 0 to 5
        // still match onMoreItemClick.
        int[] iconResIds = new int[]{
                car.wuba.saas.wechat.R.drawable.wechat_ic_car_normal,
                car.wuba.saas.wechat.R.drawable.gmacs_ic_send_image,
                car.wuba.saas.wechat.R.drawable.gmacs_ic_send_camera,
                car.wuba.saas.wechat.R.drawable.wchat_ic_send_video,
                car.wuba.saas.wechat.R.drawable.wechat_ic_send_audio,
                car.wuba.saas.wechat.R.drawable.gmacs_ic_send_location
        };
        String[] textItems = new String[]{
                getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_vehicle_info),
                getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_pic),
                getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_take_camera),
                getResources().getString(car.wuba.saas.wechat.R.string.cst_wx_message_video),
                getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_audio),
                getResources().getString(car.wuba.saas.wechat.R.string.wechat_message_locaiton)
        };
        sendMsgLayout.setSendMoreItemResources(iconResIds, textItems);
    }

    @Override
    public void onMoreItemClick(int position) {

        // Positions are indexes into the arrays passed to setSendMoreItemResources. Each action
        // first logs an "IM_all" analytics event with its own event id and then opens the matching
        // screen or call.
        switch (position) {
            case 0:
                AnalyticsAgent.getInstance().onEvent(hostActivity, "IM_all", IMEvent.IMVisitorALLUV.INSTANCE.getIM_CY());
                openPostList();
                break;

            case 1:
                AnalyticsAgent.getInstance().onEvent(hostActivity, "IM_all", IMEvent.IMVisitorALLUV.INSTANCE.getIM_XC());
                openAlbumActivity();
                break;
            case 2:
                AnalyticsAgent.getInstance().onEvent(hostActivity, "IM_all", IMEvent.IMVisitorALLUV.INSTANCE.getIM_PS());
                openRecordActivity();
                break;
            case 3:
                AnalyticsAgent.getInstance().onEvent(hostActivity, "IM_all", IMEvent.IMVisitorALLUV.INSTANCE.getIM_SP());
                startVideoCall();
                break;
            case 4:
                AnalyticsAgent.getInstance().onEvent(hostActivity, "IM_all", IMEvent.IMVisitorALLUV.INSTANCE.getIM_YY());
                startAudioCall();
                break;

            case 5:
                AnalyticsAgent.getInstance().onEvent(hostActivity, "IM_all", IMEvent.IMVisitorALLUV.INSTANCE.getIM_WZ());
                openLocationActivity();
                break;

            case 6:
                // Only reachable when the seven-item list is shown; the card is built by the
                // presenter from the current chat's shop params.
                presenter.sendShopCard(chatVV.getShopParams());
                break;

            case 7:
                IMUniversalCard2Msg cardMsg = new IMUniversalCard2Msg();
                cardMsg.mCardTitle = "电子城小区招聘送货工";
                cardMsg.mCardContent = "3000元/月 五险一金";
                cardMsg.mCardPictureUrl = "https://cdn.example/im/v1/n_v25c83dbe3982943ffa7ee7135f50e9a7f.jpg";
                cardMsg.mCardActionUrl = "https://www.baidu.com/";
                MessageManager.getInstance().sendIMMsg(chatVV.getTalkType(), cardMsg, "", getReceiverInfo(), sendMsgLayout.getAtInfo(), null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void openAlbumActivity() {

        // From API 16 on, read access to storage is requested (request code 7) before the album
        // opens. On older versions the request is skipped and only the storage check is made.
        if (Build.VERSION.SDK_INT >= 16) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 7, new PermissionUtil.PermissionCallback() {
                @Override
                public void onCheckedPermission(boolean success) {
                    if (success) {
                        if (!FileUtil.sdcardAvailable()) {
                            ToastUtils.showToast(R.string.sdcard_not_exist);
                        } else {
                            Intent intent = new Intent(hostActivity, GmacsAlbumActivity.class);

                            // The album allows at most 8 selected items; its result comes back to
                            // onActivityResult under request code 301.
                            intent.putExtra("mediaMaxCount", 8);

                            startActivityForResult(intent, 301);
                        }
                    } else {
                        ToastUtils.showToast(R.string.permission_storage_read);
                    }
                }
            });
        } else {
            if (!FileUtil.sdcardAvailable()) {
                ToastUtils.showToast(R.string.sdcard_not_exist);
            } else {
                Intent intent = new Intent(hostActivity, GmacsAlbumActivity.class);

                intent.putExtra("mediaMaxCount", 8);

                startActivityForResult(intent, 301);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // With non-empty results, only request code 8 is handled here and other codes stop at this
        // point; empty results go to the superclass.
        if (grantResults.length != 0) {
            if (requestCode == 8) {
                // Only the first result is checked, which belongs to CAMERA, the first permission
                // requested in openRecordActivity.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, RecordAndCaptureActivity.class);
                    startActivityForResult(intent, 302);
                } else {
                    // On denial the router is asked to open the app's system settings page.
                    Router.get().route("CarRouter://mainProvider/mainForWechat", "jumpToAppSystemSetting", "");
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openRecordActivity() {
        // Camera, microphone and storage write access are requested together with code 8, the same
        // code that onRequestPermissionsResult handles.
        PermissionUtil.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 8, new PermissionUtil.PermissionCallback() {
            @Override
            public void onCheckedPermission(boolean success) {
                if (success) {
                    if (!FileUtil.sdcardAvailable()) {
                        ToastUtils.showToast(R.string.sdcard_not_exist);
                    } else {
                        Intent intent = new Intent(WChatActivity.this, RecordAndCaptureActivity.class);
                        // The capture screen returns a video or a photo under request code 302.
                        startActivityForResult(intent, 302);
                    }
                } else {
                    ToastUtils.showToast(R.string.permission_camera);
                }
            }
        });
    }

    private void startVideoCall() {
        // A kicked-off IM session shows the login dialog instead of a call, and an ongoing call
        // blocks a new one.
        if (MessageConfigUtils.newInstance().isIMKickOff(this)) {
            MessageConfigUtils.newInstance().showLoginDialog(this);
        } else if (CallLogic.isCalling()) {
            ToastUtils.showToast("正在进行音视频聊天，无法使用视频聊天功能。");
        } else {
            // The initiator command carries both parties' ids and sources. The other user's avatar
            // and display name fall back to empty strings when their info is not loaded.
            WRTCCallCommand command = WRTCCallCommand.getInitiatorCallCommand(
                    "video",
                    chatVV.getSelfUserInfo().getId(),
                    chatVV.getSelfUserInfo().getSource(),
                    chatVV.getOtherId(),
                    chatVV.getOtherSource(),
                    chatVV.getOtherUserInfo() != null ? chatVV.getOtherUserInfo().getAvatar() : "",
                    chatVV.getOtherUserInfo() != null ? chatVV.getOtherUserInfo().getNameToShow() : "",
                    getWrtcExtend());
            // The call is started with the chat client's IM token and device id and the
            // application context, not this activity.
            CallLogic.startCall(chatVV.getWChatClient().getIMToken(), chatVV.getWChatClient().getDeviceId(), AppContextHolder.appContext, command);
        }
    }

    private void startAudioCall() {

        // Unlike startVideoCall there is no kick-off check here; only an ongoing call blocks the
        // audio call.
        if (CallLogic.isCalling()) {
            ToastUtils.showToast("正在进行音视频聊天，无法使用语音聊天功能。");
        } else {
            WRTCCallCommand command = WRTCCallCommand.getInitiatorCallCommand(
                    "audio",
                    chatVV.getSelfUserInfo().getId(),
                    chatVV.getSelfUserInfo().getSource(),
                    chatVV.getOtherId(),
                    chatVV.getOtherSource(),
                    chatVV.getOtherUserInfo() != null ? chatVV.getOtherUserInfo().getAvatar() : "",
                    chatVV.getOtherUserInfo() != null ? chatVV.getOtherUserInfo().getNameToShow() : "",
                    getWrtcExtend());
            CallLogic.startCall(chatVV.getWChatClient().getIMToken(), chatVV.getWChatClient().getDeviceId(), AppContextHolder.appContext, command);
        }
    }

    private void openPostList() {
        RouterJumpHelper.startChatPostList(this);
    }

    @Override
    protected void openLocationActivity() {
        // Fine and coarse location are requested together with code 5; once granted, the map
        // screen returns its result under request code 303.
        PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                5, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onCheckedPermission(boolean success) {
                        if (success) {
                            Intent intent = new Intent(WChatActivity.this, GmacsMapActivity.class);
                            startActivityForResult(intent, 303);
                        } else {
                            ToastUtils.showToast(R.string.permission_location);
                        }
                    }
                });
    }

    private void bindViews() {
        referInfoLayout = (ViewGroup) findViewById(car.wuba.saas.wechat.R.id.rl_refer_info);
        slidingMenu = (SlidingMenuVertical) findViewById(car.wuba.saas.wechat.R.id.slidingMenu);
        // The sliding menu's maximum animation duration is set to 500 before its toggle listener
        // is attached.
        slidingMenu.setDuration_max(500);
        referHandlerView = (ImageView) findViewById(car.wuba.saas.wechat.R.id.iv_refer_handler);
        // The refer handle toggles the sliding refer panel and the confirm button dismisses the
        // quick-response layout; both listeners come from the presenter.
        referHandlerView.setOnClickListener(presenter.getToggleClickListener());
        visitorQuickResponseLayout = (RelativeLayout) findViewById(car.wuba.saas.wechat.R.id.rl_visitor_more_quick_response);
        quickResponseConfirmButton = (Button) findViewById(car.wuba.saas.wechat.R.id.btn_visitor_more_quick_response_confirm);
        quickResponseConfirmButton.setOnClickListener(presenter.getDismissClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored apart from the
        // superclass handling.
        if (resultCode == -1) {
            if (requestCode == 301) {
                // Album results are processed in a Runnable passed to ThreadUtil.runOnUiThread.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            return;
                        }
                        // The selected paths come wrapped in an ImageUrlArrayListWrapper
                        // parcelable under "selected_img_data".
                        ArrayList<String> list = ((ImageUrlArrayListWrapper) data.getParcelableExtra("selected_img_data")).mList;
                        if (list == null) {
                            ToastUtils.showToast(getResources().getText(car.wuba.saas.wechat.R.string.no_file_selected));
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            String mImgPath = list.get(i);
                            String temp = mImgPath.toLowerCase();
                            // The extension check is case-insensitive, so "IMG.JPG" is sent. A
                            // ".gif" path instead shows an unsupported-format toast; other files
                            // in the same list are still sent.
                            boolean canCompress = temp.endsWith(".png") || temp.endsWith(".bmp") || temp.endsWith(".jpeg") || temp.endsWith(".jpg");
                            if (canCompress) {
                                // The "raw" flag is read once per image but is the same for the
                                // whole selection, so either all images are sent raw or none are.
                                sendImageMsg(mImgPath, data.getBooleanExtra("raw", false), "");
                            } else {
                                ToastUtils.showToast(getResources().getText(car.wuba.saas.wechat.R.string.file_format_not_support));
                            }
                        }
                    }
                });
            } else if (requestCode == 304) {
                // The success event is logged before the card is read, so it is counted even when
                // the card extra is missing.
                AnalyticsAgent.getInstance().onEvent(this, "message_autocard_suc");
                PostInfo shopCard = (PostInfo) data.getSerializableExtra("data");
                if (shopCard == null) {
                    return;
                }
                presenter.sendCard(shopCard);
            } else if (requestCode == 303) {
                // -1 is the default when a coordinate is missing. Only when both are -1 does the
                // locate-failed toast show; for example, longitude -1 with latitude 30.5 is still
                // sent.
                double longitude = data.getDoubleExtra("longitude", -1);
                double latitude = data.getDoubleExtra("latitude", -1);
                if (longitude == -1 && latitude == -1) {
                    ToastUtils.showToast(R.string.locate_failed);
                } else {
                    String address = data.getStringExtra("address");
                    presenter.sendLocation(longitude, latitude, address);
                }
            } else if (requestCode == 302) {
                // Type 1 means a recorded video; any other value, including a missing type (-1),
                // is read as a photo path.
                int type = data.getIntExtra("type", -1);
                if (type == 1) {
                    VideoModel videoModel = (VideoModel) data.getSerializableExtra("mediaObject");
                    GLog.d("media-l", "GmacsChatActivity type=" + type + " value=" + videoModel.toString());
                    int rotate = videoModel.rotation;
                    // Rotated videos swap width and height
                    if (rotate == 90 || rotate == 270) {
                        // The three XOR steps swap the values without a temporary: width 1920 and
                        // height 1080 at rotation 90 become width 1080 and height 1920.
                        videoModel.width = videoModel.width ^ videoModel.height;
                        videoModel.height = videoModel.width ^ videoModel.height;
                        videoModel.width = videoModel.width ^ videoModel.height;
                    }
                    // Duration is converted from milliseconds to whole seconds with rounding, so
                    // 12345 ms becomes 12 and 12500 ms becomes 13.
                    sendVideoMsg(
                            videoModel.path,
                            videoModel.cover,
                            videoModel.width,
                            videoModel.height,
                            Math.round(videoModel.duration / 1000.0f),
                            ""
                    );
                } else {
                    String path = data.getStringExtra("mediaObject");
                    GLog.d("media-l", "GmacsChatActivity type=" + type + " value=" + path);
                    sendImageMsg(
                            path,
                            false,
                            ""
                    );
                }
            }
        }
    }


    public void sendText(String text, String refer) {
        // Passes no quote, so sendTextMsg builds a plain text message.
        sendTextMsg(text, refer, null);
    }

    @Override
    public void sendTextMsg(String content, String refer, ImQuoteContent quoteContent) {
        // With a quote, the three-argument constructor embeds the quoted content; without one, the
        // two-argument constructor is used.
        sendMessage(quoteContent != null ? new IMTextMsg(content, refer, quoteContent) : new IMTextMsg(content, refer));
    }

    @Override
    public void sendImageMsg(String path, boolean isRawPicture, String refer) {
        IMImageMsg imageMsg = new IMImageMsg(path, refer, isRawPicture);
        // The upload listener is bound to the client at clientIndex, the same client sendMessage
        // uses, so the upload and the send go through one client.
        imageMsg.setUploadListener(new MediaUploadListener(WChatClient.getClient(clientIndex)));
        sendMessage(imageMsg);
    }

    @Override
    public void sendAudioMsg(String audioPath, int duration, String refer) {
        sendMessage(new IMAudioMsg(audioPath, duration, refer));
    }

    @Override
    public void sendVideoMsg(String path, String previewPicture, int width, int height, int duration, String refer) {
        // The preview picture, its size and the duration in seconds are set on the message before
        // the upload listener is attached and it is sent.
        IMVideoMsg videoMsg = new IMVideoMsg(path, refer);
        videoMsg.setThumbnailUrl(previewPicture);
        videoMsg.setThumbnailWidth(width);
        videoMsg.setThumbnailHeight(height);
        videoMsg.setDuration(duration);
        videoMsg.setUploadListener(new MediaUploadListener(WChatClient.getClient(clientIndex)));
        sendMessage(videoMsg);
    }

    public void sendMessage(IMMessage imMessage) {
        // While the IM session is kicked off, the message is dropped and only the login dialog is
        // shown.
        if (MessageConfigUtils.newInstance().isIMKickOff(this)) {
            MessageConfigUtils.newInstance().showLoginDialog(this);
        } else {
            // The presenter's refer goes with every message; null becomes an empty string.
            String refer = presenter.getRefer();
            WChatClient wChatClient = WChatClient.getClient(clientIndex);
            // The message manager is chosen by the current chat's shop params. The at-info from
            // the input layout goes with every message, not only in group chats.
            wChatClient.getMessageManager(chatVV.getShopParams()).sendIMMsg(chatVV.getTalkType(), imMessage, refer == null ? "" : refer,
                    getReceiverInfo(), sendMsgLayout.getAtInfo(), new MessageManager.SendIMMsgListener() {
                        @Override
                        public void onAfterSaveMessage(Message message, int i, String s) {
                            // Both callbacks only log the result code and text; a failed send is
                            // not surfaced to the user here.
                            Log.e("------1", " i =" + i + " s = " + s);
                        }

                        @Override
                        public void onSendMessageResult(Message message, int i, String s) {
                            Log.e("------2", " i =" + i + " s = " + s);
                        }
                    });
        }
    }

    private void showConnectionStatus(int connectionStatus) {

        String toastStr;

        // Status 0 is split by whether the device has a network at all; 1 and 2 both show
        // "connecting". 3 shows nothing, as an empty string, unless the client is not logged in; 4
        // means the account signed in elsewhere; any other value passes null to the toast.
        switch (connectionStatus) {
            case 0: {
                if (!NetworkDetection.getIsNetworkConnected(hostActivity).booleanValue()) {
                    toastStr = "当前网络不可用,请检查您的网络";
                } else {
                    toastStr = "无连接";
                }
                break;
            }
            case 1:
            case 2: {
                toastStr = "正在连接中...";
                break;
            }
            case 3: {
                if (!ClientManager.getInstance().isLoggedIn()) {
                    toastStr = "无连接";
                } else {
                    toastStr = "";
                }
                break;
            }
            case 4: {
                toastStr = "您的账号已在其他地方登录";
                break;
            }
            default:
                toastStr = null;
                break;
        }
        ToastUtils.showToast(toastStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page-session tracking needs onResume and onPause paired, so both lifecycle methods
        // report to MobclickAgent after their super calls.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
