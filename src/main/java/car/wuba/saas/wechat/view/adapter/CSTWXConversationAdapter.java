/*
 * Fills a swipe list of conversations, each row showing avatar, nickname, latest message, time and
 * an unread badge. updateDatas swaps in a new list and refreshes the view, and getCount treats a
 * null list as empty. Each row's views are found once and kept in a holder stored as the view's
 * tag.
 */
package car.wuba.saas.wechat.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.ui.pulltorefreshview.view.swipe.SwipeAdapter;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.WXConversation;

import com.dortefen.android.library.viewcomponents.widgets.BadgeView;

import java.util.List;

public class CSTWXConversationAdapter extends SwipeAdapter {

    /**
     * Replaced wholesale by updateDatas; it may be null, which getCount treats as an empty list.
     */
    private List<WXConversation> datas;
    private LayoutInflater mInflater;
    private Context mContext;

    public CSTWXConversationAdapter(List<WXConversation> datas, Context context) {
        super();
        this.datas = datas;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list reference without copying and calls notifyDataSetChanged, so the list
     * asks again for the count and rows.
     */
    public void updateDatas(List<WXConversation> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating against parent with attachToRoot false applies the layout's size
            // attributes while leaving the list to add the row itself.
            convertView = mInflater.inflate(
                    R.layout.wechat_conversation_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.updateItem(datas.get(position));
        return convertView;
    }

    private class ViewHolder {
        private ImageView mHeadView;
        private TextView mNicknameView;
        private TextView mLatestMsgView;
        private TextView mTimeView;
        private BadgeView mBadgeView;

        public ViewHolder(View convertView) {
            mHeadView = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            mNicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            mLatestMsgView = (TextView) convertView
                    .findViewById(R.id.tv_latest_msg);
            mTimeView = (TextView) convertView.findViewById(R.id.tv_time);
            //消息计数
            mBadgeView = new BadgeView(mContext);
            mBadgeView.setTargetView(mHeadView);
        }

        /**
         * Sets every view on each bind, new or recycled, so no value from a previous conversation
         * stays on screen.
         */
        public void updateItem(WXConversation wxConversation) {
            //头像
            GlideLoader.getInstance().displayImage(mHeadView, wxConversation.getHeadPic(), new GlideDisplayer[0]);
            mNicknameView.setText(wxConversation.getNickName());

            mLatestMsgView.setText(wxConversation.getContent());
            mTimeView.setText(DateUtil.formatConversationDate(wxConversation
                    .getTime()));
            //BadgeView
            mBadgeView.setBadgeCount(wxConversation.getUnread());
        }
    }
}
