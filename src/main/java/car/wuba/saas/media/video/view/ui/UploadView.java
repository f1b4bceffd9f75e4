package car.wuba.saas.media.video.view.ui;

import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadFailEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadSuccessEvent;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event.UploadingEvent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.tools.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One cell of the media manager's grid, a picture or a video: it shows the upload's state, listens
 * for upload events while attached and squares itself to its width (the gallery manager's cell, on
 * the media library's bean).
 */
public class UploadView extends FrameLayout {
    private ImageView picImageView;
    private View progressView;
    private TextView failTextView, coverTextView;
    private ImageView deleteImageView;

    /**
     * Must be set through bindData before the view is attached, because refreshState and the event
     * handlers read it without a null check.
     */
    private UploadMediaBean imageBean;

    public UploadView(@NonNull Context context) {
        super(context);
        initView();
    }

    public UploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UploadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_view_gallery_manager_item, this, true);
        picImageView = contentView.findViewById(R.id.iv_pic);
        progressView = contentView.findViewById(R.id.progress_view);
        failTextView = contentView.findViewById(R.id.tv_upload_fail);
        coverTextView = contentView.findViewById(R.id.tv_cover);
        deleteImageView = contentView.findViewById(R.id.iv_delete);

        //设置格子间隙
        int spaceSize = DensityUtil.dip2px(getContext(), 5.0F);
        // The padding makes the gap between cells, so adjacent cells sit 10dp apart.
        setPadding(spaceSize, spaceSize, spaceSize, spaceSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 加载数据
        refreshState();

        // 注册订阅消息
        if (!EventDispater.getDefault().isRegistered(this)) {
            // Registers on every attach, and the isRegistered check stops a recycled cell from
            // registering twice.
            EventDispater.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach, so a cell scrolled out of view no longer reacts to upload events.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //修改适应的高度为宽
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // The measured width becomes an EXACTLY spec for both axes, so the cell is always square
        // whatever height it is offered.
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bindData(UploadMediaBean bean) {
        this.imageBean = bean;

        // A rebind refreshes at once, so a recycled cell never shows the state of the image it
        // held before.
        refreshState();
    }

    private void refreshState() {
        switch (imageBean.getUploadSate()) {
            case NOT_UPLOAD:
                showNotUploadedState();
                break;
            case UPLOADING:
                showUploadingState();
                break;
            case SUCCESS_UPLOAD:
                showUploadSuccessState();
                break;
            case FAIL_UPLOAD:
                showUploadFailState();
                break;
            default:
                break;
        }
    }

    /**
     * A not-yet-uploaded image shows the progress overlay, the same as one that is uploading.
     */
    private void showNotUploadedState() {
        failTextView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    public void showUploadingState() {
        failTextView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    private void showUploadSuccessState() {
        failTextView.setVisibility(GONE);
        progressView.setVisibility(GONE);
    }

    private void showUploadFailState() {
        failTextView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
    }

    public UploadMediaBean getData() {
        return imageBean;
    }

    /** The look of an upload started again, before its first event comes. */
    public void uploadingState() {
        showUploadingState();
    }

    public ImageView getPicImageView() {
        return picImageView;
    }

    public void setCover(boolean isCovered) {
        if (isCovered) {
            coverTextView.setVisibility(VISIBLE);
        } else {
            coverTextView.setVisibility(GONE);
        }
    }

    public void setImageClickListener(OnClickListener clickListener) {
        // A null listener is ignored, so the existing listener stays in place instead of being
        // cleared.
        if (clickListener != null) {
            picImageView.setOnClickListener(clickListener);
        }
    }

    public void setFailClickListener(OnClickListener clickListener) {
        if (clickListener != null) {
            failTextView.setOnClickListener(clickListener);
        }
    }

    public void setDeleteClickListener(OnClickListener clickListener) {
        if (clickListener != null) {
            deleteImageView.setOnClickListener(clickListener);

        }
    }

    /**
     * 正在上传中
     *
     * @param uploadingEvent 上传中Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadingEvent uploadingEvent) {
        // Every cell gets every event, so a cell only reacts when the identify path matches its
        // own image.
        if (!TextUtils.equals(imageBean.getIdentifyPath(), uploadingEvent.getIdentify())) {
            return;
        }

        showUploadingEvent();
    }

    /**
     * 上传成功
     *
     * @param uploadSuccessEvent 上传成功Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadSuccessEvent uploadSuccessEvent) {
        if (!TextUtils.equals(imageBean.getIdentifyPath(), uploadSuccessEvent.getIdentify())) {
            return;
        }

        showUploadSuccessEvent();
    }

    /**
     * 上传失败
     *
     * @param uploadFailEvent 上传失败Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadFailEvent uploadFailEvent) {
        if (!TextUtils.equals(imageBean.getIdentifyPath(), uploadFailEvent.getIdentify())) {
            return;
        }

        showUploadFailEvent();
    }

    private void showUploadingEvent() {
        failTextView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    private void showUploadSuccessEvent() {
        failTextView.setVisibility(GONE);

        // Slides the progress overlay down by the cell's height over 300 ms, then hides it when
        // the animation ends.
        Animation animation = new TranslateAnimation(0f, 0f, 0f, getHeight());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progressView.startAnimation(animation);
    }

    private void showUploadFailEvent() {
        failTextView.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
    }

}
