package com.android.gmacs.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.R;
import com.android.gmacs.activity.SelectForUserAtActivity;
import com.android.gmacs.chat.business.MessageExtend;
import com.android.gmacs.chat.view.card.IMAudioMsgView;
import com.android.gmacs.chat.view.widget.SendMsgLayout;
import com.android.gmacs.logic.ExceptionMsgLogic;
import com.android.gmacs.registry.ChatPageRegistry;
import com.android.gmacs.utils.AppContextHolder;
import com.android.gmacs.utils.PermissionUtil;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.utils.UIKitEnvi;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.msg.data.ImQuoteContent;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.dortefen.wchat.logic.chat.ChatParam;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;
import com.dortefen.wchat.logic.chat.vv.IChatVVCallBack;
import com.dortefen.wchat.logic.chat.vv.ILoadAnimation;
import com.dortefen.wchat.logic.chat.vv.RecyclerViewChatVV;

/**
 * The IM kit's chat page with one user or group: a title bar (the page gives its layout), the
 * message list (driven by the chat logic's RecyclerViewChatVV on the client at "clientIndex") and
 * the send layout; the rows are WChatRecyclerViewAdapter's message cards. It reads the talk
 * from its intent (RouteConfig.createChatIntent's extras:
 * "talkType", "userId", "userSource", "shopId"/"shopSource"), and opens at the message whose
 * local id is "focusId" when the intent names one. Subclasses give the page's layout
 * in setContentView, which must hold the list ({@code R.id.chat_list}) and the send layout
 * ({@code R.id.send_msg_layout}), and take part through the hooks initView, initData,
 * initSendMsgLayout, parseExtraObjects, resetViewState and the send methods.
 */
public class GmacsChatActivity extends FragmentActivity implements IChatVVCallBack, ExceptionMsgLogic.a {

    /** the title bar's views */
    public static class b {
        /** the bar itself (what pop-ups drop down from) */
        public View aEM;
        public ImageView backImageView;
        public TextView titleText;
        public ImageView rightImageView;

        b(View bar) {
            aEM = bar;
            backImageView = (ImageView) bar.findViewById(R.id.title_bar_back);
            titleText = (TextView) bar.findViewById(R.id.title_bar_title);
            rightImageView = (ImageView) bar.findViewById(R.id.title_bar_right);
        }
    }

    protected b mTitleBar;
    protected View mTitleBarDelegate;
    public SendMsgLayout sendMsgLayout;
    protected RecyclerView mChatListView;
    protected RecyclerViewChatVV chatVV;
    protected ExceptionMsgLogic exceptionMsgLogic;
    /** whether the keyboard opens when the page shows */
    protected boolean shouldShowInputSoftAuto;

    protected int mClientIndex;
    protected int mTalkType;
    protected String mTalkOtherUserId;
    protected int mTalkOtherUserSource;
    protected ShopParams mShopParams;

