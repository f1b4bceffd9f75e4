/*
 * Feeds a RecyclerView grid of local media items, optionally preceded by a single camera tile at
 * position 0. getItemViewType and getItemCount read the mShowTakePhoto flag to decide whether that
 * extra tile exists. onBindViewHolder turns each adapter position into a one-based index that both
 * holder types accept, so RealDataViewHolder subtracts one to reach the list. Bound holders
 * forward image taps, checkbox taps and camera-tile taps to one OnRecyclerViewItemClickListener.
 * The list is held by reference, so changes to it reach the screen only after setDataList or a
 * notify call.
 */
package car.wuba.saas.media.video.view.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.tools.DensityUtil;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择适配器
 *
 */
public class MediaLocalSelectorNewAdapter extends RecyclerView.Adapter<MediaLocalSelectorNewAdapter.LocalSelectorViewHolder> {

    private final static int ITEM_TYPE_TAKE_PHOTO = 0; // 拍照按钮
    private final static int ITEM_TYPE_TAKE_VEDIO = 1; // 录像按钮
    private final static int ITEM_TYPE_REAL_DATA = 2; // 真实数据
    /**
     * Held by reference: the constructor and setDataList store the caller's list itself, and it
     * may be null, which getItemCount treats as empty.
     */
    private List<LocalMediaBean> mPicDataList = new ArrayList<>();
    private boolean mShowTakePhoto; // 是否显示拍照
    private OnRecyclerViewItemClickListener mClickListener;

    public MediaLocalSelectorNewAdapter(List<LocalMediaBean> data) {
        mPicDataList = data;
    }

    /**
     * Any non-zero argument turns the camera tile on and zero turns it off; the resulting flag is
     * returned. No refresh is triggered here, so the new count and view types apply only once the
     * RecyclerView next queries the adapter.
     */
    public boolean setShowTakePhoto(int i) {
        if (i == 0) {
            mShowTakePhoto = false;
        } else {
            mShowTakePhoto = true;
        }
        return mShowTakePhoto;
    }

    public boolean isShowTakePhoto() {
        return mShowTakePhoto;
    }

    public void setDataList(List<LocalMediaBean> data) {
        mPicDataList = data;
        notifyDataSetChanged();
    }

