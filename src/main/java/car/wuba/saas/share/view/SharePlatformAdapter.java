/*
 * Shows share platforms as icon-and-title rows in a RecyclerView and reports taps on them. Callers
 * hand in the list through update and register one click listener. Each bind fills a
 * PlatformHolder and attaches a fresh ItemClickListener holding that row's item. On a tap it
 * forwards the item to whatever listener the adapter holds at that moment.
 */
package car.wuba.saas.share.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.share.R;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.PlatformType;

import java.util.List;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.PlatformHolder> {

    /**
     * Read only when a row is tapped, so it may be set or replaced after rows are bound; while it
     * is null, taps do nothing.
     */
    private OnPlatformItemClickListener listener;
    private List<ShareEntity.PlatformItem> platforms;

    /**
     * Keeps the given list itself, not a copy, and redraws every row; passing null empties the
     * list, since getItemCount then reports 0.
     */
    public void update(List<ShareEntity.PlatformItem> list) {
        this.platforms = list;
        notifyDataSetChanged();
    }

    @Override
    public PlatformHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_layout, parent, false);
        return new PlatformHolder(view);
    }

    @Override
    public void onBindViewHolder(PlatformHolder holder, int position) {
        holder.updateItem(platforms.get(position));
        // A new listener is made on every bind so a recycled row reports the item it now shows,
        // not the one it was bound to before.
        holder.itemView.setOnClickListener(new ItemClickListener(platforms.get(position)));
    }

    @Override
    public int getItemCount() {
        return platforms == null ? 0 : platforms.size();
    }

    public void setOnPlatformItemClickListener(OnPlatformItemClickListener listener) {
        this.listener = listener;
    }

    public class PlatformHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;

        public PlatformHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.shareIcon);
            label = itemView.findViewById(R.id.shareTitle);
        }

        /**
         * The platform name picks one of four drawables; any other name, including null, leaves
         * the icon as it was, because equals is called on the constant rather than on the name.
         */
        public void updateItem(ShareEntity.PlatformItem item) {
            String s = item.getpName();

            if (PlatformType.QQ.value.equals(s)) {
                icon.setImageResource(R.drawable.share_qq_friends);
            } else if (PlatformType.QZONE.value.equals(s)) {
                icon.setImageResource(R.drawable.share_q_zone);
            } else if (PlatformType.WX_FRIENDS.value.equals(s)) {
                icon.setImageResource(R.drawable.share_weixin);
            } else if (PlatformType.WX_MOMENTS.value.equals(s)) {
                icon.setImageResource(R.drawable.share_weixin_zone);
            }
            label.setText(item.getpTitle());
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        ShareEntity.PlatformItem item;

        public ItemClickListener(ShareEntity.PlatformItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        }
    }

    public interface OnPlatformItemClickListener {
        void onItemClick(View v, ShareEntity.PlatformItem platformType);
    }
}
