/*
 * Shows search hint strings in a grid and puts a divider drawable to the right of every one except
 * the last in its row. The row width comes from spanCount, which starts at 3. It is replaced by
 * the GridLayoutManager's span count when the adapter is attached.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.holder.CRMSearchHintHolder;

import java.util.List;

public class CRMSearchHintAdapter extends RecyclerView.Adapter<CRMSearchHintHolder> {
    private List<String> dataList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public CRMSearchHintAdapter(Context context, List<String> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CRMSearchHintHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CRMSearchHintHolder(mLayoutInflater.inflate(R.layout.crm_item_search_hint, parent, false));
    }

    @Override
    public void onBindViewHolder(CRMSearchHintHolder holder, int position) {
        if (holder != null) {
            // the last item of each row gets no divider
            if ((position + 1) % (spanCount == 0 ? 3 : spanCount) == 0) {
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                // Both branches set the drawable, so a recycled view never keeps the wrong divider
                // state.
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.crm_divider), null);
            }
            holder.onBindViewHolder(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    private int spanCount = 3;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, or none, keeps the default of 3. The count is read only at
        // attach time, so a later span change is not seen.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
    }
}
