/*
 * Lists local photos and videos in a RecyclerView behind a fixed first cell that starts taking a
 * photo. Position 0 always maps to the take-photo holder, and each later position p shows the bean
 * at index p − 1 of the data list. onBindViewHolder has each holder fill its views and then attach
 * click handlers. The handlers report image taps, check-box taps and the take-photo tap to the one
 * listener set on the adapter. Exceptions while binding are caught and logged, so a bad item
 * leaves its row partly bound rather than stopping the list.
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

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.tools.DensityUtil;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaLocalSelectorAdapter extends RecyclerView.Adapter<MediaLocalSelectorAdapter.LocalSelectorViewHolder>{

    private static final int ITEM_TYPE_TAKE_PHOTO = 0;
    private static final int ITEM_TYPE_TAKE_VEDIO = 1;
    private static final int ITEM_TYPE_REAL_DATA = 2;
    /**
     * The adapter keeps the caller's list object itself, so changes the caller makes show once a
     * notify call rebinds the rows.
     */
    private List<LocalMediaBean> mPicDataList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mClickListener;

    public MediaLocalSelectorAdapter(List<LocalMediaBean> data) {
        mPicDataList = data;

    }
    public void setDataList(List<LocalMediaBean> data) {
        mPicDataList = data;
        // Unlike the constructor, replacing the list here refreshes every row at once.
        notifyDataSetChanged();
    }

    public ArrayList<LocalMediaBean> getDataList() {
        return (ArrayList<LocalMediaBean>) mPicDataList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // A null argument is ignored, so a listener that has been set cannot be cleared through
        // this method.
        if(listener != null){
            mClickListener = listener;
        }

    }

    // 第一个位置为拍照入口，故数量加一
    @Override
    public int getItemCount() {
        // A null list still yields the take-photo cell, so the count is 1; a list of 4 beans gives
        // 5 cells.
        return mPicDataList == null ? 1 : mPicDataList.size() + 1;
    }

    @Override
    public LocalSelectorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView;
        // The type comes from getItemViewType: 0 for the first cell and 2 for every other cell.
        switch (i) {
            case ITEM_TYPE_REAL_DATA:
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medialib_item_local_selector, null,false);
                return new RealDataViewHolder(convertView);
            case ITEM_TYPE_TAKE_PHOTO:
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medialib_video_defaut_select, null,false);
                return new TakePhotoViewHolder(convertView);
            default:
                return null;
        }
    }
    @Override
    public void onBindViewHolder(LocalSelectorViewHolder holder, int position) {
        // updateData runs before setListener, and both receive the adapter position, which a
        // real-data holder turns into a list index by subtracting one.
        holder.updateData(position);
        holder.setListener(position);
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_TAKE_PHOTO;
        }else{
            return ITEM_TYPE_REAL_DATA;
        }
    }

    /**
     * 处理数据
     */
    abstract static class LocalSelectorViewHolder extends RecyclerView.ViewHolder{
        LocalSelectorViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void updateData(int position);

        protected abstract void setListener(int i);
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
            video_label_right_top_iv = (ImageView) view.findViewById(R.id.video_label_right_top_iv);
            video_label_center_ll = (LinearLayout) view.findViewById(R.id.video_label_center_ll);
            video_label_center_iv = (ImageView) view.findViewById(R.id.video_label_center_iv);
            video_label_center_tv = (TextView) view.findViewById(R.id.video_label_center_tv);
        }

        @Override
        protected void updateData(int i) {
            try{
                // Converts 5 dp to pixels for the current screen density.
                int dp = DensityUtil.dip2px(view.getContext(), 5);

                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                params.setMargins(dp,dp,dp,dp);

                video_label_right_top_iv.setVisibility(View.GONE);
                video_label_center_tv.setVisibility(View.VISIBLE);
                video_label_center_tv.setText("拍照");
                video_label_center_iv.setScaleType(ImageView.ScaleType.CENTER);
                video_label_center_iv.setBackgroundColor(view.getContext().getResources().getColor(R.color.dark_gray_text));
                video_label_center_iv.setImageResource(R.drawable.medialib_take_photo);
            } catch (Exception e) {
                Log.e("ViewHolder", "TakePhotoViewHolder updateData excption:", e);
            }
        }

        @Override
        protected void setListener(int i) {
            // The cell carries no bean, so only the tapped view is passed on and no position is
            // looked up.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onItemTakePhotoClick(view);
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
            mVideoDuration = (TextView) itemView.findViewById(R.id.tv_video_duration);
        }

        @Override
        protected void updateData(int i) {
            try{
                // Position 1 reads index 0; position 0 never reaches this holder, because it
                // always gets the take-photo type.
                LocalMediaBean bean = mPicDataList.get(i - 1);
                // The check state comes from the bean on every bind, so a recycled row does not
                // keep the check of its previous item.
                mCheckBox.setChecked(bean.isSelected());
                if (bean.getSourceType() == LocalMediaBean.VIDEO){
                    btnVideo.setVisibility(View.VISIBLE);
                    mVideoDuration.setVisibility(View.VISIBLE);
                    // The duration is formatted as an elapsed span in minutes and seconds. Minutes
                    // do not wrap at an hour, so 3,725,000 ms shows 62:05.
                    long durationSeconds = bean.getDuration() / 1000;
                    mVideoDuration.setText(String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60));
                }else{
                    // INVISIBLE rather than GONE keeps the play icon and duration taking up their
                    // space, so photo and video cells lay out alike.
                    btnVideo.setVisibility(View.INVISIBLE);
                    mVideoDuration.setVisibility(View.INVISIBLE);
                }

                GlideDisplayer displayer = GlideDisplayerUtils.getGalleryDisplayer();
                GlideLoader.getInstance().buildDisplayer(displayer).displayImage(mImageView,bean.getPath());
            } catch (Exception e) {
                Log.e("ViewHolder", "RealDataViewHolder updateData excption:", e);
            }

        }

        @Override
        protected void setListener(int i) {
            try{
                // The bean is captured at bind time, so both handlers report the item this row
                // showed when it was last bound.
                final LocalMediaBean data = mPicDataList.get(i - 1);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            // The index is looked up at tap time as the first equal bean in the
                            // list, with no take-photo offset. It therefore gives the bean's
                            // current place in the list, and a bean no longer in the list makes
                            // the tap do nothing.
                            int realDataIndex = mPicDataList.indexOf(data);
                            if (realDataIndex == -1) {
                                return;
                            }
                            mClickListener.onItemImageClick(data, realDataIndex);
                        }
                    }
                });
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            // onClick runs after the box has toggled itself, so isChecked gives
                            // the new state; the bean's own selected flag is not changed here.
                            mClickListener.onItemCheckedChanged(mCheckBox, data, mCheckBox.isChecked());
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("ViewHolder", "RealDataViewHolder setListener excption:", e);
            }
        }
    }

    /**
     * Receives image taps with the bean and its list index, the take-photo tap with its view, and
     * check-box taps with the new checked state.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemImageClick(LocalMediaBean localMediaBean, int index);

        void onItemTakePhotoClick(View view);

        void onItemCheckedChanged(CheckBox buttonView, LocalMediaBean data, boolean isChecked);
    }
}
