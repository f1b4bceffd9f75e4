package com.dortefen.bangbang.uicomponents.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dortefen.bangbang.uicomponents.IMListView;

/**
 * An IMListView with pull-to-refresh at its top and load-more at its end. Its loading header is the
 * list's first row (a header view), so the items' positions start at 1, as the screens' item clicks
 * take them.
 */
public class PullToRefreshListView extends PullToRefreshBase<IMListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected IMListView createRefreshableView(Context context, AttributeSet attrs) {
		IMListView listView = new IMListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}
