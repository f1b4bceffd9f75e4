/*
 * Shows a table of category titles from a fixed five-entry list, each with a count taken by
 * position from nums. Only categories with a count above zero respond to taps. A tap reports the
 * position to ItemClickListener and makes it the single highlighted row in mPosition.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarMarkTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, so setData also rewrites the list passed to the
     * constructor; its size sets the row count and must not exceed the five titles.
     */
    private List<Integer> nums;
    private List<String> titles = new ArrayList<>(Arrays.asList("未标记图", "外观", "内饰", "发动机底盘", "其他"));
    /**
     * -1 means no row is highlighted.
     */
    private int mPosition = -1;


    public CarMarkTableAdapter(Context context, ArrayList<Integer> nums) {
        mContext = context;
        this.nums = nums;
    }

    public void setData(ArrayList<Integer> nums) {
        if (nums == null) {
            return;
        }
        // Copying first matters when the caller passes the same list held in this.nums: without
        // the copy, clear would empty the source and addAll would add nothing.
        nums = new ArrayList<>(nums);
        this.nums.clear();
        this.nums.addAll(nums);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_activity_position_mark_table_item, viewGroup, false);
        return new TableVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TableVH vh = (TableVH) holder;
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read when the tap happens, so a row whose count later drops to zero
                // or below stops responding after setData.
                if (nums.get(position) > 0) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    mPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // The title colour is set here by count and then overridden below when the row is
        // highlighted, so this order must be kept.
        if (nums.get(position) <= 0) {
            vh.number.setVisibility(View.INVISIBLE);
            vh.title.setTextColor(Color.parseColor("#999999"));
        } else {
            vh.number.setVisibility(View.VISIBLE);
            vh.title.setTextColor(Color.parseColor("#333333"));
            vh.number.setText(nums.get(position).toString());
        }

        vh.title.setText(titles.get(position));

        if (mPosition == position) {
            vh.title.setTextColor(Color.parseColor("#FF552E"));
            vh.number.setTextColor(Color.parseColor("#FF552E"));
            vh.image.setVisibility(View.VISIBLE);
        } else {
            vh.number.setTextColor(Color.parseColor("#999999"));
            vh.image.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return nums.size();
    }

    private static class TableVH extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView number;
        public ImageView image;

        public TableVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            number = itemView.findViewById(R.id.number);
            image = itemView.findViewById(R.id.image);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This does not call notifyDataSetChanged, so the highlight appears only on the next rebind.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
    }
}
