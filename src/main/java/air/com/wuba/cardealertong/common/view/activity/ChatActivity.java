/*
 * An Android one-to-one chat screen: it reads the friend's UID, nickname, chat type and entry
 * action from the launching intent, then builds a ChatProxy that does the messaging work. Messages
 * are kept in mMessageData, and that same list backs MessageAdapter in a pull-to-refresh list.
 * User actions are handed to the proxy: typed text, quick replies, press-and-hold voice, camera
 * and gallery pictures, and post cards. The proxy answers asynchronously through onResponse with
 * ProxyEntity action strings, which replace, prepend or append messages and update the head bar,
 * prompts and recording dialog. Static isOpen/openFriendUid and a connection broadcast receiver
 * are tied to the resume/pause cycle.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.wechat.utils.AudioPlayer;
import air.com.wuba.cardealertong.common.model.bean.common.NewMessageItem;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.FriendInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.imservice.ConversationService;
import air.com.wuba.cardealertong.common.model.imservice.IMRecommendService;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.proxy.ChatProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FunctionGuideUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.ChatIntegrityListAdapter;
import air.com.wuba.cardealertong.common.view.adapter.MessageAdapter;
import air.com.wuba.cardealertong.common.view.component.AudioRecordDialog;
import air.com.wuba.cardealertong.common.view.component.IMLocalImageView;
import air.com.wuba.cardealertong.common.view.component.IMPostDiscountDialog;
import air.com.wuba.cardealertong.common.view.fragment.ChatReplyFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotec.bean.message.MsgGetOnlineNewRequest;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.mobile.crm.bussiness.car.displaylib.clientInfo.ClientActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for the head bar, clicks, touches, message-row callbacks, audio
 * playback, quick replies and pull-to-refresh, so every UI event ends up in a method of this
 * class.
 */
