/*
 * Holds the client entries for a paged list. addDatas appends a page and reports the insert range.
 * refreshData replaces everything with a full redraw, and deleteClient removes one entry and
 * refreshes the rows after it. ClientListViewHolder draws each row and wires the click listener,
 * passing the row's position.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.holder.ClientListViewHolder;
import car.wuba.saas.crm.model.ClientDataNew;

import java.util.ArrayList;
import java.util.List;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListViewHolder> {

    private Context mCtx;
    private OnItemClickListener mItemClickListener;
    List<ClientDataNew.RespDataEntity> datas;

    public ClientListAdapter(Context context) {
        datas = new ArrayList<>();
        mCtx = context;
    }

    @Override
    public ClientListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientListViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_client_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ClientListViewHolder holder, int position) {
        final ClientDataNew.RespDataEntity data = datas.get(position);
        holder.updataDatas(data, mCtx);
        holder.setListener(data, mItemClickListener, position);
    }

    /**
     * Uses the customer card id as the item id; RecyclerView relies on it only when stable ids are
     * turned on.
     */
    @Override
    public long getItemId(int position) {
        return datas.get(position).getCustomerCardId();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Empties the list without notifying; the caller must refresh the view before the next layout
     * pass.
     */
    public void clearDatas() {
        datas.clear();
    }


    public void addDatas(List<ClientDataNew.RespDataEntity> datas) {
        this.datas.addAll(datas);
        // The start index is worked out after addAll. For example, 20 existing plus 10 new gives a
        // size of 30, so 10 rows are reported inserted from position 20.
        notifyItemRangeInserted(this.datas.size() - datas.size(), datas.size());
    }

    public void refreshData(List<ClientDataNew.RespDataEntity> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The entry must be in the list, found by equals; otherwise indexOf gives -1 and remove(-1)
     * throws IndexOutOfBoundsException.
     */
    public void deleteClient(ClientDataNew.RespDataEntity data, RecyclerView recyclerView) {
        int pos = datas.indexOf(data);
        datas.remove(pos);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRemoved(pos);
        }
        // Rows after the removed one move up a position, and holders keep their bound position, so
        // those rows are rebound. For example, removing position 1 of 5 refreshes positions 1 to
        // 3. Removing the last row skips this step.
        if (pos != datas.size()) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemRangeChanged(pos, datas.size() - pos);
            }
        }
    }

    public List<ClientDataNew.RespDataEntity> getDatas() {
        return datas;
    }

    public interface OnItemClickListener {

        void onItemClick(ClientDataNew.RespDataEntity data,int position);

        void onItemLongPress(ClientDataNew.RespDataEntity data);

    }

}
