/*
 * Lists search results and reports a tap on a result to one OnItemClickListener. Each bind
 * attaches listeners to both the row and its textView, each carrying the row's bean, so a tap on
 * either reports the same item. setDataList swaps the list without notifying, which leaves the
 * redraw to the caller.
 */
package car.wuba.saas.crm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.OnItemClickListener;
import car.wuba.saas.crm.holder.CRMSearchHolder;
import car.wuba.saas.crm.model.CRMCommonBean;

import java.util.List;

public class CRMSearchAdapter extends RecyclerView.Adapter<CRMSearchHolder> {
    private List<CRMCommonBean> dataList;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private String inputString;

    public void setDataList(List<CRMCommonBean> dataList) {
        this.dataList = dataList;
    }

    public CRMSearchAdapter(Activity context, List<CRMCommonBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    @Override
    public CRMSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CRMSearchHolder(mLayoutInflater.inflate(R.layout.crm_item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(CRMSearchHolder holder, int position) {
        if (holder != null) {
            holder.onBindViewHolder(dataList.get(position));
            holder.itemView.setOnClickListener(new OnClickListener(mContext, dataList.get(position)));
            holder.textView.setOnClickListener(new OnClickListener(mContext, dataList.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the bean from bind time. The outer listener field is read on every click, so a
     * listener set after binding still receives taps, and clicks are ignored while it is null.
     */
    private class OnClickListener implements View.OnClickListener {

        Activity mContext;
        CRMCommonBean data;

        public OnClickListener(Activity context, CRMCommonBean data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        }
    }

    private OnItemClickListener<CRMCommonBean> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<CRMCommonBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
