/*
 * Binds one row of the conversation list and routes its taps to MessageAdapter listeners. bindItem
 * picks a binder from the item's type: 0 report, 1 visitor, 2 system, 3 ordinary talk, 4
 * subscription. Each binder fills the nickname, latest-message and time texts, loads an avatar
 * through a circular Glide displayer and sets the unread badge drawn on the avatar. Binders do not
 * all touch the same views (only bindTalk sets shopTagView), so on a recycled row any view the
 * current binder skips keeps what the previous item left there. Click and long-click listeners are
 * rebuilt on every bind with that bind's position.
 */
package car.wuba.saas.wechat.view.Viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.ConversationItemBean;
import car.wuba.saas.wechat.model.SubscriptionBean;
import car.wuba.saas.wechat.view.adapter.MessageAdapter;

import com.common.gmacs.parse.talk.Talk;
import com.dortefen.android.library.viewcomponents.widgets.BadgeView;

import java.lang.ref.WeakReference;

public class CSTConversationListViewHodler extends RecyclerView.ViewHolder {
    /**
     * 头像
     */
    public ImageView avatarView;

    /**
     * 昵称
     */
    public TextView nicknameView;

    /**
     * 会话对象的店铺标签
     */
    public TextView shopTagView;

    /**
     * 最近一条消息
     */
    public TextView latestMsgView;

    /**
     * 时间
     */
    public TextView timeView;

    /**
     * 消息状态指示
     */
    public ImageView messageStateView;

    /**
     * 未读提示
     */
    private BadgeView badgeView;

