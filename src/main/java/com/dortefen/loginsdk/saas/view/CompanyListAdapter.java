/*
 * Lists companies by name in a RecyclerView, reusing the enterprise row layout. setCompanies
 * copies the beans into the adapter's own list, and onCreateViewHolder inflates a row whose holder
 * hides the logo, role, status and "more" views once. The holder also forwards clicks with its
 * layout position to whatever listener is set at that moment. onBindViewHolder then sets only the
 * name, and getCompany maps a clicked position back to its bean.
 */
package com.dortefen.loginsdk.saas.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.saas.model.CompanyBean;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.views.CircleImageView;
import com.dortefen.loginsdk.views.base.RecycleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.AccountViewHolder> {

    /**
     * The position passed is the holder's layout position and can be RecyclerView.NO_POSITION.
     */
    public interface CompanyItemClickListener {
        void onItemClick(View item, int position);
    }

    /**
     * Read on every click by the per-holder forwarder; while it is null, clicks are ignored.
     */
    private CompanyItemClickListener itemClickListener;

    /**
     * The list is final and owned by the adapter, so setCompanies changes its contents, never the
     * reference.
     */
    private final ArrayList<CompanyBean> companies = new ArrayList<>();

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public void setCompanies(ArrayList<CompanyBean> list) {
        // A null or empty list is ignored, so two shown companies stay after setCompanies with an
        // empty list. The RecyclerView is not notified here, so the caller must do that.
        if (list != null && list.size() > 0) {
            companies.clear();
            companies.addAll(list);
        }

    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared enterprise layout includes views that this list does not use; the holder
        // hides them.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loginsdk_enterprise_item, parent, false);
        CompanyItemClickListener listener = new CompanyItemClickListener() {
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
        // Only the name is bound, because the other row views are already hidden for the holder's
        // whole life.
        if (position >= 0 && position < getItemCount()) {
            CompanyBean bean = companies.get(position);
            holder.name.setText(bean.getName());
        }
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        private CompanyItemClickListener clickListener;

        public CircleImageView logo;
        public TextView name;
        public TextView role;
        public TextView status;
        public RecycleImageView more;

        public AccountViewHolder(View itemView, CompanyItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountViewHolder.this.clickListener != null) {
                        // getLayoutPosition returns -1 (NO_POSITION) while the row is being
                        // removed, which getCompany turns into null.
                        AccountViewHolder.this.clickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
            logo = itemView.findViewById(R.id.enterprise_logo);
            name = itemView.findViewById(R.id.enterprise_name);
            role = itemView.findViewById(R.id.role);
            status = itemView.findViewById(R.id.status);
            more = itemView.findViewById(R.id.more);

            // The views are hidden once at creation, and because onBindViewHolder never changes
            // their visibility they stay hidden after recycling.
            logo.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
        }

    }

    private void loadAvatar(CircleImageView image, String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            image.setTag(avatarUrl);
            ImageLoader.loadImage(avatarUrl, new CompanyAvatarCallback(image, avatarUrl));
        } else {
            image.setImageResource(R.drawable.login_fill_default_avatar);
        }
    }

    /**
     * Only NO_POSITION maps to null; any other index past the list size throws
     * IndexOutOfBoundsException.
     */
    public CompanyBean getCompany(int position) {
        if (position != RecyclerView.NO_POSITION) {
            return companies.get(position);
        }
        return null;
    }

    private static class CompanyAvatarCallback extends ICallback<Bitmap> {
        private final String url;
        private final WeakReference<CircleImageView> viewRef;

        public CompanyAvatarCallback(CircleImageView view, String url) {
            this.url = url;
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void call(Bitmap bitmap) {
            CircleImageView view = viewRef.get();
            // Skip views that were recycled for another url meanwhile
            if (view != null && url.equals(view.getTag())) {
                if (bitmap == null || bitmap.isRecycled()) {
                    view.setImageResource(R.drawable.login_fill_default_avatar);
                } else {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * This can be set before or after rows exist, and passing null stops click delivery.
     */
    public void setOnItemClickListener(CompanyItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
