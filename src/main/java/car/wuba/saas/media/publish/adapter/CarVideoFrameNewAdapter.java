/*
 * Shows the frames of a video as thumbnails in a RecyclerView, loading each frame's path with
 * Glide. A frame's isSelected flag sets its view type, and the view type picks one of two item
 * layouts. A row click goes to the listener set with setOnItemClickListener, if one is set. The
 * adapter reads the caller's list directly, so a changed flag shows only after a notify call
 * rebinds that row.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.video.zenvelor.model.VideoFrame;

import com.bumptech.glide.Glide;

import java.util.List;

public class CarVideoFrameNewAdapter extends RecyclerView.Adapter<CarVideoFrameNewAdapter.VideoFrameHolder>{

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SELECTED = 1;
    private List<VideoFrame> mData;
    private Context mContext;

    /**
     * Returns the list passed to the constructor, not a copy, so edits made through it change what
     * the adapter shows.
     */
    public List<VideoFrame> getData() {
        return mData;
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public CarVideoFrameNewAdapter(Context context, List<VideoFrame> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public VideoFrameHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view ;
        // Type 0 gets the normal layout; any other type, which from getItemViewType means
        // TYPE_SELECTED, gets the selected layout.
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.car_item_video_frame_normal_new, viewGroup, false);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.car_item_video_frame_selected_new, viewGroup, false);
        }
        return new VideoFrameHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoFrameHolder holder, int position) {
        Uri uri = Uri.parse("file://" + mData.get(position).getPath());
        Glide.with(mContext)
                .load(mData.get(position).getPath())
                .into(holder.mIvFrame);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped, not when it was bound, so it stays
                // correct after rows above are inserted or removed; RecyclerView gives NO_POSITION
                // for a holder no longer in the adapter.
                if (mListener != null)
                mListener.onItemClick(holder.getAdapterPosition(), holder.itemView);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Since selection is a view type, flipping isSelected makes the next rebind use a holder
        // of the other layout instead of restyling the old one.
        return mData.get(position).isSelected() ? TYPE_SELECTED : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VideoFrameHolder extends RecyclerView.ViewHolder {

        ImageView mIvFrame;

        public VideoFrameHolder(View itemView) {
            super(itemView);
            mIvFrame = (ImageView)itemView.findViewById(R.id.iv_frame_car);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position,View view);
    }
}
