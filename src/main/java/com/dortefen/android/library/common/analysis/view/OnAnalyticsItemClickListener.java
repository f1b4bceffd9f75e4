/*
 * Item-click listener that reports the event chosen for the clicked position and then hands every
 * original argument to the subclass's doItemClick.
 */
package com.dortefen.android.library.common.analysis.view;

import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.common.analysis.AnalyticsListener;

public abstract class OnAnalyticsItemClickListener extends AnalyticsListener
		implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The event id depends on the position alone; the clicked view only supplies the context.
		doAnalyticsAction(view.getContext(), itemEventId(position));
		doItemClick(parent, view, position, id);

	}
	protected abstract void doItemClick(AdapterView<?> parent, View view, int position, long id);
}
