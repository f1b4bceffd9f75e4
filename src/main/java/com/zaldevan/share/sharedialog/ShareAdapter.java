/*
 * Fills a grid or list with share targets, one TextView per ShareItem showing its title with its
 * icon drawn above. Clicking a row first calls the optional Listener, then asks the ShareService
 * singleton to share the ShareInfo given at construction to that item's share type. Rows are
 * reused through a Holder kept in the view's tag.
 */
package com.zaldevan.share.sharedialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.share.R;
import com.zaldevan.share.listener.NoDoubleClickListener;
import com.zaldevan.share.shareservice.ShareInfo;
import com.zaldevan.share.shareservice.ShareService;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Activity mActivity;

    private List<ShareItem> mShareItems = new ArrayList<>();

    private ShareInfo mShareInfo;

    private Listener mListener;

    /**
     * The given list replaces the empty default, so a null list makes getCount throw.
     */
    public ShareAdapter(Activity activity, List<ShareItem> shareItems, ShareInfo shareInfo) {
        mActivity = activity;
        mShareItems = shareItems;
        mShareInfo = shareInfo;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mShareItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mShareItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.share_item, null);
            holder.mItem = (TextView) view.findViewById(R.id.item);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final ShareItem shareItem = (ShareItem) getItem(i);
        holder.mItem.setText(mActivity.getString(shareItem.getTitleId()));
        Drawable drawable = mActivity.getResources().getDrawable(shareItem.getDrawableId());
        // setCompoundDrawables uses the drawable's existing bounds, so bounds are set to its
        // minimum size first or the icon may not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mItem.setCompoundDrawables(null, drawable, null, null);
        // Set again each time a row is bound, so a reused view drops the old item's handler and
        // shares the current item.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The Listener runs before the share starts; with no Listener set, only the share
                // happens.
                if (mListener != null) {
                    mListener.click();
                }
                ShareService.getInstance().onShareTo(shareItem.getShareType(), mActivity, mShareInfo);
            }
        });
        return view;
    }

    private class Holder {
        private TextView mItem;
    }

    public interface Listener {
        void click();
    }

}
