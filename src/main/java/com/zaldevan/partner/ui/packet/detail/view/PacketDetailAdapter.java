/*
 * Shows a packet's clues in a RecyclerView with one header row above them. The adapter keeps its
 * own copy of the clue beans, and setData or addData change that copy and then refresh every row.
 * getItemViewType marks position 0 as the header, onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder fills either a clue row or the header. Taps on the header's tv_daochu
 * view go to the DaochuOnClickListener, if one has been set.
 */
package com.zaldevan.partner.ui.packet.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailClueBean;
import com.zaldevan.partner.utils.ALog;

import java.util.ArrayList;
import java.util.List;

public class PacketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for row 0. It must differ from the 0 that the base getItemViewType returns for
     * clue rows, or both kinds of row would get the same layout.
     */
    private final int HEADER_TYPE = 10011;
    private Context context;
    /**
     * The adapter owns this list and fills it by copying elements, so later edits to the caller's
     * list do not show until setData or addData is called again.
     */
    private List<PacketDetailClueBean> data = new ArrayList<>();
    private DaochuOnClickListener daochuOnClickListener;

    public void setDaochuOnClickListener(DaochuOnClickListener daochuOnClickListener) {
        this.daochuOnClickListener = daochuOnClickListener;
    }

    public PacketDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list and refills it instead of keeping the caller's list; passing null makes
     * addAll throw.
     */
    public void setData(List<PacketDetailClueBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PacketDetailClueBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only HEADER_TYPE gets the info layout; every other view type gets the clue row layout.
        if (viewType == HEADER_TYPE) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_packet_detail_info, parent, false);
            return new HeaderViewHolder(context, convertView);
        } else {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_packet_detail_clue, parent, false);
            return new ViewHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // row 0 is the header, so items are shifted by one
            PacketDetailClueBean packetDetailClueBean = data.get(position - 1);
            viewHolder.mTvNum.setText(packetDetailClueBean.getRrcId());
            viewHolder.mTvCarType.setText(packetDetailClueBean.getCarInfo());
            viewHolder.mTvName.setText(packetDetailClueBean.getCarOwnerName());
            viewHolder.mTvInspectorName.setText(packetDetailClueBean.getInspectorName());
            String str = "";
            int clueTag = packetDetailClueBean.getClueTag();
            // A negative clueTag hides the tag view. 0 shows "否" (no), 1 shows "是" (yes), and any
            // other non-negative value shows the view with empty text.
            if (clueTag > -1) {
                viewHolder.mTvClueTag.setVisibility(View.VISIBLE);
                if (clueTag == 0) {
                    str = "否";
                }
                if (clueTag == 1) {
                    str = "是";
                }
                viewHolder.mTvClueTag.setText(str);
            } else {
                viewHolder.mTvClueTag.setVisibility(View.GONE);
            }
            viewHolder.mTvClueTag.setText(str);
            ALog.d("packetDetailClueBean---" + packetDetailClueBean.getCarInfo());
            // A null refluxTag hides tvReturned; any non-null value is shown as the view's text.
            if (packetDetailClueBean.getRefluxTag() == null) {
                viewHolder.tvReturned.setVisibility(View.GONE);
            } else {
                viewHolder.tvReturned.setText(packetDetailClueBean.getRefluxTag());
                viewHolder.tvReturned.setVisibility(View.VISIBLE);
            }

            // Keeps RecyclerView from putting clue holders in its recycled pool, so new clue rows
            // get holders from onCreateViewHolder.
            viewHolder.setIsRecyclable(false);
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Sets a new listener on every bind. The listener checks daochuOnClickListener at
            // click time, so a callback set after binding is still called.
            headerViewHolder.tvDaochu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daochuOnClickListener != null) {
                        daochuOnClickListener.onClick();
                    }
                }
            });

            // The header marker follows the first clue: position is 0 here, so data.get(position)
            // reads item 0. With no data, the view keeps the visibility from its layout.
            if (data.size() > 0) {
                if (data.get(position).getRefluxTag() == null) {
                    headerViewHolder.tvIdentification.setVisibility(View.GONE);
                } else {
                    headerViewHolder.tvIdentification.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 3 clues give 4 rows: row 0 is the header and rows 1 to 3
        // show data indices 0 to 2.
        return data != null ? data.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the clue row's text views, which are looked up once when the holder is created so that
     * binding does not search the layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNum;
        TextView mTvCarType;
        TextView mTvName;
        TextView mTvInspectorName;
        TextView mTvClueTag;
        TextView tvReturned;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {

            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvCarType = (TextView) itemView.findViewById(R.id.tv_car_type);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvInspectorName = (TextView) itemView.findViewById(R.id.tv_inspectorName);
            mTvClueTag = (TextView) itemView.findViewById(R.id.tv_clueTag);
            tvReturned = (TextView) itemView.findViewById(R.id.tv_returned);
        }
    }

    /**
     * Holds the header's tv_daochu click target and the tvIdentification marker.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView tvDaochu;
        private TextView tvIdentification;

        public HeaderViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            initView(itemView);
        }

        private void initView(View itemView) {
            tvDaochu = (TextView) itemView.findViewById(R.id.tv_daochu);
            tvIdentification = (TextView) itemView.findViewById(R.id.tv_identification);
        }
    }

    /**
     * Callback for a tap on the header's tv_daochu view; it takes no arguments.
     */
    public interface DaochuOnClickListener {
        void onClick();
    }
}
