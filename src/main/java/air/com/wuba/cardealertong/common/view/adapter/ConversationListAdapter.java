/*
 * Shows conversations in a swipeable list, choosing each row's name, icon, unread badge, preview
 * text and time by the conversation's type. Type 1 rows are person chats: the title gets the
 * online or offline suffix from reserve1, and setLogo draws a text avatar from the title, coloured
 * when online and grey when offline. The other types use fixed icons, and type 2 also uses a fixed
 * name. getSubList is a standalone filter that caps how many type 1 conversations a list keeps.
 * The adapter holds the caller's list by reference, and getData hands back that same list.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.FootprintImgRandomUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import car.wuba.saas.ui.pulltorefreshview.view.swipe.SwipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 * 
 */
public class ConversationListAdapter extends SwipeAdapter {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * The caller's list, stored as given; changes the caller makes to it show up here after a
     * refresh.
     */
    private List<Conversation> mList;

    private final int TYPE_MESSAGE_MAX_COUNT = 30;
    private LayoutInflater mInflater;

    public ConversationListAdapter(List<Conversation> list, Context context) {
        this.mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps every conversation that is not type 1, and only the first maxTypeCount type 1
     * conversations, in their original order. For example, types [1, 2, 1, 1] with a max of 2 give
     * [1, 2, 1]. The input list is left unchanged.
     */
    public List<Conversation> getSubList(List<Conversation> list, int maxTypeCount) {
        List<Conversation> resultList = new ArrayList<>();
        int typeCount = 0;
        for (Conversation conversation : list) {
            if (conversation.getType() == 1) {
                typeCount++;
                if (typeCount <= maxTypeCount) {
                    resultList.add(conversation);
                }
            } else {
                resultList.add(conversation);
            }
        }
        return resultList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ConversationHolder answer = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.common_conversation_list_item, null);
            answer = new ConversationHolder();
            answer.mIconIv = (IMTextView) convertView
                    .findViewById(R.id.common_conversation_list_icon);
            answer.mUnreadTv = (TextView) convertView
                    .findViewById(R.id.common_conversation_list_unread);
            answer.unreadGroup = (IMRelativeLayout) convertView
                    .findViewById(R.id.common_conversation_list_unread_group);
            answer.mNicknameTv = (TextView) convertView
                    .findViewById(R.id.common_conversation_list_nickname);
            answer.mContentTv = (TextView) convertView
                    .findViewById(R.id.common_conversation_list_content);
            answer.mTimeTv = (TextView) convertView
                    .findViewById(R.id.common_conversation_list_time);

            // The holder is tagged only at inflation; recycled views return it through getTag
            // below.
            convertView.setTag(answer);
        } else {
            answer = (ConversationHolder) convertView.getTag();
        }

        Conversation item = mList.get(position);

        // Each branch sets the nickname and the icon because rows are recycled and would otherwise
        // show the previous conversation's values. Only type 1 reads reserve1; types 3, 4 and 6
        // pair the title with their own icon; type 2 always shows the app name; and any other type
        // shows the title with the client recommend icon.
        switch (item.getType()) {
            case 1:
                // 在用户昵称后面加入(在线)，(离线)
                // 拼接后格式是"用户昵称(在线)"
                if (null != item.getReserve1()) {
                    answer.mNicknameTv.setText(item.getTitle() + item.getReserve1());
                } else {
                    answer.mNicknameTv.setText(item.getTitle());
                }

                // 添加图片logo
                if (null != item.getReserve1() && item.getReserve1().equals("(在线)")) {
                    setLogo(answer, item, true);
                } else {
                    setLogo(answer, item, false);
                }
                break;
            case 3:
                answer.mNicknameTv.setText(item.getTitle());
                answer.mIconIv
                        .setBackgroundResource(R.drawable.job_system);
                break;
            case 2:
                answer.mNicknameTv.setText("58车商通");
                answer.mIconIv
                        .setBackgroundResource(R.drawable.convertion_client_recommend);
                break;
            case 4:
                answer.mNicknameTv.setText(item.getTitle());
                answer.mIconIv
                        .setBackgroundResource(R.drawable.shenghuo_footprints);
                break;
            case 6:
                answer.mNicknameTv.setText(item.getTitle());
                answer.mIconIv
                        .setBackgroundResource(R.drawable.convertion_recommend);
                break;
            default:
                answer.mNicknameTv.setText(item.getTitle());
                answer.mIconIv
                        .setBackgroundResource(R.drawable.convertion_client_recommend);
                break;
        }

