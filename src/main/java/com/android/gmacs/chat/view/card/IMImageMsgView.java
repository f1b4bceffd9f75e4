package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.gmacs.R;
import com.android.gmacs.utils.ImageUtil;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMImageMsg;

import java.io.File;

/**
 * The picture card: the picture at its thumbnail size (ChatViewSizeConfig), from the device while
 * the sent file is still there, else from the picture server at that size; a tap opens it in the
 * viewer (GmacsMediaActivity).
 */
public class IMImageMsgView extends IMMessageView {

    private NetworkImageView mImageView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        mImageView = (NetworkImageView) inflater.inflate(R.layout.gmacs_adapter_msg_content_image, parent, false);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMediaViewer(v);
            }
        });
        return mImageView;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (!(imMessage instanceof IMImageMsg)) {
            return;
        }
        IMImageMsg imageMsg = (IMImageMsg) imMessage;
        int[] size = ChatViewSizeConfig.thumbSize(imageMsg.getWidth(), imageMsg.getHeight());
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        mImageView.setLayoutParams(params);
        String localPath = imageMsg.getLocalPath();
        String url = localPath.length() > 0 && new File(localPath).exists() ? localPath
                : ImageUtil.makeUpUrl(imageMsg.getNetworkPath(), size[0], size[1]);
        mImageView.setDefaultImageResId(R.drawable.gmacs_img_msg_default)
                .setErrorImageResId(R.drawable.gmacs_img_msg_default)
                .setImageUrl(url);
    }
}
