/*
 * Shows local images in a grid where each cell has the picture plus a checked icon and an
 * unchecked icon, exactly one of them visible. The adapter is the click listener for all three
 * views in every cell. A click goes first to the caller's listener, then the adapter reads the
 * holder and position from the view's tags, changes that LocalImage's isSelected flag and updates
 * the icons of that one cell. Selecting through the unchecked icon works only while mCanAdd is
 * true, and because the caller's listener runs first, it can set that flag for the same tap.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.IMImageView;

import java.io.File;
import java.util.ArrayList;

public class SelectPictureGridAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<LocalImage> dataList;
    private View.OnClickListener mOnclickListener;
    private DisplayMetrics dm;
    /**
     * False by default, so no picture can be selected through the unchecked icon until
     * setCanAdd(true) is called.
     */
    private boolean mCanAdd;

    public SelectPictureGridAdapter(Context context, ArrayList<LocalImage> arrayList, View.OnClickListener onClickListener) {
        mContext = context;
        dataList = arrayList;
        mOnclickListener = onClickListener;
    }

    /**
     * Replaces the list and redraws; setImages goes through here.
     */
    public void notifyDataSetChanged(ArrayList<LocalImage> arrayList) {
        this.dataList = arrayList;
        notifyDataSetChanged();
    }

    public void setCanAdd(boolean canAdd) {
        this.mCanAdd = canAdd;
    }

    public boolean getCanAdd() {
        return mCanAdd;
    }

    /**
     * Told by the screen, while it handles a tap, whether that tap may select the picture (false
     * once the limit is reached); the adapter then checks it as setCanAdd.
     */
    public void setItemSelectState(boolean canAdd) {
        setCanAdd(canAdd);
    }

    public void setImages(ArrayList<LocalImage> images) {
        notifyDataSetChanged(images);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the image's path string, not the LocalImage.
        return dataList.get(position).path;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the layout's root params apply and
            // the grid adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_select_picture_grid_item, parent,
                    false);
            holder.imageView = (IMImageView)convertView.findViewById(R.id.select_picture_grid_item_image);
            holder.checkIcon = (IMImageView)convertView.findViewById(R.id.select_picture_grid_item_check);
            holder.nomalIcon = (IMImageView)convertView.findViewById(R.id.select_picture_grid_item_normal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        LocalImage image = dataList.get(position);
        // mContext must be a FragmentActivity, or this cast throws ClassCastException; Glide ties
        // the load to that activity's lifecycle.
        Glide.with((FragmentActivity)mContext).load(new File(image.getPath())).into(holder.imageView);
        if (image.isSelected) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.nomalIcon.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.nomalIcon.setVisibility(View.VISIBLE);
        }
        // Listeners and tags are set on every bind, not only on inflate, so a recycled cell
        // reports its new position.
        holder.imageView.setOnClickListener(this);
        holder.checkIcon.setOnClickListener(this);
        holder.nomalIcon.setOnClickListener(this);
        // Each clickable view carries the holder under its own id and the item position
        holder.imageView.setTag(R.id.select_picture_grid_item_image, holder);
        holder.checkIcon.setTag(R.id.select_picture_grid_item_check, holder);
        holder.nomalIcon.setTag(R.id.select_picture_grid_item_normal, holder);
        holder.imageView.setTag(R.id.adapter_position_id, position);
        holder.checkIcon.setTag(R.id.adapter_position_id, position);
        holder.nomalIcon.setTag(R.id.adapter_position_id, position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Runs before any state changes, so the caller's listener sees the image's old isSelected
        // value.
        mOnclickListener.onClick(v);
        ViewHolder holder = (ViewHolder)v.getTag(v.getId());
        // The position tag is unboxed here, so every clickable view must have been bound through
        // getView.
        int pos = (Integer)v.getTag(R.id.adapter_position_id);
        LocalImage image = dataList.get(pos);
        // A tap on the picture itself matches no case, so its state is unchanged and only the
        // icons are redrawn.
        switch (v.getId()) {
            case R.id.select_picture_grid_item_check:
                // The checked icon always clears the selection, whatever mCanAdd is.
                image.isSelected = false;

                break;
            case R.id.select_picture_grid_item_normal:
                if(!getCanAdd()) {
                    // Returning here skips the icon refresh, so the cell keeps its unchecked icon.
                    return;
                }
                image.isSelected = true;
                break;
        }
        // Only this cell's icons are changed; notifyDataSetChanged is not called.
        if (image.isSelected) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.nomalIcon.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.nomalIcon.setVisibility(View.VISIBLE);
        }
    }

    private class ViewHolder {
        public IMImageView imageView;
        public IMImageView checkIcon;
        public IMImageView nomalIcon;

    }
}
