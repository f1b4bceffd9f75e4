/*
 * Turns the chat messages held by an IChatVV into RecyclerView rows. Each row gets a left, right
 * or middle container layout chosen by view type, and an IMMessageView from the shared view
 * factory draws the message content inside it. Binding first fills the content view, then the send
 * status, sender name and avatar, time header, read marker and shop-only icons, all read from
 * chatVV. Avatar taps open a contact detail screen, a long press on a group avatar asks the
 * listener to insert a mention, and the quick-reply icon forwards its message to the listener.
 * updateItemAtPosition lets callers refresh one visible row without a full rebind.
 */
package com.android.gmacs.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.R;
import com.android.gmacs.chat.business.MessageExtend;
import com.android.gmacs.chat.business.MessageStrategy;
import com.android.gmacs.chat.view.card.IMMessageView;
import com.android.gmacs.chat.view.card.IMTextMsgView;
import com.android.gmacs.cheshangtong.CSTViewFactory;
import com.android.gmacs.logic.BangBangLogic;
import com.android.gmacs.logic.PersonShopParams;
import com.android.gmacs.utils.AvatarUtil;
import com.android.gmacs.utils.GmacsUiUtil;
import com.android.gmacs.utils.ImageUtil;
import com.android.gmacs.utils.UIKitEnvi;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;
import com.dortefen.wchat.logic.chat.vv.IChatVV;
import com.dortefen.wchat.logic.chat.vv.RecyclerViewChatVV;

