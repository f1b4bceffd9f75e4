/*
 * Backs a three-column media picker grid where each cell shows a thumbnail, a select icon and, for
 * videos, a duration. mImageList holds the displayed MediaItems and mSelectItemsPath holds the
 * selected paths, and the two are linked only by path strings. handleSelectedPics and addTakePics
 * prepend entries for already chosen or newly shot items, and removeOldTakePics drops the shot
 * entries again. clickItem toggles a path against the MAX_COUNT limit and flips hasVideoSelect
 * alongside the single video path and cover fields. Taps on a select icon are only forwarded to
 * OnViewClickListener; the adapter changes selection only through clickItem.
 */
package car.wuba.saas.media.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.model.MediaItem;
import car.wuba.saas.media.publish.model.PicItem;
import car.wuba.saas.media.publish.utils.ScreenUtils;
import car.wuba.saas.ui.widgets.toast.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CarAlbumNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor and setData copy into this list, but setmImageList swaps in the caller's
     * list itself, so after that call changes through either reference show in both.
     */
    private List<MediaItem> mImageList = new ArrayList<>();

    private int mItemHeight;
    private String videoCoverPath;

    /**
     * Upper bound on the size of mSelectItemsPath, checked by clickItem before a path is added.
     */
    private int MAX_COUNT;

    private final String mPublishMode;
    /**
     * Within this class it is set to true by handleSelectedPics and addTakePics and can go back to
     * false only through the toggle in clickItem.
     */
    public boolean hasVideoSelect;
    private String mVideoPath;

    private final int PIC_TYPE_NORMAL          = 0;
    private final int PIC_TYPE_CUSTOM          = 1;
    private final int PIC_TYPE_NODCIM          = 2;
    private final int PIC_TYPE_CUSTOM_NOVIDEO  = 3;
    private final int PIC_TYPE_CUSTOM_NODPHOTO = 4;

    private boolean mShowVideo;


    public CarAlbumNewAdapter(Activity context, List<MediaItem> imageList, ArrayList<PicItem> selectedItems, int maxCount, boolean showVideo, String mode) {
        mContext = context;
        if (imageList != null) {
            mImageList.clear();
            mImageList.addAll(imageList);
        }

        // This runs after the list is filled so hasImg can find paths already shown. It relies on
        // mSelectItemsPath, whose field initializer runs before this body even though it is
        // declared further down. selectedItems must not be null.
        handleSelectedPics(selectedItems);

        // Width of one of three columns after removing four 3dp gaps; on a 1080px screen where 3dp
        // is 9px, (1080 - 36) / 3 = 348px.
        mItemHeight = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 3) * 4) / 3;
        MAX_COUNT = maxCount;
        mShowVideo = showVideo;
        mPublishMode = mode;

    }

    public List<MediaItem> getmImageList() {
        return mImageList;
    }

    public void setmImageList(List<MediaItem> mImageList) {
        this.mImageList = mImageList;
    }


    public void setData(List<MediaItem> mediaItems){
        mImageList.clear();
        mImageList.addAll(mediaItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_media_new_item, viewGroup, false);
        return new DefaultVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DefaultVH vh = (DefaultVH) holder;
        vh.bindData(position);
    }


    public String getItemPath(int adapterPos) {
        // Positions at or past the end give "" instead of throwing; negative positions are not
        // guarded.
        return adapterPos >= mImageList.size() ? "" : mImageList.get(adapterPos).getPath();
    }

    public MediaItem getItem(int adapterPos) {
        return adapterPos >= mImageList.size() ? null : mImageList.get(adapterPos);
    }

    private boolean mDcim = true;

    public void setDcim(boolean boo) {
        this.mDcim = boo;
    }

    /**
     * Inserts at index 2 when video is shown and at index 1 otherwise, so the list must already
     * hold at least that many items or addAll throws IndexOutOfBoundsException.
     */
    public void addDataListAtFirstPosition(List<MediaItem> items){
        if (mShowVideo){
            mImageList.addAll(2,items);
        }else {
            mImageList.addAll(1,items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored, even when isAdd is false, so the list is not cleared. When
     * adding, paths that are already selected are skipped, which keeps entries prepended from the
     * selection from appearing twice.
     */
    public void addDataList(List<MediaItem> items, boolean isAdd) {
        if (items != null && items.size() != 0) {
            if (!isAdd){
                mImageList.clear();
            }

            for (int i = 0; i < items.size(); i++) {
                MediaItem entity = items.get(i);
                // When replacing (isAdd false) every item is taken, since mImageList was just
                // cleared.
                if (!isAdd || !mSelectItemsPath.contains(entity.getPath())) {
                    mImageList.add(entity);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same view type, so onCreateViewHolder always builds a DefaultVH
        // and the PIC_TYPE constants are not consulted.
        return PIC_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    public int getMaxCnt() {
        return MAX_COUNT;
    }

    public void clearData() {
        mImageList.clear();
    }

    public boolean getVideoSelect(){
        return hasVideoSelect;
    }

    public String getVideoPath(){
        return mVideoPath;
    }

    /**
     * The selected paths are rebuilt from scratch, but mImageList is not cleared, so repeated
     * calls can only prepend entries. Each add(0) puts later items first: selected A then B, both
     * absent from the list, yields [B, A, ...]. For video items the last one decides mVideoPath
     * (server path for fromType 3, local path for fromType 1, empty otherwise). The cover falls
     * back to serverPath when path is empty.
     */
    public void handleSelectedPics(ArrayList<PicItem> selectedItems) {
        mSelectItemsPath.clear();
        for (PicItem item : selectedItems) {
            MediaItem mediaItem = new MediaItem();

            // itemType 1: video
            if (1 == item.itemType) {
                hasVideoSelect = true;

                if (item.fromType == 3){
                    mVideoPath = item.videoServerPath;
                    mediaItem.setVideoPath(item.videoServerPath);
                }else if (item.fromType == 1){
                    mVideoPath = item.videoPath;
                    mediaItem.setVideoPath(item.videoPath);
                }else {
                    mVideoPath = "";
                }
                videoCoverPath = TextUtils.isEmpty(item.path) ? item.serverPath : item.path;
            }

            //拍照的直接新增
            boolean hasImg = hasImg(item.path);

            // Items without a local path are still recorded as selected below but get no grid
            // entry.
            if (!hasImg && !TextUtils.isEmpty(item.path)) {
                mediaItem.setPath(item.path);
                mediaItem.setPosition(item.getPosition());
                mImageList.add(0, mediaItem);
            }
            // Added for every item, including ones already in the grid, so those cells show as
            // selected when bound.
            mSelectItemsPath.add(item.path);
        }

    }

    /**
     * 当前图片列表里是否包含包含该拍照图片
     */
    private boolean hasImg(String path) {
        for (int i = 0; i < mImageList.size(); i++) {
            if (path.equals(mImageList.get(i).getPath())) return true;
        }
        return false;
    }

    /**
     * Undoes addTakePics. It drops the given paths from the selection, then removes every grid
     * entry marked from == 1, the marker addTakePics sets, whether or not that entry's path was in
     * selectedItems.
     */
    public void removeOldTakePics(ArrayList<PicItem> selectedItems) {
        if (selectedItems == null || selectedItems.size() == 0) return;
        for (PicItem item : selectedItems) {
            if (mSelectItemsPath.contains(item.path)) {
                mSelectItemsPath.remove(item.path);
            }
        }
        // An Iterator is used so entries can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<MediaItem> iterator = mImageList.iterator();
        while (iterator.hasNext()) {
            MediaItem next = iterator.next();
            if (next.from == 1) iterator.remove();
        }
    }

    /**
     * Does the same video bookkeeping as handleSelectedPics. New paths are both selected and
     * prepended with from = 1 so removeOldTakePics can find them. A path that is already selected
     * is neither re-added nor re-inserted. The MediaItem created here carries no video path, so
     * isVideo is false for it.
     */
    public void addTakePics(ArrayList<PicItem> selectedItems) {
        if (selectedItems == null || selectedItems.size() == 0) return;
        for (PicItem item : selectedItems) {
            if (1 == item.itemType) {
                hasVideoSelect = true;

                if (item.fromType == 3){
                    mVideoPath = item.videoServerPath;
                }else if (item.fromType == 1){
                    mVideoPath = item.videoPath;
                }else {
                    mVideoPath = "";
                }

                videoCoverPath = TextUtils.isEmpty(item.path) ? item.serverPath : item.path;
            }
            if (!mSelectItemsPath.contains(item.path)) {
                mSelectItemsPath.add(item.path);

                MediaItem entity = new MediaItem();
                entity.from = 1;
                entity.setPath(item.path);
                mImageList.add(0, entity);
            }
        }
    }



    /**
     * Returns the selection size after the tap, or the unchanged size when the limit blocks an
     * add. It returns 0 for an out-of-range position or when the last selected path was just
     * removed. With MAX_COUNT 9 and 9 selected, tapping an unselected cell shows the toast,
     * changes nothing and returns 9.
     */
    public int clickItem(RecyclerView.ViewHolder viewHolder, int position) {
        if (mImageList != null && mImageList.size() > 0 && position>=0 && position<mImageList.size()) {
            MediaItem entity =  mImageList.get(position);
            String path = entity.getPath();

            // The video flag flips only when the selection actually changes.
            if (isVideo(entity) && (mSelectItemsPath.contains(path) || mSelectItemsPath.size() < MAX_COUNT)){
                hasVideoSelect = !hasVideoSelect;
            }

            // The holder is updated directly instead of notifying the adapter, so only the tapped
            // cell redraws; the caller must pass the holder bound to this position.
            if (mSelectItemsPath.contains(path)) {
                mSelectItemsPath.remove(path);
                imageSelect(viewHolder, false);
            } else {
                if (mSelectItemsPath.size() >= MAX_COUNT) {
                    ToastUtils.showToast(mContext, "图片数已经达到上限");
                    return mSelectItemsPath.size();
                }
                mSelectItemsPath.add(path);
                imageSelect(viewHolder, true);
            }

            if (mSelectItemsPath != null && mSelectItemsPath.size() > 0) {
                return mSelectItemsPath.size();
            }
        }
        return 0;
    }

    /**
     * Same logic as the two-argument form, but the position is read from the holder; a holder no
     * longer bound reports NO_POSITION (-1), which fails the range check and returns 0.
     */
    public int clickItem(RecyclerView.ViewHolder viewHolder) {
        if (mImageList != null && mImageList.size() > 0) {
            int position = viewHolder.getAdapterPosition();
            if (position>=0 && position<mImageList.size()){
                MediaItem entity =  mImageList.get(viewHolder.getAdapterPosition());
                String path = entity.getPath();

                if (isVideo(entity) && (mSelectItemsPath.contains(path) || mSelectItemsPath.size() < MAX_COUNT)){
                    hasVideoSelect = !hasVideoSelect;
                }

                if (mSelectItemsPath.contains(path)) {
                    mSelectItemsPath.remove(path);
                    imageSelect(viewHolder, false);
                } else {
                    if (mSelectItemsPath.size() >= MAX_COUNT) {
                        ToastUtils.showToast(mContext, "图片数已经达到上限");
                        return mSelectItemsPath.size();
                    }

                    mSelectItemsPath.add(path);
                    imageSelect(viewHolder, true);
                }

                if (mSelectItemsPath != null && mSelectItemsPath.size() > 0) {
                    return mSelectItemsPath.size();
                }
            }
        }
        return 0;
    }


    private void imageSelect(RecyclerView.ViewHolder viewHolder, boolean isSelect) {
        DefaultVH vh = (DefaultVH) viewHolder;
        vh.setSelected(isSelect);
    }

    /**
     * Returns the field itself rather than a copy, so callers see later clicks, and any change
     * they make alters what bindData marks as selected.
     */
    public LinkedList<String> getSelectedItems() {
        return mSelectItemsPath;
    }

    public LinkedList<String> mSelectItemsPath = new LinkedList<>();

    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    class DefaultVH extends RecyclerView.ViewHolder {

        private final ImageView draweeView;
        private final ImageView selectImg;
        private final View layerFrame;
        private TextView durationTxt;

        public DefaultVH(@NonNull View itemView) {
            super(itemView);
            draweeView = itemView.findViewById(R.id.function_bg);
            selectImg = itemView.findViewById(R.id.select_image);
            layerFrame = itemView.findViewById(R.id.layer_frame);
            durationTxt = itemView.findViewById(R.id.duration_tv);
        }

        /**
         * The listener reports the position given at bind time, not the holder's current adapter
         * position.
         */
        public void bindData(final int position) {
            setImg(getItemPath(position), draweeView);
            // Selection is looked up by path, so the mark follows the media item even after the
            // list is reordered.
            setSelected(mSelectItemsPath.contains(getItemPath(position)));

            selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onViewClick(selectImg, position, DefaultVH.this);
                    }
                }
            });

            MediaItem entity = getItem(position);
            if(isVideo(entity)) {
                // The duration is divided by 1000 before formatting with %d, so 15600 ms shows as
                // "15s".
                durationTxt.setText(String.format(Locale.getDefault(),"%ds",(entity.getDuration()/1000)));
                durationTxt.setVisibility(View.VISIBLE);
            } else {
                durationTxt.setVisibility(View.GONE);
            }
        }

        public void setSelected(boolean isSelected) {
            if (isSelected) {
                selectImg.setImageResource(R.drawable.car_publish_select_icon_pre);
                // Covers a selected cell with white at about half opacity (alpha 0x7f); the else
                // branch restores the transparent colour, which recycled holders need.
                layerFrame.setBackgroundColor(Color.parseColor("#7fffffff"));
            } else {
                selectImg.setImageResource(R.drawable.car_publish_select_icon_nor);
                layerFrame.setBackgroundResource(R.color.car_transparent);
            }
        }
    }


    public interface OnViewClickListener {
        void onViewClick(View v, int position, RecyclerView.ViewHolder viewHolder);
    }

    private void setImg(String path, ImageView function_bg) {
        Glide.with(mContext)
                .load(path)
                .into(function_bg);
    }

    /**
     * An item counts as a video only when it has a non-empty video path; a null entity is not a
     * video, so bindData and clickItem can pass getItem results from past the end.
     */
    private boolean isVideo(MediaItem entity){
        return entity!=null && !TextUtils.isEmpty(entity.getVideoPath());
    }

}
