/*
 * Shows a list of strings as tappable menu rows. The strings are copied into the adapter's own
 * list when it is built. A tap on a row passes that row's string to the item listener.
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

public class ClientListMenuAdapter extends RecyclerView.Adapter<ClientListMenuAdapter.ClientListMenuHolder> {

    private Context mContext;
    List<String> itemsList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public ClientListMenuAdapter(Context context,List<String> mItemsList) {
        mContext = context;
        // Copies the entries, so later changes to the caller's list are not seen here; a null list
        // makes addAll throw NullPointerException.
        itemsList.addAll(mItemsList);
    }

    @Override
    public ClientListMenuAdapter.ClientListMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_item_stock_list_menu,parent,false);
        return new ClientListMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(ClientListMenuAdapter.ClientListMenuHolder holder, int position) {
        holder.updateData(itemsList.get(position));
        // The listener is captured when the row is bound, so setOnItemClickListener must be called
        // before binding. A listener that is null at that time throws when the row is tapped.
        holder.setListener(itemsList.get(position),mItemClickListener);

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public class ClientListMenuHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView mItemText;

        public ClientListMenuHolder(View view) {
            super(view);
            // Hides the ViewHolder's own itemView field; both refer to the same inflated view.
            itemView = view;

            mItemText = view.findViewById(R.id.tv);
        }

        public void updateData(String com) {
            mItemText.setText(com);
        }

        public void setListener(String data, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(data);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(String data);


    }



}
