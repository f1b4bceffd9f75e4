/*
 * Backs a list of group names used to choose which group a packet goes to. Row i of data is paired
 * with group i of groupBeanList, so the two lists must line up by index, and the group list must
 * be at least as long as the names. A row is shown normally when its group's business types
 * include the packet's business type, and dimmed otherwise. The row at the chosen position is
 * highlighted with accent text and a visible image.
 */
package com.zaldevan.partner.ui.packet.allocation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.allocation.bean.GroupBean;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationBean;

import java.util.ArrayList;
import java.util.List;

public class PopGroupItemAdapter extends BaseAdapter {

    private List<String> data = new ArrayList<>();
    /**
     * Index of the chosen row. The initial value -1 matches no row, so nothing is highlighted.
     */
    private int position = -1;
    private Context context;
    private List<GroupBean> groupBeanList;
    private PacketAllocationBean packetAllocationBean;

    public PopGroupItemAdapter(Context context, List<String> data,
                               List<GroupBean> groupBeanList, PacketAllocationBean packetAllocationBean) {
        this.data = data;
        this.context = context;
        this.groupBeanList = groupBeanList;
        this.packetAllocationBean = packetAllocationBean;
    }

    public void setChoosePosition(int _position) {
        this.position = _position;
        notifyDataSetChanged();
    }
    /**
     * A null bean is stored, but no refresh is requested. getView dereferences this bean, so it
     * must be non-null before any rows are drawn.
     */
    public void setPacketAllocationBean(PacketAllocationBean packetAllocationBean) {
        this.packetAllocationBean = packetAllocationBean;
        if (packetAllocationBean != null) {
            notifyDataSetChanged();
        }
    }

    public int getChoosePosition() {
        return position;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored. Because of this,
        // the 0.3 alpha set on a dimmed row can't carry over to a row that should look normal.
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_type_time, null);

        TextView textView = (TextView) convertView.findViewById(R.id.tv);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        RelativeLayout listItem = (RelativeLayout) convertView.findViewById(R.id.list_item);

        textView.setText(data.get(position));
        List<Integer> businessTypes = groupBeanList.get(position).getBusinessTypes();
        // groups that don't handle this packet's business type are shown dimmed
        if (businessTypes != null && businessTypes.contains(packetAllocationBean.getBusinessType())) {
            listItem.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            listItem.setBackgroundColor(context.getResources().getColor(R.color.colorDivider));
            listItem.setAlpha(0.3f);
        }

        if (this.position == position) {
            textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            image.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.colortvBlack));
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
