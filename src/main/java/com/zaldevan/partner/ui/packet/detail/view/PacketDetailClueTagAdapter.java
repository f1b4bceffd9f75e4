/*
 * Lists a packet's clues in a RecyclerView under a single header row that uses the
 * item_packet_detail_info_clue layout. Clue beans are copied into the adapter's own list by
 * setData (replace) or addData (append), and each call triggers a full rebind. Position 0 maps to
 * HEADER_TYPE, and rows 1 and up bind data at position minus one. The header routes taps on
 * tv_daochu to an optional DaochuOnClickListener and shows or hides tvIdentification based on the
 * first clue.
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

public class PacketDetailClueTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type returned for position 0. Clue rows use the base adapter's default type 0, so this value
     * must not be 0.
     */
    private final int HEADER_TYPE = 10011;
    private Context context;
    /**
     * The adapter owns this list; callers change it only through setData and addData.
     */
    private List<PacketDetailClueBean> data = new ArrayList<>();
    private DaochuOnClickListener daochuOnClickListener;
	
    public void setDaochuOnClickListener(DaochuOnClickListener daochuOnClickListener) {
        this.daochuOnClickListener = daochuOnClickListener;
    }
	
    public PacketDetailClueTagAdapter(Context context) {
        this.context = context;
    }
	
    /**
     * Replaces the contents with copies of the caller's elements; a null argument makes addAll
     * throw.
     */
    public void setData(List<PacketDetailClueBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
	
    /**
     * Appends with no duplicate check, so adding the same bean twice shows it in two rows.
     */
    public void addData(List<PacketDetailClueBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type inflates item_packet_detail_info_clue; all other types inflate the clue
        // row layout.
        if (viewType == HEADER_TYPE) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                                                                                        .item_packet_detail_info_clue,
                                                                                parent, false);
            return new HeaderViewHolder(context, convertView);
        } else {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                                                                                        .item_packet_detail_clue,
                                                                                parent, false);
            return new ViewHolder(convertView);
        }
    }
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the position, picks the branch, which matches because
        // onCreateViewHolder builds a ViewHolder for every type except HEADER_TYPE.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // row 0 is the header, so items are shifted by one
            PacketDetailClueBean packetDetailClueBean = data.get(position - 1);
            viewHolder.mTvNum.setText(packetDetailClueBean.getRrcId());
            viewHolder.mTvCarType.setText(packetDetailClueBean.getCarInfo());
            viewHolder.mTvName.setText(packetDetailClueBean.getCarOwnerName());
            viewHolder.mTvInspectorName.setText(packetDetailClueBean.getInspectorName());
            // str stays empty unless clueTag is exactly 0 or 1, so a value such as 2 shows the tag
            // view blank.
            String str = "";
            int clueTag = packetDetailClueBean.getClueTag();
            // Any clueTag below 0 hides the tag view entirely.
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
            // tvReturned is shown with the refluxTag text only when the tag is non-null; otherwise
            // it is removed from layout with GONE.
            if (packetDetailClueBean.getRefluxTag() == null) {
                viewHolder.tvReturned.setVisibility(View.GONE);
            } else {
                viewHolder.tvReturned.setText(packetDetailClueBean.getRefluxTag());
                viewHolder.tvReturned.setVisibility(View.VISIBLE);
            }
			
            // Takes this holder out of recycling, so RecyclerView inflates fresh clue holders
            // instead of reusing old ones from its pool.
            viewHolder.setIsRecyclable(false);
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The listener is replaced on every bind and reads daochuOnClickListener when clicked,
            // so a callback set later still fires and a null one makes the tap do nothing.
            headerViewHolder.tvDaochu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daochuOnClickListener != null) {
                        daochuOnClickListener.onClick();
                    }
                }
            });
			
            // Position is 0 in this branch, so the marker follows clue 0. For example, a first
            // clue with refluxTag null hides tvIdentification whatever later clues hold. An empty
            // list leaves the view as the layout set it.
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
        // Clue count plus one header, so an empty list still gives one row and 5 clues give 6.
        return data != null ? data.size() + 1 : 1;
    }
	
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position falls through to the default type.
        if (position == 0) {
            return HEADER_TYPE;
        }
        return super.getItemViewType(position);
    }
	
    /**
     * Caches the clue row's text views from item_packet_detail_clue at creation time.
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
     * Caches the header's tv_daochu click target and tvIdentification marker.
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
     * Looks up tv_daochu and tv_clue_tag_head from the view it is given.
     */
    class ClueHeaderViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView tvDaochu;
        private TextView mTvClueTagHead;
		
        public ClueHeaderViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            initView(itemView);
        }
		
        private void initView(View itemView) {
            tvDaochu = (TextView) itemView.findViewById(R.id.tv_daochu);
            mTvClueTagHead = (TextView) itemView.findViewById(R.id.tv_clue_tag_head);
        }
    }
	
    /**
     * Fired when the header's tv_daochu view is tapped; it carries no data.
     */
    public interface DaochuOnClickListener {
        void onClick();
    }
}
