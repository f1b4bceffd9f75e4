/*
 * Shows a list of enterprise accounts in a RecyclerView. setItems copies accounts into the
 * adapter's own list, onCreateViewHolder inflates a row and gives it a forwarder to the current
 * item listener, and onBindViewHolder fills the name, avatar, admin badge, status text and "more"
 * icon. Avatars load asynchronously through ImageLoader: the view is tagged with its url, and a
 * weakly held callback applies the bitmap only if the tag still matches. A click reports the
 * holder's layout position, which getItem maps back to an account.
 */
package com.dortefen.loginsdk.enterprise;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.enterprise.model.EnterpriseAccount;
import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.views.CircleImageView;
import com.dortefen.loginsdk.views.base.RecycleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EnterpriseListAdapter extends RecyclerView.Adapter<EnterpriseListAdapter.AccountViewHolder> {

    /**
     * The position passed is the holder's layout position at click time and can be
     * RecyclerView.NO_POSITION.
     */
    public interface EnterpriseItemClickListener {
        void onItemClick(View item, int position);
    }

    /**
     * The per-holder forwarders read this field on each click, so a listener set after rows exist
     * still takes effect, and while it is null clicks are dropped.
     */
    private EnterpriseItemClickListener itemClickListener;

    /**
     * The adapter owns this list; setItems replaces its contents and keeps no reference to the
     * caller's list.
     */
    private ArrayList<EnterpriseAccount> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<EnterpriseAccount> list) {
        // A null or empty list is ignored and the old rows remain: after three accounts, setItems
        // with an empty list still leaves three. Nothing here notifies the RecyclerView, so the
        // caller must call a notify method afterwards.
        if (list != null && list.size() > 0) {
            items.clear();
            items.addAll(list);
        }

    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loginsdk_enterprise_item, parent, false);
        // One forwarder is created for each holder, so changing itemClickListener later needs no
        // rebinding.
        EnterpriseItemClickListener listener = new EnterpriseItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            }
        };
        return new AccountViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, int position) {
        // Positions outside 0 to size-1 leave the holder unchanged.
        if (position >= 0 && position < getItemCount()) {
            EnterpriseAccount bean = items.get(position);
            holder.name.setText(bean.name);
            loadAvatar(holder.logo, bean.logoUrl);
            // Each visibility is set in both branches because holders are reused; if only one
            // branch set it, a recycled row could keep another account's admin badge, status or
            // "more" icon.
            if (bean.admin) {
                holder.role.setVisibility(View.VISIBLE);
                holder.role.setText(R.string.loginsdk_enterprise_admin);
            } else {
                holder.role.setVisibility(View.GONE);
            }
            if (bean.statusHidden) {
                holder.status.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.loginsdk_enterprise_status);
            }
            if (bean.moreHidden) {
                holder.more.setVisibility(View.GONE);
            } else {
                holder.more.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        private EnterpriseItemClickListener clickListener;

        public CircleImageView logo;
        public TextView name;
        public TextView role;
        public TextView status;
        public RecycleImageView more;

        public AccountViewHolder(View itemView, EnterpriseItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountViewHolder.this.clickListener != null) {
                        // getLayoutPosition reflects pending layout changes; it is -1
                        // (NO_POSITION) while the row is being removed.
                        AccountViewHolder.this.clickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
            logo = itemView.findViewById(R.id.enterprise_logo);
            name = itemView.findViewById(R.id.enterprise_name);
            role = itemView.findViewById(R.id.role);
            status = itemView.findViewById(R.id.status);
            more = itemView.findViewById(R.id.more);
        }

    }

    private void loadAvatar(CircleImageView image, String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The tag is set before the load starts, so even a callback that runs synchronously
            // finds its url on the view.
            image.setTag(avatarUrl);
            ImageLoader.loadImage(avatarUrl, new EnterpriseAvatarCallback(image, avatarUrl));
        } else {
            // An empty url shows the default avatar at once and clears the tag, so a late
            // load for an earlier url is skipped.
            image.setTag(null);
            image.setImageResource(R.drawable.login_fill_default_avatar);
        }
    }

    /**
     * Only NO_POSITION is turned into null; any other out-of-range index throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public EnterpriseAccount getItem(int position) {
        if (position != RecyclerView.NO_POSITION) {
            return items.get(position);
        }
        return null;
    }

    /**
     * The class is static and holds the view weakly, so a pending load keeps neither the adapter
     * nor the view alive; a collected view makes the result a no-op.
     */
    private static class EnterpriseAvatarCallback extends ICallback<Bitmap> {
        private final String url;
        private final WeakReference<CircleImageView> viewRef;

        public EnterpriseAvatarCallback(CircleImageView view, String url) {
            this.url = url;
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void call(Bitmap bitmap) {
            CircleImageView view = viewRef.get();
            // Skip views that were recycled for another url meanwhile
            if (view != null && url.equals(view.getTag())) {
                // A missing or recycled bitmap cannot be drawn, so the default avatar is shown in
                // its place.
                if (bitmap == null || bitmap.isRecycled()) {
                    view.setImageResource(R.drawable.login_fill_default_avatar);
                } else {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }

    public void setOnItemClickListener(EnterpriseItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
