package com.android.gmacs.album.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.album.model.AlbumItem;
import com.android.gmacs.utils.ImageUtil;
import com.android.gmacs.utils.ScreenUtils;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;

import java.io.File;
import java.util.List;

/**
 * The album's rows: a row's period title (when it has one) over its pictures and video first
 * frames, side by side; a tap opens the picture/video viewer on that message, launched from the
 * album (browser) or as the talk's album preview.
 */
public class AlbumAdapter extends BaseAdapter {

    private final int clientIndex;
    private final Context context;
    private final boolean isBrowser;
    private final List<AlbumItem> albums;
    private final int imageSize;
    private final int padding;

    public AlbumAdapter(int clientIndex, Context context, boolean isBrowser, List<AlbumItem> albums) {
        this.clientIndex = clientIndex;
        this.context = context;
        this.isBrowser = isBrowser;
        this.albums = albums;
        padding = context.getResources().getDimensionPixelOffset(R.dimen.album_image_padding);
        imageSize = (ScreenUtils.screenWidth - padding * 3) / 4;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumItem getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.wchat_item_album, parent, false);
        AlbumItem album = getItem(position);
        TextView title = (TextView) view.findViewById(R.id.album_title);
        title.setText(album.title);
        title.setVisibility(TextUtils.isEmpty(album.title) ? View.GONE : View.VISIBLE);
        LinearLayout row = (LinearLayout) view.findViewById(R.id.album_row);
        row.removeAllViews();
        for (int i = album.startIndex; i <= album.endIndex && i < album.messageList.size(); i++) {
            row.addView(thumbnail(album, album.messageList.get(i)));
        }
        return view;
    }

    private View thumbnail(final AlbumItem album, final Message message) {
        NetworkImageView image = new NetworkImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.rightMargin = padding;
        image.setLayoutParams(params);
        image.setScaleType(NetworkImageView.ScaleType.CENTER_CROP);
        IMMessage content = message.getMsgContent();
        String url = null;
        if (content instanceof IMImageMsg) {
            IMImageMsg imageMsg = (IMImageMsg) content;
            String localPath = imageMsg.getLocalPath();
            url = localPath != null && localPath.length() > 0 && new File(localPath).exists() ? localPath
                    : ImageUtil.makeUpUrl(imageMsg.getNetworkPath(), imageSize, imageSize);
        } else if (content instanceof IMVideoMsg) {
            IMVideoMsg videoMsg = (IMVideoMsg) content;
            String localThumbnail = videoMsg.getThumbnailLocalUrl();
            url = !TextUtils.isEmpty(localThumbnail) && new File(localThumbnail).exists() ? localThumbnail
                    : ImageUtil.makeUpUrl(videoMsg.getThumbnailUrl(), imageSize, imageSize);
        }
        image.setDefaultImageResId(R.drawable.gmacs_img_msg_default)
                .setErrorImageResId(R.drawable.gmacs_img_msg_default)
                .setImageUrl(url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openViewer(v, album, message);
            }
        });
        return image;
    }

    private void openViewer(View thumbnail, AlbumItem album, Message message) {
        Intent intent = new Intent(context, GmacsMediaActivity.class);
        intent.putExtra("clientIndex", clientIndex);
        intent.putExtra("userId", album.userInfo.getOtherId());
        intent.putExtra("userSource", album.userInfo.getOtherSource());
        ShopParams shopParams = album.userInfo.getShopParams();
        if (shopParams != null) {
            intent.putExtra("shopId", shopParams.getShopId());
            intent.putExtra("shopSource", shopParams.getShopSource());
        }
        intent.putExtra("launchedFromAlbum", isBrowser);
        intent.putExtra("mediaLocalId", message.mLocalId);
        intent.putExtra("beginLocalId", album.messageList.get(0).mLocalId);
        intent.putExtra("mediaCount", album.messageList.size());
        int[] location = new int[2];
        thumbnail.getLocationOnScreen(location);
        intent.putExtra("x", location[0]);
        intent.putExtra("y", location[1]);
        intent.putExtra("width", thumbnail.getWidth());
        intent.putExtra("height", thumbnail.getHeight());
        context.startActivity(intent);
        if (isBrowser && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
