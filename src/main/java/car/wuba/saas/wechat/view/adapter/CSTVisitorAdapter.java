/*
 * Backs a RecyclerView of visitor conversations that has an optional subscription-tips header at
 * position 0, the data rows, and an optional loading footer after the last row. getItemCount,
 * getItemViewType, onBindViewHolder, addNextDatas and setFooterView all read the hasHeaderView and
 * hasFooterView flags to shift positions: with a header, adapter position p shows datas index p-1.
 * Every data row uses the one view type fixed by the constructor. The selection (selectData and
 * selectReadedMessageCount) lives here and is driven through OnItemClickListener callbacks, so the
 * listener must be set before onItemSelect or isSelectOverLimit runs.
 */
package car.wuba.saas.wechat.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.VisitorSubscriptionTipsBean;
import car.wuba.saas.wechat.view.Viewholder.SubscribeViewHolder;
import car.wuba.saas.wechat.view.Viewholder.ViewHolderAbs;
import car.wuba.saas.wechat.view.Viewholder.VisitorFooterViewHolder;
import car.wuba.saas.wechat.view.Viewholder.VisitorSJViewHolder;
import car.wuba.saas.wechat.view.Viewholder.VisitorViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客列表
 */
public class CSTVisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cap used by isSelectOverLimit; it blocks a new selection only when a read visitor is
     * involved.
     */
    public final int limitCount = 50;
    public static final int TYPE_SJ = 1;
    public static final int TYPE_VISITOR = 2;
    public static final int TYPE_FOOTER = 3;
    /**
     * View type for position 0 while hasHeaderView is set; TYPE_SJ and TYPE_VISITOR are chosen for
     * the whole adapter, never per row.
     */
    public static final int TYPE_HEADER=4;
    public List<VisitorTalk> datas = new ArrayList<>();
    /**
     * onRightClick replaces this list instead of clearing it, so a list obtained earlier from
     * getSelectData keeps the old selection.
     */
    public ArrayList<VisitorTalk> selectData = new ArrayList<>();
    public int selectReadedMessageCount;//选中的已读数量
    public Activity mActivity;
    public RecyclerView recyclerView;
    public boolean checked;
    private int currentType = TYPE_SJ;
    /**
     * Both flags feed getItemCount and getItemViewType, so changing one without a notify call
     * leaves the RecyclerView with stale positions.
     */
    boolean hasFooterView = false;
    boolean hasHeaderView=false;
    private ArrayList<VisitorSubscriptionTipsBean> mVisitorSubscriptionTipsBeans;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    /**
     * Only the first call takes effect; after the header is shown, later tip lists are ignored
     * because hasHeaderView stays true.
     */
    public void updateHeader(ArrayList<VisitorSubscriptionTipsBean> mVisitorSubscriptionTipsBeanArrayList){
        if(hasHeaderView)return;
        this.mVisitorSubscriptionTipsBeans=mVisitorSubscriptionTipsBeanArrayList;
        setHasHeaderView(true);
    }
    public void updateDatas(List<VisitorTalk> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<VisitorTalk> getDataList() {
        return datas;
    }

    public ArrayList<VisitorTalk> getSelectData() {
        return selectData;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Select-all toggle: rebuilds the selection from scratch; checked selects every unread row,
     * unchecked leaves the selection empty. selectReadedMessageCount is not reset here, and no
     * row is selected if no listener is set.
     */
    public void onRightClick(boolean checkStatus) {
        checked = checkStatus;
        selectData = new ArrayList<>();
        if (datas != null && checkStatus) {
            for (VisitorTalk data : datas) {
                //不是已读的再处理
                if (mItemClickListener != null && !mItemClickListener.visitorIsRead(data)) {
                    onItemSelect(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void addNextDatas(List<VisitorTalk> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        this.datas.addAll(datas);
        // The new rows start after the old rows, plus one for the header; e.g. 10 old rows, 5
        // added, with header: start 15-5+1=11, count 5, matching rows at positions 11 to 15.
        notifyItemRangeInserted(hasHeaderView?this.datas.size()-datas.size()+1:this.datas.size() - datas.size(), datas.size());
    }

    /**
     * 删除item
     *
     * @param position 位置下标
     */
    public void deleteItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        //下面的图标跟着上升
        if (position != datas.size()) {
            // Rows after the removed one moved up, so they are rebound to refresh the position
            // each holder received in bindTalk; nothing is rebound when the last row was removed.
            notifyItemRangeChanged(position, datas.size() - position);
        }
    }

    /**
     * 访客置为已读，刷新item
     *
     * @param position 位置下标
     */
    public void updateItemRead(int position) {
        // Mutates the VisitorTalk in place and rebinds only that row.
        datas.get(position).setReadStatus(true);
        notifyItemChanged(position);
    }

    /**
     * type is returned as the view type of every data row; the one-argument constructor keeps
     * TYPE_SJ.
     */
    public CSTVisitorAdapter(Activity activity, int type) {
        mActivity = activity;
        currentType = type;
    }

    public CSTVisitorAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if(i==TYPE_HEADER){
            return new SubscribeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wechat_visitor_item_header_layout, viewGroup, false));
        }
        if(i==TYPE_FOOTER){
            return new VisitorFooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wechat_visitor_footer_layout, viewGroup, false));
        }
        // Any view type other than TYPE_SJ, including an unexpected value, gets the plain visitor
        // layout.
        return i == TYPE_SJ ? new VisitorSJViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wechat_visitor_sj_item_layout, viewGroup, false)) : new VisitorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wechat_visitor_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==TYPE_FOOTER)return;
        if(getItemViewType(position)==TYPE_HEADER&&holder instanceof SubscribeViewHolder){
            ((SubscribeViewHolder)holder).showSubscribeView(this.mVisitorSubscriptionTipsBeans);
            return;
        }
        // Converts the adapter position to a datas index; e.g. with a header, position 3 binds
        // datas.get(2).
        if(hasHeaderView){
            position=position-1;
        }
        // Skips positions past the data, such as a footer slot not caught above.
        if(datas.size()<=position) return;
        // The holder receives the data index, not the adapter position, together with the adapter
        // itself.
        if (holder instanceof ViewHolderAbs) {
            VisitorTalk visitorTalk = datas.get(position);
            ((ViewHolderAbs) holder).bindTalk(visitorTalk, position, this);
            ((ViewHolderAbs) holder).onTalkAction(visitorTalk, position, this);
        }
    }

    @Override
    public int getItemCount() {
        int count=datas==null ?0 : datas.size();
        // The footer counts only when rows exist, while the header counts even for an empty list;
        // e.g. 10 rows with header and footer give 12.
        if (hasFooterView&&count!=0) count++;

        if (hasHeaderView)count++;
        return count;
    }

    public void setFooterView(boolean isLoading) {
        hasFooterView = isLoading;
        // The footer's slot follows the header and all rows; an empty list counts no footer.
        if (datas.size() == 0) return;
        if (isLoading) notifyItemInserted(hasHeaderView?datas.size()+1:datas.size());
        else notifyItemRemoved(hasHeaderView?datas.size()+1:datas.size());
    }

    public void setHasHeaderView(boolean hasHeader){
        hasHeaderView=hasHeader;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0&&hasHeaderView){
            return TYPE_HEADER;
        }
        // With a header the footer sits one past the last row; e.g. 10 rows: header 0, rows 1 to
        // 10, footer 11.
        if(hasHeaderView&&position==datas.size()+1&&hasFooterView){
            return TYPE_FOOTER;
        }
        if(!hasHeaderView&&position == datas.size()&&hasFooterView)
            return TYPE_FOOTER;

        return currentType;
    }

    /**
     * Returns null only when the count is zero, and indexes datas directly with no header offset.
     */
    public VisitorTalk getItem(int position) {
        if (getItemCount() == 0) {
            return null;
        }
        return datas.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        //判断普通访客是否已读
        boolean visitorIsRead(VisitorTalk visitorTalk);

        //判断普通访客是否可拦截选中
        boolean interceptSelectedState(VisitorTalk visitorTalk);

        //通知当前状态
        void notifyCheckStatus(ArrayList<VisitorTalk> datas);
    }

    /**
     * Must be non-null before onItemSelect or isSelectOverLimit is called.
     */
    public OnItemClickListener mItemClickListener;

    /**
     * Toggles the selection and tells the listener the new selection. Requires mItemClickListener to
     * be non-null. The read counter stays in step only if visitorIsRead returns the same answer on
     * both toggles.
     */
    public void onItemSelect(VisitorTalk visitorTalk) {
        if (selectData.contains(visitorTalk)) {
            //选中的已读数量减1
            if (mItemClickListener.visitorIsRead(visitorTalk)) {
                selectReadedMessageCount = selectReadedMessageCount - 1;
            }
            selectData.remove(visitorTalk);
        } else {
            //判断是否拦截选中状态
            if (mItemClickListener.interceptSelectedState(visitorTalk)) return;
            selectData.add(visitorTalk);
            //选中的已读数量加1
            if (mItemClickListener.visitorIsRead(visitorTalk)) {
                selectReadedMessageCount = selectReadedMessageCount + 1;
            }
        }
        mItemClickListener.notifyCheckStatus(selectData);
    }

    //选中消息数量超过最大限制
    public boolean isSelectOverLimit(VisitorTalk visitorTalk) {
        // An already selected visitor can always be deselected.
        boolean selectState = selectData.contains(visitorTalk);
        if (selectState) return false;
        // Example: 50 unread visitors selected and another unread one tapped gives false; if that
        // one were read, or any read one were already selected, it gives true.
        boolean hasHistoryMsg = mItemClickListener.visitorIsRead(visitorTalk) || selectReadedMessageCount > 0;
        return selectData.size() >= limitCount && hasHistoryMsg;
    }

    /**
     * 头像图标
     *
     * @return displayer
     */
    public GlideDisplayer getCVTIconDisplayer() {
        // Builds a new circular displayer on every call, using the default icon as placeholder and
        // on error.
        return new GlideDisplayer.Builder().setPlaceHolder(R.drawable.wechat_default_icon).setErrorRes(R.drawable.wechat_default_icon).setCircle(true).build();
    }

    /**
     * 消息列表时间显示
     */
    public String timeParser(long timeMillis) {
        return DateUtil.formatConversationDate(timeMillis);
    }


    public interface onItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public onItemLongClickListener mItemLongClickListener;

    public void setonItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        mItemLongClickListener = onItemLongClickListener;
    }
}