public class WChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Single data source for counts, items, talk type, role and user info; every bind step reads
     * from it.
     */
    private IChatVV chatVV;
    private LayoutInflater mInflater;
    private Context mContext;
    private PersonShopParams mPersonShopParams;
    private BangBangLogic mBangLogic;
    /**
     * Opaque ARGB text colours for the read-status label: blue marks unread, grey marks read.
     */
    private static final int colorBlue = 0xFF00BDFD;
    private static final int colorGrey = 0xFF9B9B9B;
    /**
     * One factory instance shared by all rows; it maps a message content type to the IMMessageView
     * that draws it.
     */
    private IMViewFactory mIMViewFactory = CSTViewFactory.getInstance().getIMViewFactory();
    /**
     * May be null; each use checks for null, so without it quick reply and mentions do nothing.
     */
    private IMMessageListener mMessageListener;

    public WChatRecyclerViewAdapter(Context context, RecyclerViewChatVV vv, IMMessageListener listener) {
        super();
        this.mContext = context;
        this.chatVV = vv;
        this.mMessageListener = listener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A holder is built once per view type and reused; its IMMessageView is created here, not at
     * bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //if view notFound return the invisible view
        if (viewType == MessageStrategy.VIEW_TYPE_NOT_FOUND) {
            // Unknown types get a hidden, empty TextView whose holder fields all stay null, so
            // onBindViewHolder and updateItemAtPosition return early for it.
            View errorView = new TextView(mContext);
            errorView.setVisibility(View.GONE);
            return new MsgViewHolder(errorView);
        }
        //content item width
        int[] contentWidth = new int[1];
        // contentWidth is a one-slot out parameter that getConvertParentView fills with the width
        // left for the message body.
        View convertView = getConvertParentView(viewType, viewGroup, contentWidth);
        MsgViewHolder holder = new MsgViewHolder(convertView);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.contentItem = (ViewGroup) convertView.findViewById(R.id.content_item);
        holder.leftHead = (NetworkImageView) convertView.findViewById(R.id.left_head);
        holder.rightHead = (NetworkImageView) convertView.findViewById(R.id.right_head);
        holder.leftName = (TextView) convertView.findViewById(R.id.left_name);
        holder.sending = (ProgressBar) convertView.findViewById(R.id.send_progress);
        holder.sendFailed = (ImageView) convertView.findViewById(R.id.send_failed);
        holder.otherShowed = (TextView) convertView.findViewById(R.id.other_showed_status);
        holder.quickReplyReminder = (ImageView) convertView.findViewById(R.id.quick_reply_reminder);
        holder.aiSignal = (ImageView) convertView.findViewById(R.id.ia_signal);
        // The view type is turned back into a content type so the factory can pick the matching
        // card; the right-side flag lets the card lay itself out for sent messages.
        IMMessageView msgView = mIMViewFactory.createItemViewByType(MessageStrategy.convertViewTypeToMsgContentType(viewType));
        msgView.createIMView(holder.contentItem, mInflater, contentWidth[0], MessageStrategy.isRightViewType(viewType) , chatVV);
        if (mMessageListener != null) {
            msgView.setMessageListener(mMessageListener);
        }
        // The card is kept as the tag of contentItem so binding and updateItemAtPosition can fetch
        // it without another lookup.
        holder.contentItem.setTag(msgView);
        // Only some container layouts have avatar views, so each lookup may be null. Haptic
        // feedback is turned off for the left avatar's long press.
        if (holder.leftHead != null) {
            holder.leftHead.setOnClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            holder.leftHead.setHapticFeedbackEnabled(false);
        }
        if (holder.rightHead != null) {
            holder.rightHead.setOnClickListener(this);
        }
        return holder;
    }

    /**
     * The order matters: the card gets its data before updateUIBySendStatus reads the send state,
     * and contentItem being null marks the hidden holder for unknown types.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MsgViewHolder holder = (MsgViewHolder) viewHolder;
        if (holder.contentItem == null) {
            return;
        }
        // The item is cast to MessageExtend, which also carries the cached formatTime used below.
        MessageExtend messageExtend = (MessageExtend) chatVV.getItem(position);
        Message message = messageExtend.getMessage();
        IMMessage imMessage = message.getMsgContent();
        IMMessageView msgView = (IMMessageView) holder.contentItem.getTag();
        msgView.setDataForView(imMessage);
        msgView.updateUIBySendStatus(holder.sendFailed, holder.sending);
        updateUIBySenderNameAndAvatar(holder, position, viewHolder.getItemViewType());
        updateUIByMessageTime(holder, position);
        updateUIByOtherShowedCursor(message, holder);
        updateUIByShop(msgView, position, holder);
    }


    /**
     * The type comes from MessageStrategy, which also decides left, right or middle placement.
     */
    @Override
    public int getItemViewType(int position) {
        return MessageStrategy.getViewType(chatVV.getItem(position).getMessage());
    }

    /**
     * Returns 0 while chatVV is null; getItem returns null in the same case.
     */
    @Override
    public int getItemCount() {
        return chatVV == null ? 0 : chatVV.getCount();
    }

    public MessageWrapper getItem(int position) {
        return chatVV == null ? null : chatVV.getItem(position);
    }

    /**
     * The quick-reply icon is set up only for incoming text messages, that is rows neither right
     * nor middle, when the user is a shop customer-service role or hasShopAbility holds. The AI
     * badge is driven only for sent rows.
     */
    private void updateUIByShop(IMMessageView msgView, int pos, MsgViewHolder holder) {
        if (msgView instanceof IMTextMsgView) {
            if (!MessageStrategy.isRightViewType(getItemViewType(pos))
                    && !MessageStrategy.isMiddleViewType(getItemViewType(pos))) {
                if (chatVV.getRole() == Gmacs.RoleType.SHOP_KF_ROLE.getRoleType()
                        || hasShopAbility()) {
                    holder.quickReplyReminder.setOnClickListener(this);
                    holder.quickReplyReminder.setTag(msgView);
                    holder.quickReplyReminder.setVisibility(View.VISIBLE);
                }
            }
        }
        // For example, a sent row whose card reports isAIMsg shows the badge; any other sent row
        // hides it, but only while hasShopAbility is true.
        if (hasShopAbility() && MessageStrategy.isRightViewType(getItemViewType(pos))) {
            if (msgView.isAIMsg()) {
                holder.aiSignal.setVisibility(View.VISIBLE);
            } else {
                holder.aiSignal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates BangBangLogic on first use and caches the shop params once they are non-null; while
     * they are null they are fetched again on each call. True only for a normal one-to-one chat
     * where the role is OTHER_ROLE and the params report shop ability.
     */
    private boolean hasShopAbility() {
        if (mBangLogic == null) {
            mBangLogic = new BangBangLogic(chatVV.getWChatClient());
        }
        if (mPersonShopParams == null) {
            mPersonShopParams = mBangLogic.getPersonShopParams();
        }
        return mPersonShopParams != null
                && mPersonShopParams.hasShopAbility()
                && Gmacs.TalkType.TALKTYPE_NORMAL.getValue() == chatVV.getTalkType()
                && chatVV.getRole() == Gmacs.RoleType.OTHER_ROLE.getRoleType();
    }

    /*
     *获取根View
     */
    private View getConvertParentView(int viewType, ViewGroup parent, int[] contentWidth) {
        // Picks the container layout from the view type and writes the usable content width into
        // contentWidth[0].
        View convertView;
        //根据viewType setContent
        if (MessageStrategy.isMiddleViewType(viewType)) {
            convertView = mInflater.inflate(R.layout.gmacs_adapter_msg_container_notice, parent, false);
            // Notice rows take the screen width minus both notice margins.
            contentWidth[0] = UIKitEnvi.screenWidth - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_notice_margin_right)
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_notice_margin_left);
        } else if (MessageStrategy.isRightViewType(viewType)) {
            convertView = mInflater.inflate(R.layout.gmacs_adapter_msg_container_right, parent, false);
            // Room is left for an avatar plus its margin on both sides, plus the failure icon
            // margin, the sending icon and the bubble corner. With a 1080 px screen, 120 px
            // avatar, 20 px margin, 10 px failed margin, 40 px icon and 10 px corner: 1080 - 280 -
            // 10 - 40 - 10 = 740 px. The left branch below uses the same formula.
            contentWidth[0] = UIKitEnvi.screenWidth - (parent.getResources().getDimensionPixelOffset(R.dimen.avatar_chat)
                    + parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_content_item_margin_right)) * 2
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_send_failed_margin_right)
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_sending_icon_size)
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_corner_size);
        } else {
            convertView = mInflater.inflate(R.layout.gmacs_adapter_msg_container_left, parent, false);
            contentWidth[0] = UIKitEnvi.screenWidth - (parent.getResources().getDimensionPixelOffset(R.dimen.avatar_chat)
                    + parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_content_item_margin_right)) * 2
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_send_failed_margin_right)
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_sending_icon_size)
                    - parent.getResources().getDimensionPixelOffset(R.dimen.im_chat_corner_size);
        }
        return convertView;
    }

    /**
     * Middle rows have no sender, so they get neither name nor avatar.
     */
    private void updateUIBySenderNameAndAvatar(MsgViewHolder holder, int pos, int viewType) {
        if (MessageStrategy.isRightViewType(viewType)) {
            updateRightUser(holder);
        } else if (!MessageStrategy.isMiddleViewType(viewType)){
            updateLeftUser(holder, pos);
        }
    }

    /**
     * In a group chat the name and avatar come from the group member found by sender id and
     * source. When the member or name is missing, a default name string is shown. In other chats
     * the name is hidden and the avatar comes from the chat partner's info.
     */
    private void updateLeftUser(MsgViewHolder holder, int pos) {
        if (holder == null || holder.leftName == null || holder.leftHead == null) {
            return;
        }
        String avatar = "";
        Message.MessageUserInfo user = getSenderInfoForReceiveMsg(pos);
        String name = "";
        if (Gmacs.TalkType.TALKTYPE_GROUP.getValue() == chatVV.getTalkType()) {
            GroupMember groupMember = chatVV.getGroupMember(user.mUserId, user.mUserSource);
            if (null != groupMember) {
                avatar = groupMember.getAvatar();
                name = groupMember.getNameToShow();
            }
            if (TextUtils.isEmpty(name)) {
                holder.leftName.setText(mContext.getResources().getString(R.string.default_user_name));
            } else {
                holder.leftName.setText(name);
            }
            holder.leftName.setVisibility(View.VISIBLE);
        } else{
            // The partner info is cast to Contact to read its gender for the default avatar, so
            // this path needs a Contact.
            if (chatVV.getOtherUserInfo() != null) {
                avatar = chatVV.getOtherUserInfo().getAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    avatar = AvatarUtil.getDefaultAvatarByGender(((Contact) chatVV.getOtherUserInfo()).getGender());
                }
            }
            holder.leftName.setVisibility(View.GONE);
        }
        // The sender info is stored on the avatar view so onClick and onLongClick can tell whose
        // avatar was touched.
        holder.leftHead.setTag(user);
        holder.leftHead.setDefaultImageResId(defaultLeftAvatarRes())
                .setErrorImageResId(defaultLeftAvatarRes())
                .setImageUrl(ImageUtil.makeUpUrl(avatar, NetworkImageView.IMG_RESIZE, NetworkImageView.IMG_RESIZE));
    }

    /**
     * Returns without changes when the self user info is missing, so a recycled row keeps whatever
     * avatar it showed before.
     */
    private void updateRightUser(MsgViewHolder holder) {
        if (holder == null || holder.rightHead == null || chatVV.getSelfUserInfo() == null) {
            return;
        }
        String avatarUrl = chatVV.getSelfUserInfo().avatar;
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = AvatarUtil.getDefaultAvatarByGender(chatVV.getSelfUserInfo().getGender());
        }
        holder.rightHead.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar).setErrorImageResId(R.drawable.gmacs_ic_default_avatar)
                .setImageUrl(ImageUtil.makeUpUrl(avatarUrl, NetworkImageView.IMG_RESIZE, NetworkImageView.IMG_RESIZE));
    }

    /**
     * Returns the sender info of the message at pos; it is used for incoming rows.
     */
    private Message.MessageUserInfo getSenderInfoForReceiveMsg(int pos) {
        return chatVV.getItem(pos).getMessage().mSenderInfo;
    }

    private int defaultLeftAvatarRes() {
        return R.drawable.gmacs_ic_default_avatar;
    }

    @SuppressWarnings("unused")
    private int defaultRightAvatarRes() {
        return R.drawable.gmacs_ic_default_avatar;
    }

    /**
     * Both avatar branches start the contact detail activity, whose class is found by name at run
     * time, and always pass a normal talk type. A missing class is printed by the right branch and
     * ignored by the left.
     */
    @Override
    public void onClick(View v) {
        // 点击右侧头像进入个人详情(自己)
        if (v.getId() == R.id.right_head) {
            //进入个人详情(自己)
            try {
                Intent intent = new Intent(mContext, Class.forName(GmacsUiUtil.getContactDetailActivityClassName()));
                intent.putExtra("userId", chatVV.getWChatClient().getUserId());
                intent.putExtra("userSource", chatVV.getWChatClient().getSource());
                intent.putExtra("talkType",
                        Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.left_head) {
            // The tag was set in updateLeftUser, so a row that was never bound has no user and the
            // tap does nothing.
            Object userTag = v.getTag();
            if (userTag instanceof Message.MessageUserInfo) {
                Message.MessageUserInfo user = (Message.MessageUserInfo) userTag;
                try {
                    Intent intent = new Intent(mContext, Class.forName(GmacsUiUtil.getContactDetailActivityClassName()));
                    intent.putExtra("userId", user.mUserId);
                    intent.putExtra("userSource", user.mUserSource);
                    intent.putExtra("talkType",
                            Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                }
            }
        } else if (v.getId() == R.id.quick_reply_reminder) {
            // The icon is only made clickable while binding a text message, whose view is set as
            // the tag.
            if (mMessageListener != null) {
                mMessageListener.onQuickReply(((IMMessageView) v.getTag()).getIMMessage());
            }
        }
    }

    /**
     * Returns true in every case, so the long press is always consumed and no click follows it,
     * even when nothing is inserted.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.left_head) {
            if (Gmacs.TalkType.TALKTYPE_GROUP.getValue() == chatVV.getTalkType()) {
                Object userTag = v.getTag();
                if (userTag instanceof Message.MessageUserInfo) {
                    Message.MessageUserInfo user = (Message.MessageUserInfo) userTag;
                    GroupMember groupMember = chatVV.getGroupMember(user.mUserId, user.mUserSource);
                    if (null != groupMember && mMessageListener != null) {
                        mMessageListener.insertAtText(groupMember);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Shows the read marker only outside group chats, once the partner's last seen message id is
     * known, meaning greater than -1, and only for messages that were sent successfully.
     */
    private void updateUIByOtherShowedCursor(Message message, MsgViewHolder holder) {
        if (holder.otherShowed == null) {
            return;
        }
        if ((Gmacs.TalkType.TALKTYPE_GROUP.getValue() != chatVV.getTalkType())
                && (chatVV.getOtherShowedLastMsgId() > -1)
                && message.isMsgSendSuccess()) {
            holder.otherShowed.setVisibility(View.VISIBLE);

            // Ids are compared as ordered values. If the last seen id is 100, message 101 shows
            // unread in blue and message 100 shows read in grey.
            if (message.mMsgId > chatVV.getOtherShowedLastMsgId()) {
                holder.otherShowed.setText("未读");
                holder.otherShowed.setTextColor(colorBlue);
            } else {
                holder.otherShowed.setText("已读");
                holder.otherShowed.setTextColor(colorGrey);
            }
        } else {
            holder.otherShowed.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes content, send status with animation, read marker and sender in place. Time and
     * shop icons are left unchanged. Each guard drops holders that are not MsgViewHolder, hidden
     * holders, holders with no card, and positions with no item.
     */
    void updateItemAtPosition(int position, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof MsgViewHolder)) {
            return;
        }
        MsgViewHolder holder = (MsgViewHolder) viewHolder;
        if (holder.contentItem == null) {
            return;
        }
        IMMessageView msgView = (IMMessageView) holder.contentItem.getTag();
        if (msgView == null) {
            return;
        }
        MessageWrapper messageWrapper = getItem(position);
        if (messageWrapper == null) {
            return;
        }
        Message message = messageWrapper.getMessage();
        msgView.setDataForView(message.getMsgContent());
        msgView.updateUIBySendStatusWithAnimation(message.getMsgContent(), holder.sendFailed, holder.sending);
        updateUIByOtherShowedCursor(message, holder);
        updateUIBySenderNameAndAvatar(holder, position, getItemViewType(position));
    }

    /**
     * The formatted time is computed once per message from it and the item before it (null for the
     * first), then cached on the MessageExtend. Later binds reuse it even if neighbours change. An
     * empty result hides the time header.
     */
    private void updateUIByMessageTime(MsgViewHolder holder, int pos) {
        if (holder.time == null) {
            return;
        }
        MessageExtend messageExtend = (MessageExtend) chatVV.getItem(pos);
        if (messageExtend.formatTime == null) {
            messageExtend.formatTime = MessageStrategy.messageTimeFormat(messageExtend, pos - 1>=0 ? (MessageExtend) chatVV.getItem(pos - 1) : null);
        }
        if(TextUtils.isEmpty(messageExtend.formatTime)) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(messageExtend.formatTime);
        }
    }

    /**
     * Any of these fields stays null when the inflated layout lacks that id, as in the notice
     * layout or the hidden view for unknown types.
     */
    protected class MsgViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public NetworkImageView leftHead;
        public NetworkImageView rightHead;
        public TextView leftName;
        public ProgressBar sending;
        public ImageView sendFailed;
        public ViewGroup contentItem;
        public TextView otherShowed;
        public ImageView quickReplyReminder;
        public ImageView aiSignal;

        public MsgViewHolder(View itemView) {
            super(itemView);
        }
    }
}