    public CSTConversationListViewHodler(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.userIcon);
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        shopTagView = itemView.findViewById(R.id.tv_conversation_shop_tag);
        latestMsgView = itemView.findViewById(R.id.tv_latest_msg);
        timeView = itemView.findViewById(R.id.tv_time);
        messageStateView = itemView.findViewById(R.id.messageState);
        // The badge is created in code and attached to the avatar, so it is drawn on the avatar
        // rather than coming from the layout.
        badgeView = new BadgeView(itemView.getContext());
        badgeView.setTargetView(avatarView);
    }

    /**
     * 填充会话条目数据
     *
     * @param position          会话条目项索引
     * @param clickListener     点击事件
     * @param longClickListener 长按事件
     */
    public void bindItem(ConversationItemBean item, int position, MessageAdapter.OnItemClickListener clickListener,
                         MessageAdapter.OnItemLongClickListener longClickListener) {
        // A type outside 0 to 4 matches no case, so the row keeps its old content but still gets
        // new listeners.
        switch (item.getType()) {
            case 0:
                bindReport(item, position);
                break;
            case 2:
                bindSystem(item, position);
                break;
            case 3:
                bindTalk(item, position);
                break;
            case 1:
                bindVisitor(item, position);
                break;
            case 4:
                bindSubscription(item, position);
                break;
        }
        // position is captured now; if items move without a rebind, a click reports the position
        // from the last bind.
        itemView.setOnClickListener(new ItemClickListener(this, clickListener, position));
        itemView.setOnLongClickListener(new ItemLongClickListener(this, longClickListener, position));
    }

    private void bindVisitor(final ConversationItemBean item, int position){
        int count = item.getUnReadCount();
        VisitorTalk talk = null;
        // Data of any other class is treated like no data and shows the empty-visitor placeholder.
        if (item.getData() != null && item.getData() instanceof VisitorTalk) {
            talk = (VisitorTalk) item.getData();
        }
        if (talk == null){
            latestMsgView.setText("无访客,有访客会及时提醒");
            timeView.setVisibility(View.GONE);
            // Gray status picks the label from resources; otherwise a fixed literal is used.
            if (item.isGrayStatus()) {
                nicknameView.setText(R.string.im_visitor_label_text);
            } else {
                nicknameView.setText("优选访客");
            }
            GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage(this
                    .avatarView, R.drawable.wechat_msg_footprint_icon);

        } else {
            // visitor type 1 is shown as a label entry
            if (1 == talk.getVisitorType()){
                bindVisitorLabel(talk);
            }else {

                latestMsgView.setText(String.format("有人访问您的：%1$s", talk.getInfoTitle()));
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timeParser(talk == null ? System.currentTimeMillis() : talk
                        .getTime()));

                if (item.isGrayStatus()) {
                    nicknameView.setText(R.string.im_visitor_label_text);
                } else {
                    nicknameView.setText("优选访客");
                }
                GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage(this
                        .avatarView, R.drawable.wechat_msg_footprint_icon);
            }
            // Only this branch sets the badge; with no talk, the badge keeps its earlier count.
            badgeView.setBadgeCount(count);
        }
    }

    private void bindSubscription(final ConversationItemBean item, int position) {
        int count = item.getUnReadCount();
        if (item.getData() != null){
            // A SubscriptionBean shows a subscribe prompt with the time hidden; any other non-null
            // data is cast to VisitorTalk and shows its post title and time.
            if (item.getData() instanceof SubscriptionBean){
                latestMsgView.setText("您需要订阅才能收到商机线索哟");
                timeView.setVisibility(View.GONE);
            }else {
                VisitorTalk talk = (VisitorTalk)item.getData();
                latestMsgView.setText(String.format("有人意向您的：%1$s", talk.getPostTitle()));
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timeParser(talk == null ? System.currentTimeMillis() : talk
                        .getTime()));
            }
        }else {
            latestMsgView.setText("无优选商机,有商机会及时提醒");
            timeView.setVisibility(View.GONE);
        }
        // The nickname and avatar are the same in all three cases.
        nicknameView.setText(R.string.im_visitor_label_more_text);

        GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage(this
                .avatarView, R.drawable.wechat_msg_footprint_icon);

        badgeView.setBadgeCount(count);
    }

    private void bindVisitorLabel(VisitorTalk talk){
        nicknameView.setText(R.string.im_visitor_label_text);
        // The resource string is formatted with the visitor's CName and the post title as its
        // first and second arguments.
        latestMsgView.setText(String.format(latestMsgView.getContext().getString(R.string.im_visitor_more_plain_text),talk.getCName(),talk.getPostTitle()));
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(timeParser(talk == null ? System.currentTimeMillis() : talk.getTime()));


        GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage(this.avatarView,R.drawable.wechat_msg_footprint_icon);

    }


    private void bindSystem(ConversationItemBean item, int position) {
        int count = item.getUnReadCount();
        Talk talk = null;
        if (item.getData() != null) {
            talk = (Talk) item.getData();
        }
        nicknameView.setText("系统消息");

        // There are three outcomes: no talk gives the no-messages placeholder, a talk without a
        // last message or content gives an empty string, and otherwise the message's plain text is
        // shown.
        latestMsgView.setText(talk == null ? "暂无消息推送" : talk.getLastMessage() == null || talk.getLastMessage().getMsgContent
                () == null ? "" : talk
                .getLastMessage().getMsgContent().getPlainText());
        // With no talk, the current time is formatted, but the next line hides it.
        timeView.setText(timeParser(talk == null ? System.currentTimeMillis() : talk
                .getTalkUpdateTime()));
        timeView.setVisibility(talk == null ? View.GONE : View.VISIBLE);

        badgeView.setBadgeCount(count);
        messageStateView.setVisibility(View.GONE);

        GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage(this
                .avatarView, R.drawable.wechat_msg_system_icon);
    }

    private void bindReport(ConversationItemBean item, int position) {
        int count = item.getUnReadCount();
        Talk talk = null;
        if (item.getData() != null) {
            talk = (Talk) item.getData();
        }
        nicknameView.setText("经营报告");
        // The text is fixed; the talk only supplies the time, which is hidden when there is no
        // talk.
        latestMsgView.setText("点击查看近日经营情况（每日12:00更新）");
        timeView.setText(timeParser(talk == null ? System.currentTimeMillis() : talk
                .getTalkUpdateTime()));
        timeView.setVisibility(talk == null ? View.GONE : View.VISIBLE);
        GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage(this
                .avatarView, R.drawable.wechat_v5_report_icon);
        badgeView.setBadgeCount(count);
        messageStateView.setVisibility(View.GONE);
    }

    private void bindTalk(ConversationItemBean item, final int position) {
        int count = item.getUnReadCount();
        // A null talk sets the nickname to empty and leaves every other view as it was.
        Talk talk = (Talk) item.getData();
        nicknameView.setText(getDisplayName(talk));
        if (talk != null) {
            // If the last message or its content is missing, latestMsgView keeps its previous
            // text.
            if (talk.getLastMessage() != null && talk.getLastMessage().getMsgContent() != null) {
                latestMsgView.setText(talk.getLastMessage().getMsgContent().getPlainText());
            }
            timeView.setText(timeParser(talk.getTalkUpdateTime()));
            badgeView.setBadgeCount(count);
            int state = getStateIcon(talk);
            // -1 is getStateIcon's sentinel for no icon.
            if (state != -1) {
                messageStateView.setImageResource(state);
                messageStateView.setVisibility(View.VISIBLE);
            } else
            {
                messageStateView.setVisibility(View.GONE);
            }
            String avatar = talk.getOtherAvatar();
            GlideLoader.getInstance().buildDisplayer(buildAvatarDisplayer()).displayImage
                    (avatarView, avatar);
            // Shop source 9999 shows the shop tag and limits the name to 10 ems with an ellipsis
            // at the end; other talks hide the tag and allow 20 ems.
            if (talk.mShopParams != null && talk.mShopParams.getShopSource() == 9999) {
                shopTagView.setVisibility(View.VISIBLE);
                nicknameView.setEllipsize(TextUtils.TruncateAt.END);
                nicknameView.setMaxEms(10);
            } else {
                shopTagView.setVisibility(View.GONE);
                nicknameView.setMaxEms(20);
            }
        }
    }

    /**
     * Falls back from the user's name to the id and then to getNameToShow, taking the first
     * non-empty one; for example, name "" and id "u1" give "u1". No talk or no user info gives "".
     */
    private String getDisplayName(Talk talk) {
        String displayName = "";
        if (!(talk == null || talk.mTalkOtherUserInfo == null)) {
            displayName = talk.mTalkOtherUserInfo.getName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = talk.mTalkOtherUserInfo.getId();
            }

            if (TextUtils.isEmpty(displayName)) {
                displayName = talk.mTalkOtherUserInfo.getNameToShow();
            }
        }
        return displayName;
    }

    /**
     * Returns a drawable only for the user's own last message while it is sending or after it
     * failed; a pending draft, a missing last message or any other state returns -1.
     */
    private int getStateIcon(Talk talk) {
        if (talk != null) {
            if (!TextUtils.isEmpty(talk.mDraftBoxMsg)) {
                return -1;
            }
            if(talk.getLastMessage() == null || talk.getLastMessage().getMsgContent() == null){
                return -1;
            }
            if (talk.getLastMessage().isSentBySelf) {
                if (talk.getLastMessage().isMsgSending()) {
                    return R.drawable.wechat_send_ing_icon;
                }
                if (talk.getLastMessage().isMsgSendFailed()) {
                    return R.drawable.wechat_send_error_icon;
                }
            }
        }
        return -1;
    }

    private String timeParser(long time) {
        return DateUtil.formatConversationDate(time);
    }

    /**
     * A new displayer is built on every call: circular crop, the default avatar while loading and
     * a fallback image on error.
     */
    private GlideDisplayer buildAvatarDisplayer() {
        return new GlideDisplayer.Builder().setCircle(true).setPlaceHolder(R.drawable
                .wrtc_ic_default_avatar).setErrorRes(R.drawable.wechat_default_icon).build();
    }

    /**
     * Holds the holder and the adapter's listener weakly, so the view's click listener does not
     * keep them reachable; if either has been collected, the click is ignored.
     */
    private static class ItemClickListener implements View.OnClickListener {
        int position;
        private final WeakReference<CSTConversationListViewHodler> hodlerRef;
        private final WeakReference<MessageAdapter.OnItemClickListener> listenerRef;

        public ItemClickListener(CSTConversationListViewHodler hodler, MessageAdapter.OnItemClickListener listener,
                                 int position) {
            this.position = position;
            hodlerRef = new WeakReference<>(hodler);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            CSTConversationListViewHodler viewHodler = hodlerRef.get();
            MessageAdapter.OnItemClickListener listener = listenerRef.get();
            if (viewHodler != null && listener != null) {
                listener.onItemClick(viewHodler.itemView, position);
            }
        }
    }

    private static class ItemLongClickListener implements View.OnLongClickListener {
        int position;
        private final WeakReference<CSTConversationListViewHodler> hodlerRef;
        private final WeakReference<MessageAdapter.OnItemLongClickListener> listenerRef;

        public ItemLongClickListener(CSTConversationListViewHodler hodler, MessageAdapter
                .OnItemLongClickListener listener, int position) {
            this.position = position;
            hodlerRef = new WeakReference<>(hodler);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public boolean onLongClick(View v) {
            // The long click counts as consumed only when it was delivered; returning false lets
            // the view treat it as unhandled.
            boolean isLongClickStatus = false;
            CSTConversationListViewHodler viewHodler = hodlerRef.get();
            MessageAdapter.OnItemLongClickListener listener = listenerRef.get();
            if (viewHodler != null && listener != null) {
                listener.onItemLongClick(viewHodler.itemView, position);
                isLongClickStatus = true;
            }
            return isLongClickStatus;
        }
    }

}
