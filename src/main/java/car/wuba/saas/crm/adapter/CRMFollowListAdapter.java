/*
 * Shows follow-up records from a list the adapter owns. The list grows by appended pages or is
 * replaced whole, and each row is drawn by CRMFollowListViewHolder.updataDatas.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.holder.CRMFollowListViewHolder;
import car.wuba.saas.crm.model.FollowListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进记录
 */
public class CRMFollowListAdapter extends RecyclerView.Adapter<CRMFollowListViewHolder>{
    List<FollowListBean.FollowItemBean> datas = new ArrayList<>();
    private Context mCtx;
    public CRMFollowListAdapter(Context ctx){
        this.mCtx = ctx;
    }

    @Override
    public CRMFollowListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CRMFollowListViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_item_detail_follow,parent,false) );
    }

    @Override
    public void onBindViewHolder(CRMFollowListViewHolder holder, int position) {
        holder.updataDatas(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Notifies only the new range: with 10 rows and 5 added, the size becomes 15 and rows 10 to 14
     * are reported as inserted. list must not be null.
     */
    public void addDatas(List<FollowListBean.FollowItemBean> list){
        datas.addAll(list);
        notifyItemRangeInserted(datas.size()-list.size(),list.size());
    }

    /**
     * Drops all current rows for list and redraws everything.
     */
    public void refreshData(List<FollowListBean.FollowItemBean> list){
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();

    }
}
