/*
 * Feeds an indexed list from the indexablerv library with SimpleBean items. The library asks for
 * two kinds of rows: index headers and content rows. Each create method inflates its own layout
 * and wraps it in a matching holder. Each bind method casts the holder back to that type and sets
 * its single text view, from the index title or the bean's name.
 */
package com.zaldevan.partner.widget.pickerlistview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.widget.pickerlistview.bean.SimpleBean;

import me.yokeyword.indexablerv.IndexableAdapter;

public class PickerListSimpleAdapter extends IndexableAdapter<SimpleBean> {

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_list_simpleadapter_index, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_list_simpleadapter_name, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, SimpleBean entity) {
        ((ContentVH) holder).tv.setText(entity.getName());
    }

    /**
     * Each holder caches its one text view, so binding needs no view lookup.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_picker_list_simpleadapter_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;

        public ContentVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_picker_list_simpleadapter_name);
        }
    }
}
