/*
 * Click listener that reports the eventId for the clicked view and then runs the subclass's
 * doClick.
 */
package com.dortefen.android.library.common.analysis.view;

import android.view.View;

import com.dortefen.android.library.common.analysis.AnalyticsListener;

public abstract class OnAnalyticsClickListener extends AnalyticsListener
        implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        doAnalyticsAction(v.getContext(), eventId(v));
        doClick(v);
    }

    protected abstract void doClick(View v);
}
