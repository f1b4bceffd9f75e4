/*
 * Adapter that lists the image folders of an ImageGallery, one row per folder path from
 * getAllFoldersPath. Each row shows the folder's display name, its image count, a cover image
 * loaded through GlideLoader, and a mark when the row is the selected one. setData swaps in a new
 * gallery and re-reads its paths. The selection index is kept separately from the data and is
 * checked against the current count only when set.
 */
package com.dortefen.bangbang.uicomponents.imselectpicture;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.utils.GlideDisplayerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMSelectFolderAdapter extends BaseAdapter {

    /**
     * Null when built from an ImageGallery; getView then takes the parent's context on first use.
     */
    private Context mContext;
    private ImageGallery mImageGallery;
    private List<String> mFolderPathList;

    /**
     * Row that shows the selection mark; starts at 0 and changes only through setSelected.
     */
    private int mPositionSelected = 0;

    public IMSelectFolderAdapter(Context context) {
        mContext = context;
        mImageGallery = new ImageGallery();
        mFolderPathList = new ArrayList<String>();
    }

    public IMSelectFolderAdapter(ImageGallery folderImagePath) {
        mImageGallery = folderImagePath;
        mFolderPathList = mImageGallery.getAllFoldersPath();
    }

    /**
     * Replaces both the gallery and the path list but does not call notifyDataSetChanged, so
     * visible rows keep old content until the list redraws.
     */
    public void setData(ImageGallery folderImagePath) {
        mImageGallery = folderImagePath;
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
        // The position doubles as the id, so an id names the same folder only while the path list
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // New rows inflate the layout and cache their views in a holder stored as the tag;
        // recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture_folder, null);
            holder = new ViewHolder();
            holder.tvFolderName = (IMTextView) convertView.findViewById(R.id.tv_folder_name);
            holder.tvFolderImagesCount = (IMTextView) convertView.findViewById(R.id.tv_folder_images_count);
            holder.ivFolder = (IMImageView) convertView.findViewById(R.id.iv_folder);
            holder.ivFolderSelected = (IMImageView) convertView.findViewById(R.id.iv_folder_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String folderPath = mFolderPathList.get(position);
        String folderName = ImageGallery.getFolderNameByPath(mContext, folderPath);
        holder.tvFolderName.setText(folderName);
        // Defaults for a path with no image list: the count shows 0 and no cover is loaded.
        int count = 0;
        String imageFile = null;
        List<LocalImage> listImage = mImageGallery.getImagesByFolderPath(folderPath);
        if (listImage != null) {
            count = listImage.size();
            // the first image of the folder serves as its cover
            imageFile = listImage.get(0).getPath();
        }
        // The count fills the string resource's format argument, e.g. a folder with 12 images
        // formats it with 12.
        holder.tvFolderImagesCount.setText(mContext.getString(R.string.select_picture_images_count, count));
        if (imageFile != null) {
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(holder.ivFolder, Uri.fromFile(new File(imageFile)));
        }
        // Both branches set visibility because a recycled row may still carry the mark from its
        // earlier position.
        if (mPositionSelected == position) {
            holder.ivFolderSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivFolderSelected.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Out-of-range positions, and any position while the list is empty, are ignored and keep the
     * old selection.
     */
    public void setSelected(int position) {
        if (position >= 0 && position < getCount()) {
            mPositionSelected = position;
        }
    }

    public int getSelected() {
        return mPositionSelected;
    }

    private static class ViewHolder {
        private IMImageView ivFolder;
        private IMTextView tvFolderName;
        private IMTextView tvFolderImagesCount;
        private IMImageView ivFolderSelected;

    }
}
