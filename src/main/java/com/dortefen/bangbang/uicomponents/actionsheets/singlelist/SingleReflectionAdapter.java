package com.dortefen.bangbang.uicomponents.actionsheets.singlelist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a {@link SingleListActionSheet}: each item shows its field named displayField (read by
 * reflection), or the item itself when there is no such field; the selected row is marked.
 */
public class SingleReflectionAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private final String mDisplayField;
	private List<T> mData = new ArrayList<>();
	private int mSelected = -1;

	public SingleReflectionAdapter(Context context, String displayField) {
		mContext = context;
		mDisplayField = displayField;
	}

	public void setData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
	}

	/** Marks row index as the selected one and redraws. */
	public void notifyDataSetChanged(int index) {
		mSelected = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		int height = (int) (mContext.getResources().getDisplayMetrics().density * 45 + 0.5f);
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		view.setGravity(Gravity.CENTER);
		view.setText(label(getItem(position)));
		view.setTextColor(position == mSelected ? Color.parseColor("#FF552E") : Color.parseColor("#333333"));
		return view;
	}

	private String label(T item) {
		if (item == null) {
			return "";
		}
		if (mDisplayField != null) {
			for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Field field = c.getDeclaredField(mDisplayField);
					field.setAccessible(true);
					return String.valueOf(field.get(item));
				} catch (NoSuchFieldException e) {
					// look in the superclass
				} catch (IllegalAccessException e) {
					break;
				}
			}
		}
		return String.valueOf(item);
	}
}
