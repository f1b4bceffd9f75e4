/*
 * Backs a multi-select RecyclerView of visitor rows with an optional loading footer and no header,
 * so adapter positions equal datas indexes. The selection is kept twice: selectData holds the
 * talks and selectPosition holds their row positions as strings, which multiCheck and
 * onItemUnSelect use to refresh only those rows with a "select" payload. The three-argument
 * onBindViewHolder does all binding, updating just the checkbox when a payload is present.
 * multiCheck, onItemSelect, onItemUnSelect and remove keep both lists and selectReadedMessageCount
 * in step, and they need mItemClickListener set first.
 */
package car.wuba.saas.wechat.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.view.Viewholder.VisitorFooterViewHolder;
import car.wuba.saas.wechat.view.Viewholder.VisitorMultiReplayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CSTVisitorMultiAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<VisitorTalk> datas = new ArrayList<>();
    /**
     * Positions are stored as "" + position, removed by string equality and turned back into ints
     * with Integer.parseInt.
     */
    public List<String> selectPosition = new ArrayList<>();
    public ArrayList<VisitorTalk> selectData = new ArrayList<>();
    public int selectReadedMessageCount;//选中的已读数量
    public Activity mActivity;
    public RecyclerView recyclerView;
    public static final int TYPE_VISITOR = 2;
    public static final int TYPE_FOOTER = 3;
    /**
     * Applies to multiCheck and isSelectOverLimit whether or not the visitors are read.
     */
    public static final int LIMIT_COUNT=50;
    private int currentType = TYPE_VISITOR;
    boolean hasFooterView = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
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

    public void addNextDatas(List<VisitorTalk> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        this.datas.addAll(datas);
        // Unlike deleteItem-style targeted notices, every append rebinds the whole list.
        notifyDataSetChanged();
    }


    /**
     * type is returned for every non-footer position, but onCreateViewHolder inflates the
     * multi-reply layout for any non-footer type.
     */
    public CSTVisitorMultiAdapter(Activity activity, int type) {
        mActivity = activity;
        currentType = type;
    }

    public CSTVisitorMultiAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_FOOTER) {
            return new VisitorFooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wechat_visitor_footer_layout, viewGroup, false));
        }
        return new VisitorMultiReplayViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wechat_visitor_multi_replay_item_layout, viewGroup, false));
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (getItemViewType(position) == TYPE_FOOTER)return;

        if (holder instanceof VisitorMultiReplayViewHolder){
            VisitorTalk visitorTalk = datas.get(position);
            // A non-empty payload, such as the "select" sent by multiCheck or onItemUnSelect,
            // refreshes only the checkbox and keeps the rest of the row as bound.
            if(payloads.size()>0){
                ((VisitorMultiReplayViewHolder)holder).updateItemCheckBox(visitorTalk,this);
                return;
            }
            ((VisitorMultiReplayViewHolder) holder).updateItemView(visitorTalk, this);
            ((VisitorMultiReplayViewHolder) holder).setOnClickListener(visitorTalk, position, this);
        }
    }

    @Override
    public int getItemCount() {
        int count = datas == null ? 0 : datas.size();
        // The footer is counted only when there are rows, e.g. 10 rows plus footer give 11.
        if (hasFooterView && count != 0) count++;
        return count;
    }

    public void setFooterView(boolean isLoading) {
        hasFooterView = isLoading;
        // The footer's slot is datas.size(); an empty list counts no footer.
        if (datas.size() == 0) return;
        if (isLoading) notifyItemInserted(datas.size());
        else notifyItemRemoved(datas.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == datas.size() && hasFooterView)
            return TYPE_FOOTER;
        return currentType;
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null only for an empty list; a footer position past the data is not guarded.
     */
    public VisitorTalk getItem(int position) {
        if (getItemCount() == 0) {
            return null;
        }
        return datas.get(position);
    }


    public interface OnItemClickListener {


        //判断普通访客是否已读
        boolean visitorIsRead(VisitorTalk visitorTalk);

        //判断普通访客是否可拦截选中
        boolean isIntercept(VisitorTalk visitorTalk);

        //滚动事件
        void scrollToPosition(int position);

        //子项选中状态
        void onMultiCheck(boolean isCheck);
    }

    public OnItemClickListener mItemClickListener;

    /**
     * 全选
     */
    public void multiCheck(boolean must) {
        // Walks rows in order and selects unread, unselected ones until LIMIT_COUNT is reached;
        // when must is true it scrolls once, to the first row it tries to select. Example: with 48
        // selected and three unread rows left, two are selected and the loop stops at the third.
        if (datas != null && mItemClickListener != null) {
            for (int i = 0; i < datas.size(); i++) {
                boolean isUnRead = !mItemClickListener.visitorIsRead(datas.get(i));
                boolean notLimit = selectData.size() < LIMIT_COUNT;
                boolean notSelect=!isSelect(datas.get(i));

                // notLimit is recomputed on each pass, so the cap is checked before each
                // selection, not only at the start.
                if (!notLimit) break;

                if (isUnRead&&notSelect) {
                    if (must) {
                        mItemClickListener.scrollToPosition(i);
                        must = false;
                    }
                    onItemSelect(datas.get(i), i);
                }
            }
            //更新选中状态
            if(selectPosition.size()>0)
            for (String s : selectPosition) {
                notifyItemChanged(Integer.parseInt(s),"select");
            }
        }
    }

    /**
     * Toggles one visitor without any notify call; callers refresh the row. onMultiCheck(false)
     * fires only when a deselection empties the selection, and an intercepted selection returns
     * before any callback.
     */
    public void onItemSelect(VisitorTalk visitorTalk, int currentPosition) {

        boolean data = isSelect(visitorTalk);
        if (data) {
            //选中的已读数量减1
            if (mItemClickListener.visitorIsRead(visitorTalk)) {
                selectReadedMessageCount = selectReadedMessageCount - 1;
            }
            // Removes the position stored when this visitor was selected; the string must match
            // exactly.
            selectPosition.remove("" + currentPosition);
            selectData.remove(visitorTalk);
        } else {
            //判断是否拦截选中状态
            if (mItemClickListener.isIntercept(visitorTalk)) return;
            selectData.add(visitorTalk);
            selectPosition.add("" + currentPosition);

            //选中的已读数量加1
            if (mItemClickListener.visitorIsRead(visitorTalk)) {
                selectReadedMessageCount = selectReadedMessageCount + 1;
            }
        }
        if (selectData.size() <= 0)
            mItemClickListener.onMultiCheck(false);
    }

    /**
     * 换刷新为不选中状态
     */
    public void onItemUnSelect() {
        // Notifications are queued before the lists are cleared because the loop reads
        // selectPosition; the rebinds run on a later layout pass and find the selection empty.
        if (selectData.size() > 0) {
            for (String s : selectPosition) {
                notifyItemChanged(Integer.parseInt(s),"select");//更新为未选中状态
            }
            selectData.clear();
            selectReadedMessageCount = 0;//未选中的已读数量清零
            selectPosition.clear();
        }
    }

    //选中消息数量超过最大限制
    public boolean isSelectOverLimit(VisitorTalk visitorTalk) {
        boolean selectState = isSelect(visitorTalk);
        // The cap ignores read state; an already selected visitor is never over the limit.
        return !selectState && selectData.size() >= LIMIT_COUNT;
    }


    public boolean isSelect(VisitorTalk visitorTalk) {
        return selectData.contains(visitorTalk);
    }

    public void remove(List<VisitorTalk> visitorTalks) {
        // Row positions shift after removal, so the stored positions and the read count are
        // cleared along with the selection.
        getDataList().removeAll(visitorTalks);
        selectData.clear();
        selectReadedMessageCount = 0;
        selectPosition.clear();
        notifyDataSetChanged();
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
}
