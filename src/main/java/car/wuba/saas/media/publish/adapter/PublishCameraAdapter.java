/*
 * Feeds a rotating gallery of camera slots, where each slot shows either its template description
 * or its captured picture with a delete button. getView inflates a row only once, wiring the
 * shared delete listener and the current rotation at that point. On every call it rebinds the
 * text, picture, visibility and selection frame for the position. Rows carry their position as
 * tags so the single delete listener can tell which slot was tapped. setDegree stores a new angle
 * for rows inflated later and animates the rows the gallery already holds.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.activity.PublishCameraActivity;
import car.wuba.saas.media.publish.view.FixedGallery;
import car.wuba.saas.media.publish.view.RotateImageView;
import car.wuba.saas.media.publish.view.RotateTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PublishCameraAdapter extends BaseAdapter {
    private List<PublishCameraActivity.CameraPicItem> mPicItems;
    private final LayoutInflater mInflater;

    /**
     * Rotation applied to rows when they are inflated; only setDegree changes it.
     */
    private int mCurrentDegree = 0;
    private boolean mModeAble = true;

    private final View.OnClickListener mDeleteListener;

    public PublishCameraAdapter(Context context, List<PublishCameraActivity.CameraPicItem> picItems, View.OnClickListener deleteListener) {
        mPicItems = picItems;
        mInflater = LayoutInflater.from(context);
        mDeleteListener = deleteListener;
    }

    public void setData(List<PublishCameraActivity.CameraPicItem> list) {
        this.mPicItems = list;
    }

    public void enableMode(boolean enable) {
        this.mModeAble = enable;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the gallery shows no rows.
        return mPicItems == null ? 0 : mPicItems.size();
    }

    @Override
    public PublishCameraActivity.CameraPicItem getItem(int position) {
        return mPicItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_publish_camera_item, parent, false);
            // Wired only at inflation because the same listener serves every row; the slot is told
            // apart by the tags set on each bind.
            convertView.findViewById(R.id.delete_view).setOnClickListener(mDeleteListener);
            ((RotateImageView) convertView.findViewById(R.id.image_view)).setDegree(mCurrentDegree);
            ((RotateImageView) convertView.findViewById(R.id.delete_view)).setDegree(mCurrentDegree);
            ((RotateTextView) convertView.findViewById(R.id.mode_layout)).setDegreeAnimation(mCurrentDegree);
        }

        PublishCameraActivity.CameraPicItem lstItem = mPicItems.get(position);

        // Both tags are rewritten on every bind because a recycled row still holds the position of
        // the slot it showed before, so reading the delete view's tag gives the slot now shown.
        convertView.setTag(position);
        View detete_view = convertView.findViewById(R.id.delete_view);
        detete_view.setTag(position);

        final PublishCameraActivity.CameraPicItem picItem = getItem(position);

        TextView mode_layout = (TextView) convertView.findViewById(R.id.mode_layout);
        if (picItem == null || TextUtils.isEmpty(picItem.path)) {
            // 如果没有图片，则显示模版描述
            mode_layout.setVisibility(View.VISIBLE);
            mode_layout.setText(picItem.templateMode.value);
            // A recycled row may still hold the picture of the slot it showed before.
            Glide.with(convertView.getContext()).clear(convertView.findViewById(R.id.image_view));

            detete_view.setVisibility(View.GONE);
        } else {
            mode_layout.setVisibility(View.GONE);
            Glide.with(convertView.getContext()).load(picItem.path).into((ImageView) convertView.findViewById(R.id.image_view));
            detete_view.setVisibility(View.VISIBLE);
        }

        boolean isSelected = getItem(position).isSelected;
        // The template text is marked selected for any selected slot, whether or not it has a
        // picture.
        convertView.findViewById(R.id.mode_layout).setSelected(isSelected);

        // 选中的 并且图片不为空
        if (isSelected && null != picItem && !TextUtils.isEmpty(picItem.path)) {
            convertView.findViewById(R.id.image_view_bg).setBackgroundResource(R.drawable.car_btn_rectangle_stroke_bg);
        } else {
            // Clearing matters for recycled rows, which may still carry the stroke frame from a
            // selected slot.
            convertView.findViewById(R.id.image_view_bg).setBackground(null);
        }
        return convertView;
    }

    public void setDegree(FixedGallery rotateGallery, int degree) {
        // A gallery bound to another adapter is skipped, and then neither the stored angle nor any
        // child changes. With a matching gallery, setDegree(gallery, 90) stores 90 and starts the
        // rotation on the image, delete and text views of each child that getAllChildren returns.
        if (rotateGallery != null && rotateGallery.getAdapter() == this) {
            mCurrentDegree = degree;
            ArrayList<View> viewArrayList = rotateGallery.getAllChildren();
            for (View childView : viewArrayList) {
                ((RotateImageView) childView.findViewById(R.id.image_view)).setDegreeAnimation(degree);
                ((RotateImageView) childView.findViewById(R.id.delete_view)).setDegreeAnimation(degree);
                ((RotateTextView) childView.findViewById(R.id.mode_layout)).setDegreeAnimation(degree);
            }
        }
    }

    public void destory() {
    }

}
