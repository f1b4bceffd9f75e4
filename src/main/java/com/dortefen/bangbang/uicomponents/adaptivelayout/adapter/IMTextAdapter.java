/*
 * Binds a list of strings into text rows for an adaptive layout, inflating item_text once per new
 * view and reusing the holder stored in the view's tag.
 */
package com.dortefen.bangbang.uicomponents.adaptivelayout.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;

import java.util.List;

/**
 * 扩展适配器
 */
public class IMTextAdapter extends AdaptiveLayoutAdapter<String> {

	private List<String> data;
	private ViewHolder mViewHolder;

	public IMTextAdapter(Context context, List<String> elements) {
		super(context, elements);
		this.data = elements;
	}

	class ViewHolder {
		TextView mTextView;
	}

	@Override
	public View newView(Context context, View convertView, String element,
                        int position) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_text, null);
			mViewHolder.mTextView = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setTag(mViewHolder);
		}
		mViewHolder = (ViewHolder) convertView.getTag();
		// The text is read by position from the list passed to the constructor, not from the
		// element argument.
		mViewHolder.mTextView.setText(data.get(position));
		return convertView;
	}
}
