/*
 * Feeds a ListView-style widget with MainManagerInfo rows, each showing a name, an image resource
 * and an optional red marker. The rows live in the adapter's own ArrayList: setData replaces its
 * contents, addData appends to it, and both call notifyDataSetChanged so the widget asks again for
 * getCount and getView. getView recycles row views through a ViewHolder stored as each view's tag.
 */
package com.zaldevan.partner.ui.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.main.bean.MainManagerInfo;

import java.util.ArrayList;
import java.util.List;

public class MainManagerInfoListAdapter extends BaseAdapter {

    private Context               context;
    /**
     * The adapter owns this list. Callers' lists are copied in element by element with addAll, so
     * later changes to those lists are not seen here.
     */
    private List<MainManagerInfo> data = new ArrayList<>();

    public MainManagerInfoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MainManagerInfo> _data) {
        data.clear();
        data.addAll(_data);
        notifyDataSetChanged();
    }

    public void addData(List<MainManagerInfo> _data) {
        data.addAll(_data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id is not stable across setData or addData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View convertView = view;
        // A null view means there is nothing to recycle, so a row is inflated and its children are
        // cached in a holder tag. Otherwise the tag set at first inflation is reused, which saves
        // the findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_manager_info, null);

            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mImage = (ImageView) convertView.findViewById(R.id.image);
            holder.mTvRed = (TextView) convertView.findViewById(R.id.tv_red_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MainManagerInfo info = data.get(i);
        if (info != null) {
            holder.mTvName.setText(info.getName());
            holder.mImage.setImageResource(info.getResourceId());

            // Both branches set visibility because a recycled row may still carry the previous
            // item's marker state.
            if (info.getIsShowRed()) {
                holder.mTvRed.setVisibility(View.VISIBLE);
            } else {
                holder.mTvRed.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView  mTvName;
        ImageView mImage;
        TextView  mTvRed;
    }
}
