/*
 * Lists the image folders of an ImageGallery, one row per folder path, showing the folder name,
 * its image count in parentheses and a cover picture loaded through GlideLoader. The folder paths
 * are read from the gallery in the second constructor or in setData. Each getView call asks the
 * gallery for that folder's images to get the count and cover. Row views are reused through a
 * ViewHolder kept as the row's tag.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import car.wuba.saas.image.GlideLoader;

import com.dortefen.android.library.viewcomponents.imselectpicture.ImageGallery;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFolderAdapter extends BaseAdapter {
    private Context mContext;
    private ImageGallery mImageGallery;
    private List<String> mFolderPathList;

    /**
     * Starts with an empty gallery and an empty path list, so getCount is 0 until setData is
     * called.
     */
    public SelectFolderAdapter(Context context) {
        mContext = context;
        mImageGallery = new ImageGallery();
        mFolderPathList = new ArrayList<String>();
    }

    public SelectFolderAdapter(ImageGallery imageGallery) {
        this.mImageGallery = imageGallery;
        // The folder list is taken from the gallery, and this constructor leaves mContext null,
        // so getView takes the context from its parent.
        mFolderPathList = mImageGallery.getAllFoldersPath();
    }

    /**
     * Replaces the gallery and its folder list without calling notifyDataSetChanged, so the caller
     * must call it for the list to redraw.
     */
    public void setData(ImageGallery imageGallery) {
        this.mImageGallery = imageGallery;
        mFolderPathList = mImageGallery.getAllFoldersPath();
    }

    @Override
    public int getCount() {
        return mFolderPathList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFolderPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The parent's context is taken on the first bind and kept for all later calls.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_activity_select_picture_folder_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.tvFolderName = (IMTextView)convertView.findViewById(R.id.tv_folder_name);
            viewHolder.tvFolderImagesCount = (IMTextView)convertView.findViewById(R.id.tv_folder_images_count);
            viewHolder.ivFolder = (IMImageView)convertView.findViewById(R.id.iv_folder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        String folderPath = mFolderPathList.get(position);
        String name = ImageGallery.getFolderNameByPath(mContext, folderPath);

        // These defaults stay when the gallery returns null for the folder: the row shows "(0)"
        // and no cover is loaded.
        String imagePath = null;
        int count = 0;
        viewHolder.tvFolderName.setText(name);
        List<LocalImage> images = mImageGallery.getImagesByFolderPath(folderPath);
        if (images != null) {
            count = images.size();
            // The folder's first image is used for the cover, so the list must not be empty here.
            imagePath = images.get(0).getPath();

        }
        // For example, a folder with 12 images shows "(12)".
        viewHolder.tvFolderImagesCount.setText("("+count+")");
        // Cover image is the folder's first picture
        if (imagePath != null) {
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(viewHolder.ivFolder, Uri.fromFile(new File(imagePath)));
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        private IMTextView tvFolderName;
        private IMTextView tvFolderImagesCount;
        private IMImageView ivFolder;
    }
}
