/*
 * Fills a grid of square image and video thumbnails for picking media, and toggles the selection
 * when a cell's checkbox is tapped. The selected paths live in a list handed in by the caller,
 * which this adapter changes in place. A video entry is a string that starts with "#" and carries
 * its file path, a thumbnail and a duration in seconds, each marked by a fixed token. Videos over
 * 300 seconds, or at 2000 pixels or more on the long side, are refused with a shared dialog, and
 * the selection cannot grow past the maximum count. After each change the listener receives the
 * new selection size.
 */
package com.android.gmacs.photo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.GmacsUtils;
import com.android.gmacs.utils.ToastUtil;
import com.android.gmacs.utils.UIKitEnvi;
import com.android.gmacs.widget.GmacsDialog;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class GmacsAlbumAdapter extends BaseAdapter {
    /**
     * Side of each square cell: four columns with five 4dp gaps taken from the screen width.
     */
    private final int ITEM_SIZE;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<String> mDataList;
    /**
     * The caller's list is changed in place by add and remove, so the caller sees every change
     * without a copy being made.
     */
    private ArrayList<String> mSelectedDataList;
    /**
     * Upper limit on the selection size, checked only when a path is being added.
     */
    private int mMaxCount;
    private Context mContext;
    /**
     * Built the first time a video is refused and then reused for both refusal messages.
     */
    private GmacsDialog.Builder mDialog;

    GmacsAlbumAdapter(Context context, ArrayList<String> pathList,
                      ArrayList<String> selectedPathList, int maxCount) {
        mContext = context;
        mDataList = pathList;
        mSelectedDataList = selectedPathList;
        mMaxCount = maxCount;
        // For example, with a screen 1080 pixels wide and dipToPixel(4) returning 12, the cell
        // side is (1080 - 60) / 4 = 255 pixels.
        ITEM_SIZE = (UIKitEnvi.screenWidth - GmacsUtils.dipToPixel(4) * 5) / 4;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > mDataList.size() || position < 0) {
            return null;
        }
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gmacs_item_album_choose, parent, false);
            // The size is set only when the view is inflated; a recycled view keeps this square
            // size.
            convertView.getLayoutParams().width = ITEM_SIZE;
            convertView.getLayoutParams().height = ITEM_SIZE;
            initViewHolder(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String filepath = mDataList.get(position);
        boolean isVideo = false;
        // A leading "#" marks a video entry whose path string also holds its thumbnail and
        // duration.
        if (null != filepath && filepath.startsWith("#")) {
            isVideo = true;
        }
        viewHolder.imageView.setDefaultImageResId(R.color.gray_ebebeb).setErrorImageResId(R.color.gray_ebebeb);
        if (isVideo) {
            // video entries carry their duration and thumbnail inside the path
            String duration = StringUtil.secondsToClockTime(
                    StringUtil.parseInt(filepath.substring(filepath.lastIndexOf("&duration&") + 10)));
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
            viewHolder.duration.setText(duration);
            // The thumbnail is the text between "$thumbnail$" (11 characters, so +11) and the last
            // "@thumbnail_w@"; the duration before it is the text after the last "&duration&" (10
            // characters), so "&duration&75" gives 75 seconds.
            viewHolder.imageView.setImageUrl(filepath.substring(filepath.indexOf("$thumbnail$") + 11, filepath.lastIndexOf("@thumbnail_w@")));
        } else {
            viewHolder.videoIcon.setVisibility(View.GONE);
            // The duration is cleared because a recycled cell may still show the text from an
            // earlier video.
            viewHolder.duration.setText(null);
            viewHolder.imageView.setImageUrl(filepath);
        }
        // The position is stored on the checkbox because its click handler is attached only once
        // per cell and must find which item it now shows.
        viewHolder.checkBox.setTag(Integer.valueOf(position));
        // Selection is tested by path string, so the same path shown twice is checked or unchecked
        // in both cells together.
        viewHolder.checkBox.setImageResource(mSelectedDataList.contains(filepath)
                ? R.drawable.gmacs_btn_checkbox_checked
                : R.drawable.gmacs_btn_checkbox_unchecked);
        return convertView;
    }

    private static class ViewHolder {
        NetworkImageView imageView;
        ImageView checkBox;
        ImageView videoIcon;
        TextView duration;
    }

    private void initViewHolder(final ViewHolder viewHolder, View view) {
        viewHolder.imageView = view.findViewById(R.id.image_view);
        viewHolder.checkBox = view.findViewById(R.id.checkbox);
        viewHolder.videoIcon = view.findViewById(R.id.video_icon);
        viewHolder.duration = view.findViewById(R.id.duration);
        // The image view is told the cell size, the same ITEM_SIZE used for the layout params.
        viewHolder.imageView.setViewWidth(ITEM_SIZE).setViewHeight(ITEM_SIZE);
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position stored by the latest getView, so a recycled cell acts on the
                // item it currently shows.
                int position = (Integer) v.getTag();
                String filepath = mDataList.get(position);
                // A tap adds a path that is not selected and removes one that is; the limits below
                // apply only to adding.
                if (!mSelectedDataList.contains(filepath)) {
                    if (filepath.startsWith("#")) {
                        int seconds = StringUtil.parseInt(filepath.substring(filepath.lastIndexOf("&duration&") + "&duration&".length()));
                        // Videos longer than 300 seconds are refused and not added, for example
                        // 301 is refused while 300 is allowed.
                        if (seconds > 300) {
                            if (mDialog == null) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.gmacs_dialog_album_video, null);
                                ((TextView) view.findViewById(R.id.message)).setText(R.string.send_video_not_allowed_because_of_exceeding_time_limit);
                                view.findViewById(R.id.neu_btn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.cancel();
                                    }
                                });
                                // Built once and not cancelable by back or outside touch; its
                                // button cancels it.
                                mDialog = new GmacsDialog.Builder(mContext, 5)
                                        .initDialog(view)
                                        .setCancelable(false);
                                mDialog.create().setLayout(Math.round(UIKitEnvi.screenWidth * 0.72f), ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            // The message is set again before each show because the one dialog is
                            // shared by both refusals and was built with whichever message came
                            // first.
                            if (!mDialog.isShowing()) {
                                TextView message = (TextView) mDialog.getContentView().findViewById(R.id.message);
                                message.setText(R.string.send_video_not_allowed_because_of_exceeding_time_limit);
                                mDialog.show();
                            }
                            return;
                        } else {
                            // The file path is the text between the leading "#" and "$thumbnail$".
                            String path = filepath.substring(1, filepath.indexOf("$thumbnail$"));
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            String strWidth = null;
                            String strHeight = null;
                            try {
                                retriever.setDataSource(path);
                                strWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                strHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // Missing metadata falls back to 2000, which is at the limit, so a
                            // video whose size cannot be read is refused.
                            int width = (strWidth != null ? StringUtil.parseInt(strWidth) : 2000);
                            int height = (strHeight != null ? StringUtil.parseInt(strHeight) : 2000);
                            try {
                                // The retriever is released whether or not reading the metadata
                                // succeeded.
                                retriever.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The longer side decides, for example 1920 x 1080 passes while 2000 x
                            // 1000 is refused.
                            if (Math.max(width, height) >= 2000) {
                                if (mDialog == null) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.gmacs_dialog_album_video, null);
                                    ((TextView) view.findViewById(R.id.message)).setText(R.string.send_video_not_allowed_because_of_exceeding_resolution_limit);
                                    view.findViewById(R.id.neu_btn).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.cancel();
                                        }
                                    });
                                    mDialog = new GmacsDialog.Builder(mContext, 5)
                                            .initDialog(view)
                                            .setCancelable(false);
                                    mDialog.create().setLayout(Math.round(UIKitEnvi.screenWidth * 0.72f), ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                if (!mDialog.isShowing()) {
                                    TextView message = (TextView) mDialog.getContentView().findViewById(R.id.message);
                                    message.setText(R.string.send_video_not_allowed_because_of_exceeding_resolution_limit);
                                    mDialog.show();
                                }
                                return;
                            }
                        }
                    }
                    // A new item is refused with a toast once the selection holds mMaxCount paths;
                    // removing is always allowed.
                    if (mSelectedDataList.size() >= mMaxCount) {
                        ToastUtil.showToast(String.format(mContext.getString(R.string.reach_send_max), mMaxCount));
                        return;
                    }
                    mSelectedDataList.add(filepath);
                    // The icon is updated directly so that the grid does not need to be rebound.
                    viewHolder.checkBox.setImageResource(R.drawable.gmacs_btn_checkbox_checked);
                } else {
                    mSelectedDataList.remove(filepath);
                    viewHolder.checkBox.setImageResource(R.drawable.gmacs_btn_checkbox_unchecked);
                }

                // The listener receives the selection size after the add or remove.
                if (null != mDataList && mOnItemClickListener != null && position < mDataList.size()) {
                    mOnItemClickListener.onItemClick(mSelectedDataList.size());
                }
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * Called with the number of selected paths after each change.
         */
        void onItemClick(int selectedDataSize);
    }
}
