/*
 * Shows a list of filter options and tracks one selected option. A row is drawn checked when its
 * bean's id equals the selected bean's id. Taps are only reported through OnItemClickLitener with
 * the row position, so the caller must call setSelectData to move the check mark. setDataList
 * swaps the backing list without notifying, which leaves the redraw to the caller.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.holder.CRMFilterHolder;
import car.wuba.saas.crm.model.CRMCommonBean;

import java.util.List;

public class CRMFilterAdapter extends RecyclerView.Adapter<CRMFilterHolder> {
    private List<CRMCommonBean> dataList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Currently selected option; rows are compared to it by id, not by reference.
     */
    private CRMCommonBean selectData;
    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public CRMCommonBean getSelectData() {
        return selectData;
    }

    /**
     * A null argument is ignored and the previous selection is kept. Otherwise every row is
     * rebound, so the old check mark clears.
     */
    public void setSelectData(CRMCommonBean selectData) {
        if(selectData!=null){
            this.selectData = selectData;
            notifyDataSetChanged();
        }
    }

    public void setDataList(List<CRMCommonBean> dataList) {
        this.dataList = dataList;
    }

    public CRMFilterAdapter(Context context, List<CRMCommonBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The first item starts selected; with an empty or null list selectData stays null and
        // no row is shown as checked.
        if(dataList != null && dataList.size()>0){
            selectData = dataList.get(0);
        }
    }

    @Override
    public CRMFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CRMFilterHolder(mLayoutInflater.inflate(R.layout.crm_item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(CRMFilterHolder holder, final int position) {
        if(holder != null){
            // The checked state is set on every bind, so a recycled row never keeps an earlier
            // row's state.
            holder.textView.setChecked(selectData != null && dataList.get(position).getId() == selectData.getId() );
            holder.onBindViewHolder(dataList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickLitener!=null){
                        // The position passed is the one captured when this row was bound.
                        onItemClickLitener.onItemClick(v, position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return dataList==null?0:dataList.size();
    }

    public interface OnItemClickLitener{
        void onItemClick(View view, int pos);
    }

}
