/*
 * Fills grid cells from a list of scanned image directories, showing each directory's first image
 * as a cover, its name and its image count. Cells are recycled through a ViewHolder kept in the
 * view's tag. The cover size is derived from half the screen width and is set only when a cell is
 * first inflated.
 */
package car.wuba.saas.wechat.imcore.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.saas.wechat.R;

import com.android.gmacs.utils.DisplayUtils;
import com.android.gmacs.utils.UIKitEnvi;
import com.android.gmacs.widget.NetworkImageView;

import java.util.List;

public class GridImgDirAdapter extends BaseAdapter {

    private List<ImageScanner.ScanResult> dataList;

    private int itemWidth = 0;

    private Context mContext;

    GridImgDirAdapter(Context context, List<ImageScanner.ScanResult> dataList) {
        mContext = context;
        this.dataList = dataList;
        // Each cell takes half the screen width; on a 1080 px wide screen that is 540 px, and the
        // cover height is that width minus 24 dp converted to pixels.
        itemWidth = UIKitEnvi.screenWidth / 2;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid requests no positions from getItem or
        // getView.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageScanner.ScanResult getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, so item ids cannot distinguish directories.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wechat_item_album_dir, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.dirIcon = convertView.findViewById(R.id.dirIcon);
            // These sizes are applied only on first inflation; recycled cells keep the sizes they
            // were given then.
            viewHolder.dirIcon.getLayoutParams().width = itemWidth;
            viewHolder.dirIcon.getLayoutParams().height = itemWidth - DisplayUtils.dipToPixel(24);
            viewHolder.dirName = convertView.findViewById(R.id.dirName);
            viewHolder.count = convertView.findViewById(R.id.count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A directory with no images gives a null URL, and the placeholder drawable set just below
        // is shown instead.
        String coverImg = dataList.get(position).images.isEmpty() ? null : dataList.get(position).images.get(0);
        viewHolder.dirIcon.setDefaultImageResId(R.drawable.gmacs_bg_album_directory)
                .setErrorImageResId(R.drawable.gmacs_bg_album_directory)
                .setImageUrl(coverImg);
        // Shows how many images the directory holds.
        viewHolder.count.setText(String.valueOf(dataList.get(position).images.size()));
        String name = dataList.get(position).name;
        // A null or empty directory name falls back to a fixed placeholder label.
        if (TextUtils.isEmpty(name)) {
            viewHolder.dirName.setText("未知");
        } else {
            viewHolder.dirName.setText(name);
        }
        return convertView;
    }

    private class ViewHolder {
        NetworkImageView dirIcon;
        TextView dirName;
        TextView count;
    }
}