public class ChatActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener, View.OnClickListener,
        View.OnTouchListener, MessageAdapter.IMessageListListener, AudioPlayer.IAudioPlayerListener,
        ChatReplyFragment.IOnReplyListItemClick, IMHeadBar.IOnRightBtnClickListener,
        PullToRefreshBase.OnRefreshListener<IMListView> {
    // 聊天类型
    public static final String KEY_TYPE = "TYPE";
    // 聊天打开动作类型
    public static final String KEY_ACTION = "ACTION";
    public static final String DATA_SHOW_JOB_TALKING_ABOUT = "DATA_SHOW_JOB_TALKING_ABOUT";
    // 打开聊天是否需要显示引导页面
    public static final String IS_NEED_SHOW_GUIDE = "is_need_guide";

    /**
     * Values of the KEY_ACTION extra, consumed by performAction; only 1 to 4 have a case there, so
     * 5, 6 or the default -1 pass through the switch with no effect.
     */
    public static final int ACTION_SEND_MESSAGE = 1;
    public static final int ACTION_SHOW_FROM_MESSAGE = 2;
    public static final int ACTION_SEND_POST = 3;
    public static final int ACTION_SEND_SHOUCHE_POST = 4;
    public static final int ACTION_SHOW_JOB_TALKING_ABOUT = 5; // 打开聊天页面显示简历状态
    public static final int ACTION_JOB_UPDATE_INFO = 6; // 更新求职者信息

    /**
     * Values of the KEY_TYPE extra, read by changeChatType; any other value, such as the -1 used
     * when the extra is missing, hides the prompt bar and resets the right head-bar button.
     */
    public static final int TYPE_NETWORK_DISABLED = 1;
    public static final int TYPE_CLIENT_RECOMMEND = 2;
    public static final int TYPE_JOB = 3;
    public static final int TYPE_SELECT_CUSTOMERS = 4;

    private PullToRefreshListView mMessageList;
    /**
     * The one message list shared by reference with mMessageAdapter and passed to several proxy
     * calls; every change must be followed by notifyDataSetChanged, and the positions given to the
     * row callbacks index into this list.
     */
    private List<NewMessageItem> mMessageData;
    private MessageAdapter mMessageAdapter;
    private EditText mMessageInputEditText;
    private Button mRecordAudioButton;
    private LinearLayout mChangeInputButton;
    private LinearLayout mShowReplyButton;
    private LinearLayout mShowMoreButton;
    private FrameLayout mMoreLayout;
    private RelativeLayout mReplyLayout;
    private LinearLayout mInfoLayout;
    private ListView mIntegrityHouseList;
    private LinearLayout mIntegrityHouseLoading;
    private TextView mIntegrityHousePromptText;
    private LinearLayout mInputLayout;
    private LayoutInflater mLayoutInflater;
    private IMHeadBar mHeadBar;
    private TextView mHeadText;

    private LinearLayout mPromptLayout;
    private ChatProxy mProxy;
    private ChatSocketStateReceiver mReceiver;
    private IMButton mGoResumeButton;

    /**
     * Switched by changeInputMode and written to preferences under "chat_input_mode" in onDestroy.
     */
    private int mNowInputMode; // 输入的方式（语音、文字）
    /**
     * Set by the text watcher and by addIntegrityHouseLayout; when true, the more button sends
     * instead of toggling the tool panel.
     */
    private boolean isSendMode;// 在文字输入模式下，输入框中是否有字符，有字符为发送模式
    private TextView sendPostButton; // 上传帖子名片的按钮名称

    private AudioRecordDialog mRecordAudioDialog;
    private AudioPlayer mAudioPlayer;

    private int mChatAction; // 聊天界面打开的类型
    private String mFriendName; // 打开聊天对象的姓名
    private long mFriendUID; // 打开聊天对象的UID
    private FriendInfo mFriendInfo; // 保存打开聊天对象的基本信息

    /**
     * isOpen and openFriendUid are static, so they describe whichever chat screen was resumed
     * last, not this instance. onPause clears both, and init and onResume set them again for this
     * screen.
     */
    public static boolean isOpen = false; // 是否打开聊天界面

    /**
     * Unread bubble shown over the list when a friend's messages arrive while the user is scrolled
     * up; its text is receiveMsgSize.
     */
    private IMTextView mChatQipaoBT;


    /**
     * Besides the "open" flag, this is the UID passed to every getChatMsg request, and it holds
     * the same value as mFriendUID while the screen is resumed.
     */
    public static long openFriendUid = 0;
    /**
     * Passed as "SIZE" to the picture picker.
     */
    private final int MAX_PIC = 8; // 获取照片或者图片的最大张数
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to pick the
     * result handler.
     */
    private final int TACK_PICTURE = 0; // 拍照的请求的KEY值
    private final int SELECT_PICTURE = 1; // 选择图片的请求KEY值
    private final int POST_LIST = 2; // 帖子名片列表的请求KEY值

    /**
     * Values of mNowInputMode; changeInputMode treats anything other than MODE_TEXT_INPUT as
     * audio.
     */
    private final int MODE_TEXT_INPUT = 1;
    private final int MODE_AUDIO_INPUT = 2;

    /**
     * Assigned just before the camera is launched and read in tackPictureResult, which then resets
     * it to null whether or not the shot succeeded.
     */
    private File tackPictureFile; // 系统拍照后将照片写入的文件，需要在onActivityResult函数调用时读取文件并发送

    private int mChatType; // 聊天类型标识，包括、无网络、首次聊天、求职者、选择抢帖聊天客户、等其余格式聊天类型

    /**
     * Set in onDestroy so moveToLastItem stops touching the list for callbacks that arrive after
     * teardown.
     */
    private boolean isDestroy = false;

    /**
     * Ensures the offline notice is appended at most once for this screen, even though
     * checkStateAndAddOfflinePrompt runs after every message load.
     */
    private boolean isShowOfflinePrompt = false; // 是否显示好友已经离线

    /**
     * -1 means nothing is playing; audioClick sets it, startPlayer/stopPlayer use it to flag the
     * row, and stopPlayer resets it.
     */
    private int mAudioPlayIndex = -1; // 正在播放的信息数组索引

    private String resumeurl = "";

    /**
     * Count of friend messages received while the list was not at the bottom. It is reset to 0
     * when the user scrolls to the last row or taps the bubble.
     */
    private int receiveMsgSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before clearUnread because mFriendUID is only read from the intent inside
        // init.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_chat);
        // 初始化操作
        init();
        // 进入聊天界面清除未读消息计数
        ConversationService.getInstance().clearUnread(mFriendUID, 1);

        Intent intent = getIntent();
        if (intent.getBooleanExtra(IS_NEED_SHOW_GUIDE, false)) {
            if (FunctionGuideUtils.isShown(this)) {
                // TODO：进入聊天需要提示当前人没有简历
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The input mode is saved and isDestroy set after the proxy is destroyed; clearing the
        // unread count again covers messages that arrived while the screen was open.
        super.onDestroy();
        hideSoftKeyboard();
        mProxy.destroy();
        SharedPreferencesUtil.getInstance(this).setInt("chat_input_mode", mNowInputMode);
        isDestroy = true;
        Logger.d(mTag, "退出聊天界面");
        // 离开聊天界面清除未读消息计数
        ConversationService.getInstance().clearUnread(mFriendUID, 1);
    }

    @Override
    protected void onResume() {
        // Both statics are set again on every resume because onPause clears them whenever another
        // screen comes to front.
        super.onResume();
        isOpen = true;
        openFriendUid = mFriendUID;

        // 打开聊天界面发送页面埋点
        try {
            // Wrapped in try because get(0) on an empty VIP or category list throws; any such
            // exception is only logged so the screen still resumes.
            Logger.trace(CommonReportLogData.USE_RECENT_FRIEND_VIEW, "", "cid",
                    User.getInstance().getVipInfos().get(0).getDispcateList().get(0),
                    "industryid", Integer.toString(User.getInstance().getIndustryID()));
        } catch (Exception e) {
            Logger.e(mTag, e.getMessage());
        }

        // Friend info is re-queried on every resume, since onPause drops mFriendInfo.
        mProxy.queryUserInfo();

        // The receiver instance is reused across resume cycles; it is registered here and
        // unregistered in onPause, so the two calls must stay paired.
        if (null == mReceiver) {
            mReceiver = new ChatSocketStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dortefen.bangbang.common.login.offline");
        filter.addAction("com.dortefen.bangbang.common.login.success");
        registerReceiver(mReceiver, filter);

        // 埋点：聊天界面展现
        Logger.trace("common_chat_view_show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOpen = false;
        openFriendUid = 0;
        // Dropping the friend info means checkStateAndAddOfflinePrompt does nothing until a fresh
        // QUERY_FRIEND_STATE_SUCCEED result arrives.
        mFriendInfo = null;

        unregisterReceiver(mReceiver);
        mAudioPlayer.stop();

        // Resets a static page-size field on the request class when leaving the screen.
        MsgGetOnlineNewRequest.DOWN_PAGE_SIZE = 0;
    }

    /**
     * 方法作用：初始化基本信息
     */
    @SuppressLint("InflateParams")
    private void init() {
        // 获取从外部传来的聊天好友信息和聊天界面类型
        mFriendName = getIntent().getStringExtra("NICKNAME");
        // A missing TOUID yields -1. finish() only schedules the close and does not return, so the
        // rest of init still runs with -1 before the activity goes away.
        mFriendUID = getIntent().getLongExtra("TOUID", -1);
        if (mFriendUID == -1) {
            Logger.e(mTag, "打开聊天界面收到的好友UID错误");
            finish();
        }
        // Missing extras give -1 for both, which changeChatType handles as the default case and
        // performAction ignores.
        mChatType = getIntent().getIntExtra(KEY_TYPE, -1);
        mChatAction = getIntent().getIntExtra(KEY_ACTION, -1);

        // Set here as well as in onResume so the values are already in place for the rest of
        // setup, which runs before the first onResume.
        isOpen = true;
        openFriendUid = mFriendUID;
        // The proxy gets this activity's callback handler; its results come back through
        // onResponse.
        mProxy = new ChatProxy(getProxyCallbackHandler(), mFriendUID, mFriendName, User.getInstance().getUserName());

        mLayoutInflater = LayoutInflater.from(this);

        mAudioPlayer = new AudioPlayer();
        mAudioPlayer.setListener(this);

        // 获取页面标题栏并修改
        mHeadBar = (IMHeadBar) findViewById(R.id.common_chat_head_bar);
        mHeadBar.setTitle(mFriendName);
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);
        mHeadText = (TextView) mHeadBar.findViewById(R.id.head_bar_text_view);
        // The offline icon is the starting state; it switches to online only when a friend-state
        // response reports the friend online.
        mHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.offline_icon), null);

        // 初始化消息列表
        mMessageList = (PullToRefreshListView) findViewById(R.id.common_chat_message_list);
        mMessageData = new ArrayList<NewMessageItem>();
        // The adapter holds mMessageData itself, so later in-place edits show up once
        // notifyDataSetChanged is called.
        mMessageAdapter = new MessageAdapter(this, mMessageData, this);
        mMessageList.setAdapter(mMessageAdapter);
        mMessageList.setOnRefreshListener(this);
        // Pulling only from the top triggers onRefresh, which loads older history to prepend.
        mMessageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mMessageList.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Last index is count-1; for example, with 20 rows count is 19, and when the last
                // visible position is 19 the user is at the bottom, so the bubble is hidden and
                // the counter cleared.
                int last = mMessageList.getRefreshableView().getLastVisiblePosition();
                int count = mMessageList.getRefreshableView().getCount()-1;
                if(last == count) {
                    mChatQipaoBT.setVisibility(View.GONE);
                    receiveMsgSize = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        // 初始化输入框
         mInputLayout = (LinearLayout)
         findViewById(R.id.common_chat_input_layout);
        mMessageInputEditText = (EditText) findViewById(R.id.common_chat_message_input_edit_text);
        mMessageInputEditText.setOnTouchListener(this);

        mMessageInputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mShowMoreButton is assigned later in init; this watcher only fires on later
                // edits. Typing one character turns the button into send mode, and emptying the
                // box, as sendMessage does with setText(""), turns it back to the tool-panel
                // button.
                if (mMessageInputEditText.getText().length() > 0) {
                    mShowMoreButton.setBackgroundResource(R.drawable.common_chat_send_icon);
                    isSendMode = true;
                } else {
                    mShowMoreButton.setBackgroundResource(R.drawable.common_chat_more_icon);
                    isSendMode = false;
                }

            }
        });
        // 初始化录音
        mRecordAudioDialog = new AudioRecordDialog(this);
        mRecordAudioButton = (Button) findViewById(R.id.common_chat_record_audio_button);
        // Touches on this button drive press-and-hold recording in onTouch.
        mRecordAudioButton.setOnTouchListener(this);

        // 初始化输入模式更改按钮
        mChangeInputButton = (LinearLayout) findViewById(R.id.common_chat_change_input_button);
        mChangeInputButton.setOnClickListener(this);

        // 初始化快捷回复按钮
        mShowReplyButton = (LinearLayout) findViewById(R.id.common_chat_show_reply_button);
        mShowReplyButton.setOnClickListener(this);

        // 初始化更多按钮
        mShowMoreButton = (LinearLayout) findViewById(R.id.common_chat_show_more_button);
        mShowMoreButton.setOnClickListener(this);
        mMoreLayout = (FrameLayout) findViewById(R.id.common_chat_more_layout);

        // 初始化快捷回复菜单列表
        ChatReplyFragment replyfragment = (ChatReplyFragment) getSupportFragmentManager().findFragmentById(
                R.id.reply_fragment);
        // The reply fragment must be declared in the layout; its item taps come back through
        // onReplyItemClick.
        replyfragment.setListener(this);
        mReplyLayout = (RelativeLayout) findViewById(R.id.chat_replay_layout);
        mChatQipaoBT = (IMTextView) findViewById(R.id.mChatQipaoBT);
        mChatQipaoBT.setOnClickListener(this);
        // 初始化发帖名片按钮
        sendPostButton = (TextView) findViewById(R.id.common_chat_send_post_button);
        // The label depends on industry ID: 0, 1 and 4 get their own text and every other ID gets
        // the generic one. The same label is later passed as the post list's title.
        switch (User.getInstance().getIndustryID()) {
        case 0:// 房产
            sendPostButton.setText("房源信息");
            break;
        case 1:// 二手车
            sendPostButton.setText("车源信息");
            break;
        case 4:// 招聘
            sendPostButton.setText("职位信息");
            break;
        default:
            sendPostButton.setText("帖子信息");
            break;
        }
        sendPostButton.setOnClickListener(this);

        // 初始化拍照、选择图片
        findViewById(R.id.common_chat_select_picture_button).setOnClickListener(this);
        findViewById(R.id.common_chat_tack_picture_button).setOnClickListener(this);

        // 招聘初始化简历命中按钮
        mGoResumeButton = (IMButton) findViewById(R.id.goto_resume_view_button);
        // For industry 4 the resume button is shown but left unclickable until a
        // GET_CHAT_RESUME_INFO response with error code 0 arrives.
        if (User.getInstance().getIndustryID() == 4) {
            mGoResumeButton.setVisibility(View.VISIBLE);
            mGoResumeButton.setOnClickListener(this);
            mGoResumeButton.setClickable(false);
        }
        mProxy.getChatData(); // 获取聊天具体显示类型

        mInfoLayout = (LinearLayout) findViewById(R.id.common_chat_info_layout);

        // 刷新聊天界面状态
        if (User.getInstance().getIndustryID() == 4) {
            changeChatType(TYPE_JOB);
        } else {
            changeChatType(mChatType);
        }

        // Runs after the proxy and adapter exist, because the actions send through mProxy and may
        // pass mMessageAdapter.
        performAction(mChatAction); // 执行聊天界面入口事件

        // Offline state overrides the chat type prompt and disables typing;
        // ChatSocketStateReceiver re-enables input on a login-success broadcast.
        if (!User.getInstance().isOnline()) {
            changeChatType(TYPE_NETWORK_DISABLED);
            mMessageInputEditText.setEnabled(false);
            IMCustomToast.makeText(ChatActivity.this, "服务器连接中断", 2).show();
        }

        // The proxy needs the adapter before the first history request.
        mProxy.setMsgAdaper(mMessageAdapter);

        // openFriendUid was just set to mFriendUID above, so this loads the first page of this
        // friend's messages.
        mProxy.getChatMsg(openFriendUid, MsgGetOnlineNewRequest.DOWN_PAGE_NUMBER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one handler; unknown codes are ignored.
        switch (requestCode) {
        case TACK_PICTURE:// 拍照请求
            tackPictureResult(resultCode);
            break;
        case SELECT_PICTURE:// 选择图片请求
            selectPictureResult(resultCode, data);
            break;
        case POST_LIST:// 帖子名片列表
            selectPostlistItem(resultCode, data);
            break;
        default:
            break;
        }
    }

    /**
     * 接受到Proxy的回调，进行UI的更改
     * */
    @Override
    protected void onResponse(ProxyEntity entity) {
        super.onResponse(entity);

        // A plain message update and the first history load both replace the whole list and scroll
        // to the bottom.
        if (entity.getAction().equals("NOTIFY_CHAT_MESSAGE_UPDATE")) {
            // 接受到消息之后更新聊天界面
            updateChatMsg(entity, true);
        } else if ("action_get_chat_msg".equals(entity.getAction())) {
            updateChatMsg(entity, true);
        } else if ("action_get_chat_msg_refresh".equals(entity.getAction())) {
            // A refresh result is prepended rather than replacing the list, and the pull spinner
            // is ended here.
            updateChatMsg(entity, false);
            if(mMessageList.isRefreshing()) {
                mMessageList.onRefreshComplete();
            }
            ArrayList<NewMessageItem> data = (ArrayList<NewMessageItem>) entity.getData();
            // An empty page keeps the view at the top; a non-empty page selects position 10. The
            // page size is reported to the trace log, and a null page changes nothing.
            if(data != null && data.size() == 0){
                mMessageList.getRefreshableView().setSelection(0);
                Logger.trace(CommonReportLogData.CLOUDMSG_CHAT_RESP_HISTORY_MSG_COUNT, "0");
            } else if(data != null){
                Logger.trace(CommonReportLogData.CLOUDMSG_CHAT_RESP_HISTORY_MSG_COUNT, data.size()+"");
                mMessageList.getRefreshableView().setSelection(10);
            }
        } else if (entity.getAction().equals("NOTIFY_CHAT_HAS_NEW_MESSAGE")) {
            ArrayList<NewMessageItem> data = (ArrayList<NewMessageItem>) entity.getData();
            if (data != null) {
                // The first item decides the branch. If it is not a received message, the batch is
                // appended and the list scrolls to the bottom.
                if (!data.get(0).getIsRecrived()) {
                    addNewMessage(data);
                } else { // 好友发来的新消息，列表不在底部时显示未读气泡
                    int last = mMessageList.getRefreshableView().getLastVisiblePosition();
                    int count = mMessageList.getRefreshableView().getCount()-1;
                    // If the user is scrolled up, the messages are appended without scrolling and
                    // the bubble count grows. For example, 98 pending plus a batch of 3 gives 101,
                    // which is above 99, so the bubble shows "...".
                    if(last !=count) {
                        receiveMsgSize += data.size();
                        mChatQipaoBT.setVisibility(View.VISIBLE);
                        if(receiveMsgSize <=99) {
                            mChatQipaoBT.setText(receiveMsgSize+"");
                        } else {
                            mChatQipaoBT.setText("...");
                        }
                        mMessageData.addAll(data);
                        mMessageAdapter.notifyDataSetChanged();
                    } else {
                        addNewMessage(data);
                    }
                }
            }
        } else if (entity.getAction().equals("NOTIFY_REFRESH_LIST")) {
            if (mMessageAdapter != null) {
                mMessageAdapter.notifyDataSetChanged();
            }
        } else if (entity.getAction().equals("NOTIFY_CHANGE_TO_RECOMMEND_STATE")) {
            // The data is a Message whose reserve2 field carries a time in milliseconds; see
            // addIntegrityHouseLayout.
            addIntegrityHouseLayout((Message) entity.getData());
        } else if (entity.getAction().equals("NOTIFY_QUERY_INTEGRITY_HOUSE_LIST_SUCCEED")) {
            List data = (List) entity.getData();
            if (data != null) {
                updateIntegrityHouseList(data);
            }
        } else if (entity.getAction().equals("NOTIFY_RECORD_VOLUME_UPDATE")) {
            // The data is the current recording volume as an Integer.
            mRecordAudioDialog.setAudioVolume((Integer) entity.getData());
        } else if (entity.getAction().equals("NOTIFY_RECORD_TOO_SHORT")) {
            mRecordAudioDialog.setErrorPrompt();
        } else if (entity.getAction().equals("NOTIFY_RECORD_TOO_LONG")) {
            // The dialog and button label are reset here as in stopRecordAudio, but the proxy is
            // not told to stop or send.
            mRecordAudioDialog.dismiss();
            mRecordAudioButton.setText(R.string.common_chat_record_audio_down);
        } else if (entity.getAction().equals("QUERY_FRIEND_STATE_SUCCEED")) {
            mFriendInfo = (FriendInfo) entity.getData();
            // The head-bar icon follows the reported online flag; an offline friend also gets the
            // one-time notice in the list.
            if (mFriendInfo.getIsOnline()) { // 添加在线状态
                mHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.online_icon), null);
            } else { // 添加离线状态
                mHeadText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.offline_icon), null);
            }
            checkStateAndAddOfflinePrompt();
        } else if (entity.getAction().equals("GET_CHAT_RESUME_INFO")) {// 添加查看简历按钮可点击控制
            showResumeButton(entity);
        }
    }

    /******************** 初始化以及数据返回 ********************************************/

    /**
     * 方法作用：服务器返回的消息数据，并添加到消息列表中
     * 
     * @param entity
     */
    private void updateChatMsg(ProxyEntity entity, boolean isClear) {
        // With isClear the list is emptied and refilled, which also scrolls to the bottom.
        // Otherwise the page is inserted at index 0 in its own order; for example, a list [c, d]
        // and a page [a, b] become [a, b, c, d]. The offline check runs even when the data is
        // null.
        ArrayList<NewMessageItem> data = (ArrayList<NewMessageItem>) entity.getData();
        if (data != null) {
            if (isClear) { // 替换数据，清空，并添加
                mMessageData.clear();
                addNewMessage(data);
            } else { // 添加数据，在头部，一次添加
                mMessageData.addAll(0, data);
                mMessageAdapter.notifyDataSetChanged();
            }
        }
        checkStateAndAddOfflinePrompt();
    }

    /**
     * 方法作用：显示查看简历按钮
     */
    private void showResumeButton(ProxyEntity entity) {
        // Error code 0 means the data is the resume URL and the button becomes clickable; any
        // other code greys the button out and clears the stored URL.
        if (entity.getErrorCode() == 0) {
            mGoResumeButton.setClickable(true);
            resumeurl = (String) (entity.getData());
        } else {
            mGoResumeButton.setTextColor(getResources().getColor(R.color.light_gray));
            mGoResumeButton.setClickable(false);
            resumeurl = "";
        }
    }

    /**************************** 实现相应监听器 ***********************************/

    @Override
    public void onBackClick(View v) {
        // 埋点：点击返回
        Logger.trace("chat_view_back", Integer.toString(User.getInstance().isVip()),
                "industryid", Integer.toString(User.getInstance().getIndustryID()));

        // The keyboard is hidden before finishing so it does not stay on screen over the previous
        // activity.
        hideSoftKeyboard();
        finish();
    }

    @Override
    public void onRightBtnClick(View v) {
        Intent intent = new Intent(this, ClientActivity.class);

        // The contact name extra is only added when a nickname was provided.
        if (!TextUtils.isEmpty(mFriendName)) {
            intent.putExtra("contact_name", mFriendName);
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mChatQipaoBT:
            // Tapping the bubble clears the pending count and jumps to the newest message.
            mMessageList.onRefreshComplete();
            receiveMsgSize = 0;
            moveToLastItem();
            mChatQipaoBT.setVisibility(View.GONE);
            break;
        case R.id.common_chat_change_input_button: // 切换输入模式
            // The current mode is read from the edit text's visibility. Switching closes the tool
            // panel and the reply panel, and resets the reply icon when that panel was open.
            if (mMessageInputEditText.getVisibility() == View.VISIBLE) {
                changeInputMode(MODE_AUDIO_INPUT);
                hideSoftKeyboard();
            } else {
                changeInputMode(MODE_TEXT_INPUT);
                mMessageInputEditText.requestFocus();
                showSoftKeyboard(mMessageInputEditText);
            }
            mMoreLayout.setVisibility(View.GONE);
            if (mReplyLayout.getVisibility() == View.VISIBLE) {
                mShowReplyButton.setBackgroundResource(R.drawable.common_chat_reply_icon);
                mReplyLayout.setVisibility(View.GONE);
            }
            break;
        case R.id.common_chat_show_reply_button: // 显示或隐藏快捷回复列表布局

            // Opening the reply panel forces text mode, closes the tool panel and hides the
            // keyboard, because the panel takes the keyboard's place. Closing it focuses the input
            // and brings the keyboard back.
            if (mReplyLayout.getVisibility() == View.GONE) {
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    mMoreLayout.setVisibility(View.GONE);
                }
                changeInputMode(MODE_TEXT_INPUT);
                mReplyLayout.setVisibility(View.VISIBLE);
                mShowReplyButton.setBackgroundResource(R.drawable.common_chat_text_input_icon);
                hideSoftKeyboard();
                moveToLastItem();
            } else {
                mShowReplyButton.setBackgroundResource(R.drawable.common_chat_reply_icon);
                mReplyLayout.setVisibility(View.GONE);
                mMessageInputEditText.requestFocus();
                showSoftKeyboard(mMessageInputEditText);
            }
            Logger.trace("common_chat_fast_msg_tap");
            break;
        case R.id.common_chat_show_more_button: // 发送
            // In send mode this button sends. Otherwise it toggles the tool panel, and opening the
            // panel closes the reply panel and forces text mode. The keyboard is hidden in both
            // cases.
            if (isSendMode) {
                sendMessage();
            } else { // 切换更多功能图标页面
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    mMoreLayout.setVisibility(View.GONE);

                } else {
                    if (mReplyLayout.getVisibility() == View.VISIBLE) {
                        mReplyLayout.setVisibility(View.GONE);
                        mShowReplyButton.setBackgroundResource(R.drawable.common_chat_reply_icon);
                    }
                    mMoreLayout.setVisibility(View.VISIBLE);
                    changeInputMode(MODE_TEXT_INPUT);
                    moveToLastItem();
                }

                // 功能按钮点击事件统计
                Logger.trace("common_chat_tool_function_btn_click");
            }
            hideSoftKeyboard();

            break;
        case R.id.common_chat_send_post_button: // 发送帖子
            switch (User.getInstance().getIndustryID()) {
            case 0: // 房产
                Logger.trace("hos_chat_tool_hos_info_btn_click");
                break;
            case 1: // 车类
                Logger.trace("car_chat_tool_car_info_btn_click");
                break;
            case 4: // 招聘
                Logger.trace("job_chat_tool_job_info_btn_click");
                break;
            default:
                Logger.trace("other_chat_tool_other_info_btn_click");
                break;
            }
            // The post list opens for a result with the button's industry label as its title; the
            // chosen post comes back in selectPostlistItem.
            Intent poselistIntent = new Intent(this, ChatPostListActivity.class);
            poselistIntent.putExtra("title", sendPostButton.getText());

            startActivityForResult(poselistIntent, POST_LIST);
            mMoreLayout.setVisibility(View.GONE);
            break;
        case R.id.common_chat_select_picture_button: // 发送图片

            // 功能按钮点击事件统计
            Logger.trace("common_chat_tool_send_pic_btn_click");
            // Both picture actions need external storage; without it a toast is shown and the tool
            // panel stays open.
            if (AndroidUtil.isSdcardReady()) {
                openSelectPicture();
                mMoreLayout.setVisibility(View.GONE);
            } else {
                IMCustomToast.makeText(ChatActivity.this, "没有SD卡", 1).show();
            }
            break;
        case R.id.common_chat_tack_picture_button: // 发送拍照

            // 功能按钮点击事件统计
            Logger.trace("common_chat_tool_take_photo_btn_click");

            if (AndroidUtil.isSdcardReady()) {
                openTackPicture();
                mMoreLayout.setVisibility(View.GONE);
            } else {
                IMCustomToast.makeText(ChatActivity.this, "没有SD卡", 1).show();
            }
            break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // performClick is called for every touch, and the method returns false, so the touched
        // view still handles the event itself; the edit text, for example, still takes focus and
        // moves its cursor.
        v.performClick();
        if (v.getId() == R.id.common_chat_record_audio_button) { // 语音录制控件
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecordAudio();
                Logger.trace("common_chat_voice_tap_record");
                break;
            // ACTION_UP and ACTION_CANCEL both stop recording, so the recording also ends when the
            // gesture is cancelled by the system.
            case MotionEvent.ACTION_UP:
                stopRecordAudio();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecordAudio();
                break;
            }
        } else if (v.getId() == R.id.common_chat_message_input_edit_text) {// 单聊消息输入文本
            // On the first touch of the input box, both panels are closed and the list is scrolled
            // to the newest message.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mMoreLayout.getVisibility() == View.VISIBLE) {
                    mMoreLayout.setVisibility(View.GONE);
                }
                if (mReplyLayout.getVisibility() == View.VISIBLE) {
                    mReplyLayout.setVisibility(View.GONE);
                }
                moveToLastItem();
            }
        } else if (v.getId() == R.id.common_chat_message_list) {// 消息列表控件
            // Touching the message list hides the keyboard and the tool panel.
            hideSoftKeyboard();

            mMoreLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void audioClick(int position) {
        // Positions outside 0..size-1 are ignored, since the adapter's index may not match the
        // list after it changed.
        if (mMessageData == null || position < 0 || position > mMessageData.size() - 1) {
            return;
        }
        NewMessageItem item = mMessageData.get(position);

        // Tapping the playing row again only stops it. Tapping another row stops the current clip
        // before mAudioPlayIndex moves to the new position.
        if (mAudioPlayIndex == position) { // 停止播放
            mAudioPlayer.stop();
        } else { // 播放音频
            mAudioPlayer.stop();
            mAudioPlayIndex = position;
            mAudioPlayer.start(item.getPath());
        }
    }

    @Override
    public void pictureClick(int position) {
        if (mMessageData == null || position < 0 || position > mMessageData.size() - 1) {
            return;
        }
        NewMessageItem item = mMessageData.get(position);
        String picturePath = item.getPath();
        // Only the tapped message's single image path is shown in the viewer.
        List<String> pictures = new ArrayList<String>(Arrays.asList(picturePath));
        IMLocalImageView myView = new IMLocalImageView();
        myView.setData(pictures);
        myView.show(getSupportFragmentManager());
    }

    @Override
    public void footprintReplyButtonClick(int position) {
        Logger.trace(CommonReportLogData.QUICK_ANSWER_BUTTON);
        // Only a negative position is rejected here; the proxy receives the whole list and the
        // position.
        if (position >= 0 && mMessageData != null) {
            mProxy.replyFootprint(mMessageData, position);
        }
    }

    @Override
    public void postClick(int position) {
        if (mMessageData == null || position < 0 || position > mMessageData.size() - 1) {
            return;
        }
        NewMessageItem item = mMessageData.get(position);
        String url = item.getPath();
        // A post card with a non-empty path opens it with a VIEW intent; the click is traced even
        // when the path is empty.
        if (!StringUtils.isNullOrEmpty(url)) { // 跳转URL
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        // 统计埋点: 聊天界面点击聊天名片
        Logger.trace("common_chat_post_link_click");
    }

    @Override
    public void jobTalkAboutReplyButtonClick(int position) {
        // As with footprint replies, only a negative position is rejected before the proxy gets
        // the list and index.
        if (position >= 0 && mMessageData != null) {
            mProxy.JobTalkAboutChangeToIsSend(mMessageData, position);
        }
    }

    @Override
    public void clickEmptyArea() {
        hideSoftKeyboard();

        mShowReplyButton.setBackgroundResource(R.drawable.common_chat_reply_icon);
        mReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void startPlayer() {
        // Bounds are checked again because the list can change between the tap and the player's
        // start callback.
        if (mAudioPlayIndex >= 0 && mAudioPlayIndex < mMessageData.size()) {
            mMessageData.get(mAudioPlayIndex).setPlaying(true);
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopPlayer() {
        // The index is reset to -1 even when it no longer fits the list, so a stale index never
        // outlives a stop.
        if (mAudioPlayIndex >= 0) {
            if (mAudioPlayIndex < mMessageData.size()) {
                mMessageData.get(mAudioPlayIndex).setPlaying(false);
                mMessageAdapter.notifyDataSetChanged();
            }
            mAudioPlayIndex = -1;
        }
    }

    // 实现消息快捷回复接口
    @Override
    public void onReplyItemClick(String reply) {
        // The reply is appended to whatever is already typed, so an unsent draft goes out together
        // with the reply text.
        mMessageInputEditText.append(reply);
        sendMessage(true);
    }

    // 实现消息列表上的快捷回复编辑按钮接口
    @Override
    public void onDiyButtonClick() {
        Intent intent = new Intent(this, FastMsgActivity.class);
        intent.putExtra("editMode", true);
        intent.putExtra("autoSave", true);
        startActivity(intent);
        Logger.trace("common_chat_edit_fast_msg");
    }

    /******************** Function ****************************************/

    /**
     * 方法作用：显示软键盘
     * 
     * @param editText
     *            展示软键盘的输入框
     */
    private void showSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up even when the field already had focus.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 方法功能：隐藏软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The edit text's window token is used for any hide request, so this works from any branch
        // that calls it.
        inputMethodManager.hideSoftInputFromWindow(mMessageInputEditText.getWindowToken(), 0);
    }

    /**
     * 方法功能：滚动消息列表到底部
     */
    private void moveToLastItem() {
        // Skipped after onDestroy, because late proxy responses can still call addNewMessage.
        if (!isDestroy && mMessageList != null) {
            mMessageList.getRefreshableView().toLastItem();
        }
    }

    /**
     * 方法作用：改变输入模式
     * 
     * @param mode
     *            输入模式（文本或语音）
     */
    private void changeInputMode(int mode) {
        // Text mode shows the input, more and switch buttons, hides the record button and closes
        // the reply panel. The switch button then shows the audio icon for the next toggle.
        if (mode == MODE_TEXT_INPUT) { // 文本输入模式
            mChangeInputButton.setVisibility(View.VISIBLE);
            mShowMoreButton.setVisibility(View.VISIBLE);
            mMessageInputEditText.setVisibility(View.VISIBLE);

            mMessageInputEditText.setHint("");
            mRecordAudioButton.setVisibility(View.GONE);
            mNowInputMode = MODE_TEXT_INPUT;
            mChangeInputButton.setBackgroundResource(R.drawable.common_chat_audio_icon);
            if (mReplyLayout.getVisibility() == View.VISIBLE) {
                mShowReplyButton.setBackgroundResource(R.drawable.common_chat_reply_icon);
                mReplyLayout.setVisibility(View.GONE);
            }
        } else { // 语音输入模式
            // Audio mode hides the text box and the tool panel; the typed text is kept and
            // reappears when switching back.
            mMessageInputEditText.setVisibility(View.GONE);
            mRecordAudioButton.setVisibility(View.VISIBLE);

            mMessageInputEditText.setHint("");
            mMoreLayout.setVisibility(View.GONE);
            mNowInputMode = MODE_AUDIO_INPUT;
            mChangeInputButton.setBackgroundResource(R.drawable.common_chat_text_input_icon);

            // 统计埋点: 输入模式更改为语音
            Logger.trace("common_chat_voice_btn_tap");
        }
    }

    /**
     * 方法作用：根据的不同聊天类型来设置提示信息和标题栏右方的按钮
     * 
     * @param type
     *            聊天界面类型
     */
    private void changeChatType(int type) {
        // TYPE_JOB leaves the prompt bar as it is.
        switch (type) {
        case TYPE_NETWORK_DISABLED:// 网络不可用
            showNetWorkDisabledPrompt();
            break;
        case TYPE_CLIENT_RECOMMEND:// 第一次聊天
            showClientRecommendPrompt();
            break;
        case TYPE_JOB:// 招聘
            break;
        case TYPE_SELECT_CUSTOMERS:// 抢单聊天
            showSelectCustomerPrompt();
            break;
        default:
            // The prompt layout is only looked up once a prompt has been shown, so it can still be
            // null here.
            if (mPromptLayout != null) {
                mPromptLayout.setVisibility(View.GONE);
            }
            Button rightButton = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
            rightButton.setBackgroundResource(R.drawable.common_chat_headbar_right_button_background);
        }
    }

    // 显示无网络导致无法发送消息的提示信息
    private void showNetWorkDisabledPrompt() {
        // The prompt layout is looked up lazily and emptied before inflating, so repeated calls,
        // for example on each offline broadcast, do not stack prompts.
        if (mPromptLayout == null) {
            mPromptLayout = (LinearLayout) findViewById(R.id.common_chat_title_prompt_layout);
        }
        mPromptLayout.removeAllViews();
        // inflate with a root attaches the view and returns the root, so the click listener goes
        // on the whole prompt layout.
        mLayoutInflater.inflate(R.layout.common_chat_network_prompt_view, mPromptLayout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the wireless settings screen cannot be started, the general settings
                        // screen is opened instead.
                        try {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        } catch (Exception e) {
                            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                        }
                    }
                });
        mPromptLayout.setVisibility(View.VISIBLE);
    }

    // 选择抢帖客户的提示
    private void showSelectCustomerPrompt() {
        // Same lazy lookup and clearing as the other prompts, with no click action.
        if (mPromptLayout == null) {
            mPromptLayout = (LinearLayout) findViewById(R.id.common_chat_title_prompt_layout);
        }
        mPromptLayout.removeAllViews();
        mLayoutInflater.inflate(R.layout.common_chat_selec_customer_prompt_view, mPromptLayout);
        mPromptLayout.setVisibility(View.VISIBLE);
    }

    // 显示首次和客户聊天的提示框
    private void showClientRecommendPrompt() {
        if (mPromptLayout == null) {
            mPromptLayout = (LinearLayout) findViewById(R.id.common_chat_title_prompt_layout);
        }
        mPromptLayout.removeAllViews();
        mLayoutInflater.inflate(R.layout.common_chat_client_recommend_prompt_view, mPromptLayout);
        mPromptLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 方法作用：打开聊天界面的入口点来执行相对应的事件
     * 
     * @param action
     *            打开聊天界面的入口类型
     */
    private void performAction(int action) {
        switch (action) {
        case ACTION_SEND_MESSAGE:// 发送传入的文本消息
            // For this action, DATA is the text to send; for the next two it is a post ID. An
            // empty or missing value sends nothing.
            String message = getIntent().getStringExtra("DATA");
            if (!StringUtils.isNullOrEmpty(message)) {
                mProxy.sendTextMessage(message);
            }
            break;
        case ACTION_SEND_POST:// 发送帖子
            String postID = getIntent().getStringExtra("DATA");
            if (!StringUtils.isNullOrEmpty(postID)) {
                mProxy.sendPost(postID);
            }
            break;
        case ACTION_SEND_SHOUCHE_POST:// 发送抢车帖子
            String jishouPostID = getIntent().getStringExtra("DATA");
            if (!StringUtils.isNullOrEmpty(jishouPostID)) {
                mProxy.sendJishouPost(jishouPostID);
            }
            break;
        case ACTION_SHOW_FROM_MESSAGE:// 新建引用消息聊天列表
            // For this action, DATA must be a Serializable List of strings. The quoted messages
            // are inserted, then history is fetched with the refresh flag.
            Serializable obj = getIntent().getSerializableExtra("DATA");
            if (obj != null && obj instanceof List<?>) {
                showFromMessage((List<String>) obj);
                mProxy.getChatMsg(mMessageAdapter, openFriendUid, MsgGetOnlineNewRequest.DOWN_PAGE_NUMBER, true);
            }
            break;
        }
    }

    // 插入引用消息
    private void showFromMessage(List<String> chatMsgList) {
        mProxy.insertFromMessage(chatMsgList);
    }

    // 如果好友处于离线状态显示离线消息提示内容
    private void checkStateAndAddOfflinePrompt() {
        // The notice needs friend info, an offline friend and no earlier notice. It is appended at
        // the end of the list as a prompt item built by the proxy.
        if (mFriendInfo != null && !mFriendInfo.getIsOnline() && !isShowOfflinePrompt) {
            NewMessageItem item = mProxy.getPromptMessageItem(getResources().getString(
                    R.string.common_chat_offline_prompt));
            mMessageData.add(item);
            mMessageAdapter.notifyDataSetChanged();
            isShowOfflinePrompt = true;
        }
    }

    // 添加新的消息并跳转到列表底部
    private void addNewMessage(ArrayList<NewMessageItem> data) {
        // Appends in arrival order, refreshes the adapter, then scrolls so the newest message is
        // visible.
        mMessageData.addAll(data);
        mMessageAdapter.notifyDataSetChanged();
        moveToLastItem();
    }

    /**
     * 方法作用：发送消息判断合法性
     */
    private void sendMessage() {
        sendMessage(false);
    }

    private void sendMessage(boolean isFastReply) {
        // The flag is false at this point, so while the integrity list is shown
        // (mIntegrityHouseList non-null), the send stops at the alert below.
        boolean isSendIntegrityHouse = false;
        // 显示完美房源列表时，需先选择要推荐的帖子
        if (mIntegrityHouseList != null) {
            if (!isSendIntegrityHouse) {
                Crouton.cancelAllCroutons();
                Crouton.makeText(this, "请选择要推荐的帖子", Style.ALERT).show();
                return;
            } else { // 移除完美房源信息数据列表
                mInfoLayout.removeAllViews();
                mInfoLayout.setVisibility(View.GONE);
                mIntegrityHouseList = null;
                changeInputMode(MODE_TEXT_INPUT);
                hideSoftKeyboard();
                mMoreLayout.setVisibility(View.VISIBLE);
                mShowMoreButton.setBackgroundResource(R.drawable.common_chat_send_icon);
            }
        }
        // 如果输入框中有内容，发送消息
        String message = mMessageInputEditText.getText().toString();
        // Non-empty text is sent, then the proxy checks the list for footprints with no reply.
        // Clearing the box also flips the send button back through the text watcher.
        if (!StringUtils.isNullOrEmpty(message)) {
            mProxy.sendTextMessage(message);
            mProxy.sendMessageCheckHasNoReplyFootprint(mMessageData);
            mMessageInputEditText.setText("");

            mMessageList.onRefreshComplete();
            moveToLastItem();
        } else if (!isSendIntegrityHouse) {
            Crouton.cancelAllCroutons();
            Crouton.makeText(this, "请输入消息内容", Style.ALERT).show();
        }
    }

    /**
     * 方法作用：开始录制语音
     */
    private void startRecordAudio() {
        // Recording needs both a connection and external storage; the dialog is shown before the
        // proxy starts so volume updates have somewhere to go.
        if (!User.getInstance().isOnline()) {
            IMCustomToast.makeText(this, "目前网络不可用，请稍后再试！", 2).show();
        } else if (AndroidUtil.isSdcardReady()) { // 存在SD卡
            mRecordAudioDialog.show();
            mRecordAudioButton.setText(R.string.common_chat_record_audio_up);
            mProxy.startRecord();
        } else { // 不存在SD卡
            Crouton.cancelAllCroutons();
            Crouton.makeText(this, "没有SD卡", Style.ALERT).show();
        }
    }

    /**
     * 方法作用：停止录制语音
     */
    private void stopRecordAudio() {
        // This runs on both UP and CANCEL; the proxy's stopRecord decides what to do with the
        // recording, and the footprint check follows as for other sends.
        mRecordAudioDialog.dismiss();
        mRecordAudioButton.setText(R.string.common_chat_record_audio_down);
        mProxy.stopRecord();
        mProxy.sendMessageCheckHasNoReplyFootprint(mMessageData);
    }

    /**
     * 方法作用：打开选择图片界面
     */
    private void openSelectPicture() {
        Intent intent = new Intent(this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        // The picker is capped at MAX_PIC (8) images; the chosen paths return in
        // selectPictureResult.
        bundle.putInt("SIZE", MAX_PIC);
        intent.putExtras(bundle);
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * 方法作用：打开相机页面，发送图片
     */
    private void openTackPicture() {
        File imageFileDir = Config.getDir(Config.DIR_IMAGE);
        // The image directory is created when missing; if that fails, the camera is not opened at
        // all.
        if (imageFileDir.exists() || imageFileDir.mkdirs()) {
            // The file name is the current time in milliseconds plus ".jpg"; the camera writes the
            // shot to this file through EXTRA_OUTPUT.
            File imageFile = new File(imageFileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
            tackPictureFile = imageFile;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, TACK_PICTURE);
        }
    }

    /**
     * 方法作用：拍照完成后发送图片
     * 
     * @param resultCode
     *            请求返回结果
     */
    private void tackPictureResult(int resultCode) {
        // Only RESULT_OK sends the photo; a cancelled camera still clears the stored file.
        if (resultCode == Activity.RESULT_OK) {
            Logger.d(mTag, "拍照完成，准备发送图片");
            mProxy.sendPictureMessage(tackPictureFile);
            mProxy.sendMessageCheckHasNoReplyFootprint(mMessageData);
        }
        tackPictureFile = null;
    }

    /**
     * 方法作用：发送选中的图片
     * 
     * @param resultCode
     *            请求返回标示
     * @param data
     *            返回图片列表
     */
    private void selectPictureResult(int resultCode, Intent data) {
        // Only this result code from the picker leads to sending; every path in "dataList" becomes
        // its own picture message, with a footprint check after each one.
        if (resultCode == 51201) { // 选择图片并点击确定
            List<String> temp = null;
            if (data != null && data.hasExtra("dataList")) {
                temp = (List<String>) (data.getExtras().getSerializable("dataList"));
                Logger.d(getTag(), "选中准备发送的图片：" + temp);
            }

            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    File file = new File(temp.get(i));
                    mProxy.sendPictureMessage(file);
                    mProxy.sendMessageCheckHasNoReplyFootprint(mMessageData);
                }
            }
        }
    }

    /**
     * 方法作用：添加完美房源信息列表，在第一次聊天的时候界面
     * 
     * @param message
     *            好友发过来的首次消息
     */
    private void addIntegrityHouseLayout(Message message) {
        // reserve2 is parsed as a millisecond timestamp; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        long time = Long.parseLong(message.getReserve2());
        // Integer division gives whole minutes: 660000 ms old is 11 minutes, which is above 10, so
        // the time-out view replaces the input bar; 10 minutes 59 seconds gives 10, which still
        // shows the list.
        if ((System.currentTimeMillis() - time) / (1000 * 60) > 10) {// 超过10分钟
            mInputLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            getLayoutInflater().inflate(R.layout.common_chat_integrity_time_out, mInfoLayout);
        } else {
            // The list layout is inflated into mInfoLayout, and its views are kept in fields so
            // the response handler and the refresh link can reach them.
            mInfoLayout.setVisibility(View.VISIBLE); // 显示完美房源信息列表的布局

            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.common_chat_integrity_house_view,
                    mInfoLayout);
            mIntegrityHouseLoading = (LinearLayout) layout.findViewById(R.id.common_chat_integrity_loading);
            mIntegrityHousePromptText = (TextView) layout.findViewById(R.id.common_chat_integrity_house_prompt);
            mIntegrityHouseList = (ListView) layout.findViewById(R.id.common_chat_integrity_house_list);
            TextView mIntegrityRefresh = (TextView) layout.findViewById(R.id.common_chat_integrity_refresh);
            mIntegrityRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A refresh shows the loader and hides the prompt and list until the new
                    // result arrives in updateIntegrityHouseList.
                    mIntegrityHouseLoading.setVisibility(View.VISIBLE);
                    mIntegrityHousePromptText.setVisibility(View.GONE);
                    mIntegrityHouseList.setVisibility(View.GONE);
                    mProxy.getIntegrityHouseList();
                }
            });

            // The reply and mode buttons are hidden and isSendMode is forced on, so the more
            // button goes to sendMessage while the list is shown.
            mShowReplyButton.setVisibility(View.GONE);
            mChangeInputButton.setVisibility(View.GONE);
            mMessageInputEditText.setHint("为选择的房源添加一句话广告");
            mShowMoreButton.setBackgroundResource(R.drawable.common_chat_integrity_send_icon);
            isSendMode = true;
            // 请求列表
            mProxy.getIntegrityHouseList();
        }

    }

    /**
     * 方法作用：更新完美房源匹配列表
     * 
     * @param data
     */
    private void updateIntegrityHouseList(List data) {
        // Results are ignored unless the list view exists. An empty result shows the prompt text;
        // a non-empty one fills a new adapter.
        if (mIntegrityHouseList != null) {
            mIntegrityHouseLoading.setVisibility(View.GONE);
            if (data.size() > 0) {
                mIntegrityHouseList.setVisibility(View.VISIBLE);
                ChatIntegrityListAdapter adapter = new ChatIntegrityListAdapter(this, data,
                        new ChatIntegrityListAdapter.IOnClickIntermediaryFee() {

                            @Override
                            public void onIntermediaryFeeClick(int position) {
                                // TODO 进入中介费页面
                                IMPostDiscountDialog dialog = new IMPostDiscountDialog(ChatActivity.this,
                                        new IMPostDiscountDialog.IOnDiscountSelectListener() {
                                            @Override
                                            public void discount(int percent) {

                                            }
                                        });
                                dialog.show();
                            }
                        });
                mIntegrityHouseList.setAdapter(adapter);
            } else {
                mIntegrityHousePromptText.setVisibility(View.VISIBLE);
            }
        }
    }

    // 当消息类型为推荐消息的时候，点击之后，设置为已读
    private void markRecommendMessage() {
        // 修改数据库中的状态已读
        mProxy.markRecommendIsRead();
        // The loop scans from the end and stops at the first item of type 5, so only the newest
        // such message is marked, both in the service and by setting its recommend time to -1.
        for (int i = mMessageData.size() - 1; i >= 0; i--) { // 找到消息列表中的倒数第一条推荐消息，清空时间
            NewMessageItem item = mMessageData.get(i);
            if (item.getType() == 5) { // 内存中改为已读
                IMRecommendService.getInstance().updateHasRecommended(mFriendUID, item.getRecommendTime());
                item.setRecommendTime(-1);
                break;
            }
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * 方法作用：获取到选择发送的帖子信息，并开始发送信息
     * 
     * @param resultCode
     *            请求标志
     * @param data
     *            返回数据
     */
    private void selectPostlistItem(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The chosen post comes back as the Serializable "data" extra; a null post sends
            // nothing, and only a sent post is traced by industry.
            PostInfo postInfo = (PostInfo) (data.getSerializableExtra("data"));
            if (postInfo != null) {
                mProxy.sendPostInfo(postInfo);
                mProxy.sendMessageCheckHasNoReplyFootprint(mMessageData);

                switch (User.getInstance().getIndustryID()) {
                case 0:
                    Logger.trace("hos_chat_tool_send_hos_info");
                    break;
                case 1:
                    Logger.trace("car_chat_tool_send_car_info");
                    break;
                case 4:
                    Logger.trace("job_chat_tool_send_job_info");
                    break;
                default:
                    Logger.trace("other_chat_tool_send_other_info");
                    break;
                }
            }
        }
    }

    /********************* 关闭聊天界面，恢复状态 ********************************************/

    // 接受聊天状态改变的广播
    private class ChatSocketStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(mTag, "Socket连接状态改变");
            // The null check skips broadcasts that arrive before the input box exists.
            if (mMessageInputEditText != null) {
                if (intent.getAction().equals("com.dortefen.bangbang.common.login.success")) {
                    // On login success the intent's chat type is restored, typing is enabled again
                    // and friend info is re-queried. Offline shows the network prompt and disables
                    // typing.
                    changeChatType(mChatType);
                    mMessageInputEditText.setEnabled(true);
                    IMCustomToast.makeText(ChatActivity.this, "服务器连接成功", 1).show();
                    mProxy.queryUserInfo();
                } else if (intent.getAction().equals("com.dortefen.bangbang.common.login.offline")) {
                    changeChatType(TYPE_NETWORK_DISABLED);
                    mMessageInputEditText.setEnabled(false);
                    IMCustomToast.makeText(ChatActivity.this, "服务器连接中断", 2).show();
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        Logger.trace(CommonReportLogData.CLOUDMSG_CHAT_QUERY_HISTORY_MSG);
        // The tool panel is hidden, and older history is requested with the refresh flag; the
        // spinner is stopped in onResponse when action_get_chat_msg_refresh arrives.
        mMoreLayout.setVisibility(View.GONE);
        mProxy.getChatMsg(mMessageAdapter, openFriendUid, MsgGetOnlineNewRequest.DOWN_PAGE_NUMBER, true);
    }

}
