package com.solrino.base.adapter.common;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The list item holder under the name some adapters take.
 */
public class ViewHolder extends CommonViewHolder {
    ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }
}