        // The badge group hides only when the count is present and zero or less. Otherwise the
        // number is shown, capped as text, so 150 displays as "99+" and 99 stays "99".
        if (null != item.getUnread()
                && item.getUnread() <= 0) {
            answer.unreadGroup.setVisibility(View.GONE);
        } else {
            // 未读数大于99显示99+
            answer.mUnreadTv.setText(String.valueOf(item.getUnread()));
            if (null != item.getUnread() && item.getUnread() > 99) {
                answer.mUnreadTv.setText("99+");
            }
            answer.unreadGroup.setVisibility(View.VISIBLE);
        }

        // A null or empty preview is replaced by a fixed welcome line.
        if (StringUtils.isNullOrEmpty(item.getContent())) {
            answer.mContentTv.setText("欢迎来到58车商通");
        } else {
            answer.mContentTv.setText(item.getContent());
        }

        // A time of zero or less clears the field, so recycled rows do not keep an old time.
        if (item.getTime() > 0) {
            answer.mTimeTv.setText(DateUtil.formatConversationDate(item.getTime()));
        } else {
            answer.mTimeTv.setText("");
        }

        return convertView;
    }

    public List getData() {
        return mList;
    }
    
    /**
     * Types 1, 5 and 6 report view type 1 and all others 0; the result must stay below
     * getViewTypeCount, which returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        Conversation data =  mList.get(position);
        if (data.getType() == 1 
                || data.getType() == 6
                || data.getType() == 5) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private class ConversationHolder {
        /** 头像 */
        private TextView mIconIv;
        /** 红点，未读数 */
        private TextView mUnreadTv;

        private IMRelativeLayout unreadGroup;
        /** 昵称 */
        private TextView mNicknameTv;
        /** 最新的一条消息 */
        private TextView mContentTv;
        /** 最新的一条消息发送时间 */
        private TextView mTimeTv;
    }

    /**
     * Builds the avatar text from the title. An empty title gives "". A title containing "访客"
     * takes its last two characters, so "访客1234" gives "34". Otherwise the avatar takes the first
     * character, widened to the first two when that character is not Chinese and the title is
     * longer than two characters. So "Tom" gives "To", "Al" gives "A" and "张三" gives "张".
     */
    private void setLogo(ConversationHolder holder, Conversation conversation, boolean isOnline) {
        String nickName = conversation.getTitle();
        String tempName = "";
        if (StringUtils.isNullOrEmpty(nickName)) {
            tempName = "";
        } else if (nickName.contains("访客") && nickName.length() > 1) {
            tempName = nickName.substring(nickName.length() - 2, nickName.length());
        } else {
            tempName = nickName.substring(0, 1);
            // 非中文
            if (!FootprintImgRandomUtil.isChinese(tempName) && nickName.length() > 2) {
                tempName = nickName.substring(0, 2);
            }
        }
        // The background comes from FootprintImgRandomUtil using the derived text and the online
        // flag.
        holder.mIconIv.setBackgroundDrawable(FootprintImgRandomUtil.getBgDrawable(mContext, tempName, isOnline));
        if (isOnline) // 在线显示彩色
        {
            // The text colour also comes from the derived text when online; offline rows use the
            // default label colour resource.
            holder.mIconIv.setTextColor(FootprintImgRandomUtil.getTextColor(mContext, tempName));
        } else // 离线显示灰白色
        {
            holder.mIconIv.setTextColor(mContext.getResources().getColor(R.color.DEFAULT_LBLCOLOR));
        }
        holder.mIconIv.setText(tempName);
    }
}
