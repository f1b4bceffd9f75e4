/*
 * Backs a grid of images picked for upload. mData holds up to mMaxDataNum UploadImageBean entries,
 * and while there are fewer than that, one extra tile after them lets the user add more.
 * updateData replaces the list and hands it to UploadPicHelper, and updateItem swaps one entry and
 * uploads it again if it has not been uploaded or has failed. The view holders bind each position
 * either to an UploadView or to the add image, and the tile at position 0 is drawn as the cover.
 * Add and image clicks go out through OnRecyclerViewItemClickListener, while delete and retry
 * clicks are handled here.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.SameHByWImageView;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadState;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GalleryManagerAdapter extends RecyclerView.Adapter<GalleryManagerAdapter.GalleryManagerViewHolder> {

    private static final int ITEM_TYPE_ADD_DATA = 0;  //添加数据的item
    private static final int ITEM_TYPE_REAL_DATA = 1; //实际数据的item

    /**
     * Upper bound on stored images, at least 1 by the constructor check; it also decides whether
     * the add tile is shown.
     */
    private int mMaxDataNum;

    /**
     * Adapter position i maps to mData index i, and the add tile, when present, sits at position
     * mData.size().
     */
    private List<UploadImageBean> mData = new ArrayList<>();  //数据
    private OnRecyclerViewItemClickListener mClickListener;

    public GalleryManagerAdapter(int maxDataNum) {
        if (maxDataNum < 1) {
            throw new RuntimeException("最大图片数不能小于1");
        }
        mMaxDataNum = maxDataNum;
    }

    /**
     * A null listener is ignored, so an earlier listener stays in place instead of being cleared.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        if (listener != null) {
            mClickListener = listener;
        }
    }

    /**
     * 更新RecyclerView的数据，必须全部刷新以后再调用updateItem才有效果
     *
     * @param imageBeanList 图片Bean集合
     */
    public void updateData(List<UploadImageBean> imageBeanList) {

        if (imageBeanList == null) {
            return;
        }

        List<UploadImageBean> currentDataList;
        // Extra entries are dropped: with mMaxDataNum 9 and 12 incoming, only the first 9 are kept
        // and the rest are never shown or uploaded.
        if (imageBeanList.size() > mMaxDataNum) {
            currentDataList = imageBeanList.subList(0, mMaxDataNum);
        } else {
            currentDataList = imageBeanList;
        }

        //更新数据
        mData.clear();
        mData.addAll(currentDataList);

        this.notifyDataSetChanged();

        // The whole mData goes to the helper, including entries whose state is already
        // SUCCESS_UPLOAD or UPLOADING.
        UploadPicHelper.getInstance().uploadPicList(mData);// 直接调用公共上传类上传

    }

    /**
     * 刷新某一个实际的图片image
     *
     * @param imageBean 当前实际图片Bean
     */
    public void updateItem(final UploadImageBean imageBean, int position) {

        // Null beans and positions outside the real data are ignored, so the add-tile position
        // can't be updated through here.
        if (imageBean == null || position >= mData.size() || position < 0) {
            return;
        }
        mData.set(position, imageBean);
        this.notifyItemChanged(position);

        // Only NOT_UPLOAD and FAIL_UPLOAD start a new upload; any other state only redraws the
        // tile.
        switch (imageBean.getUploadState()) {
            case NOT_UPLOAD:
            case FAIL_UPLOAD: {
                // 调用公共上传类上传
                UploadPicHelper.getInstance().uploadPic(imageBean);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 移动Item
     */
    public void moveItem(int fromPosition, int toPosition) {

        // Clamps a drop past the last image, such as onto the add tile, to the last real index;
        // fromPosition is used as given.
        if (toPosition >= mData.size()) {
            toPosition = mData.size() - 1;
        }

        // Moving up from 3 to 1 in [A,B,C,D]: inserting D at 1 gives [A,D,B,C,D], so the old copy
        // is now at fromPosition+1 = 4. Moving down from 1 to 3: inserting B at 4 gives
        // [A,B,C,D,B], and removing index 1 leaves [A,C,D,B].
        if (fromPosition > toPosition) {

            //将元素插入到data结合对应位置的前面
            mData.add(toPosition, mData.get(fromPosition));

            //删除元素
            mData.remove(fromPosition + 1);

        } else {

            //将元素插入到dataa集合对应位置的后面
            mData.add(toPosition + 1, mData.get(fromPosition));

            //删除元素
            mData.remove(fromPosition);
        }
        // Only the moved tile is notified, so cover flags on other tiles are not rebound here;
        // resetCover sets them from the attached views.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 重新给封面赋值
     */
    public void resetCover(RecyclerView recyclerView) {

        // Works on attached child views, not on mData. If the first visible child isn't adapter
        // position 0, the cover is scrolled off and every visible UploadView loses its cover flag;
        // otherwise only child index 0 gets it.
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) != 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child instanceof UploadView) {
                    ((UploadView) child).setCover(false);
                }
            }
        } else {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child instanceof UploadView) {
                    ((UploadView) child).setCover(i == 0);
                }
            }
        }
    }

    /**
     * 获取图片的数量
     */
    public int getPicNum() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 是否有正在上传和未开始上传的图片
     */
    public boolean hasUploadingPic() {

        // Returns on the first NOT_UPLOAD or UPLOADING entry; success and failure keep the scan
        // going, and an empty list gives false.
        for (UploadImageBean item : mData) {
            switch (item.getUploadState()) {
                case NOT_UPLOAD:
                case UPLOADING: {
                    return true;
                }
                case SUCCESS_UPLOAD: {
                    break;
                }
                case FAIL_UPLOAD: {
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 已经上传失败的图片数量
     */
    public int getUploadFailPicNum() {
        int failPicNum = 0;
        for (UploadImageBean item : mData) {
            if (item.getUploadState() == UploadState.FAIL_UPLOAD) {
                failPicNum++;
            }
        }
        return failPicNum;
    }

    /**
     * 再次上传失败的数据
     */
    public void reuploadFailPic() {
        // The list is passed to the helper even when no entry has failed and it is empty.
        List<UploadImageBean> failPicList = new ArrayList<>();

        for (UploadImageBean item : mData) {
            if (item.getUploadState() == UploadState.FAIL_UPLOAD) {
                failPicList.add(item);
            }
        }

        // 调用公共上传类上传
        UploadPicHelper.getInstance().uploadPicList(failPicList);
    }

    /**
     * 获取上传成功的数据
     */
    public List<UploadImageBean> getUploadSuccessData() {
        // Returns a new list, so adding to or removing from it leaves mData unchanged; the bean
        // objects themselves are shared.
        List<UploadImageBean> successData = new ArrayList<>();
        for (UploadImageBean item : mData) {
            if (item.getUploadState() == UploadState.SUCCESS_UPLOAD) {
                successData.add(item);
            }
        }
        return successData;
    }

    /**
     * 删除某一个图片
     *
     * @param data 对应RecyclerView实际上展示的图片
     */
    private void deleteItem(UploadImageBean data) {

        // indexOf finds the bean captured at bind time at its current index even after moves; a
        // bean that is already gone gives -1 and nothing happens.
        int position = mData.indexOf(data);
        if (position == -1) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // A full list showed no add tile; after this removal it comes back at the end.
        if (mData.size() == mMaxDataNum - 1) {
            notifyItemInserted(mData.size());
        }

        if (position == 0 && mData.size() != 0) {
            notifyItemChanged(0);   //删除了封面，刷新新的第一项以显示封面状态
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Below the limit, the slot just past the data is the add tile; at the limit, every
        // position is real data.
        if (mData == null) {
            return ITEM_TYPE_ADD_DATA;
        }
        if (mData.size() < mMaxDataNum) {
            if (position == mData.size()) {
                //最后一项显示加号
                return ITEM_TYPE_ADD_DATA;
            } else {
                return ITEM_TYPE_REAL_DATA;
            }
        } else if (mData.size() == mMaxDataNum) {
            return ITEM_TYPE_REAL_DATA;
        } else {
            //异常
            return ITEM_TYPE_ADD_DATA;
        }
    }

    @Override
    public int getItemCount() {
        // 3 images with a limit of 9 give 4 items, the last being the add tile; 9 images with a
        // limit of 9 give 9 items and no add tile.
        if (mData == null) {
            return 1;
        }
        if (mData.size() < mMaxDataNum) {
            return mData.size() + 1;
        } else if (mData.size() == mMaxDataNum) {
            return mData.size();
        } else {
            //异常
            return 1;
        }
    }

    @Override
    public GalleryManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder's view is built in code rather than inflated, and parent is used only for
        // its Context.
        switch (viewType) {
            case ITEM_TYPE_ADD_DATA: {
                SameHByWImageView sameHByWImageView = new SameHByWImageView(parent.getContext());
                AddDataViewHolder addDataViewHolder = new AddDataViewHolder(sameHByWImageView);
                return addDataViewHolder;
            }
            case ITEM_TYPE_REAL_DATA: {
                UploadView uploadView = new UploadView(parent.getContext());
                RealDataViewHolder realDataViewHolder = new RealDataViewHolder(uploadView);
                return realDataViewHolder;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(GalleryManagerViewHolder holder, int position) {
        holder.updateData(position);
        holder.setListener(position);
    }

    /**
     * 展示真实item的HolderView
     */
    class RealDataViewHolder extends GalleryManagerViewHolder {

        private UploadView mUploadView;

        RealDataViewHolder(UploadView uploadView) {
            super(uploadView);
            mUploadView = uploadView;
        }

        @Override
        protected void updateData(int position) {

            // position must be a data index; getItemViewType routes the add-tile slot to
            // AddDataViewHolder instead.
            UploadImageBean uploadImageBean = mData.get(position);
            mUploadView.bindData(uploadImageBean);

            GlideLoader.getInstance()
                    .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                    .displayImage(mUploadView.getPicImageView(), uploadImageBean.getIdentifyPath());

            // Cover state follows the bound position, which is why deleteItem rebinds index 0
            // after the cover is removed.
            if (position == 0) {
                mUploadView.setCover(true);
            } else {
                mUploadView.setCover(false);
            }
        }

        @Override
        protected void setListener(int position) {
            // The bean is captured rather than the position, because positions shift after deletes
            // and moves without a rebind.
            final UploadImageBean data = mData.get(position);
            mUploadView.setDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(data);
                }
            });

            mUploadView.setImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The index is looked up at click time; -1 means the bean has left mData,
                        // and the click is dropped.
                        int adapterPosition = mData.indexOf(data);
                        if (adapterPosition == -1) {
                            return;
                        }
                        mClickListener.onItemImageClick(data, adapterPosition);
                    }
                }
            });

            mUploadView.setFailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tile switches to the uploading look at once, then the same bean is sent
                    // to the helper again.
                    mUploadView.showUploadingState();
                    UploadPicHelper.getInstance().uploadPic(data);
                }
            });
        }
    }

    /**
     * 展示添加item的HolderView
     */
    class AddDataViewHolder extends GalleryManagerViewHolder {

        private ImageView mImageView;

        AddDataViewHolder(ImageView imageView) {
            super(imageView);
            mImageView = imageView;
        }

        @Override
        protected void updateData(int position) {
            // 5 dp is converted to pixels for this screen. Layout, scale and drawable are set on
            // every bind because onCreateViewHolder creates a bare view.
            int padding = DensityUtil.dip2px(mImageView.getContext(), 5); //px
            mImageView.setPadding(padding, padding, padding, padding);
            mImageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(R.drawable.ic_gallery_add_pic);
        }

        @Override
        protected void setListener(int position) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Passes mData itself, cast to ArrayList and not copied, so the listener
                        // sees the adapter's current list.
                        mClickListener.onItemAddClick(mMaxDataNum, (ArrayList) mData);
                    }
                }
            });
        }
    }

    /**
     * adapter对应的基类
     */
    static abstract class GalleryManagerViewHolder extends RecyclerView.ViewHolder {
        GalleryManagerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * onBindViewHolder calls updateData first to draw the item, then setListener to wire its
         * clicks, both with the same position.
         */
        protected abstract void updateData(int position);

        protected abstract void setListener(int position);
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemAddClick(int mMaxNum, ArrayList<UploadImageBean> pics);

        void onItemImageClick(UploadImageBean uploadImageBean, int index);
    }

}
