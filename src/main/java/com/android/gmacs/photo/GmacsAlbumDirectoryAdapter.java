/*
 * Fills a list of media directories, each showing a cover image, a name and the number of media
 * items it holds. The cover size comes from the screen width, and a directory with an empty name
 * gets a fixed placeholder label.
 */
package com.android.gmacs.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.GmacsUtils;
import com.android.gmacs.utils.UIKitEnvi;
import com.android.gmacs.widget.NetworkImageView;

import java.util.List;

public class GmacsAlbumDirectoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<GmacsMediaProvider.MediaDirectory> dataList;
    private int itemWidth = 0;

    GmacsAlbumDirectoryAdapter(Context context, List<GmacsMediaProvider.MediaDirectory> list) {
        this.mContext = context;
        this.dataList = list;
        // The cover is half the screen width, for example 540 pixels on a screen 1080 pixels wide.
        itemWidth = UIKitEnvi.screenWidth / 2;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing on getCount.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public GmacsMediaProvider.MediaDirectory getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item gets id 0, so the ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gmacs_item_album_directory, parent, false);
            vh = new ViewHolder();
            vh.directoryCover = convertView.findViewById(R.id.directory_icon);
            vh.directoryCover.getLayoutParams().width = itemWidth;
            // The cover is 24dp shorter than it is wide; this is set only when the view is
            // inflated, and recycled views keep it.
            vh.directoryCover.getLayoutParams().height = itemWidth - GmacsUtils.dipToPixel(24);
            vh.directoryName = (TextView) convertView.findViewById(R.id.directory_name);
            vh.mediaCount = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String coverpath = dataList.get(position).coverPath;
        vh.directoryCover.setDefaultImageResId(R.drawable.gmacs_bg_album_directory)
                .setErrorImageResId(R.drawable.gmacs_bg_album_directory)
                .setImageUrl(coverpath);
        // The count shown is the size of the directory's media list at bind time.
        vh.mediaCount.setText(String.valueOf(dataList.get(position).mediaList.size()));
        String directoryName = dataList.get(position).directoryName;
        // An empty or null name falls back to a fixed placeholder string instead of leaving the
        // label blank.
        if (TextUtils.isEmpty(directoryName)) {
            vh.directoryName.setText("未知");
        } else {
            vh.directoryName.setText(directoryName);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView directoryName, mediaCount;
        NetworkImageView directoryCover;
    }
}
