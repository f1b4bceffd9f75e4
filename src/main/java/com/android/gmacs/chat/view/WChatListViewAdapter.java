/*
 * Renders the chat messages held by a ListViewChatVV as list rows, one row per message. getView
 * sorts each message by its MessageStrategy view type into a centered notice, a right-side or a
 * left-side container layout. It caches the row's child views in a MsgViewHolder on the row root
 * and ties one IMMessageView content view to the row's content area for the row's whole life.
 * Every bind then fills, in order, the content, send status, sender avatar and name, time label,
 * read receipt, and shop quick-reply and AI markers. The messages, talk type, role and user info
 * all come from chatVV. Avatar taps open a contact detail screen, and a long press on a left
 * avatar in a group chat hands that member to the listener.
 */
package com.android.gmacs.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.chat.business.MessageExtend;
import com.android.gmacs.chat.business.MessageStrategy;
import com.android.gmacs.chat.view.card.IMMessageView;
import com.android.gmacs.chat.view.card.IMTextMsgView;
import com.android.gmacs.logic.BangBangLogic;
import com.android.gmacs.logic.PersonShopParams;
import com.android.gmacs.utils.GmacsUiUtil;
import com.android.gmacs.utils.ImageUtil;
import com.android.gmacs.utils.UIKitEnvi;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.message.Message.MessageUserInfo;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;
import com.dortefen.wchat.logic.chat.vv.ListViewChatVV;

/**
 * The adapter doubles as the default click and long-click handler for avatars and for the
 * quick-reply icon, routing by view id in onClick and onLongClick.
 */
