/*
 * Shows a grid of web pictures, each with an image and a checkbox whose state comes from the
 * bean's isSelected flag, 1 meaning checked. The adapter never changes selection itself: image
 * taps and checkbox clicks go to the registered listener, so any change to the beans and any
 * refresh are up to it. getSelectedNum then counts the flags over the whole list, and updateData
 * replaces the contents of the held list and redraws everything.
 */
package car.wuba.saas.media.video.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.MediaCarPicBean;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaWebPicSelectorAdapter extends RecyclerView.Adapter<MediaWebPicSelectorAdapter.GalleryManagerViewHolder> {
    private OnRecyclerViewItemClickListener mClickListener;
    private List<MediaCarPicBean.Pic> mData = new ArrayList<>();
    private int maxSelectedNum;

    /**
     * Keeps the caller's list itself, not a copy, so updateData's clear and addAll also change the
     * caller's list, and a null list gives zero items.
     */
    public MediaWebPicSelectorAdapter(List<MediaCarPicBean.Pic> data, int maxSelectedNum) {
        mData = data;
        this.maxSelectedNum = maxSelectedNum;
    }

    //set监听类 是接口
    public void setOnItemClickListener(OnRecyclerViewItemClickListener clickListener) {
        // Ignores null, so once a listener is set it cannot be cleared through this method.
        if (clickListener != null) {
            this.mClickListener = clickListener;
        }
    }

    //更新展示数据
    public void updateData(List<MediaCarPicBean.Pic> list) {
        if (list == null) {
            return;
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<MediaCarPicBean.Pic> getData() {
        return mData;
    }

    public int getSelectedNum() {
        int selectedNum = 0;
        for (MediaCarPicBean.Pic pic : mData) {
            // Only the exact value 1 counts as selected; any other value counts as not selected.
            if (pic.getIsSelected() == 1) {
                selectedNum++;
            }
        }
        return selectedNum;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type is used, so every position gets the same layout and holder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public GalleryManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so RecyclerView attaches it and the
        // parent's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialib_item_local_selector, parent, false);
        return new RealDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryManagerViewHolder holder, int position) {
        holder.updateData(position);
        holder.setListener(position);
    }

    //抽象类，被RealDataViewHolder继承
    abstract static class GalleryManagerViewHolder extends RecyclerView.ViewHolder {
        GalleryManagerViewHolder(View itemView) {
            super(itemView);
        }

        //更新展示数据的实体类
        protected abstract void updateData(int position);

        //设置图片与勾选框的监听器
        protected abstract void setListener(int position);
    }

    public class RealDataViewHolder extends GalleryManagerViewHolder {
        private ImageView mImageView;
        private CheckBox mCheckBox;

        RealDataViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.iv);
            mCheckBox = (CheckBox) view.findViewById(R.id.cb);
        }

        @Override
        protected void updateData(int position) {
            MediaCarPicBean.Pic bean = mData.get(position);
            // The box is set from the bean on every bind because holders are reused across
            // positions and would otherwise keep an old state.
            mCheckBox.setChecked(bean.getIsSelected() == 1);
            GlideLoader.getInstance()
                    .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                    .displayImage(mImageView, bean.getImgUrl());
        }

        @Override
        protected void setListener(final int position) {
            final MediaCarPicBean.Pic data = mData.get(position);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemImageClick(data, position, mData);
                    }
                }
            });

            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // A CheckBox toggles itself before its OnClickListener runs, so isChecked
                        // already gives the new state; the adapter does not write it back to the
                        // bean, so the listener must update isSelected.
                        mClickListener.onItemCheckedChanged(mCheckBox, data, mCheckBox.isChecked());
                    }
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {

        /**
         * 点击图片
         */
        void onItemImageClick(MediaCarPicBean.Pic data, int position, List<MediaCarPicBean.Pic> dataList);


        void onItemCheckedChanged(CheckBox checkBox, MediaCarPicBean.Pic data, boolean isCheck);

    }
}
