/*
 * A photo slot that shows a required default image stretched over the whole view and, when usable
 * is true, overlays a camera button in the bottom-end corner. Tapping the button hands
 * onPhotoPicked to the attached PhotoPicker, which later reports a local file to decode and a
 * remote path to store. showNetPhoto loads a remote image instead, and getNetPath returns
 * whichever remote path was stored last.
 */
package com.solrino.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.base.R;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.ImageRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.StringUtil;

/**
 * 选择图片按钮
 */


public class PhotoView extends FrameLayout {
    private Context context;
    private ImageView photoImage;
    private ImageView cameraIcon;
    private int defaultPhotoRes;
    private boolean usable;
    private PhotoPicker photoPicker;
    /**
     * Remote path of the current photo, set by showNetPhoto or onPhotoPicked; null until one of
     * them runs.
     */
    private String netPath;

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoView);
        defaultPhotoRes = ta.getResourceId(R.styleable.PhotoView_default_photo, 0);
        usable = ta.getBoolean(R.styleable.PhotoView_usable, true);
        ta.recycle();
        // Resource id 0 means the default_photo attribute was absent, so inflation fails here; the
        // check comes after recycle so the TypedArray is released first.
        if (defaultPhotoRes == 0) {
            throw new IllegalArgumentException("Default Image can't be null");
        }
        addPhotoImage();
        // With usable false no camera icon exists, so nothing in this view can start picking.
        if (usable) {
            addCameraIcon();
        }
    }

    private void addPhotoImage() {
        photoImage = new ImageView(context);
        photoImage.setImageResource(defaultPhotoRes);
        photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(photoImage, lp);
    }

    private void addCameraIcon() {
        int margin = DensityUtil.dip2px(context, 5);
        cameraIcon = new ImageView(context);
        cameraIcon.setImageResource(R.drawable.base_icon_photo_camera);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.setMargins(margin, margin, margin, margin);
        addView(cameraIcon, lp);
        cameraIcon.setOnClickListener(this::onCameraIconClick);
    }

    private void onCameraIconClick(View view) {
        // Until setPhotoHelper supplies a picker, taps are ignored.
        if (photoPicker != null) {
            photoPicker.pickPhoto(this::onPhotoPicked);
        }
    }

    //使用网络图片进行显示
    public void showNetPhoto(String netPath, String path) {
        // Both paths must be non-empty; otherwise neither the image nor the stored netPath
        // changes.
        if (StringUtil.isEmpty(netPath) || StringUtil.isEmpty(path)) {
            return;
        }
        this.netPath = netPath;
        ImageLoader2.getInstance().loadImage(AppContext.getContext(), new ImageRequest.ImageRequestBuilder(path)
                .into(photoImage)
                .build());
    }

    public String getNetPath() {
        return netPath;
    }

    //使用本地图片进行显示
    public void onPhotoPicked(String path,String netPath) {
        if (!StringUtil.isEmpty(path)) {
            photoImage.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        // netPath is stored even when path is empty, so the image can keep showing an earlier
        // photo.
        this.netPath = netPath;
    }

    public void setPhotoHelper(PhotoPicker photoPicker) {
        this.photoPicker = photoPicker;
    }

}