public class WChatListViewAdapter extends BaseAdapter implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Produces one content view per newly inflated row; a recycled row reuses the content view
     * stored in its contentItem tag.
     */
    private IMViewFactory mIMViewFactory = new IMViewFactory();
    private IMMessageListener mImMessageListener;
    /**
     * Source of the message list and of session state such as talk type, role, group members, user
     * info and the other side's last seen message id.
     */
    private ListViewChatVV chatVV;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Both are created lazily by hasShopAbility. The params are re-fetched on each call while they
     * are still null and kept once non-null.
     */
    private BangBangLogic mBangBangLogic;
    private PersonShopParams mPersonShopParams;
    /**
     * Optional overrides for the adapter's own handlers. They are read only when a row is first
     * created, so setting one later leaves already created rows untouched.
     */
    private View.OnClickListener leftAvatarClickListener;
    private View.OnClickListener rightAvatarClickListener;
    private View.OnLongClickListener leftAvatarLongClickListener;

    /**
     * Any field is null when the inflated container layout lacks that id, which is why the update
     * methods null-check the fields they use.
     */
    protected class MsgViewHolder {
        public TextView time;
        public ViewGroup contentItem;
        public NetworkImageView leftHead;
        public NetworkImageView rightHead;
        public TextView leftName;
        public ProgressBar sending;
        public ImageView sendFailed;
        public TextView otherShowed;
        public ImageView quickReplyReminder;
        public ImageView aiSignal;
    }

    public WChatListViewAdapter(Context context, ListViewChatVV chatVV, IMMessageListener listener) {
        this.mContext = context;
        this.chatVV = chatVV;
        this.mImMessageListener = listener;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return chatVV.getCount();
    }

    /**
     * The cast to MessageExtend in updateUIByMessageTime relies on these wrappers actually being
     * MessageExtend instances.
     */
    public MessageWrapper getItem(int position) {
        return (chatVV.getItem(position));
    }

    /**
     * ListView recycling requires each value returned by getItemViewType to lie between zero and
     * this count minus one.
     */
    @Override
    public int getViewTypeCount() {
        return MessageStrategy.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // This one value picks the container layout, the content view type and the side (left,
        // right or middle) the row is drawn on.
        return MessageStrategy.getViewType(chatVV.getItem(position).getMessage());
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when messages are inserted above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message msg = getItem(position).getMessage();
        IMMessage imMessage = msg.getMsgContent();
        // The type is needed before inflation because it decides whether the row gets a real
        // layout at all.
        int viewType = getItemViewType(position);

        MsgViewHolder holder;
        IMMessageView imMessageView;
        View parentView;

        if (convertView == null) {
            {
                // A one-element array lets getConvertParentView hand back the available content
                // width along with the inflated view.
                int[] showWidth = new int[1];
                // Messages with no known view type get an invisible empty TextView with no holder.
                // When such a view is recycled, the else branch returns it unchanged.
                if(viewType == MessageStrategy.VIEW_TYPE_NOT_FOUND) {
                    View text = new TextView(mContext);
                    text.setVisibility(View.GONE);
                    return text;
                }

                parentView = getConvertParentView(viewType, parent, showWidth);
                holder = new MsgViewHolder();
                holder.time = (TextView) parentView.findViewById(R.id.time);
                holder.contentItem = (ViewGroup) parentView.findViewById(R.id.content_item);
                holder.leftHead = (NetworkImageView) parentView.findViewById(R.id.left_head);
                holder.rightHead = (NetworkImageView) parentView.findViewById(R.id.right_head);
                holder.leftName = (TextView) parentView.findViewById(R.id.left_name);
                holder.sending = (ProgressBar) parentView.findViewById(R.id.send_progress);
                holder.sendFailed = (ImageView) parentView.findViewById(R.id.send_failed);
                holder.otherShowed = (TextView) parentView.findViewById(R.id.other_showed_status);
                holder.quickReplyReminder = (ImageView) parentView.findViewById(R.id.quick_reply_reminder);
                holder.aiSignal = (ImageView) parentView.findViewById(R.id.ia_signal);

                parentView.setTag(holder);
                // The row view type is mapped back to a content type so the factory builds the
                // matching card view.
                imMessageView = mIMViewFactory.createItemViewByType(MessageStrategy.convertViewTypeToMsgContentType(viewType));
                if (mImMessageListener != null) {
                    imMessageView.setMessageListener(mImMessageListener);
                }
                //这里返回的contentItem 和imMessageView 是绑定在一块 一直不变的。
                imMessageView.createIMView(holder.contentItem, mInflater, showWidth[0],
                        imMessage.message.isSentBySelf, chatVV);
                // This tag is how recycled rows and updateItemAtPosition find the content view
                // again.
                holder.contentItem.setTag(imMessageView);
                // Click handlers are attached once, at creation. A custom listener wins; otherwise
                // the adapter handles the tap itself.
                if (holder.leftHead != null) {
                    if (leftAvatarClickListener != null) {
                        holder.leftHead.setOnClickListener(leftAvatarClickListener);
                    } else {
                        holder.leftHead.setOnClickListener(this);
                    }
                    if (leftAvatarLongClickListener != null) {
                        holder.leftHead.setOnLongClickListener(leftAvatarLongClickListener);
                    } else {
                        holder.leftHead.setOnLongClickListener(this);
                    }
                    holder.leftHead.setHapticFeedbackEnabled(false);
                }
                if (holder.rightHead != null) {
                    if (rightAvatarClickListener != null) {
                        holder.rightHead.setOnClickListener(rightAvatarClickListener);
                    } else {
                        holder.rightHead.setOnClickListener(this);
                    }
                }
            }
        } else {
            // A recycled row of the unknown type is still the empty placeholder and needs no
            // binding.
            if(viewType == MessageStrategy.VIEW_TYPE_NOT_FOUND) {
                return convertView;
            }
            parentView = convertView;
            holder = (MsgViewHolder) parentView.getTag();
            imMessageView = (IMMessageView) holder.contentItem.getTag();
        }

        // Content is bound first so the status, shop and AI updates below read the message now
        // shown.
        imMessageView.setDataForView(imMessage);
        //显示发送失败的状态。
        imMessageView.updateUIBySendStatus(holder.sendFailed, holder.sending);
        updateUIBySenderNameAndAvatar(holder, position, viewType);
        //处理时间的显示
        updateUIByMessageTime(holder, position);
        updateUIByOtherShowedCursor(msg, holder);
        updateUIByShop(imMessageView, holder, position);
        return parentView;
    }

    /**
     * Refreshes only the read label of one visible row. Views without a MsgViewHolder tag, such as
     * the placeholder for unknown types, are ignored.
     */
    public void updateOtherShowedStatus(View itemView, Message message) {
        if (itemView.getTag() instanceof MsgViewHolder) {
            updateUIByOtherShowedCursor(message, (MsgViewHolder) itemView.getTag());
        }
    }

    /**
     * The quick-reply icon appears only on left-side text messages when the session role is shop
     * customer service or hasShopAbility holds. The icon is tagged with the content view so
     * onClick can fetch its message. The AI marker is toggled only on right-side rows, and only
     * while hasShopAbility holds.
     */
    private void updateUIByShop(IMMessageView imMessageView, MsgViewHolder holder, int position) {
        if (imMessageView instanceof IMTextMsgView) {
            if (!MessageStrategy.isRightViewType(getItemViewType(position)) && !MessageStrategy.isMiddleViewType(getItemViewType(position))) {
                if (chatVV.getRole() == Gmacs.RoleType.SHOP_KF_ROLE.getRoleType() || hasShopAbility()) {
                    holder.quickReplyReminder.setOnClickListener(this);
                    holder.quickReplyReminder.setTag(imMessageView);
                    holder.quickReplyReminder.setVisibility(View.VISIBLE);
                }
            }
        }
        //如果是自己的能力 并且是右边的消息。
        if (hasShopAbility() && MessageStrategy.isRightViewType(getItemViewType(position))) {
            if (imMessageView.isAIMsg()) {
                holder.aiSignal.setVisibility(View.VISIBLE);
            } else {
                holder.aiSignal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when shop params exist and report the ability, the talk type is normal and the
     * role is OTHER. Any failed condition yields false without touching the views.
     */
    private boolean hasShopAbility() {
        if (mBangBangLogic == null) {
            mBangBangLogic = new BangBangLogic(chatVV.getWChatClient());
        }
        if (mPersonShopParams == null) {
            mPersonShopParams = mBangBangLogic.getPersonShopParams();
        }
        return mPersonShopParams != null
                && mPersonShopParams.hasShopAbility()
                && Gmacs.TalkType.TALKTYPE_NORMAL.getValue() == chatVV.getTalkType()
                && chatVV.getRole() == Gmacs.RoleType.OTHER_ROLE.getRoleType();
    }

    /**
     * Inflates the container for the view type and writes the usable content width into
     * showWidth[0]. Notices subtract only their two side margins. Left and right rows subtract two
     * avatar-plus-margin widths, the send-failed margin, the sending icon and the bubble corner.
     * For example, a screen width of 1080, avatar 120, margin 20, failed margin 10, icon 40 and
     * corner 10 gives 1080 - 280 - 10 - 40 - 10 = 740.
     */
    private View getConvertParentView(int viewType, ViewGroup parent, int[] showWidth) {
        View parentView;
        if (MessageStrategy.isMiddleViewType(viewType)) {
            //布局做适配
            parentView = mInflater.inflate(R.layout.gmacs_adapter_msg_container_notice, parent, false);
            showWidth[0] = UIKitEnvi.screenWidth
                    - parent.getResources().getDimensionPixelOffset(
                    R.dimen.im_chat_notice_margin_right)
                    - parent.getResources().getDimensionPixelOffset(
                    R.dimen.im_chat_notice_margin_left);
        } else if (MessageStrategy.isRightViewType(viewType)) {
            parentView = mInflater.inflate(R.layout.gmacs_adapter_msg_container_right, parent, false);
            showWidth[0] = UIKitEnvi.screenWidth
                    - (parent.getResources().getDimensionPixelOffset(
                    R.dimen.avatar_chat) + parent.getResources().getDimensionPixelOffset(
                    R.dimen.im_chat_content_item_margin_right)) * 2 - parent
                    .getResources().getDimensionPixelOffset(
                            R.dimen.im_chat_send_failed_margin_right)
                    - parent.getResources().getDimensionPixelOffset(
                    R.dimen.im_chat_sending_icon_size) - parent.getResources()
                    .getDimensionPixelOffset(R.dimen.im_chat_corner_size);
        } else {
            parentView = mInflater.inflate(R.layout.gmacs_adapter_msg_container_left, parent, false);
            showWidth[0] = UIKitEnvi.screenWidth
                    - (parent.getResources().getDimensionPixelOffset(
                    R.dimen.avatar_chat) + parent.getResources().getDimensionPixelOffset(
                    R.dimen.im_chat_content_item_margin_right)) * 2 - parent
                    .getResources().getDimensionPixelOffset(
                            R.dimen.im_chat_send_failed_margin_right)
                    - parent.getResources().getDimensionPixelOffset(
                    R.dimen.im_chat_sending_icon_size) - parent.getResources()
                    .getDimensionPixelOffset(R.dimen.im_chat_corner_size);
        }
        return parentView;
    }

    /**
     * 右边的消息显示自己的头像，左边的消息显示发送者的头像和名称，中间的消息不处理。
     */
    private void updateUIBySenderNameAndAvatar(MsgViewHolder holder, int pos, int viewType) {
        if (MessageStrategy.isRightViewType(viewType)) {
            updateRightUser(holder);
        } else if (!MessageStrategy.isMiddleViewType(viewType)) {
            updateLeftUser(holder, pos);
        }
    }

    /**
     * Subclasses can override this to change the placeholder and error image of the left avatar.
     */
    protected int defaultLeftAvatarRes() {
        return R.drawable.gmacs_ic_default_avatar;
    }

    protected int defaultRightAvatarRes() {
        return R.drawable.gmacs_ic_default_avatar;
    }

    /**
     * Subclass hook for the sender shown on left rows. Its result is also stored as the left
     * avatar's tag for the click and long-click handlers.
     */
    protected MessageUserInfo getSenderInfoForReceiveMsg(int position) {
        return getItem(position).getMessage().mSenderInfo;
    }

    public void onClick(View v) {
        // The right avatar is always the current user, so the detail screen gets the client's own
        // id and source. The activity class is looked up by name at runtime, and a missing class
        // only prints a stack trace.
        if (v.getId() == R.id.right_head) {
            try {
                Intent intent = new Intent(mContext,
                        Class.forName(GmacsUiUtil.getContactDetailActivityClassName()));//当右边是我的时候，则和单聊的发送者一样
                intent.putExtra("userId", chatVV.getWChatClient().getUserId());
                intent.putExtra("userSource", chatVV.getWChatClient().getSource());
                intent.putExtra("talkType", Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.left_head) {
            // The tag is the MessageUserInfo set by updateLeftUser; any other tag makes the tap do
            // nothing.
            Object object = v.getTag();
            if (object instanceof MessageUserInfo) {
                MessageUserInfo messageUserInfo = (MessageUserInfo) object;
                try {
                    Intent intent = new Intent(mContext,
                            Class.forName(GmacsUiUtil.getContactDetailActivityClassName()));
                    intent.putExtra("userId", messageUserInfo.mUserId);
                    intent.putExtra("userSource", messageUserInfo.mUserSource);
                    intent.putExtra("talkType", Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {

                }
            }
        } else if (v.getId() == R.id.quick_reply_reminder) {

            // The tag on the quick-reply icon is the IMMessageView set in updateUIByShop.
            if (mImMessageListener != null) {
                mImMessageListener.onQuickReply(((IMMessageView) v.getTag()).getIMMessage());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.left_head) {
            // Only group chats react. The sender is resolved to a group member and passed to
            // insertAtText when both the member and the listener exist.
            if (Gmacs.TalkType.TALKTYPE_GROUP.getValue() == chatVV.getTalkType()) {
                Object object = v.getTag();
                if (object instanceof MessageUserInfo) {
                    MessageUserInfo messageUserInfo = (MessageUserInfo) object;
                    GroupMember groupMember = chatVV.getGroupMember(messageUserInfo.mUserId, messageUserInfo.mUserSource);
                    if ((groupMember != null) && (mImMessageListener != null)) {
                        mImMessageListener.insertAtText(groupMember);
                    }
                }
            }
        }
        // Returning true consumes every long press, so no click fires after it, even when nothing
        // was done.
        return true;
    }

    /**
     * Rebinds a row that is already on screen without going through getView, using the animated
     * send-status update. The time label and the shop and AI markers are left as they are.
     */
    void updateItemAtPosition(int position, View view) {
        Object object = view.getTag();
        if (object instanceof MsgViewHolder) {
            MsgViewHolder holder = (MsgViewHolder) object;
            IMMessageView imMessageView = (IMMessageView) holder.contentItem.getTag();
            if (imMessageView != null) {
                MessageWrapper message = getItem(position);
                if (message != null) {
                    Message msg = message.getMessage();
                    imMessageView.setDataForView(msg.getMsgContent());
                    imMessageView.updateUIBySendStatusWithAnimation(msg.getMsgContent(), holder.sendFailed, holder.sending);
                    updateUIByOtherShowedCursor(msg, holder);
                    updateUIBySenderNameAndAvatar(holder, position, getItemViewType(position));
                }
            }
        }
    }

    public void setOnLeftAvatarClickListener(View.OnClickListener leftAvatarClickListener) {
        this.leftAvatarClickListener = leftAvatarClickListener;
    }

    public void setOnRightAvatarClickListener(View.OnClickListener rightAvatarClickListener) {
        this.rightAvatarClickListener = rightAvatarClickListener;
    }

    public void setOnLeftAvatarLongClickListener(View.OnLongClickListener leftAvatarLongClickListener) {
        this.leftAvatarLongClickListener = leftAvatarLongClickListener;
    }

    /**
     * ARGB colors for the unread (blue) and read (grey) labels.
     */
    private static final int colorBlue = 0xFF00BDFD;
    private static final int colorGrey = 0xFF9b9b9b;

    private void updateUIByOtherShowedCursor(Message message, MsgViewHolder holder) {
        if (holder == null || holder.otherShowed == null) {
            return;
        }
        // The label is hidden in group chats, when the other side's last seen id is -1 or lower,
        // and for messages that were not sent successfully.
        if (Gmacs.TalkType.TALKTYPE_GROUP.getValue() == chatVV.getTalkType() || chatVV.getOtherShowedLastMsgId() <= -1 || !message.isMsgSendSuccess()) {
            holder.otherShowed.setVisibility(View.GONE);
        } else {
            holder.otherShowed.setVisibility(View.VISIBLE);
            // Ids above the last seen id count as unread. With a last seen id of 100, message 101
            // shows the blue unread text, and 100 or lower shows the grey read text.
            if (message.mMsgId > chatVV.getOtherShowedLastMsgId()) {
                holder.otherShowed.setText("未读");
                holder.otherShowed.setTextColor(colorBlue);
            } else {
                holder.otherShowed.setText("已读");
                holder.otherShowed.setTextColor(colorGrey);
            }
        }
    }

    private void updateUIByMessageTime(MsgViewHolder holder, int pos) {
        if (holder != null && holder.time != null) {
            MessageExtend message = (MessageExtend) getItem(pos);
            // The time text is computed once per message against the previous message (null for
            // the first row) and cached on the wrapper, so later binds reuse it.
            if (message.formatTime == null) {
                final int prevPosition = pos - 1;
                MessageExtend prevMessageWrapper = null;
                if (prevPosition >= 0) {
                    prevMessageWrapper = (MessageExtend) getItem(prevPosition);
                }
                message.formatTime = MessageStrategy.messageTimeFormat(message, prevMessageWrapper);
            }
            // An empty result means no time header is shown for this message.
            if (TextUtils.isEmpty(message.formatTime)) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(message.formatTime);
            }
        }
    }

    private void updateLeftUser(MsgViewHolder holder, int pos) {
        if (holder == null || holder.leftHead == null || holder.leftName == null) {
            return;
        }
        String avatarUrl = "";
        MessageUserInfo senderInfo = getSenderInfoForReceiveMsg(pos);
        // In a group chat, the avatar and name come from the member entry, falling back to the
        // default name string. In a one-to-one chat, the avatar comes from the other user's info
        // and the name is hidden.
        if (Gmacs.TalkType.TALKTYPE_GROUP.getValue() == chatVV.getTalkType()) {
            GroupMember groupMember = chatVV.getGroupMember(senderInfo.mUserId, senderInfo.mUserSource);
            String displayName = "";
            if (groupMember != null) {
                avatarUrl = groupMember.getAvatar();
                displayName = groupMember.getNameToShow();
            }
            if (TextUtils.isEmpty(displayName)) {
                holder.leftName.setText(mContext.getResources().getString(R.string.default_user_name));
            } else {
                holder.leftName.setText(displayName);
            }
            holder.leftName.setVisibility(View.VISIBLE);
        } else {
            if (chatVV.getOtherUserInfo() != null) {
                avatarUrl = chatVV.getOtherUserInfo().getAvatar();
            }
            holder.leftName.setVisibility(View.GONE);
        }
        // The sender is stored on the avatar so onClick and onLongClick know whose avatar was
        // touched.
        holder.leftHead.setTag(senderInfo);
        holder.leftHead.setDefaultImageResId(defaultLeftAvatarRes())
                .setErrorImageResId(defaultLeftAvatarRes())
                .setImageUrl(ImageUtil.makeUpUrl(avatarUrl,
                        NetworkImageView.IMG_RESIZE, NetworkImageView.IMG_RESIZE));
    }

    private void updateRightUser(MsgViewHolder holder) {
        // If the user's own info is not loaded yet, the avatar is left as it was.
        if (holder == null || holder.rightHead == null || chatVV.getSelfUserInfo() == null) {
            return;
        }
        holder.rightHead.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar).setErrorImageResId(R.drawable.gmacs_ic_default_avatar).setImageUrl(ImageUtil.makeUpUrl(chatVV.getSelfUserInfo().avatar, NetworkImageView.IMG_RESIZE, NetworkImageView.IMG_RESIZE));
    }
}
