/*
 * Backs a draggable picture grid on a publish screen. Each LocalImage becomes a square cell, and
 * its look is chosen from its path and upload state; a placeholder path shows an add-picture image
 * instead. The constructors size cells from the screen width. setItem moves an image between
 * upload states based on a url or marker string, and getView turns that state into the image,
 * progress bar and wait label. reorderItems and setHideItem, called through DragGridBaseAdapter,
 * move an entry within the list and blank one cell. The list passed in is held by reference, so
 * reordering also changes the caller's list.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.publish.interfaces.DragGridBaseAdapter;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 发布车源拖拽对应的Adapter
 */

public class DragPublishPictureAdapter extends BaseAdapter implements
        DragGridBaseAdapter {


    private static String TAG = "DragPublishPictureAdapter";

    /**
     * 占位图片的路径标识，作为正常的图片看待
     */
    private static final String DEFAULT_TAG = "DEFAULT";

    private Context mContext;
    private ArrayList<LocalImage> mPics;
    /**
     * Side length in pixels of each square picture, fixed at construction.
     */
    private int picW;
    /**
     * Position whose cell getView draws INVISIBLE; -1 matches no position, so every cell shows.
     */
    private int mHidePosition = -1;
    /**
     * 是否显示首图标识
     */
    private boolean mShowHeadIcon = true;

    public DragPublishPictureAdapter(Context context, ArrayList<LocalImage> pics) {
        // Defaults to four columns with an 8dp gap.
        this(context, pics, 4, 8);
    }

    /**
     * @param context 上下文环境
     * @param pics    图片数据集
     * @param columns 当前GridView的加载列数
     * @param hvGap   水平或者垂直邻接的间隔
     */
    public DragPublishPictureAdapter(Context context, ArrayList<LocalImage> pics, int columns, int hvGap) {
        super();
        mContext = context;
        mPics = pics;
        int padding = dip2px(hvGap);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Subtracts a gap on each outer edge and one gap between each pair of columns, then splits
        // the rest evenly. For example, 1080px wide at density 3 with 8dp gaps gives a 24px gap,
        // and (1080 - 48 - 72) / 4 = 240px per cell. Integer division drops any remainder.
        picW = (screenWidth - padding * 2 - (columns - 1) * dip2px(hvGap)) / columns;
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, 10dp at density 2.75 is 27.5 and gives 28 rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getCount() {
        return mPics.size();
    }

    @Override
    public Object getItem(int position) {
        return mPics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItem(int position, String url) {
        Log.d("hhhxxx", "position:" + position + "  mPics.size" + mPics.size() + " url:" + url);
        // Positions at or beyond the list size leave the data untouched, but the adapter is still
        // refreshed below.
        if (mPics != null && mPics.size() > 0 && position < mPics.size()) {
            LocalImage localImage = mPics.get(position);
            // Any url containing "http:" or "https:" counts as an uploaded image.
            if (url != null && (url.indexOf("http:") != -1 || url.indexOf("https:") != -1)) {
                //上传成功
                localImage.networkUrl = url;
                localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
            } else if ("loading_img".equals(url)) {
                //上传中的占位符
                localImage.networkUrl = "loading_img";
                localImage.uploadSate = LocalImage.UploadSate.UPLOADING;
            } else if ("waiting_img".equals(url)) {
                //等待上传占位符
                localImage.networkUrl = "waiting_img";
                localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
            } else if ("reupload_img".equals(url)) {
                //重试上传占位符
                localImage.networkUrl = "reupload_img";
                localImage.uploadSate = LocalImage.UploadSate.FAIL_UPLOAD;
            } else if (url == null) {
                Logger.d(TAG, "url为null");
            }
        }
        notifyDataSetChanged();
    }

    private static class Holder {
        private IMTextView mHeadIcon;
        private IMImageView mPic;
        private ProgressBar upload_progress;
        private TextView wait_upload;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Only a freshly inflated cell has its picture resized to picW; recycled cells keep
            // the size set when they were created.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_item_select_picture_view, null);
            holder = new Holder();
            holder.mHeadIcon = (IMTextView) convertView.findViewById(R.id.head_image);
            holder.mPic = (IMImageView) convertView.findViewById(R.id.select_picture);
            holder.upload_progress = (ProgressBar) convertView.findViewById(R.id.upload_progress);
            holder.wait_upload = (TextView) convertView.findViewById(R.id.wait_upload);
            ViewGroup.LayoutParams layoutParams = holder.mPic.getLayoutParams();
            layoutParams.width = picW;
            layoutParams.height = picW;
            holder.mPic.setLayoutParams(layoutParams);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LocalImage localImage = mPics.get(position);
        // When the head icon is turned off, it is hidden on every cell.
        if (mShowHeadIcon) {
            // Position 0 gets the head icon only when it holds a real picture, not the
            // placeholder.
            if (position == 0 && !DEFAULT_TAG.equals(localImage.path)) {
                holder.mHeadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mHeadIcon.setVisibility(View.GONE);
            }
        } else {
            holder.mHeadIcon.setVisibility(View.GONE);
        }

        // The placeholder path is checked before upload state, so it always shows the add-picture
        // image whatever its state field holds.
        if (DEFAULT_TAG.equals(localImage.path)) {
            holder.wait_upload.setVisibility(View.GONE);
            holder.upload_progress.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(holder.mPic, R.drawable.add_new_picture);
        } else if (localImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
            holder.wait_upload.setVisibility(View.GONE);
            holder.upload_progress.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(holder.mPic, R.drawable.re_upload);
        } else if (localImage.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
            holder.wait_upload.setVisibility(View.GONE);
            holder.upload_progress.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(holder.mPic, localImage.networkUrl);
        } else if (localImage.uploadSate == LocalImage.UploadSate.UPLOADING) {//上传中
            holder.upload_progress.setVisibility(View.VISIBLE);
            holder.wait_upload.setVisibility(View.GONE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(holder.mPic, R.drawable.default_picture);
        } else {
            holder.wait_upload.setVisibility(View.VISIBLE);
            holder.upload_progress.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(holder.mPic, R.drawable.default_picture);
        }
        // The tag is set on every call; for recycled views it is the same holder read above.
        convertView.setTag(holder);
        // Visibility is set in both directions because a recycled view may still be INVISIBLE from
        // an earlier position. INVISIBLE keeps the cell's space in the grid.
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 设置首图标示的显示还是隐藏。默认为显示
     */
    public void showHeadIcon(boolean isShow) {
        this.mShowHeadIcon = isShow;
        notifyDataSetChanged();
    }

    public void setListData(ArrayList<LocalImage> dataArr) {
        if (dataArr != null) {
            // Replaces the held reference; a null argument is ignored and triggers no refresh.
            this.mPics = dataArr;
            notifyDataSetChanged();
        }
    }


    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        Logger.d("jon", "DragPublicPictureAdapter: recordItems " + oldPosition + " :" + newPosition);
        // Bubbles the entry at oldPosition to newPosition with adjacent swaps, shifting the
        // entries in between by one. For example, [A,B,C,D] moved from 1 to 3 becomes [A,C,D,B].
        // The final set writes back the saved entry, which the swaps have already placed there. No
        // refresh is issued here.
        LocalImage string = mPics.get(oldPosition);

        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(mPics, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(mPics, i, i - 1);
            }
        }
        mPics.set(newPosition, string);

    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        // Refreshes so both the newly hidden cell and the previously hidden one are redrawn.
        notifyDataSetChanged();

    }


}
