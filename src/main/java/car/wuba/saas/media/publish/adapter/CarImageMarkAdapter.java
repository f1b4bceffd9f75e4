/*
 * Shows a pager-style list of PicItems, each with its image, a "current/total" counter and an
 * optional label taken from the item's type. updateItem changes one item's type and rebinds it
 * with a payload, so only the label refreshes and the image is not reloaded. getIndex finds an
 * item by type and optional path.
 */
package car.wuba.saas.media.publish.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.model.PicItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CarImageMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<PicItem> images = new ArrayList<>();
    private int select;

    public CarImageMarkAdapter(Context context, List<PicItem> picItems) {
        mContext = context;
        images.addAll(picItems);

    }

    public void setImages(ArrayList<PicItem> images) {
        // Null or empty input leaves the current images in place instead of clearing them.
        if (images != null && !images.isEmpty()) {
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_fragment_vp_image_item, viewGroup, false);
        return new ImageMarkVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload, such as the 1 sent by updateItem, takes the light path that only updates
        // the label; an empty payload list falls back to the full bind.
        if (payloads != null && !payloads.isEmpty()) {
            ImageMarkVH vh = (ImageMarkVH) holder;
            vh.mark.setVisibility(TextUtils.isEmpty(images.get(position).type) ? View.GONE : View.VISIBLE);
            vh.mark.setText(images.get(position).type);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageMarkVH vh = ((ImageMarkVH) holder);
        // The index is shown 1-based in white and the total in grey, so the third of five items
        // reads "3/5".
        vh.position.setText(Html.fromHtml("<font color='#FFFFFF'>" + (position + 1) + "</font>" + "<font color='#999999'>" + "/" + images.size() + "</font>"));
        String path = images.get(position).path;
        // The local path is preferred, with serverPath as the fallback when it is empty.
        if (TextUtils.isEmpty(path)) {
            path = images.get(position).serverPath;
        }
        if (TextUtils.isEmpty(images.get(position).type)) {
            vh.mark.setVisibility(View.GONE);
        } else {
            vh.mark.setVisibility(View.VISIBLE);
            vh.mark.setText(images.get(position).type);
        }
        Glide.with(mContext).load(path).into(vh.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public synchronized String getItemAngle(int position) {
        return images.get(position).type;
    }

    /**
     * Returns the first index whose type matches and, when path is non-empty, whose path also
     * matches. An empty type or no match gives 0, which cannot be told apart from a real match at
     * index 0. With types [A, B], getIndex("B", null) is 1 and getIndex("C", null) is 0.
     */
    public synchronized int getIndex(String type, String path) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < images.size(); i++) {
            PicItem picItem = images.get(i);
            if (TextUtils.equals(picItem.type, type)) {
                if (TextUtils.isEmpty(path)) {
                    result = i;
                    break;
                }
                if (TextUtils.equals(picItem.path, path)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The item is changed in place and position must be in range, or get throws.
     */
    public void updateItem(int position, String type) {
        images.get(position).type = type;
        notifyItemChanged(position, 1);
    }

    public PicItem getItem(int position) {
        return images.get(position);
    }

    private static class ImageMarkVH extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView mark;
        public TextView position;

        public ImageMarkVH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            mark = itemView.findViewById(R.id.mark);
            position = itemView.findViewById(R.id.position);
        }
    }
}
