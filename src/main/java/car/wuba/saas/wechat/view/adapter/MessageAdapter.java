/*
 * Feeds the conversation RecyclerView. Four fixed header rows (report, footprint, visitor, system)
 * sit at positions 0 to 3, followed by one row per chat talk. The single-row update methods change
 * a header in place by its index. updateWChatTalks and updateWChatTalksFromCallBack rebuild the
 * talk rows behind the four headers they keep. Each bean's type becomes the row's view type, and
 * binding plus click and long-click wiring are left to CSTConversationListViewHodler.
 */
package car.wuba.saas.wechat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.vm.CSTTalkVM;
import car.wuba.saas.wechat.model.ConversationItemBean;
import car.wuba.saas.wechat.view.Viewholder.CSTConversationListViewHodler;

import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.logic.talk.vm.ITalk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<CSTConversationListViewHodler> {

    private List<ConversationItemBean> datas;
    public static final int ITEM_REPORT = 0;
    public static final int ITEM_FOOT = 1;
    public static final int ITEM_SYS = 2;
    public static final int ITEM_WCHAT = 3;
    public static final int ITEM_VISITOR_SJ = 4;
    public static final int ITEM_WX = 5;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public MessageAdapter() {
        // Each single call on this list is synchronized on the list itself.
        datas = Collections.synchronizedList(new ArrayList<ConversationItemBean>());
        DefaultDatas();
    }

    public ConversationItemBean getItem(int position) {
        return datas.get(position);
    }

    /**
     * The insertion order fixes the slots: 0 report, 1 footprint, 2 visitor, 3 system. Every
     * update method that addresses a header by index relies on these rows staying at positions 0
     * to 3.
     */
    private void DefaultDatas() {
        datas.add(new ConversationItemBean(ITEM_REPORT, 0, null));
        datas.add(new ConversationItemBean(ITEM_FOOT, 0, null));
        datas.add(new ConversationItemBean(ITEM_VISITOR_SJ, 0, null));
        datas.add(new ConversationItemBean(ITEM_SYS, 0, null));
    }

    public void updateWXTalk(ConversationItemBean conversationItemBean) {
        // Writes into slot 0, the same slot that updateReportTalk writes.
        ConversationItemBean item = datas.get(0);
        // Only the unread count and data are copied; the existing bean keeps its type, and
        // notifyItemChanged redraws just that row.
        item.setUnReadCount(conversationItemBean.getUnReadCount());
        item.setData(conversationItemBean.getData());
        notifyItemChanged(0);
    }

    public void updateReportTalk(ConversationItemBean itemBean) {
        ConversationItemBean item = datas.get(0);
        item.setUnReadCount(itemBean.getUnReadCount());
        item.setData(itemBean.getData());
        notifyItemChanged(0);
    }

    public void updateFootPrintTalk(ConversationItemBean itemBean) {
        // Slot 1 is the footprint header.
        ConversationItemBean item = datas.get(1);
        item.setUnReadCount(itemBean.getUnReadCount());
        item.setData(itemBean.getData());
        notifyItemChanged(1);
    }

    public void updateSystemTalk(ConversationItemBean itemBean) {
        // Slot 3 is the system header.
        ConversationItemBean item = datas.get(3);
        item.setUnReadCount(itemBean.getUnReadCount());
        item.setData(itemBean.getData());
        notifyItemChanged(3);
    }


    /**
     * 根据具体状态数据更新首界面的会话列表信息
     */
    public void updateWChatTalks(List<Talk> lst) {
        // Keeps the four headers and appends one ITEM_WCHAT row per talk in the given order,
        // narrowing each unread count to int; three talks give seven rows. The new list is built
        // first, then swapped in with clear and addAll, and the whole list is redrawn.
        int one = lst.size();
        List<ConversationItemBean> tempBeanlist = new ArrayList<>();
        tempBeanlist.add(datas.get(0));
        tempBeanlist.add(datas.get(1));
        tempBeanlist.add(datas.get(2));
        tempBeanlist.add(datas.get(3));

        for (int m = 0; m < one; ++m) {
            tempBeanlist.add(new ConversationItemBean(ITEM_WCHAT, (int) lst.get(m).mNoReadMsgCount, lst.get(m)));
        }

        datas.clear();
        datas.addAll(tempBeanlist);

        notifyDataSetChanged();
    }



    public void updateWChatTalksFromCallBack(List<ITalk> lst) {
        int one = lst.size();
        List<ConversationItemBean> tempBeanlist = new ArrayList<>();
        tempBeanlist.add(datas.get(0));
        tempBeanlist.add(datas.get(1));
        tempBeanlist.add(datas.get(2));
        tempBeanlist.add(datas.get(3));

        for (int m = 0; m < one; ++m) {
            // Only DefaultTalkExtend entries carry a Talk and any other ITalk is skipped, so fewer
            // rows than list entries may be added.
            if (lst.get(m) instanceof CSTTalkVM.DefaultTalkExtend) {
                Talk talk = ((CSTTalkVM.DefaultTalkExtend) lst.get(m)).getTalk();
                tempBeanlist.add(new ConversationItemBean(ITEM_WCHAT, (int) talk.mNoReadMsgCount, talk));
            }
        }

        datas.clear();
        datas.addAll(tempBeanlist);

        notifyDataSetChanged();
    }

    public void updateVisitorSJ(ConversationItemBean conversationItemBean) {
        // Slot 2 is the visitor header.
        ConversationItemBean item = datas.get(2);
        item.setUnReadCount(conversationItemBean.getUnReadCount());
        item.setData(conversationItemBean.getData());
        notifyItemChanged(2);
    }

    public void deleteItemConversation(int pos) {
        // Removes by absolute position, header rows included, and animates only that removal.
        datas.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public CSTConversationListViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wechat_message_item_layout, parent, false);
        return new CSTConversationListViewHodler(view);
    }

    @Override
    public void onBindViewHolder(CSTConversationListViewHodler hodler, int position) {
        // The holder receives both listeners, and either may be null if it was never set.
        hodler.bindItem(datas.get(position), position, mItemClickListener, mItemLongClickListener);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type field is the view type, so header rows and ITEM_WCHAT rows get distinct
        // types even though onCreateViewHolder inflates the same layout for all of them.
        return datas == null ? super.getItemViewType(position) : datas.get(position).getType();
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    public void setGrayStatus(boolean grayStatus) {
        // Gray status is set only on the footprint header at slot 1.
        ConversationItemBean item = datas.get(1);
        item.setGrayStatus(grayStatus);
        notifyItemChanged(1);
    }

}
