/*
 * Backs a grid of upload tiles: a list of UploadMediaBean items capped at maxNum plus maxVideoNum
 * entries, followed by one add tile while the list is below that cap. Callers fill the list
 * through addData, addDatas, setData or updateData. Of these, only updateData notifies the
 * RecyclerView, so after the other three the caller must trigger a refresh, while updateItem,
 * moveItem and deleteItem notify on their own. Binding shows each item through UploadView, loads a
 * video frame off the main thread when no local file exists, and marks the first type "0" item as
 * cover. Delete, tap, retry and add clicks go to a confirm dialog, the registered listener or the
 * upload helpers.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaManagerNewAdapter extends RecyclerView.Adapter<MediaManagerNewAdapter.GalleryManagerViewHolder> {
    //常量0 添加数据
    private static final int ITEM_TYPE_ADD_DATA = 0;
    //常量1 展示数据
    private static final int ITEM_TYPE_REAL_DATA = 1;

    /**
     * Used for add and image taps; setOnItemClickListener ignores null, so once a listener is set
     * it cannot be cleared through that method.
     */
    private OnRecyclerViewItemClickListener mClickListener;
    /**
     * Created once and never reassigned; getData and onItemAddClick hand out this same list, so
     * edits made through them show up here without any notify.
     */
    private List<UploadMediaBean> mData;
    /**
     * The cap is always the sum mMaxDataNum + maxVideoNum; the add, set, count and view-type code
     * never check either field on its own.
     */
    private int mMaxDataNum;
    private int maxVideoNum = 0;

    /**
     * Example: maxNum 9 and maxVideoNum 1 allow ten items; with ten items the grid shows ten tiles
     * and no add tile.
     */
    public MediaManagerNewAdapter(int maxNum, int maxVideoNum) {
        mData = new ArrayList<>();
        mMaxDataNum = maxNum;
        this.maxVideoNum = maxVideoNum;
    }

    //设置监听事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener clickListener) {
        if (clickListener != null) {
            this.mClickListener = clickListener;
        }
    }

    //添加展示数据
    public void addData(UploadMediaBean data) {
        if (null == data) {
            return;
        }

        // Adding must keep the size within the combined cap; with cap 10 and 10 items held, the
        // new bean is dropped without notice.
        if (mData.size() + 1 > mMaxDataNum + maxVideoNum) {
            return;
        }
        mData.add(data);
    }

    public void addDatas(List<UploadMediaBean> data) {
        if (null == data) {
            return;
        }
        List<UploadMediaBean> tmpList;
        // Example: cap 10, 7 held, 5 offered gives subList(0, 3), so only the first three are
        // kept; Math.max keeps the end index from going negative if mData already holds more than
        // the cap.
        if (mData.size() + data.size() > mMaxDataNum + maxVideoNum) {
            //只取剩余可容纳的数量
            tmpList = data.subList(0, Math.max(0, mMaxDataNum + maxVideoNum - mData.size()));
        } else {
            tmpList = data;
        }
        mData.addAll(tmpList);
    }

    /**
     * Replaces the whole list and truncates to the cap the same way updateData does, but sends no
     * notification.
     */
    public void setData(List<UploadMediaBean> data) {
        if (null == data) {
            return;
        }
        List<UploadMediaBean> tmpList;
        if (data.size() > mMaxDataNum + maxVideoNum) {
            tmpList = data.subList(0, mMaxDataNum + maxVideoNum);
        } else {
            tmpList = data;
        }
        mData.clear();
        mData.addAll(tmpList);
    }

    //更新展示数据
    public void updateData(List<UploadMediaBean> list) {
        if (list == null) {
            return;
        }
        List<UploadMediaBean> tmpList;
        if (list.size() > mMaxDataNum + maxVideoNum) {
            tmpList = list.subList(0, mMaxDataNum + maxVideoNum);
        } else {
            tmpList = list;
        }
        mData.clear();
        mData.addAll(tmpList);
        notifyDataSetChanged();
    }

    /**
     * 获得展示数据.
     */
    public List<UploadMediaBean> getData() {
        // Returns the live list, not a copy.
        return mData;
    }

    /**
     * 更新展示数据的单个item.
     */
    public void updateItem(UploadMediaBean bean, int index) {
        if (bean == null || index >= mData.size() || index < 0) {
            return;
        }
        // Replaces the item in place, then restarts the upload if the new bean is in FAIL_UPLOAD
        // or NOT_UPLOAD; type "1" goes to a new UploadVideoHelper, any other type to the
        // UploadPicHelper singleton.
        mData.set(index, bean);
        notifyItemChanged(index);
        switch (bean.getUploadSate()) {
            case FAIL_UPLOAD:
            case NOT_UPLOAD:
                if ("1".equals(bean.getType())) {
                    new UploadVideoHelper().startUploadVideo(bean);
                } else {
                    UploadPicHelper.getInstance().uploadPic(bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示数据Item之间的移动.
     */
    public void moveItem(int fromIndex, int toIndex) {
        // A target past the end is clamped to the last index, and the clamped value is also what
        // notifyItemMoved reports.
        if (toIndex >= mData.size()) {
            toIndex = mData.size() - 1;
        }
        // Inserting at toIndex first shifts the source one slot later, hence removing fromIndex +
        // 1; e.g. [A,B,C,D] from 3 to 1 gives [A,D,B,C,D], then [A,D,B,C].
        if (fromIndex > toIndex) {
            mData.add(toIndex, mData.get(fromIndex));
            mData.remove(fromIndex + 1);
        } else {
            // Inserting after toIndex and then removing the source shifts the copy back onto
            // toIndex; e.g. [A,B,C,D] from 0 to 2 gives [A,B,C,A,D], then [B,C,A,D].
            mData.add(toIndex + 1, mData.get(fromIndex));
            mData.remove(fromIndex);
        }
        notifyItemMoved(fromIndex, toIndex);
    }

    /**
     * 重置封面.
     */
    public void resetCover(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Works on the attached child views rather than on mData; when the first attached child is
        // not adapter position 0, every visible UploadView has its cover mark cleared and none is
        // set.
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) != 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child instanceof UploadView) {
                    ((UploadView) child).setCover(false);
                }
            }
            return;
        }
        // 10000 is the not-found marker; picIndex holds a child index, not an adapter position, of
        // the first visible UploadView whose bean has type "0".
        int picIndex = 10000;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof UploadView) {
                UploadView uploadView = (UploadView) child;
                String type = uploadView.getData().getType();
                if (picIndex == 10000 && "0".equals(type)) {
                    picIndex = i;
                }
                // Every visible tile is cleared first so that at most one ends up marked.
                uploadView.setCover(false);
            }
        }
        //没有图片时不设置封面
        if (picIndex != 10000) {
            View coverView = recyclerView.getChildAt(picIndex);
            ((UploadView) coverView).setCover(true);
        }
    }

    public int getPicNum() {
        int picNum = 0;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if ("0".equals(mData.get(i).getType())) {
                    picNum++;
                }
            }
        }
        return picNum;
    }

    public int getDataNum() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 是否存在正在上传或未上传的图片.
     */
    public boolean hasUploadingPic() {
        // Any item, picture or video, in UPLOADING or NOT_UPLOAD makes this true; FAIL_UPLOAD
        // items do not.
        for (UploadMediaBean tmpBean : mData) {
            switch (tmpBean.getUploadSate()) {
                case UPLOADING:
                case NOT_UPLOAD:
                    return true;
            }
        }
        return false;
    }

    //上传失败的图片数量
    public int getUploadFailPicNum() {
        // Counts failed items of every type, videos included.
        int num = 0;
        for (UploadMediaBean tmpBean : mData) {
            if (tmpBean.getUploadSate() == UploadState.FAIL_UPLOAD) {
                num++;
            }
        }
        return num;
    }

    public int getUploadSuccessPicNum() {
        int num = 0;
        for (UploadMediaBean tmpBean : mData) {
            // Only SUCCESS_UPLOAD items reach the type filter, and type "1" items fail it, so
            // videos are not counted.
            if (tmpBean.getUploadSate() == UploadState.SUCCESS_UPLOAD) {
                //判断文件类型过滤出图片
                if ("0".endsWith(tmpBean.getType())) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Counts type "1" items whatever their upload state.
     */
    public int getVideNum() {
        int num = 0;
        for (UploadMediaBean tmpBean : mData) {
            if ("1".equals(tmpBean.getType())) {
                num++;
            }
        }
        return num;
    }

    //根据数据返回视频的位置
    public int getVideoIndex() {
        // Gives the first type "1" index or -1; deleteItem uses it to find the tiles next to the
        // video.
        for (int i = 0; i < mData.size(); i++) {
            String type = mData.get(i).getType();
            if ("1".equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获得第一张图片的索引.
     */
    public int getFirstPicIndex() {
        // Bind code compares against this to choose the cover tile; -1 when no item has type "0".
        for (int i = 0; i < mData.size(); i++) {
            String type = mData.get(i).getType();
            if ("0".equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public UploadMediaBean getItem(int position) {
        // Only -1 maps to null; any other out-of-range position reaches mData.get and throws
        // IndexOutOfBoundsException.
        if (null == mData || position == -1) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * 重新上传失败的数据.
     */
    public void reuploadFailPic() {
        List<UploadMediaBean> data = new ArrayList<>();
        UploadMediaBean bean = null;
        // Failed pictures go into the picture batch; a failed video goes to the video helper
        // instead, and only the last one found (the screen holds at most one video).
        for (UploadMediaBean tmpBean : mData) {
            if (tmpBean.getUploadSate() == UploadState.FAIL_UPLOAD) {
                if ("1".equals(tmpBean.getType())) {
                    bean = tmpBean;
                } else {
                    data.add(tmpBean);
                }
            }
        }
        // The video and the picture batch upload independently, and an empty picture batch is not
        // sent.
        if (bean != null) {
            new UploadVideoHelper().startUploadVideo(bean);
        }
        if (data.size() > 0) {
            UploadPicHelper.getInstance().uploadPicList(data);
        }
    }

    //返回全部展示数据的副本
    public ArrayList<UploadMediaBean> getUploadSuccessData() {
        // Shallow copy: the beans are shared with mData, so upload-state changes on them show in
        // both lists.
        ArrayList<UploadMediaBean> data = new ArrayList<>();
        for (UploadMediaBean tmpBean : mData) {
            data.add(tmpBean);
        }
        return data;
    }

    //删除指定的展示数据
    private void deleteItem(UploadMediaBean bean) {
        // -1 when the bean is no longer in the list, for example after it was already removed, in
        // which case nothing changes.
        int position = mData.indexOf(bean);
        if (position == -1) {
            return;
        }
        mData.remove(position);
        // Removal notifies only the removed slot (and the add tile coming back), so neighbours of
        // a video at index 0 or 1 are rebound explicitly to refresh their cover state.
        notifyItemRemoved(position);
        // A full list showed no add tile; after this removal it comes back at the end.
        if (mData.size() == mMaxDataNum + maxVideoNum - 1) {
            // Example: cap 10 and 10 items showed 10 tiles; after removal 9 items plus the add
            // tile still give 10, so an insert at index 9 must follow the removal.
            notifyItemInserted(mData.size());
        }
        //刷新视频相邻的条目
        int videoIndex = getVideoIndex();
        if (videoIndex == 0 && mData.size() > 1) {
            notifyItemChanged(1);
        } else if (videoIndex == 1) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Below the cap the position equal to mData.size() is the add tile; at the cap every
        // position is a real item. Example: cap 10 and 4 items give real tiles 0 to 3 and the add
        // tile at 4.
        if (null == mData) {
            return ITEM_TYPE_ADD_DATA; //设置为添加图片
        } else if (mData.size() < mMaxDataNum + maxVideoNum) {
            if (position == mData.size()) {
                return ITEM_TYPE_ADD_DATA; //最后一个为添加图片
            } else {
                return ITEM_TYPE_REAL_DATA; //设置为展示图片
            }
        } else if (mData.size() == mMaxDataNum + maxVideoNum) {
            return ITEM_TYPE_REAL_DATA; //设置为展示图片
        } else {
            return ITEM_TYPE_ADD_DATA; //设置为添加图片
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 1;
        } else if (mData.size() < mMaxDataNum + maxVideoNum) {
            return mData.size() + 1; //最后一个类型（添加图片）
        } else if (mData.size() == mMaxDataNum + maxVideoNum) {
            return mData.size();
        } else {
            // Above the cap, which addData, addDatas, setData and updateData never produce
            // themselves, the grid shows a single add tile, matching the last branch of
            // getItemViewType.
            return 1;
        }
    }

    @Override
    public GalleryManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_ADD_DATA:
                SameHByWImageView sameHByWImageView = new SameHByWImageView(parent.getContext()); //设置宽高比例为1：1的imageview
                return new AddDataViewHolder(sameHByWImageView);
            case ITEM_TYPE_REAL_DATA:
                UploadView uploadView = new UploadView(parent.getContext());
                return new RealDataViewHolder(uploadView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(GalleryManagerViewHolder holder, int position) {
        // Both calls read mData by position for real tiles, so position must lie within mData; the
        // add tile ignores it.
        holder.updateData(position);
        holder.setListener(position);
    }

    //抽象类，被AddDataViewHolder和RealDataViewHolder继承
    abstract static class GalleryManagerViewHolder extends RecyclerView.ViewHolder {
        GalleryManagerViewHolder(View itemView) {
            super(itemView);
        }

        //更新展示数据的实体类
        protected abstract void updateData(int position);

        //设置展示图片或添加图片的监听器
        protected abstract void setListener(int position);
    }

    /**
     * 具体展示图片的实体类
     */
    public class RealDataViewHolder extends GalleryManagerViewHolder {
        private UploadView mUploadView;

        RealDataViewHolder(UploadView uploadView) {
            super(uploadView);
            mUploadView = uploadView;
        }

        @Override
        protected void updateData(int position) {
            // A type "1" item with a missing or empty local path gets its frame from the network
            // path, grabbed on an IO thread and set on the main thread; otherwise Glide loads the
            // local file. Other types load from getIdentifyPath.
            final UploadMediaBean data = mData.get(position);
            mUploadView.bindData(data);
            if ("1".equals(data.getType())) {
                final ImageView picImageView = mUploadView.getPicImageView();
                String localPath = data.getLocalPath();
                if (StringUtils.isEmpty(localPath) || !(new File(localPath).exists())) {
                    Observable.just(data.getNetworkPath()).flatMap(new Func1<String, Observable<Bitmap>>() {
                        @Override
                        public Observable<Bitmap> call(String s) {
                            Bitmap bitmap = VideoUtil.getNetVideoFirstImage(data.getNetworkPath());
                            return Observable.just(bitmap);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                           @Override
                                           public void onCompleted() {

                                           }

                                           // Errors are dropped, so a failed frame grab leaves the
                                           // image view unchanged.
                                           @Override
                                           public void onError(Throwable e) {

                                           }

                                           @Override
                                           public void onNext(Bitmap bitmap) {
                                               picImageView.setImageBitmap(bitmap);
                                           }
                                       }
                            );
                } else {
                    GlideLoader.getInstance()
                            .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                            .displayImage(mUploadView.getPicImageView(), localPath);
                }
            } else {
                GlideLoader.getInstance()
                        .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                        .displayImage(mUploadView.getPicImageView(), data.getIdentifyPath());
            }
            // Only the first type "0" item in mData is marked, the same rule resetCover applies to
            // visible tiles.
            int pos = getFirstPicIndex();
            if (pos != -1 && pos == position) {
                mUploadView.setCover(true);
            } else {
                mUploadView.setCover(false);
            }

        }

        @Override
        protected void setListener(int position) {
            // data is fixed at bind time; the image tap looks its index up again with indexOf
            // because items may have moved or been removed since.
            final UploadMediaBean data = mData.get(position);
            //点击删除按钮触发的事件
            mUploadView.setDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent only for videos, before the dialog appears.
                    if ("1".equals(data.getType())) {
                        AnalyticsAgent.getInstance().onEvent(v.getContext(), "cst_zhencheshipin", MediaEvent.MediaEventSCZJY.INSTANCE.getMEDIA_PSWC());
                    }
                    final Context context = v.getContext();
                    GeneralDialog dialog = new GeneralDialog(context);
                    dialog.setTitle(context.getString(R.string.medialib_dialog_alert));
                    // The message depends on the type: the video text for "1", the picture text
                    // for anything else.
                    dialog.setContent(new SpannableString(context.getString("1".equals(data.getType()) ? R.string.medialib_dialog_video_del : R.string.medialib_dialog_pic_del)));
                    dialog.setNegativeButton(context.getString(R.string.medialib_dialog_cancel), new AlertBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(context.getString(R.string.medialib_dialog_del), new AlertBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(Dialog dialog, View v) {
                            dialog.dismiss();
                            // The dialog is dismissed before deleteItem runs, which removes the
                            // bean and sends the notifications.
                            deleteItem(data);
                        }
                    });
                    dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
                    dialog.show();
                }
            });

            //点击图片触发的事件
            mUploadView.setImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        int position = mData.indexOf(data);
                        if (position == -1) {
                            return;
                        }
                        mClickListener.onItemImageClick(data, position);
                    }
                }
            });

            //上传失败之后的事件
            mUploadView.setFailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换为上传中状态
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
     * 添加图片的实体类
     */
    class AddDataViewHolder extends GalleryManagerViewHolder {
        private ImageView mImageView;

        AddDataViewHolder(ImageView view) {
            super(view);
            mImageView = view;
        }

        @Override
        protected void updateData(int position) {
            // 5 dp converted to pixels for the screen density, used as the same padding on all
            // four sides.
            int padding = DensityUtil.dip2px(mImageView.getContext(), 5);
            mImageView.setPadding(padding, padding, padding, padding); //显示框不变，图片改变
            mImageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(R.drawable.medialib_add_pic);
        }

        @Override
        protected void setListener(int position) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The cast holds because mData is only ever the ArrayList made in the
                        // constructor; the listener receives the live list, not a copy.
                        mClickListener.onItemAddClick(mMaxDataNum, maxVideoNum, (ArrayList<UploadMediaBean>) mData);
                    }
                }
            });
        }
    }

    /**
     * onItemAddClick gets both caps and the current items, from which the room left can be worked
     * out; e.g. 9 + 1 with 6 items leaves 4.
     */
    public interface OnRecyclerViewItemClickListener {

        /**
         * 点击添加
         */
        void onItemAddClick(int maxDataNum, int maxVideoNum, ArrayList<UploadMediaBean> readlData);

        /**
         * 点击图片
         */
        void onItemImageClick(UploadMediaBean data, int position);
    }

}
