/*
 * Binds MessageBean items into a RecyclerView of message rows, each showing a title, a time, an
 * unread dot and a detail button. setData replaces the adapter's own list and addData appends to
 * it, and each is followed by notifyDataSetChanged. Tapping the detail button opens
 * CommonWebViewActivity with the message title, the string built by jointUrl and the tag
 * "FROM_MESSAGE".
 */
package com.zaldevan.partner.ui.message.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.api.ServerField;
import com.zaldevan.partner.provider.DataProviderManager;
import com.zaldevan.partner.ui.message.bean.MessageBean;
import com.zaldevan.partner.ui.webview.CommonWebViewActivity;
import com.zaldevan.partner.widget.dotview.DotLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageInfoAdapter extends RecyclerView.Adapter<MessageInfoAdapter.ViewHolder> {

    /**
     * Used to start the detail activity. Inflation uses the parent's context instead.
     */
    private Context mContext;
    private List<MessageBean> mData = new ArrayList<>();

    public MessageInfoAdapter(Context _mContext) {
        this.mContext = _mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mData != null) {
            final MessageBean messageBean = mData.get(position);
            if (messageBean != null) {
                holder.tvTitle.setText(messageBean.getTitle());
                holder.tvTime.setText(messageBean.getCreateTime());
                // The dot shows only when getIsRead() is 0; any other value, such as 1, hides it.
                holder.dlUnread.show(messageBean.getIsRead() == 0 ? true : false);
                // The listener is replaced on every bind, so a recycled holder opens the message
                // it currently shows, not the one it was first bound to.
                holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonWebViewActivity.startActivity(mContext, messageBean.getTitle(),
                                jointUrl(messageBean.getMessageId()),
                                "FROM_MESSAGE");
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView  tvTitle;
        private TextView  tvTime;
        private DotLayout dlUnread;
        private Button    btnDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        private void bindView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_time);
            dlUnread = (DotLayout) itemView.findViewById(R.id.dl_message_unread);
            btnDetail = (Button) itemView.findViewById(R.id.btn_view_detail);
        }
    }

    public void setData(List<MessageBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<MessageBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    //url 拼接参数
    public String jointUrl(String messageId) {
        // Fills ServerField.DETAIL_FIX_PATH by position with the current user's token, the message
        // id and the user id, in that order, so the format's placeholders must follow that order.
        // The account values are read from the provider when the button is clicked, not when the
        // row is bound.
        return String.format(ServerField.DETAIL_FIX_PATH,
                DataProviderManager.getProvider().getUserAccountProvider().getToken(),
                messageId,
                DataProviderManager.getProvider().getUserAccountProvider().getUserId());
    }
}
