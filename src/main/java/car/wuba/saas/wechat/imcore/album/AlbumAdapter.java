package car.wuba.saas.wechat.imcore.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.NetworkImageView;

import java.util.ArrayList;

import car.wuba.saas.wechat.R;

/**
 * The album page's grid: a picture a cell, with a check box that picks it (at most maxCount);
 * the listener hears the count picked after each change.
 */
public class AlbumAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(int mSeletedCount);
    }

    private final Context mContext;
    private final ArrayList<String> mImages;
    private final ArrayList<String> mSelectedImages;
    private final int mMaxCount;
    private ItemClickListener mItemClickListener;

    public AlbumAdapter(Context context, ArrayList<String> images, ArrayList<String> selectedImages, int maxCount) {
        mContext = context;
        mImages = images;
        mSelectedImages = selectedImages;
        mMaxCount = maxCount;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wechat_item_album_image, parent, false);
        }
        final String image = mImages.get(position);
        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.album_image);
        imageView.setDefaultImageResId(R.drawable.gmacs_bg_album_directory)
                .setErrorImageResId(R.drawable.gmacs_bg_album_directory)
                .setImageUrl(image);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.album_image_check);
        check.setOnCheckedChangeListener(null);
        check.setChecked(mSelectedImages.contains(image));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedImages.contains(image)) {
                    mSelectedImages.remove(image);
                } else if (mSelectedImages.size() >= mMaxCount) {
                    check.setChecked(false);
                    ToastUtils.showToast(String.format(mContext.getString(R.string.album_max_count), mMaxCount));
                    return;
                } else {
                    mSelectedImages.add(image);
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mSelectedImages.size());
                }
            }
        });
        return convertView;
    }
}
