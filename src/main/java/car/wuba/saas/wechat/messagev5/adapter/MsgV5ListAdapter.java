package car.wuba.saas.wechat.messagev5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.model.ConversationItemBean;
import car.wuba.saas.wechat.view.Viewholder.CSTConversationListViewHodler;
import car.wuba.saas.wechat.view.adapter.MessageAdapter;

import java.util.List;

/**
 * The rows of one tab of the v5 message list; a row's view type is its kind
 * (EnumConversation.value), drawn by the message list's row holder.
 */
public class MsgV5ListAdapter extends RecyclerView.Adapter<CSTConversationListViewHodler> {

    /** the tab (EnumMsgTab.value) the list is for */
    private final int type;
    private final Context context;
    private final List<ConversationItemBean> datas;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public MsgV5ListAdapter(int type, Context context, List<ConversationItemBean> datas) {
        this.type = type;
        this.context = context;
        this.datas = datas;
    }

    public ConversationItemBean getItem(int position) {
        return datas.get(position);
    }

    public void setDatas(List<ConversationItemBean> items) {
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    public void deleteItemConversation(int pos) {
        datas.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public CSTConversationListViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wechat_message_item_layout, parent, false);
        return new CSTConversationListViewHodler(view);
    }

    @Override
    public void onBindViewHolder(CSTConversationListViewHodler holder, int position) {
        holder.bindItem(datas.get(position), position, mItemClickListener, mItemLongClickListener);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getType();
    }

    public interface OnItemClickListener extends MessageAdapter.OnItemClickListener {
    }

    public interface OnItemLongClickListener extends MessageAdapter.OnItemLongClickListener {
    }

    /** the rows hold the listeners weakly: the caller keeps them */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }
}