    public ArrayList<LocalMediaBean> getDataList() {

        // Returns the same list the adapter reads from, so edits made through it change the
        // displayed data.
        return (ArrayList<LocalMediaBean>) mPicDataList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (null == listener) {
            return;
        }
        mClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only while the flag is on; every other
        // position is a media item.
        if (position == 0 && mShowTakePhoto) {
            return ITEM_TYPE_TAKE_PHOTO;
        } else {
            return ITEM_TYPE_REAL_DATA;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, leaving just the camera tile (1) or nothing (0).
        if (mShowTakePhoto && mPicDataList == null) {
            return 1;
        } else if (!mShowTakePhoto && mPicDataList == null) {
            return 0;
        }
        // With the tile on, 3 items give a count of 4.
        return mShowTakePhoto ? mPicDataList.size() + 1 : mPicDataList.size();
    }

    @Override
    public LocalSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case ITEM_TYPE_TAKE_PHOTO:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialib_video_defaut_select, null, false);
                return new TakePhotoViewHolder(itemView);
            case ITEM_TYPE_REAL_DATA:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialib_item_local_selector, null, false);
                return new RealDataViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(LocalSelectorViewHolder holder, int position) {
        // Holders expect a one-based data index. With the tile on, adapter position 2 is passed as
        // 2 and RealDataViewHolder reads get(1), while the camera tile at 0 ignores the value.
        // With the tile off, position 2 becomes 3 and reads get(2), so the first item at position
        // 0 still maps to index 0.
        if (mShowTakePhoto) {
            holder.updateData(position);
            holder.setListener(position);
            return;
        }
        holder.updateData(position + 1);
        holder.setListener(position + 1);
    }


    /**
     * Common base so onBindViewHolder can bind either tile through the same two calls, both taking
     * the one-based index described there.
     */
    abstract static class LocalSelectorViewHolder extends RecyclerView.ViewHolder {

        LocalSelectorViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void updateData(int position);

        protected abstract void setListener(int position);
    }


    class TakePhotoViewHolder extends LocalSelectorViewHolder {

        private View view;
        private ImageView video_label_right_top_iv;

        private LinearLayout video_label_center_ll;
        private ImageView video_label_center_iv;
        private TextView video_label_center_tv;


        TakePhotoViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            video_label_right_top_iv = (ImageView) itemView.findViewById(R.id.video_label_right_top_iv);
            video_label_center_ll = itemView.findViewById(R.id.video_label_center_ll);
            video_label_center_iv = (ImageView) itemView.findViewById(R.id.video_label_center_iv);
            video_label_center_tv = (TextView) itemView.findViewById(R.id.video_label_center_tv);

        }


        @Override
        protected void updateData(int position) {

            try {
                int marginB = DensityUtil.dip2px(view.getContext(), 5);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
                lp.setMargins(marginB, marginB, marginB, marginB);
                // The camera tile reuses the video label layout: the corner icon is hidden and the
                // centre shows the camera icon and caption on a grey background.
                video_label_right_top_iv.setVisibility(View.GONE);
                video_label_center_tv.setVisibility(View.VISIBLE);
                video_label_center_tv.setText("拍照");
                video_label_center_iv.setScaleType(ImageView.ScaleType.CENTER);
                video_label_center_iv.setBackgroundColor(view.getContext().getResources().getColor(R.color.dark_gray_text));
                video_label_center_iv.setImageResource(R.drawable.medialib_take_photo);
            } catch (Exception ex) {
                // Failures while styling are only logged, leaving the tile as inflated.
                Log.e("ViewHolder", "TakePhotoViewHolder updateData excption:", ex);
            }
        }

        @Override
        protected void setListener(int position) {
            // The whole tile is clickable; mClickListener is read at click time, so a listener set
            // after binding is still used.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mClickListener) {
                        mClickListener.onItemTakePhotoClick(v);
                    }
                }
            });

        }
    }


    class RealDataViewHolder extends LocalSelectorViewHolder {
        private ImageView mImageView;
        private ImageView btnVideo;
        private CheckBox mCheckBox;
        private TextView mVideoDuration;

        RealDataViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv);
            btnVideo = (ImageView) itemView.findViewById(R.id.iv_video_btn);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb);
            mVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        }

        @Override
        protected void updateData(final int position) {
            try {
                // The position is one-based, hence the minus one; an out-of-range index throws and
                // is caught below before any view is touched, leaving the holder showing its
                // previous content.
                final LocalMediaBean data = mPicDataList.get(position - 1);
                // The check state is restored from the bean on every bind, because a recycled
                // holder still shows the previous item's check.
                mCheckBox.setChecked(data.isSelected());
                if (data.getSourceType() == LocalMediaBean.VIDEO) {
                    btnVideo.setVisibility(View.VISIBLE);
                    mVideoDuration.setVisibility(View.VISIBLE);
                    // The duration is formatted as an elapsed span in minutes and seconds, so
                    // 83000 ms shows as "01:23". Minutes do not wrap at 60, so a 61-minute clip
                    // shows as "61:00".
                    long durationSeconds = data.getDuration() / 1000;
                    mVideoDuration.setText(String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60));
                } else {
                    // INVISIBLE rather than GONE keeps the badge space reserved, so photo and
                    // video cells keep the same layout.
                    btnVideo.setVisibility(View.INVISIBLE);
                    mVideoDuration.setVisibility(View.INVISIBLE);
                }
                // The thumbnail for both photos and videos is loaded from the item's path.
                GlideLoader.getInstance()
                        .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                        .displayImage(mImageView, data.getPath());
            } catch (Exception ex) {
                Log.e("ViewHolder", "RealDataViewHolder updateData excption:", ex);
            }
        }

        @Override
        protected void setListener(int position) {
            try {
                // The bean is captured rather than the index, so a click still resolves this item
                // even if the list shifted after binding.
                final LocalMediaBean data = mPicDataList.get(position - 1);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mClickListener) {
                            // The index is looked up again at click time; if the bean is no longer
                            // in the list, the equals-based search gives -1 and the tap is
                            // dropped.
                            int dataPosition = mPicDataList.indexOf(data);
                            if (dataPosition == -1) {
                                return;
                            }
                            mClickListener.onItemImageClick(data, dataPosition);
                        }
                    }
                });
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mClickListener) {
                            // Reports the checkbox state after the toggle. This adapter does not
                            // write it back to the bean, so on the next bind updateData resets the
                            // box from isSelected() unless the listener updates the bean.
                            mClickListener.onItemCheckedChanged(mCheckBox, data, mCheckBox.isChecked());
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e("ViewHolder", "RealDataViewHolder setListener excption:", ex);
            }
        }
    }

    /**
     * Callbacks for the three tap kinds; onItemImageClick receives the bean's zero-based index in
     * the data list, not the adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemImageClick(LocalMediaBean data, int position);

        void onItemCheckedChanged(CheckBox checkBox, LocalMediaBean data, boolean isChecked);

        void onItemTakePhotoClick(View v);

    }

}
