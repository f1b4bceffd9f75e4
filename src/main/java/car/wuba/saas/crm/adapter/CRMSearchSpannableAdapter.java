/*
 * Shows a list of CRMCommonBean search results in rows inflated from crm_item_search. The holder
 * draws each row, and a tap on the row or on its text view is passed to one optional item
 * listener. The list and the listener are held by reference and can be swapped through setters.
 * Swapping them does not redraw anything, so the caller must notify the adapter afterwards.
 */
package car.wuba.saas.crm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.OnItemClickListener;
import car.wuba.saas.crm.holder.CRMSearchSpannableHolder;
import car.wuba.saas.crm.model.CRMCommonBean;

import java.util.List;

public class CRMSearchSpannableAdapter extends RecyclerView.Adapter<CRMSearchSpannableHolder> {

    private List<CRMCommonBean> dataList;
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener<CRMCommonBean> onItemClickListener;
    private String inputString;

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    /**
     * Replaces the list reference without any notify call; the caller must call
     * notifyDataSetChanged or rows keep showing the old data until they are rebound.
     */
    public void setDataList(List<CRMCommonBean>dataList){
        this.dataList = dataList;
    }

    public CRMSearchSpannableAdapter(Activity context ,List<CRMCommonBean>dataList){
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public CRMSearchSpannableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.crm_item_search, parent, false);
        return new CRMSearchSpannableHolder(view);
    }

    @Override
    public void onBindViewHolder(CRMSearchSpannableHolder holder, int position) {
        if (holder != null) {


            holder.onBindViewHolder(dataList.get(position));
            // Both the whole row and its text view get a listener for the same bean, so a tap on
            // either one reaches the item listener with that row's data.
            holder.itemView.setOnClickListener(new CRMSearchSpannableAdapter.OnClickListener(mContext,dataList.get(position)));
            holder.textView.setOnClickListener(new CRMSearchSpannableAdapter.OnClickListener(mContext,dataList.get(position)));
        }

    }

    public void setOnItemClickListener(OnItemClickListener<CRMCommonBean> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return dataList == null? 0 : dataList.size();
    }

    /**
     * Captures the bean at bind time but reads the adapter's onItemClickListener only when
     * clicked, so a listener set after binding still receives taps, and a null listener makes taps
     * do nothing.
     */
    private class OnClickListener implements View.OnClickListener {
        Activity mContext;
        CRMCommonBean data;

        public OnClickListener(Activity context,CRMCommonBean data){
            mContext = context;
            this.data = data;

        }
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        }
    }

}
