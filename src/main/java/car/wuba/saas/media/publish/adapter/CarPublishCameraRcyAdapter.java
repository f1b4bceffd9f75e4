/*
 * Shows photo slots from a list of CarPicItem that the adapter holds by reference. Each slot shows
 * its local picture, else its server picture, else an example diagram with an optional dimming
 * layer. getItemViewType picks an upload layout for empty "QITA" slots in edit mode and the
 * default layout otherwise. onBindViewHolder hands each holder its position. Taps go to the
 * OnItemClickListener, and delete taps go to the shared listener from the constructor, which can
 * read the slot index from the delete view's tag. setIsEdit only changes a field, so it shows on
 * the next bind.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.model.CameraTemplateNewMode;
import car.wuba.saas.media.publish.model.CarPicItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class CarPublishCameraRcyAdapter extends RecyclerView.Adapter {

    /**
     * Of these codes, getItemViewType returns only ITEM_TYPE_RELOAD and ITEM_TYPE_DEFAULT.
     * onCreateViewHolder builds holders for ADD, RELOAD and DEFAULT.
     */
    final int ITEM_TYPE_ADD = 0;
    final int ITEM_TYPE_RELOAD = 1;
    final int ITEM_TYPE_DEFAULT = 2;
    final int ITEM_TYPE_VIDEO_EMP = 3;
    final int ITEM_TYPE_VIDEO_PATH = 4;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final View.OnClickListener mDeleteListener;
    private List<CarPicItem> mPicItems;
    private OnItemClickListener mOnItemClickListener;
    private int mMaxImageSize;
    /**
     * Edit mode lets empty "QITA" slots use the upload layout instead of the default one.
     */
    private boolean mIsEdit;

    public CarPublishCameraRcyAdapter(Context context, List<CarPicItem> carPicItems,
            View.OnClickListener deleteListener) {
        mContext = context;
        mPicItems = carPicItems;
        mInflater = LayoutInflater.from(context);
        mDeleteListener = deleteListener;
    }

    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    @Override
    public int getItemViewType(int position) {

        CarPicItem item = getItem(position);

        // getItem gives null for a position at or past the end, or when the list is null.
        if (item == null) {
            return ITEM_TYPE_DEFAULT;
        }

        // All three must hold. For example, in edit mode an item with empty path, empty serverPath
        // and type equal to QITA's value gets RELOAD. If either path is set it gets DEFAULT.
        if (mIsEdit && (TextUtils.isEmpty(item.path)
                && TextUtils.isEmpty(item.serverPath)
                && TextUtils.equals(item.type, CameraTemplateNewMode.QITA.value))) {

            return ITEM_TYPE_RELOAD;
        }

        return ITEM_TYPE_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder = null;
        if (i == ITEM_TYPE_ADD) {
            View view = View.inflate(mContext, R.layout.car_publish_camera_new_add_item, null);
            holder = new AddVH(view);
        } else if (i == ITEM_TYPE_RELOAD) {
            View view = View.inflate(mContext, R.layout.car_publish_camera_new_upload_item, null);
            holder = new UploadVH(view);
        } else if (i == ITEM_TYPE_DEFAULT) {
            View view = View.inflate(mContext, R.layout.car_publish_camera_new_item, null);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).bindData(i);
        } else if (viewHolder instanceof UploadVH) {
            ((UploadVH) viewHolder).bindData(i);
        } else if (viewHolder instanceof AddVH) {
            ((AddVH) viewHolder).bindData(i);
        }
    }

    /**
     * 获取item
     */
    public CarPicItem getItem(int position) {
        // Returns null for a null list or an index at or past the size.
        if (mPicItems != null && position < mPicItems.size()) {
            return mPicItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mPicItems == null ? 0 : mPicItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
        }

        public void bindData(final int position) {
            // One listener serves every slot. The position stored in the delete view's tag is what
            // tells slots apart.
            itemView.findViewById(R.id.delete_view).setOnClickListener(mDeleteListener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            final CarPicItem carPicItem = mPicItems.get(position);
            // The layer is hidden first so a recycled row never keeps it. Only an unselected
            // example diagram shows it again below.
            View vLayer = itemView.findViewById(R.id.v_layer);
            if (vLayer != null) {
                vLayer.setVisibility(View.GONE);
            }
            // The row's tag carries its position for code that gets only the View.
            itemView.setTag(Integer.valueOf(position));
            // Source priority is local path, then serverPath, then the example diagram. For
            // example, an empty path with a non-empty serverPath loads serverPath.
            if (!TextUtils.isEmpty(carPicItem.path)) {
                Glide
                        .with(itemView.getContext())
                        .load(carPicItem.path)
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(carPicItem.serverPath)) {
                    Glide
                            .with(itemView.getContext())
                            .load(carPicItem.serverPath)
                            .into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    // Clearing Glide cancels any request still pending for this recycled
                    // ImageView, so a late load cannot replace the example image set next.
                    Glide.with(itemView.getContext()).clear(imageView);
                    imageView.setImageResource(carPicItem.getCarDiagramExampleId());

                    // On an example diagram, the dimming layer marks slots that are not selected.
                    if (carPicItem.isSelected) {
                        if (vLayer != null) {
                            vLayer.setVisibility(View.GONE);
                        }
                    } else {
                        if (vLayer != null) {
                            vLayer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            View deleteView = itemView.findViewById(R.id.delete_view);
            deleteView.setTag(position);
            CarPicItem item = getItem(position);
            TextView modeTextView = itemView.findViewById(R.id.mode_layout);
            modeTextView.setText(item.type);

            // The delete control shows only when the slot has a local or server picture, so an
            // example diagram cannot be deleted.
            if (item != null && (!TextUtils.isEmpty(item.path) || !TextUtils.isEmpty(item.serverPath))) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }

            // The row's selected state follows the item, for any state-based drawables in the
            // layout.
            boolean isSelected = getItem(position).isSelected;
            itemView.setSelected(isSelected);
        }
    }

    /**
     * Only forwards taps with its position. It has no data to bind.
     */
    class AddVH extends RecyclerView.ViewHolder {

        public AddVH(View view) {
            super(view);
        }

        public void bindData(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Forwards taps on an empty "QITA" slot in edit mode with its position, and the listener
     * decides what to do.
     */
    class UploadVH extends RecyclerView.ViewHolder {

        public UploadVH(View view) {
            super(view);
        }

        public void bindData(final int i) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(i);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setMaxSize(int maxSize) {
        mMaxImageSize = maxSize;
    }

    /**
     * The callback receives the adapter position of the tapped row, whatever its view type.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
