/*
 * Binds a list of SystemMsg records to reusable list rows for SystemMessageActivity. On every
 * getView call it reads that activity's static mIsEdit and mItemPosition to decide which row icons
 * and which delete button to show. Each row's child views are looked up once and cached in a
 * Holder kept as the view tag. Tapping a row's delete button calls itemClick on the context, so
 * the adapter must be built with a SystemMessageActivity as its context.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.view.activity.SystemMessageActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 系统消息Adapter
 */
public class SystemMessageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<SystemMsg> mData;
    private LayoutInflater mInflater;

    /**
     * The list is stored by reference, so changes made to it later show only after
     * notifyDataSetChanged.
     */
    public SystemMessageAdapter(List<SystemMsg> list, Context context) {
        mContext = context;
        mData = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return arg0;
    }

    /**
     * Only swaps the backing list; the caller must still call notifyDataSetChanged for the list
     * view to redraw.
     */
    public void setList(List<SystemMsg> list) {
        mData = list;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, final ViewGroup group) {
        Holder holder;
        // A null view means there is no row to recycle, so one is inflated, its children are
        // looked up once and the delete button gets its listener. A recycled row reuses the Holder
        // stored in its tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.common_system_message_list_item, null);
            holder = new Holder();
            holder.mTitle = (TextView) view.findViewById(R.id.common_system_message_item_title);
            holder.mContent = (TextView) view.findViewById(R.id.common_system_message_item_content);
            holder.mTime = (TextView) view.findViewById(R.id.common_system_message_item_time);
            holder.mMarkRead = (ImageView) view.findViewById(R.id.common_system_message_list_item_mark_read);
            holder.mDeleteIcon = (ImageView) view.findViewById(R.id.common_system_message_list_item_delete_icon);
            holder.mDeleteButton = (TextView) view.findViewById(R.id.common_system_message_list_item_delete_bt);
            // This one listener is shared by all rows and gets no position; the activity decides
            // which message the click applies to.
            holder.mDeleteButton.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        SystemMsg system = mData.get(position);
        // Type 0 is labelled as a site notice; every other type value is labelled as a system
        // message.
        if (system.getType() == 0) {
            holder.mTitle.setText("网站公告");
        } else {
            holder.mTitle.setText("系统消息");
        }
        holder.mContent.setText(system.getTitle());
        holder.mTime.setText(DateUtil.formatDate(system.getTime()));
        // In edit mode every row shows the delete icon and hides the unread mark, whatever its
        // read state.
        if (SystemMessageActivity.mIsEdit) {
            holder.mDeleteIcon.setVisibility(View.VISIBLE);
            holder.mMarkRead.setVisibility(View.GONE);
        } else {
            holder.mDeleteIcon.setVisibility(View.GONE);
            // Unread 1 shows the mark and 0 hides it; any other value leaves whatever visibility
            // the recycled row already had.
            if (system.getUnread() == 1) {
                holder.mMarkRead.setVisibility(View.VISIBLE);
            } else if (system.getUnread() == 0) {
                holder.mMarkRead.setVisibility(View.GONE);
            }
        }
        // Only the row whose position equals the activity's mItemPosition shows its delete button.
        // For example, mItemPosition 3 reveals it on the fourth row only.
        if (SystemMessageActivity.mItemPosition == position) {
            holder.mDeleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.mDeleteButton.setVisibility(View.GONE);
        }
        view.setTag(holder);
        return view;
    }

    public static interface IItemClick {
        public void itemClick();
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private class Holder {
        private TextView mTitle;
        private TextView mContent;
        private TextView mTime;
        private ImageView mMarkRead;
        private ImageView mDeleteIcon;
        private TextView mDeleteButton;
    }

    @Override
    public void onClick(View v) {
        // Only the delete button registers this listener. The cast assumes the adapter's context
        // is a SystemMessageActivity.
        switch (v.getId()) {
            case R.id.common_system_message_list_item_delete_bt :
                ((SystemMessageActivity) mContext).itemClick();
                break;

            default :
                break;
        }
    }
}
