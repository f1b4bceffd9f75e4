/*
 * Lists authorized car pickup people as swipeable rows showing name and phone. Each bind registers
 * the row with SwipeMenu and wires two actions: tapping the content passes the person to
 * onItemClick, and the swiped-out delete view passes the person's current list index to
 * onDeleteClick. The adapter keeps its own list reference, using an empty list when null is
 * passed, and reports stable ids taken from each element's hashCode.
 */
package com.solrino.buyerphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ObtainCarPerson;
import com.solrino.buyerphone.custom.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权提车人（适配器）
 */
public class PersonAuthorizedToTakeCarAdapter extends AdvancedAdapter<PersonAuthorizedToTakeCarAdapter.ItemView> {

    private List<ObtainCarPerson> datas;
    private OnSwipeItemClickListener mListener;

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * container is the swipe content area and delete is the right-hand menu view, both found under
     * the row root.
     */
    class ItemView extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name,phone;
        View parent,container,delete;

        public ItemView(View itemView) {
            super(itemView);
            parent = itemView;
            icon = itemView.findViewById(R.id.uiiv_icon);
            name = itemView.findViewById(R.id.uitv_name);
            phone = itemView.findViewById(R.id.uitv_phone);
            container = parent.findViewById(R.id.swipe_content);
            delete = parent.findViewById(R.id.swipe_right);
        }
    }

    public PersonAuthorizedToTakeCarAdapter(List<ObtainCarPerson> datas) {
        if (datas != null)
            this.datas = datas;
        else
            this.datas = new ArrayList<>();
        // Ids come from element hashCodes, so equal-hash entries share an id.
        setHasStableIds(true);
    }

    @Override
    protected long getAdvanceItemId(int i) {
        return datas.get(i).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        return datas.size();
    }

    @Override
    public int getAdvanceViewType(int i) {
        return 0;
    }

    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView viewHolder = (ItemView) holder;
        final ObtainCarPerson p = datas.get(position);
        viewHolder.name.setText("提车人：" + p.getUserName());
        viewHolder.phone.setText("联系方式：" + p.getMobile());
        viewHolder.container.setOnClickListener(view -> {
            if (mListener != null){
                mListener.onItemClick(p);
            }
        });
        // The row's root view must be a SwipeMenu, or this cast throws.
        SwipeMenu.register((SwipeMenu) viewHolder.itemView);
        // The index is looked up at click time, so an insert or removal without a rebind is reflected.
        viewHolder.delete.setOnClickListener(view -> {
            // indexOf matches by equals, so when entries are equal the first match's index is
            // reported; -1 means the person has left the list, and the click is dropped.
            int current = datas.indexOf(p);
            if (mListener != null && current >= 0)
                mListener.onDeleteClick(current);
        });
    }

    @Override
    protected ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_person_authorized_to_take_car, parent, false));
    }


    /**
     * Delete reports a position in this adapter's list, while item taps report the person itself.
     */
    public interface OnSwipeItemClickListener {
        void onDeleteClick(int position);
        void onItemClick(ObtainCarPerson obtainCarPerson);
    }
}
