package car.wuba.saas.wechat.imcore.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gmacs.widget.NetworkImageView;

import java.util.List;

import car.wuba.saas.wechat.R;

/**
 * The album folders page's grid: a folder a cell, its newest picture, name and picture count.
 */
public class AlbumDirAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ImageScanner.ScanResult> mDirs;

    public AlbumDirAdapter(Context context, List<ImageScanner.ScanResult> dirs) {
        mContext = context;
        mDirs = dirs;
    }

    @Override
    public int getCount() {
        return mDirs.size();
    }

    @Override
    public ImageScanner.ScanResult getItem(int position) {
        return mDirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wechat_item_album_dir, parent, false);
        }
        ImageScanner.ScanResult dir = mDirs.get(position);
        NetworkImageView dirIcon = (NetworkImageView) convertView.findViewById(R.id.dirIcon);
        dirIcon.setDefaultImageResId(R.drawable.gmacs_bg_album_directory)
                .setErrorImageResId(R.drawable.gmacs_bg_album_directory)
                .setImageUrl(dir.images.isEmpty() ? null : dir.images.get(0));
        ((TextView) convertView.findViewById(R.id.dirName)).setText(TextUtils.isEmpty(dir.name) ? "未知" : dir.name);
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(dir.images.size()));
        return convertView;
    }
}
