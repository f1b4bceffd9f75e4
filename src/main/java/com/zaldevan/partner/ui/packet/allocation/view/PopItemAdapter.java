/*
 * Backs a single-choice list of strings. setChoosePosition stores the chosen index and refreshes,
 * and getView highlights that row with accent text and a visible image while the other rows use
 * black text and hide the image. The caller's list is kept by reference, not copied, so changes
 * the caller makes to it show up after the next refresh.
 */
package com.zaldevan.partner.ui.packet.allocation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.partner.R;

import java.util.ArrayList;
import java.util.List;

public class PopItemAdapter extends BaseAdapter {

    private List<String> data = new ArrayList<>();
    /**
     * -1 means no choice yet, since no row index equals it.
     */
    private int position = -1;
    private Context context;

    public PopItemAdapter(Context context, List<String> data) {
        this.data = data;
        this.context = context;
    }

    public void setChoosePosition(int _position) {
        this.position = _position;
        notifyDataSetChanged();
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
        // Inflates a fresh row on each call and ignores the recycled view, so no earlier highlight
        // state can remain on it.
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_type_time, null);

        TextView textView = (TextView) convertView.findViewById(R.id.tv);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);

        textView.setText(data.get(position));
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
