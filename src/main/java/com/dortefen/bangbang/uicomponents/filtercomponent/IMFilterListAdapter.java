package com.dortefen.bangbang.uicomponents.filtercomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.R;

import java.util.ArrayList;

/**
 * The filter component's drop-down rows: the options as IMExFilterListAdapter shows them, picked
 * through the list's own item click, so the row's text takes no click of its own.
 */
public class IMFilterListAdapter extends IMExFilterListAdapter<Object> {

    public IMFilterListAdapter(Context context, ArrayList<Object> dataset) {
        super(context, dataset);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.tv_filter_item).setClickable(false);
        return view;
    }
}
