/*
 * Check-change listener that reports toggleTrueEvent or toggleFalseEvent, depending on the new
 * checked state, and then calls doCheckedChanged. Subclasses override those hooks instead of
 * onCheckedChanged.
 */
package com.dortefen.android.library.common.analysis.view;

import android.widget.CompoundButton;

import com.dortefen.android.library.common.analysis.AnalyticsListener;

public abstract class OnAnalyticsCheckListener extends AnalyticsListener
        implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            doAnalyticsAction(buttonView.getContext(), toggleTrueEvent(buttonView));
        } else {
            doAnalyticsAction(buttonView.getContext(), toggleFalseEvent(buttonView));
        }
        // Runs after the event is sent, so subclass handling always follows the report for the
        // same toggle.
        doCheckedChanged(buttonView, isChecked);
    }

    /**
     * Empty by default, so a subclass that only tracks events needs no override.
     */
    protected void doCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
