/*
 * Shows a list of angle names that mixes two kinds of rows. Entries equal to either of the two
 * fixed header labels get view type 2 and a plain title, and every other entry is a selectable
 * chip. The last entry, if not a header, is drawn as a "more" button and reports onMoreItemClick.
 * Other chips report onItemClick and become the single highlighted row in mPosition. Both setData
 * and setSelectPosition redraw the whole list.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;

import java.util.ArrayList;
import java.util.List;

public class CarMisPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, so setData also rewrites the list passed to the
     * constructor.
     */
    private List<String> angles;

    private int misSize = -1;
    private int mPosition = -1;

    public CarMisPositionAdapter(Context context, ArrayList<String> angles) {
        mContext = context;

        this.angles = angles;
    }


    public void setData(List<String> pList) {
        if (pList == null) {
            return;
        }
        // The copy guards against pList being this.angles itself, which clear would otherwise
        // empty before addAll.
        List<String> data = new ArrayList<>(pList);
        this.angles.clear();
        this.angles.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Returns the first matching index, or -1 when the name is absent.
     */
    public int getItemIndex(String angle) {
        if (angles.contains(angle)) {
            return angles.indexOf(angle);
        } else {
            return -1;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // getItemViewType yields only 1 or 2, so one of the two cases always builds the holder.
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.car_fragment_recycle_position_item, viewGroup, false);
                holder = new AngleVH(view);
                break;
            case 2:
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.car_fragment_recycle_position_title, viewGroup, false);
                holder = new TitleVH(view1);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            TitleVH vh = (TitleVH) holder;
            vh.content.setText(angles.get(position));
        } else {
            AngleVH vh = (AngleVH) holder;
            vh.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is compared with the item count at tap time, so the "more" role
                    // belongs to whichever row is last when the tap happens.
                    if (position == getItemCount() - 1) {
                        if (itemClickListener != null) {
                            itemClickListener.onMoreItemClick();
                        }
                    } else {
                        // Tapping the chip that is already highlighted does nothing, so the
                        // listener is not called again for the same row.
                        if (mPosition != position) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position);
                            }
                            mPosition = position;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // The last row always gets the "more" style and never the highlight, even when
            // mPosition points to it.
            if (position == getItemCount() - 1) {
                vh.content.setText(angles.get(position));
                vh.content.setBackgroundResource(R.drawable.common_btn_mark_more);
                vh.content.setTextColor(Color.parseColor("#333333"));

            } else {
                vh.content.setText(angles.get(position));
                if (mPosition == position) {
                    vh.content.setBackgroundResource(R.drawable.common_btn_radiues_22);
                    vh.content.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    vh.content.setBackgroundResource(R.drawable.common_btn_mark_unselect);
                    vh.content.setTextColor(Color.parseColor("#333333"));
                }

            }
        }
    }

    /**
     * Returns -1 when that header label is absent.
     */
    public int getOtherAnglePosition() {
        return angles.indexOf("其他角度");
    }


    @Override
    public int getItemViewType(int position) {
        // Compares the exact label text, so only entries equal to one of these two strings become
        // headers; angles must hold no null entries.
        if (angles.get(position).equals("缺少角度") || angles.get(position).equals("其他角度")) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return angles.size();
    }

    public int getMisSize() {
        return misSize;
    }

    public void setMisSize(int misSize) {
        this.misSize = misSize;
    }

    /**
     * Unlike a tap, this does not call the listener; passing -1 clears the highlight.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    private static class TitleVH extends RecyclerView.ViewHolder {
        public TextView content;

        public TitleVH(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }

    private static class AngleVH extends RecyclerView.ViewHolder {

        public TextView content;

        public AngleVH(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }


    public interface ClickItemListener {
        void onItemClick(int position);

        void onMoreItemClick();
    }

    private ClickItemListener itemClickListener;

    public void setItemClickListener(ClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
