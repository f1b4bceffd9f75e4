/*
 * Backs a RecyclerView grid of pictures and videos waiting for upload, capping the list at the
 * picture limit plus the video limit and showing an extra add tile at the end while the list is
 * below that cap. All edits go through mData, and getItemCount and getItemViewType work out the
 * add tile from its size alone, so every mutator has to keep the size within the cap. Binding a
 * real item shows a thumbnail, badges the first picture as cover, and wires delete, preview and
 * retry clicks. Deletion asks for confirmation in a dialog and then goes through deleteItem, which
 * sends the item-level notifications. Items of type "1" go to the video upload helper and all
 * others to the picture upload helper.
 */
package car.wuba.saas.media.video.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.utils.UploadPicHelper;
import car.wuba.saas.media.video.utils.UploadVideoHelper;
import car.wuba.saas.stock.utils.VideoUtil;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.SameHByWImageView;
import car.wuba.saas.media.video.view.ui.UploadView;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Item types are "1" for a video and "0" for a picture throughout; the cover badge, picture counts
 * and upload routing all branch on that string.
 */
public class MediaManagerAdapter extends
        RecyclerView.Adapter<MediaManagerAdapter.GalleryManagerViewHolder> {
    private static final int ITEM_TYPE_ADD_DATA = 0;
    private static final int ITEM_TYPE_REAL_DATA = 1;

    /**
     * Backing list shared by both holder types; its size against mMaxDataNum + maxVideoNum decides
     * whether the trailing add tile exists.
     */
    private List<UploadMediaBean> mData = new ArrayList<UploadMediaBean>();
    private int mMaxDataNum; // 最多显示多少照片
    private int maxVideoNum = 0;//最多显示视频数
    private OnRecyclerViewItemClickListener mClickListener;
    /**
     * Compared with VideoCheckStatus.PASS when a video is bound: on a match the real frame is
     * shown, otherwise videoCheckPic is loaded instead.
     */
    private int videoCheckStatus;//审核状态
    private String videoCheckPic;//审核图

    /**
     * @param maxDataNum  图片数目
     * @param maxVideoNum 视频数目
     */
    public MediaManagerAdapter(int maxDataNum, int maxVideoNum) {
        // A cap below one would leave no room for any picture, so construction fails early;
        // maxVideoNum is not checked and may be zero.
        if (maxDataNum < 1) {
            throw new RuntimeException("最大图片数不能小于1");
        }
        mMaxDataNum = maxDataNum;
        this.maxVideoNum = maxVideoNum;
    }

    /**
     * Only stores the values; holders read them on their next bind, so callers must refresh the
     * list themselves for the change to show.
     */
    public void setVideoCheckInfo(int status, String pic) {
        videoCheckStatus = status;
        videoCheckPic = pic;
    }

    /**
     * A null listener is ignored, so an earlier listener stays in place and cannot be cleared this
     * way.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        if (listener != null) {
            mClickListener = listener;
        }
    }

    /**
     * Does not notify the adapter; the caller must refresh after adding. An item that would push
     * the size past the combined cap is silently dropped.
     */
    public void addData(UploadMediaBean data) {
        if (data == null) {
            return;
        }
        if (mData.size() + 1 > mMaxDataNum + maxVideoNum) {
            return;
        }
        mData.add(data);
    }

    /**
     * Like addData, this does not notify the adapter, so a refresh must follow.
     */
    public void addDatas(List<UploadMediaBean> datas) {
        if (datas == null) {
            return;
        }
        List<UploadMediaBean> realDatas = datas;
        // Once the list would overflow, only the leading incoming entries that fit under the
        // combined cap of pictures plus videos are kept. For example, with 3 items held and a cap
        // of 9, the new entries 0 to 5 are kept and the rest are dropped.
        if (mData.size() + datas.size() > mMaxDataNum + maxVideoNum) {
            realDatas = datas.subList(0, mMaxDataNum + maxVideoNum - mData.size());
        }
        mData.addAll(realDatas);
    }

    /**
     * Replaces the list, truncating to the combined cap, without notifying; updateData below does
     * the same and then calls notifyDataSetChanged.
     */
    public void setData(List<UploadMediaBean> datas) {
        if (datas == null) {
            return;
        }
        List<UploadMediaBean> realDatas = datas;
        // With a cap of 9 + 1 and 12 incoming items, only items 0 to 9 are kept.
        if (datas.size() > mMaxDataNum + maxVideoNum) {
            realDatas = datas.subList(0, mMaxDataNum + maxVideoNum);
        }
        mData.clear();// 清空之前的数据
        mData.addAll(realDatas);
    }

    public void updateData(List<UploadMediaBean> datas) {
        if (datas == null) {
            return;
        }
        List<UploadMediaBean> realDatas = datas;
        if (datas.size() > mMaxDataNum + maxVideoNum) {
            realDatas = datas.subList(0, mMaxDataNum + maxVideoNum);
        }
        mData.clear();
        mData.addAll(realDatas);
        notifyDataSetChanged();
    }


    /**
     * Returns the live list rather than a copy, so changes made by the caller bypass the cap check
     * and the adapter notifications.
     */
    public List<UploadMediaBean> getData() {
        return mData;
    }

    /**
     * Out-of-range indexes and null beans are ignored. After the slot is replaced and redrawn, a
     * bean whose state is NOT_UPLOAD or FAIL_UPLOAD is handed straight to the matching uploader;
     * other states only redraw.
     */
    public void updateItem(UploadMediaBean mediaBean, int index) {
        if (mediaBean != null && index < mData.size() && index >= 0) {
            mData.set(index, mediaBean);
            notifyItemChanged(index);
            switch (mediaBean.getUploadSate()) {
                case NOT_UPLOAD:
                case FAIL_UPLOAD:
                    if ("1".equals(mediaBean.getType())) {
                        new UploadVideoHelper().startUploadVideo(mediaBean);
                    } else {
                        UploadPicHelper.getInstance().uploadPic(mediaBean);
                    }
                    break;
            }

        }
    }

    /**
     * A target past the end is clamped to the last index. The element is first inserted at its new
     * place and then the old copy is removed, so the removal index has to account for the shift
     * the insert caused.
     */
    public void moveItem(int from, int to) {
        if (to >= mData.size()) {
            to = mData.size() - 1;
        }
        // Moving left, e.g. from 5 to 2: the copy goes in at 2, which pushes the original from 5
        // to 6, so index 6 is removed.
        if (from > to) { // 往左边移动，后面相关的position就都比这item大1了。这里插入和删除的索引不能取错
            mData.add(to, mData.get(from));
            mData.remove(from + 1);
        } else {
            // Moving right, e.g. from 1 to 3: the copy goes in at 4, then removing index 1 shifts
            // it back to 3, the intended slot.
            mData.add(to + 1, mData.get(from));
            mData.remove(from);
        }
        notifyItemMoved(from, to);
    }

    /**
     * Redraws cover badges from the views currently attached rather than from mData. If the first
     * attached child is not adapter position 0, the list is scrolled and no badge is shown;
     * otherwise the first visible picture child gets it.
     */
    public void resetCover(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int pos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        if (pos != 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if (view instanceof UploadView) {
                    UploadView uploadView = (UploadView) view;
                    uploadView.setCover(false);
                }
            }
        } else {
            // 可见区域中第一张图片作为封面
            int padding = 10000;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if (view instanceof UploadView) {
                    UploadView uploadView = (UploadView) view;
                    String type = uploadView.getData().getType();
                    if (padding == 10000 && ("0").equals(type)) {
                        padding = i;
                    }
                    // Every badge is cleared first, so at most one view ends up marked as cover.
                    uploadView.setCover(false);
                }
            }
            if (padding != 10000) {
                UploadView coverView = (UploadView) recyclerView.getChildAt(padding);
                coverView.setCover(true);
            }
        }
    }


    /**
     * Counts only items of type "0"; videos and the add tile are excluded.
     */
    public int getPicNum() {
        if (mData == null || mData.size() <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if ("0".equals(mData.get(i).getType())) {
                count++;
            }
        }

        return count;
    }

    public int getDataNum() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 当前是否有上传中的图片
     */
    public boolean hasUploadingPic() {
        for (UploadMediaBean bean : mData) {
            switch (bean.getUploadSate()) {
                case NOT_UPLOAD:
                case UPLOADING:
                    return true;
            }
        }
        return false;
    }

    /**
     * 上传失败的图片的数目
     */
    public int getUploadFailPicNum() {
        int number = 0;
        for (UploadMediaBean bean : mData) {
            if (bean.getUploadSate() == UploadState.FAIL_UPLOAD) {
                number++;
            }
        }
        return number;
    }

    /**
     * Counts picture items whose state is SUCCESS_UPLOAD, testing the type string with endsWith.
     */
    public int getUploadSuccessPicNum() {
        int number = 0;
        for (UploadMediaBean bean : mData) {
            if (bean.getUploadSate() == UploadState.SUCCESS_UPLOAD
                    && "0".endsWith(bean.getType())) {
                number++;
            }
        }
        return number;
    }

    public int getVideNum() {
        int number = 0;
        for (UploadMediaBean bean : mData) {
            if ("1".equals(bean.getType())) {
                number++;
            }
        }
        return number;
    }

    /**
     * Returns the position of the first video, or -1 when there is none; deleteItem uses it to
     * find neighbours whose cover badge may need redrawing.
     */
    public int getVideoIndex() {
        for (int i = 0; i < mData.size(); i++) {
            if ("1".equals(mData.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position returned here is the one that shows the cover badge when bound; -1 means no
     * picture is present.
     */
    public int getFirstPicIndex() {
        for (int i = 0; i < mData.size(); i++) {
            if ("0".equals(mData.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 yields null, while any other index outside the list throws, because List.get is called
     * directly.
     */
    public UploadMediaBean getItem(int index) {
        return mData != null && index != -1 ? mData.get(index) : null;
    }

    /**
     * 继续上传失败的图片
     */
    public void reuploadFailPic() {
        List<UploadMediaBean> failPics = new ArrayList<UploadMediaBean>();
        UploadMediaBean mediaBean = null;
        for (UploadMediaBean bean : mData) {
            if (bean.getUploadSate() == UploadState.FAIL_UPLOAD) {
                // Failed pictures are added to the picture list. A failed video is sent to the
                // video uploader instead, and only the last failed video found is sent there.
                if ("1".equals(bean.getType())) {
                    mediaBean = bean;
                } else {
                    failPics.add(bean);
                }
            }
        }
        if (mediaBean != null) {
            new UploadVideoHelper().startUploadVideo(mediaBean);
        }
        if (failPics.size() > 0) {
            UploadPicHelper.getInstance().uploadPicList(failPics);
        }
    }

    /**
     * Builds a new list holding every current item in order; changing the returned list does not
     * change the adapter.
     */
    public ArrayList<UploadMediaBean> getUploadSuccessData() {
        ArrayList<UploadMediaBean> datas = new ArrayList<UploadMediaBean>();
        for (UploadMediaBean bean : mData) {
            datas.add(bean);
        }
        return datas;
    }

    /**
     * Looks the bean up by indexOf instead of trusting a bound position, so a click on a view
     * bound before earlier removals still deletes the right item, and a bean that is already gone
     * is ignored.
     */
    private void deleteItem(UploadMediaBean bean) {
        int position = mData.indexOf(bean);
        if (position == -1) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // A full list showed no add tile; after this removal it comes back at the end.
        if (mData.size() == mMaxDataNum + maxVideoNum - 1) {
            notifyItemInserted(mData.size());
        }
        // Removing an item can change which position holds the first picture. The neighbouring
        // item and the new first picture are rebound so their cover badges are redrawn.
        int videoIndex = getVideoIndex();
        // A video at 0 means the picture that now leads may sit at 1; a video at 1 means position
        // 0 is the neighbour to refresh.
        if (videoIndex == 0 && mData.size() > 1) {
            notifyItemChanged(1);
        } else if (videoIndex == 1) {
            notifyItemChanged(0);
        }
        int firstPicIndex = getFirstPicIndex();
        if (firstPicIndex != -1) {
            notifyItemChanged(firstPicIndex);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits at position mData.size() only while the list is below the cap; a full
        // list shows real items only.
        if (mData == null) {
            return ITEM_TYPE_ADD_DATA;
        }
        if (mData.size() < mMaxDataNum + maxVideoNum) {
            if (position == mData.size()) {
                return ITEM_TYPE_ADD_DATA;
            } else {
                return ITEM_TYPE_REAL_DATA;
            }
        } else if (mData.size() == mMaxDataNum + maxVideoNum) {
            return ITEM_TYPE_REAL_DATA;
        }
        // Reached only when the list holds more than the cap, which the trimming in the setters is
        // meant to prevent.
        return ITEM_TYPE_ADD_DATA;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while below the cap, e.g. 4 items with a cap of 10 give a
        // count of 5; at the cap the count equals the list size.
        if (mData == null) {
            return 1;
        }
        if (mData.size() < mMaxDataNum + maxVideoNum) {
            return mData.size() + 1;
        } else if (mData.size() == mMaxDataNum + maxVideoNum) {
            return mData.size();
        }
        return 1;
    }

    @Override
    public GalleryManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these two types, so the null after the switch is not
        // reached in normal binding.
        switch (viewType) {
            case ITEM_TYPE_ADD_DATA:
                SameHByWImageView iv = new SameHByWImageView(parent.getContext());
                return new AddDataViewHolder(iv);
            case ITEM_TYPE_REAL_DATA:
                UploadView uploadView = new UploadView(parent.getContext());
                return new RealDataViewHolder(uploadView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(GalleryManagerViewHolder holder, int position) {
        // Each holder draws its content and then attaches its click handlers for the same
        // position.
        holder.updateData(position);
        holder.setListener(position);

    }

    /**
     * Base for the two tile kinds, so onBindViewHolder can bind them without knowing which one it
     * has.
     */
    static abstract class GalleryManagerViewHolder extends RecyclerView.ViewHolder {
        GalleryManagerViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void updateData(int position);

        protected abstract void setListener(int position);
    }

    /**
     * Holds one UploadView plus the pending first-frame load for a network video, which must be
     * cancelled whenever the holder is rebound.
     */
    public class RealDataViewHolder extends GalleryManagerViewHolder {
        private UploadView mUploadView;
        private Subscription mFrameSubscription;

        RealDataViewHolder(UploadView uploadView) {
            super(uploadView);
            mUploadView = uploadView;
        }

        @Override
        protected void updateData(int position) {
            final UploadMediaBean data = mData.get(position);
            mUploadView.bindData(data);
            // A recycled holder may still be fetching a frame for its previous item; unsubscribing
            // stops that bitmap from landing on this item's image.
            if (mFrameSubscription != null) {
                mFrameSubscription.unsubscribe();
                mFrameSubscription = null;
            }
            if ("1".equals(data.getType())) {
                final ImageView imageView = mUploadView.getPicImageView();
                if (videoCheckStatus == VideoCheckStatus.PASS) {
                    String path = data.getLocalPath();
                    // A local video file that still exists is displayed directly from its path;
                    // otherwise the first frame is pulled from the network path.
                    if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(mUploadView.getPicImageView(),
                                path);
                    } else {
                        // The frame is fetched on the io scheduler and applied on the main thread;
                        // errors are dropped, so a failed fetch leaves whatever image the view
                        // already has.
                        mFrameSubscription = Observable.just(data.getNetworkPath()).flatMap(new Func1<String, Observable<Bitmap>>() {
                            @Override
                            public Observable<Bitmap> call(String s) {
                                return Observable.just(VideoUtil.getNetVideoFirstImage(data.getNetworkPath()));
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                });
                    }
                } else {
                    // While the check status is not PASS, the image set through setVideoCheckInfo
                    // is shown in place of the video frame.
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(mUploadView.getPicImageView(),
                            videoCheckPic);
                }
            } else {
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(mUploadView.getPicImageView(),
                        data.getIdentifyPath());
            }
            int firstPicIndex = getFirstPicIndex();
            // Only the item at the first picture position gets the cover badge; with no pictures,
            // or at any other position, it is cleared.
            mUploadView.setCover(!(firstPicIndex == -1 || firstPicIndex != position));
        }

        @Override
        protected void setListener(int position) {
            // Handlers capture the bean, not the position, so actions after later inserts or
            // removals still refer to the item that was tapped.
            final UploadMediaBean data = mData.get(position);
            mUploadView.setDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The analytics event is sent only for videos, and it fires when the delete
                    // icon is tapped, before the user confirms.
                    if ("1".equals(data.getType())){
                        AnalyticsAgent.getInstance().onEvent(v.getContext(),
                                "cst_zhencheshipin",
                                MediaEvent.MediaEventSCZJY.INSTANCE.getMEDIA_PSWC());
                    }
                    Context context = v.getContext();
                    GeneralDialog alertDialog = new GeneralDialog(context);
                    alertDialog.setTitle(context.getString(R.string.medialib_dialog_alert));
                    alertDialog.setContent(new SpannableString(context.getString(
                            "1".equals(data.getType()) ? R.string.medialib_dialog_video_del
                                    : R.string.medialib_dialog_pic_del)));
                    alertDialog.setNegativeButton(context.getString(R.string.medialib_dialog_cancel),
                            new AlertBaseDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setPositiveButton(context.getString(R.string.medialib_dialog_del),
                            new AlertBaseDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    // The dialog is closed before deleteItem runs, and the item is
                                    // removed only after this confirmation.
                                    deleteItem(data);
                                }
                            });
                    alertDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
                    alertDialog.show();
                }
            });
            mUploadView.setImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The index is recomputed at click time, so the listener gets the item's
                        // current position; a bean that has since been removed produces no
                        // callback.
                        int index = mData.indexOf(data);
                        if (index == -1) {
                            return;
                        }
                        mClickListener.onItemImageClick(data, index);
                    }
                }
            });
            mUploadView.setFailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view switches to the uploading look right away; any later progress comes
                    // from the upload helpers, not from this adapter.
                    mUploadView.uploadingState();
                    if ("1".equals(data.getType())) {
                        new UploadVideoHelper().startUploadVideo(data);
                    } else {
                        UploadPicHelper.getInstance().uploadPic(data);
                    }
                }
            });
        }
    }

    /**
     * Rendered only at position mData.size() while the list is below the combined cap.
     */
    class AddDataViewHolder extends GalleryManagerViewHolder {
        private ImageView mImageView;

        AddDataViewHolder(ImageView imageView) {
            super(imageView);
            mImageView = imageView;
        }

        @Override
        protected void updateData(int position) {
            // Applies a 5dp inset and full-size layout params on every bind so the add icon fills
            // its cell with the same margins as the thumbnails.
            int padding = DensityUtil.dip2px(mImageView.getContext(),
                    5);
            mImageView.setPadding(padding, padding, padding, padding);
            mImageView.setLayoutParams(new RecyclerView.LayoutParams(
                    -1, -1));
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(R.drawable.medialib_add_pic);
        }

        @Override
        protected void setListener(int position) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Passes both caps and the adapter's own list object rather than a copy,
                        // so the listener can work out how many slots remain; edits it makes to
                        // that list bypass the adapter.
                        mClickListener.onItemAddClick(mMaxDataNum, maxVideoNum,
                                (ArrayList<UploadMediaBean>) mData);
                    }
                }
            });
        }
    }

    /**
     * Holds the status value that unlocks showing a video's real frame; any other status falls
     * back to the check image.
     */
    public static class VideoCheckStatus {
        public static final int PASS = 2;
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemImageClick(UploadMediaBean imagePath, int position);

        /**
         * picNum and videoNum receive the caps given to the constructor, not the current counts.
         */
        void onItemAddClick(int picNum, int videoNum, ArrayList<UploadMediaBean> allData);
    }

}
