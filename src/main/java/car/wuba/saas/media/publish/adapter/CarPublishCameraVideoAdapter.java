/*
 * Shows video slots from a list of CarPublishVideoItem, either as capture slots or as read-only
 * previews. In preview mode every row uses PreviewVH, which shows duration and a label. Otherwise
 * ViewHolder picks one of four layouts: recorded, guide clip playing, recording progress or empty.
 * It decides this from the item's videoPath, isSelected, isRecording and guidePath, plus the
 * adapter's mIsStopped flag. setIsPreviewType, setMaxTotalTime, onStop and onResume only set
 * fields without notifying, so the owner must trigger a rebind for them to show. Guide clips play
 * through a proxy URL from HttpProxyCacheServer.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.utils.CarVideoUtils;
import car.wuba.saas.media.publish.utils.HttpProxyCacheServer;

import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.util.List;

public class CarPublishCameraVideoAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns DEFAULT, VIDEO_EMP, VIDEO_PATH or VIDEO_PREVIEW. onCreateViewHolder
     * separates only PREVIEW from the rest, so the other three share ViewHolder but are still
     * pooled apart by RecyclerView.
     */
    final int ITEM_TYPE_ADD = 0;
    final int ITEM_TYPE_RELOAD = 1;
    final int ITEM_TYPE_DEFAULT = 2;
    final int ITEM_TYPE_VIDEO_EMP = 3;
    final int ITEM_TYPE_VIDEO_PATH = 4;
    final int ITEM_TYPE_VIDEO_PREVIEW = 5;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final View.OnClickListener mDeleteListener;
    private List<CarPublishVideoItem> mPicItems;
    private OnItemClickListener mOnItemClickListener;
    private IMediaPlayer.OnCompletionListener mItemGuideCompleteListener;
    private boolean mIsPreviewType;
    private int mMaxTotalTime;
    /**
     * While true, binding will not start a guide clip. It is set by onStop and cleared by
     * onResume.
     */
    private boolean mIsStopped;

    public CarPublishCameraVideoAdapter(Context context, List<CarPublishVideoItem> carPicItems, View.OnClickListener deleteListener) {
        mContext = context;
        mPicItems = carPicItems;
        mInflater = LayoutInflater.from(context);
        mDeleteListener = deleteListener;
    }

    public void setIsPreviewType(boolean isPreviewType) {
        mIsPreviewType = isPreviewType;
    }

    @Override
    public int getItemViewType(int position) {
        CarPublishVideoItem item = getItem(position);
        if (item == null) {
            return ITEM_TYPE_DEFAULT;
        }
        if (mIsPreviewType) { // 预览模式
            return ITEM_TYPE_VIDEO_PREVIEW;
        } else {
            // For example, an empty videoPath with isSelected false gives VIDEO_EMP. The same item
            // once selected gives VIDEO_PATH, like an item that has a recording.
            if (TextUtils.isEmpty(item.videoPath) && !item.isSelected) { // 选中的时候都是同上一种类型一样
                return ITEM_TYPE_VIDEO_EMP;
            } else {
                return ITEM_TYPE_VIDEO_PATH;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        if (i == ITEM_TYPE_VIDEO_PREVIEW) { // 视频预览
            View view = View.inflate(mContext, R.layout.car_publish_camera_video_preview_path_item, null);
            holder = new PreviewVH(view);
        } else { // 视频拍摄
            View view = View.inflate(mContext, R.layout.car_publish_camera_video_path_item, null);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).bindData(i);
        } else if (viewHolder instanceof PreviewVH) {
            ((PreviewVH) viewHolder).bindData(i);
        }
    }

    /**
     * 获取item
     */
    public CarPublishVideoItem getItem(int position) {
        if (mPicItems != null && position < mPicItems.size()) {
            return mPicItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mPicItems == null ? 0 : mPicItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemGuideCompleteListener(IMediaPlayer.OnCompletionListener listener) {
        mItemGuideCompleteListener = listener;
    }

    public void setMaxTotalTime(int totalTime) {
        mMaxTotalTime = totalTime;
    }

    /**
     * Only sets the flag. A guide clip already playing keeps playing until the row is rebound.
     */
    public void onStop() {
        mIsStopped = true;
    }

    /**
     * Guide playback resumes only when a selected row is bound again.
     */
    public void onResume() {
        mIsStopped = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image_view;
        WPlayerVideoView playerVideoView;
        View emp_layout;
        TextView video_template_empt;
        View delete_view;
        View video_layout;
        TextView video_template;
        private View recording_layout;
        private ProgressBar progress_recording;
        private TextView video_template_recording;
        private TextView guide_template;
        View guide_layout;
        TextView guide_tips;
        private TextView duration;

        public ViewHolder(View view) {
            super(view);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            guide_template = view.findViewById(R.id.guide_video_template);
            delete_view = view.findViewById(R.id.delete_view);
            video_template_empt = view.findViewById(R.id.video_template_empt);
            playerVideoView = view.findViewById(R.id.video_view);
            // The video view's aspect ratio mode is set once per holder.
            playerVideoView.setAspectRatio(3);
            guide_tips = view.findViewById(R.id.guide_tips);
            // The listener is read when the holder is created, so setOnItemGuideCompleteListener
            // affects only holders made afterwards. Binding a guide clip replaces it with a
            // restart listener.
            playerVideoView.setOnCompletionListener(mItemGuideCompleteListener);
            video_layout = view.findViewById(R.id.video_layout);
            emp_layout = view.findViewById(R.id.emp_layout);
            guide_layout = view.findViewById(R.id.guide_layout);
            duration = view.findViewById(R.id.duration_tv);
            video_template = view.findViewById(R.id.video_template);
            recording_layout = view.findViewById(R.id.recording_layout);
            progress_recording = view.findViewById(R.id.progress_recording);
            video_template_recording = view.findViewById(R.id.video_template_recording);
        }

        public void bindData(final int position) {
            if (delete_view != null) {
                delete_view.setOnClickListener(mDeleteListener);
            }
            itemView.setTag(Integer.valueOf(position));
            // No null check: the position must be inside the list.
            final CarPublishVideoItem carPicItem = getItem(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

            itemView.setSelected(carPicItem.isSelected);
            // Any clip from the row's previous item is stopped before its new state is chosen,
            // because holders are recycled between items.
            playerVideoView.stopBackgroundPlay();
            playerVideoView.stopPlayback();

            // State priority: a recorded video wins, then the guide for a selected, idle slot
            // with a guide path while not stopped, then recording progress, then empty.
            if (!TextUtils.isEmpty(carPicItem.videoPath)) {
                // Each branch sets all four layouts, so exactly one stays visible whatever the
                // recycled row showed before.
                video_layout.setVisibility(View.VISIBLE);
                guide_layout.setVisibility(View.GONE);
                emp_layout.setVisibility(View.GONE);
                recording_layout.setVisibility(View.GONE);
                video_template.setText(carPicItem.title);
                // The item's duration is formatted by CarVideoUtils.getDurationStr for display.
                duration.setText(CarVideoUtils.getDurationStr(carPicItem.duration));
            } else if (carPicItem.isSelected && !carPicItem.isRecording && !mIsStopped
                    && !TextUtils.isEmpty(carPicItem.guidePath)) {
                video_layout.setVisibility(View.GONE);
                guide_layout.setVisibility(View.VISIBLE);
                emp_layout.setVisibility(View.GONE);
                recording_layout.setVisibility(View.GONE);
                guide_template.setText(carPicItem.title);

                // The guide clip is played from the proxy's URL for guidePath rather than from
                // guidePath itself.
                String proxyUrl = HttpProxyCacheServer.getInstance(mContext).getProxyUrl(carPicItem.guidePath);
                playerVideoView.setVideoPath(proxyUrl);
                playerVideoView.start();
                // On completion the clip restarts, so the guide loops while this row stays bound
                // in this state.
                playerVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mediaPlayer) {
                        playerVideoView.restart();
                    }
                });
            } else if (carPicItem.isRecording) {
                video_layout.setVisibility(View.GONE);
                guide_layout.setVisibility(View.GONE);
                emp_layout.setVisibility(View.GONE);
                recording_layout.setVisibility(View.VISIBLE);
                video_template_recording.setText(carPicItem.title);
                // The bar's maximum is mMaxTotalTime, so recordingProgress must use the same unit.
                // For example, with a max of 60 and progress 30 the bar is half full.
                progress_recording.setMax(mMaxTotalTime);
                progress_recording.setProgress(carPicItem.recordingProgress);
            } else {
                video_layout.setVisibility(View.GONE);
                guide_layout.setVisibility(View.GONE);
                emp_layout.setVisibility(View.VISIBLE);
                recording_layout.setVisibility(View.GONE);
                video_template_empt.setText(carPicItem.title);
                // The hidden bar still gets its max and value, so it already shows the right level
                // when recording starts.
                progress_recording.setMax(mMaxTotalTime);
                progress_recording.setProgress(carPicItem.recordingProgress);
            }
        }

        /**
         * It plays the clip whenever guidePath is set, without checking isSelected, isRecording or
         * mIsStopped, and it leaves the recording layout as it is. Unlike binding, it stops at the
         * end instead of looping. The item comes from getItem, which gives null past the end.
         */
        public void playGuideVideo(int position) {
            CarPublishVideoItem item = getItem(position);
            if (!TextUtils.isEmpty(item.guidePath)) {
                String proxyUrl = HttpProxyCacheServer.getInstance(mContext).getProxyUrl(item.guidePath);
                playerVideoView.setVideoPath(proxyUrl);
                guide_layout.setVisibility(View.VISIBLE);
                emp_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.GONE);
                playerVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mediaPlayer) {
                        mediaPlayer.stop();
                    }
                });
                playerVideoView.start();
            }
        }

        /**
         * It always switches to the recorded-video layout, whether or not the item has a
         * recording. The position argument is not read.
         */
        public void stopPlayGuideVideo(int position) {
            playerVideoView.stopPlayback();
            playerVideoView.stopBackgroundPlay();
            video_layout.setVisibility(View.VISIBLE);
            guide_layout.setVisibility(View.GONE);
            emp_layout.setVisibility(View.GONE);
        }
    }

    class PreviewVH extends RecyclerView.ViewHolder {
        TextView video_template;
        TextView duration;

        public PreviewVH(View view) {
            super(view);
            duration = view.findViewById(R.id.duration_tv);
            video_template = view.findViewById(R.id.video_template);
        }

        /**
         * The label starts as the item's title and is replaced by templateMode's value when a mode
         * is set.
         */
        public void bindData(final int position) {
            CarPublishVideoItem item = getItem(position);
            duration.setText(CarVideoUtils.getDurationStr(item.duration));
            video_template.setText(item.title);
            if (item.templateMode != null) {
                video_template.setText(item.templateMode.value);
            }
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
     * Both holder types report taps with the bound adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
