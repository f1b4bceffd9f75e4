/*
 * Lists current incoming-call entries. When the list is empty it shows one placeholder row
 * instead, with a layout chosen by whether the adapter was built for the list or for search.
 * refreshData, addDatas and showEmptyView only change state and do not notify, so the caller must
 * trigger the redraw. The placeholder's text view acts as a back button only after
 * showEmptyView(true).
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.holder.CRMEmptyHolder;
import car.wuba.saas.crm.holder.IncallListViewHolder;
import car.wuba.saas.crm.model.IncallDatasNew;

import java.util.ArrayList;
import java.util.List;

public class IncallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mCtx;
    private List<IncallDatasNew.RespDataBean.CurrentListBean> datas;
    private boolean hideFirstDividerLine;
    private boolean showBackButton;
    /**
     * Holds FROM_LIST or FROM_SEARCH; any value other than FROM_SEARCH picks the list placeholder
     * layout.
     */
    private int mType;
    private View.OnClickListener onBackClickLisenter;

    public static final int FROM_LIST = 0;
    public static final int FROM_SEARCH = 1;

    public IncallListAdapter(Context context,int type) {
        mCtx = context;
        datas = new ArrayList<>();
        mType = type;
    }

    public void setHideFirstDividerLine(boolean hideFirstDividerLine) {
        this.hideFirstDividerLine = hideFirstDividerLine;
    }

    /**
     * Replaces the entries without notifying; the caller must call a notify method.
     */
    public void refreshData(List<IncallDatasNew.RespDataBean.CurrentListBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void addDatas(List<IncallDatasNew.RespDataBean.CurrentListBean> datas) {
        this.datas.addAll(datas);
    }

    /**
     * Read only when the placeholder row is bound, so it takes effect the next time that row is
     * bound.
     */
    public void showEmptyView(boolean isShow) {
        showBackButton = isShow;
    }

    @Override
    public long getItemId(int position) {

        // Uses the position as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            if (mType == FROM_SEARCH) {
                return new CRMEmptyHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_incall_empty_layout, parent, false));
            }else {
                return new CRMEmptyHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_incall_list_empty_layout, parent, false));
            }

        } else {
            return new IncallListViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_incall_item_layout1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the binding by holder class, which matches the view type getItemViewType returned.
        if (holder instanceof IncallListViewHolder) {
            // 设置数据
            ((IncallListViewHolder) holder).updateData(datas.get(position));
        } else if (holder instanceof CRMEmptyHolder) {
            CRMEmptyHolder emptyHolder = (CRMEmptyHolder) holder;
            if (showBackButton) {
                emptyHolder.textView.setVisibility(View.VISIBLE);
                emptyHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the back listener when clicked, so one set after binding is still
                        // used; a null listener makes the tap do nothing.
                        if (onBackClickLisenter != null) {
                            onBackClickLisenter.onClick(view);
                        }
                    }
                });
            } else {
                // GONE hides the text view and gives up its space in the placeholder.
                emptyHolder.textView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnBackClickLisenter(View.OnClickListener onBackClickLisenter) {
        this.onBackClickLisenter = onBackClickLisenter;
    }

    @Override
    public int getItemCount() {

        // An empty or null list still yields one row for the placeholder. For example, 0 entries
        // gives a count of 1 with the empty type, while 3 entries gives 3 item rows.
        return datas != null && datas.size() != 0 ? datas.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position, so every row shares one type,
        // and this agrees with getItemCount.
        return (datas != null && datas.size() != 0) ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY;
    }
}