    private int titleBarDelegateResId;
    private boolean headsetPlugged;
    private BroadcastReceiver headsetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.init(this);
        UIKitEnvi.init(this);
        for (ChatPageRegistry.IChatPageEvent event : ChatPageRegistry.getInstance().getEvents()) {
            event.onChatPageCreate(this);
        }
    }

    /** the title bar's layout, set before setContentView */
    protected void setTitleBarDelegateResId(int resId) {
        this.titleBarDelegateResId = resId;
    }

    /**
     * Puts the title bar above the page's layout, then reads the talk from the intent and sets
     * the page up; a page opened without a user to talk with closes.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleBarDelegateResId != 0) {
            mTitleBarDelegate = getLayoutInflater().inflate(titleBarDelegateResId, root, false);
            root.addView(mTitleBarDelegate);
            mTitleBar = new b(mTitleBarDelegate);
            mTitleBar.backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);

        if (!parseExtraObjects(getIntent())) {
            ToastUtils.showToast("会话信息有误");
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * Reads the talk from the intent; false when it names no user.
     */
    protected boolean parseExtraObjects(Intent intent) {
        if (intent == null) {
            return false;
        }
        mClientIndex = intent.getIntExtra("clientIndex", 0);
        mTalkType = intent.getIntExtra("talkType", 0);
        mTalkOtherUserId = intent.getStringExtra("userId");
        mTalkOtherUserSource = intent.getIntExtra("userSource", -1);
        String shopId = intent.getStringExtra("shopId");
        mShopParams = intent.hasExtra("shopSource") ? new ShopParams(shopId, intent.getIntExtra("shopSource", -1)) : null;
        return !TextUtils.isEmpty(mTalkOtherUserId);
    }

    protected void initView() {
        mChatListView = (RecyclerView) findViewById(R.id.chat_list);
        mChatListView.setLayoutManager(new LinearLayoutManager(this));
        sendMsgLayout = (SendMsgLayout) findViewById(R.id.send_msg_layout);
        initSendMsgLayout();

        chatVV = new RecyclerViewChatVV();
        mChatListView.setAdapter(new WChatRecyclerViewAdapter(this, chatVV, null));
        ChatParam chatParam = new ChatParam(new TalkOtherPair(mTalkOtherUserId, mTalkOtherUserSource, mShopParams), mTalkType);
        chatParam.setFocusMessageLocalId(getIntent().getLongExtra("focusId", 0));
        // without a client or its core (libwchat did not load) the list stays empty
        WChatClient client = WChatClient.at(mClientIndex);
        if (client != null && client.getClientInternal() != null) {
            chatVV.init(client, this, mChatListView, chatParam, this);
        }
        resetViewState(mTalkType);
    }

    protected void initData() {
        if (mTitleBar != null && TextUtils.isEmpty(mTitleBar.titleText.getText())) {
            mTitleBar.titleText.setText(mTalkOtherUserId);
        }
    }

    protected void initSendMsgLayout() {
        sendMsgLayout.setChatActivity(this);
        setSendMoreItemResources((String) null);
    }

    /** the talk's look: the title bar's buttons and whether one can write */
    protected void resetViewState(int talkType) {
        shouldShowInputSoftAuto = getShouldShowInputSoftAutoConfig();
        sendMsgLayout.switchSendText(false);
    }

    protected boolean getShouldShowInputSoftAutoConfig() {
        return false;
    }

    protected void setSendMsgLayoutVisible(int visibility) {
        sendMsgLayout.setVisibility(visibility);
    }

    /** the more panel's items; the kit's page has none */
    public void setSendMoreItemResources(String talkItemPresenter) {
    }

    /** a tap on the more panel's item at position */
    public void onMoreItemClick(int position) {
    }

    protected void openAlbumActivity() {
    }

    protected void openLocationActivity() {
    }

    /** the user (or group) the messages go to */
    protected Message.MessageUserInfo getReceiverInfo() {
        Message.MessageUserInfo info = new Message.MessageUserInfo();
        info.mUserId = mTalkOtherUserId;
        info.mUserSource = mTalkOtherUserSource;
        return info;
    }

    /** what a call started from this page carries besides the two users */
    protected String getWrtcExtend() {
        return "";
    }

    /**
     * Hears the headset being plugged in and out while the page is open (voice messages play
     * through it then).
     */
    protected void registerHeadsetReceiver() {
        if (headsetReceiver != null) {
            return;
        }
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                headsetPlugged = intent.getIntExtra("state", 0) == 1;
            }
        };
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    protected boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    public void sendTextMsg(String content, String refer, ImQuoteContent quoteContent) {
        sendIMMessage(quoteContent != null ? new IMTextMsg(content, refer, quoteContent) : new IMTextMsg(content, refer), refer);
    }

    public void sendImageMsg(String path, boolean isRawPicture, String refer) {
        sendIMMessage(new IMImageMsg(path, refer, isRawPicture), refer);
    }

    public void sendAudioMsg(String audioPath, int duration, String refer) {
        sendIMMessage(new IMAudioMsg(audioPath, duration, refer), refer);
    }

    public void sendVideoMsg(String path, String previewPicture, int width, int height, int duration, String refer) {
        IMVideoMsg videoMsg = new IMVideoMsg(path, refer);
        videoMsg.setThumbnailUrl(previewPicture);
        videoMsg.setThumbnailWidth(width);
        videoMsg.setThumbnailHeight(height);
        videoMsg.setDuration(duration);
        sendIMMessage(videoMsg, refer);
    }

    private void sendIMMessage(IMMessage imMessage, String refer) {
        WChatClient client = WChatClient.at(mClientIndex);
        if (client == null) {
            ToastUtils.showToast("消息发送失败");
            return;
        }
        client.getMessageManager(mShopParams).sendIMMsg(mTalkType, imMessage, refer == null ? "" : refer,
                getReceiverInfo(), sendMsgLayout.getAtInfo(), null);
    }

    /** asks whom the "@" just typed mentions: the group's member picker */
    public void startAtUserActivity() {
        Intent intent = new Intent(this, SelectForUserAtActivity.class);
        intent.putExtra("clientIndex", mClientIndex);
        intent.putExtra("userId", mTalkOtherUserId);
        intent.putExtra("userSource", mTalkOtherUserSource);
        startActivityForResult(intent, SelectForUserAtActivity.REQUEST_AT_USER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picked member goes after the "@" in the text being written
        if (requestCode == SelectForUserAtActivity.REQUEST_AT_USER && resultCode == RESULT_OK && data != null) {
            sendMsgLayout.insertAtText(data.getStringExtra("name"), data.getStringExtra("userId"),
                    data.getIntExtra("userSource", -1));
        }
    }

    protected void refreshMessageList() {
        if (mChatListView != null && mChatListView.getAdapter() != null) {
            mChatListView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldShowInputSoftAuto && sendMsgLayout != null) {
            sendMsgLayout.showInputSoft();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PermissionUtil.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // a voice card's playing stops with the page
        IMAudioMsgView.stopPlaying();
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        for (ChatPageRegistry.IChatPageEvent event : ChatPageRegistry.getInstance().getEvents()) {
            event.onChatPageDestroy(this);
        }
        super.onDestroy();
    }

    // IChatVVCallBack

    @Override
    public MessageWrapper extendMessageModel(Message message) {
        return new MessageExtend(message);
    }

    @Override
    public IMMessage generateReminderMessage() {
        return null;
    }

    @Override
    public void showReminder(int unReadMsgCount) {
    }

    @Override
    public void startLoadBackwardsAnimation(ILoadAnimation loadAnimation) {
        loadAnimation.onLoadMore();
    }

    @Override
    public void onLoadBackwardsFinished(int code, String error) {
        if (code != 0) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public void onLoadForwardsFinished(int code, String error) {
        if (code != 0) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public void onBoundaryOfMessageChanged(boolean atFront, boolean atEnd) {
    }

    @Override
    public void onTalkOtherUserInfoChanged(UserInfo info) {
        if (info != null && mTitleBar != null && !TextUtils.isEmpty(info.getNameToShow())) {
            mTitleBar.titleText.setText(info.getNameToShow());
        }
        refreshMessageList();
    }

    @Override
    public void onSelfUserInfoChanged(UserInfo info) {
        refreshMessageList();
    }

    @Override
    public void onSendMessageResult(Message message, int code, String error) {
        if (code != 0) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public void onGetDraftBoxMsg(String msg) {
        sendMsgLayout.setDraft(msg);
    }

    // ExceptionMsgLogic.a

    @Override
    public void onNeedIdentifyMessageChanged(Message message) {
        refreshMessageList();
    }
}
