/*
 * Lists nine fixed car body type labels as check rows, and each tap toggles a label in or out of
 * selectedList. The selection is stored by label text, not by position. selectedList is the
 * caller's own list when one is given, so callers see every change through it or through
 * getSelectedList.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;

import java.util.ArrayList;

public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.CarTypeHolder> {

    /**
     * Row positions index into this array; its length sets the row count.
     */
    private String datas[] = new String[]{
            "敞篷车", "跑车", "两厢车", "旅行车", "皮卡", "单厢车", "两厢半", "7座SUV", "其它"
    };

    private LayoutInflater mLayoutInflater;
    private ArrayList<String> selectedList;

    public CarTypeAdapter(Context context,ArrayList<String> stringArrayList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        // A null list becomes a new empty one; otherwise the caller's list is changed in place.
        if(stringArrayList!=null){
            this.selectedList = stringArrayList;
        }else {
            this.selectedList = new ArrayList<>();
        }
    }

    @Override
    public CarTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarTypeHolder(mLayoutInflater.inflate(R.layout.crm_car_type_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(CarTypeHolder holder, final int position) {

        // The checked state is worked out again from membership on every bind, so a recycled view
        // never keeps the state of another row.
        if (selectedList.contains(datas[position])) {
            holder.checkImage.setChecked(true);
        }else {
            holder.checkImage.setChecked(false);
        }
        holder.nameText.setText(datas[position]);
        // The label array never changes, so the captured position always points at the same label
        // when clicked.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedList.contains(datas[position])) {
                    selectedList.add(datas[position]);
                }else {
                    selectedList.remove(datas[position]);
                }
                // Redraws every row although only the tapped row changed.
                notifyDataSetChanged();
            }
        });
    }

    public ArrayList<String> getSelectedList() {
        return selectedList;
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    class CarTypeHolder extends RecyclerView.ViewHolder{

        LinearLayout rootView;
        RadioButton checkImage;
        TextView nameText;

        public CarTypeHolder(View itemView) {
            super(itemView);

            checkImage = itemView.findViewById(R.id.car_type_check_image);
            nameText = itemView.findViewById(R.id.car_type_text);
            rootView = itemView.findViewById(R.id.car_type_root);
        }
    }
}
