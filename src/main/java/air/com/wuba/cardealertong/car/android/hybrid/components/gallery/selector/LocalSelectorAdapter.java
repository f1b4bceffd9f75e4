/*
 * Shows local images in a grid or list with a fixed take-photo cell at adapter position 0,
 * followed by one checkbox cell per entry of mData. Because of that leading cell, adapter position
 * p maps to mData index p - 1, and the constant ITEM_TYPE_REAL_DATA (1) doubles as that offset.
 * Each holder first draws its cell through updateData and then wires clicks through setListener.
 * Taps on the camera cell, an image or a checkbox are passed to the single registered listener.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.selector;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.SameHByWImageView;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.photoview.LocalImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片列表的适配器
 */
public class LocalSelectorAdapter extends RecyclerView.Adapter<LocalSelectorAdapter.LocalSelectorViewHolder> {

    /**
     * Only stores the reference; no change notification is sent, unlike setDataList.
     */
    public LocalSelectorAdapter(List<LocalImageBean> data) {
        mData = data;
    }

    public void setDataList(List<LocalImageBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself cast to ArrayList, so the list given to the constructor or
     * setDataList must be an ArrayList or this cast throws ClassCastException.
     */
    public ArrayList<LocalImageBean> getDataList() {
        return (ArrayList<LocalImageBean>) mData;
    }


    /**
     * onItemImageClick receives the item's index in the data list, not its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemCheckedChanged(CheckBox checkBox, LocalImageBean item, boolean isChecked);

        void onItemImageClick(LocalImageBean item, int position);

        void onItemTakePhotoClick(View view);
    }

    private List<LocalImageBean> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener mClickListener;

    /**
     * A null listener is ignored, so the previous listener stays registered.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        if (listener != null) {
            mClickListener = listener;
        }
    }

    @Override
    public int getItemCount() {
        // With no data there is still one cell, the take-photo entry.
        if (mData == null) {
            return 1;
        }
        return mData.size() + 1;
    }

    @Override
    public LocalSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type, but getItemViewType only yields the two handled
        // types.
        LocalSelectorViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_TAKE_PHOTO:
                holder = new TakePhotoViewHolder(new SameHByWImageView(parent.getContext()));
                break;
            case ITEM_TYPE_REAL_DATA:
                // With a null root, the layout params declared on the root of item_local_selector
                // are not applied when inflating.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_selector, null, false);
                holder = new RealDataViewHolder(v);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(LocalSelectorViewHolder holder, int position) {
        // Drawing comes before listener wiring; both use the same adapter position.
        holder.updateData(position);
        holder.setListener(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the camera cell, because the take-photo type constant is 0.
        return position == ITEM_TYPE_TAKE_PHOTO ? ITEM_TYPE_TAKE_PHOTO : ITEM_TYPE_REAL_DATA;
    }

    private static final int ITEM_TYPE_TAKE_PHOTO = 0;
    private static final int ITEM_TYPE_REAL_DATA = 1;


    static abstract class LocalSelectorViewHolder extends RecyclerView.ViewHolder {
        LocalSelectorViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void updateData(int position);

        protected abstract void setListener(int position);
    }


    class RealDataViewHolder extends LocalSelectorViewHolder {
        private ImageView mImageView;
        private CheckBox mCheckBox;

        RealDataViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb);


        }

        @Override
        protected void updateData(int position) {
            try {
                // Position 3, for example, reads mData[2]; any exception is printed, leaving the
                // recycled view showing its previous content.
                LocalImageBean data = mData.get(position - ITEM_TYPE_REAL_DATA);
                mCheckBox.setChecked(data.isSelected());
                GlideLoader.getInstance().displayImage(mImageView, data.getPath(), GlideDisplayerUtils.getGalleryDisplayer());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void setListener(int position) {
            // Not wrapped in a try, so a position beyond the data throws here.
            final LocalImageBean data = mData.get(position - ITEM_TYPE_REAL_DATA);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The index is looked up at click time, so it reflects the list as it is
                        // then; an item no longer in the list yields -1 and the click is dropped.
                        int adapterPosition = mData.indexOf(data);
                        if (adapterPosition == -1) {
                            return;
                        }
                        mClickListener.onItemImageClick(data, adapterPosition);
                    }
                }
            });

            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Reports the checkbox state after the toggle; this adapter never writes
                        // it back to data.isSelected.
                        mClickListener.onItemCheckedChanged(mCheckBox, data, mCheckBox.isChecked());
                    }
                }
            });
        }
    }

    class TakePhotoViewHolder extends LocalSelectorViewHolder {
        private ImageView mImageView;

        TakePhotoViewHolder(ImageView v) {
            super(v);
            mImageView = v;
        }

        @Override
        protected void updateData(int position) {
            // 5 dp converted to pixels for the current screen density.
            int padding = DensityUtil.dip2px(mImageView.getContext(), 5);
            mImageView.setPadding(padding, padding, padding, padding);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(R.drawable.ic_take_photo);
        }

        @Override
        protected void setListener(int position) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemTakePhotoClick(v);
                    }
                }
            });
        }
    }
}
