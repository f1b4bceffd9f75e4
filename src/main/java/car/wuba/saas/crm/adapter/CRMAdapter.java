/*
 * Shows a list of CRMCommonBean rows in a RecyclerView. Each bean's id picks one of three item
 * layouts, and CRMHolder fills the inflated view from the bean.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.holder.CRMHolder;
import car.wuba.saas.crm.model.CRMCommonBean;

import java.util.List;

public class CRMAdapter extends RecyclerView.Adapter<CRMHolder> {

    private Context mContext;
    private List<CRMCommonBean> dataList;
    private LayoutInflater mLayoutInflater;

    /**
     * Only swaps the list reference. The caller must call a notify method for the RecyclerView to
     * redraw.
     */
    public void setDataList(List<CRMCommonBean> data){
        this.dataList = data;
    }
    public CRMAdapter(Context argContext,List<CRMCommonBean> data) {
        mContext = argContext;
        dataList = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemViewType(int position) {
        // The bean's id doubles as the view type, so onCreateViewHolder receives it as ViewType.
        return dataList.get(position).getId();
    }

    @Override
    public CRMHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        switch (ViewType){
            case 0:
                return new CRMHolder(LayoutInflater.from(mContext).inflate(R.layout.crm_item_text_orange, viewGroup, false));
            case 1:
                return new CRMHolder(LayoutInflater.from(mContext).inflate(R.layout.crm_item_text_gray, viewGroup, false));
            case 2:
                return new CRMHolder(LayoutInflater.from(mContext).inflate(R.layout.crm_item_text_blue, viewGroup, false));
        }
        // Ids other than 0, 1 or 2 fall back to the same layout as id 0.
        return new CRMHolder(LayoutInflater.from(mContext).inflate(R.layout.crm_item_text_orange, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CRMHolder viewHolder, int position) {
        if (viewHolder != null) {
            viewHolder.onBindViewHolder(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty. getItemViewType and onBindViewHolder are then never asked
        // for a position, so they never touch the null list.
        return dataList == null ? 0 : dataList.size();

    }

}
