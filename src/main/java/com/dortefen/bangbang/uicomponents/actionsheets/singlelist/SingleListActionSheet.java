/*
 * Shows one list in an action sheet and reports the tapped position to a listener. builder()
 * inflates the layout and finds the list, so it must run before loadListData. loadListData creates
 * the adapter on first use with the current display field, sets the data when given, then
 * refreshes all rows for -1 or one index otherwise.
 */
package com.dortefen.bangbang.uicomponents.actionsheets.singlelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;

import java.util.ArrayList;

public class SingleListActionSheet<T> extends ViewActionSheet {


	public interface OnActionSheetListener {
		void onItemClick(int index);
	}

	private View mView;
	private IMListView mList;
	private Context mContext;
	private SingleReflectionAdapter mAdapter;
	private OnActionSheetListener mOnActionSheetListener;
	private String mDisplayField;

	public SingleListActionSheet(Context context) {
		super(context);
		this.mContext = context;
	}

	public SingleListActionSheet(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	public ViewActionSheet builder() {
		ViewActionSheet viewActionSheet = super.builder();
		mView = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_single_list, null);
		viewActionSheet.addView(mView);
		initView();
		return viewActionSheet;
	}

	private void initView() {
		mList = (IMListView) mView.findViewById(R.id.list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without a listener the tap is ignored.
				if (null != mOnActionSheetListener)
					mOnActionSheetListener.onItemClick(position);
			}
		});

	}

	@SuppressWarnings("rawtypes")
	public void loadListData(ArrayList<T> data) {
		loadListData(data, -1);
	}

	public void loadListData(int index) {
		loadListData(null, index);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void loadListData(ArrayList<T> data, int index) {
		// The adapter is made only once, so a later setDisplayField call leaves it unchanged.
		if (null == mAdapter) {
			mAdapter = new SingleReflectionAdapter(mContext,mDisplayField);
			mList.setAdapter(mAdapter);
		}
		if (null != data)
			mAdapter.setData(data);
		if (-1 == index) {
			mAdapter.notifyDataSetChanged();
		} else {
			// Besides the indexed refresh, the list scrolls to that position; a -1 refresh leaves
			// the scroll position as it is.
			mAdapter.notifyDataSetChanged(index);
			mList.setSelection(index);
		}
	}

	public void setOnActionSheetListener(OnActionSheetListener l) {
		this.mOnActionSheetListener = l;
	}

	public ViewActionSheet setDisplayField(String displayField) {
		this.mDisplayField = displayField;
		return this;
	}

}
