/*
 * Shows report rows from a list of maps; each row is either a section heading or a
 * title-and-content line. getView recycles rows through a ViewHolder tag and reads the keys panel,
 * title, content and last from each map. setData swaps the list reference only, so a redraw needs
 * notifyDataSetChanged from the caller.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuctionReportAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor's argument, so getCount works on
     * whatever list the caller passed.
     */
    private List<Map> mList = new ArrayList<Map>();
    private LayoutInflater mInflater;
    private Context mContext;

    public AuctionReportAdapter(List<Map> list, Context context) {
        this.mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<Map> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a row's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated with no parent and the holder is kept as the tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ui_auction_report, null);
            holder.uireport_desc = (TextView) convertView.findViewById(R.id.uireport_desc);
            holder.uireport_title = (TextView) convertView.findViewById(R.id.uireport_title);
            holder.uireport_content = (TextView) convertView.findViewById(R.id.uireport_content);
            holder.uireport_panel = (LinearLayout) convertView.findViewById(R.id.uireport_panel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map map = mList.get(position);
        // A row is a heading only when panel's string form is exactly "true". panel must be
        // present, since toString is called on its value. A heading shows title in the desc view
        // and hides the panel; any other value shows the panel.
        if ("true".equals(map.get("panel").toString())) {
            holder.uireport_desc.setVisibility(View.VISIBLE);
            holder.uireport_desc.setText(map.get("title").toString());
            holder.uireport_panel.setVisibility(View.GONE);
        } else {
            holder.uireport_desc.setVisibility(View.GONE);
            holder.uireport_panel.setVisibility(View.VISIBLE);
            // The bottom border is added to every row except one marked with a "last" key. A
            // recycled view has its border cleared when it is used for the last row.
            if (!map.containsKey("last")) {
                holder.uireport_panel.setBackgroundDrawable(mContext.getApplicationContext().getResources().getDrawable(R.drawable.xml_border_bottom_d9d9d9_shape));
            } else {
                holder.uireport_panel.setBackgroundDrawable(null);
            }
            // Title and content are trimmed before display, and both keys must be present in every
            // non-heading map.
            holder.uireport_title.setText(map.get("title").toString().trim());
            holder.uireport_content.setText(map.get("content").toString().trim());
        }

        return convertView;
    }

    /**
     * Holds the four child views of one ui_auction_report row.
     */
    private class ViewHolder {
        public TextView uireport_desc;
        public TextView uireport_title;
        public TextView uireport_content;
        public LinearLayout uireport_panel;
    }

}
