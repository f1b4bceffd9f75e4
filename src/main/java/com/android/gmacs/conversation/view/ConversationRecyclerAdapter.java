/*
 * Supplies the rows of a RecyclerView conversation list from a TalkVV source, which supplies both
 * the item count and each item. Each row holds either a full conversation (TalkExtend) or a
 * text-only business entry (BusinessTalk). onCreateViewHolder looks up every child view once and
 * attaches the click handlers, and onBindViewHolder then fills or hides those views for the item
 * at a position. Clicks and long clicks go to one optional OnItemClickListener, which can be set
 * or replaced at any time because the handlers read the field when the click happens.
 */
package com.android.gmacs.conversation.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.gmacs.R;
import com.android.gmacs.conversation.business.BusinessTalk;
import com.android.gmacs.conversation.business.TalkExtend;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.parse.talk.TalkType;
import com.dortefen.wchat.logic.talk.vm.ITalk;
import com.dortefen.wchat.logic.talk.vv.TalkVV;

public class ConversationRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Read on every bind and count query, so its count and items must stay in step with what the
     * adapter was last notified about.
     */
    private TalkVV talkDataSource;
    /**
     * May be null; the click handlers check it on each event, so a listener set after the rows
     * were created still receives clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    public ConversationRecyclerAdapter(TalkVV talkDataSource) {
        this.talkDataSource = talkDataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout whatever viewType is, and all child views are found here once
        // so that binding never has to search the view tree.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gmacs_conversation_list_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.selectBtn = (ImageView) view.findViewById(R.id.iv_select);
        viewHolder.userAvatar = (NetworkImageView) view
                .findViewById(R.id.iv_avatar);
        viewHolder.name = (TextView) view.findViewById(R.id.tv_conversation_name);
        viewHolder.msgStatus = (ImageView) view.findViewById(R.id.iv_conversation_msg_status);
        viewHolder.msgText = (TextView) view.findViewById(R.id.tv_conversation_msg_text);
        viewHolder.talkTextBusiness = (TextView) view.findViewById(R.id.tv_conversation_business);
        viewHolder.shopTag = (TextView) view.findViewById(R.id.tv_conversation_shop_tag);
        viewHolder.msgTime = (TextView) view.findViewById(R.id.tv_conversation_msg_time);
        viewHolder.msgCount = (TextView) view.findViewById(R.id.tv_conversation_msg_count);
        viewHolder.silentIcon = (ImageView) view.findViewById(R.id.iv_silent);
        viewHolder.silentMsgCount = (ImageView) view.findViewById(R.id.iv_conversation_silent_msg_dot);
        viewHolder.divider = view.findViewById(R.id.v_conversation_divider);
        // Handlers are attached once per holder rather than on each bind, so they must work out
        // the position at click time.
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }

    /**
     * Protected so that subclasses can attach other handlers; viewType is passed on but not read
     * here.
     */
    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The holder's current adapter position is used rather than the position it
                    // was bound at, so it stays right after items move; it can be
                    // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, adapterPosition);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    // The listener's result decides whether the long press is consumed.
                    return  mOnItemClickListener.onItemLongClick(v, viewHolder, adapterPosition);
                }
                // With no listener the long press is not consumed and goes on to normal handling.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item comes from the data source here and not from the holder, so a recycled holder
        // always shows the current item at this position.
        ViewHolder viewHolder = (ViewHolder) holder;
        ITalk data = talkDataSource.getItem(position);
        // Holders are reused, so each branch sets the visibility of every view the other branch
        // changes; otherwise a row could keep views left over from an item of the other kind.
        if (data instanceof TalkExtend) {
            final TalkExtend talkExt = (TalkExtend) data;
            Talk talk = talkExt.getTalk();
            // A group without its own avatar shows a composite of its members' avatars
            if (TalkType.isGroupTalk(talk)) {
                ((NetworkImageView) viewHolder.userAvatar).setDefaultImageResId(R.drawable.gmacs_ic_groups_entry)
                        .setErrorImageResId(R.drawable.gmacs_ic_groups_entry);
                // A single URL is used when the talk has its own avatar, or when the other party
                // is not a Group even if the avatar is empty; the member URL list is used only for
                // a Group with an empty avatar.
                if (!TextUtils.isEmpty(talkExt.getAvatar()) || !(talk.mTalkOtherUserInfo instanceof Group)) {
                    ((NetworkImageView) viewHolder.userAvatar).setImageUrl(talkExt.getAvatar());
                } else {
                    ((NetworkImageView) viewHolder.userAvatar).setImageUrls(talkExt.getAvatarUrls());
                }

            } else {
                ((NetworkImageView) viewHolder.userAvatar).setDefaultImageResId(defaultAvatarRes(talk.getOtherGender()))
                        .setErrorImageResId(defaultAvatarRes(talk.getOtherGender()))
                        .setImageUrl(talkExt.getAvatar());
            }
            viewHolder.userAvatar.setVisibility(View.VISIBLE);
            // -1 means no status icon, and in that case the view is hidden instead of keeping the
            // icon of a previous item.
            int sendStateImageSrcId = getSendStateImageSrcId(talk);
            if (sendStateImageSrcId != -1) {
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setImageResource(sendStateImageSrcId);
            } else {
                viewHolder.msgStatus.setVisibility(View.GONE);
            }
            viewHolder.msgText.setText(talkExt.getLastMessageStyle());
            viewHolder.msgText.setVisibility(View.VISIBLE);
            viewHolder.msgTime.setText(talkExt.getUpdateTimeStyle());
            viewHolder.msgTime.setVisibility(View.VISIBLE);
            viewHolder.name.setText(talkExt.getTalkOtherName());
            viewHolder.name.setVisibility(View.VISIBLE);
            // A silenced talk shows the silent icon and a plain dot for unread messages instead of
            // a number.
            if (talk.isSilent()) {
                viewHolder.silentIcon.setVisibility(View.VISIBLE);
                viewHolder.msgCount.setVisibility(View.GONE);
                if (talk.mNoReadMsgCount > 0) {
                    viewHolder.silentMsgCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.silentMsgCount.setVisibility(View.GONE);
                }
            } else {
                viewHolder.silentIcon.setVisibility(View.GONE);
                viewHolder.silentMsgCount.setVisibility(View.GONE);
                // Counts above 99 are capped, for example 150 shows "99+" at 8dip, 5 shows "5" at
                // 11dip, and 0 or a negative count hides the badge; the text size is reset in each
                // case because the holder may be reused.
                if (talk.mNoReadMsgCount > 99) {
                    viewHolder.msgCount.setText("99+");
                    viewHolder.msgCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                    viewHolder.msgCount.setVisibility(View.VISIBLE);
                } else if (talk.mNoReadMsgCount <= 0) {
                    viewHolder.msgCount.setVisibility(View.GONE);
                } else {
                    viewHolder.msgCount.setText(String.valueOf(talk.mNoReadMsgCount));
                    viewHolder.msgCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    viewHolder.msgCount.setVisibility(View.VISIBLE);
                }
            }
            // Pinned talks get their own row background; both cases are set so that a recycled row
            // does not keep the wrong one.
            if (talk.isStickPost()) {
                viewHolder.itemView.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item_stick_post);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item);
            }

            // A shop source of exactly 9999 shows the shop tag and limits the name to 10 ems,
            // ending in an ellipsis, to leave room for it; any other talk gets 20 ems.
            if (talk.mShopParams != null && talk.mShopParams.getShopSource() == 9999) {
                viewHolder.shopTag.setVisibility(View.VISIBLE);
                viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.name.setMaxEms(10);
            } else {
                viewHolder.shopTag.setVisibility(View.GONE);
                viewHolder.name.setMaxEms(20);
            }
            // The business text view belongs only to BusinessTalk rows, so it is hidden for
            // conversations.
            viewHolder.talkTextBusiness.setVisibility(View.GONE);
            // The last row's divider is made transparent so no line shows below the final item.
            if (position == talkDataSource.getCount() - 1) {
                viewHolder.divider.setBackgroundResource(R.color.transparent);
            } else {
                viewHolder.divider.setBackgroundResource(R.color.conversation_list_divider);
            }
        } else if (data instanceof BusinessTalk) {
            // A business row shows only its content text and pin background; every conversation
            // view is hidden below.
            BusinessTalk business = (BusinessTalk) data;
            viewHolder.talkTextBusiness.setText(business.content);
            if (business.stickPost) {
                viewHolder.itemView.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item_stick_post);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.gmacs_bg_conversation_list_item);
            }
            viewHolder.talkTextBusiness.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE on the other views, keeps the avatar's space, so the row
            // keeps its size and the layout around it does not shift.
            viewHolder.userAvatar.setVisibility(View.INVISIBLE);
            viewHolder.msgCount.setVisibility(View.GONE);
            viewHolder.msgText.setVisibility(View.GONE);
            viewHolder.msgStatus.setVisibility(View.GONE);
            viewHolder.msgTime.setVisibility(View.GONE);
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.shopTag.setVisibility(View.GONE);
            viewHolder.silentIcon.setVisibility(View.GONE);
            viewHolder.silentMsgCount.setVisibility(View.GONE);
            if (position == talkDataSource.getCount() - 1) {
                viewHolder.divider.setBackgroundResource(R.color.transparent);
            } else {
                viewHolder.divider.setBackgroundResource(R.color.conversation_list_divider);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The item count comes straight from the data source, the same source used for binding.
        return talkDataSource.getCount();
    }

    public ITalk getItem(int position) {
        return talkDataSource.getItem(position);
    }


    /**
     * Holds the row's child views, found once in onCreateViewHolder; the fields are public so that
     * code outside the adapter can reach them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectBtn;
        public NetworkImageView userAvatar;
        public TextView name;
        public TextView msgTime;
        public ImageView msgStatus;
        public TextView msgText;
        public TextView talkTextBusiness;
        public TextView shopTag;
        public View divider;
        public TextView msgCount;
        public ImageView silentIcon;
        public ImageView silentMsgCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns a drawable id, or -1 for no icon; a talk with a saved draft or with no last message
     * never gets an icon.
     */
    private int getSendStateImageSrcId(Talk talk) {
        if (!TextUtils.isEmpty(talk.mDraftBoxMsg)) {
            return -1;
        }
        if (talk.getLastMessage() == null) {
            return -1;
        }
        // Only messages sent by this user that are still sending or have failed get an icon; a
        // sent or received message returns -1.
        if (talk.getLastMessage().isSentBySelf) {
            if (talk.getLastMessage().isMsgSending()) {
                return R.drawable.gmacs_ic_msg_sending_state;
            }
            if (talk.getLastMessage().isMsgSendFailed()) {
                return R.drawable.gmacs_ic_msg_sended_failed;
            }
        }
        return -1;
    }

    /**
     * Gender is not used here and every non-group talk gets the same default; subclasses can
     * override this to choose by gender.
     */
    protected int defaultAvatarRes(int gender) {
        return R.drawable.gmacs_ic_default_avatar;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the holder's adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        /**
         * callback method to be invoked when an item in a RecyclerView has been clicked.
         * @param view The view within the RecyclerView is clicked
         * @param viewHolder The ViewHolder of the view
         * @param position The position of the view within the adapter
         */
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        /**
         * callback method to be invoked when an item in a RecyclerView has been long clicked.
         * @param view The view within the RecyclerView is long clicked
         * @param viewHolder The ViewHolder of the view
         * @param position The position of the view within the adapter
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }
}
