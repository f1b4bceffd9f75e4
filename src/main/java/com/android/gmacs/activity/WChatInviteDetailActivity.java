/*
 * Shows a confirmation screen for joining a group through an invite or a QR code, fills it from
 * intent extras, and asks to join when the confirm button is pressed. initData either shows a
 * failure panel, when the errorCode extra is nonzero, or fills the group header. QR-code entries
 * take their header data straight from the extras, while other entries request group info.
 * Requests go through GroupInviteLogic, and their results come back as EventBus events handled on
 * the main thread. So the activity registers with EventBus in onCreate and unregisters in
 * onDestroy. A join that succeeds opens the group chat and finishes this screen.
 */
package com.android.gmacs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.event.GetGroupInfoEvent;
import com.android.gmacs.event.JoinGroupEvent;
import com.android.gmacs.logic.GroupInviteLogic;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.utils.GLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请码确认加群页面
 */
public class WChatInviteDetailActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private ImageView backButton;
    private NetworkImageView avatarView;
    private TextView nameView;
    private TextView memberCountView;
    private TextView inviteDescView;
    private View groupMessageView;
    private View inviteOptionView;
    private TextView joinFailedText;
    private RelativeLayout joinFailedContainer;
    /**
     * Built in onCreate for the client at clientIndex; every group-info and join request goes
     * through it.
     */
    GroupInviteLogic logic;
    private String groupId;
    private int  groupSource;
    private int  mErrorCode;
    private String  mErrorMessage;
    private String inviteId;//邀请id，选填
    private String qrcodeId;//二维码id，选填

    /**
     * Events are applied only when their client equals this one, so results from other client
     * instances are ignored.
     */
    WChatClient mWChatClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clientIndex comes from BaseActivity and must be resolved before the logic object is
        // built from this client.
        mWChatClient = WChatClient.at(clientIndex);


        logic = new GroupInviteLogic(mWChatClient);

        // Registration lets onGetGroupInfo and onJoinGroupResult receive results; onDestroy
        // unregisters so a destroyed activity stops getting events.
        EventBus.getDefault().register(this);
        setTitleBarDelegateResId(R.layout.wchat_invite_detail_title);
        setContentView(R.layout.wchat_activity_invite_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The back button is in the title bar layout set by setTitleBarDelegateResId, so it is
        // looked up on mTitleBarDelegate, not on the content view.
        backButton = (ImageView) mTitleBarDelegate.findViewById(R.id.back_btn);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        memberCountView = findViewById(R.id.numbers);
        inviteDescView = findViewById(R.id.invite_des);
        confirmButton = findViewById(R.id.confirm_btn);
        joinFailedContainer = findViewById(R.id.join_group_failed_container);
        joinFailedText = findViewById(R.id.join_group_failed_text);
        groupMessageView = findViewById(R.id.group_message);
        inviteOptionView = findViewById(R.id.invite_option);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String[] avatar = intent.getStringArrayExtra("members_avatar");
        String name = intent.getStringExtra("members_name");
        boolean sendBySelf = intent.getBooleanExtra("sendBySelf", false);
        groupId = intent.getStringExtra("groupId");
        groupSource = intent.getIntExtra("groupSource",0);
        inviteId = intent.getStringExtra("inviteId");
        qrcodeId =  intent.getStringExtra("qrcodeId");
        mErrorCode =  intent.getIntExtra("errorCode",0);
        mErrorMessage = intent.getStringExtra("errorMessage");
        // Defaults to 3 when the extra is missing; only the QR-code branch shows this value.
        int member_number = intent.getIntExtra("group_number", 3);
        String group_name = intent.getStringExtra("group_name");
        String group_avatar = intent.getStringExtra("group_avatar");

        // A nonzero errorCode extra skips the header entirely and shows only errorMessage in the
        // failure panel.
        if(mErrorCode != 0){
            showJoinFailed(mErrorMessage);
        }
        else {
            // The member avatars and name go in first; the QR-code branch or a later group-info
            // result may replace them.
            avatarView.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar).setErrorImageResId(R.drawable.gmacs_ic_default_avatar).setImageUrls(avatar);
            nameView.setText(name);
            groupMessageView.setVisibility(View.VISIBLE);
            inviteOptionView.setVisibility(View.VISIBLE);
            joinFailedContainer.setVisibility(View.GONE);
            // An invite the user sent themselves hides the confirm button and shows a sent notice,
            // but still fetches group info to fill in the header.
            if (sendBySelf) {
                confirmButton.setVisibility(View.GONE);
                inviteDescView.setText("该邀请已发送");
                inviteDescView.setTextColor(getResources().getColor(R.color.light_blue));
                fetchGroupInfo();
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                inviteDescView.setText("确认加入群聊");
                inviteDescView.setTextColor(getResources().getColor(R.color.group_invite_detail_number));

                // QR-code entries carry the group name, avatar and count in extras, so no fetch is
                // made; an empty name or avatar falls back to the member data.
                if (!TextUtils.isEmpty(qrcodeId)) {
                    if (!TextUtils.isEmpty(group_avatar)) {
                        avatarView.setImageUrl(group_avatar);
                    } else {
                        avatarView.setImageUrls(avatar);
                    }
                    if (!TextUtils.isEmpty(group_name)) {
                        nameView.setText(group_name);
                    } else {
                        nameView.setText(name);
                    }
                    memberCountView.setText(member_number + "人");
                } else {
                    fetchGroupInfo();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // One confirm button serves both paths; a non-empty qrcodeId picks the QR-code join,
        // otherwise the invite join.
        if (R.id.confirm_btn == v.getId()) {
            if (!TextUtils.isEmpty(qrcodeId)) {
                joinByQrcode();
            } else {
                confirm();
            }
        } else if (R.id.back_btn == v.getId()) {
            onBackPressed();
        }
    }

    /**
     * The result arrives asynchronously in onGetGroupInfo.
     */
    private void fetchGroupInfo(){
        logic.getGroupInfo(groupId, groupSource);
    }

    //二维码入群
    private void joinByQrcode() {
        logic.joinGroupByQrcode(groupId, groupSource, qrcodeId);
    }

    private void confirm() {
        logic.joinGroupByInvite(groupId, groupSource, inviteId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGroupInfo(GetGroupInfoEvent event) {
        if (mWChatClient != null && event != null &&event.getClient()!=null && mWChatClient.equals(event.getClient())) {
            final Group group = event.getData();
            // The avatar and name are overwritten only when non-empty, so the values from extras
            // stay otherwise; the member count is always replaced.
            if (!TextUtils.isEmpty(group.getAvatar())) {
                avatarView.setImageUrl(group.getAvatar());
            }
            if (!TextUtils.isEmpty(group.getName())) {
                nameView.setText(group.getName());
            }
            memberCountView.setText(group.getCurrentCount() + "人");

        }else {
            GLog.d(TAG,"onGetGroupInfo: This client is null or this event is null or this event not belong this client!");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinGroupResult(final JoinGroupEvent event ) {
        if (mWChatClient != null && event != null &&event.getClient()!=null && mWChatClient.equals(event.getClient())) {
            // An event with an inviteId opens the chat on code 0, opens it with a back_group extra
            // on 44008, and shows the failure panel for any other code.
            if (!TextUtils.isEmpty(event.getInviteId())){
                if (event.getErrorCode()  == 0) {
                    openGroupChat();
                } else if (44008 == event.getErrorCode()) {
                    openGroupChatWithBack();
                }  else {
                    showJoinFailed(event.getErrorMessage());
                }
            }else if (!TextUtils.isEmpty(event.getQrcodeId())){
                if (event.getErrorCode()  == 0) {
                    openGroupChat();
                } else if (44008 == event.getErrorCode()) {
                    openGroupChatWithBack();
                }else if (44023 == event.getErrorCode()){
                    showJoinFailed(event.getErrorMessage());
                }else {//其他错误码
                    ToastUtils.showToast("errorCode="+ event.getErrorCode()+" errorMessage="+event.getErrorMessage());
                }
            }
        }else {
            GLog.d(TAG,"onJoinGroupResult: This client is null or this event is null or this event not belong this client!");
        }

    }

    /**
     * If RouteConfig returns no intent, nothing happens and this screen stays open.
     */
    private void openGroupChat() {
        Intent intent = RouteConfig.getTalkIntent(this, clientIndex,
                Gmacs.TalkType.TALKTYPE_GROUP.getValue(), groupId, groupSource);

        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Same as openGroupChat, but marks the intent with back_group=true.
     */
    private void openGroupChatWithBack() {
        Intent intent = RouteConfig.getTalkIntent(this, clientIndex,
                Gmacs.TalkType.TALKTYPE_GROUP.getValue(), groupId, groupSource);

        if (intent != null) {
            intent.putExtra("back_group", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Hides the group header and invite option and shows the failure text; used both for the
     * errorCode extra and for failed joins.
     */
    private void showJoinFailed(String text) {
        groupMessageView.setVisibility(View.GONE);
        inviteOptionView.setVisibility(View.GONE);
        joinFailedContainer.setVisibility(View.VISIBLE);
        joinFailedText.setText(text);
    }

}
