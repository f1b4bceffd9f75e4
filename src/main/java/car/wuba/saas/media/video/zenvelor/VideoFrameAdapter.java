/*
 * Feeds a RecyclerView strip of video frames, each loaded from a local file path. getItemViewType
 * reads each frame's selected flag and onCreateViewHolder inflates the matching layout, so
 * selected and normal frames use different views. The flag is read again on every bind, so
 * changing it and notifying the adapter swaps the layout. Clicks go to an optional listener with
 * the item's current position.
 */
package car.wuba.saas.media.video.zenvelor;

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

public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.VideoFrameHolder> {
    /**
     * The adapter keeps this list as given and getData returns the same reference; getItemCount
     * assumes it is not null.
     */
    private List<VideoFrame> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    private static final int TYPE_SELECTED = 1;
    private static final int TYPE_NORMAL = 0;

    public List<VideoFrame> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public VideoFrameAdapter(Context mContext, List<VideoFrame> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public VideoFrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_NORMAL) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.medialib_item_frame_nomal, parent, false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.medialib_item_frame_selected, parent, false);
        }
        return new VideoFrameHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final VideoFrameHolder holder, int position) {
        Uri uri = Uri.parse("file://" + mData.get(position).getPath());
        holder.mIvFrame.setImageURI(uri);
        Glide.with(holder.mIvFrame.getContext()).load(uri).into(holder.mIvFrame);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at click time, so it reflects inserts or removals
                    // since binding; it can be RecyclerView.NO_POSITION (-1) if the item has just
                    // been removed.
                    mListener.onItemClick(holder.getAdapterPosition(), holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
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
            mIvFrame = (ImageView) itemView.findViewById(R.id.iv_frame_car);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
