package com.android.gmacs.chat.view.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.ImageUtil;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMVideoMsg;

import java.io.File;
import java.util.Locale;

/**
 * The video card: the video's first picture at its thumbnail size, with the length ("m:ss") on it;
 * a tap on the picture opens the video in the viewer (GmacsMediaActivity).
 */
public class IMVideoMsgView extends IMMessageView {

    private NetworkImageView mThumbnail;
    private TextView mDuration;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.gmacs_adapter_msg_content_video, parent, false);
        mThumbnail = (NetworkImageView) view.findViewById(R.id.video_thumbnail);
        mDuration = (TextView) view.findViewById(R.id.video_duration);
        mThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMediaViewer(v);
            }
        });
        return view;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (!(imMessage instanceof IMVideoMsg)) {
            return;
        }
        IMVideoMsg videoMsg = (IMVideoMsg) imMessage;
        int[] size = ChatViewSizeConfig.thumbSize(videoMsg.getThumbnailWidth(), videoMsg.getThumbnailHeight());
        ViewGroup.LayoutParams params = mThumbnail.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        mThumbnail.setLayoutParams(params);
        String localThumbnail = videoMsg.getThumbnailLocalUrl();
        String url = !TextUtils.isEmpty(localThumbnail) && new File(localThumbnail).exists() ? localThumbnail
                : ImageUtil.makeUpUrl(videoMsg.getThumbnailUrl(), size[0], size[1]);
        mThumbnail.setDefaultImageResId(R.drawable.gmacs_img_msg_default)
                .setErrorImageResId(R.drawable.gmacs_img_msg_default)
                .setImageUrl(url);
        mDuration.setText(String.format(Locale.CHINA, "%d:%02d", videoMsg.mDuration / 60, videoMsg.mDuration % 60));
    }
}
