/*
 * Shows suggested opening lines during a call as a list of text tags, one string per row, taken
 * from a list the adapter owns.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话中的开场白建议
 */
public class CRMIncallTagAdapter extends RecyclerView.Adapter<CRMIncallTagAdapter.ViewHolder> {


    private List<String> mList;
    private Context mContext;

    public CRMIncallTagAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Copies the strings into the adapter's own list, so later changes to the caller's list are
     * not shown until setData is called again. list must not be null.
     */
    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_incall_item_tag, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTag.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the tag TextView once per inflated row, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
